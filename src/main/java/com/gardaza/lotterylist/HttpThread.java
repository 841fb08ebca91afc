package com.gardaza.lotterylist;

import android.content.Context;
import android.os.Handler;

import com.gardaza.others.Settings;
import com.gardaza.tabhost.LoadAllDialog;
import com.gardaza.utils.Common1;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Downloads on a thread of their own, each call on a new one except getLottery2, answering on the
 * handler (which may be null) with the codes its caller handles.
 */
public class HttpThread {
	/** The download and history codes are the ones LoadAllDialog, their receiver, handles. */
	public static final int MSG_LENGTH = LoadAllDialog.MSG_MISS_LENGTH;
	public static final int MSG_LOADING = LoadAllDialog.MSG_MISS_LOADING;
	public static final int MSG_LOAD_ERROR = LoadAllDialog.MSG_MISS_LOAD_ERROR;
	public static final int MSG_FILE_SAVED = 1;
	public static final int MSG_LOTTERY_LOAD_ERROR = LoadAllDialog.MSG_LOTTERY_LOAD_ERROR;
	public static final int MSG_LOTTERY_LOADED = LoadAllDialog.MSG_LOTTERY_LOADED;
	private static final int HISTORY_DAYS = 10;

	private Handler mHandler;
	private Context mContext;

	public HttpThread(Handler handler, Context context) {
		mHandler = handler;
		mContext = context.getApplicationContext();
	}

	private void send(int what, Object obj) {
		if (mHandler != null) {
			mHandler.obtainMessage(what, obj).sendToTarget();
		}
	}

	/** Saves the image as the app file name; sends nothing. */
	public void getImage(final String name, final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					download(url, mContext.openFileOutput(name, Context.MODE_PRIVATE), false);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** Saves the app file name, reporting MSG_LENGTH and each chunk as MSG_LOADING, then sends what; MSG_LOAD_ERROR on failure. */
	public void getUrlBytes(final String name, final int what, final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					download(url, mContext.openFileOutput(name, Context.MODE_PRIVATE), true);
					send(what, null);
				} catch (IOException e) {
					e.printStackTrace();
					send(MSG_LOAD_ERROR, null);
				}
			}
		}).start();
	}

	/** Saves the file at path, then sends MSG_FILE_SAVED. */
	public void getUrlBytes_v2(final String path, final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					download(url, new FileOutputStream(path), false);
					send(MSG_FILE_SAVED, null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void download(String url, OutputStream out, boolean progress) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(HttpConnection.TIMEOUT);
			connection.setReadTimeout(HttpConnection.TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			if (progress) {
				send(MSG_LENGTH, connection.getContentLength());
			}
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				if (progress) {
					send(MSG_LOADING, n);
				}
			}
			in.close();
		} finally {
			out.close();
			connection.disconnect();
		}
	}

	/** The packed draws of one date (yyMMdd), or null when the service cannot be read. */
	private static int[] getLotteryNumbers(int type, String date) {
		String s = new HttpConnection().getUrl(Settings.WEB_SERVICE_URL
				+ "/GetLotteryNumbers?lotteryId=" + type + "&date=" + date);
		if (s == null) {
			return null;
		}
		String list = Common1.getXmlStringResult(s, null);
		if (list == null) {
			return null;
		}
		if (list.length() == 0) {
			return new int[0];
		}
		String[] items = list.split(",");
		int[] numbers = new int[items.length];
		for (int i = 0; i < items.length; i++) {
			numbers[i] = Integer.parseInt(items[i].trim());
		}
		return numbers;
	}

	/** Loads today's draws and those of the 10 days before into the lab, oldest first; then MSG_LOTTERY_LOADED, or MSG_LOTTERY_LOAD_ERROR. */
	public void getLottery(final int type) {
		new Thread(new Runnable() {
			public void run() {
				SimpleDateFormat format = new SimpleDateFormat("yyMMdd", Locale.CHINA);
				LotteryLab lab = LotteryLab.get(mContext);
				long now = System.currentTimeMillis();
				try {
					for (int day = HISTORY_DAYS; day >= 0; day--) {
						String date = format.format(new Date(now - day * 24L * 3600 * 1000));
						int[] numbers = getLotteryNumbers(type, date);
						if (numbers == null) {
							send(MSG_LOTTERY_LOAD_ERROR, null);
							return;
						}
						for (int packed : numbers) {
							int code = packed / 100;
							lab.addBatchLottery3(Integer.parseInt(date) * 100 + packed % 100,
									code >> 12 & 0xF, code >> 8 & 0xF, code >> 4 & 0xF, code & 0xF);
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					send(MSG_LOTTERY_LOAD_ERROR, null);
					return;
				}
				send(MSG_LOTTERY_LOADED, null);
			}
		}).start();
	}

	/**
	 * Fetches the draws of date (yyMMdd) into the database and the lab on the caller's thread, and
	 * returns when they are in, so that the caller's update that follows shows them.
	 */
	public void getLottery2(int type, int date) {
		try {
			int[] numbers = getLotteryNumbers(type, String.format(Locale.US, "%06d", date));
			if (numbers != null) {
				DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
				databaseHelper.batchInsertLottery2(date, numbers);
				databaseHelper.close();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
