package com.evnoza.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;

import com.evnoza.payment.Base64Codec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

public class HttpRequest{
	private HttpPost post;
	private String url;
	private List params;
	private byte[] responseBody;
	private int statusCode;
	private boolean cancelled = false;
    private boolean started = false;
    private boolean result = false;
    private HttpClient client ;
	
	public HttpRequest(){
		client = HttpClientHolder.getClient();
	}
	
	protected void setRequest(String u,List nvp,int parser){
		try {
			if (u != null && !u.trim().equals("")) {
				url = u;
			}else{
				throw new Exception("url can not null");
			}
			params = nvp;
		} catch (Exception e) {
			throw HttpRequest.<RuntimeException>sneakyThrow(e);
		}
	}
	
	protected int execute(){
		
		if(url==null||url.trim().equals(""))
			return 1;
		if (cancelled)
			return 10;
		URI uri;
		try {
			uri = URI.create(url);

		} catch (Exception e) {
			// the uri is malformed
			e.printStackTrace();
			return 2;
		}
		if (cancelled)
			return 10;
		// init the post request
		post = new HttpPost(uri);
		
		post.setHeader("Authorization", "Basic "
				+ Base64Codec.encode("YOUR_API_KEY:YOUR_API_SECRET".getBytes()));

		try {
			UrlEncodedFormEntity urlEntity = new UrlEncodedFormEntity(params,
					"UTF-8");
			post.setEntity(urlEntity); // call the set entity
		} catch (UnsupportedEncodingException e) {
			// the post param is unsupported
			e.printStackTrace();
			return 3;
		}

		if (cancelled) {
			return 10;
		}
		// execute the request
		HttpResponse response = null; // the response
		try {
			response = client.execute(post);
		} catch (Exception e) {
			e.printStackTrace();
			return 4;
		}

		if (cancelled) {
			return 10;
		}

		if (response == null) {
			return 4;
		}

		// get the status code
		statusCode = response.getStatusLine().getStatusCode();
		if (200 != statusCode) {
			post.abort(); // release the connection
			return 5;
		}

		if (cancelled) {
			return 10;
		}
		// read the response if there was any
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			final InputStream is = response.getEntity().getContent();
			final byte[] buff = new byte[1024];
			try {
				do {// 1 read the stream
					int len = is.read(buff, 0, buff.length);
					if (-1 == len) {
						baos.flush();
						baos.close();
						break;
					}
					baos.write(buff, 0, len);
				} while (true);
			} catch (Exception e) {
				e.printStackTrace();
				post.abort(); // release the connection
				return 6;
			}
			
			is.close(); // 2 close the stream
		
			post.abort(); // 3 release the connection

		} catch (Exception e) {
			// something is wrong while reading the response
			e.printStackTrace();
			return 6;
		}
		try {

			responseBody = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 8;
	
		
	}
	
	protected byte[] getResponseBody() {
		return responseBody;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
