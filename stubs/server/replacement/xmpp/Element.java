// Part of a stand-in replacement for the app's XMPP server (not the real server): an XML element as read from
// or written to a stream (name, attributes in order, children that are elements or text).
package replacement.xmpp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Element {
	final String name;
	final Map<String, String> attrs = new LinkedHashMap<String, String>();
	final List<Object> children = new ArrayList<Object>();

	Element(String name) {
		this.name = name;
	}

	/** Element with the namespace attribute set, as most payloads need. */
	static Element ns(String name, String xmlns) {
		return new Element(name).attr("xmlns", xmlns);
	}

	String attr(String key) {
		return attrs.get(key);
	}

	Element attr(String key, String value) {
		if (value == null) {
			attrs.remove(key);
		} else {
			attrs.put(key, value);
		}
		return this;
	}

	Element add(Object child) {
		children.add(child);
		return this;
	}

	/** Adds and returns a new child element. */
	Element child(String name, String xmlns) {
		Element e = new Element(name);
		if (xmlns != null) {
			e.attr("xmlns", xmlns);
		}
		children.add(e);
		return e;
	}

	/** First child element with that name (any namespace), or null. */
	Element first(String name) {
		for (Object o : children) {
			if (o instanceof Element && ((Element) o).name.equals(name)) {
				return (Element) o;
			}
		}
		return null;
	}

	/** First child element of that namespace (any name), or null: the payload of an IQ. */
	Element firstNs(String xmlns) {
		for (Object o : children) {
			if (o instanceof Element && xmlns.equals(((Element) o).attr("xmlns"))) {
				return (Element) o;
			}
		}
		return null;
	}

	List<Element> elements() {
		List<Element> list = new ArrayList<Element>();
		for (Object o : children) {
			if (o instanceof Element) {
				list.add((Element) o);
			}
		}
		return list;
	}

	String text() {
		StringBuilder sb = new StringBuilder();
		for (Object o : children) {
			if (o instanceof String) {
				sb.append((String) o);
			}
		}
		return sb.toString();
	}

	/** Text of the named child, or null when there is no such child. */
	String childText(String name) {
		Element e = first(name);
		return e == null ? null : e.text();
	}

	/** Copy with its own attributes (children are shared), so from/to can be changed per recipient. */
	Element copy() {
		Element e = new Element(name);
		e.attrs.putAll(attrs);
		e.children.addAll(children);
		return e;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	void write(StringBuilder sb) {
		sb.append('<').append(name);
		for (Map.Entry<String, String> a : attrs.entrySet()) {
			sb.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
		}
		if (children.isEmpty()) {
			sb.append("/>");
			return;
		}
		sb.append('>');
		for (Object o : children) {
			if (o instanceof Element) {
				((Element) o).write(sb);
			} else {
				sb.append(escape((String) o));
			}
		}
		sb.append("</").append(name).append('>');
	}

	static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
