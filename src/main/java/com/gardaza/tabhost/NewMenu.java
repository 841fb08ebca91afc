/*
 * Lets a remote-control user adjust chart display settings with the D-pad and then open the chosen
 * chart. A focus listener records which row is focused in mNowFocuse, and left/right keys cycle
 * that row's value through its option list, wrapping at both ends. The period-count row is saved
 * to Settings on every step, while the other five values stay in fields until Back. Back compares
 * them with a snapshot taken in onCreate: if nothing changed it just finishes, otherwise it saves
 * them, starts the chart activity picked by the chart type, and finishes.
 */
package com.gardaza.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.J7.R;
import com.gardaza.account.LoginActivity;
import com.gardaza.account.SignupActivity;
import com.gardaza.chart.ChartFrontAreaBasic;
import com.gardaza.chart.ChartJ7GoldChartActivity;
import com.gardaza.chart.ChartJ7GoldSampleChartActivity;
import com.gardaza.chart.WebChartActivity;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

import java.util.Vector;

/**
 * The position fields index into the option arrays and mChartTypeVector, so each must stay within
 * its list's bounds. changeFouces keeps them there by wrapping.
 */
public class NewMenu extends BaseActivity{

	private TextView mTextDirection;
	private TextView mTextLotteryType;
	private TextView mTextChartType;
	private TextView mTextShowMiss;
	private TextView mTextNumberTheme;
	private TextView mTextNumberCount;
	/** 线路 */
	private String[] mDirectionList = { "横屏", "竖屏(90)", "竖屏(270)" };
	/** 彩种 */
	private String[] mLottoryTypeList = { "金7" };
	/** 是否显示遗漏 */
	private String[] mShowMissList = { "否" };
	/** 号码主题 */
	private String[] mNumThemeList = { "数字" };

	/**
	 * Rebuilt by resetChartTypeAndNumberCount with three entries, so valid chart positions are 0
	 * to 2.
	 */
	private Vector<String> mChartTypeVector = new Vector<String>();
	/** 线路位置 */
	int mDirectionPosition;
	/** 号码主题位置 */
	int mNumThemePosition = 1;
	/** 是否显示遗漏位置 */
	int mShowMissPosition = 0;
	/** 彩种位置 */
	int mLotteryTypePosition;
	/**
	 * Read from the "startNum" preference rather than through a Settings getter, and clamped into
	 * mChartTypeVector's range by resetChartTypeAndNumberCount.
	 */
	int mChartTypePosition;
	/** 线路*/
	private LinearLayout mLinearDirection;
	/** 彩种*/
	private LinearLayout mLinearLottoryType;
	/** 图形*/
	private LinearLayout mLinearChartType;
	/** 显示遗漏*/
	private LinearLayout mLinearShowMiss;
	/** 号码主题 */
	private LinearLayout mLinearNumberTheme;
	/**显示号码数目  */
	private LinearLayout mLinearNumberCount;
	/**恢复系统 */
	private LinearLayout mLinearReset;
	/**登录 */
	private LinearLayout mLinearLoginButton;
	/**注册 */
	private LinearLayout mLinearRegisterButton;
	/**登录区域 */
	private LinearLayout mLinearLoginArea;
	/**旧线路  */
	int mOldLayoutDirection;
	/**旧图形  */
	int mOldChartTypePosition;
	/**旧彩种  */
	int mOldLotteryTypePosition;
	/**旧号码主题  */
	int mOldNumThemePosition;
	/**旧号遗漏  */
	int mOldShowMissPosition;

	/**现在焦点 **/
	int mNowFocuse = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These stored positions are used directly as array indexes below, with no range check. A
		// stored show-miss value other than 0 would throw, because that list has one entry.
		mDirectionPosition = Settings.getLayoutDirection(mContext);
		mNumThemePosition = Settings.getLayoutNumType(mContext);
		mShowMissPosition = Settings.getIsShowMiss(mContext);
		mLotteryTypePosition = Settings.getLotteryType(mContext);
		// Integer.parseInt throws NumberFormatException if the stored text is not an integer.
		mChartTypePosition = Integer.parseInt(AndroidTools.getSharedPreferences(mContext, "config", "startNum"));
		
		// The Back handler compares against this snapshot to decide whether anything needs saving.
		mOldLayoutDirection = mDirectionPosition;
		mOldNumThemePosition = mNumThemePosition;
		mOldChartTypePosition = mChartTypePosition;
		mOldLotteryTypePosition = mLotteryTypePosition;
		mOldShowMissPosition = mShowMissPosition;
		
