/*
 * Runs the startup download inside a progress dialog, with three threads that meet on mHandler.
 * The constructor registers a socket-state receiver, starts mRunnable2 to fetch the miss info, and
 * asks HttpThread for the lottery history. mRunnable2 either skips the miss file when its date
 * matches the stored one or triggers a byte download; both paths end in MSG_MISS_LOADED, which
 * loads the file and sets mMissLoaded. mRunnable waits for that flag, then inserts the lottery
 * rows, reloads ids and saves miss data. MSG_PROGRESS_END closes the dialog, drops the receiver
 * and signals the splash handler.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gardaza.lotterylist.DatabaseHelper;
import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.lotterylist.HttpThread;
import com.gardaza.lotterylist.LotteryLab;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Non-cancelable progress dialog that downloads miss data and lottery history and then fills the
 * database. When it finishes, it sends MSG_LOADED to the splash handler.
 */
public class LoadAllDialog extends ProgressDialog {

	/**
	 * Message codes handled by mHandler. MSG_MISS_LOADED is also passed to getUrlBytes as its code
	 * argument.
	 */
	public static final int MSG_MISS_LOADED = 1;
	public static final int MSG_PROGRESS = 2;
	public static final int MSG_PROGRESS_BEGIN = 3;
	public static final int MSG_PROGRESS_END = 4;
	// 遗漏数据
	public static final int MSG_MISS_LENGTH = 5;
	public static final int MSG_MISS_LOADING = 6;
	public static final int MSG_MISS_LOAD_ERROR = 7;

	public static final int MSG_MISS_INFO_LOAD_ERROR = 8;
	public static final int MSG_MISS_INFO_LOADED = 9;
	public static final int MSG_MISS_INFO_FORMAT_ERROR = 10;

	public static final int MSG_LOTTERY_LOAD_ERROR = 11;
	public static final int MSG_LOTTERY_LOADED = 12;

	private Handler mSplashHandler;
	private Context mContext;
	/**
	 * Total and running byte counts for the download progress bar; both are reset when
	 * MSG_MISS_LENGTH arrives.
	 */
	private int mMissDataLength;
	private int mMissDataLoading;
	/**
	 * Parsed by mRunnable2 on its worker thread and read later on the handler thread.
	 */
	private int mMissDate;
	private String mMissDataUrl;
	/**
	 * Volatile because the handler thread sets it while mRunnable polls it on a worker thread;
	 * without it the loop might never see the change.
	 */
	private volatile boolean mMissLoaded = false;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MISS_LOADED:
				Log.d("FlowChart", "[A1] mHandle MSG_MISS_LOADED");
				// The local file name has no date part. When mRunnable2 skipped the download, this
				// loads whatever file is already stored under that name.
				LotteryLab.get(mContext).loadMissData(
						"miss_" + Settings.SHORT_NAME + ".dat");
				// Storing the remote date lets a later start skip the download when the date is
				// unchanged.
				Settings.get().setMissDate(Settings.get().getLotteryType(),
						mMissDate, getContext());
				mMissLoaded = true;
				Log.d("FlowChart", "[A1] mMissLoaded = true;");
				break;
			case MSG_PROGRESS:
				// obj must be an Integer here and in the other progress cases; a null obj fails on
				// unboxing.
				setProgress((Integer) msg.obj);
				break;
			case MSG_PROGRESS_BEGIN:
				Log.d("FlowChart", "[A1] 开始处理数据5");
				setMessage("数据处理中……");
				setProgress(0);
				setMax((Integer) msg.obj);
				break;

