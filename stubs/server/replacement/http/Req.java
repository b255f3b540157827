// Part of a stand-in replacement for the app's backend (not the real server): one request as the
// app sends it, the query and form fields (urlencoded UTF-8, or multipart with the fields in the
// platform charset and the file part last) and the uploaded file.
package replacement.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
	/** The path with its slashes collapsed, without the leading one: "app.php/User/find_member". */
	final String path;
	final Map<String, String> fields = new HashMap<String, String>();
	/** The basename of the file part's filename (the app sends its full local path). */
	String fileName;
	byte[] file;

	private Req(String path) {
		this.path = path;
	}

	/** A field's value, "" when it was not sent. */
	String get(String name) {
		String v = fields.get(name);
		return v == null ? "" : v.trim();
	}

	int num(String name) {
		return State.toInt(get(name));
	}

	/** target is the request line's target as sent, headers have lower-case names. */
	static Req read(String target, Map<String, String> headers, byte[] body) throws IOException {
		String raw = target;
		String query = null;
		int q = raw.indexOf('?');
		if (q >= 0) {
			query = raw.substring(q + 1);
			raw = raw.substring(0, q);
		}
		// the app asks for "//app.php/..." as well as "/app.php/..."
		Req r = new Req(raw.replaceAll("/+", "/").replaceAll("^/", ""));
		if (query != null) {
			r.urlencoded(query);
		}
		String type = headers.get("content-type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b >= 0) {
			r.multipart(body, type.substring(b + 9).replace("\"", "").trim());
		} else if (body.length > 0) {
			r.urlencoded(new String(body, "ISO-8859-1"));
		}
		return r;
	}

	private void urlencoded(String s) throws UnsupportedEncodingException {
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(Charset.forName("ISO-8859-1"));
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int end = next < 0 ? body.length : next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(Charset.forName("ISO-8859-1")), start);
			if (headEnd < 0 || headEnd > end) {
				break;
			}
			String head = new String(body, start, headEnd - start, Charset.forName("ISO-8859-1"));
			int from = headEnd + 4;
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (filename == null) {
				fields.put(name, new String(body, from, end - from, Charset.defaultCharset()));
			} else {
				// the app writes a CRLF after the file bytes and another before the closing delimiter
				if (end - from >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
					end -= 2;
				}
				filename = new String(filename.getBytes(Charset.forName("ISO-8859-1")), Charset.defaultCharset());
				fileName = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
				file = new byte[end - from];
				System.arraycopy(body, from, file, 0, file.length);
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
