/*
 * Runs the startup screen: it picks a layout from a stored orientation, then either starts
 * directly or first asks for a start option when the stored start state is 1. start() begins
 * auto-login, shows a loading dialog on a first run and launches mRunnable on a background thread.
 * That thread fetches splash info and, except on a first run, loads the lottery list. It then
 * polls until the splash time has passed, mLoaded is set by preloadCompleted() and a login result
 * has set mIsLoginOk. After that it opens the activity picked by initIntentVectorPosition() and
 * finishes.
 */
package com.gardaza.tabhost;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.gardaza.J7.R;
import com.gardaza.account.AllInterface;
import com.gardaza.account.LocalSettings;
import com.gardaza.chart.ChartFrontAreaBasic;
import com.gardaza.chart.ChartJ7GoldChartActivity;
import com.gardaza.chart.ChartJ7GoldSampleChartActivity;
import com.gardaza.chart.WebChartActivity;
import com.gardaza.lotterylist.DatabaseHelper;
import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.lotterylist.HttpThread;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 起始Activity总的控制<br/>
 * 登录<br/>
 * 各个功能连接的初始化<br/>
 *
 */
public class BaseStartActivity extends BaseActivity {
	/**
	 * Minimum time in milliseconds the splash stays up. It is static, so the stored delay that
	 * setSplashImage assigns stays in effect for every later instance in the same process.
	 */
	private static int SPLASH_DISPLAY_LENGTH = 3000;
	/**
	 * Set in start() and compared with the current time by the wait loop in mRunnable.
	 */
	private long mBiginTime;
	/**
	 * Written by preloadCompleted() on either the main or the background thread and read by the
	 * wait loop, hence volatile.
	 */
	private volatile boolean mLoaded = false;
	/**
	 * True when the start count is zero; the background thread then skips its own list load and
	 * waits for MSG_LOADED from the loading dialog instead.
	 */
	private boolean mFirstLoad = false;
	/**
	 * Set only after the next activity has been started, so onDestroy can tell a normal hand-off
	 * from the user leaving during startup.
	 */
	private volatile boolean mMainActivityLoaded = false;
	/**
	 * Means login has finished, not succeeded: every login result, and the no-credentials case,
	 * sets it true.
	 */
	private volatile boolean mIsLoginOk = false;
	/**
	 * Non-null from onServiceConnected until disconnect; onDestroy unbinds and stops the service
	 * only when it is set.
	 */
	private SocketService.SocketBinder mSocketBinder = null;
	/**
	 * Filled by getLayoutId from the "Orientation" preference; setSplashImage and
	 * initIntentVectorPosition branch on it.
	 */
	private String mOrientation;
	public final static int MSG_LOADED = 1;
	private Vector<Intent> mIntentVector = new Vector<Intent>();	//保存启动的类名,开关控制时记录调整到哪个类时需要

	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case MSG_LOADED:
				preloadCompleted();
				break;
			case AllInterface.iLoginOk:
				mIsLoginOk = true;
				break;
			case AllInterface.iLoginErr:
				mIsLoginOk = true;
				break;
			case AllInterface.iLoginOtherErr:
				mIsLoginOk = true;
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mSocketBinder = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mSocketBinder = (SocketService.SocketBinder)service;

			// The socket connection is started only once the binder arrives, after
			// preloadCompleted() has started and bound the service.
			mSocketBinder.start(getApplicationContext());	//使SocketService连接


		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//显示版本号
		AndroidTools.showShortText(mContext, Common1.getVerion(mContext));



		//获取umeng配置信息
		MobclickAgent.updateOnlineConfig(this);

		//设置渠道
		Common1.setUmengChannel(this);
		// Stores the manifest UMENG_CHANNEL value as the area name in Settings.
		setUmengChannel();


		//选择屏幕方向后进入启动流程
		if(resetLayout())
			loginView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page and duration tracking is done by hand here because start() turns off automatic
		// activity tracking.
		MobclickAgent.onPageStart("启动页面");//统计页面
		MobclickAgent.onResume(this);   //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("启动页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("LotteryList", "SplashActivity onDestroy");

		if(mSocketBinder != null){
			unbindService(mServiceConnection);
			Intent i = new Intent(this, SocketService.class);
			stopService(i);
		}

