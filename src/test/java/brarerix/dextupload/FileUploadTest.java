/*
 * Posts hand-built multipart bodies with boundary XyZ to FileUpload running inside TestServer
 * pages. Assertions run inside the page; their failures are caught into thrown, and the first test
 * rethrows it. The tests cover repeated fields, a multibyte value, and a file larger than the read
 * buffer whose bytes imitate the delimiter. They also cover saving with renames, dispose and
 * DeleteSavedFiles, the lock after upload, the size and read errors, and a Progress read by a
 * second request of the same session.
 */
package brarerix.dextupload;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUploadTest {

	/**
	 * Parts start with --XyZ, so the parser searches for \r\n--XyZ.
	 */
	static final String MULTIPART = "multipart/form-data; boundary=XyZ";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	TestServer server;
	File temp, saved, web;

	@Before
	public void create() throws Exception {
		temp = folder.newFolder("temp");
		saved = folder.newFolder("saved");
		web = folder.newFolder("web");
		server = new TestServer(web);
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * The trailing CRLF belongs to the next delimiter, not to the value.
	 */
	static String field(String name, String value) {
		return "--XyZ\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
	}

	/**
	 * No CRLF follows the content here; callers append it before the next part.
	 */
	static String fileHead(String name, String fileName) {
		return "--XyZ\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
	}

	@Test
	public void receivesFieldsAndFilesAndSavesThem() throws Throwable {
		// 경계와 닮은 바이트를 담고 버퍼보다 큰 두 번째 파일
		ByteArrayOutputStream big = new ByteArrayOutputStream();
		// Each record matches the first six bytes of the 7-byte delimiter but never the seventh,
		// since a digit follows Xy. 20000 records run well past the 65536-byte buffer, so the
		// held-back tail is exercised many times.
		for (int i = 0; i < 20000; i++)
			big.write(("\r\n--Xy" + i).getBytes());
		final byte[] bigBytes = big.toByteArray();

		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The Korean memo checks that a multibyte UTF-8 value comes back intact.
		body.write((field("tag", "one") + field("tag", "two") + field("memo", "안녕하세요")
				+ fileHead("doc", "C:\\dir\\a.txt") + "first file\r\n" + fileHead("note", "readme") + "x\r\n"
				+ fileHead("doc", "b.bin")).getBytes("UTF-8"));
		body.write(bigBytes);
		// filename="" still makes a file item, and the test expects it to report not uploaded;
		// --XyZ-- ends the body.
		body.write(("\r\n" + fileHead("empty", "") + "\r\n--XyZ--\r\n").getBytes("UTF-8"));

		// virtual sits under the server's resource base for SaveVirtual, and the dot in my.dir
		// checks that renaming touches only the file name.
		new File(web, "virtual").mkdir();
		final File dotted = folder.newFolder("my.dir");
		server.add("/upload", (request, response) -> {
			FileUpload upload = new FileUpload(request);
			upload.UploadStart(temp.getPath());

			// Two parts named tag come back in body order.
			assertArrayEquals(new String[] { "one", "two" }, upload.getValues("tag"));
			assertEquals("안녕하세요", upload.getValue("memo"));
			assertNull(upload.getFile("memo"));

			FileItem[] docs = upload.getFiles("doc");
			assertEquals(2, docs.length);
			FileItem a = docs[0], b = docs[1];
			// getValue keeps the client's full path, while getFileName gives only the last part.
			assertEquals("C:\\dir\\a.txt", a.getValue());
			assertEquals("a.txt", a.getFileName());
			// first file is 10 bytes.
			assertEquals(10, a.length());
			assertArrayEquals(bigBytes, Files.readAllBytes(b.getFile().toPath()));
			assertFalse(upload.getFile("empty").IsUploaded());

			assertEquals("a.txt", new File(a.Save(saved.getPath(), false, true)).getName());
			// 옮기지 못하면 예외를 던지고 임시파일은 그대로 남는다.
			try {
				a.Save(new File(saved, "a.txt").getPath(), false);
				fail();
			} catch (IOException e) {
			}
			// This succeeds only because the failed call left the temp file; a.txt is taken, so
			// the name becomes a(0).txt.
			assertEquals("a(0).txt", new File(a.Save(saved.getPath(), false)).getName());
			assertEquals("first file", new String(Files.readAllBytes(new File(saved, "a(0).txt").toPath())));

			// 확장자가 없으면 "(0)"만 붙이고, 폴더명의 .은 건드리지 않는다.
			FileItem note = upload.getFile("note");
			note.Save(dotted.getPath(), false, true);
			// The first save takes readme, so the second gets readme(0).
			assertEquals(new File(dotted, "readme(0)").getPath(), note.Save(dotted.getPath(), false, true));

			File bTemp = b.getFile();
			b.SaveAs(new File(saved, "copy.bin").getPath(), false, true);
			// With these arguments SaveAs leaves the temp file in place, so dispose below still
			// has it to delete.
			assertTrue(bTemp.exists());
			b.SaveVirtual("/virtual", false, true);
			assertTrue(new File(web, "virtual/b.bin").exists());
			upload.dispose();
			assertFalse(bTemp.exists());
			// After dispose, no temp file from this upload is left in the temp folder.
			assertEquals(0, temp.list().length);

			// Removes every saved copy, including the one under the resource base.
			upload.DeleteSavedFiles();
			assertEquals(0, saved.list().length);
			assertFalse(new File(web, "virtual/b.bin").exists());

			// 업로드 뒤에는 설정도 두 번째 UploadStart도 할 수 없다.
			try {
				upload.setMaxFileSize(1);
				fail();
			} catch (DEXTUploadException e) {
				assertTrue(e.getMessage().contains("setMaxFileSize"));
			}
			try {
				upload.UploadStart(temp.getPath());
				fail();
			} catch (DEXTUploadException e) {
				assertTrue(e.getMessage().contains("UploadStart"));
			}
		});
		server.start();

		// getResponseCode forces the request out; errors raised in the page are rethrown here so
		// they fail the test.
		server.post("/upload", MULTIPART, body.toByteArray()).getResponseCode();
		if (server.thrown != null)
			throw server.thrown;
	}

	/**
	 * thrown is cleared first so a stale error cannot pass, and the expected text is built from an
	 * exception with the same code and arguments.
	 */
	void assertRaises(String contentType, String body, String message) throws Exception {
		server.thrown = null;
		server.post("/upload", contentType, body.getBytes("UTF-8")).getResponseCode();
		assertTrue(String.valueOf(server.thrown), server.thrown instanceof DEXTUploadException);
		assertEquals(message, server.thrown.getMessage());
	}

	@Test
	public void rejectsOversizedFilesPlainPostsAndCutBodies() throws Exception {
		server.add("/upload", (request, response) -> {
			FileUpload upload = new FileUpload(request);
			// A 4-byte limit against a 10-byte file raises the file size error, and the partial
			// temp file is removed (checked below).
			upload.setMaxFileSize(4);
			upload.UploadStart(temp.getPath());
		});
		server.start();

		assertRaises(MULTIPART, fileHead("doc", "big.txt") + "0123456789\r\n--XyZ--\r\n",
				new DEXTUploadException(ErrorCode.IDS_ERROR_LIMIT_FILE_SIZE, new Object[] { "big.txt", 4 }).getMessage());
		assertEquals(0, temp.list().length);
		assertRaises("application/x-www-form-urlencoded", "a=b",
				new DEXTUploadException(ErrorCode.IDS_ERROR_MULTIPART_HEADER_NOT_FOUND, null).getMessage());
		// The body stops at ab with no closing boundary, so the stream ends mid-part and a read
		// failure is raised.
		assertRaises(MULTIPART, field("tag", "one") + "--XyZ\r\nContent-Disposition: form-data; name=\"x\"\r\n\r\nab",
				new DEXTUploadException(ErrorCode.IDS_ERROR_BINARYREAD_FAIL, null).getMessage());
	}

	@Test
	public void progressIsReadFromAnotherRequestOfTheSession() throws Exception {
		server.add("/upload", (request, response) -> {
			FileUpload upload = new FileUpload(request, request.getSession());
			// The id must be registered before UploadStart, and it needs the session constructor.
			upload.setProgressID("p1");
			upload.UploadStart(temp.getPath());
			upload.dispose();
		});
		server.add("/progress", (request, response) -> {
			// A fresh FileUpload in another request finds the Progress because TestServer resends
			// the session cookie.
			Progress progress = new FileUpload(request, request.getSession()).getProgress(request.getParameter("id"));
			response.getWriter().print(progress.getReadSize() + "/" + progress.getTotalSize());
		});
		server.start();

		byte[] body = (fileHead("doc", "a.txt") + "0123456789\r\n--XyZ--\r\n").getBytes("UTF-8");
		assertEquals(200, server.post("/upload", MULTIPART, body).getResponseCode());
		HttpURLConnection connection = server.open("/progress?id=p1");
		// Once the upload has finished, readSize equals the whole body length, like totalSize.
		assertEquals(body.length + "/" + body.length, new String(TestServer.read(connection)));

		// An unknown id raises, answered as 500, with the id in the message.
		assertEquals(500, server.open("/progress?id=unknown").getResponseCode());
		assertTrue(server.thrown.getMessage().contains("unknown"));
	}
}
