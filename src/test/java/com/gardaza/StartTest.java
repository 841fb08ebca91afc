package com.gardaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.chart.ChartFrontAreaBasic;
import com.gardaza.chart.WebChartActivity;
import com.gardaza.lotterylist.LotteryLab;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** First launch, later launch, and the start dialogs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppHost.lotteryService();
		AppHost.newProcess();
	}

	@After
	public void tearDown() {
		// Destroys this test's SocketService, so its timer does not run on into the next test.
		AppHost.endProcess();
	}

	private int databaseCount() {
		// Opened read-only straight from the file, so the count is what was written to disk, not
		// what the lab holds.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("lottery.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = db.rawQuery("select count(*) from lottery", null)) {
			cursor.moveToFirst();
			return cursor.getInt(0);
		} finally {
			db.close();
		}
	}

	@Test
	public void firstLaunchLoadsTheHistoryAndOpensTheWebChart() throws Exception {
		// true presses the first dialog's positive button, which the next assertion shows stores
		// portrait.
		Intent chart = AppHost.launch(true);

		assertEquals("portrait", AndroidTools.getSharedPreferences(app, "config", "Orientation"));
		assertEquals(WebChartActivity.class.getName(), chart.getComponent().getClassName());
		assertEquals(0, chart.getIntExtra(WebChartActivity.EXTRA_WEB_NUMBER, -1));
		int draws = AppHost.service.draws().size();
		assertEquals(draws, LotteryLab.get(app).getLotterys().size());
		assertEquals(draws, databaseCount());
		assertEquals(AppHost.service.draws().get(draws - 1).period, LotteryLab.getLastPeriod());
		assertEquals(31776 * 4, app.getFileStreamPath("miss.dat").length());
		assertTrue(app.getFileStreamPath("splash_1_portrait_TV.png").length() > 0);
		assertTrue(app.getFileStreamPath("splash_1_landscape_TV.png").length() > 0);
		assertEquals(SocketService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(1, Settings.get().getApplicationStartCount());
	}

	@Test
	public void laterLaunchReadsTheDatabaseLogsInAndOpensTheSavedChart() throws Exception {
		AppHost.registerAccount("13900000001", "secret1");
		AppHost.launch(true);
		AndroidTools.setSharedPreferences(app, "login", "username", "13900000001");
		AndroidTools.setSharedPreferences(app, "login", "password", "secret1");
		// With startNum 3 saved, the later launch opens ChartFrontAreaBasic rather than the web
		// chart.
		AndroidTools.setSharedPreferences(app, "config", "startNum", "3");
		Settings.get().setStartState(2, app);
		int draws = databaseCount();

		AppHost.newProcess();
		// false: no first-launch dialog is clicked, since a later launch is expected to go
		// straight to a chart.
		Intent chart = AppHost.launch(false);

		assertEquals(ChartFrontAreaBasic.class.getName(), chart.getComponent().getClassName());
		assertEquals(draws, LotteryLab.get(app).getLotterys().size());
		assertTrue(Settings.sUserId >= 1000);
		assertEquals(Settings.sUserId, Settings.mSocketUserID);
		// The start count carries over from the first launch through the saved settings, so it is
		// now 2.
		assertEquals(2, Settings.get().getApplicationStartCount());
	}

	@Test
	public void laterLaunchShowsTheSavedSplashImage() throws Exception {
		AppHost.launch(true);
		Settings.get().setStartState(2, app);
		AppHost.newProcess();
		BaseStartActivity start = Robolectric.buildActivity(BaseStartActivity.class).setup().get();
		LinearLayout view = start.findViewById(com.gardaza.J7.R.id.view);
		// A BitmapDrawable background shows the splash image saved by the first launch was loaded.
		assertTrue(view.getBackground() instanceof BitmapDrawable);
		// lets the launch end here, not in the next test
		AppHost.idleUntil("the chart", 60000, () -> AppHost.nextStartedActivity() != null);
	}

	private static String loadingMessage() {
		// Returns "" when the latest dialog is not a ProgressDialog, so the idle conditions can
		// poll it safely.
		return ShadowDialog.getLatestDialog() instanceof ProgressDialog
				? String.valueOf(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage()) : "";
	}

	private void clickUpright() {
		Robolectric.buildActivity(BaseStartActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aMissInfoAnswerThatIsNotJsonStopsWithItsMessage() throws Exception {
		AppHost.service.breakPath("/data_j7/miss_info.json", "<html>maintenance</html>");
		try {
			clickUpright();
			AppHost.idleUntil("the format error", 20000, () -> "遗漏数据信息格式错误，请重启应用".equals(loadingMessage()));
		} finally {
			AppHost.service.mend("/data_j7/miss_info.json");
		}
	}

	@Test
	public void aFailedBaselineDownloadIsRetried() throws Exception {
		// The baseline's name carries today's date as yyMMdd, so the path broken here is the one
		// this run will request.
		String baseline = "/data_j7/miss_scj7_" + new SimpleDateFormat("yyMMdd", Locale.CHINA).format(new Date()) + ".dat";
		AppHost.service.breakPath(baseline, null);
		try {
			clickUpright();
			AppHost.idleUntil("the retry message", 20000, () -> "数据下载出错，5秒后重试……".equals(loadingMessage()));
		} finally {
			// Mending before waiting on lets the retry after the 5-second message succeed.
			AppHost.service.mend(baseline);
		}
		AppHost.idleUntil("the first chart", 60000, () -> AppHost.nextStartedActivity() != null);
		// A full-length miss.dat shows the retried download was used to build the miss state.
		assertEquals(31776 * 4, app.getFileStreamPath("miss.dat").length());
	}

	@Test
	public void checkForUpdatesFromTheStartDialogShowsTheNewVersion() throws Exception {
		AppHost.service.setVersion("1.1", 2, 1);
		try {
			// Start state 1 with a saved orientation makes the start screen show the dialog that
			// has the 检查更新 button.
			Settings.get().setStartState(1, app);
			AndroidTools.setSharedPreferences(app, "config", "Orientation", "portrait");
			BaseStartActivity start = Robolectric.buildActivity(BaseStartActivity.class).setup().get();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			AppHost.idleUntil("the update dialog", 20000, () -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(com.gardaza.J7.R.id.text_info) != null);
			// Passes when the update dialog has no owner, or when it is owned by this start
			// screen.
			assertEquals(start, ShadowDialog.getLatestDialog().getOwnerActivity() == null ? start
					: ShadowDialog.getLatestDialog().getOwnerActivity());
			String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(com.gardaza.J7.R.id.text_info)).getText().toString();
			assertTrue(info, info.startsWith("最新版本: 1.1\n当前版本: 1.0"));
		} finally {
			AppHost.service.setVersion("1.0", 1, 1);
		}
	}

	@Test
	public void aCrashedStartOffersToReset() throws Exception {
		// A start count of 3 with start state 1 makes the start screen show the crashed-start
		// dialog.
		Settings.get().setApplicationStartCount(3, app);
		Settings.get().setStartState(1, app);
		AndroidTools.setSharedPreferences(app, "config", "Orientation", "portrait");
		Robolectric.buildActivity(BaseStartActivity.class).setup();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("上次程序启动异常，请选择启动选项\n\n", shadowOf(dialog).getMessage().toString());
		assertEquals("正常启动", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("检查更新", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the queued work of the reset before its results are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, app.getSharedPreferences("data", 0).getInt("ApplicationStartCount", -1));
		assertEquals(0, app.getSharedPreferences("data", 0).getInt("StartState", -1));
		Intent restart = AppHost.nextStartedActivity();
		assertNotNull(restart);
		assertEquals(BaseStartActivity.class.getName(), restart.getComponent().getClassName());
		// Common1.restart adds FLAG_ACTIVITY_NEW_TASK, so the restart intent should carry it.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void theUprightChoiceStoresLandscapeAndRestarts() throws Exception {
		Robolectric.buildActivity(BaseStartActivity.class).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("landscape", AndroidTools.getSharedPreferences(app, "config", "Orientation"));
		assertEquals(BaseStartActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
		// Length 0 shows miss.dat was never written before the restart; File.length also gives 0
		// for a file that does not exist.
		assertTrue(new File(app.getFilesDir(), "miss.dat").length() == 0);
	}
}
