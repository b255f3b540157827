/*
 * Lazily builds the one Apache HttpClient that every HttpRequest fetches in its constructor. The
 * private constructor sets HTTP/1.1, UTF-8, expect-continue and 15-second timeouts, and registers
 * http on port 80 and https on port 443. It stores the client in the static field; getClient is
 * synchronized, so only the first caller builds it.
 */
package com.evnoza.net;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClientHolder {
	private HttpParams params = new BasicHttpParams();
	private ClientConnectionManager connManager;
	private static HttpClient client;

	private HttpClientHolder() {
		// set version
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		// set charset
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);

		// Three 15000 ms limits: waiting for a pooled connection, opening the socket, and each
		// socket read.
		ConnManagerParams.setTimeout(params, 15000);

		HttpConnectionParams.setConnectionTimeout(params, 15000);

		HttpConnectionParams.setSoTimeout(params, 15000);

		SchemeRegistry schemeRegistry = new SchemeRegistry();

		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		// A thread-safe connection manager lets requests running on several threads share this
		// single client.
		connManager = new ThreadSafeClientConnManager(params, schemeRegistry);

		client = new DefaultHttpClient(connManager, params);
		
	}

	public synchronized static HttpClient getClient() {
		// The constructor runs only for its side effect of assigning the static client; the new
		// instance itself is discarded.
		if (client == null)
			new HttpClientHolder();
		return client;
	}
}
