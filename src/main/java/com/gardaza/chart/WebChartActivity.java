/*
 * Activity that shows a trend chart as a web page. sPageInt is a static index into
 * Settings.WEB_CHART_URL, and it is shared across instances. onCreate binds SocketService and sets
 * up the WebView, plus a reload button that takes focus when a load fails. Each onResume applies
 * the saved rotation and calls loadWebPage. loadWebPage fetches the URL with the current period
 * count, but only when the count or page has changed or a reload is forced.
 */
package com.gardaza.chart;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardaza.J7.R;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

/**
 * 网页走势
 */
public class WebChartActivity extends BaseChartActivity {
	/**
	 * Must be a valid index into Settings.WEB_CHART_URL when onResume runs.
	 */
	public static int sPageInt;
	private WebView mWebView;
	private String mWebUrl = "";
	private Button mButtonReload;
	/**
	 * Starts at 0, so the first load of each instance happens whenever the period count is
	 * non-zero.
	 */
	private int mOldShowPeriodCount;
	private LinearLayout mViewLayout;
	/**
	 * Static, so the page-change check compares against the page last resumed in any instance.
	 */
	private static int sOldPageInt;
	
	public static final String EXTRA_WEB_NUMBER = "com.gardaza.webnumber";
	
	private SocketService.SocketBinder mSocketBinder = null;
	private ServiceConnection mServiceConnection = new ServiceConnection()
	{
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mSocketBinder = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mSocketBinder = (SocketService.SocketBinder) service;
		}
	};

	@SuppressLint("SetJavaScriptEnabled") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// The page comes in the extra; without it (as NewMenu starts it) sPageInt keeps the page set.
		sPageInt = this.getIntent().getIntExtra(EXTRA_WEB_NUMBER, sPageInt);		
		Intent i = new Intent(mContext, SocketService.class);
		// BIND_AUTO_CREATE starts the service if needed. mSocketBinder stays null until connected
		// and goes back to null on disconnect. onDestroy unbinds it.
		bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);		
		// The reload button forces a fetch when a network is connected; otherwise it shows a toast
		// saying there is no network connection.
		mButtonReload = (Button) findViewById(R.id.text_reload);
		mButtonReload.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (Common1.isNetworkConnected(mContext)) {
					loadWebPage(mWebView, mWebUrl, true);
				} else {
					Toast.makeText(mContext, "未连接网络", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		mViewLayout = (LinearLayout)findViewById(R.id.view);
		mWebView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = mWebView.getSettings(); 
		settings.setJavaScriptEnabled(true); 
		settings.setDomStorageEnabled(true);
		mWebView.getSettings().setAllowFileAccessFromFileURLs(true);
		// With no cache, every loadUrl fetches from the network.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Hides the failed page and moves focus to the reload button; loadWebPage makes
				// the WebView visible again.
				mWebView.setVisibility(View.GONE);
				mButtonReload.setFocusable(true);
				mButtonReload.setFocusableInTouchMode(true);
				mButtonReload.requestFocus();
				mButtonReload.requestFocusFromTouch();
			}
		});	
		
	}
	
	@Override
	public void onDestroy() {
		// Released before super.onDestroy, which ends the process.
		unbindService(mServiceConnection);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setRotation();
		// The URL is looked up again on each resume, so a page changed while paused takes effect
		// here.
		mWebUrl = Settings.WEB_CHART_URL[sPageInt];
		loadWebPage(mWebView, mWebUrl, false);
		
		// Updated only after loadWebPage has run, so that the comparison inside it still sees the
		// previous page.
		sOldPageInt = sPageInt;
	}
	
	@Override
	public void setRotation() {
		// In landscape, the layout is rotated 90 degrees only when the stored value is "90", and
		// 270 for any other value. Width and height are swapped, and the layout is shifted down by
		// half their difference: for 1080×1920, that is (1920 - 1080) / 2 = 420.
		if( AndroidTools.getSharedPreferences(mContext, "config", "Orientation").equals("landscape") )
		{
			final String landscape = AndroidTools.getSharedPreferences(mContext, "config", "landscape");
			
			if( "90".equals(landscape) )
			{
				mViewLayout.setRotation(90);
			}
			else
			{
				mViewLayout.setRotation(270);
			}
			
			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			sp_params.gravity = Gravity.CENTER;
			sp_params.width = mScreenHeight;
			sp_params.height = mScreenWidth;
			mViewLayout.setLayoutParams(sp_params);
			
			float y = (mScreenHeight - mScreenWidth) / 2;
			mViewLayout.setTranslationY(y);
		}
		else
		{
			mViewLayout.setRotation(0);
			
			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			sp_params.gravity = Gravity.CENTER;
			sp_params.width = mScreenWidth;
			sp_params.height = mScreenHeight;
			mViewLayout.setLayoutParams(sp_params);
			
			mViewLayout.setTranslationY(0);
		}
	}
	
	private void loadWebPage(WebView webView, String url, boolean forceReload) {
		webView.setVisibility(View.VISIBLE);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		int direction = Settings.getLayoutDirection(mContext);
		int periodCount = Settings.getShowPeriodCount(mContext, direction == 0);
		// For example, a period count that changes from 30 to 50 loads url?p=50. With the same
		// count and page and no force, the current page is kept.
		if (mOldShowPeriodCount != periodCount || sOldPageInt != sPageInt || forceReload) {
			mOldShowPeriodCount = periodCount;
			webView.loadUrl(url + "?p=" + periodCount);
		}			
		
		// Written on every call, even when nothing was reloaded.
		AndroidTools.setSharedPreferences(mContext, "config", "startNum", "" + sPageInt);
	}	
	
	@Override
	protected String getUmengActivityName()
	{
		return "网页走势";
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}
}
