/*
 * Checks for a newer app build, then offers to download and install it. checkUpdate stores the
 * context and starts a worker thread that fetches a JSON descriptor, fills the version fields and
 * posts a message to mHandler. On the handler's thread, the installed code is compared with the
 * new and minimum codes, and the dialog may be shown. Choosing to update starts an HttpThread
 * download that reports MSG_FILE_SAVED to the same handler. That triggers install, which runs only
 * when the downloaded file's signatures match this app's.
 */
package com.gardaza.others;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.J7.R;
import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.lotterylist.HttpThread;
import com.gardaza.utils.Common1;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class Update 
{
	/**
	 * Code 3 also covers a network failure, not only bad JSON.
	 */
	public static final int MSG_UPDATE_INFO_LOADED = 2;
	public static final int MSG_UPDATE_INFO_FORMAT_ERROR = 3;
	
	private String mNewVersion;
	private int mNewCode;
	private int mMinCode;
	private String mApkUrl;
	private String mUpdateLog;

	private Context mContext;
	private FragmentActivity mFragmentActivity;
	/**
	 * When true, the dialog appears even if this version code was saved as ignored.
	 */
	private Boolean mIscheck;
	/**
	 * Must run before update(), which reads mContext and mApkUrl set here and by the worker.
	 */
	public void checkUpdate(Context context,FragmentActivity fragmentActivity,Boolean isCheck)
	{
		mFragmentActivity = fragmentActivity;
		mContext = context;
		mIscheck = isCheck;
		Thread thread = new Thread(mRunnable);
		thread.start();
	}
	
	Runnable mRunnable = new Runnable() 
	{
		@Override
		public void run() 
		{
			String url;
			if(Settings.UMENG_CHANNEL.equalsIgnoreCase("Debug")){
				url = "http://203.0.113.10/TEST/j7_TV.json";
			}else{
				url = "http://update.example/version/j7_TV.json";
			}
			// The loop sleeps before each retry and stops after five, so there are at most six
			// requests over about 25 seconds.
			int circulationCount = 0;
			HttpConnection httpConnection = new HttpConnection();
			String response = httpConnection.getUrl(url);
			// retry up to 5 times, 5 seconds apart
			while (response == null || response.equals("")) {
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				response = httpConnection.getUrl(url);
				circulationCount++;
				if (circulationCount >= 5) {
					break;
				}
			}
			// Only null exits here; an empty string left after the retries fails in the JSONObject
			// constructor and takes the same error path below.
			if (response == null) {
				mHandler.obtainMessage(MSG_UPDATE_INFO_FORMAT_ERROR, null).sendToTarget();
				return;
			}
			try {
				// A missing or mistyped key throws, which abandons the update. Fields already read
				// before the failing key keep their new values.
				JSONObject jsonObject = new JSONObject(response);
				mNewVersion = jsonObject.getString("new_version");
				mNewCode = jsonObject.getInt("new_code");
				mMinCode = jsonObject.getInt("min_code");
				mApkUrl = jsonObject.getString("apk_url");
				mUpdateLog = jsonObject.getString("update_log");
				// The notice text goes into a shared Settings field for other code to read.
				Settings.mianze = jsonObject.getString("notice");
			} catch (JSONException e) {
				e.printStackTrace();
				mHandler.obtainMessage(MSG_UPDATE_INFO_FORMAT_ERROR, null).sendToTarget();
				return;
			}
			// The fields are written on the worker thread and read in handleMessage only after
			// this message arrives.
			mHandler.obtainMessage(MSG_UPDATE_INFO_LOADED, null).sendToTarget();
			
		}		
	};



	@SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) 
			{
			case MSG_UPDATE_INFO_LOADED:

				// For example, installed 10, new 12, minimum 11 gives showUpdate(false), a forced
				// update. Installed 11 gives showUpdate(true), which can be dismissed. Installed
				// 12 or more shows nothing.
				int versionCode = Common1.getVerionCode(mContext);
				if(versionCode < mNewCode)
				{
					// The non-short-circuit | evaluates both sides but gives the same result as
					// ||.
					if(mNewCode != Settings.get().getIgnoreVersionCode() | mIscheck)
					{
						// below the minimum version the update is mandatory
						showUpdate(!(versionCode < mMinCode));
					}
				}
				
				break;
			// Posted by the HttpThread that update() builds with this handler, once the download
			// is saved.
			case HttpThread.MSG_FILE_SAVED:
			   install();
			   break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void showUpdate(boolean bIgnore)
	{
		
		LayoutInflater inflater = mFragmentActivity.getLayoutInflater();
		View layout;
		int layoutDirection=Settings.getLayoutDirection(mContext);
		
		// Direction 0 uses the unrotated layout. Direction 1 turns the panel 90 degrees, and any
		// other value turns it 270; width and height are swapped and the panel shifts down by half
		// their difference to stay centred.
		if(layoutDirection==0)
		{
			layout=inflater.inflate(R.layout.dialog_update_ex, null);
		}
		else
		{
			layout = inflater.inflate(R.layout.dialog_update, null);
		}
		final Dialog builder = new Dialog(mFragmentActivity,R.style.Dialog_Fullscreen);
		builder.setContentView(layout);
		builder.show();
		LinearLayout vLayout = (LinearLayout)layout.findViewById(R.id.view);
		if(layoutDirection != 0)
		{
			if(layoutDirection == 1)
			{
				vLayout.setRotation(90);
			}
			else
			{
				vLayout.setRotation(270);
			}
			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);				
			sp_params.gravity =  Gravity.CENTER;//默认整体居中
			sp_params.width =  Settings.screenHeight;
			sp_params.height =  Settings.screenWidth;
			vLayout.setLayoutParams(sp_params);
			vLayout.setTranslationY((Settings.screenHeight - Settings.screenWidth) / 2);
		}
		
		final CheckBox _cb = (CheckBox)vLayout.findViewById(R.id.check_ignore);
		_cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px(45));
		// With cancel disabled, the back key cannot close the dialog; only the two buttons dismiss
		// it.
		builder.setCancelable(false);
		TextView textInfo = (TextView) vLayout.findViewById(R.id.text_info);  
		textInfo.setText("最新版本: "+mNewVersion
		        +"\n当前版本: "+Common1.getVerion(mFragmentActivity)
		        +"\n\n"+mUpdateLog);
		Vector<TextView> _vt = new Vector<TextView>();
		TextView _updateNow = (TextView)vLayout.findViewById(R.id.txtUpdateNow);
		_updateNow.requestFocus();
		TextView _igNow = (TextView)vLayout.findViewById(R.id.txtIgNow);
		
		_vt.add(_updateNow);
		_vt.add(_igNow);
		_vt.add(textInfo);
		
		_vt.add((TextView)vLayout.findViewById(R.id.txtTitle));//标题也缩放
		// Each view's current pixel size is passed through Common1.changePx2Px and set back in
		// pixels.
		for(int _i = 0;_i < _vt.size(); _i ++){
			_vt.get(_i).setTextSize(TypedValue.COMPLEX_UNIT_PX, Common1.changePx2Px((int)_vt.get(_i).getTextSize()));
		}
		
		_updateNow.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				update();
				builder.dismiss();
			}
		});
		_igNow.setOnClickListener(new View.OnClickListener()
		{					
			@Override
			public void onClick(View v) 
			{
				// Saving mNewCode makes later checks with isCheck false skip this same version.
				if(_cb.isChecked())				
					Settings.get().setIgnoreVersionCode(mNewCode, mContext);
				builder.dismiss();
			}
		});
		// A forced update hides the ignore controls, leaving "update now" as the only way out.
		if(!bIgnore)//强制更新，取消功能不可用
		{
			_igNow.setVisibility(View.GONE);
			_cb.setVisibility(View.GONE);
		}		
	}
	//update
	public void update()
	{
		// The target path must match the file install() opens; both name 11x5.apk in external
		// storage.
		HttpThread httpThread = new HttpThread(mHandler, mContext);
		httpThread.getUrlBytes_v2(Environment.getExternalStorageDirectory().toString()+"/11x5.apk", mApkUrl);
	}
	
	private void install()
	{	
		File apkFile = new File(Environment.getExternalStorageDirectory(),"11x5.apk");
		// On a signature or package mismatch, the install is dropped silently.
		if(!isSignedAsThisApp(apkFile))
		{
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
	    // Needed because the install screen is started as a separate task.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
	    mFragmentActivity.startActivity(intent); 
	}	

	private boolean isSignedAsThisApp(File apkFile)
	{
		PackageManager pm = mContext.getPackageManager();
		// Null when the archive cannot be parsed, for example on a partial download.
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Requires at least one signature and the same package name as the running app.
		if(archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !mContext.getPackageName().equals(archive.packageName))
		{
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if(installed.signatures == null)
			{
				return false;
			}
			// The signature sets are compared whatever their order, and the two must be identical.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
}