			case MSG_PROGRESS_END:
				// Nulled after unregistering so a second MSG_PROGRESS_END does not unregister
				// again, which Android rejects with IllegalArgumentException.
				if (mReceiver != null) {
					mContext.unregisterReceiver(mReceiver);
					mReceiver = null;
				}
				dismiss();
				Log.d("LotteryList", "LoadAllDialog MSG_PROGRESS_END");
				mSplashHandler.obtainMessage(BaseStartActivity.MSG_LOADED, null).sendToTarget();
				break;
			case MSG_MISS_LENGTH:
				setMessage("数据下载中……");
				mMissDataLength = (Integer) msg.obj;
				mMissDataLoading = 0;
				setProgress(0);
				setMax(mMissDataLength);
				break;
			case MSG_MISS_LOADING:
				// Adds each chunk to the running total. With a length of 1000 and chunks of 300
				// and 300, the bar shows 600.
				mMissDataLoading += (Integer) msg.obj;
				setProgress(mMissDataLoading);
				break;
			case MSG_MISS_INFO_LOAD_ERROR:
				setMessage("获取数据下载地址失败，5秒后重试……");
				break;
			case MSG_MISS_INFO_LOADED:
				Log.d("LotteryList", "mMissDataUrl = " + mMissDataUrl);
				HttpThread httpThread = new HttpThread(mHandler, getContext());
				httpThread.getUrlBytes("miss_" + Settings.SHORT_NAME + ".dat",
						MSG_MISS_LOADED, mMissDataUrl);
				break;
			case MSG_MISS_LOAD_ERROR:
				setMessage("数据下载出错，5秒后重试……");
				// The retry handler is created on this handler's own thread and re-runs the same
				// download after 5 seconds. Each further error message schedules another retry.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						HttpThread httpThread = new HttpThread(mHandler,
								getContext());
						httpThread.getUrlBytes("miss_" + Settings.SHORT_NAME
								+ ".dat", MSG_MISS_LOADED, mMissDataUrl);
					}
				}, 5000);
				break;
			case MSG_MISS_INFO_FORMAT_ERROR:
				setMessage("遗漏数据信息格式错误，请重启应用");
				break;
			case MSG_LOTTERY_LOADED:
				Log.d("LotteryList", "MSG_LOTTERY_LOADED");

				// Both this message and a MSG_LIST_LOADED broadcast start mRunnable.
				Thread thread = new Thread(mRunnable);
				thread.start();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public LoadAllDialog(Context context, Handler splashHandler) {
		super(context);
		Log.d("FlowChart", "[A1] LoadAllDialog");
		mContext = context;
		mSplashHandler = splashHandler;
		setTitle("加载历史开奖数据");
		setMessage("正在连接服务器……");
		this.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Back presses cannot close the dialog; only MSG_PROGRESS_END dismisses it.
		this.setCancelable(false);
		// The receiver is registered before either download is started, so a MSG_LIST_LOADED
		// broadcast sent during the downloads reaches it.
		mReceiver = new Receiver();

		final IntentFilter filter = new IntentFilter();
		filter.addAction(SocketService.ACTION_SOCKET_STATE);
		context.registerReceiver(mReceiver, filter);

		Thread thread2 = new Thread(mRunnable2);
		thread2.start();
		HttpThread httpThread = new HttpThread(mHandler, getContext());
		httpThread.getLottery(Settings.get().getLotteryType());
	}

	Runnable mRunnable = new Runnable() {
		public void run() {
			// 等待遗漏加载完毕后再进行反序列化
			while (!mMissLoaded) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
			Log.d("FlowChart", "[A1] 开始处理数据");
			databaseHelper.batchInsertLottery(mHandler);
			// Ids are reloaded and miss data saved only after the batch insert has returned and
			// the helper is closed.
			databaseHelper.close();
			LotteryLab.get(mContext).loadLotteryIds();
			LotteryLab.get(getContext()).saveMissData();
			// Posted from the worker thread so that the dismiss and the splash signal run on the
			// handler's thread.
			mHandler.obtainMessage(MSG_PROGRESS_END, null).sendToTarget();
		}
	};

	Runnable mRunnable2 = new Runnable() {
		public void run() {
			String url = null;
			String INFO_URL = "http://lottery.example/data_j7/miss_info.json";
			HttpConnection connection = new HttpConnection();
			Log.d("LotteryList", "MISS_INFO_URL = " + INFO_URL);
			url = connection.getUrl(INFO_URL);
			// Loops until the response is non-empty, posting an error message and sleeping 5
			// seconds before each retry, with no retry limit.
			while (url == null || url.equals("")) {
				mHandler.obtainMessage(MSG_MISS_INFO_LOAD_ERROR, null)
						.sendToTarget();
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				url = connection.getUrl(INFO_URL);
			}
			try {
				// The response body itself is parsed as JSON. getInt and getString throw
				// JSONException when Date or Url is missing or of the wrong type.
				JSONObject jsonObject = new JSONObject(url);
				mMissDate = jsonObject.getInt("Date");
				mMissDataUrl = jsonObject.getString("Url");
				// The download name carries j7_ and the date, while the saved local name has
				// neither. For example, a date of 5 gives Url + miss_ + SHORT_NAME + j7_5.dat.
				mMissDataUrl = mMissDataUrl + "miss_" + Settings.SHORT_NAME
						+ "j7_" + mMissDate + ".dat";

				int remoteDate = mMissDate;
				int localDate = Settings.get().getMissDate(
						Settings.get().getLotteryType(), getContext());
				// An equal stored date skips the download and goes straight to MSG_MISS_LOADED,
				// which loads the file already on disk.
				if (remoteDate == localDate) {
					Log.d("LotteryList", "skip download missDate");
					mHandler.obtainMessage(MSG_MISS_LOADED, null).sendToTarget();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_MISS_INFO_FORMAT_ERROR, null)
						.sendToTarget();
				return;
			}
			// Reached only after a successful parse with a new date; the handler then starts the
			// byte download.
			mHandler.obtainMessage(MSG_MISS_INFO_LOADED, null).sendToTarget();
		}
	};

	private Receiver mReceiver;

	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent must carry extras. Only MSG_LIST_LOADED is acted on.
			switch (intent.getExtras().getInt(SocketService.EXTRA_SOCKET_STATE)) {
			case SocketService.MSG_LIST_LOADED:
				Log.d("FlowChart", "[A1] BroadcastReceiver MSG_LIST_LOADED");

				Thread thread = new Thread(mRunnable);
				thread.start();
				break;
			}
		}
	}
}
