/*
 * Hosts a chart screen whose root layout can be turned for landscape display, and keeps a bind to
 * SocketService for the activity's lifetime. onCreate looks up the layout and starts the bind,
 * onDestroy undoes it, and setRotation rotates, resizes and shifts the layout to match the saved
 * orientation settings.
 */
package com.gardaza.chart;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardaza.J7.R;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.AndroidTools;

public abstract class BaseWebChartActivity extends BaseChartActivity{
	
	public static final String EXTRA_WEB_TYPE = "com.gardaza.webtype";
	
	/**
	 * Null until onServiceConnected runs, which happens only after bindService has returned, and
	 * null again after a disconnect, so any use must check it.
	 */
	private SocketService.SocketBinder mSocketBinder = null;
	
	private LinearLayout mViewLayout;
	private WebView mWebView;
	// 重新加载按钮
	private Button mButtonReload;
	private int mOldShowPeriodCount;
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mSocketBinder = null;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mSocketBinder = (SocketService.SocketBinder) service;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewLayout = (LinearLayout) findViewById(R.id.view);
		Intent intent = new Intent(mContext, SocketService.class);
		// BIND_AUTO_CREATE starts the service if it is not already running; this bind is paired
		// with the unbindService call in onDestroy.
		bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		// Released before super.onDestroy, which ends the process.
		unbindService(mServiceConnection);
		super.onDestroy();
	}
	
	@Override
	public void setRotation() {
	    if (AndroidTools.getSharedPreferences(mContext, "config", "Orientation").equals("landscape")) {
            String landscape = AndroidTools.getSharedPreferences(mContext, "config", "landscape");
            // Any saved value other than "90", null included, gives 270 degrees.
            if ("90".equals(landscape)) {
                mViewLayout.setRotation(90);
            } else {
                mViewLayout.setRotation(270);
            }
            // Width and height are swapped so the layout, once turned a quarter turn, still spans
            // the screen.
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            sp_params.gravity = Gravity.CENTER;
            sp_params.width = mScreenHeight;
            sp_params.height = mScreenWidth;
            mViewLayout.setLayoutParams(sp_params);
            // With screen width 1080 and height 1920, the layout is 1920 wide and 1080 tall and is
            // moved down (1920 - 1080) / 2 = 420 pixels, using integer division.
            mViewLayout.setTranslationY((mScreenHeight - mScreenWidth) / 2);
        } else {
            // Puts back the unrotated, unshifted full-screen layout, undoing any earlier landscape
            // setup.
            mViewLayout.setRotation(0);
            LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            sp_params.gravity = Gravity.CENTER;
            sp_params.width = mScreenWidth;
            sp_params.height = mScreenHeight;
            mViewLayout.setLayoutParams(sp_params);
            mViewLayout.setTranslationY(0);
        }
	}
}