		mTextDirection = (TextView) findViewById(R.id.txtRoute);
		mTextLotteryType = (TextView) findViewById(R.id.txtStyle);
		mTextChartType = (TextView) findViewById(R.id.txtLayout);
		mTextShowMiss = (TextView) findViewById(R.id.txtShowMiss);
		mTextNumberTheme = (TextView) findViewById(R.id.txtShowGrid);
		mTextNumberCount = (TextView) findViewById(R.id.txtShowGrid1);

		mTextDirection.setText(mDirectionList[mDirectionPosition]);
		mTextLotteryType.setText(mLottoryTypeList[mLotteryTypePosition]);
		mTextShowMiss.setText(mShowMissList[mShowMissPosition]);

		mTextNumberTheme.setText(mNumThemeList[mNumThemePosition]);
		// The period count is stored separately for each direction; position 0 (landscape) selects
		// one value and either portrait position selects the other.
		mTextNumberCount.setText((Settings.getShowPeriodCount(mContext, mDirectionPosition == 0))+ " 期");
		resetChartTypeAndNumberCount();
		mLinearLoginArea = (LinearLayout)findViewById(R.id.layLogin);
		mLinearLoginButton = (LinearLayout)findViewById(R.id.btnLogin);
		mLinearRegisterButton = (LinearLayout)findViewById(R.id.btnRes);
		// A positive user id means someone is logged in, so the login/register area is hidden.
		if (Settings.sUserId > 0) {
			mLinearLoginArea.setVisibility(View.GONE);
		}
		mLinearDirection = (LinearLayout)findViewById(R.id.Menu_loayoutDirection);
		mLinearLottoryType = (LinearLayout)findViewById(R.id.Menu_lottoryType);
		mLinearChartType = (LinearLayout)findViewById(R.id.Menu_layoutType);
		mLinearShowMiss = (LinearLayout)findViewById(R.id.Menu_ShowMiss);
		mLinearNumberTheme = (LinearLayout)findViewById(R.id.Menu_ShowGrid);
		mLinearNumberCount=(LinearLayout)findViewById(R.id.Menu_NoCt);
		mLinearReset = (LinearLayout)findViewById(R.id.btnReset);
		
