/*
 * Sets up a trend chart from seven LotteryModel column models, in display order: period, combined
 * front/back distribution, front distribution, first, second and third number spread, back spread
 * and back form. onCreate configures each model, then forces grid and miss info off for all of
 * them in a final loop. The base onCreate runs next, and "5" is then saved under "startNum" in the
 * "config" preferences.
 */
package com.gardaza.chart;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;

import com.gardaza.LotteryObj.LotteryModel;
import com.gardaza.LotteryObj.LotteryModelTypeEnum;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import java.util.Vector;

@SuppressLint("NewApi")
public class ChartJ7GoldChartActivity extends BaseChartActivity3 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 确定显示什么内容虚线
		// Grid and miss info are both off for every model; the loop below enforces this.
		Boolean needShowGrid = false;
		Boolean needShowMiss = false;
		/**
		 * vector 里面每一个lostteryModel代表一中走势图模型吧。
		 */
		mLotteryModelVector = new Vector<LotteryModel>();
		// The period column is the only model with explicit text and header background colours,
		// and its bottom external split is turned off.
		LotteryModel lNo = new LotteryModel();
		lNo.setmModelType(LotteryModelTypeEnum.ePeriod);
		lNo.setmHeadHeight(50);
		lNo.setmTextBgColor(Color.parseColor("#e4f3fa"));
		lNo.setmTextColor(Color.BLACK);
		lNo.setmHeadBgColor(Color.parseColor("#d7eef6"));
		lNo.setmNeedButtomExternalSpiltPortrait(false);
		mLotteryModelVector.add(lNo);

		// Text background 0 is fully transparent in ARGB, used for every model after the period
		// column.
		LotteryModel lNum = new LotteryModel();
		lNum.setmModelType(LotteryModelTypeEnum.eFrontBackAreaDistribution);
		lNum.setmHeadHeight(50);
		lNum.setmTextBgColor(0);
		lNum.setmTextColor(Color.BLACK);
		lNum.setmBlackGroundColor(Color.WHITE);
		 mLotteryModelVector.add(lNum);

		// From here the backgrounds alternate between Settings.mColor1 and Settings.mColor2,
		// ending with mColor2 on the back form model.
		LotteryModel lNumSd = new LotteryModel();
		lNumSd.setmModelType(LotteryModelTypeEnum.eFrontAreaDistribution);
		lNumSd.setmHeadHeight(50);
		lNumSd.setmTextBgColor(0);
		lNumSd.setmTextColor(Color.BLACK);
		lNumSd.setmBlackGroundColor(Settings.mColor1);
		mLotteryModelVector.add(lNumSd);
		
		LotteryModel lFirstNumSpread = new LotteryModel();
		lFirstNumSpread
				.setmModelType(LotteryModelTypeEnum.tLotteryFirstNumSpread);
		lFirstNumSpread.setmHeadHeight(50);
		lFirstNumSpread.setmTextBgColor(0);
		lFirstNumSpread.setmTextColor(Color.BLACK);
		lFirstNumSpread.setmBlackGroundColor(Settings.mColor2);
		lFirstNumSpread.setmNeedShowLine(true);
		// This true, and the same call on the next three spread models and the back spread, is
		// replaced by false in the loop at the end of onCreate.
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
		
		LotteryModel lBackSpread = new LotteryModel();
		lBackSpread.setmModelType(LotteryModelTypeEnum.tLotteryBackSpread);
		lBackSpread.setmHeadHeight(50);
		lBackSpread.setmTextBgColor(0);
		lBackSpread.setmTextColor(Color.BLACK);
		lBackSpread.setmBlackGroundColor(Settings.mColor1);
		lBackSpread.setmNeedShowLine(true);
		lBackSpread.setmNeedShowMissInfo(true);
		lBackSpread.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		// The back spread is the only model in this list with the typeface change turned on.
		lBackSpread.setmNeedChangeTypeface(true);
		mLotteryModelVector.add(lBackSpread);

		// The back form model is the only spread-like column with line drawing turned off.
		LotteryModel lBackForm = new LotteryModel();
		lBackForm.setmModelType(LotteryModelTypeEnum.tLotteryBackForm);
		lBackForm.setmHeadHeight(50);
		lBackForm.setmTextBgColor(0);
		lBackForm.setmTextColor(Color.BLACK);
		lBackForm.setmBlackGroundColor(Settings.mColor2);
		lBackForm.setmNeedShowLine(false);
		lBackForm.setmNeedShowMissInfo(false);
		lBackForm.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		mLotteryModelVector.add(lBackForm);

		// Runs after every model is added, so its values win over anything set on a single model
		// above.
		for (int i = 0; i < mLotteryModelVector.size(); i++) {
			mLotteryModelVector.get(i).setmNeedShowGrid(needShowGrid);
			mLotteryModelVector.get(i).setmNeedShowMissInfo(needShowMiss);
		}
		// The model list must be filled before this call so the base onCreate sees it complete.
		super.onCreate(savedInstanceState);
		
		// Saved only after the base onCreate returns; the value differs from the "3" and "6"
		// stored by the other chart screens.
		AndroidTools.setSharedPreferences(mContext, "config", "startNum", "5");
	}

    @Override
    protected String getUmengActivityName() {
        return "综合走势";
    }
}
