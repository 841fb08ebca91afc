/*
 * Builds the six column models of a chart screen and hands them to BaseChartActivity3 by filling
 * the inherited mLotteryModelVector before super.onCreate runs. Each model gets a type, a head
 * height of 50 and its colors, and the loop then gives every model the same grid and miss flags.
 * After the base setup it writes 15 under startNum in the config preferences. Text views are
 * served straight from the inherited mTextViewList.
 */
package com.gardaza.tabhost;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.gardaza.LotteryObj.LotteryModel;
import com.gardaza.LotteryObj.LotteryModelTypeEnum;
import com.gardaza.chart.BaseChartActivity3;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import java.util.Vector;

public class ChartNanjinFormChartActivity3 extends BaseChartActivity3 {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Grid is off for every column here while miss info stays on; no model below sets either
		// flag itself, so the loop is the only place they are decided.
		Boolean _needShowGrid = false;
		Boolean _needShowMiss = true;
		mLotteryModelVector = new Vector<LotteryModel>();

		// The period column and the span column are the only two models given a head background
		// and the light text background; the others use a transparent text background.
		LotteryModel _lNo = new LotteryModel();
		_lNo.setmModelType(LotteryModelTypeEnum.ePeriod);
		_lNo.setmHeadHeight(50);
		_lNo.setmTextBgColor(Color.parseColor("#e4f3fa"));
		_lNo.setmTextColor(Color.BLACK);
		_lNo.setmHeadBgColor(Color.parseColor("#d7eef6"));
		_lNo.setmNeedButtomExternalSpiltPortrait(false);
		mLotteryModelVector.add(_lNo);

		LotteryModel _lNum = new LotteryModel();
		_lNum.setmModelType(LotteryModelTypeEnum.eFrontBackAreaDistribution);
		_lNum.setmHeadHeight(50);
		_lNum.setmTextBgColor(Color.TRANSPARENT);
		_lNum.setmTextColor(Color.BLACK);
		_lNum.setmBlackGroundColor(Color.WHITE);
		mLotteryModelVector.add(_lNum);

		LotteryModel _lNumSd = new LotteryModel();
		_lNumSd.setmModelType(LotteryModelTypeEnum.eFrontAreaDistribution);
		_lNumSd.setmHeadHeight(50);
		_lNumSd.setmTextBgColor(Color.TRANSPARENT);
		_lNumSd.setmTextColor(Color.BLACK);
		_lNumSd.setmBlackGroundColor(Settings.mColor1);
		mLotteryModelVector.add(_lNumSd);

		LotteryModel _lNumForm = new LotteryModel();
		_lNumForm.setmModelType(LotteryModelTypeEnum.tLotteryNumForm);
		_lNumForm.setmHeadHeight(50);
		_lNumForm.setmTextBgColor(Color.TRANSPARENT);
		_lNumForm.setmTextColor(Color.BLACK);
		_lNumForm.setmBlackGroundColor(Settings.mColor2);
		mLotteryModelVector.add(_lNumForm);

		LotteryModel _lSumSd = new LotteryModel();
		_lSumSd.setmModelType(LotteryModelTypeEnum.eFrontSumDistribution);
		_lSumSd.setmHeadHeight(50);
		_lSumSd.setmTextBgColor(Color.TRANSPARENT);
		_lSumSd.setmTextColor(Color.BLACK);
		// The sum model is the only one here that changes typeface and the only one that calls
		// setmNeedShowLine.
		_lSumSd.setmNeedChangeTypeface(true);
		_lSumSd.setmBlackGroundColor(Settings.mColor3);
		_lSumSd.setmNeedShowLine(true);
		mLotteryModelVector.add(_lSumSd);

		LotteryModel _lSpan = new LotteryModel();
		_lSpan.setmModelType(LotteryModelTypeEnum.tLotterySpan);
		_lSpan.setmHeadHeight(50);
		_lSpan.setmTextBgColor(Color.parseColor("#e4f3fa"));
		_lSpan.setmTextColor(Color.BLACK);
		_lSpan.setmHeadBgColor(Color.parseColor("#d7eef6"));
		_lSpan.setmNeedButtomExternalSpiltPortrait(true);
		_lSpan.setmBlackGroundColor(Settings.mColor4);
		mLotteryModelVector.add(_lSpan);

		for (int _i = 0; _i < mLotteryModelVector.size(); _i++) {
			mLotteryModelVector.get(_i).setmNeedShowGrid(_needShowGrid);
			mLotteryModelVector.get(_i).setmNeedShowMissInfo(_needShowMiss);
		}

		// Called last, so the vector is complete and flagged before the base class setup begins.
		super.onCreate(savedInstanceState);

		// Written only after super.onCreate returns, using the inherited mContext.
		AndroidTools.setSharedPreferences(mContext, "config", "startNum", "15");
	}

	@Override
	public TextView getTextView(int i) {
		// There is no bounds check, so an index outside mTextViewList throws
		// ArrayIndexOutOfBoundsException.
		return mTextViewList[i];
	}

	@Override
	protected String getUmengActivityName() {
		return "未知2";
	}

}