		// Each row gets its own listener instance, but all of them write the same mNowFocuse
		// field.
		mLinearDirection.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		mLinearLottoryType.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		mLinearChartType.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		mLinearShowMiss.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		mLinearNumberTheme.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		mLinearNumberCount.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		mLinearReset.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		mLinearLoginButton.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		mLinearRegisterButton.setOnFocusChangeListener(new LayoutOnFocusChanageListener());
		//登录
		mLinearLoginButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent =new Intent (NewMenu.this, LoginActivity.class);
				startActivity(intent);
			}
			
		});
		//注册
		mLinearRegisterButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent =new Intent (NewMenu.this, SignupActivity.class);
				startActivity(intent);
			}
			
		});
		mLinearReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes effect immediately on click, unlike the row settings, which wait for Back.
				Common1.reset(mContext);
			}
		});
	}

	/**
	 * Fills the chart list and pulls an out-of-range position back to the last entry. For example,
	 * a stored 5 becomes 2, so the get below cannot overflow.
	 */
	private void resetChartTypeAndNumberCount() {
		mChartTypeVector.clear();
		mChartTypeVector.add("前区综合 新版");
		mChartTypeVector.add("前区和值 新版");
		mChartTypeVector.add("前区任二 新版");
		if (mChartTypePosition >= mChartTypeVector.size()) {
			mChartTypePosition = mChartTypeVector.size()-1;
		}
		mTextChartType.setText(mChartTypeVector.get(mChartTypePosition));
		// Refreshed here because the count depends on direction, and this method also runs after a
		// direction change.
		mTextNumberCount.setText((Settings.getShowPeriodCount(mContext, mDirectionPosition == 0))+ " 期");
	}

	/**
	 * isLeft decrements the focused row's position, otherwise it increments, then wraps. For
	 * direction, 2+1=3 reaches the length 3 and becomes 0, and 0-1=-1 becomes 2. Single-entry
	 * lists always stay at 0. A focus of 0 changes nothing.
	 */
	private void changeFouces(Boolean isLeft) {
		if (mNowFocuse == 1) { // 线路
			if (!isLeft)
				mDirectionPosition++;
			else
				mDirectionPosition--;
			if (mDirectionPosition >= mDirectionList.length)
				mDirectionPosition = 0;
			if (mDirectionPosition < 0)
				mDirectionPosition = mDirectionList.length - 1;
			mTextDirection.setText(mDirectionList[mDirectionPosition]);
			// A direction change switches which stored period count applies, so the displayed
			// count must be reloaded.
			resetChartTypeAndNumberCount();
		}
		if (mNowFocuse == 2) {
			if (!isLeft)
				mLotteryTypePosition++;
			else
				mLotteryTypePosition--;
			if (mLotteryTypePosition >= mLottoryTypeList.length)
				mLotteryTypePosition = 0;
			if (mLotteryTypePosition < 0)
				mLotteryTypePosition = mLottoryTypeList.length - 1;
			mTextLotteryType.setText(mLottoryTypeList[mLotteryTypePosition]);
			// Calls the same reset, which rebuilds the same chart list and reloads the count.
			resetChartTypeAndNumberCount();
		}
		if (mNowFocuse == 3) { // 图形
			if (!isLeft)
				mChartTypePosition++;
			else
				mChartTypePosition--;
			if (mChartTypePosition >= mChartTypeVector.size())
				mChartTypePosition = 0;
			if (mChartTypePosition < 0)
				mChartTypePosition = mChartTypeVector.size() - 1;
			mTextChartType.setText(mChartTypeVector.get(mChartTypePosition));
		}
		if (mNowFocuse == 4) { // 显示遗漏
			if (!isLeft)
				mShowMissPosition++;
			else
				mShowMissPosition--;
			if (mShowMissPosition >= mShowMissList.length)
				mShowMissPosition = 0;
			if (mShowMissPosition < 0)
				mShowMissPosition = mShowMissList.length - 1;
			mTextShowMiss.setText(mShowMissList[mShowMissPosition]);
		}
		if (mNowFocuse == 5) { // 号码主题

			if (!isLeft)
				mNumThemePosition++;
			else
				mNumThemePosition--;

			if (mNumThemePosition >= mNumThemeList.length)
				mNumThemePosition = 0;
			if (mNumThemePosition < 0)
				mNumThemePosition = mNumThemeList.length - 1;
			mTextNumberTheme.setText(mNumThemeList[mNumThemePosition]);
		}
		// The period count is not wrapped. The helpers clamp it and persist it immediately.
		if (mNowFocuse == 6) {
			if(!isLeft)
				mTextNumberCount.setText(addPeriodCount(mDirectionPosition == 0)+ " 期");
			else
				mTextNumberCount.setText(redurcePeriodCount(mDirectionPosition == 0)+ " 期");
		}

	}

	/**
	 * Left/right edit the focused row. Back either finishes at once or saves and opens a chart.
	 * All other keys go straight to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_LEFT:
			changeFouces(true);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			changeFouces(false);
			break;
		// Only when none of the five positions differ from their snapshot does
		// it finish at once and consume the key; the period count is not compared because it is
		// saved on each step.
		case KeyEvent.KEYCODE_BACK:
			if(mOldLayoutDirection==mDirectionPosition &&
					   mOldNumThemePosition==mNumThemePosition &&
					   mOldChartTypePosition==mChartTypePosition &&
					   mOldLotteryTypePosition==mLotteryTypePosition &&
					   mOldShowMissPosition==mShowMissPosition){
				finish();
				return true;
			}
			// Saves all five positions together, even if only one changed.
			Settings.setDirection(mDirectionPosition, mContext);
			Settings.setLotteryType(mContext, mLotteryTypePosition);
			Settings.setLayoutType(mContext, mChartTypePosition);
			Settings.setLayoutIsShowMiss(mContext, mShowMissPosition);
			Settings.setLayoutNumType(mContext, mNumThemePosition);
			
			// Positions 0 to 2 open the same web chart activity. The page is chosen through the
			// static WebChartActivity.sPageInt, which must be set before startActivity.
			if(mChartTypePosition==0){
				//前区综合 页面打开方式
				Intent intent = new Intent(mContext, WebChartActivity.class);
				WebChartActivity.sPageInt=0;
				startActivity(intent);
			}else
            if(mChartTypePosition==1){
            		//前区和值 页面打开方式
            		Intent intent = new Intent(mContext, WebChartActivity.class);
            		WebChartActivity.sPageInt=1;
      				startActivity(intent);
             }else 
             if(mChartTypePosition==2){
            		//前区任二 页面打开方式
            		Intent intent = new Intent(mContext, WebChartActivity.class);
            		WebChartActivity.sPageInt=2;
      				startActivity(intent);
             }else
             if(mChartTypePosition==3){
         		// Positions 3 to 6 each open a separate chart activity. Nothing is opened for any
         		// other value.
         		Intent intent = new Intent(mContext, ChartFrontAreaBasic.class);
  				startActivity(intent);
             	}
            else
             if(mChartTypePosition==4){
          		Intent intent = new Intent(mContext, ChartNanjinBitmapChartActivity3.class);
        		startActivity(intent);
              	}
             else
                 if(mChartTypePosition==5){
              		Intent intent = new Intent(mContext, ChartJ7GoldChartActivity.class);
            		startActivity(intent);
                  	}
              else
                 if(mChartTypePosition==6){
                	Intent intent = new Intent(mContext, ChartJ7GoldSampleChartActivity.class);
                	startActivity(intent);
                }
			// Finishes after starting the chart, then falls out of the switch so the superclass
			// also sees the Back key.
			finish();
			break;
		default:
			break;
		}
		// Left/right are not consumed here, so the superclass receives them after the row value
		// has changed.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the stored count for the given direction, adds 10 and clamps it to 30–40 for landscape
	 * or 30–50 for portrait. It saves the result and returns it. Example: landscape 40 gives 50,
	 * clamped to 40. Portrait 30 gives 40.
	 */
	private int addPeriodCount(Boolean isOriginalDirection) {
		int minPeriodCount;
		int maxPeriodCount;
		if (isOriginalDirection) {
			minPeriodCount = 30;
			maxPeriodCount = 40;
		} else {
			minPeriodCount = 30;
			maxPeriodCount = 50;
		}
		int nowPeriodCount = Settings.getShowPeriodCount(mContext,isOriginalDirection);
		nowPeriodCount += 10;
		// The lower clamp also repairs a stored value below 30. For example, 0+10=10 becomes 30.
		if (nowPeriodCount <= minPeriodCount)
			nowPeriodCount = minPeriodCount;
		if (nowPeriodCount >= maxPeriodCount)
			nowPeriodCount = maxPeriodCount;
		Settings.setShowPeriodCount(mContext, nowPeriodCount,isOriginalDirection);
		return nowPeriodCount;
	}

	/**
	 * Mirrors addPeriodCount but subtracts 10. Example: 40 gives 30, and 30 gives 20, which is
	 * raised back to 30.
	 */
	private int redurcePeriodCount(Boolean isOriginalDirection) {
		int minPeriodCount;
		int maxPeriodCount;
		if (isOriginalDirection) {
			minPeriodCount = 30;
			maxPeriodCount = 40;
		} else {
			minPeriodCount = 30;
			maxPeriodCount = 50;
		}
		int nowPeriodCount = Settings.getShowPeriodCount(mContext,isOriginalDirection);
		nowPeriodCount -= 10;
		if (nowPeriodCount <= minPeriodCount)
			nowPeriodCount = minPeriodCount;
		if (nowPeriodCount >= maxPeriodCount)
			nowPeriodCount = maxPeriodCount;
		// Persisted on every step, which is why the Back handler does not compare the period
		// count.
		Settings.setShowPeriodCount(mContext, nowPeriodCount,isOriginalDirection);
		return nowPeriodCount;
	}
	
	/**
	 * Reacts only when a view gains focus and matches it by view id. Reset, login and register
	 * fall into the else branch, setting 0 so that left/right do nothing there.
	 */
	private class LayoutOnFocusChanageListener implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean isFocu) {
			if (isFocu) {
					if (v.getId() == mLinearDirection.getId()) {  //线路
						mNowFocuse = 1;
					} else if (v.getId() == mLinearLottoryType.getId()) { //彩种
						mNowFocuse = 2;
					} else if (v.getId() == mLinearChartType.getId()) { //图形方式
						mNowFocuse = 3;
					} else if (v.getId() == mLinearShowMiss.getId()) {  //显示遗漏
						mNowFocuse=4;
					} else if (v.getId() == mLinearNumberTheme.getId()) { //号码主题
						mNowFocuse=5;
					} else if (v.getId() == mLinearNumberCount.getId()) { //号码数目
						mNowFocuse = 6;
					} else {
						// Also reached by any other view that is given this listener.
						mNowFocuse = 0;
					}
			}
		}
	}
	/**
	 * Supplies the layout whose views onCreate looks up by id; each id used there must exist in
	 * it.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.newmenu;
	}

	
}
