// Stand-in for the shop's server: the HTTP side (JDK HttpServer on 127.0.0.1), the answer
// envelope, pictures, the payment page and the test-only calls.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement for the shop's HTTP API. Every api/* answer is HTTP 200 with the
 * envelope the app's ApiSubscriber parses: {"statusCode":200,"message":"","result":{...}}.
 * A bearer token the server does not know (or that has expired) gets statusCode 401, which the
 * app treats as a lost session.
 *
 * <p>Start: {@code ShopServer.start(0)} (any free port) or {@code java stubs.server.ShopServer [port]}
 * (port from the argument, else the system property shop.port, else 8089).
 */
public final class ShopServer {

	interface Handler {
		Res handle(Req r);
	}

	/** The envelope: statusCode, message, result. */
	static final class Res {
		final int code;
		final String message;
		final Object result;

		Res(int code, String message, Object result) {
			this.code = code;
			this.message = message;
			this.result = result;
		}
	}

	static Res ok(Object result) {
		return new Res(200, "", result);
	}

	static Res fail(int code, String message) {
		return new Res(code, message, null);
	}

	static Res expired() {
		return fail(401, "Your session has expired. Please sign in again.");
	}

	/** One request: query and body fields (JSON or form), bearer token, session cookie, base URL. */
	static final class Req {
		String method, path, base, token, sid;
		boolean newSid;
		final Map<String, String> query = new HashMap<>();
		JsonObject body = new JsonObject();
		final Map<String, String> headers = new HashMap<>();

		/** A field from the body, else from the query; null when absent or JSON null. */
		String str(String name) {
			JsonElement e = body.get(name);
			if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
			return query.get(name);
		}

		int num(String name, int def) {
			return Money.toInt(str(name), def);
		}

		JsonArray arr(String name) {
			JsonElement e = body.get(name);
			return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
		}

		int page() {
			return Math.max(1, num("page", 1));
		}

		int size(int def) {
			int s = num("size", def);
			return s < 1 ? def : Math.min(s, 100);
		}
	}

	final ShopState state;
	final Map<String, Handler> routes = new LinkedHashMap<>();
	private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
	private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();
	private HttpServer http;
	private ExecutorService pool;

	private ShopServer() {
		state = new ShopState(Catalogue.load());
		CatalogApi catalog = new CatalogApi(state);
		AccountApi account = new AccountApi(state);
		catalog.register(routes);
		account.register(routes);
		new OrderApi(state).register(routes);
		// one path, two calls: GET lists a product's reviews, POST writes one
		routes.put("api/reviews", r -> "POST".equals(r.method) ? account.submitReview(r) : account.productReviews(r));
	}

