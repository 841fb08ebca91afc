/*
 * Sets up a trend chart from eight LotteryModel column models, in display order: period, combined
 * front/back distribution, front distribution, first, second and third number spread, sum, span
 * and back spread. onCreate configures each model, then turns grid and miss info on for all of
 * them in a final loop. The base onCreate runs next, and "6" is then saved under "startNum" in the
 * "config" preferences.
 */
package com.gardaza.chart;

import android.graphics.Color;
import android.os.Bundle;

import com.gardaza.LotteryObj.LotteryModel;
import com.gardaza.LotteryObj.LotteryModelTypeEnum;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import java.util.Vector;

public class ChartJ7GoldSampleChartActivity extends BaseChartActivity3 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 确定显示什么内容虚线
		// Both flags are true, so the per-model miss-info calls below stay in effect after the
		// loop.
		Boolean needShowGrid = true;
		Boolean needShowMiss = true;
		/**
		 * vector 里面每一个lostteryModel代表一中走势图模型吧。
		 */
		mLotteryModelVector = new Vector<LotteryModel>();
		// The period column has the bottom external split turned off, unlike the sum and span
		// columns further down.
		LotteryModel lNo = new LotteryModel();
		lNo.setmModelType(LotteryModelTypeEnum.ePeriod);
		lNo.setmHeadHeight(50);
		lNo.setmTextBgColor(Color.parseColor("#e4f3fa"));
		lNo.setmTextColor(Color.BLACK);
		lNo.setmHeadBgColor(Color.parseColor("#d7eef6"));
		lNo.setmNeedButtomExternalSpiltPortrait(false);
		mLotteryModelVector.add(lNo);

		// Text background 0 is fully transparent in ARGB; the later spread models use the same
		// value.
		LotteryModel lNum = new LotteryModel();
		lNum.setmModelType(LotteryModelTypeEnum.eFrontBackAreaDistribution);
		lNum.setmHeadHeight(50);
		lNum.setmTextBgColor(0);
		lNum.setmTextColor(Color.BLACK);
		lNum.setmBlackGroundColor(Color.WHITE);
		mLotteryModelVector.add(lNum);

		// From here the backgrounds alternate between Settings.mColor1 and Settings.mColor2,
		// through to mColor1 on the back spread.
		LotteryModel lNumSd = new LotteryModel();
		lNumSd.setmModelType(LotteryModelTypeEnum.eFrontAreaDistribution);
		lNumSd.setmHeadHeight(50);
		lNumSd.setmTextBgColor(0);
		lNumSd.setmTextColor(Color.BLACK);
		lNumSd.setmBlackGroundColor(Settings.mColor1);
		mLotteryModelVector.add(lNumSd);
		
		// Each number spread model turns on line drawing and uses #3e4346 for the no-same text
		// background.
		LotteryModel lFirstNumSpread = new LotteryModel();
		lFirstNumSpread
				.setmModelType(LotteryModelTypeEnum.tLotteryFirstNumSpread);
		lFirstNumSpread.setmHeadHeight(50);
		lFirstNumSpread.setmTextBgColor(0);
		lFirstNumSpread.setmTextColor(Color.BLACK);
		lFirstNumSpread.setmBlackGroundColor(Settings.mColor2);
		lFirstNumSpread.setmNeedShowLine(true);
		lFirstNumSpread.setmNeedShowMissInfo(true);
		lFirstNumSpread.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		mLotteryModelVector.add(lFirstNumSpread);
		
		LotteryModel lSecondNumSpread = new LotteryModel();
		lSecondNumSpread
				.setmModelType(LotteryModelTypeEnum.tLotterySencodNumSpread);
		lSecondNumSpread.setmHeadHeight(50);
		lSecondNumSpread.setmTextBgColor(0);
		lSecondNumSpread.setmTextColor(Color.BLACK);
		lSecondNumSpread.setmBlackGroundColor(Settings.mColor1);
		lSecondNumSpread.setmNeedShowLine(true);
		lSecondNumSpread.setmNeedShowMissInfo(true);
		lSecondNumSpread.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		mLotteryModelVector.add(lSecondNumSpread);
		
		LotteryModel lThirdNumSpread = new LotteryModel();
		lThirdNumSpread.setmModelType(LotteryModelTypeEnum.tLotteryThirdNumSpread);
		lThirdNumSpread.setmHeadHeight(50);
		lThirdNumSpread.setmTextBgColor(0);
		lThirdNumSpread.setmTextColor(Color.BLACK);
		lThirdNumSpread.setmBlackGroundColor(Settings.mColor2);
		lThirdNumSpread.setmNeedShowLine(true);
		lThirdNumSpread.setmNeedShowMissInfo(true);
		lThirdNumSpread.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		mLotteryModelVector.add(lThirdNumSpread);
		
		// Sum and span reuse the period column's text and header background colours but turn the
		// bottom external split on, and they set no line or miss-info option of their own.
		LotteryModel lSum = new LotteryModel();
		lSum.setmModelType(LotteryModelTypeEnum.tLotterySum);
		lSum.setmHeadHeight(50);
		lSum.setmTextBgColor(Color.parseColor("#e4f3fa"));
		lSum.setmTextColor(Color.BLACK);
		lSum.setmHeadBgColor(Color.parseColor("#d7eef6"));
		lSum.setmNeedButtomExternalSpiltPortrait(true);
		lSum.setmBlackGroundColor(Settings.mColor1);
		mLotteryModelVector.add(lSum);
		
		LotteryModel lSpan = new LotteryModel();
		lSpan.setmModelType(LotteryModelTypeEnum.tLotterySpan);
		lSpan.setmHeadHeight(50);
		lSpan.setmTextBgColor(Color.parseColor("#e4f3fa"));
		lSpan.setmTextColor(Color.BLACK);
		lSpan.setmHeadBgColor(Color.parseColor("#d7eef6"));
		lSpan.setmNeedButtomExternalSpiltPortrait(true);
		lSpan.setmBlackGroundColor(Settings.mColor2);
		mLotteryModelVector.add(lSpan);
		
		// The back spread is the only model in this list with the typeface change turned on.
		LotteryModel lBackSpread = new LotteryModel();
		lBackSpread.setmModelType(LotteryModelTypeEnum.tLotteryBackSpread);
		lBackSpread.setmHeadHeight(50);
		lBackSpread.setmTextBgColor(0);
		lBackSpread.setmTextColor(Color.BLACK);
		lBackSpread.setmBlackGroundColor(Settings.mColor1);
		lBackSpread.setmNeedShowLine(true);
		lBackSpread.setmNeedShowMissInfo(true);
		lBackSpread.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		lBackSpread.setmNeedChangeTypeface(true);
		mLotteryModelVector.add(lBackSpread);

		
		// Besides keeping the spread models' miss info on, this loop also turns it on for the
		// models that never set it, such as period, sum and span, and turns the grid on for all
		// eight.
		for (int i = 0; i < mLotteryModelVector.size(); i++) {
			mLotteryModelVector.get(i).setmNeedShowGrid(needShowGrid);
			mLotteryModelVector.get(i).setmNeedShowMissInfo(needShowMiss);
		}
		// The model list is complete before the base onCreate runs, so it is already in place
		// during that call.
		super.onCreate(savedInstanceState);
		
		// Saved only after the base onCreate returns; the other chart screens store "3" and "5"
		// under the same key.
		AndroidTools.setSharedPreferences(mContext, "config", "startNum", "6");
	}

    @Override
    protected String getUmengActivityName() {
        return "综合走势简洁版";
    }
}
