/*
 * Lays out and fills a "front/back area distribution" section of a lottery table, built on
 * LotteryBase. getLayout adds four cells to a TextView vector that other sections share, and
 * records in mBgNum where this section's cells start. showNo later writes one draw's numbers into
 * those cells by offset from mBgNum. getLayoutHead builds a two-row header whose column weights (3
 * front, 2 back) match the data row. getButtomLayout1 creates the footer labels in mTextVector,
 * which showBottomInfo then restyles, so the footer must be built before showBottomInfo runs.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

public class FrontBackAreaDistribution extends LotteryBase {
    public FrontBackAreaDistribution(Context ct,Boolean needSplit,int splintColor) {
        super(ct,5);
        mNeedSplit=needSplit;
        mSpintColor=splintColor;
    }

    @Override
    public LinearLayout getLayout(Vector<TextView> vectorTextView) {
        // Index of this section's first cell in the shared vector; showNo uses it as the base
        // offset, so it must be taken before any cell is added.
        mBgNum =vectorTextView.size();
        // Three front cells at indices mBgNum..mBgNum+2.
        LinearLayout _lLotteryNum = getLottoryNumLayout(vectorTextView, 3,mNeedSplit,mSpintColor);
        TextView _back = getTextView();
        // The back cell is the fourth one (mBgNum+3), added after the front cells so showNo's
        // index i=3 reaches it.
        vectorTextView.add(_back);
        _lLotteryNum.addView(getVerticalLine(0));
        // Weight 2 here and 3 for the front group mirror the 前区/后区 header weights, keeping header
        // and data columns aligned.
        _lLotteryNum.addView(_back, getLayoutParams(2));
        return _lLotteryNum;
    }


    @Override
    public View getLayoutHead(float height) {
        TextView _txtNo = getTextView();
        String _showStr = "开奖号码分布";
        _txtNo.setText(_showStr);
        _txtNo.setTextSize(getTextSize(_showStr, mWeight, height / 2));
        _txtNo.setTextColor(mLotteryModel.getmHeadTextColor());

        LinearLayout _lHead = new LinearLayout(mContext);
        _lHead.setOrientation(LinearLayout.VERTICAL);
        _lHead.addView(_txtNo,getLayoutParamsHX(1));

        _lHead.addView(getSplitHX(mSpintColorHead));
        LinearLayout _lLotteryNum = new LinearLayout(mContext);
        _lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);
        _lLotteryNum.setGravity(Gravity.CENTER);
        TextView _tFront = getTextView();
        _tFront.setText("前区");
        _tFront.setTextColor(mLotteryModel.getmHeadTextColor());

        // Weight 3 spans the same width as the three front data cells.
        _lLotteryNum.addView(_tFront, getLayoutParams(3));
        _lLotteryNum.addView(getVerticalLine(mSpintColorHead));
        _tFront.setTextSize(getTextSize("前区", 3, height / 2));
        TextView _tBack = getTextView();
        _tBack.setText("后区");
        _tBack.setTextColor(mLotteryModel.getmHeadTextColor());

        _lLotteryNum.addView(_tBack, getLayoutParams(2));
        _lLotteryNum.addView(getVerticalLine(mSpintColorHead));
        _tBack.setTextSize(getTextSize("后区", 2, height / 2));
        _lHead.addView(_lLotteryNum,getLayoutParamsHX(1));
        return _lHead;
    }


    @Override
    public void showNo(Lottery lottery, Vector<TextView> vectorTextView, int textColor, int bgColor) {

        // Covers the four cells added by getLayout; i=0..2 are front numbers and i=3 the back
        // number.
        for (int i = 0; i <= 3; i++) {
            String _str = "" + lottery.getN(i);

            vectorTextView.get(mBgNum + i).setBackgroundColor(bgColor);

            // The back cell is zero-padded and given Settings.mColor2 in place of bgColor; for
            // example, getN(3)=7 shows "07" and 12 shows "12".
            if (i == 3) {
                if (lottery.getN(i) < 10)
                    _str = "0" + lottery.getN(i);
                vectorTextView.get(mBgNum + i).setBackgroundColor(Settings.mColor2);
            }

            vectorTextView.get(mBgNum + i).setText(_str);
            vectorTextView.get(mBgNum + i).setTextColor(getNumberColor(lottery));
            vectorTextView.get(mBgNum + i).setTextSize(getTextSize(_str,mTotalCellCount, Settings.sCellHeigt));
        }

    }

    @Override
    public void showMissList(Lottery lottery, Vector<TextView> vectorTextView) {

    }

    @Override
    public View getButtomLayout1() {
        // Each call replaces the label vector, so showBottomInfo always styles the labels from the
        // most recent footer built.
        mTextVector = new Vector<>();

        LinearLayout _lHead = new LinearLayout(mContext);
        _lHead.setOrientation(LinearLayout.VERTICAL);


        String[] _showStr = {"预选区", "当页出现", "最大遗漏", "最大连出"};
        for (int i = 0; i <= 3; i++) {
            TextView _t = getTextView();
            _t.setText(_showStr[i]);
            mTextVector.add(_t);
            _t.setTextSize(getTextSize(_showStr[i], mWeight, Settings.sCellHeigt));
            _t.setTextColor(Color.BLACK);
            _lHead.addView(_t,getLayoutParamsHX(1));
            // An optional horizontal divider goes after every footer label, including the last
            // one.
            if(mLotteryModel.getmNeedButtomExternalSpiltPortrait())
            {
                _lHead.addView(getSplitHX(mLotteryModel.getmButtomExternalSpiltColor()));
            }
        }
        return _lHead;
    }

    @Override
    public void showBottomInfo(ArrayList<Lottery> lotteries) {
        // Only the first label (预选区) is restyled; the other three keep the black text set in
        // getButtomLayout1.
        mTextVector.get(0).setBackgroundColor(mLotteryModel.getmPresetBgColor());
        mTextVector.get(0).setTextColor(Color.BLACK);
    }




}
