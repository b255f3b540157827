// Part of a stand-in replacement for the app's XMPP server (not the real server): a small in-memory server
// enough for the app's XMPP client (smack 3.2.1) to register, log in, keep a roster, chat and use one room.
// This class holds the state (accounts, rosters, sessions, offline messages) and routes the stanzas. Every JID
// is routed by its local part: the app names this one server under several domains.
package replacement.xmpp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XmppServer {
	/** Domain of the stream and of bound JIDs when the client's stream header names none. */
	static final String DEFAULT_DOMAIN = "chat.example";
	static final String NS_STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";
	private static final String NS_ROSTER = "jabber:iq:roster";
	private static final String NS_REGISTER = "jabber:iq:register";
	private static final String NS_OFFLINE = "http://jabber.org/protocol/offline";
	private static final String NS_DISCO_INFO = "http://jabber.org/protocol/disco#info";
	private static final String NS_DISCO_ITEMS = "http://jabber.org/protocol/disco#items";
	private static final String NS_PING = "urn:xmpp:ping";

	private static class Account {
		String password;
		final Map<String, Element> roster = new LinkedHashMap<String, Element>(); // local part -> <item/>
		final Map<String, Element> offline = new LinkedHashMap<String, Element>(); // node -> <message/>
		final Map<String, Element> subscribes = new LinkedHashMap<String, Element>(); // undelivered, by sender
	}

	private final int port;
	private ServerSocket serverSocket;
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, List<Connection>> sessions = new HashMap<String, List<Connection>>(); // bound
	private final Set<Connection> connections = new LinkedHashSet<Connection>(); // all open sockets
	private final Room room = new Room();
	private long counter;

	public XmppServer(int port) {
		this.port = port;
	}

	public void start() throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(port));
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						Socket s = serverSocket.accept();
						Connection c;
						synchronized (XmppServer.this) {
							c = new Connection(XmppServer.this, s, "s" + (++counter));
							connections.add(c);
						}
						c.start();
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "xmpp-accept");
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (IOException e) {
			// closing anyway
		}
		synchronized (this) {
			for (Connection c : new ArrayList<Connection>(connections)) {
				c.kick("system-shutdown");
			}
		}
	}

	public synchronized void registerAccount(String user, String password) {
		Account a = account(user.toLowerCase());
		if (a.password == null) {
			a.password = password;
		}
	}

	public synchronized boolean isOnline(String user) {
		return !available(user).isEmpty();
	}

	public synchronized Set<String> groupMembers(String user, String group) {
		Set<String> members = new LinkedHashSet<String>();
		Account a = accounts.get(user);
		if (a != null) {
			for (Map.Entry<String, Element> item : a.roster.entrySet()) {
				for (Element g : item.getValue().elements()) {
					if (g.text().equals(group)) {
						members.add(item.getKey());
					}
				}
			}
		}
		return members;
	}

	public synchronized void sendChat(String fromUser, String toUser, String body) {
		Element m = new Element("message").attr("type", "chat").attr("id", "srv" + (++counter))
				.attr("from", fromUser + "@" + DEFAULT_DOMAIN).attr("to", toUser + "@" + DEFAULT_DOMAIN);
		m.child("body", null).add(body);
		deliver(toUser, null, m);
	}

	public synchronized void sendRoom(String fromNick, String body) {
		Element m = new Element("message").attr("type", "groupchat").attr("id", "srv" + (++counter));
		m.child("body", null).add(body);
		room.broadcast(fromNick, m);
	}

	/** The bodies of the room's messages so far, oldest first. */
	public synchronized List<String> roomMessages() {
		return new ArrayList<String>(room.log);
	}

	// ---- accounts and sessions (called by Connection)

	/** The account, created without a password if absent: offline messages and requests wait there for the user. */
	private Account account(String user) {
		Account a = accounts.get(user);
		if (a == null) {
			a = new Account();
			accounts.put(user, a);
		}
		return a;
	}

	synchronized String password(String user) {
		Account a = accounts.get(user);
		return a == null ? null : a.password;
	}

	synchronized boolean checkPassword(String user, String password) {
		return password != null && password.equals(password(user));
	}

	/** Makes c a session of its user under that resource (a generated one if null); an older holder is closed. */
	synchronized void bind(Connection c, String resource) {
		if (resource == null) {
			resource = "r" + (++counter);
		}
		for (Connection old : sessions(c.user)) {
			if (old.resource.equals(resource)) {
				old.kick("conflict");
			}
		}
		c.resource = resource;
		List<Connection> list = sessions.get(c.user);
		if (list == null) {
			list = new ArrayList<Connection>();
			sessions.put(c.user, list);
		}
		list.add(c);
	}

	/** Forgets a closed connection: it leaves the room, and its contacts see it go unavailable. */
	synchronized void unbind(Connection c) {
		connections.remove(c);
		List<Connection> list = sessions.get(c.user);
		if (list == null || !list.remove(c)) {
			return;
		}
		if (list.isEmpty()) {
			sessions.remove(c.user);
		}
		room.leave(c);
		if (c.available) {
			broadcast(c, new Element("presence").attr("type", "unavailable").attr("from", c.jid()));
		}
	}

	private List<Connection> sessions(String user) {
		List<Connection> list = sessions.get(user);
		return list == null ? new ArrayList<Connection>() : new ArrayList<Connection>(list);
	}

	private List<Connection> available(String user) {
		List<Connection> list = new ArrayList<Connection>();
		for (Connection c : sessions(user)) {
			if (c.available) {
				list.add(c);
			}
		}
		return list;
	}

	/** The session bound to that full JID, by local part and resource, or null. */
	private Connection session(String jid) {
		for (Connection c : sessions(local(jid))) {
			if (c.resource.equals(resource(jid))) {
				return c;
			}
		}
		return null;
	}

	// ---- messages

	synchronized void routeMessage(Connection from, Element m) {
		if ("groupchat".equals(m.attr("type"))) {
			room.message(from, m);
		} else if (!local(m.attr("to")).isEmpty()) {
			deliver(local(m.attr("to")), m.attr("to"), m);
		}
	}

	/** To the session of a full JID if bound, else to every available session of the user, else offline storage. */
	private void deliver(String user, String to, Element m) {
		Connection target = to != null && resource(to) != null ? session(to) : null;
		List<Connection> targets = new ArrayList<Connection>();
		if (target != null) {
			targets.add(target);
		} else {
			targets = available(user);
		}
		for (Connection c : targets) {
			c.send(m);
		}
		String type = m.attr("type");
		if (targets.isEmpty() && (type == null || type.equals("chat") || type.equals("normal"))) {
			account(user).offline.put(System.currentTimeMillis() + "-" + (++counter), m);
		}
	}

	// ---- presence

	synchronized void routePresence(Connection c, Element p) {
		String to = p.attr("to");
		String type = p.attr("type");
		if (to == null || to.isEmpty()) {
			broadcast(c, p);
		} else if (type != null && type.matches("subscribe|subscribed|unsubscribe|unsubscribed")) {
			// subscription requests and answers go to the target, from the bare JID under the domain they were
			// addressed to (the app names its contacts under one domain); a request waits if it is offline
			int at = bare(to).indexOf('@');
			Element fwd = p.copy().attr("from", c.user + (at < 0 ? "@" + c.domain : bare(to).substring(at)));
			List<Connection> targets = available(local(to));
			for (Connection t : targets) {
				t.send(fwd);
			}
			if (targets.isEmpty() && type.equals("subscribe")) {
				account(local(to)).subscribes.put(c.user, fwd);
			}
		} else if (resource(to) != null && password(local(to)) == null) {
			room.presence(c, p, bare(to), resource(to));
		} else {
			// directed presence: to that session, or to every session of the user
			Connection target = resource(to) != null ? session(to) : null;
			for (Connection t : target != null ? Collections.singletonList(target) : sessions(local(to))) {
				t.send(seenBy(t.user, c, p));
			}
		}
	}

	/**
	 * Broadcast presence: to the sessions of every user whose roster holds c's user, and to c's user's own
	 * sessions. The first available one also brings c its contacts' presences, waiting subscription requests
	 * and (unless the client uses XEP-0013) its offline messages; unavailable leaves the room.
	 */
	private void broadcast(Connection c, Element p) {
		boolean available = !"unavailable".equals(p.attr("type"));
		boolean initial = available && !c.available;
		c.available = available;
		c.presence = available ? p : null;
		for (String user : watchers(c.user)) {
			for (Connection s : available(user)) {
				s.send(seenBy(user, c, p));
			}
		}
		if (!available) {
			room.leave(c);
			return;
		}
		if (!initial) {
			return;
		}
		Account a = accounts.get(c.user);
		Set<String> contacts = new LinkedHashSet<String>(a.roster.keySet());
		contacts.add(c.user);
		for (String contact : contacts) {
			for (Connection s : available(contact)) {
				if (s != c) {
					c.send(seenBy(c.user, s, s.presence));
				}
			}
		}
		for (Element s : a.subscribes.values()) {
			c.send(s);
		}
		a.subscribes.clear();
		if (!c.offlineRequested) {
			for (Element m : a.offline.values()) {
				c.send(m);
			}
			a.offline.clear();
		}
	}

	/** Presence of session s as the watcher sees it: from the JID (domain) the watcher's roster names s's user by. */
	private Element seenBy(String watcher, Connection s, Element p) {
		Element item = accounts.get(watcher).roster.get(s.user);
		return item == null ? p : p.copy().attr("from", item.attr("jid") + "/" + s.resource);
	}

	/** Users whose roster holds that user, and the user. */
	private Set<String> watchers(String user) {
		Set<String> users = new LinkedHashSet<String>();
		for (Map.Entry<String, Account> a : accounts.entrySet()) {
			if (a.getValue().roster.containsKey(user)) {
				users.add(a.getKey());
			}
		}
		users.add(user);
		return users;
	}

	// ---- IQ

	synchronized void routeIq(Connection c, Element iq) {
		String to = iq.attr("to");
		boolean request = "get".equals(iq.attr("type")) || "set".equals(iq.attr("type"));
		if (local(to).isEmpty() || (local(to).equals(c.user) && resource(to) == null)) {
			serverIq(c, iq);
		} else if (resource(to) != null && session(to) != null) {
			session(to).send(iq); // between clients: file transfer offers, bytestreams, disco of a peer
		} else if (request) {
			c.send(error(iq, "cancel", "service-unavailable", 503));
		}
	}

	/** IQs the server answers itself. c may be not yet authenticated (in-band registration). */
	synchronized void serverIq(Connection c, Element iq) {
		String type = iq.attr("type");
		if (!"get".equals(type) && !"set".equals(type)) {
			return; // results and errors, e.g. to roster pushes
		}
		Element q = iq.elements().isEmpty() ? new Element("none") : iq.elements().get(0);
		String ns = q.attr("xmlns");
		Element reply = reply(iq, "result");
		if (NS_REGISTER.equals(ns) && type.equals("get")) {
			Element r = reply.child("query", NS_REGISTER);
			r.child("instructions", null).add("Choose a username and password.");
			r.child("username", null);
			r.child("password", null);
		} else if (NS_REGISTER.equals(ns)) {
			// XEP-0077: creates the account; 409 when it exists
			String name = q.childText("username");
			String password = q.childText("password");
			if (name == null || name.isEmpty() || password == null) {
				reply = error(iq, "modify", "bad-request", 400);
			} else if (password(user(name)) != null) {
				reply = error(iq, "cancel", "conflict", 409);
			} else {
				registerAccount(user(name), password);
			}
		} else if (NS_ROSTER.equals(ns) && type.equals("get")) {
			Element r = reply.child("query", NS_ROSTER);
			for (Element item : accounts.get(c.user).roster.values()) {
				r.add(item);
			}
		} else if (NS_ROSTER.equals(ns)) {
			Element item = q.first("item");
			if (item == null || item.attr("jid") == null) {
				reply = error(iq, "modify", "bad-request", 400);
			} else {
				rosterSet(c, item);
			}
		} else if (NS_OFFLINE.equals(ns)) {
			offline(c, q);
		} else if (NS_DISCO_INFO.equals(ns)) {
			Element r = reply.child("query", NS_DISCO_INFO).attr("node", q.attr("node"));
			if (NS_OFFLINE.equals(q.attr("node"))) {
				// XEP-0013 message count
				r.child("identity", null).attr("category", "automation").attr("type", "message-list");
				r.child("feature", null).attr("var", NS_OFFLINE);
				Element x = r.child("x", "jabber:x:data").attr("type", "result");
				x.child("field", null).attr("var", "FORM_TYPE").attr("type", "hidden").child("value", null).add(NS_OFFLINE);
				int n = c.user == null ? 0 : accounts.get(c.user).offline.size();
				x.child("field", null).attr("var", "number_of_messages").child("value", null).add(String.valueOf(n));
			} else {
				r.child("identity", null).attr("category", "server").attr("type", "im").attr("name", "replacement");
				for (String f : new String[] { NS_DISCO_INFO, NS_DISCO_ITEMS, NS_REGISTER, NS_ROSTER, NS_OFFLINE,
						"http://jabber.org/protocol/muc", NS_PING }) {
					r.child("feature", null).attr("var", f);
				}
			}
		} else if (NS_DISCO_ITEMS.equals(ns)) {
			reply.child("query", NS_DISCO_ITEMS).attr("node", q.attr("node"));
		} else if (NS_PING.equals(ns)) {
			// empty result
		} else {
			reply = error(iq, "cancel", "service-unavailable", 503);
		}
		c.send(reply);
	}

	/** Roster set: stores or removes the item (keyed by the contact's local part) and pushes it to the user's sessions. */
	private void rosterSet(Connection c, Element item) {
		Account a = accounts.get(c.user);
		String contact = local(item.attr("jid"));
		Element stored = new Element("item").attr("jid", bare(item.attr("jid"))).attr("name", item.attr("name"));
		if ("remove".equals(item.attr("subscription"))) {
			if (a.roster.remove(contact) == null) {
				return;
			}
			stored.attr("subscription", "remove");
		} else {
			stored.attr("subscription", "none");
			for (Element g : item.elements()) {
				if (g.name.equals("group")) {
					stored.child("group", null).add(g.text());
				}
			}
			boolean added = !a.roster.containsKey(contact);
			a.roster.put(contact, stored);
			if (added) {
				// the new watcher sees the contact's current presence
				for (Connection s : available(contact)) {
					for (Connection mine : available(c.user)) {
						mine.send(seenBy(c.user, s, s.presence));
					}
				}
			}
		}
		for (Connection s : sessions(c.user)) {
			Element push = new Element("iq").attr("type", "set").attr("id", "push" + (++counter)).attr("to", s.jid());
			push.child("query", NS_ROSTER).add(stored);
			s.send(push);
		}
	}

	/** XEP-0013: fetch and view send stored messages marked with their node; purge and remove delete them. */
	private void offline(Connection c, Element q) {
		c.offlineRequested = true;
		Map<String, Element> stored = accounts.get(c.user).offline;
		if (q.first("fetch") != null) {
			for (Map.Entry<String, Element> m : stored.entrySet()) {
				c.send(offlineCopy(c, m.getKey(), m.getValue()));
			}
		}
		if (q.first("purge") != null) {
			stored.clear();
		}
		for (Element item : q.elements()) {
			String node = item.attr("node");
			if (item.name.equals("item") && node != null && stored.containsKey(node)) {
				if ("view".equals(item.attr("action"))) {
					c.send(offlineCopy(c, node, stored.get(node)));
				} else if ("remove".equals(item.attr("action"))) {
					stored.remove(node);
				}
			}
		}
	}

	private static Element offlineCopy(Connection c, String node, Element m) {
		Element e = m.copy().attr("to", c.jid());
		e.child("offline", NS_OFFLINE).child("item", null).attr("node", node);
		return e;
	}

	// ---- helpers

	static Element reply(Element iq, String type) {
		return new Element("iq").attr("type", type).attr("id", iq.attr("id")).attr("from", iq.attr("to")).attr("to", iq.attr("from"));
	}

	/** The stanza sent back as an error (with its payload), with the legacy code that smack 3 shows, e.g. conflict(409). */
	static Element error(Element stanza, String type, String condition, int code) {
		Element e = stanza.copy().attr("type", "error").attr("from", stanza.attr("to")).attr("to", stanza.attr("from"));
		e.child("error", null).attr("code", String.valueOf(code)).attr("type", type).child(condition, NS_STANZAS);
		return e;
	}

	static String bare(String jid) {
		int slash = jid == null ? -1 : jid.indexOf('/');
		return jid == null ? "" : slash < 0 ? jid : jid.substring(0, slash);
	}

	/** A login name as a local part: "uid" or "uid@domain" give "uid". */
	static String user(String name) {
		return name.indexOf('@') < 0 ? name.toLowerCase() : local(name);
	}

	/** The local part, lower case; "" for a server JID. */
	static String local(String jid) {
		String bare = bare(jid);
		int at = bare.indexOf('@');
		return at < 0 ? "" : bare.substring(0, at).toLowerCase();
	}

	static String resource(String jid) {
		int slash = jid == null ? -1 : jid.indexOf('/');
		return slash < 0 ? null : jid.substring(slash + 1);
	}
}
