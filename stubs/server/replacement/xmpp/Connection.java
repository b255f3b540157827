// Part of a stand-in replacement for the app's XMPP server (not the real server): one client socket. It runs
// the stream (header, features, SASL PLAIN or legacy jabber:iq:auth, resource binding, session) and hands the
// stanzas of a bound session to XmppServer. Plain TCP; TLS is not offered.
package replacement.xmpp;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class Connection {
	private static final String NS_SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
	private static final String NS_BIND = "urn:ietf:params:xml:ns:xmpp-bind";
	private static final String NS_SESSION = "urn:ietf:params:xml:ns:xmpp-session";
	private static final String NS_AUTH = "jabber:iq:auth";
	private static final String CLOSE = new String("close"); // marks the end of the output queue

	private final XmppServer server;
	private final Socket socket;
	private final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<String>();
	private volatile boolean closed;
	final String streamId;

	// All fields below are guarded by the server's lock once the session is bound.
	String domain = XmppServer.DEFAULT_DOMAIN;
	String user; // JID local part, set once authenticated
	String resource; // set once bound
	boolean available; // sent an available broadcast presence
	Element presence; // that presence
	boolean offlineRequested; // used XEP-0013, so offline messages are not flooded at the initial presence
	String roomJid; // bare room JID as this client addresses the room, while in it
	String nick;

	Connection(XmppServer server, Socket socket, String streamId) {
		this.server = server;
		this.socket = socket;
		this.streamId = streamId;
	}

	String jid() {
		return user + "@" + domain + "/" + resource;
	}

	void start() {
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read();
			}
		}, "xmpp-read-" + streamId);
		Thread writer = new Thread(new Runnable() {
			@Override
			public void run() {
				write();
			}
		}, "xmpp-write-" + streamId);
		reader.setDaemon(true);
		writer.setDaemon(true);
		reader.start();
		writer.start();
	}

	void send(Element e) {
		send(e.toString());
	}

	void send(String xml) {
		if (!closed) {
			out.add(xml);
		}
	}

	/** Ends the session: the server forgets it at once, the socket closes once the queued output is written. */
	void close() {
		synchronized (server) {
			if (closed) {
				return;
			}
			closed = true;
			server.unbind(this);
		}
		out.add(CLOSE);
	}

	/** Sends a stream error and closes. */
	void kick(String condition) {
		send("<stream:error><" + condition + " xmlns=\"urn:ietf:params:xml:ns:xmpp-streams\"/></stream:error></stream:stream>");
		close();
	}

	private void write() {
		try {
			OutputStream os = socket.getOutputStream();
			for (String s = next(); s != CLOSE; s = next()) {
				os.write(s.getBytes(StandardCharsets.UTF_8));
				os.flush();
			}
		} catch (IOException e) {
			// peer gone
		} catch (InterruptedException e) {
			// stopping
		}
		close();
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/**
	 * The next output, or a whitespace keepalive after a quiet second of a bound session (as servers send; clients
	 * skip it). It also wakes a smack client that closes its reader while the reader thread waits for input.
	 */
	private String next() throws InterruptedException {
		String s;
		while ((s = out.poll(1, TimeUnit.SECONDS)) == null) {
			synchronized (server) {
				if (resource != null) {
					return " ";
				}
			}
		}
		return s;
	}

	private void read() {
		try {
			XmlReader reader = new XmlReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			for (Element e = reader.next(); e != XmlReader.STREAM_END && !closed; e = reader.next()) {
				if (e.name.endsWith("stream")) {
					openStream(e);
				} else {
					stanza(e);
				}
			}
			send("</stream:stream>");
		} catch (IOException e) {
			// socket dropped
		} catch (RuntimeException e) {
			System.err.println("xmpp: dropping connection " + streamId + ": " + e);
		}
		close();
	}

	private void openStream(Element header) {
		String to = header.attr("to");
		if (to != null && !to.isEmpty()) {
			domain = to;
		}
		send("<?xml version='1.0'?><stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\""
				+ " id=\"" + streamId + "\" from=\"" + Element.escape(domain) + "\" version=\"1.0\">");
		Element features = new Element("stream:features");
		if (user == null) {
			features.child("mechanisms", NS_SASL).child("mechanism", null).add("PLAIN");
			features.child("auth", "http://jabber.org/features/iq-auth");
			features.child("register", "http://jabber.org/features/iq-register");
		} else if (resource == null) {
			features.child("bind", NS_BIND);
			features.child("session", NS_SESSION);
		}
		send(features);
	}

	private void stanza(Element e) {
		if (NS_SASL.equals(e.attr("xmlns"))) {
			sasl(e);
		} else if (e.name.equals("iq")) {
			iq(e);
		} else if (resource != null) {
			e.attr("from", jid());
			if (e.name.equals("message")) {
				server.routeMessage(this, e);
			} else if (e.name.equals("presence")) {
				server.routePresence(this, e);
			}
		}
	}

	private void iq(Element iq) {
		Element payload = iq.elements().isEmpty() ? null : iq.elements().get(0);
		String ns = payload == null ? null : payload.attr("xmlns");
		if (NS_BIND.equals(ns) && user != null && resource == null) {
			String res = payload.childText("resource");
			server.bind(this, res == null || res.trim().isEmpty() ? null : res.trim());
			Element reply = XmppServer.reply(iq, "result");
			reply.child("bind", NS_BIND).child("jid", null).add(jid());
			send(reply);
		} else if (NS_SESSION.equals(ns)) {
			send(XmppServer.reply(iq, "result"));
		} else if (NS_AUTH.equals(ns) && resource == null) {
			legacyAuth(iq, payload);
		} else if (resource != null) {
			iq.attr("from", jid());
			server.routeIq(this, iq);
		} else if ("jabber:iq:register".equals(ns)) {
			server.serverIq(this, iq);
		} else if ("get".equals(iq.attr("type")) || "set".equals(iq.attr("type"))) {
			send(XmppServer.error(iq, "auth", "not-authorized", 401));
		}
	}

	/** SASL PLAIN: "authzid NUL authcid NUL password"; the client may send it with auth or after an empty challenge. */
	private void sasl(Element e) {
		if (e.name.equals("auth") && !"PLAIN".equals(e.attr("mechanism"))) {
			send("<failure xmlns=\"" + NS_SASL + "\"><invalid-mechanism/></failure>");
			return;
		}
		if (e.name.equals("abort")) {
			send("<failure xmlns=\"" + NS_SASL + "\"><aborted/></failure>");
			return;
		}
		String text = e.text().trim();
		if (text.isEmpty() || text.equals("=")) {
			send("<challenge xmlns=\"" + NS_SASL + "\"/>");
			return;
		}
		String[] parts = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8).split("\0", -1);
		String login = parts.length == 3 ? XmppServer.user(parts[1]) : null;
		if (login != null && server.checkPassword(login, parts[2])) {
			user = login;
			send("<success xmlns=\"" + NS_SASL + "\"/>");
		} else {
			send("<failure xmlns=\"" + NS_SASL + "\"><not-authorized/></failure>");
		}
	}

	/** XEP-0078: get lists the fields (plain password or SHA-1 digest of stream id + password), set logs in and binds. */
	private void legacyAuth(Element iq, Element query) {
		String username = query.childText("username");
		if ("get".equals(iq.attr("type"))) {
			Element reply = XmppServer.reply(iq, "result");
			Element q = reply.child("query", NS_AUTH);
			q.child("username", null).add(username == null ? "" : username);
			q.child("password", null);
			q.child("digest", null);
			q.child("resource", null);
			send(reply);
			return;
		}
		String password = query.childText("password");
		String digest = query.childText("digest");
		String res = query.childText("resource");
		String login = username == null ? null : XmppServer.user(username);
		String stored = login == null ? null : server.password(login);
		boolean ok = stored != null && (password != null ? password.equals(stored)
				: digest != null && digest.equalsIgnoreCase(sha1(streamId + stored)));
		if (!ok) {
			send(XmppServer.error(iq, "auth", "not-authorized", 401));
		} else if (res == null || res.trim().isEmpty()) {
			send(XmppServer.error(iq, "modify", "not-acceptable", 406));
		} else {
			user = login;
			server.bind(this, res.trim());
			send(XmppServer.reply(iq, "result").attr("to", jid()));
		}
	}

	private static String sha1(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
