/*
 * Robolectric tests of GsonRequest and GsonListRequest against a new LocalServer in each test.
 * Each test registers canned responses, runs requests, then checks the parsed object and what the
 * server recorded. The tests cover query and form encoding, custom headers, UTF-8,
 * declared-charset and gzip bodies, the exception message for each failure, cache reuse, and
 * refusal when offline. tearDown closes the server and clears the static WebService.context, which
 * the offline test sets.
 */
package com.gi.webservicelibrary.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.gi.testutil.LocalServer;
import com.gi.webservicelibrary.WebService;
import com.gi.webservicelibrary.cache.Cache;
import com.gi.webservicelibrary.exception.NoInternetConnectionException;
import com.gi.webservicelibrary.exception.RequestException;
import com.gi.webservicelibrary.model.AbstractEntity;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

	public static class Item extends AbstractEntity {
		String name;
		int n;
	}

	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		server = new LocalServer();
	}

	@After
	public void tearDown() {
		server.close();
		WebService.context = null;
	}

	/**
	 * Takes arguments as key, value pairs. LinkedHashMap keeps insertion order, so the expected
	 * query "q=a+b&z=1" is stable. An odd number of arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, String> map(String... kv) {
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	@Test
	public void getSendsEncodedParamsAndHeadersAndParsesTheEntity() throws Exception {
		server.serve("/obj", 200, "{\"name\":\"a\",\"n\":1}");
		GsonRequest<Item> request = new GsonRequest<>(server.url("/obj"), map("q", "a b", "z", "1"), Item.class);
		request.setHeaders(map("X-A", "1"));
		request.runAdvancedGetRequest();

		assertEquals("a", request.getObject().name);
		// The space in "a b" is expected as "+", the form-encoding form.
		assertEquals("/obj?q=a+b&z=1", server.hits.get(0).uri);
		assertEquals("1", server.hits.get(0).headers.getFirst("X-A"));
		assertEquals(server.url("/obj?q=a+b&z=1"), request.buildGetURL().toString());
	}

	@Test
	public void postSendsAFormBody() throws Exception {
		server.serve("/p", 200, "{\"name\":\"p\"}");
		GsonRequest<Item> request = new GsonRequest<>(server.url("/p"), map("k", "v \u00f1"), Item.class);
		request.runAdvancedPostRequest();

		assertEquals("p", request.getObject().name);
		// "ñ" is expected as its two UTF-8 bytes, each percent-escaped.
		assertEquals("k=v+%C3%B1", server.hits.get(0).body);
		assertTrue(server.hits.get(0).headers.getFirst("Content-Type").startsWith("application/x-www-form-urlencoded"));

		request.postRequest(server.url("/p"), "application/json", "{\"k\":\"\u20ac\"}", null);
		assertEquals("{\"k\":\"\u20ac\"}", server.hits.get(1).body);
	}

	@Test
	public void listAndGzipBodiesAreParsedAsUtf8() throws Exception {
		server.serve("/list", 200, "[{\"name\":\"A\u00f1o nuevo\",\"n\":1},{\"name\":\"Caf\u00e9\",\"n\":2}]", "application/json");
		// These bytes are ISO-8859-1 and the content type declares that charset. The request must
		// honour the declared charset to produce "Café".
		server.serve("/latin", 200, "{\"name\":\"Caf\u00e9\"}".getBytes(StandardCharsets.ISO_8859_1), "application/json; charset=ISO-8859-1");
		server.serveGzip("/zip", "{\"name\":\"zip\"}");
		GsonListRequest<List<Item>> list = new GsonListRequest<>(server.url("/list"), new TypeToken<List<Item>>() {}.getType());
		list.runBasicGetRequest();
		GsonRequest<Item> zip = new GsonRequest<>(server.url("/zip"), Item.class);
		zip.runBasicGetRequest();
		GsonRequest<Item> latin = new GsonRequest<>(server.url("/latin"), Item.class);
		latin.runBasicGetRequest();

		assertEquals(2, list.getObject().size());
		assertEquals("A\u00f1o nuevo", list.getObject().get(0).name);
		assertEquals("Caf\u00e9", list.getObject().get(1).name);
		assertEquals("zip", zip.getObject().name);
		assertEquals("Caf\u00e9", latin.getObject().name);
	}

	@Test
	public void statusesAndFailuresMapToTheirExceptions() throws Exception {
		server.serve("/bad", 200, "{not json");
		// A 400 status does not throw. The request completes, leaving a null object.
		server.serve("/err", 400, "{}");
		server.serve("/none", 204, "");
		GsonRequest<Item> error = new GsonRequest<>(server.url("/err"), Item.class);
		error.runBasicGetRequest();
		assertNull(error.getObject());

		assertRequestFails(server.url("/missing"), "Respuesta del servidor no contemplada");
		assertRequestFails(server.url("/none"), "Respuesta del servidor no contemplada");
		assertRequestFails(server.url("/bad"), "Error al manipular los datos de la resupesta del servidor");
		// Relies on nothing listening at port 1 on loopback, so the connection itself fails.
		assertRequestFails("http://127.0.0.1:1/x", "Error al realizar la petici\u00f3n");
	}

	private void assertRequestFails(String url, String message) throws Exception {
		try {
			// If no RequestException is thrown, fail() ends the test. Any other exception type
			// propagates and also fails it.
			new GsonRequest<>(url, Item.class).runBasicGetRequest();
			fail(url);
		} catch (RequestException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void aCachedResponseIsServedWithoutACall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The cache is created from the application before any cached request is built.
		Cache.createInstance(app);
		server.serve("/obj", 200, "{\"name\":\"c\"}");
		for (int i = 0; i < 2; i++) {
			GsonRequest<Item> request = new GsonRequest<>(server.url("/obj"), map("a", "1"), true, Item.class);
			request.runAdvancedGetRequest();
			assertEquals("c", request.getObject().name);
		}
		for (int i = 0; i < 2; i++) {
			GsonRequest<Item> request = new GsonRequest<>(server.url("/obj"), map("b", "2"), true, Item.class);
			request.runBasicGetRequest();
			assertEquals("c", request.getObject().name);
		}
		// Trace: the first loop hits /obj?a=1 once and then reads the cache. The second loop does
		// the same for /obj?b=2. That gives two hits, the second being b=2.
		assertEquals(2, server.hits.size());
		assertEquals("/obj?b=2", server.hits.get(1).uri);
		// The test expects the cache key in the "rfy_cache" preferences to be the full GET URL
		// followed by "status".
		assertTrue(app.getSharedPreferences("rfy_cache", 0).contains(server.url("/obj?a=1status")));
	}

	@Test
	public void offlineRequestsAreRefusedBeforeAnyCall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		WebService.context = app;
		// With no active network, the request's connectivity check sees no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		try {
			new GsonRequest<>(server.url("/obj"), Item.class).runBasicGetRequest();
			fail();
		} catch (NoInternetConnectionException expected) {
		}
		// Zero hits shows the request was refused before any connection was opened.
		assertEquals(0, server.hits.size());
	}
}
