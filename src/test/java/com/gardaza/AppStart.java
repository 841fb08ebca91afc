package com.gardaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.gardaza.chart.BaseChartActivity;
import com.gardaza.tabhost.BaseStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the app from its launcher as a new user on a first launch,
 * against the lottery service stand-in, and saves a PNG of each screen in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void firstLaunch() throws Exception {
		AppHost.lotteryService();
		AppHost.newProcess();
		Activity start = Robolectric.buildActivity(BaseStartActivity.class).setup().get();
		show(start, "1-start");
		AlertDialog orientation = ShadowAlertDialog.getLatestAlertDialog();
		AppHost.screenshot(orientation, "2-orientation-dialog");
		System.out.println("dialog: " + shadowOf(orientation).getMessage());
		orientation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Single-element arrays let the lambda store results that the test reads afterwards.
		Intent[] next = new Intent[1];
		int[] shot = { 0 };
		AppHost.idleUntil("the first chart screen", 240000, () -> {
			next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// The counter only advances on polls where no activity has started and a dialog is up;
			// the old value 10 matches first, saving 3-loading-11, then every 50th such poll,
			// saving 3-loading-61, 3-loading-111 and so on.
			if (next[0] == null && ShadowDialog.getLatestDialog() != null && shot[0]++ % 50 == 10) {
				try {
					AppHost.screenshot(ShadowDialog.getLatestDialog(), "3-loading-" + shot[0]);
				} catch (Exception e) {
					// Wrapped because a BooleanSupplier cannot throw the checked IOException.
					throw new RuntimeException(e);
				}
			}
			return next[0] != null;
		});
		Class<? extends Activity> chart = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		Activity first = Robolectric.buildActivity(chart, next[0]).setup().get();
		// Gives the chart 1.5 s of looper time to load and draw before the screenshot.
		AppHost.idleFor(1500);
		show(first, "4-first-chart");
		System.out.println("first chart screen is a BaseChartActivity: " + (first instanceof BaseChartActivity));
	}

	private static void show(Activity activity, String name) throws Exception {
		System.out.println("showing " + activity.getClass().getName() + " -> " + AppHost.screenshot(activity, name));
	}
}