		//未进入主界面就关闭时退出程序
		if(!mMainActivityLoaded){
			// Closing the screen before the hand-off ends the whole process, which also stops the
			// polling thread.
			System.exit(0);
		}

	}

	/**
	 * Order matters: mBiginTime is taken after login is requested, and the thread starts last so
	 * every flag it polls has already been set up.
	 */
	private void start(){
		//关闭友盟自动统计（onStart,onStop ）方式，需要在每个Activity中增加onResume和onPause函数
		MobclickAgent.openActivityDurationTrack(false);

		// A UID is generated only when none is stored (value 0).
		if(Settings.get().getUID() == 0)
			Settings.get().setUID(Common1.getUID(),getApplicationContext());



		//自动登录
		autoLoginQG();


		//设置启动状态为开始登录
		Settings.get().setStartState(1,this);

		//记录当前时间
		mBiginTime = System.currentTimeMillis();

		// The start count stays zero until preloadCompleted() increments it, so only the very
		// first launch takes this path.
		if(Settings.get().getApplicationStartCount() == 0) {
			mFirstLoad = true;

			//用于第一次进行启动时的载入
			LoadAllDialog loadAllDialog = new LoadAllDialog(this, mHandler);
			// The dialog is given mHandler; its MSG_LOADED message is what calls
			// preloadCompleted() on a first run.
			loadAllDialog.show();
		}

		//初始化并开始接收数据
		Thread thread = new Thread(mRunnable);
		thread.start();
	}

	/**
	 * start() writes start state 1, and a stored 1 sends this method to the start-option dialog
	 * instead of straight into start().
	 */
	public void loginView() {
		//加载彩种


		if (Settings.DEFAULT_TYPE != 0) {
			Settings.get().setLotteryType(Settings.DEFAULT_TYPE,getApplicationContext());

		}

		//加载配置
		Settings.get().loadSettings(mContext);

		//设置启动图片
		setSplashImage();


		//显示"上次程序启动异常，请选择启动选项"
		if(Settings.get().getStartState() == 1) {
			showDiaog();
		}
		else {
			start();
		}

	}

	/**
	 * Only the first button continues into start(); the other two hand off to Common1 and do not
	 * resume startup.
	 */
	private void showDiaog() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("启动选项")
				.setMessage("上次程序启动异常，请选择启动选项\n\n")
				.setCancelable(false)
				.setPositiveButton("正常启动", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						start();
					}
				})
				.setNeutralButton("检查更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Common1.checkUpdate(BaseStartActivity.this);
					}
				})
				.setNegativeButton("重置程序", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Common1.reset(getBaseContext());
					}
				})
				.show();
	}

	Runnable mRunnable = new Runnable(){


		@Override
		public void run() {
			downloadSplashImage();

			if(!mFirstLoad){
				DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
				databaseHelper.loadLotteryList();
				databaseHelper.close();
				// On a repeat launch preloadCompleted() runs here on the background thread, right
				// after the synchronous list load.
				preloadCompleted();
			}

			//等待数据加载完成
			int count = 0;
			// The loop keeps going while any condition holds. For example, with a 3000 ms delay,
			// loading done at 1200 ms and login at 2000 ms, it exits at the first check after 3000
			// ms.
			do{
				count++;
				try {
					Thread.sleep(500);

					//超过250秒，则重置
					if (count > 500) {
						Common1.reset(mContext);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			while(System.currentTimeMillis() - mBiginTime <= SPLASH_DISPLAY_LENGTH || !mLoaded || !mIsLoginOk);

			BaseStartActivity.this.startActivity(mIntentVector.get(initIntentVectorPosition()));	//跳转

			// Set before finish() so onDestroy does not call System.exit.
			mMainActivityLoaded = true;

			BaseStartActivity.this.finish();	//关闭本窗口，运行到这里，说明数据下载完成

		}
	};

	/**
	 * Starting and binding the service leads to onServiceConnected, which starts the socket;
	 * raising the start count ends first-run mode for later launches.
	 */
	private void preloadCompleted() {
		Intent i = new Intent(this, SocketService.class);
		startService(i);
		bindService(i, mServiceConnection, BIND_AUTO_CREATE);

		Settings.get().increApplicationStartCount(getApplicationContext());

		mLoaded = true;
	}

	//自动登录棋牌
	private void autoLoginQG(){
		String _userName = LocalSettings.getLoginUserName(mContext);
		String _passWd = LocalSettings.getLoginUserPassWD(mContext);

		// Without stored credentials, login counts as done so the wait loop is not held up.
		// Otherwise mIsLoginOk is set when mHandler receives any of the three login results.
		if(_userName.length()>0 && _passWd.length()>0){
			AllInterface.login(mHandler, _userName, _passWd, this, mContext, false);
		}else{
			mIsLoginOk = true;
		}

	}

	/**
	 * Returns true only when an orientation is already stored. Otherwise it shows a choice dialog
	 * and returns false so onCreate does not continue; the first button stores "portrait" and
	 * calls loginView, and the second stores "landscape" and calls Common1.reset.
	 */
	private Boolean resetLayout(){
		boolean _rst = true;
		if(AndroidTools.getSharedPreferences(mContext, "config", "Orientation")==""){
			_rst = false;



			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("启动选项")
					.setMessage("请选择屏幕展现方式").setCancelable(false)
					.setPositiveButton("横屏", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AndroidTools.setSharedPreferences(mContext, "config","Orientation","portrait");
							loginView();
						}
					})
					.setNegativeButton("竖屏", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AndroidTools.setSharedPreferences(mContext, "config","Orientation","landscape");
							Common1.reset(mContext);
						}
					}).show();

		}

		return _rst;
	}
	//设置渠道
	private void setUmengChannel(){
		// Remains empty when the package lookup throws, and that empty value is still passed to
		// Settings.
		String channel = "";
		try {
			channel = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Settings.setAreaName(channel);
	}
	/**
	 * Builds seven candidate intents: three WebChartActivity pages (indexes 0 to 2), then the
	 * chart screens at 3 to 6. The stored "startNum" picks one. For example,
	 * ChartNanjinBitmapChartActivity3 stores "4", which selects itself; an index of 7 or more
	 * falls back to 0.
	 */
	private int initIntentVectorPosition() {
		int _position = 0;

		Intent intent1= new Intent(this,WebChartActivity.class).putExtra(WebChartActivity.EXTRA_WEB_NUMBER, 0);
		Intent intent2= new Intent(this,WebChartActivity.class).putExtra(WebChartActivity.EXTRA_WEB_NUMBER, 1);
		Intent intent3= new Intent(this,WebChartActivity.class).putExtra(WebChartActivity.EXTRA_WEB_NUMBER, 2);
		mIntentVector.add(intent1);
		mIntentVector.add(intent2);
		mIntentVector.add(intent3);
		mIntentVector.add(new Intent(this,ChartFrontAreaBasic.class));
		mIntentVector.add(new Intent(this,ChartNanjinBitmapChartActivity3.class));
		mIntentVector.add(new Intent(this,ChartJ7GoldChartActivity.class));
		mIntentVector.add(new Intent(this,ChartJ7GoldSampleChartActivity.class));
		String vectorStartPotision = AndroidTools.getSharedPreferences(mContext, "config", "startNum");
		if(vectorStartPotision == "") { //读取数据为空，设置默认值
			if(mOrientation.equals("portrait"))
			{
				_position = 0;//默认竖屏
			}
			else if(mOrientation.equals("landscape"))
			{
				_position = 0;//默认横屏
			}
		}
		else //读取数据不为空，取得改变值
			_position = Integer.parseInt(vectorStartPotision);
		if (_position >= mIntentVector.size())
			_position = 0;
		return _position;
	}

	/**
	 * Runs on the background thread. When the fetched JSON has a newer version, it stores that
	 * version and delay and requests both images; version 3 gives "splash_3_portrait_TV.png" and
	 * "splash_3_landscape_TV.png". The new delay takes effect on a later launch, since only
	 * setSplashImage copies it into SPLASH_DISPLAY_LENGTH.
	 */
	private void downloadSplashImage() {
		String uri = Settings.SPLASH_INFO_URL;
		HttpConnection http = new HttpConnection();
		String result = http.getUrl(uri);

		// A null or empty response leaves the stored splash settings untouched.
		if (result != null && !result.equals("")) {
			try {
				JSONObject json_item = new JSONObject(result);

				int version = json_item.getInt("version");
				int delay = json_item.getInt("delay");
				String url_portrait = json_item.getString("url_portrait");
				String url_landscape = json_item.getString("url_landscape");

				if (version > Settings.get().getSplashVersion()) {
					Settings.get().setSplashVersion(version,getApplicationContext());
					Settings.get().setSplashDelay(delay,getApplicationContext());
					String imageName0 = "splash_" + version + "_portrait_TV.png";
					HttpThread httpThread = new HttpThread(mHandler,getApplicationContext());
					httpThread.getImage(imageName0, url_portrait);

					String imageName1 = "splash_" + version + "_landscape_TV.png";
					HttpThread httpThread2 = new HttpThread(mHandler,getApplicationContext());
					httpThread2.getImage(imageName1, url_landscape);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing until some splash version above 0 has been stored. It then uses the stored
	 * delay and shows the version's image for the current orientation if that file is saved, or
	 * requests it if not.
	 */
	private void setSplashImage() {
		if (Settings.get().getSplashVersion() > 0) {
			SPLASH_DISPLAY_LENGTH = Settings.get().getSplashDelay();

			String imageName = "";
			if ("portrait".equals(mOrientation)) {
				imageName = "splash_" + Settings.get().getSplashVersion() + "_portrait_TV.png";
			} else if ("landscape".equals(mOrientation)) {
				imageName = "splash_" + Settings.get().getSplashVersion() + "_landscape_TV.png";
			}

			if (getFileStreamPath(imageName).exists()) {
				Log.d("LotteryList", imageName + " exists");
				String filepath = getFileStreamPath(imageName).getAbsolutePath();
				Bitmap bitmap = BitmapFactory.decodeFile(filepath);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				mViewLayout.setBackgroundDrawable(drawable);
			} else {
				Log.d("LotteryList", imageName + " not exists");
				HttpThread httpThread = new HttpThread(mHandler,getApplicationContext());
				httpThread.getImage(imageName, "http://203.0.113.10/J7_Splash/" + imageName);

				HttpThread httpThread2 = new HttpThread(mHandler,getApplicationContext());
				httpThread2.getImage(imageName, "http://203.0.113.10/J7_Splash/" + imageName);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		int _layoutID = R.layout.activity_splash;//默认竖屏
		mOrientation = AndroidTools.getSharedPreferences(mContext, "config", "Orientation");
		if("landscape".equals(mOrientation))//横屏
		{
			_layoutID = R.layout.activity_splash2;
		}
		else if("portrait".equals(mOrientation))//竖屏
		{
			_layoutID = R.layout.activity_splash;
		}

		return _layoutID;
	}
}
