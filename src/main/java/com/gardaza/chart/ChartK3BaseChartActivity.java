/*
 * Builds the list of chart column models for this chart screen in onCreate, before handing control
 * to the base class. Each LotteryModel gets a type, a header height of 50, text and background
 * colours, and optional line or miss-info flags. The models are added to mLotteryModelVector in
 * display-list order. The vector is complete before super.onCreate runs. getTextView and delayRun
 * work on a text-view array, a list view and its adapter held in this class.
 */
package com.gardaza.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaza.LotteryObj.LotteryModel;
import com.gardaza.LotteryObj.LotteryModelTypeEnum;

import java.util.Vector;

public class ChartK3BaseChartActivity extends BaseChartActivity3
{
	private ListView mListView;
	private LotteryAdapter mAdapter;
	/**
	 * Read only through getTextView, by plain array index.
	 */
	protected TextView[] mTextViewList;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		// A new vector on each onCreate, so its contents are exactly the ten models added below,
		// in this order.
		mLotteryModelVector = new Vector<LotteryModel>();
		//期号
		LotteryModel _lNo = new LotteryModel();
		_lNo.setmModelType(LotteryModelTypeEnum.ePeriod);
		_lNo.setmHeadHeight(50);
		_lNo.setmTextBgColor(Color.parseColor("#e4f3fa"));
		_lNo.setmTextColor(Color.BLACK);
		_lNo.setmHeadBgColor(Color.parseColor("#d7eef6"));
		// The period, sum and span columns share this styling: a tinted header background, a
		// tinted text background and this flag turned off.
		_lNo.setmNeedButtomExternalSpiltPortrait(false);
		mLotteryModelVector.add(_lNo);
		
		//前区、后区分布
		LotteryModel _lNum = new LotteryModel();
		_lNum.setmModelType(LotteryModelTypeEnum.eFrontBackAreaDistribution);
		_lNum.setmHeadHeight(50);
		_lNum.setmTextBgColor(Color.TRANSPARENT);
		_lNum.setmTextColor(Color.BLACK);
		// Unlike the later columns, this one uses white for setmBlackGroundColor rather than a
		// tint.
		_lNum.setmBlackGroundColor(Color.WHITE);
		mLotteryModelVector.add(_lNum);
		
		//和值大小形态分布
		LotteryModel _lNumSd = new LotteryModel();
		_lNumSd.setmModelType(LotteryModelTypeEnum.eFrontAreaDistribution);
		_lNumSd.setmHeadHeight(50);
		_lNumSd.setmTextBgColor(Color.TRANSPARENT);
		_lNumSd.setmTextColor(Color.BLACK);
		_lNumSd.setmBlackGroundColor(Color.parseColor("#f1f7eb"));
		mLotteryModelVector.add(_lNumSd);
		
		//第一位区间分布
		LotteryModel _lFirstNumSpread = new LotteryModel();
		// The three position-spread columns (first, second and third) are set up identically: same
		// colours, with both the line and the miss-info flags turned on.
		_lFirstNumSpread.setmModelType(LotteryModelTypeEnum.tLotteryFirstNumSpread);
		_lFirstNumSpread.setmHeadHeight(50);
		_lFirstNumSpread.setmTextBgColor(Color.TRANSPARENT);
		_lFirstNumSpread.setmTextColor(Color.BLACK);
		_lFirstNumSpread.setmBlackGroundColor(Color.parseColor("#f2f7fb"));
		_lFirstNumSpread.setmNeedShowLine(true);
		_lFirstNumSpread.setmNeedShowMissInfo(true);
		mLotteryModelVector.add(_lFirstNumSpread);
		
		//第二位区间分布
		LotteryModel _lSecondNumSpread = new LotteryModel();
		_lSecondNumSpread.setmModelType(LotteryModelTypeEnum.tLotterySencodNumSpread);
		_lSecondNumSpread.setmHeadHeight(50);
		_lSecondNumSpread.setmTextBgColor(Color.TRANSPARENT);
		_lSecondNumSpread.setmTextColor(Color.BLACK);
		_lSecondNumSpread.setmBlackGroundColor(Color.parseColor("#f2f7fb"));
		_lSecondNumSpread.setmNeedShowLine(true);
		_lSecondNumSpread.setmNeedShowMissInfo(true);
		mLotteryModelVector.add(_lSecondNumSpread);
		
