/*
 * Configures the seven column models of a second chart screen, built the same way as the form
 * chart but with the grid shown and with sum, sum-tail and sum-012 columns in place of the form
 * column. The models are added to the inherited mLotteryModelVector and flagged before
 * super.onCreate runs. Afterwards 14 is stored under startNum. Unlike the form chart, this screen
 * leaves getTextView to the base class.
 */
package com.gardaza.tabhost;

import android.graphics.Color;
import android.os.Bundle;

import com.gardaza.LotteryObj.LotteryModel;
import com.gardaza.LotteryObj.LotteryModelTypeEnum;
import com.gardaza.chart.BaseChartActivity3;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import java.util.Vector;

public class ChartNanjinSumChartActivity3 extends BaseChartActivity3 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both flags are true here, so the loop gives every column a grid and miss info.
		Boolean _needShowGrid = true;
		Boolean _needShowMiss = true;
		mLotteryModelVector = new Vector<LotteryModel>();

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

		// Three models set a no-same text background. The sum and sum-tail columns share one dark
		// color, and the 012 column uses a different one.
		LotteryModel _lSumSd = new LotteryModel();
		_lSumSd.setmModelType(LotteryModelTypeEnum.eFrontSumDistribution);
		_lSumSd.setmHeadHeight(50);
		_lSumSd.setmTextBgColor(Color.TRANSPARENT);
		_lSumSd.setmTextColor(Color.BLACK);
		_lSumSd.setmNeedShowLine(true);
		_lSumSd.setmNeedChangeTypeface(true);
		_lSumSd.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		_lSumSd.setmBlackGroundColor(Settings.mColor2);
		mLotteryModelVector.add(_lSumSd);

		LotteryModel _lSumTailSd = new LotteryModel();
		_lSumTailSd.setmModelType(LotteryModelTypeEnum.tLotterySumTailSpread);
		_lSumTailSd.setmHeadHeight(50);
		_lSumTailSd.setmTextBgColor(Color.TRANSPARENT);
		_lSumTailSd.setmTextColor(Color.BLACK);
		_lSumTailSd.setmBlackGroundColor(Settings.mColor3);
		_lSumTailSd.setmNeedShowLine(true);
		_lSumTailSd.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		mLotteryModelVector.add(_lSumTailSd);

		LotteryModel _lSum012 = new LotteryModel();
		_lSum012.setmModelType(LotteryModelTypeEnum.tLotterySum012);
		_lSum012.setmHeadHeight(50);
		_lSum012.setmTextBgColor(Color.TRANSPARENT);
		_lSum012.setmTextColor(Color.BLACK);
		_lSum012.setmBlackGroundColor(Settings.mColor4);
		_lSum012.setmNeedShowLine(true);
		_lSum012.setmNoSameTxtBgColor(Color.parseColor("#5d353d"));
		// The double-same and three-same backgrounds repeat the no-same color, so all three cases
		// of the 012 column share one value.
		_lSum012.setmDoubleSameTxtBgColor(Color.parseColor("#5d353d"));
		_lSum012.setmThreeSameTxtBgColor(Color.parseColor("#5d353d"));
		mLotteryModelVector.add(_lSum012);

		LotteryModel _lNumSpan = new LotteryModel();
		_lNumSpan.setmModelType(LotteryModelTypeEnum.tLotterySpan);
		_lNumSpan.setmHeadHeight(50);
		_lNumSpan.setmTextBgColor(Color.TRANSPARENT);
		_lNumSpan.setmTextColor(Color.BLACK);
		// Reuses Settings.mColor3, the same background as the sum-tail column, and turns the line
		// off explicitly.
		_lNumSpan.setmBlackGroundColor(Settings.mColor3);
		_lNumSpan.setmNeedShowLine(false);
		mLotteryModelVector.add(_lNumSpan);

		for (int i = 0; i < mLotteryModelVector.size(); i++) {
			mLotteryModelVector.get(i).setmNeedShowGrid(_needShowGrid);
			mLotteryModelVector.get(i).setmNeedShowMissInfo(_needShowMiss);
		}

		// Called only after all seven models are added and flagged.
		super.onCreate(savedInstanceState);

		// The form chart writes the same startNum key, there with 15. Whichever of the two screens
		// was created last leaves its value.
		AndroidTools.setSharedPreferences(mContext, "config", "startNum", "14");
	}

	@Override
	protected String getUmengActivityName() {
		return "未知3";
	}

}
