/*
 * Sets up a trend chart from five LotteryModel column models, in display order: period, combined
 * front/back distribution, front distribution, front sum and front span. onCreate gives each model
 * its colours and options and applies the shared grid and miss-info flags to all of them. It then
 * calls the base onCreate and afterwards saves "3" under "startNum" in the "config" preferences.
 */
package com.gardaza.chart;

import android.graphics.Color;
import android.os.Bundle;

import com.gardaza.LotteryObj.LotteryModel;
import com.gardaza.LotteryObj.LotteryModelTypeEnum;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.Settings;

import java.util.Vector;

public class ChartFrontAreaBasic extends BaseChartActivity3 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loop after the list is built writes these two values into every model, overriding
        // any value set on a single model.
        Boolean needShowGrid = false;
        Boolean needShowMiss = true;
        /**
         * vector 里面每一个lostteryModel代表一中走势图模型吧。
         */
        mLotteryModelVector = new Vector<LotteryModel>();

        // Only the period column gets explicit text and header background colours and has the
        // bottom external split turned off.
        LotteryModel lNo = new LotteryModel();
        lNo.setmModelType(LotteryModelTypeEnum.ePeriod);
        lNo.setmHeadHeight(50);
        lNo.setmTextBgColor(Color.parseColor("#e4f3fa"));
        lNo.setmTextColor(Color.BLACK);
        lNo.setmHeadBgColor(Color.parseColor("#d7eef6"));
        lNo.setmNeedButtomExternalSpiltPortrait(false);
        mLotteryModelVector.add(lNo);

        LotteryModel lNum = new LotteryModel();
        lNum.setmModelType(LotteryModelTypeEnum.eFrontBackAreaDistribution);
        lNum.setmHeadHeight(50);
        // 0 is the ARGB value for fully transparent, so no text background colour is given here.
        lNum.setmTextBgColor(0);
        lNum.setmTextColor(Color.BLACK);
        lNum.setmBlackGroundColor(Color.WHITE);
        mLotteryModelVector.add(lNum);

        LotteryModel lNumSd = new LotteryModel();
        lNumSd.setmModelType(LotteryModelTypeEnum.eFrontAreaDistribution);
        lNumSd.setmHeadHeight(50);
        lNumSd.setmTextBgColor(0);
        lNumSd.setmTextColor(Color.BLACK);
        // From this model on, the backgrounds alternate between Settings.mColor1 and
        // Settings.mColor2.
        lNumSd.setmBlackGroundColor(Settings.mColor1);
        mLotteryModelVector.add(lNumSd);


        LotteryModel lSum = new LotteryModel();
        lSum.setmModelType(LotteryModelTypeEnum.eFrontSumDistribution);
        lSum.setmHeadHeight(50);
        lSum.setmTextBgColor(0);
        lSum.setmTextColor(Color.BLACK);
        // Sum and span both turn on line drawing and use #3e4346 for the no-same text background;
        // only sum also turns on the typeface change.
        lSum.setmNeedShowLine(true);
        lSum.setmNeedChangeTypeface(true);
        lSum.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
        lSum.setmBlackGroundColor(Settings.mColor2);
        mLotteryModelVector.add(lSum);

        LotteryModel lSpan = new LotteryModel();
        lSpan.setmModelType(LotteryModelTypeEnum.eFrontAreaSpan);
        lSpan.setmHeadHeight(50);
        lSpan.setmTextBgColor(0);
        lSpan.setmTextColor(Color.BLACK);
        lSpan.setmNeedShowLine(true);
        lSpan.setmNoSameTxtBgColor(Color.parseColor("#3e4346"));
        lSpan.setmBlackGroundColor(Settings.mColor1);
        mLotteryModelVector.add(lSpan);

        for (int i = 0; i < mLotteryModelVector.size(); i++) {
            mLotteryModelVector.get(i).setmNeedShowGrid(needShowGrid);
            mLotteryModelVector.get(i).setmNeedShowMissInfo(needShowMiss);
        }
        // The model list is complete before the base onCreate runs, so it is already in place
        // during that call.
        super.onCreate(savedInstanceState);
        // Written only after the base onCreate has returned; the other chart screens here store
        // "5" and "6" under the same key.
        AndroidTools.setSharedPreferences(mContext, "config", "startNum", "3");
    }

    @Override
    protected String getUmengActivityName() {
        return "前区基本走势";
    }
}
