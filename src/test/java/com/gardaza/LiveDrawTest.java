package com.gardaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ListView;

import com.gardaza.chart.ChartFrontAreaBasic;
import com.gardaza.lotterylist.DatabaseHelper;
import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.lotterylist.LotteryLab;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.tabhost.BaseStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubservice.LotteryService;

/** Live draws through SocketService for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class LiveDrawTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Static and counting up, so each test in one run registers a fresh number: 13700000000 first,
	 * then 13700000001.
	 */
	private static int sPhone = 0;
	private String mPhone;

	@Before
	public void setUp() throws Exception {
		AppHost.lotteryService();
		AppHost.newProcess();
		mPhone = "1370000000" + sPhone++;
		AppHost.registerAccount(mPhone, "secret3");
		// Stored as the saved login before the launch, which is what makes the run a logged-in
		// one.
		AndroidTools.setSharedPreferences(app, "login", "username", mPhone);
		AndroidTools.setSharedPreferences(app, "login", "password", "secret3");
		AppHost.launch(true);
		AppHost.idleUntil("the listen stream", 30000, () -> SocketService.sIsServerConnected);
	}

	@After
	public void tearDown() {
		AppHost.endProcess();
	}

	@Test
	public void aNewDrawReachesTheLabTheDatabaseAndAnOpenChart() throws Exception {
		ChartFrontAreaBasic chart = (ChartFrontAreaBasic) AppHost.open(new Intent(app, ChartFrontAreaBasic.class));
		ListView list = chart.findViewById(com.gardaza.J7.R.id.listview);
		AppHost.idleUntil("the chart rows", 5000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		int rows = list.getAdapter().getCount();
		// Waits for the connect sound to finish so that a STARTED state afterwards can only come
		// from the new draw.
		ShadowMediaPlayer sound = shadowOf((MediaPlayer) field(AppHost.socketService.get(), "mMediaPlayer"));
		AppHost.idleUntil("the sound of the connect to end", 10000, () -> sound.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);

		LotteryService.Draw draw = AppHost.service.drawNow();

		// One more row than before shows the draw reached the chart already open.
		AppHost.idleUntil("the new row", 20000, () -> list.getAdapter().getCount() == rows + 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
		assertEquals(draw.period, LotteryLab.getLastPeriod());
		assertEquals(draw.md5, Settings.get().getLastMD5());
		// The new row is the first one past the old count, so its item is the new draw's index in
		// the lab.
		int newest = (Integer) list.getAdapter().getItem(rows);
		assertEquals(draw.period, LotteryLab.get(app).getLotterys().get(newest).getPeriod());
		// period / 100 drops the two-digit issue, as in 25010102 being date 250101 with issue 02,
		// leaving the date the query takes.
		String packed = new HttpConnection().getUrl(Settings.WEB_SERVICE_URL + "/GetLotteryNumbers?lotteryId=701&date="
				+ draw.period / 100);
		assertTrue(packed.contains(String.valueOf(draw.packed())));
	}

	@Test
	public void aBatchDropsAShortCodeAndStoresTheRest() throws Exception {
		// 250101 lies before the stand-in's draws: issue 1 has a code of three hex digits
		new DatabaseHelper(app).batchInsertLottery2(250101, new int[] { 0x123 * 100 + 1, 0x1234 * 100 + 2 });
		// Each value packs a hex code times 100 plus the issue; 0x1234 unpacks one number per hex
		// digit into 01,02,03,04 for period 25010102.
		assertNull(LotteryLab.get(app).getLotteryByPeriod(25010101));
		assertEquals("01,02,03,04", LotteryLab.get(app).getLotteryByPeriod(25010102).getNumbers());
		// Exactly one row lies before 25020000, so the dropped issue never reached the table.
		Cursor rows = new DatabaseHelper(app).getReadableDatabase().rawQuery("select period from lottery where period < ?",
				new String[] { "25020000" });
		assertEquals(1, rows.getCount());
		rows.close();
	}

	@Test
	public void aDrawArrivingAfterTheServiceEndsPlaysNoSound() throws Exception {
		// a player used after its release fails, as on a device
		shadowOf((MediaPlayer) field(AppHost.socketService.get(), "mMediaPlayer"))
				.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// The handler is taken before endProcess destroys the service, so a message can still
		// reach it afterwards; the test passes if handling it leaves the released player alone.
		Handler handler = (Handler) field(AppHost.socketService.get(), "mHandler");
		AppHost.endProcess();
		handler.obtainMessage(SocketService.MSG_SOCKET_UPDATE).sendToTarget();
		AppHost.idleFor(100);
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void theWatchdogReconnectsAfterTheStreamEnds() throws Exception {
		AppHost.service.dropListeners();
		AppHost.idleUntil("the closed stream", 10000, () -> !SocketService.sIsServerConnected);
		AppHost.idleUntil("the new stream", 30000, () -> SocketService.sIsServerConnected);
		LotteryService.Draw draw = AppHost.service.drawNow();
		AppHost.idleUntil("the draw", 20000, () -> LotteryLab.getLastPeriod() == draw.period);
	}

	@Test
	public void aDrawThatBreaksTheChainResetsTheApp() throws Exception {
		AppHost.service.drawNow();
		AppHost.idleUntil("the first live draw", 20000, () -> !"".equals(Settings.get().getLastMD5()));
		// Overwriting the stored MD5 with a value no draw follows from makes the next live draw
		// fail to continue the chain.
		Settings.get().setLastMD5("0123456789abcdef0123456789abcdef", app);
		// Drains any queued started activity so the check at the end sees only the restart.
		AppHost.nextStartedActivity();

		AppHost.service.drawNow();

		AppHost.idleUntil("the reset", 20000, () -> app.getSharedPreferences("data", 0).getInt("ApplicationStartCount", -1) == 0);
		assertEquals(BaseStartActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aKeyErrorClearsThePasswordAndRestarts() throws Exception {
		HttpConnection http = new HttpConnection();
		http.getUrl(Settings.WEB_SERVICE_URL + "/StationForget1?mobile=" + mPhone);
		http.getUrl(Settings.WEB_SERVICE_URL + "/StationForget2", "mobile=" + mPhone + "&key="
				+ AppHost.service.codeFor(mPhone) + "&password=changed", "UTF-8");

		AppHost.idleUntil("the key error", 20000, () -> "".equals(AndroidTools.getSharedPreferences(app, "login", "password")));
		// The key error must also clear the socket user id, not only the saved password.
		assertEquals(0, Settings.mSocketUserID);
		assertEquals(BaseStartActivity.class.getName(), AppHost.nextStartedActivity().getComponent().getClassName());
	}
}
