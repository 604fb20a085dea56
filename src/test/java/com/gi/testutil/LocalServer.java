/*
 * Runs an HTTP server on loopback at a port the OS picks, for tests. One catch-all handler records
 * each request as a Hit, then answers with the canned response registered for the request's path.
 * Tests register routes with serve or serveGzip before calling url, and close the server when
 * done. Routes and hits are concurrent collections because the handler runs on server threads
 * while the test thread reads and writes them.
 */
package com.gi.testutil;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

/** An HTTP server on 127.0.0.1 that answers fixed bodies (and content types) by path and records what it was sent. */
public class LocalServer implements AutoCloseable {

	/**
	 * One recorded request: the full request URI including its query, the request headers, and the
	 * body decoded as UTF-8.
	 */
	public static class Hit {
		public String uri, body;
		public com.sun.net.httpserver.Headers headers;
	}

	private final HttpServer server;
	/**
	 * Keyed by path without query; each value holds, in order, the status (Integer), the body
	 * (String or byte[]), the gzip flag (Boolean) and the content type (String or null).
	 */
	private final Map<String, Object[]> routes = new ConcurrentHashMap<>();
	public final List<Hit> hits = new CopyOnWriteArrayList<>();

	public LocalServer() throws IOException {
		// Port 0 asks the OS for any free port, and backlog 0 selects the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			Hit hit = new Hit();
			hit.uri = exchange.getRequestURI().toString();
			hit.headers = exchange.getRequestHeaders();
			hit.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			hits.add(hit);
			// The lookup uses getPath, so "/obj?q=a+b" is answered by the "/obj" route. An
			// unregistered path gets 404 with an empty body.
			Object[] route = routes.getOrDefault(exchange.getRequestURI().getPath(), new Object[] {404, "", false, null});
			// A byte[] body is sent unchanged, which lets a test serve bytes in another charset. A
			// String body is encoded as UTF-8.
			byte[] body = route[1] instanceof byte[] ? (byte[]) route[1] : ((String) route[1]).getBytes(StandardCharsets.UTF_8);
			if ((Boolean) route[2]) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				// Closing the gzip stream writes its trailer, so the closed stream's bytes are
				// read only after this block.
				try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
					gzip.write(body);
				}
				body = zipped.toByteArray();
				exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			}
			if (route[3] != null) {
				exchange.getResponseHeaders().add("Content-Type", (String) route[3]);
			}
			// The length is taken from the final, possibly compressed, bytes. A length of 0 makes
			// HttpServer use chunked encoding.
			exchange.sendResponseHeaders((Integer) route[0], body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public LocalServer serve(String path, int status, Object body) {
		return serve(path, status, body, null);
	}

	public LocalServer serve(String path, int status, Object body, String contentType) {
		// Registering a path again replaces its earlier route.
		routes.put(path, new Object[] {status, body, false, contentType});
		return this;
	}

	public LocalServer serveGzip(String path, String body) {
		routes.put(path, new Object[] {200, body, true, null});
		return this;
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
