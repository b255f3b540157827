// Part of a stand-in replacement for the app's backend (not the real server): the HTTP side on
// ports 80 and 443 (the PHP app, uploaded files, /Public/update.apk, /index.php/Web/index) and 9090
// (the plugins and the chat media download). 443 uses the test certificate stubs/server/replacement.p12.
package replacement.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import replacement.xmpp.XmppServer;

public final class HttpFront {
	/** The test certificate's key store (PKCS12) and its password; -Dreplacement.keystore overrides the path. */
	public static final String KEYSTORE = "stubs/server/replacement.p12";
	public static final String KEYSTORE_PASSWORD = "replacement";

	private final State state;
	private final AppApi app;
	private final Plugins plugins;
	private final List<ServerSocket> sockets = new ArrayList<ServerSocket>();
	private ExecutorService pool;
	private byte[] apk;

	public HttpFront(XmppServer xmpp) {
		state = new State(xmpp);
		app = new AppApi(state);
		plugins = new Plugins(state);
	}

	/**
	 * Listens on 80 and 9090 (http) and 443 (https). A small HTTP/1.1 server of its own: the JDK's
	 * com.sun.net.httpserver refuses request targets that start with "//", which the app sends.
	 */
	public void start() throws IOException {
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "replacement-http");
				t.setDaemon(true);
				return t;
			}
		});
		try {
			listen(new ServerSocket(80), 80);
			listen(new ServerSocket(9090), 9090);
			listen(sslContext().getServerSocketFactory().createServerSocket(443), 443);
		} catch (IOException e) {
			stop();
			throw e;
		}
	}

	/**
	 * Makes a user a VIP of the given level until overTime (epoch seconds), as buying VIP in the
	 * shop would; the app's buying request (T17) has no URL in its tree. For tests.
	 */
	public void grantVip(String userId, int level, long overTime) {
		State.User u = state.users.get(userId);
		u.vipLevel = level;
		u.vipOver = String.valueOf(overTime);
	}

	public void stop() {
		for (ServerSocket s : sockets) {
			try {
				s.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
		sockets.clear();
		if (pool != null) {
			pool.shutdownNow();
		}
	}

	private void listen(final ServerSocket server, final int port) {
		sockets.add(server);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket c = server.accept();
						pool.execute(new Runnable() {
							@Override
							public void run() {
								exchange(c, port);
							}
						});
					} catch (IOException e) {
						// closed by stop(), or one failed accept
					}
				}
			}
		});
	}

	/** One request and its answer; the connection is closed after it. */
	private void exchange(Socket c, int port) {
		try {
			c.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(c.getInputStream());
			OutputStream out = c.getOutputStream();
			String[] line = readLine(in).split(" ");
			if (line.length < 3) {
				return;
			}
			Map<String, String> headers = new HashMap<String, String>();
			for (String h = readLine(in); h.length() > 0; h = readLine(in)) {
				int colon = h.indexOf(':');
				if (colon > 0) {
					headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
				}
			}
			if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
				out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes("ISO-8859-1"));
				out.flush();
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
				for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
					copy(in, body, n);
					readLine(in);
				}
			} else if (headers.containsKey("content-length")) {
				copy(in, body, Integer.parseInt(headers.get("content-length")));
			}
			Object[] answer;
			try {
				answer = serve(Req.read(line[1], headers, body.toByteArray()), port);
			} catch (RuntimeException e) {
				e.printStackTrace();
				answer = new Object[] { 500, "text/plain", e.toString().getBytes("UTF-8") };
			}
			byte[] data = (byte[]) answer[2];
			out.write(("HTTP/1.1 " + answer[0] + (answer[0].equals(200) ? " OK" : " Error") + "\r\nContent-Type: " + answer[1]
					+ "\r\nContent-Length: " + data.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
			if (!"HEAD".equals(line[0])) {
				out.write(data);
			}
			out.flush();
		} catch (IOException e) {
			// the client went away
		} catch (RuntimeException e) {
			// a malformed request
		} finally {
			try {
				c.close();
			} catch (IOException e) {
				// closed anyway
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) {
				if (sb.length() == 0) {
					throw new EOFException();
				}
				break;
			}
			if (b != '\r') {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}

	private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
		byte[] buf = new byte[8192];
		while (n > 0) {
			int got = in.read(buf, 0, Math.min(n, buf.length));
			if (got < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, got);
			n -= got;
		}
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

	/** {status code, content type, body} for one request. */
	private Object[] serve(Req r, int port) throws IOException {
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
				return new Object[] { 200, "text/html; charset=UTF-8", page(r.get("id")).getBytes("UTF-8") };
			} else if (p.equals("Public/update.apk")) {
				bytes = apk();
			} else {
				bytes = state.files.get(p);
			}
		}
		if (text != null) {
			return new Object[] { 200, "application/json; charset=UTF-8", text.getBytes("UTF-8") };
		} else if (bytes != null) {
			String type = p.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(p.equals("plugins/upload/upload") ? r.get("fileNames") : p);
			return new Object[] { 200, type == null ? "application/octet-stream" : type, bytes };
		}
		return new Object[] { 404, "text/plain", "not found".getBytes("UTF-8") };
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
				+ "<p>" + w.applauders.size() + " 掌声 · " + w.view + " 浏览 · " + w.raised + "/" + esc(w.wishMoney) + " 颗流星</p></body></html>";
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
