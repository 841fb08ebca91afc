/*
 * Keeps a socket connection to the lottery server alive for as long as the service is bound, and
 * reports its state to the rest of the app by broadcast. The binder's start call runs once: it
 * connects and starts a one-second Timer whose ticks are posted to mHandler, so all state changes
 * happen on the handler's thread. connect does its network work on a new thread, passes mHandler
 * to LotterySocket, and records activity in mThreadTime. The handler treats 90 seconds without
 * activity as a lost connection and reconnects, and it broadcasts ticks, updates and keepalives
 * under ACTION_SOCKET_STATE.
 */
package com.gardaza.lotterylist;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.gardaza.lotterysocket.LotterySocket;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

import java.util.Timer;
import java.util.TimerTask;

public class SocketService extends Service {

	/**
	 * Message codes handled by mHandler; some are also sent as the EXTRA_SOCKET_STATE value, and
	 * they share one switch with LotterySocket.MSG_KEY_ERROR, so a clashing value would not
	 * compile as a duplicate case label.
	 */
	public static final int MSG_SOCKET_CONNECTED = 1;
	public static final int MSG_SOCKET_CONNECT_FAILED = 2;
	public static final int MSG_SOCKET_CLOSED = 3;
	public static final int MSG_SOCKET_ADD = 4;
	public static final int MSG_SOCKET_UPDATE = 5;
	public static final int MSG_SOCKET_NOOP = 6;
	public static final int MSG_Timer = 0;
	public static final int MSG_LOGIN_OK = 15;
	public static final int MSG_LOGIN_FAILED = 16;
	public static final int MSG_LIST_TAG = 10;
	public static final int MSG_LIST_CONTENT = 11;
	public static final int MSG_LIST_LOADED = 12;
	public static final int MSG_PLAN_UPDATE = 14;
	public static final int MSG_PLAN_SENT = 17;
	public static final int MSG_PLAN_SEND_FAILED = 18;
	public static final int MSG_PLAN_CHECKED = 19;
	public static final String ACTION_SOCKET_STATE = "com.gardaza.lottery.action.socket_state";
	public static final String EXTRA_SOCKET_STATE = "com.gardaza.lottery.extra.socket_state";

	/**
	 * Static so other classes can read it; set true on MSG_SOCKET_CONNECTED or MSG_SOCKET_NOOP,
	 * false on connect failure, close or 90 seconds of silence.
	 */
	public static boolean sIsServerConnected = false;

	/**
	 * SocketBinder
	 */
	private SocketBinder mSocketBinder = new SocketBinder();

	/**
	 * Time of the last socket activity, written by connect's background thread and read on the
	 * handler thread, hence volatile; 0 makes the next timer tick see more than 90 seconds elapsed
	 * and reconnect at once.
	 */
	private volatile long mThreadTime;
	private long mLotteryTime;
	private Timer mTimer = null;
	/**
	 * Keeps repeated start calls from creating a second Timer and connection.
	 */
	private boolean mStarted = false;
	/**
	 * Once set, the handler drops every later message while the app resets.
	 */
	private boolean mRestart = false;
	private MediaPlayer mMediaPlayer = null;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("LotteryList", "SocketService onCreate");
		Log.d("FlowChart", "[B1] SocketService");

