// Part of a stand-in replacement for the app's XMPP server (not the real server): a tiny reader for an XMPP
// stream. It hands out the stream header, then one whole stanza (element at depth 1) at a time.
package replacement.xmpp;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;

class XmlReader {
	/** Returned by {@link #next()} for the client's closing stream tag. */
	static final Element STREAM_END = new Element("/stream:stream");

	private final Reader in;
	private int peeked = -1;

	XmlReader(Reader in) {
		this.in = in;
	}

	/**
	 * The next thing at the top of the stream: the stream header (an element named "stream:stream" without
	 * children), a complete stanza, or {@link #STREAM_END}. Whitespace (keep-alives), XML declarations and
	 * comments between stanzas are skipped.
	 */
	Element next() throws IOException {
		while (true) {
			int c = read();
			if (c != '<') {
				continue; // whitespace between stanzas
			}
			c = read();
			if (c == '?') {
				skipPast("?>");
			} else if (c == '!') {
				skipPast("-->");
			} else if (c == '/') {
				readUntil('>');
				return STREAM_END;
			} else {
				peeked = c;
				Element e = new Element(readName());
				boolean empty = readAttributes(e);
				if (e.name.equals("stream:stream") || e.name.equals("stream")) {
					return e;
				}
				if (!empty) {
					readContent(e);
				}
				return e;
			}
		}
	}

	private void readContent(Element parent) throws IOException {
		StringBuilder text = new StringBuilder();
		while (true) {
			int c = read();
			if (c != '<') {
				text.append((char) c);
				continue;
			}
			if (text.length() > 0) {
				parent.add(decode(text.toString()));
				text.setLength(0);
			}
			c = read();
			if (c == '/') {
				readUntil('>');
				return;
			} else if (c == '!') {
				if (read() == '[') { // <![CDATA[ ... ]]>
					readUntil('[');
					parent.add(readUntil("]]>"));
				} else {
					skipPast("-->");
				}
			} else if (c == '?') {
				skipPast("?>");
			} else {
				peeked = c;
				Element child = new Element(readName());
				if (!readAttributes(child)) {
					readContent(child);
				}
				parent.add(child);
			}
		}
	}

	/** Reads attributes up to the end of the start tag; true when the tag was empty ("/>"). */
	private boolean readAttributes(Element e) throws IOException {
		while (true) {
			int c = read();
			if (c == '>') {
				return false;
			} else if (c == '/') {
				readUntil('>');
				return true;
			} else if (!Character.isWhitespace(c)) {
				peeked = c;
				String key = readName();
				int q = read();
				while (q != '"' && q != '\'') {
					q = read(); // skips '=' and spaces
				}
				e.attr(key, decode(readUntil((char) q)));
			}
		}
	}

	private String readName() throws IOException {
		StringBuilder sb = new StringBuilder();
		while (true) {
			int c = read();
			if (Character.isWhitespace(c) || c == '>' || c == '/' || c == '=') {
				peeked = c;
				return sb.toString();
			}
			sb.append((char) c);
		}
	}

	private String readUntil(char end) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c = read(); c != end; c = read()) {
			sb.append((char) c);
		}
		return sb.toString();
	}

	private String readUntil(String end) throws IOException {
		StringBuilder sb = new StringBuilder();
		while (!endsWith(sb, end)) {
			sb.append((char) read());
		}
		return sb.substring(0, sb.length() - end.length());
	}

	private void skipPast(String end) throws IOException {
		readUntil(end);
	}

	private static boolean endsWith(StringBuilder sb, String end) {
		int n = sb.length() - end.length();
		return n >= 0 && sb.indexOf(end, n) == n;
	}

	private int read() throws IOException {
		int c = peeked;
		if (c >= 0) {
			peeked = -1;
			return c;
		}
		c = in.read();
		if (c < 0) {
			throw new EOFException("stream closed");
		}
		return c;
	}

	static String decode(String s) {
		if (s.indexOf('&') < 0) {
			return s;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			int semi = s.indexOf(';', i);
			if (c != '&' || semi < 0) {
				sb.append(c);
				i++;
				continue;
			}
			String ent = s.substring(i + 1, semi);
			if (ent.equals("lt")) {
				sb.append('<');
			} else if (ent.equals("gt")) {
				sb.append('>');
			} else if (ent.equals("amp")) {
				sb.append('&');
			} else if (ent.equals("quot")) {
				sb.append('"');
			} else if (ent.equals("apos")) {
				sb.append('\'');
			} else if (ent.startsWith("#x")) {
				sb.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
			} else if (ent.startsWith("#")) {
				sb.appendCodePoint(Integer.parseInt(ent.substring(1)));
			} else {
				sb.append('&').append(ent).append(';');
			}
			i = semi + 1;
		}
		return sb.toString();
	}
}
