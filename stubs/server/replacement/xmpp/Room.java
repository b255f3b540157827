// Part of a stand-in replacement for the app's XMPP server (not the real server): the one group-chat room
// (XEP-0045 basics, no history). Any room JID joins it; each occupant sees the room under the JID it used.
// Called with the XmppServer lock held.
package replacement.xmpp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Room {
	private static final String NS_MUC = "http://jabber.org/protocol/muc";
	private static final String NS_MUC_USER = "http://jabber.org/protocol/muc#user";

	private final Map<Connection, Element> occupants = new LinkedHashMap<Connection, Element>(); // -> presence
	/** The bodies of every message posted to the room, oldest first (the square's history). */
	final List<String> log = new ArrayList<String>();

	/** Presence from c to roomJid/nick: joins (or updates), or leaves when unavailable. */
	void presence(Connection c, Element p, String roomJid, String nick) {
		String type = p.attr("type");
		if ("unavailable".equals(type)) {
			leave(c);
			return;
		}
		if (type != null) {
			return;
		}
		for (Connection o : new ArrayList<Connection>(occupants.keySet())) {
			if (o != c && o.nick.equals(nick)) {
				if (!o.user.equals(c.user)) {
					c.send(XmppServer.error(p, "cancel", "conflict", 409));
					return;
				}
				leave(o); // the same user from a new connection takes its nick over
			}
		}
		if (occupants.containsKey(c) && !nick.equals(c.nick)) {
			leave(c); // a new nick: leave and join again
		}
		if (!occupants.containsKey(c)) {
			c.roomJid = roomJid;
			c.nick = nick;
			for (Map.Entry<Connection, Element> o : occupants.entrySet()) {
				c.send(stamp(o.getValue(), c, o.getKey().nick, false));
			}
		}
		Element presence = new Element("presence");
		for (Object child : p.children) {
			if (!(child instanceof Element && NS_MUC.equals(((Element) child).attr("xmlns")))) {
				presence.add(child);
			}
		}
		occupants.put(c, presence);
		for (Connection o : occupants.keySet()) {
			if (o != c) {
				o.send(stamp(presence, o, nick, false));
			}
		}
		c.send(stamp(presence, c, nick, true));
	}

	void leave(Connection c) {
		if (occupants.remove(c) == null) {
			return;
		}
		Element gone = new Element("presence").attr("type", "unavailable");
		for (Connection o : occupants.keySet()) {
			o.send(stamp(gone, o, c.nick, false));
		}
		c.send(stamp(gone, c, c.nick, true));
		c.roomJid = null;
		c.nick = null;
	}

	/** A groupchat message from c; only occupants may send. */
	void message(Connection c, Element m) {
		if (occupants.containsKey(c)) {
			broadcast(c.nick, m);
		} else {
			c.send(XmppServer.error(m, "modify", "not-acceptable", 406));
		}
	}

	/** To every occupant (sender included), from room/nick. */
	void broadcast(String nick, Element m) {
		if (m.childText("body") != null) {
			log.add(m.childText("body"));
		}
		for (Connection o : occupants.keySet()) {
			o.send(m.copy().attr("from", o.roomJid + "/" + nick).attr("to", o.jid()));
		}
	}

	/** An occupant presence as one recipient sees it; status 110 marks the recipient's own. */
	private static Element stamp(Element presence, Connection to, String nick, boolean self) {
		Element e = presence.copy().attr("from", to.roomJid + "/" + nick).attr("to", to.jid());
		Element x = e.child("x", NS_MUC_USER);
		x.child("item", null).attr("affiliation", "none").attr("role", e.attr("type") == null ? "participant" : "none");
		if (self) {
			x.child("status", null).attr("code", "110");
		}
		return e;
	}
}
