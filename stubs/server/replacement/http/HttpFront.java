// Part of a stand-in replacement for the app's backend (not the real server): the HTTP side on
// ports 80 and 443 (the PHP app, uploaded files, /Public/update.apk, /index.php/Web/index) and 9090
// (the plugins and the chat media download). 443 uses the test certificate stubs/server/replacement.p12.
package replacement.http;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import replacement.xmpp.XmppServer;

public final class HttpFront {
	/** The test certificate's key store (PKCS12) and its password; -Dreplacement.keystore overrides the path. */
	public static final String KEYSTORE = "stubs/server/replacement.p12";
	public static final String KEYSTORE_PASSWORD = "replacement";

	private final State state;
	private final AppApi app;
	private final Plugins plugins;
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private ExecutorService pool;
	private byte[] apk;

	public HttpFront(XmppServer xmpp) {
		state = new State(xmpp);
		app = new AppApi(state);
		plugins = new Plugins(state);
	}

	/** Listens on 80 and 9090 (http) and 443 (https). */
	public void start() throws IOException {
		pool = Executors.newCachedThreadPool();
		try {
			listen(HttpServer.create(new InetSocketAddress(80), 0));
			listen(HttpServer.create(new InetSocketAddress(9090), 0));
			HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			listen(https);
		} catch (IOException e) {
			stop();
			throw e;
		}
	}

	public void stop() {
		for (HttpServer s : servers) {
			s.stop(0);
		}
		servers.clear();
		if (pool != null) {
			pool.shutdownNow();
		}
	}

	private void listen(final HttpServer server) {
		server.setExecutor(pool);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex, server.getAddress().getPort());
				} catch (RuntimeException e) {
					e.printStackTrace();
					send(ex, 500, "text/plain", e.toString().getBytes("UTF-8"));
				} finally {
					ex.close();
				}
			}
		});
		server.start();
		servers.add(server);
	}

	private static SSLContext sslContext() throws IOException {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(System.getProperty("replacement.keystore", KEYSTORE));
			try {
				ks.load(in, KEYSTORE_PASSWORD.toCharArray());
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			return ctx;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	private void serve(HttpExchange ex, int port) throws IOException {
		Req r = Req.read(ex);
		String p = r.path;
		String text = null;
		byte[] bytes = null;
		synchronized (state) {
			if (port == 9090) {
				if (p.equals("plugins/upload/upload")) {
					bytes = state.media.get(r.get("fileNames"));
				} else if (p.matches("plugins/(\\w+)/\\1")) {
					text = plugins.handle(p.substring(8, p.indexOf('/', 8)), r);
				}
			} else if (p.startsWith("app.php/")) {
				text = app.handle(p.substring(8), r);
			} else if (p.equals("index.php/Web/index")) {
				send(ex, 200, "text/html; charset=UTF-8", page(r.get("id")).getBytes("UTF-8"));
				return;
			} else if (p.equals("Public/update.apk")) {
				bytes = apk();
			} else {
				bytes = state.files.get(p);
			}
		}
		if (text != null) {
			send(ex, 200, "application/json; charset=UTF-8", text.getBytes("UTF-8"));
		} else if (bytes != null) {
			send(ex, 200, p.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", bytes);
		} else {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The shared web page of a wish. */
	private String page(String id) {
		State.Wish w = state.wishes.get(id);
		if (w == null) {
			return "<html><body><p>愿望不存在</p></body></html>";
		}
		return "<html><head><meta charset=\"UTF-8\"><title>" + esc(w.title) + "</title></head><body><h1>" + esc(w.title) + "</h1>"
				+ "<p>" + esc(state.user(w.userId).name) + " · " + esc(w.city) + "</p>"
				+ (w.photo.length() > 0 ? "<img src=\"/" + esc(w.photo) + "\">" : "")
				+ "<p>" + w.applauders.size() + " 掌声 · " + w.view + " 浏览 · " + w.raised + "/" + esc(w.wishMoney) + " 金币</p></body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** A small stand-in package (a zip with one entry) for the update download. */
	private byte[] apk() throws IOException {
		if (apk == null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write("Stand-in update package of the replacement backend.\n".getBytes("UTF-8"));
			zip.closeEntry();
			zip.close();
			apk = out.toByteArray();
		}
		return apk;
	}
}