		// MediaPlayer.create returns null if creation fails, which is why every use checks for
		// null.
		mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.recv);
	}

	public class SocketBinder extends Binder {

		/**
		 * Lottery ids reload on every call, but only the first call connects and schedules the
		 * tick, with no delay and a 1000 ms period.
		 */
		public void start(Context context) {
			Log.e("FlowChart", "[B1] start(0)");
			LotteryLab.get(getApplicationContext()).loadLotteryIds();
			if (mStarted) {
				Log.d("LotteryList", "SocketService Started!");
			} else {
				mStarted = true;
				connect();
				mThreadTime = System.currentTimeMillis();
				mLotteryTime = System.currentTimeMillis();
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						// The Timer runs on its own thread, so it only posts a message and leaves
						// the work to mHandler.
						mHandler.obtainMessage(MSG_Timer, null).sendToTarget();
					}

				}, 0, 1 * 1000);
			}
		}

		public void startSound()
		{
		}

		public void stopSound()
		{
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mRestart) {
				return;
			}
			Intent intent = new Intent();
			switch (msg.what) {
			case MSG_Timer:
				intent.putExtra(EXTRA_SOCKET_STATE, MSG_Timer);
				intent.setAction(ACTION_SOCKET_STATE);
				sendBroadcast(intent);

				if (Common1.isNetworkConnected(getApplication())) {
					if (Settings.mSocketUserID == 0) {
						return;
					}

					// reconnect when nothing was heard from the socket for 90 seconds
					if (System.currentTimeMillis() - mThreadTime > 90 * 1000) {
						sIsServerConnected = false;
						mThreadTime = System.currentTimeMillis();
						if (!Common1
								.isBackground(getApplicationContext())) {
							connect();
						}
					}
				}
				break;
			case MSG_SOCKET_CONNECTED:
				sIsServerConnected = true;
				mThreadTime = System.currentTimeMillis();
				break;
			case MSG_SOCKET_CONNECT_FAILED:
				sIsServerConnected = false;
				mThreadTime = System.currentTimeMillis();
				break;
			case MSG_SOCKET_CLOSED:
				sIsServerConnected = false;
				break;
			case MSG_SOCKET_ADD:
				Log.e("error", (String) msg.obj);

				// A result of -2 triggers an application reset; mRestart is set first so queued
				// messages are ignored from then on.
				if (LotteryLab.get(getApplicationContext()).addSocketLottery(
						(String) msg.obj) == -2) {
					mRestart = true;
					Log.d("LotteryList", "application reset");
					Common1.reset(getBaseContext());
				}
				break;
			case MSG_SOCKET_UPDATE:
				mThreadTime = System.currentTimeMillis();

				mLotteryTime = System.currentTimeMillis();

				Log.d("LotteryList", "SocketService MSG_SOCKET_UPDATE");
				intent.putExtra(EXTRA_SOCKET_STATE, MSG_SOCKET_UPDATE);
				intent.setAction(ACTION_SOCKET_STATE);
				sendBroadcast(intent);

				if (mMediaPlayer != null) {
					mMediaPlayer.start();
				}
				break;
			case MSG_SOCKET_NOOP:
				sIsServerConnected = true;
				mThreadTime = System.currentTimeMillis();
				intent.putExtra(EXTRA_SOCKET_STATE, MSG_SOCKET_NOOP);
				intent.setAction(ACTION_SOCKET_STATE);
				sendBroadcast(intent);
				break;
			// A key error clears the user ids, VIP and the stored password, then restarts the app.
			case LotterySocket.MSG_KEY_ERROR:
				Log.d("LotteryList", "MSG_SOCKEY_KEY_ERROR");
				Settings.mSocketUserID = 0;
				Settings.VIP = 0;
				AndroidTools.setSharedPreferences(getApplicationContext(),
						"login", "password", "");
				Common1.restart(getApplicationContext());
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * With no network, mThreadTime becomes 0 so the next tick retries; with sUserId not positive
	 * nothing changes, leaving the 90-second check to retry. The thread fetches lottery data over
	 * HTTP, posts MSG_SOCKET_UPDATE, then connects with mSocketUserID and the stored password.
	 */
	private void connect() {
		if (!Common1.isNetworkConnected(getApplication())) {
			mThreadTime = 0;
			return;
		}

		if (Settings.sUserId <= 0) {
			return;
		}
		mThreadTime = System.currentTimeMillis();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d("LotteryList", "Socket thread start: "
						+ Thread.currentThread().getId());
				HttpThread httpThread = new HttpThread(null, getApplicationContext());
				httpThread.getLottery2( Settings.get().getLotteryType(),LotteryLab.getLastPeriod() / 100);

				mHandler.obtainMessage(MSG_SOCKET_UPDATE, null).sendToTarget();

				String _passWd = AndroidTools.getSharedPreferences(
						getApplicationContext(), "login", "password");

				int nRet = LotterySocket.get().connect(mHandler,
						Settings.mSocketUserID, _passWd, 3,
						Settings.get().getLotteryType(),
						"https://a.lottery.example/LotteryService.asmx");
				// Reached only after LotterySocket.connect returns; the 5-second sleep spaces
				// retries, and a return of 0 zeroes mThreadTime so the following tick reconnects.
				Log.d("LotteryList", "Socket thread end: "
						+ Thread.currentThread().getId());
				try {
					Thread.sleep(5 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (nRet == 0) {
					mThreadTime = 0;
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("LotteryList", "SocketService onDestroy");
		// mTimer is null if start never ran. The catch absorbs that.
		try {
			mTimer.cancel();
		} catch (Exception e) {
		}
		mTimer = null;

		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every client gets the same binder, so all of them share one mStarted guard.
		return mSocketBinder;
	}
}
