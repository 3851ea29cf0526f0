/*
 * Runs WebUtils' request methods against an in-process com.sun.net.httpserver server on a free
 * loopback port. The /login and /upload handlers record each request as one line in received, and
 * the tests compare those lines in arrival order. The /file handler serves a fixed 3000-byte
 * pattern that a download must reproduce exactly. One test uses a raw socket instead, so that a
 * header can be sent in lower case. The server starts before each test and stops after it, and the
 * cookie singleton is removed at the same time.
 */
package com.altavo.utils.Library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * L7: the unchecked request methods against a server on 127.0.0.1 that the test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private HttpServer server;
	private String base;
	// "METHOD query body" of each request the server got
	private final List<String> received = new CopyOnWriteArrayList<>();
	/**
	 * startServer fills this with i*7 cut to a byte, so the bytes vary and a shortened or
	 * reordered file fails the array comparison.
	 */
	private final byte[] download = new byte[3000];

	/**
	 * The exact length goes into the headers before the body is written. com.sun.net.httpserver
	 * treats a length of 0 as chunked, so an empty body would be sent chunked. Closing the stream
	 * ends the exchange.
	 */
	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Before
	public void startServer() throws IOException {
		for (int i = 0; i < download.length; i++) {
			download[i] = (byte) (i * 7);
		}
		// Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/login", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Each line holds the method, the raw query and the body. A GET has an empty body,
			// which leaves a trailing space. A POST has no query, which prints as null.
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " " + body);
			// GET answers a JSON object, and any other method answers an array containing a
			// newline. So the tests can check how each is typed and that the newline is dropped.
			String json = "GET".equals(exchange.getRequestMethod()) ? "{\"user\":\"kim\"}" : "[1,\n2]";
			answer(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/file", exchange -> answer(exchange, 200, download));
		server.createContext("/upload", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
			answer(exchange, 200, "{\"saved\":true}".getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		// No trailing slash, so paths are appended directly.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// stop(0) stops at once, without waiting for open exchanges.
		server.stop(0);
		WebUtilsCookieSet.remove();
	}

	@Test
	public void loginSendsItsParametersAndReturnsTheAnswer() {
		String[] names = {"id", "pw"};
		// The space makes the encoding visible: it is recorded as a+b, as in form encoding.
		String[] values = {"kim", "a b"};

		Object[] got = WebUtils.requestProcessLogin("", base + "/login", names, values, WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE, null, null);
		// The result array is indexed by RESULT_TYPE: code, message, contents and JSON type. Later
		// checks use the same slots as 0 to 3.
		assertEquals(200, got[WebUtils.RESULT_TYPE.CODE.GET()]);
		// The message opens with a Korean code-value line, 코드값 : 200, followed by a newline.
		assertTrue(((String) got[WebUtils.RESULT_TYPE.MESSAGE.GET()]).startsWith("코드값 : 200\n"));
		assertEquals("{\"user\":\"kim\"}", got[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
		assertEquals(WebUtils.RETURN_JSON_TYPE.JSONObject, got[WebUtils.RESULT_TYPE.JSON.GET()]);

		got = WebUtils.requestProcessLogin("", base + "/login", names, values, WebUtils.REQUEST_TYPE.POST, WebUtils.REQUEST_COOKIE.DISABLE, null, null);
		assertEquals(200, got[0]);
		// The body [1,\n2] comes back as [1,2], with the line break gone.
		assertEquals("[1,2]", got[2]);
		assertEquals(WebUtils.RETURN_JSON_TYPE.JSONArray, got[3]);

		// GET carries the parameters in the query with an empty body. POST sends the same encoded
		// string as the body, so its query is null.
		assertEquals("GET id=kim&pw=a+b ", received.get(0));
		assertEquals("POST null id=kim&pw=a+b", received.get(1));

		// Null names and values send no parameters. An unknown path gives 404, with empty contents
		// and no JSON type.
		got = WebUtils.requestProcessLogin("", base + "/missing", null, null, WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE, null, null);
		assertEquals(404, got[0]);
		assertEquals("", got[2]);
		assertNull(got[3]);
	}

	@Test
	public void loginKeepsTheCookiesOfTheAnswer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// the host's part: the library syncs through CookieSyncManager but never creates it at API 21+
		CookieSyncManager.createInstance(context);
		// com.sun.net.httpserver names it "Set-cookie", and the JVM's header map, unlike Android's,
		// minds case: this answer names it in lower case, as HTTP/2 servers do
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// The 5-second timeouts keep accept and read from hanging the test if the request
			// never arrives.
			socket.setSoTimeout(5000);
			String domain = "http://127.0.0.1:" + socket.getLocalPort() + "/";
			// The cookie domain must match the request's host and port, so the saved cookie can be
			// read back under it later.
			WebUtilsCookieSet.create(context, domain);
			// The socket answers on its own thread, because the request call blocks until an
			// answer comes.
			Thread answering = new Thread(() -> {
				try (Socket client = socket.accept()) {
					client.setSoTimeout(5000);
					InputStream in = client.getInputStream();
					// the request head ends with an empty line
					for (int n = 0, c; n < 4 && (c = in.read()) != -1; ) {
						// This counts CR and LF bytes in a row, and any other byte resets the
						// count to 0. Four in a row, \r\n\r\n, end the head; a GET has no body to
						// read.
						n = (c == '\r' || c == '\n') ? n + 1 : 0;
					}
					// Content-Length: 2 and Connection: close let the client read {} and stop
					// there.
					client.getOutputStream().write(("HTTP/1.1 200 OK\r\nset-cookie: sid=xyz; Path=/\r\n"
							+ "Content-Length: 2\r\nConnection: close\r\n\r\n{}").getBytes(StandardCharsets.US_ASCII));
				} catch (IOException e) {
					// the request then fails and the test with it
				}
			});
			answering.start();

			// ENABLE makes the call keep the cookies of the answer.
			Object[] got = WebUtils.requestProcessLogin("", domain + "login", null, null, WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.ENABLE, null, null);
			// Waiting for the thread ensures the answer has been fully written; the timeout bounds
			// that wait.
			answering.join(5000);
			assertEquals(200, got[0]);
			// Only name=value is read back; the Path attribute is not part of it.
			assertEquals("sid=xyz", CookieManager.getInstance().getCookie(domain));
		}
	}

	@Test
	public void downloadIsSavedAndUploadIsReceived() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The downloads folder does not exist yet, so the LOCAL_DATA download must create it for
		// the read below to work.
		String folder = new File(temp.getRoot(), "downloads").getPath();

		Object[] got = WebUtils.requestProcessForDownload("", base + "/file", null, null, WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE, null, null,
				context, WebUtils.DOWNLOAD_TYPE.LOCAL_DATA, "got.bin", folder);
		assertEquals(200, got[0]);
		// A download has no contents, and slot 3 holds the download type instead of a JSON type.
		assertNull(got[2]);
		assertEquals(WebUtils.DOWNLOAD_TYPE.LOCAL_DATA, got[3]);
		assertArrayEquals(download, Files.readAllBytes(new File(folder, "got.bin").toPath()));
		// LOCAL_STORAGE into a folder that isn't there: nothing is saved, so no 200
		got = WebUtils.requestProcessForDownload("", base + "/file", null, null, WebUtils.REQUEST_TYPE.GET, WebUtils.REQUEST_COOKIE.DISABLE, null, null,
				context, WebUtils.DOWNLOAD_TYPE.LOCAL_STORAGE, "got.bin", new File(temp.getRoot(), "none").getPath());
		assertEquals(0, got[0]);

		File photo = temp.newFile("photo.txt");
		Files.write(photo.toPath(), "hello upload".getBytes(StandardCharsets.UTF_8));
		// The parallel arrays pair each field name with its value. They also pair each file field
		// with its file name and its path.
		got = WebUtils.requestProcessForUploadFile("", base + "/upload", new String[] {"id"}, new String[] {"7"},
				new String[] {"photo"}, new String[] {"a.txt"}, new String[] {photo.getPath()}, WebUtils.REQUEST_COOKIE.DISABLE, null, null);
		assertEquals(200, got[0]);
		assertEquals("{\"saved\":true}", got[2]);
		assertEquals(WebUtils.RETURN_JSON_TYPE.JSONObject, got[3]);
		// The expected body traces the multipart layout. The header carries boundary *****, and
		// each part opens with \r\n--*****. Text fields have only a disposition line, while the
		// file part adds a filename and application/octet-stream, even for a .txt file. A closing
		// --*****-- ends the body.
		assertEquals("multipart/form-data;boundary=*****"
				+ " \r\n--*****\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n7"
				+ "\r\n--*****\r\nContent-Disposition: form-data; name=\"photo\";filename=\"a.txt\"\r\nContent-Type: application/octet-stream\r\n\r\nhello upload"
				+ "\r\n--*****--\r\n", received.get(0));
	}
}
