package com.evnoza.crop;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class StreamUtils {

	/**
	 * Closes both streams, either of which may be null, ignoring failures.
	 */
	public static void closeQuietly(Closeable in, Closeable out) {
		Closeable[] streams = { in, out };
		for (Closeable stream : streams) {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
