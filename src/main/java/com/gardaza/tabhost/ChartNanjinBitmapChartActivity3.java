/*
 * Sets up a chart screen by filling mLotteryModelVector with nine LotteryModel column descriptions
 * before calling BaseChartActivity3's onCreate. The columns are: period, distribution, three
 * position spreads, draw numbers, sum, span and odd. A final loop turns grid and miss info off on
 * every model. Afterwards it stores "startNum" as "4", the index at which the startup screen lists
 * this activity, so the next launch reopens it.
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

public class ChartNanjinBitmapChartActivity3 extends BaseChartActivity3 {

	@Override
	protected String getUmengActivityName() {

		// Name passed to the analytics calls for this screen.
		return "前区直选走势";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These two values are applied to every model by the loop below, overriding the per-model
		// miss-info settings.
		Boolean _needShowGrid = false;
		Boolean _needShowMiss = false;

		// A new list is built on every onCreate, so models are never added twice to an old list.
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
		//前区直选第一位
		LotteryModel _lFirstNumSpread = new LotteryModel();
		_lFirstNumSpread.setmModelType(LotteryModelTypeEnum.tLotteryFirstNumSpread);
		_lFirstNumSpread.setmHeadHeight(50);
		_lFirstNumSpread.setmTextBgColor(Color.TRANSPARENT);
		_lFirstNumSpread.setmTextColor(Color.BLACK);
		// From here on, the column backgrounds alternate between Settings.mColor1 and
		// Settings.mColor2, starting with mColor1 for the first position.
		_lFirstNumSpread.setmBlackGroundColor(Settings.mColor1);
		_lFirstNumSpread.setmNeedShowLine(true);
		// This true is replaced by false when the closing loop applies _needShowMiss to every
		// model.
		_lFirstNumSpread.setmNeedShowMissInfo(true);
		_lFirstNumSpread.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		mLotteryModelVector.add(_lFirstNumSpread);
		//前区直选第二位
		LotteryModel _lSecondNumSpread = new LotteryModel();
		_lSecondNumSpread.setmModelType(LotteryModelTypeEnum.tLotterySencodNumSpread);
		_lSecondNumSpread.setmHeadHeight(50);
		_lSecondNumSpread.setmTextBgColor(Color.TRANSPARENT);
		_lSecondNumSpread.setmTextColor(Color.BLACK);
		_lSecondNumSpread.setmBlackGroundColor(Settings.mColor2);
		_lSecondNumSpread.setmNeedShowLine(true);
		_lSecondNumSpread.setmNeedShowMissInfo(true);
		_lSecondNumSpread.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		mLotteryModelVector.add(_lSecondNumSpread);
		//前区直选第三位
		LotteryModel _lThirdNumSpread = new LotteryModel();
		_lThirdNumSpread.setmModelType(LotteryModelTypeEnum.tLotteryThirdNumSpread);
		_lThirdNumSpread.setmHeadHeight(50);
		_lThirdNumSpread.setmTextBgColor(Color.TRANSPARENT);
		_lThirdNumSpread.setmTextColor(Color.BLACK);
		_lThirdNumSpread.setmBlackGroundColor(Settings.mColor1);
		_lThirdNumSpread.setmNeedShowLine(true);
		_lThirdNumSpread.setmNeedShowMissInfo(true);
		_lThirdNumSpread.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
		mLotteryModelVector.add(_lThirdNumSpread);

		//开奖号码
		LotteryModel _lNumSd = new LotteryModel();
		_lNumSd.setmModelType(LotteryModelTypeEnum.eFrontAreaDistribution);
		_lNumSd.setmHeadHeight(50);
		_lNumSd.setmTextBgColor(Color.TRANSPARENT);
		_lNumSd.setmTextColor(Color.BLACK);
		_lNumSd.setmBlackGroundColor(Settings.mColor2);
		mLotteryModelVector.add(_lNumSd);
		//和值
		LotteryModel _lSum = new LotteryModel();
		_lSum.setmModelType(LotteryModelTypeEnum.tLotterySum);
		_lSum.setmHeadHeight(50);
		_lSum.setmTextBgColor(Color.parseColor("#e4f3fa"));
		_lSum.setmTextColor(Color.BLACK);
		_lSum.setmHeadBgColor(Color.parseColor("#d7eef6"));
		// Sum, span and odd get the bottom split in portrait; the period column above explicitly
		// turns it off.
		_lSum.setmNeedButtomExternalSpiltPortrait(true);
		_lSum.setmBlackGroundColor(Settings.mColor1);
		mLotteryModelVector.add(_lSum);
		//跨度
		LotteryModel _lSpan = new LotteryModel();
		_lSpan.setmModelType(LotteryModelTypeEnum.tLotterySpan);
		_lSpan.setmHeadHeight(50);
		_lSpan.setmTextBgColor(Color.parseColor("#e4f3fa"));
		_lSpan.setmTextColor(Color.BLACK);
		_lSpan.setmHeadBgColor(Color.parseColor("#d7eef6"));
		_lSpan.setmNeedButtomExternalSpiltPortrait(true);
		_lSpan.setmBlackGroundColor(Settings.mColor2);
		mLotteryModelVector.add(_lSpan);
		//奇偶
		LotteryModel _lOdd = new LotteryModel();
		_lOdd.setmModelType(LotteryModelTypeEnum.tLotteryOdd);
		_lOdd.setmHeadHeight(50);
		_lOdd.setmTextBgColor(Color.parseColor("#e4f3fa"));
		_lOdd.setmTextColor(Color.BLACK);
		_lOdd.setmHeadBgColor(Color.parseColor("#d7eef6"));
		_lOdd.setmNeedButtomExternalSpiltPortrait(true);
		_lOdd.setmBlackGroundColor(Settings.mColor1);
		mLotteryModelVector.add(_lOdd);

		// Goes through all nine models added above.
		for(int _i = 0;_i < mLotteryModelVector.size(); _i++){


			mLotteryModelVector.get(_i).setmNeedShowGrid(_needShowGrid);

			mLotteryModelVector.get(_i).setmNeedShowMissInfo(_needShowMiss);
		}
		super.onCreate(savedInstanceState);

		// Written after the base setup, so each time this screen is created it becomes the startup
		// screen for the next launch.
		AndroidTools.setSharedPreferences(mContext, "config","startNum","4");
	}
}
