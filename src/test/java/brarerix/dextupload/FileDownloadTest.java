package brarerix.dextupload;

import static org.junit.Assert.*;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDownloadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	TestServer server;
	byte[] data = "0123456789abcdefghij".getBytes();
	File file;

	@Before
	public void start() throws Exception {
		file = folder.newFile("report.txt");
		Files.write(file.toPath(), data);
		server = new TestServer(folder.getRoot());
		// 페이지가 하듯 ?file=이름&inline=true|false 로 내려준다.
		server.add("/download", (request, response) -> new FileDownload(request, response).Download(
				new File(folder.getRoot(), request.getParameter("file")).getPath(),
				Boolean.parseBoolean(request.getParameter("inline")), true));
		server.start();
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void sendsWholeFileInlineOrAsAttachment() throws Exception {
		HttpURLConnection connection = server.open("/download?file=report.txt&inline=true");
		assertEquals(200, connection.getResponseCode());
		assertEquals("inline; filename=\"report.txt\"", connection.getHeaderField("Content-Disposition"));
		assertArrayEquals(data, TestServer.read(connection));

		connection = server.open("/download?file=report.txt&inline=false");
		assertEquals("attachment; filename=\"report.txt\"", connection.getHeaderField("Content-Disposition"));
	}

	@Test
	public void rangeResumesFromOffset() throws Exception {
		HttpURLConnection connection = server.open("/download?file=report.txt&inline=false");
		connection.setRequestProperty("Range", "bytes=7-");
		assertEquals(206, connection.getResponseCode());
		assertEquals("bytes 7-19/20", connection.getHeaderField("Content-Range"));
		assertArrayEquals(Arrays.copyOfRange(data, 7, 20), TestServer.read(connection));
	}

	@Test
	public void missingFileRaisesWithItsName() throws Exception {
		assertEquals(500, server.open("/download?file=gone.txt&inline=false").getResponseCode());
		assertTrue(server.thrown instanceof DEXTUploadException);
		assertTrue(server.thrown.getMessage().contains("gone.txt"));
	}
}
