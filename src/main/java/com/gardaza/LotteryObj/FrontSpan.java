/*
 * Shows the front-area span of each draw as a seven-column grid with one column per span value
 * 0..6, where showNo fills only the column matching the draw's span. getDrawLineObj supplies the
 * neighbouring spans used to draw a connecting line. Three statistics (longest gap, longest
 * consecutive run and appearance count per span value) are computed over the last 45 draws in the
 * list. All of them index the list from size-45, so the list must hold at least 45 draws. They
 * also index arrays by span, so a span outside 0..6 raises an exception.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.LotteryNumObj;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

public class FrontSpan extends LotteryBase {
    //前区跨度
    public FrontSpan(Context ct,Boolean needSplit,int splintColor) {
        super(ct,7);
        mCellCount=7;
        mNeedSplit=needSplit;
        mSpintColor=splintColor;
    }

    @Override
    public LinearLayout getLayout(Vector<TextView> vectorTextView) {
        // Base offset of the seven cells; showNo and showMissList address cells as mBgNum plus the
        // span or column index.
        mBgNum=vectorTextView.size();
        return getLottoryNumLayout(vectorTextView,mCellCount,mNeedSplit,mSpintColor);
    }

    @Override
    public void showNo(Lottery lottery, Vector<TextView> vectorTextView, int textColor, int bgColor) {
        try {
            clearTextView(vectorTextView);
            String _str = "" + lottery.getSpan();
            // The span picks the column: a span of 4 writes "4" into cell mBgNum+4. A span of 7 or
            // more throws, and the catch below only prints it.
            vectorTextView.get(mBgNum +lottery.getSpan()).setText(_str);
            vectorTextView.get(mBgNum +lottery.getSpan()).setTextColor(getNumberColor(lottery));
            vectorTextView.get(mBgNum + lottery.getSpan()).setBackgroundColor(bgColor);
            vectorTextView.get(mBgNum +lottery.getSpan()).setTextSize(getTextSize(_str,mTotalCellCount,Settings.sCellHeigt));
            if(mLotteryModel.getmNeedBold()) {
                vectorTextView.get(mBgNum +lottery.getSpan()).getPaint().setFakeBoldText(true);
                // Bold mode recomputes the size with a 1.2 factor and per-cell width instead of
                // the total cell count.
                vectorTextView.get(mBgNum +lottery.getSpan()).setTextSize(getTextSize(_str,mCellWithCt,Settings.sCellHeigt,1.2f));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showMissList(Lottery lottery, Vector<TextView> vectorTextView) {
        // Miss-list entries 4..7 map to the first four cells (i-4 = 0..3), and zero entries leave
        // their cell as it was.
        int _missCt=2;
        for (int i = 4; i <= 7; i++) {
            if (lottery.getMissList(_missCt)[i] != 0) {
                String _str = lottery.getMissList(_missCt)[i] + "";
                vectorTextView.get(mBgNum + i - 4).setText(_str);
                vectorTextView.get(mBgNum + i - 4).setTextColor(mLotteryModel.getmMissTxtColor());
                // Miss text is drawn two size units smaller than a normal number.
                vectorTextView.get(mBgNum +i-4).setTextSize(getTextSize(_str,mTotalCellCount,Settings.sCellHeigt)-2);
            }
        }
    }

    @Override
    public LinearLayout getLayoutHead(float height) {
        String _showStr = "前区跨度";
        return getHeadLayout(height,_showStr,0,mCellCount-1);
    }

    @Override
    public LotteryNumObj getDrawLineObj(ArrayList<Lottery> lotteries, int lotteryId, int maxCt, int pos, int bgColor) {
        Lottery _lottery = lotteries.get(lotteryId);
        int _cN = _lottery.getSpan();
        int _pN = -1;
        int _nN = -1;
        // pos is the draw's position on the current page, so the previous or next span stays -1 at
        // the page edges even when lotteryId has neighbours in the list.
        if (pos > 0) {
            _pN = lotteries.get(lotteryId - 1 ).getSpan();
        }
        if (pos < maxCt-1) {
            _nN = lotteries.get(lotteryId + 1 ).getSpan();
        }

        // The line's horizontal position is mBeginWeight plus span times the per-cell width,
        // placing it over the column showNo filled.
        return new LotteryNumObj(_pN, _cN, _nN, bgColor, 18, (int) (mBeginWeight + _cN * mCellWithCt), 0.1f, bgColor);
    }

    @Override
    public int[] getMaxMissNum(ArrayList<Lottery> lotteries) {
        int[] _numList = getList(mCellCount);
        //计算最大遗漏

        int[][] _contiueList = new int[45][mCellCount];
        for (int i = 0; i < 45; i++) {
            for(int j=0;j<mCellCount;j++)
                _contiueList[i][j] = 0;
        }
        int ct = lotteries.size();

        // Window is the last 45 draws; row index i-ct+45 runs 0..44.
        for (int i = ct - 45; i < ct; i++) {
            int _ys = lotteries.get(i).getSpan();
            for(int j=0;j<mCellCount;j++){
                if (_ys == j) {
                    _contiueList[i - ct + 45][j] = 0;
                } else {
                    // The first row has no earlier row, so a miss starts the count at 1. Example:
                    // spans 3,5,5,3 give column 5 the values 1,0,0,1, and column 5's result is 1.
                    if (i == ct - 45)
                        _contiueList[i - ct + 45][j] = 1;
                    else
                        _contiueList[i - ct + 45][j] = _contiueList[i - ct + 45 - 1][j] + 1;
                }
            }

        }

        // Each span value's result is the largest count in its column; a value that never missed
        // gives 0.
        for (int i = 0; i < mCellCount; i++) {
            int _bigNum = 0;
            for (int j = 0; j < 45; j++) {
                if (_contiueList[j][i] > _bigNum)
                    _bigNum = _contiueList[j][i];
            }
            _numList[i] = _bigNum;
        }
        return _numList;
    }

    @Override
    public int[] getContiueNum(ArrayList<Lottery> lotteries) {
        int[] _numList = getList(mCellCount);

        int[][] _contiueList = new int[45][mCellCount];
        for (int i = 0; i < 45; i++) {
            for(int j=0;j<mCellCount;j++)
                _contiueList[i][j] = 0;
        }
        int ct = lotteries.size();

        //计算最大连出,只计算前面的
        for (int i = ct - 45; i < ct; i++) {
            int _ys = lotteries.get(i).getSpan();
            for(int j=0;j<mCellCount;j++){
                if (_ys == j) {
                    if (i == ct - 45)
                        _contiueList[i - ct + 45][j] = 1;
                    else
                        _contiueList[i - ct + 45][j] = _contiueList[i - ct + 45 - 1][j] + 1;
                }
            }
        }
        for (int i = 0; i < mCellCount; i++) {
            int _bigNum = 0;
            for (int j = 0; j < 45; j++) {
                if (_contiueList[j][i] > _bigNum)
                    _bigNum = _contiueList[j][i];
            }
            _numList[i] = _bigNum;
        }
        return _numList;
    }

    @Override
    public int[] getAppearNum(ArrayList<Lottery> lotteries) {
        int[] _numList = getList(mCellCount);

        int ct = lotteries.size();

        for (int i = ct - 45; i < ct; i++) {
            int _ys = lotteries.get(i).getSpan();
            // Plain tally of how often each span occurred in the 45-draw window.
            _numList[_ys]=_numList[_ys]+1;
        }
        return _numList;
    }


}
