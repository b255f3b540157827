/*
 * Downloads an update package on a background thread. run sends one HTTP GET and streams the
 * response body into update.apk on external storage in 1 KB chunks. On success it hands the saved
 * path and the dialog to SlidingActivity.onDownloadComplete, which posts the install step back to
 * the UI thread. Protocol and I/O failures are only printed, so no install starts.
 */
package com.dorvefen.slidingmenu.activity;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
	final SlidingActivity activity;
	private final String url;
	private final DialogInterface dialog;
	ApkDownloadThread(SlidingActivity SlidingActivity, String url,DialogInterface dialog) {
		super();
		activity = SlidingActivity;
		this.url = url;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Running total of bytes written, summed from each chunk's numRead.
		long readed = 0;
		HttpClient localHttpClient = new DefaultHttpClient();
		HttpGet localHttpGet = new HttpGet(url);
		try {
			HttpResponse localHttpResponse = localHttpClient
					.execute(localHttpGet);
			HttpEntity localHttpEntity = localHttpResponse.getEntity();
			long size = localHttpEntity.getContentLength();
			InputStream localInputStream = localHttpEntity.getContent();
			FileOutputStream fos = null;
			File file = null;
			try {
			if (localInputStream != null) {
				file = new File(Environment.getExternalStorageDirectory(),
						"update.apk");
				fos = new FileOutputStream(file);
				byte buf[] = new byte[1024];
				// Copies until read returns -1 at end of stream. Each write uses numRead, so a
				// short final chunk does not carry stale bytes left in the buffer.
				do {
					int numRead = localInputStream.read(buf);
					if (numRead == -1) {
						break;
					}
					fos.write(buf, 0, numRead);
					readed += numRead;
				} while (true);
			}
			fos.flush();
			if (fos != null) {
				fos.close();
			}
			// Called on this worker thread; the activity posts the dismiss and the install to its
			// Handler.
			activity.onDownloadComplete(file.getPath(), dialog);
			} finally {
				// The nested finally closes the input stream even if closing the file stream
				// throws.
				try {
					if (fos != null) {
						fos.close();
					}
				} finally {
					if (localInputStream != null) {
						localInputStream.close();
					}
				}
			}
		} catch (ClientProtocolException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
