/*
 * Serves FileDownload.Download from a local Jetty page that maps the query's file, inline and
 * partial parameters onto its arguments. Each test gets a fresh temporary folder holding a 20-byte
 * file and a fresh server. The tests check the Content-Disposition type and how Range headers are
 * answered, including the partial=false switch. They also check that lengths beyond the int range
 * reach the headers intact, and that a missing file raises an exception naming it.
 */
package brarerix.dextupload;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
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
	/**
	 * 20 bytes, so every expected Content-Range ends in /20 with 19 as the last index.
	 */
	byte[] data = "0123456789abcdefghij".getBytes();
	File file;

	@Before
	public void start() throws Exception {
		file = folder.newFile("report.txt");
		Files.write(file.toPath(), data);
		server = new TestServer(folder.getRoot());
		// 페이지가 하듯 ?file=이름&inline=true|false[&partial=false] 로 내려준다.
		server.add("/download", (request, response) -> new FileDownload(request, response).Download(
				new File(folder.getRoot(), request.getParameter("file")).getPath(),
				Boolean.parseBoolean(request.getParameter("inline")), !"false".equals(request.getParameter("partial"))));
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

	/**
	 * The Range header can still be set because HttpURLConnection sends nothing until a response
	 * is asked for.
	 */
	HttpURLConnection openRange(String query, String range) throws Exception {
		HttpURLConnection connection = server.open("/download?file=" + query);
		connection.setRequestProperty("Range", range);
		return connection;
	}

	/**
	 * Each case expects 206 and a body that runs from start to the last byte, index 19, whatever
	 * end the range names.
	 */
	void assertRange(String range, String contentRange, int start) throws Exception {
		HttpURLConnection connection = openRange("report.txt&inline=false", range);
		assertEquals(206, connection.getResponseCode());
		assertEquals(contentRange, connection.getHeaderField("Content-Range"));
		assertArrayEquals(Arrays.copyOfRange(data, start, 20), TestServer.read(connection));
	}

	@Test
	public void rangeResumesFromOffset() throws Exception {
		assertRange("bytes=7-", "bytes 7-19/20", 7);
		// 끝이 있는 범위와 여러 범위는 첫 시작 위치부터, 끝에서부터의 범위는 마지막 바이트들을 보낸다.
		assertRange("bytes=7-9", "bytes 7-19/20", 7);
		assertRange("bytes=2-3,5-6", "bytes 2-19/20", 2);
		// A suffix of 5 on 20 bytes starts at 20 - 5 = 15.
		assertRange("bytes=-5", "bytes 15-19/20", 15);

		// partial이 아니면 Range가 있어도 전체를 보낸다.
		HttpURLConnection connection = openRange("report.txt&inline=false&partial=false", "bytes=7-");
		assertEquals(200, connection.getResponseCode());
		assertArrayEquals(data, TestServer.read(connection));
	}

	@Test
	public void filesOver2GBKeepTheirLength() throws Exception {
		// 끝에만 데이터가 있는 희소 파일
		RandomAccessFile big = new RandomAccessFile(folder.newFile("big.bin"), "rw");
		// Writing 4 bytes after offset 3,000,000,000 gives a length of 3,000,000,004, above the
		// int maximum of 2,147,483,647.
		big.seek(3000000000L);
		big.write("TAIL".getBytes());
		big.close();

		// The suffix bytes=-4 resolves to start 3000000004 - 4 = 3000000000.
		HttpURLConnection connection = openRange("big.bin&inline=false", "bytes=-4");
		assertEquals("bytes 3000000000-3000000003/3000000004", connection.getHeaderField("Content-Range"));
		assertEquals("TAIL", new String(TestServer.read(connection)));

		connection = server.open("/download?file=big.bin&inline=false&partial=false");
		// HEAD returns headers without a body, and getHeaderFieldLong reads the length as a long.
		connection.setRequestMethod("HEAD");
		assertEquals(3000000004L, connection.getHeaderFieldLong("Content-Length", -1));
	}

	@Test
	public void missingFileRaisesWithItsName() throws Exception {
		// The page's exception is turned into a 500 by TestServer and kept in thrown for the
		// checks below.
		assertEquals(500, server.open("/download?file=gone.txt&inline=false").getResponseCode());
		assertTrue(server.thrown instanceof DEXTUploadException);
		assertTrue(server.thrown.getMessage().contains("gone.txt"));
	}
}
