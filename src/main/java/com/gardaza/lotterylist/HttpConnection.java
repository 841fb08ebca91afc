/*
 * Fetches a URL over HttpURLConnection and returns the body decoded in the given charset, or null.
 * Every getUrl overload ends in request. A null params sends a GET. Other params send a form POST,
 * encoded in the same charset as the reply. A non-200 status or an IOException gives null, and the
 * connection is disconnected either way.
 */
package com.gardaza.lotterylist;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls that answer the body as text, or null when the call fails.
 */
public class HttpConnection {
	/**
	 * In milliseconds. It is used for both the connect and the read limit here, and other classes
	 * reuse it as their connect limit.
	 */
	public static final int TIMEOUT = 15 * 1000;

	public String getUrl(String url) {
		return getUrl(url, "UTF-8");
	}

	public String getUrl(String url, String encoding) {
		return request(url, null, encoding);
	}

	/** Posts params, already in form form (a=1&amp;b=2). */
	public String getUrl(String url, String params, String encoding) {
		return request(url, params, encoding);
	}

	private String request(String url, String params, String encoding) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (params != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				// An unknown encoding name throws UnsupportedEncodingException, which is an
				// IOException, so it also ends in null.
				out.write(params.getBytes(encoding));
				out.close();
			}
			// Any status other than 200, including 204, gives null rather than an empty string.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(readAll(connection.getInputStream()), encoding);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Closes the stream it reads, so the caller must not use it afterwards.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
