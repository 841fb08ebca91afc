/*
 * Classifies the back-area number of a draw (getN(3)) into seven marker columns: 大 and 小 for size,
 * 奇 and 偶 for parity, and 0, 1, 2 for the remainder mod 3. showNo marks the matching column of
 * each group, and getLayoutHead draws the header labels with the same separator pattern so the
 * columns line up. The constructor derives mCellWithCt as mWeight divided by the seven cells,
 * which sizes the text in both the header and the data row.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;

import java.util.Vector;

public class LotteryBackForm extends LotteryBase {

        public LotteryBackForm(Context ct, Boolean needSplit, int splitColor) {
            super(ct,7);
            mCellCount=7;
            mNeedSplit=needSplit;
            mSpintColor=splitColor;
            mCellWithCt=mWeight/mCellCount;
        }

        @Override
        protected LinearLayout getLottoryNumLayout(Vector<TextView> vectorTextView, int ct, Boolean needSplit, int splitColor) {
            LinearLayout _lLotteryNum = new LinearLayout(mContext);
            _lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);

            _lLotteryNum.setGravity(Gravity.CENTER);

            for (int i = 0; i < ct; i++) {

                TextView _l = getTextView();
                vectorTextView.add(_l);
                _lLotteryNum.addView(_l,getLayoutParams(1));
                if(i==ct-1||!needSplit)
                {
                    continue;
                }
                // thicker black lines separate the size, parity and remainder groups
                if(i==3|i==1)
                {
                    _lLotteryNum.addView(getVerticalLine(Color.BLACK,0.2f));
                }
                else
                    _lLotteryNum.addView(getVerticalLine(mSpintColorHead));
            }

            _lLotteryNum.setBackgroundColor(mLotteryModel.getmBlackGroundColor());
            return _lLotteryNum;
        }

        @Override
        public LinearLayout getLayout(Vector<TextView> vectorTextView) {

            mBgNum =vectorTextView.size();
            return getLottoryNumLayout(vectorTextView, mCellCount,mNeedSplit,mSpintColor);
        }

        @Override
        public void showNo(Lottery lottery, Vector<TextView> vectorTextView, int textColor, int bgColor) {
            // Cells are cleared first because each group marks only one of its cells, so marks
            // from the previous draw would otherwise remain.
            clearTextView(vectorTextView);
            int _backnum = lottery.getN(3);

            // Values up to 6 count as 小 (cell 1) and higher ones as 大 (cell 0).
            if (_backnum <= 6)
                vectorTextView.get(mBgNum +1).setText("小");
            else
                vectorTextView.get(mBgNum ).setText("大");

            if (_backnum % 2 == 1)
                vectorTextView.get(mBgNum +2).setText("奇");
            else
                vectorTextView.get(mBgNum +3).setText("偶");
            // The remainder picks cell 4, 5 or 6. Example: back number 8 shows 大 in cell 0, 偶 in
            // cell 3 and "2" in cell 6.
            int _012 = _backnum % 3;
            vectorTextView.get(mBgNum +4 + _012).setText(_012 + "");

            // Sizes and colours all seven cells, empty ones included, so the whole row looks
            // uniform.
            for(int i=mBgNum;i<mBgNum +mCellCount;i++)
            {
                vectorTextView.get(i).setTextSize(getTextSize(vectorTextView.get(i).getText().toString(),mCellWithCt, Settings.sCellHeigt));
                vectorTextView.get(i).setTextColor(getNumberColor(lottery));
            }

            // The size and remainder groups use mColor2 and the parity group mColor1, giving the
            // groups alternating shading.
            vectorTextView.get(mBgNum ).setBackgroundColor(Settings.mColor2);
            vectorTextView.get(mBgNum +1).setBackgroundColor(Settings.mColor2);

            vectorTextView.get(mBgNum +2).setBackgroundColor(Settings.mColor1);
            vectorTextView.get(mBgNum +3).setBackgroundColor(Settings.mColor1);

            vectorTextView.get(mBgNum +4).setBackgroundColor(Settings.mColor2);
            vectorTextView.get(mBgNum +5).setBackgroundColor(Settings.mColor2);
            vectorTextView.get(mBgNum +6).setBackgroundColor(Settings.mColor2);
        }

        @Override
        public void showMissList(Lottery lottery, Vector<TextView> vectorTextView) {

        }
        @Override
        public LinearLayout getLayoutHead(float height) {
            TextView _txtNo = getTextView();
            String _showStr = "后区形态";
            _txtNo.setText(_showStr);
            _txtNo.setTextSize(getTextSize(_showStr, mWeight, height / 2));
            _txtNo.setTextColor(mLotteryModel.getmHeadTextColor());

            LinearLayout _lHead = new LinearLayout(mContext);
            _lHead.setOrientation(LinearLayout.VERTICAL);
            _lHead.addView(_txtNo ,getLayoutParamsHX(1));

            _lHead.addView(getSplitHX(mSpintColorHead));
            LinearLayout _lLotteryNum = new LinearLayout(mContext);
            _lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);
            _lLotteryNum.setGravity(Gravity.CENTER);
            {
                // Label order must match the cell indices showNo writes to: 0 大, 1 小, 2 奇, 3 偶,
                // 4..6 remainders.
                String[] _strList = {"大", "小", "奇", "偶", "0", "1", "2"};

                for (int i = 0; i < mCellCount; i++) {
                    TextView _t = getTextView();
                    _t.setText(_strList[i]);
                    _t.setTextColor(mLotteryModel.getmHeadTextColor());
                    _t.setTextSize(getTextSize(_strList[i],mCellWithCt,Settings.sCellHeigt));
                    _lLotteryNum.addView(_t, getLayoutParams(1));
                    if(i!=mCellCount-1&&mNeedSplit)
                    {
                        // Same rule as getLottoryNumLayout so the header separators sit over the
                        // data separators.
                        if(i==3|i==1)
                        {
                            _lLotteryNum.addView(getVerticalLine(Color.BLACK,0.2f));
                        }
                        else
                            _lLotteryNum.addView(getVerticalLine(mSpintColorHead));
                    }

                }

            }
            _lHead.addView(_lLotteryNum,getLayoutParamsHX(1));

            return _lHead;
        }


}
