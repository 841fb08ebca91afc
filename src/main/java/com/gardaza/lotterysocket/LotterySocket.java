package com.gardaza.lotterysocket;

import android.os.Handler;

import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.lotterylist.SocketService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The lottery service's listen stream. One message a line: OK, NOOP, ADD period:content:md5 and
 * KEYERR, each handed to the handler with SocketService's codes.
 */
public class LotterySocket {
	/** SocketService handles this as a key error. */
	public static final int MSG_KEY_ERROR = 7;
	/** The service sends NOOP every 30 s; a stream silent for longer than this is dead. */
	private static final int READ_TIMEOUT = 100 * 1000;

	private static LotterySocket sLotterySocket = null;
	private HttpURLConnection mConnection;

	public static synchronized LotterySocket get() {
		if (sLotterySocket == null) {
			sLotterySocket = new LotterySocket();
		}
		return sLotterySocket;
	}

	/**
	 * Blocks while connected. Returns 0 when the stream ends (after sending 3), -1 when it cannot
	 * connect (after sending 2), 1 when a newer connect took over (it then sends nothing more).
	 */
	public int connect(Handler handler, int userId, String password, int clientType, int lotteryType,
			String serviceUrl) {
		HttpURLConnection connection;
		BufferedReader reader;
		try {
			connection = (HttpURLConnection) new URL(serviceUrl + "/Listen").openConnection();
			synchronized (this) {
				mConnection = connection;
			}
			connection.setConnectTimeout(HttpConnection.TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String params = "userId=" + userId + "&password=" + URLEncoder.encode(password, "UTF-8")
					+ "&clientType=" + clientType + "&lotteryId=" + lotteryType;
			OutputStream out = connection.getOutputStream();
			out.write(params.getBytes(StandardCharsets.UTF_8));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
			handler.obtainMessage(SocketService.MSG_SOCKET_CONNECT_FAILED, null).sendToTarget();
			return -1;
		}
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				synchronized (this) {
					if (mConnection != connection) {
						return 1;
					}
				}
				line = line.trim();
				if (line.equals("OK")) {
					handler.obtainMessage(SocketService.MSG_SOCKET_CONNECTED, null).sendToTarget();
				} else if (line.equals("NOOP")) {
					handler.obtainMessage(SocketService.MSG_SOCKET_NOOP, null).sendToTarget();
				} else if (line.startsWith("ADD ")) {
					handler.obtainMessage(SocketService.MSG_SOCKET_ADD, line.substring(4)).sendToTarget();
					handler.obtainMessage(SocketService.MSG_SOCKET_UPDATE, null).sendToTarget();
				} else if (line.equals("KEYERR")) {
					handler.obtainMessage(MSG_KEY_ERROR, null).sendToTarget();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			connection.disconnect();
		}
		handler.obtainMessage(SocketService.MSG_SOCKET_CLOSED, null).sendToTarget();
		return 0;
	}
}
