/*
 * Small static helpers over a Context: the screen's pixel size from display metrics, a string read
 * and write in a named private preferences file, and long or short toasts.
 */
package com.gardaza.others;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class AndroidTools {
	/** The screen's size in pixels. */
	public static Point getPoint(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/** The string under key in the preferences file name; the literal "" when it is unset. */
	public static String getSharedPreferences(Context context, String name, String key) {
		// Passing null as the default and mapping it to "" means a missing key and a stored empty
		// string read the same.
		String value = context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
		return value == null ? "" : value;
	}

	public static void setSharedPreferences(Context context, String name, String key, String value) {
		// commit writes synchronously on the calling thread and its boolean result is dropped.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void showLongText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showShortText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
