package com.gardaza.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.util.Xml;

import com.gardaza.others.Settings;
import com.gardaza.others.Update;
import com.gardaza.tabhost.BaseStartActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Shared helpers: number texts, hashing, sizes, the web-service answers, the app's version and
 * the reset and restart of the whole app.
 */
public class Common1 {
	/** NUMBER_STRING[i] is i in two digits, 0 to 12. */
	public static final String[] NUMBER_STRING = new String[13];
	/** NUMBER_STRING2[i] is i as it is, 0 to 21. */
	public static final String[] NUMBER_STRING2 = new String[22];
	public static final DecimalFormat sDecimalFormat = new DecimalFormat("00");

	static {
		for (int i = 0; i < NUMBER_STRING.length; i++) {
			NUMBER_STRING[i] = sDecimalFormat.format(i);
		}
		for (int i = 0; i < NUMBER_STRING2.length; i++) {
			NUMBER_STRING2[i] = String.valueOf(i);
		}
	}

	/** Lowercase hex MD5 of the UTF-8 bytes. */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static int byteToInt(byte b) {
		return b & 0xFF;
	}

	/** The number of ways to choose k of n, 0 when k is out of 0..n. */
	public static int combination(int n, int k) {
		if (k < 0 || k > n) {
			return 0;
		}
		long result = 1;
		for (int i = 1; i <= k; i++) {
			result = result * (n - k + i) / i;
		}
		return (int) result;
	}

	public static float dip2px(Context context, float dip) {
		return dip * context.getResources().getDisplayMetrics().density;
	}

	public static float px2dip(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().density;
	}

	/** Scales a size made for a 1080-pixel-high screen to this screen's height. */
	public static float changePx2Px(int px) {
		return Settings.screenHeight * px / 1080.0F;
	}

	/** The width, in dip, that a chart row spans: the screen's height when the layout is turned. */
	public static float getHeightDip(Context context) {
		android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int px = Settings.getLayoutDirection(context) == 0 ? dm.widthPixels : dm.heightPixels;
		return px2dip(context, px);
	}

	public static String getDeviceId(Context context) {
		String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** A new positive id for this install. */
	public static long getUID() {
		return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE | 1;
	}

	public static String getVerion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getVerionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** The text of the one element of a web-service answer, or null when there is none. */
	private static String getXmlValue(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml.trim()));
			boolean inElement = false;
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					inElement = true;
				} else if (type == XmlPullParser.TEXT && inElement) {
					return parser.getText().trim();
				} else if (type == XmlPullParser.END_TAG) {
					return "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getXmlStringResult(String xml, String defaultValue) {
		String value = getXmlValue(xml);
		return value == null ? defaultValue : value;
	}

	public static int getXmlIntResult(String xml, int defaultValue) {
		try {
			return Integer.parseInt(getXmlValue(xml));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static Date getXmlDateResult(String xml, Date defaultValue) {
		String value = getXmlValue(xml);
		if (value == null) {
			return defaultValue;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(value);
		} catch (ParseException e) {
			return defaultValue;
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when this app's process is not in the foreground. */
	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static void setUmengChannel(Context context) {
		try {
			Settings.UMENG_CHANNEL = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/** The 检查更新 choice: looks for a newer version for this activity. */
	public static void checkUpdate(FragmentActivity activity) {
		new Update().checkUpdate(activity, activity, true);
	}

	/** Clears the settings and starts the app anew. */
	public static void reset(Context context) {
		Settings.get().reset(context);
		restart(context);
	}

	/** Opens the start screen in a new task and ends this process. */
	public static void restart(Context context) {
		Intent intent = new Intent(context, BaseStartActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
