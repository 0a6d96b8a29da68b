// Part of the backend stand-in (stubs/backend): a small working replacement of the app's HTTP
// server, which cannot be had. This file holds the HTTP plumbing and the routing on the request path.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Listens on 127.0.0.1. The app reaches it as an HTTP proxy, so requests name other hosts
 * ("POST http://203.0.113.10/front/user/login.action"): only the path counts.
 */
public class BackendServer implements HttpHandler {
	private static BackendServer instance;
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.create();

	private final HttpServer server;
	final Store store;

	private BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store = Store.load("http://127.0.0.1:" + server.getAddress().getPort());
		server.createContext("/", this);
		server.start();
		log("backend stand-in listening on " + store.base);
	}

	/** Starts the server once per JVM and returns it; later calls return the running one. */
	public static synchronized BackendServer start(int port) throws IOException {
		if (instance == null) {
			instance = new BackendServer(port);
		}
		return instance;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 18080));
	}

	/** The last verification code "sent" to a phone or e-mail address (the SMS outbox), or null. */
	public static String lastSmsCode(String phoneOrEmail) {
		return instance == null ? null : instance.store.outbox.get(phoneOrEmail);
	}

	/** The push payloads (GeTui transparent messages) made for a user, oldest first. */
	public static List<String> pushPayloads(String usersId) {
		if (instance == null) {
			return null;
		}
		synchronized (instance.store) {
			return instance.store.pushesOf(usersId);
		}
	}

	static void log(String line) {
		System.out.println("[backend] " + line);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			synchronized (store) {
				serve(ex, path, body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private void serve(HttpExchange ex, String path, byte[] body) throws IOException {
		if (path.startsWith("/front/upload/")) {
			String ctype = ex.getRequestHeaders().getFirst("Content-Type");
			Req r = new Req(ex.getRequestURI().getRawQuery(), null, null);
			json(ex, store.upload(body, ctype, r.s("fileName")));
			return;
		}
		if (path.startsWith("/front/")) {
			String[] parts = path.substring(7).split("/");
			if (parts.length == 2 && parts[1].endsWith(".action")) {
				String ctype = ex.getRequestHeaders().getFirst("Content-Type");
				Req r = new Req(ex.getRequestURI().getRawQuery(), body, ctype);
				String name = parts[1].substring(0, parts[1].length() - 7);
				log(ex.getRequestMethod() + " " + parts[0] + "/" + name + " " + r.params);
				Object reply = route(parts[0], name, r);
				if (reply != null) {
					json(ex, reply);
					return;
				}
			}
		} else if (path.startsWith("/upload/")) {
			byte[] data = store.uploads.get(path.substring(8));
			if (data != null) {
				send(ex, 200, guessType(path), data);
				return;
			}
		} else if (path.startsWith("/img/")) {
			send(ex, 200, "image/png", placeholder(path));
			return;
		} else if (path.startsWith("/video/")) {
			send(ex, 200, "video/mp4", ("backend stand-in: advert video placeholder " + path).getBytes("UTF-8"));
			return;
		} else if (path.endsWith(".apk")) {
			send(ex, 200, "application/vnd.android.package-archive", store.apk());
			return;
		} else if (path.startsWith("/page/")) {
			String html = "<html><head><meta charset=\"UTF-8\"></head><body><h3>" + store.pageTitle(path.substring(6))
					+ "</h3></body></html>";
			send(ex, 200, "text/html;charset=UTF-8", html.getBytes("UTF-8"));
			return;
		}
		send(ex, 404, "application/json;charset=UTF-8", GSON.toJson(Store.fail("4004", "没有这个接口")).getBytes("UTF-8"));
	}

	private Object route(String area, String name, Req r) {
		switch (area) {
		case "user":
			return UserApi.handle(store, name, r);
		case "usercenter":
			return UserCenterApi.handle(store, name, r);
		case "resume":
		case "tips":
			return ResumeApi.handle(store, name, r);
		case "job":
			return JobApi.handle(store, name, r);
		case "recruit":
		case "jr":
		case "message":
			return RecruitApi.handle(store, name, r);
		case "companyCenter":
		case "companyMathchResume":
			return CompanyApi.handle(store, name, r);
		case "gold":
		case "phonerecharge":
			return GoldApi.handle(store, name, r);
		case "advert":
		case "banner":
		case "share":
		case "treaty":
			return AdvertApi.handle(store, name, r);
		default:
			return null;
		}
	}

	private void json(HttpExchange ex, Object reply) throws IOException {
		send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(data);
			out.close();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static String guessType(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) {
			return "image/png";
		}
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		return "application/octet-stream";
	}

	private final Map<String, byte[]> images = new java.util.HashMap<String, byte[]>();

	/** A small solid-colour PNG whose colour comes from the path. */
	private byte[] placeholder(String path) throws IOException {
		byte[] png = images.get(path);
		if (png == null) {
			int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			int[] pixels = new int[96 * 96];
			java.util.Arrays.fill(pixels, rgb);
			img.setRGB(0, 0, 96, 96, pixels, 0, 96);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
			images.put(path, png);
		}
		return png;
	}
}
