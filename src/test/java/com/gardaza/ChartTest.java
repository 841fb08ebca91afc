package com.gardaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaza.J7.R;
import com.gardaza.account.LoginActivity;
import com.gardaza.account.SignupActivity;
import com.gardaza.chart.ChartFrontAreaBasic;
import com.gardaza.chart.ChartJ7GoldChartActivity;
import com.gardaza.chart.ChartJ7GoldSampleChartActivity;
import com.gardaza.chart.ChartK3BaseChartActivity;
import com.gardaza.chart.WebChartActivity;
import com.gardaza.lotterylist.Lottery;
import com.gardaza.lotterylist.LotteryLab;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseStartActivity;
import com.gardaza.tabhost.ChartNanjinBitmapChartActivity3;
import com.gardaza.tabhost.ChartNanjinFormChartActivity3;
import com.gardaza.tabhost.ChartNanjinSumChartActivity3;
import com.gardaza.tabhost.NewMenu;
import com.gardaza.utils.Common1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Native charts, web charts, the menu, the update check and leaving, on draws from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppHost.lotteryService();
		AppHost.newProcess();
		AppHost.launch(true);
	}

	@After
	public void tearDown() {
		// The update tests change the offered version; it is set back to 1.0 here so later tests
		// get no update dialog from it.
		AppHost.service.setVersion("1.0", 1, 1);
		AppHost.endProcess();
	}

	/**
	 * A negative webPage leaves the extra out, which is how the native charts are opened.
	 */
	private Activity open(Class<? extends Activity> type, int webPage) throws Exception {
		Intent intent = new Intent(app, type);
		if (webPage >= 0) {
			intent.putExtra(WebChartActivity.EXTRA_WEB_NUMBER, webPage);
		}
		return AppHost.open(intent);
	}

	/**
	 * Collects the text of every TextView in a depth-first walk, in child order; views that are
	 * neither a TextView nor a ViewGroup add nothing.
	 */
	private static void texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void eachNativeChartDrawsItsRowsPanelsAndCountdown() throws Exception {
		// Each pair is a chart screen and the startNum value it should store when opened; the last
		// two screens both store 15.
		Object[][] charts = { { ChartFrontAreaBasic.class, "3" }, { ChartNanjinBitmapChartActivity3.class, "4" },
				{ ChartJ7GoldChartActivity.class, "5" }, { ChartJ7GoldSampleChartActivity.class, "6" },
				{ ChartNanjinSumChartActivity3.class, "14" }, { ChartNanjinFormChartActivity3.class, "15" },
				{ ChartK3BaseChartActivity.class, "15" } };
		// Every chart should show one row per lottery id in the lab, so the lab must already be
		// filled by the launch in setUp.
		int selected = LotteryLab.get(app).getLotteryIds().size();
		assertTrue(selected > 0);
		for (Object[] chart : charts) {
			@SuppressWarnings("unchecked")
			Activity activity = open((Class<? extends Activity>) chart[0], -1);
			ListView list = activity.findViewById(R.id.listview);
			// Rows are bound only after the looper runs, so the adapter is polled for rather than
			// read at once.
			AppHost.idleUntil("rows", 5000, () -> list.getAdapter() != null);
			assertEquals(selected, list.getAdapter().getCount());
			assertTrue(((ViewGroup) activity.findViewById(R.id.head)).getChildCount() > 0);
			assertTrue(((ViewGroup) activity.findViewById(R.id.buttom)).getChildCount() > 0);

			int last = selected - 1;
			// Adapter items are Integer indexes into getLotterys, and the test takes the last row
			// as the newest draw.
			Lottery newest = LotteryLab.get(app).getLotterys().get((Integer) list.getAdapter().getItem(last));
			List<String> row = new ArrayList<>();
			// Builds the row view fresh, with no convertView, so its texts can be read without a
			// layout pass.
			texts(list.getAdapter().getView(last, null, list), row);
			assertTrue(chart[0] + " " + row, row.contains(newest.getShortPeriodString()));
			if (chart[0] == ChartFrontAreaBasic.class) {
				// the distribution column marks the drawn numbers, the sum and span columns their values
				assertTrue(row.toString(), row.contains(Common1.NUMBER_STRING[newest.getN(0)]));
				assertTrue(row.toString(), row.contains(String.valueOf(newest.getSum())));
				assertTrue(row.toString(), row.contains(String.valueOf(newest.getSpan())));
				List<String> bottom = new ArrayList<>();
				texts(activity.findViewById(R.id.buttom), bottom);
				// The bottom panel of this chart must hold all three labels, in any order.
				assertTrue(bottom.toString(), bottom.containsAll(java.util.Arrays.asList("昨日未出", "两日未出", "三日未出")));
			}
			String countdown = ((TextView) activity.findViewById(R.id.time)).getText().toString();
			// Accepts any of three prefixes, one for each state the countdown can be in when it is
			// read.
			assertTrue(countdown, countdown.startsWith("销售") || countdown.startsWith("距第") || countdown.startsWith("正在等待"));
			assertEquals(chart[1], AndroidTools.getSharedPreferences(app, "config", "startNum"));
			AppHost.screenshot(activity, "chart-" + ((Class<?>) chart[0]).getSimpleName());
		}
	}

	@Test
	public void theWebChartLoadsItsPageAndReloadsAfterAnError() throws Exception {
		// The extra names page 2, so the web view should load the third WEB_CHART_URL entry with
		// p=30.
		Activity chart = open(WebChartActivity.class, 2);
		WebView web = chart.findViewById(R.id.web_view);
		String page = Settings.WEB_CHART_URL[2] + "?p=30";
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertEquals("2", AndroidTools.getSharedPreferences(app, "config", "startNum"));
		assertTrue(new com.gardaza.lotterylist.HttpConnection().getUrl(page).contains("<table"));

		// Simulates a failed load; -2 is WebViewClient.ERROR_HOST_LOOKUP, and the screen is
		// expected to hide the web view.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", page);
		assertEquals(View.GONE, web.getVisibility());
		// Loading a blank page first means the check below can only pass if the reload click
		// loaded the chart page again.
		web.loadUrl("about:blank");
		chart.findViewById(R.id.text_reload).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * The menu key makes the chart start NewMenu as an activity, so the test takes that intent off
	 * the queue and builds the menu itself.
	 */
	private NewMenu menuOf(Activity chart) throws Exception {
		chart.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent intent = AppHost.nextStartedActivity();
		assertEquals(NewMenu.class.getName(), intent.getComponent().getClassName());
		return (NewMenu) AppHost.open(intent);
	}

	/**
	 * Calls the row's focus listener as if the row gained focus, which selects the setting that
	 * the following D-pad keys change.
	 */
	private static void focus(Activity menu, int id) {
		View row = menu.findViewById(id);
		row.getOnFocusChangeListener().onFocusChange(row, true);
	}

	private static void key(Activity activity, int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void theMenuChangesRowsWithinBoundsAndOpensTheChosenChart() throws Exception {
		NewMenu menu = menuOf(open(WebChartActivity.class, 0));
		AppHost.screenshot(menu, "menu");
		TextView count = menu.findViewById(R.id.txtShowGrid1);
		focus(menu, R.id.Menu_NoCt);
		key(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("40 期", count.getText().toString());
		// A second RIGHT leaves 40 in place, so 40 is the upper bound, and the value is stored at
		// once as getShowPeriodCount shows.
		key(menu, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("40 期", count.getText().toString());
		assertEquals(40, Settings.getShowPeriodCount(app, true));
		key(menu, KeyEvent.KEYCODE_DPAD_LEFT);
		key(menu, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("30 期", count.getText().toString());

		// After one LEFT on the layout row, BACK should store chart type 2 and start
		// WebChartActivity again, loading page 2 with the period count left at 30 above.
		focus(menu, R.id.Menu_layoutType);
		key(menu, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("前区任二 新版", ((TextView) menu.findViewById(R.id.txtLayout)).getText().toString());
		key(menu, KeyEvent.KEYCODE_BACK);

		assertEquals(2, Settings.getChartType(app));
		Intent next = AppHost.nextStartedActivity();
		assertEquals(WebChartActivity.class.getName(), next.getComponent().getClassName());
		WebView web = AppHost.open(next).findViewById(R.id.web_view);
		assertEquals(Settings.WEB_CHART_URL[2] + "?p=30", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void theMenuOffersAccountsOnlyWithoutAUserAndResets() throws Exception {
		Activity chart = open(WebChartActivity.class, 0);
		NewMenu menu = menuOf(chart);
		// With no user the login row is shown, and its two buttons each start an account screen.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layLogin).getVisibility());
		menu.findViewById(R.id.btnLogin).performClick();
		assertEquals(LoginActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.btnRes).performClick();
		assertEquals(SignupActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
		key(menu, KeyEvent.KEYCODE_BACK);
		assertTrue(menu.isFinishing());
		// BACK only finishes the menu; the null shows it started no chart when nothing was
		// changed.
		assertNull(AppHost.nextStartedActivity());

		// A nonzero sUserId counts as a logged-in user here; newProcess sets it back to 0 for the
		// next test.
		Settings.sUserId = 1001;
		menu = menuOf(chart);
		assertEquals(View.GONE, menu.findViewById(R.id.layLogin).getVisibility());
		menu.findViewById(R.id.btnReset).performClick();
		// Reset is seen as ApplicationStartCount set to 0 and the start screen started again.
		assertEquals(0, app.getSharedPreferences("data", 0).getInt("ApplicationStartCount", -1));
		assertEquals(BaseStartActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Opening a chart triggers the version check; the wait looks for a dialog holding text_info so
	 * that the first-launch or a loading dialog is not taken for it.
	 */
	private Dialog updateDialog() throws Exception {
		open(WebChartActivity.class, 0);
		AppHost.idleUntil("the update dialog", 20000, () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.text_info) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void anOptionalUpdateCanBeIgnored() throws Exception {
		// With these values the dialog must show the ignore choice; the forced test sets others
		// that hide it.
		AppHost.service.setVersion("1.1", 2, 1);
		Dialog dialog = updateDialog();
		AppHost.screenshot(dialog, "update");
		String info = ((TextView) dialog.findViewById(R.id.text_info)).getText().toString();
		assertTrue(info, info.startsWith("最新版本: 1.1\n当前版本: 1.0"));
		assertEquals("开奖号码以开奖公告为准", Settings.mianze);
		((CheckBox) dialog.findViewById(R.id.check_ignore)).setChecked(true);
		dialog.findViewById(R.id.txtIgNow).performClick();
		// Ticking ignore before dismissing stores version code 2 as the one to skip.
		assertEquals(2, Settings.get().getIgnoreVersionCode());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aForcedUpdateDownloadsButInstallsNoForeignFile() throws Exception {
		AppHost.service.setVersion("1.2", 3, 2);
		Dialog dialog = updateDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.txtIgNow).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.check_ignore).getVisibility());
		// Drains any queued started activity so the null check at the end sees only what the
		// download leads to.
		AppHost.nextStartedActivity();
		dialog.findViewById(R.id.txtUpdateNow).performClick();

		File apk = new File(Environment.getExternalStorageDirectory(), "11x5.apk");
		AppHost.idleUntil("the download", 20000, () -> apk.length() > 0);
		// Waits a little past the file's first bytes so any step that follows the download has run
		// before the checks.
		AppHost.idleFor(500);
		// The file holds plain text rather than a package, and no activity may be started to
		// install it.
		assertEquals("unsigned update 1.2", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		assertNull(AppHost.nextStartedActivity());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		Activity chart = open(WebChartActivity.class, 0);
		assertTrue(chart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The first BACK is consumed and only shows a toast asking for a second press.
		assertEquals("请连按2次返回退出程序", ShadowToast.getTextOfLatestToast());
		// The presses are 1.6 s apart; the second onKeyDown is also consumed, and the full down
		// and up dispatch after it leaves the activity finishing.
		AppHost.idleFor(1600);
		assertTrue(chart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		chart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		chart.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(chart.isFinishing());
	}
}
