package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the app's web service, in memory. The app reaches it as an HTTP
 * proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=&lt;port&gt;), so requests come in absolute
 * form for whatever host the code names; they are served by path only:
 * - POST or GET /webservice/&lt;Service&gt;.asmx/&lt;Method&gt; -> the Endpoint added as "&lt;Service&gt;/&lt;Method&gt;"
 * (case-insensitive, the method name trimmed), after the Token check;
 * - GET /Attach/&lt;folder&gt;/&lt;name&gt; -> an uploaded or bundled picture;
 * - GET /H5/&lt;Page&gt;.html -> the page the Endpoint added as "H5/&lt;Page&gt;" returns (HTML text, no Token;
 * null -> 404);
 * - anything else -> 404.
 */
public class StubServer {

	private static final Pattern SERVICE = Pattern.compile("/webservice/([^/]+)\\.asmx/([^/]+)/?");
	private static final Pattern ATTACH = Pattern.compile("/Attach/([^/]+)/([^/]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern H5 = Pattern.compile("/H5/([^/]+)\\.html");

	private final HttpServer server;
	private final ExecutorService pool;
	private final Store store = new Store();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	/** Each area adds its endpoints here: one line per area. */
	private void registerAreas() {
		Splash.register(this);
		Accounts.register(this);
		Projects.register(this);
		Topics.register(this);
		MyInfo.register(this);
		Messages.register(this);
		Partners.register(this);
		Found.register(this);
		MyInfoLists.register(this);
		Spaces.register(this);
		Activities.register(this);
	}

	private StubServer(int port) throws IOException {
		registerAreas();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "stub-server");
				thread.setDaemon(true);
				return thread;
			}
		});
		server.setExecutor(pool);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
	}

	/** Starts a server on 127.0.0.1:port. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stub server on port " + port, e);
		}
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The data this server holds (for tests to check what was stored). */
	public Store store() {
		return store;
	}

	/** Adds an endpoint for route "&lt;Service&gt;/&lt;Method&gt;", e.g. "User_WebService/Login". */
	public void add(String route, Endpoint endpoint) {
		endpoints.put(route.trim().toLowerCase(Locale.ROOT), endpoint);
	}

	/** A parameter, or "" when it is absent. */
	public static String arg(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	/** The ids in a ";" or "," separated list. */
	public static List<String> ids(Object list) {
		List<String> ids = new ArrayList<String>();
		if (list != null) {
			for (String id : String.valueOf(list).split("[;,]")) {
				if (id.trim().length() > 0) {
					ids.add(id.trim());
				}
			}
		}
		return ids;
	}

	/** The parameter is not given, or it equals value. */
	public static boolean matches(Map<String, String> p, String param, Object value) {
		String wanted = arg(p, param);
		return wanted.length() == 0 || wanted.equals(value);
	}

	/** The whole number in text, or otherwise when there is none. */
	public static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** One page (page, pagesize; 10 rows by default) of rows, or "false" with the message when it is empty. */
	public static Reply page(Map<String, String> p, List<Map<String, Object>> rows, String empty) {
		int page = Math.max(1, number(p.get("page"), 1));
		int size = Math.max(1, number(p.get("pagesize"), 10));
		int from = (page - 1) * size;
		if (from >= rows.size()) {
			return Reply.fail(empty);
		}
		return Reply.okList(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	private void serve(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());

		Matcher attach = ATTACH.matcher(path);
		if ("GET".equals(method) && attach.matches()) {
			File file = store.attach(attach.group(1), attach.group(2));
			if (file == null) {
				notFound(exchange, method, path);
			} else {
				String type = file.getName().toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg";
				send(exchange, 200, type, Files.readAllBytes(file.toPath()));
			}
			return;
		}

		Matcher h5 = H5.matcher(path);
		if ("GET".equals(method) && h5.matches()) {
			Endpoint page = endpoints.get(("H5/" + h5.group(1)).toLowerCase(Locale.ROOT));
			Map<String, String> query = new HashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), query);
			Object html = null;
			if (page != null) {
				synchronized (store) {
					html = page.handle(query, store);
				}
			}
			if (html == null) {
				notFound(exchange, method, path);
			} else {
				send(exchange, 200, "text/html; charset=utf-8", ((String) html).getBytes(StandardCharsets.UTF_8));
			}
			return;
		}

		Matcher service = SERVICE.matcher(path);
		Endpoint endpoint = null;
		String route = null;
		if (service.matches() && ("GET".equals(method) || "POST".equals(method))) {
			route = service.group(1) + "/" + service.group(2).trim();
			endpoint = endpoints.get(route.toLowerCase(Locale.ROOT));
		}
		if (endpoint == null) {
			notFound(exchange, method, path);
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		if ("POST".equals(method)) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}

		String json;
		synchronized (store) {
			Object reply = tokenChecks(params) ? endpoint.handle(params, store) : Reply.illegal();
			if (reply instanceof Reply) {
				json = Reply.GSON.toJson(new Object[] {reply});
			} else if (reply instanceof String) {
				json = (String) reply;
			} else {
				json = Reply.GSON.toJson(reply);
			}
		}
		System.out.println("stub server: " + method + " " + route + " -> " + abbreviate(json));
		send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** Token = aesEncode(name of one of the call's parameters, or "Token"). */
	private static boolean tokenChecks(Map<String, String> params) {
		String name = Aes.decode(params.get("Token"));
		return name != null && ("Token".equals(name) || params.containsKey(name));
	}

	private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void notFound(HttpExchange exchange, String method, String path) throws IOException {
		System.out.println("stub server: " + method + " " + path + " -> 404");
		send(exchange, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String abbreviate(String text) {
		return text.length() > 300 ? text.substring(0, 300) + "..." : text;
	}

	public static void main(String[] args) {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("http.proxyPort", "18002"));
		start(port);
		System.out.println("stub server on " + port);
	}
}