		//第三位区间分布
		LotteryModel _lThirdNumSpread = new LotteryModel();
		_lThirdNumSpread.setmModelType(LotteryModelTypeEnum.tLotteryThirdNumSpread);
		_lThirdNumSpread.setmHeadHeight(50);
		_lThirdNumSpread.setmTextBgColor(Color.TRANSPARENT);
		_lThirdNumSpread.setmTextColor(Color.BLACK);
		_lThirdNumSpread.setmBlackGroundColor(Color.parseColor("#f2f7fb"));
		_lThirdNumSpread.setmNeedShowLine(true);
		_lThirdNumSpread.setmNeedShowMissInfo(true);
		mLotteryModelVector.add(_lThirdNumSpread);
		
		//和值形态分布
		LotteryModel _lSumSd = new LotteryModel();
		_lSumSd.setmModelType(LotteryModelTypeEnum.eFrontSumDistribution);
		_lSumSd.setmHeadHeight(50);
		_lSumSd.setmTextBgColor(Color.TRANSPARENT);
		_lSumSd.setmTextColor(Color.BLACK);
		_lSumSd.setmBlackGroundColor(Color.parseColor("#f2f7fb"));
		// Only the line flag is set here; miss info is left at whatever LotteryModel defaults to.
		_lSumSd.setmNeedShowLine(true);
		mLotteryModelVector.add(_lSumSd);
		
		//号码形态
		LotteryModel _lNumForm = new LotteryModel();
		_lNumForm.setmModelType(LotteryModelTypeEnum.tLotteryNumForm);
		_lNumForm.setmHeadHeight(50);
		_lNumForm.setmTextBgColor(Color.TRANSPARENT);
		_lNumForm.setmTextColor(Color.BLACK);
		_lNumForm.setmBlackGroundColor(Color.parseColor("#f2f7fb"));
		// Sets neither the line flag nor the miss-info flag.
		mLotteryModelVector.add(_lNumForm);
				
		//和值
		LotteryModel _lSum = new LotteryModel();
		_lSum.setmModelType(LotteryModelTypeEnum.tLotterySum);
		_lSum.setmHeadHeight(50);
		_lSum.setmTextBgColor(Color.parseColor("#e4f3fa"));
		_lSum.setmTextColor(Color.BLACK);
		_lSum.setmHeadBgColor(Color.parseColor("#d7eef6"));
		_lSum.setmNeedButtomExternalSpiltPortrait(false);
		mLotteryModelVector.add(_lSum);
		
		//跨距
		LotteryModel _lSpan = new LotteryModel();
		_lSpan.setmModelType(LotteryModelTypeEnum.tLotterySpan);
		_lSpan.setmHeadHeight(50);
		_lSpan.setmTextBgColor(Color.parseColor("#e4f3fa"));
		_lSpan.setmTextColor(Color.BLACK);
		_lSpan.setmHeadBgColor(Color.parseColor("#d7eef6"));
		_lSpan.setmNeedButtomExternalSpiltPortrait(false);
		mLotteryModelVector.add(_lSpan);
		
		
        // Called last, so by the time the base class's onCreate runs, all ten models are already
        // in mLotteryModelVector.
        super.onCreate(savedInstanceState);
	}

	@Override
	public TextView getTextView(int nIndex) 
	{
		// No bounds check: nIndex must be from 0 to mTextViewList.length - 1, or an
		// ArrayIndexOutOfBoundsException is thrown.
		return mTextViewList[nIndex];
	}
	
	private void delayRun()
	{
		// The adapter has to be set before setSelection, because the selection index is taken from
		// mAdapter.getCount().
		mListView.setAdapter(mAdapter);
		//默认移动到底部
		mListView.setSelection(mAdapter.getCount()-1);
		mListView.setFocusable(false);
		// Rotation is applied last, after the list has been filled and scrolled.
		setRotation();
	}

	@Override
	protected String getUmengActivityName()
	{
		// A fixed name string handed back to the base class through getUmengActivityName.
		return "未知1";
	}
}
