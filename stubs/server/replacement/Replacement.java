// Part of a stand-in replacement for the app's backend (not the real server): starts the XMPP
// half on 5222 and the HTTP half on 80, 9090 and https 443, all holding their state in memory.
package replacement;

import java.io.IOException;

import replacement.http.HttpFront;
import replacement.xmpp.XmppServer;

public final class Replacement {
	private final XmppServer xmpp;
	private final HttpFront http;

	private Replacement(XmppServer xmpp, HttpFront http) {
		this.xmpp = xmpp;
		this.http = http;
	}

	public static Replacement start() throws IOException {
		XmppServer xmpp = new XmppServer(5222);
		xmpp.start();
		HttpFront http = new HttpFront(xmpp);
		try {
			http.start();
		} catch (IOException e) {
			xmpp.stop();
			throw e;
		}
		return new Replacement(xmpp, http);
	}

	private static Replacement shared;

	/** The one server of this JVM, started on first use (the tests share it). */
	public static synchronized Replacement shared() throws IOException {
		if (shared == null)
			shared = start();
		return shared;
	}

	public void stop() {
		http.stop();
		xmpp.stop();
	}

	public XmppServer xmpp() {
		return xmpp;
	}

	public HttpFront http() {
		return http;
	}

	public static void main(String[] args) throws Exception {
		final Replacement r = start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				r.stop();
			}
		});
		System.out.println("replacement backend: XMPP 5222, HTTP 80 and 9090, HTTPS 443");
		Thread.currentThread().join();
	}
}
