package com.gardaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.content.DialogInterface;

import com.gardaza.chart.BaseChartActivity;
import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.tabhost.BaseStartActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import com.gardaza.lotterylist.LotteryLab;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubservice.LotteryService;

/** What the host does for the app in runs and tests: the service stand-in, the looper, services, screenshots. */
public final class AppHost {
	public static LotteryService service;
	public static ServiceController<SocketService> socketService;

	private AppHost() {
	}

	/** Starts the lottery service stand-in once and points every http:// and https:// URL at it. */
	public static synchronized LotteryService lotteryService() throws Exception {
		if (service == null) {
			service = new LotteryService(7);
			int port = service.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("https.proxyPort", String.valueOf(service.startSecure()));
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("javax.net.ssl.trustStore", service.keyStore().getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", LotteryService.KEY_STORE_PASSWORD);
			System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		}
		return service;
	}

	/** Clears the app's process-wide state, as a new process would have it. */
	public static void newProcess() throws Exception {
		setStatic(LotteryLab.class, "sLotteryLab", null);
		setStatic(LotteryLab.class, "sLastPeriod", 0);
		setStatic(LotteryLab.class, "sLastMissPeriod", 0);
		setStatic(Settings.class, "sSettings", null);
		Settings.sUserId = 0;
		Settings.mSocketUserID = 0;
		Settings.LOGIN = 0;
		Settings.VIP = 0;
		Settings.sIsChecked = false;
		for (int i = 1; i <= 7; i++) {
			setStatic(Class.forName("com.gardaza.miss.MissFragment" + i), "sMissInfos", null);
		}
		BaseChartActivity.sActivityVector.clear();
		endProcess();
		hostSocketService();
	}

	/** Stops the SocketService timer of the run before. */
	public static void endProcess() {
		if (socketService != null) {
			socketService.destroy();
			socketService = null;
		}
		if (service != null) {
			service.dropListeners();
		}
		SocketService.sIsServerConnected = false;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Lets bindService reach a real SocketService, as Android creates it on a bind. */
	public static SocketService hostSocketService() {
		if (socketService != null) {
			return socketService.get();
		}
		Application app = RuntimeEnvironment.getApplication();
		// the host plays the app's sounds: a second each
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// registered before create(), which runs the main looper: a bind still queued there finds it
		socketService = Robolectric.buildService(SocketService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class),
				socketService.get().onBind(new Intent(app, SocketService.class)));
		socketService.create();
		return socketService.get();
	}

	/** Registers mobile with password on the stand-in, the way the sign-up screen does. */
	public static void registerAccount(String mobile, String password) throws Exception {
		HttpConnection http = new HttpConnection();
		String asmx = "https://a.lottery.example/LotteryService.asmx/";
		http.getUrl(asmx + "StationSignup1?mobile=" + mobile);
		http.getUrl(asmx + "StationSignup2", "mobile=" + mobile + "&rndKey=" + lotteryService().codeFor(mobile)
				+ "&password=" + password, "UTF-8");
	}

	/** The next activity the app started, or null. */
	public static Intent nextStartedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Launches the start screen and runs the app until it opens a chart; answers that chart's intent. */
	public static Intent launch(boolean firstLaunch) {
		Robolectric.buildActivity(BaseStartActivity.class).setup();
		if (firstLaunch) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		Intent[] next = new Intent[1];
		idleUntil("the first chart", 120000, () -> (next[0] = nextStartedActivity()) != null);
		return next[0];
	}

	/** Builds the activity an intent names, as the host does. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper in small steps until the condition holds. */
	public static void idleUntil(String what, long timeoutMs, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for the given time. */
	public static void idleFor(long ms) {
		long end = System.currentTimeMillis() + ms;
		idleUntil("time", ms + 1000, () -> System.currentTimeMillis() >= end);
	}

	public static File screenshot(Activity activity, String name) throws IOException {
		return screenshot(activity.getWindow().getDecorView(), name);
	}

	public static File screenshot(Dialog dialog, String name) throws IOException {
		return screenshot(dialog.getWindow().getDecorView(), name);
	}

	/** Draws the view into target/screens/name.png. */
	public static File screenshot(View view, String name) throws IOException {
		int width = view.getWidth() > 0 ? view.getWidth() : 1920;
		int height = view.getHeight() > 0 ? view.getHeight() : 1080;
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
