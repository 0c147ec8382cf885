package brarerix.dextupload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * 테스트용 Jetty 서버(127.0.0.1, 빈 포트). 페이지가 던진 예외는 thrown에 남는다.
 */
class TestServer {

	interface Page {
		void service(HttpServletRequest request, HttpServletResponse response) throws Exception;
	}

	/**
	 * Port 0 lets the system pick a free port; open reads the actual one from getURI.
	 */
	Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
	/**
	 * SESSIONS enables request.getSession, which the progress test needs.
	 */
	ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
	/**
	 * Written on the server's thread and read by the test after the response; only the latest
	 * error is kept.
	 */
	Throwable thrown;
	/**
	 * Only post updates the cookie, so a session starts with a POST.
	 */
	String cookie;

	TestServer(File resourceBase) {
		context.setResourceBase(resourceBase.getPath());
		server.setHandler(context);
	}

	void add(String path, final Page page) {
		context.addServlet(new ServletHolder(new HttpServlet() {
			protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
				try {
					page.service(request, response);
				} catch (Throwable e) {
					// Catching Throwable also captures JUnit assertion failures, which are Errors.
					thrown = e;
					response.sendError(500);
				}
			}
		}), path);
	}

	void start() throws Exception {
		server.start();
	}

	void stop() throws Exception {
		server.stop();
	}

	// 요청을 만든다. 앞서 받은 세션 쿠키가 있으면 함께 보낸다.
	HttpURLConnection open(String path) throws IOException {
		int port = server.getURI().getPort();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		if (cookie != null)
			connection.setRequestProperty("Cookie", cookie);
		return connection;
	}

	HttpURLConnection post(String path, String contentType, byte[] body) throws IOException {
		HttpURLConnection connection = open(path);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		// Asking for a header makes the request go out and waits for the response.
		String setCookie = connection.getHeaderField("Set-Cookie");
		if (setCookie != null)
			cookie = setCookie.split(";")[0];
		return connection;
	}

	static byte[] read(HttpURLConnection connection) throws IOException {
		// For status 400 and above getInputStream throws, so the error stream is read instead.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