	/** Starts on 127.0.0.1; port 0 picks any free port. */
	public static ShopServer start(int port) {
		ShopServer s = new ShopServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
		}
		s.pool = Executors.newFixedThreadPool(8, r -> {
			Thread t = new Thread(r, "shop-stub");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.pool);
		s.http.createContext("/", s::serve);
		s.http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** What it holds, for tests' asserts: the headers (names in lower case) of each request to a path so far, oldest first. */
	public List<Map<String, String>> requests(String path) {
		return new ArrayList<>(requests.getOrDefault(path, List.of()));
	}

	/** What it holds, for tests' asserts: the feedback messages sent so far, oldest first. */
	public List<Map<String, Object>> feedback() {
		synchronized (state) {
			return new ArrayList<>(state.feedback);
		}
	}

	/**
	 * Publishes a release, as the shop's back office would: api/version answers it from now on
	 * (forced 1 = the update cannot be declined; remind 1 = ask every start, 2 = once per version).
	 */
	public void publishVersion(String version, int forcedUpdate, int remindUpdate, String note) {
		synchronized (state) {
			JsonObject v = new JsonObject();
			v.addProperty("version", version);
			v.addProperty("forced_update", forcedUpdate);
			v.addProperty("remind_update", remindUpdate);
			v.addProperty("note", note);
			state.cat.raw.add("version", v);
		}
	}

	/** What it holds, for tests' asserts: every push token synced so far (users' and guests'). */
	public Set<String> fcmTokens() {
		synchronized (state) {
			Set<String> tokens = new HashSet<>(state.guestFcm.values());
			for (ShopState.User u : state.users.values()) if (u.fcmToken != null) tokens.add(u.fcmToken);
			return tokens;
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("shop.port", "8089"));
		ShopServer s = start(port);
		System.out.println("Shop stand-in listening on " + s.baseUrl());
		new CountDownLatch(1).await();
	}

	// ---- HTTP plumbing ------------------------------------------------------------------

	private void serve(HttpExchange ex) throws IOException {
		try {
			Req r = read(ex);
			if (r.path.startsWith("img/")) {
				picture(ex, r.path.substring(4));
			} else if (r.path.startsWith("upload/")) {
				byte[] b;
				synchronized (state) {
					b = state.uploads.get(r.path.substring(7));
				}
				if (b == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), r);
				else send(ex, 200, r.path.endsWith(".png") ? "image/png" : "image/jpeg", b, r);
			} else if (r.path.startsWith("pay/") || r.path.startsWith("page/")) {
				String html;
				synchronized (state) {
					html = r.path.startsWith("pay/") ? payPage(r) : Pages.page(state, r);
				}
				if (html == null) send(ex, 404, "text/html; charset=utf-8", "<h1>Not found</h1>".getBytes(StandardCharsets.UTF_8), r);
				else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), r);
			} else {
				Handler h = routes.get(r.path);
				Res res;
				if (r.path.startsWith("test/")) {
					res = testCall(r);
				} else if (h == null) {
					res = fail(404, "No such path: /" + r.path);
				} else {
					synchronized (state) {
						res = h.handle(r);
					}
				}
				Map<String, Object> env = new LinkedHashMap<>();
				env.putAll(Json.map("statusCode", res.code, "message", res.message == null ? "" : res.message,
						"result", res.result));
				int http = h == null && !r.path.startsWith("test/") ? 404 : 200;
				send(ex, http, "application/json; charset=utf-8", Json.GSON.toJson(env).getBytes(StandardCharsets.UTF_8), r);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			String body = Json.GSON.toJson(Json.map("statusCode", 500, "message", "Server error: " + e, "result", null));
			send(ex, 500, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), null);
		} finally {
			ex.close();
		}
	}

	private Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod().toUpperCase();
		String p = ex.getRequestURI().getRawPath();
		while (p.startsWith("/")) p = p.substring(1);
		r.path = URLDecoder.decode(p.replaceAll("/{2,}", "/"), StandardCharsets.UTF_8);
		if (r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
		parseForm(ex.getRequestURI().getRawQuery(), r.query);
		for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
		}
		requests.computeIfAbsent(r.path, k -> new CopyOnWriteArrayList<>()).add(r.headers);
		String host = r.headers.get("host");
		r.base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + getPort() : host) + "/";
		String auth = r.headers.get("authorization");
		if (auth != null) {
			String t = auth.trim();
			if (t.regionMatches(true, 0, "Bearer", 0, 6)) t = t.substring(6).trim();
			r.token = Money.blank(t) ? null : t;
		}
		String cookie = r.headers.get("cookie");
		if (cookie != null) {
			for (String c : cookie.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("shop_sid") && !kv[1].isEmpty()) r.sid = kv[1];
			}
		}
		byte[] raw;
		try (InputStream in = ex.getRequestBody()) {
			raw = in.readAllBytes();
		}
		String text = new String(raw, StandardCharsets.UTF_8).trim();
		String type = r.headers.getOrDefault("content-type", "");
		if (text.startsWith("{")) {
			try {
				r.body = JsonParser.parseString(text).getAsJsonObject();
			} catch (RuntimeException e) {
				r.body = new JsonObject();
			}
		} else if (!text.isEmpty() && (type.contains("form") || text.contains("="))) {
			Map<String, String> form = new HashMap<>();
			parseForm(text, form);
			for (Map.Entry<String, String> e : form.entrySet()) r.body.addProperty(e.getKey(), e.getValue());
		}
		return r;
	}

	private static void parseForm(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private void send(HttpExchange ex, int status, String type, byte[] body, Req r) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (r != null && r.newSid) ex.getResponseHeaders().add("Set-Cookie", "shop_sid=" + r.sid + "; Path=/; HttpOnly");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** img/RRGGBB-WxH.png: a solid colour of that size. */
	private void picture(HttpExchange ex, String name) throws IOException {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("([0-9A-Fa-f]{6})-(\\d{1,4})x(\\d{1,4})\\.png").matcher(name);
		if (!m.matches()) {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
			return;
		}
		byte[] png = pictures.computeIfAbsent(name.toUpperCase(), k ->
				Png.solid(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
		ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
		send(ex, 200, "image/png", png, null);
	}

	// ---- the billing service's stand-in ------------------------------------------------

	static String payUrl(String base, String orderSn) {
		return base + "pay/" + orderSn;
	}

	static String successUrl(String base) {
		return base + "pay/result/success";
	}

	static String failUrl(String base) {
		return base + "pay/result/fail";
	}

	/**
	 * pay/ORDER_SN is the cash_link of an order. The stand-in takes no card: an unpaid order is sent
	 * on to the fail URL the launch answer names; an order a test has marked paid goes to the
	 * success URL.
	 */
	private String payPage(Req r) {
		String rest = r.path.substring(4);
		if (rest.startsWith("result/")) {
			boolean okPage = rest.startsWith("result/success");
			return Pages.html(okPage ? "Payment received" : "Payment not completed",
					"<p>" + (okPage ? "Thank you, your payment was received." : "The payment was not completed. Your order stays unpaid.") + "</p>");
		}
		ShopState.Order o = state.orderBySn(rest);
		if (o == null) return null;
		String target = (o.status == 1 || o.status == 3 || o.status == 4 ? successUrl(r.base) : failUrl(r.base))
				+ "?order_sn=" + o.sn + "&status=" + (o.status == 0 ? 0 : 1);
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"1;url=" + target + "\">"
				+ "<title>Checkout " + o.sn + "</title></head><body><h2>Order " + o.sn + "</h2><p>Amount: " + Money.fmt(o.amount)
				+ " USD</p><p>This billing stand-in takes no payment. <a href=\"" + target + "\">Continue</a></p></body></html>";
	}

	/**
	 * Test-only calls (not part of the shop's API): POST test/pay/ORDER_SN marks an unpaid order
	 * paid, POST test/ship/ORDER_SN ships a paid one at once.
	 */
	private Res testCall(Req r) {
		if (!"POST".equals(r.method)) return fail(405, "test calls are POST only");
		String[] parts = r.path.split("/");
		if (parts.length != 3) return fail(404, "No such path: /" + r.path);
		synchronized (state) {
			ShopState.Order o = state.orderBySn(parts[2]);
			if (o == null) return fail(404, "No order " + parts[2]);
			if ("pay".equals(parts[1])) {
				if (o.status != 0) return fail(47105, "Order " + o.sn + " is not waiting for payment (status " + o.status + ")");
				o.status = 1;
				o.paidAt = ShopState.now();
			} else if ("ship".equals(parts[1])) {
				if (o.status != 1) return fail(47103, "Order " + o.sn + " is not paid or already shipped");
				o.status = 3;
				o.shippedAt = ShopState.now();
			} else {
				return fail(404, "No such path: /" + r.path);
			}
			return ok(Json.map("order_id", o.id, "order_sn", o.sn, "order_status", o.status));
		}
	}

	/** Decodes the base64 text the app uploads ("data:image/...;base64," prefix allowed). */
	static byte[] decodeImage(String b64) {
		if (Money.blank(b64)) return null;
		String s = b64.trim();
		int comma = s.indexOf(',');
		if (s.startsWith("data:") && comma > 0) s = s.substring(comma + 1);
		try {
			return Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
