/*
 * Base screen for activities. onCreate removes the title bar, sets the subclass layout, records
 * the screen size both locally and in Settings, then rotates the LinearLayout with id view
 * according to the saved orientation. Subclasses must return a layout from getLayoutId that
 * contains that view.
 */
package com.gardaza.tabhost;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import com.gardaza.J7.R;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

public abstract class BaseActivity extends FragmentActivity {
	protected LinearLayout mViewLayout;
	
	protected int m_screenWidth, m_screenHeight;
	protected Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView; Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		setContentView(getLayoutId());
		
		Point _pPoint = AndroidTools.getPoint(mContext);
		m_screenWidth = _pPoint.x;
		m_screenHeight = _pPoint.y;
		// These shared sizes are also read by Update when it rotates its dialog.
		Settings.screenHeight = _pPoint.y;
		Settings.screenWidth = _pPoint.x;
		
		mViewLayout = (LinearLayout) findViewById(R.id.view);
		setRotation();
	}
	
	public void setRotation()
	{
		// Only the exact value "landscape" rotates the view. Within it, "90" gives 90 degrees and
		// any other value gives 270.
		String orientation = AndroidTools.getSharedPreferences(mContext,"config", "Orientation"); 
		if(orientation.equals("landscape"))
		{
			String landscape = AndroidTools.getSharedPreferences(mContext,"config", "landscape");
			if("90".equals(landscape))
			{
				mViewLayout.setRotation(90);
			}else{
				mViewLayout.setRotation(270);
			}
			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);				
			sp_params.gravity =  Gravity.CENTER;//默认整体居中
			// For a 1080x1920 screen, the view becomes 1920 wide by 1080 high and shifts down
			// (1920-1080)/2 = 420 so the rotated view sits centred.
			sp_params.width =  m_screenHeight;
			sp_params.height =  m_screenWidth;
			mViewLayout.setLayoutParams(sp_params);
			mViewLayout.setTranslationY((m_screenHeight - m_screenWidth) / 2);
		}else{
			// Resets the rotation, size and offset so that a later call can switch a rotated view
			// back.
			mViewLayout.setRotation(0);
			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);				
			sp_params.gravity =  Gravity.CENTER;//默认整体居中
			sp_params.width =  m_screenWidth;
			sp_params.height =  m_screenHeight;
			mViewLayout.setLayoutParams(sp_params);
			mViewLayout.setTranslationY(0);
		}
	}
	
	protected abstract int getLayoutId() ;
}
