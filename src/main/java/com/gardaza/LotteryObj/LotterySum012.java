/*
 * Renders one trend-chart column that sorts each draw by the sum of its first three numbers modulo
 * 3, which gives three cells labelled 0, 1 and 2. getLayout creates the cells and records where
 * they start in the shared TextView vector. showNo and showMissList then write into that vector at
 * that offset, so getLayout must run before either of them. getLayoutHead builds the column
 * header, and getDrawLineObj supplies the previous, current and next remainders for the connecting
 * line. The three footer methods each scan the last 45 draws to find the highest miss, the longest
 * run and the appearance count for each remainder.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.LotteryNumObj;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

/*
 * 三个号码之和除3的余数（0、1、2）
 */
public class LotterySum012 extends LotteryBase {

    /**
     * The base class and mCellCount both get 3 because each possible remainder (0, 1 or 2) owns
     * exactly one cell, so a remainder can be used directly as a cell index.
     */
    public LotterySum012(Context ct, Boolean needSplit, int splitColor) {
        super(ct, 3);
        mNeedSplit = needSplit;
        mSpintColor = splitColor;
        mCellCount = 3;
    }

    // 获取中间的号码布局(Vector<TextView> vt:号码列表)
    @Override
    public LinearLayout getLayout(Vector<TextView> vt) {
        // This is read before the layout helper runs, and every later write goes to vt.get(mBgNum
        // + index), so it is the offset of this column's first cell inside the shared vector.
        mBgNum = vt.size();
        return getLottoryNumLayout(vt, mCellCount, mNeedSplit, mSpintColor);
    }

    // 显示号码
    @Override
    public void showNo(Lottery l, Vector<TextView> vt, int textColor, int bgColor) {

        // 取得3个数之和模3的余数，即012
        int _sum = 0;
        // Only the first three numbers of the draw are summed. For example, 3, 5 and 8 sum to 16,
        // and 16 % 3 = 1, so the cell at mBgNum + 1 is filled with "1".
        for (int _i = 0; _i <= 2; _i++) {
            _sum += l.getN(_i);
        }

        _sum = _sum % 3;

        // 因为显示时先全部更新
        clearTextView(vt);

        String _str = _sum + "";
        vt.get(mBgNum + _sum).setText(_str);
        vt.get(mBgNum + _sum).setTextColor(getNumberColor(l));
        vt.get(mBgNum + _sum).setBackgroundColor(bgColor);
        vt.get(mBgNum + _sum).setTextSize(getTextSize(_str, mCellWithCt, Settings.sCellHeigt));

        // With bold on, the size is recomputed with a 1.2 factor. If grid mode is also on, the
        // block below resets the size to the unscaled value and replaces both colours, so grid
        // styling overrides everything set here.
        if (mLotteryModel.getmNeedBold()) {
            vt.get(mBgNum + _sum).getPaint().setFakeBoldText(true);
            vt.get(mBgNum + _sum).setTextSize(getTextSize(_str, mCellWithCt, Settings.sCellHeigt, 1.2f));

        }

        if (mLotteryModel.getmNeedShowGrid()) {
            vt.get(mBgNum + _sum).setBackgroundColor(getNumberColorBG(l));
            vt.get(mBgNum + _sum).setTextColor(Color.WHITE);
            vt.get(mBgNum + _sum).setTextSize(getTextSize(_str, mCellWithCt, Settings.sCellHeigt));
        }
    }

    // 获取同期遗漏
    @Override
    public void showMissList(Lottery l, Vector<TextView> vt) {
        // The argument 12 selects which miss list the Lottery returns. Indices 0 to mCellCount - 1
        // are read, one per remainder, and each value is drawn 2 units smaller than a drawn
        // number.
        int _missCt = 12;
        for (int _i = 0; _i < mCellCount; _i++) {
            // 为0时不显示，清除时已经清空
            if (l.getMissList(_missCt)[_i] != 0) {
                String _str = l.getMissList(_missCt)[_i] + "";
                vt.get(mBgNum + _i).setText(_str);
                vt.get(mBgNum + _i).setTextColor(mLotteryModel.getmMissTxtColor());
                vt.get(mBgNum + _i).setBackgroundColor(0);
                vt.get(mBgNum + _i).setTextSize(getTextSize(_str, mCellWithCt, Settings.sCellHeigt) - 2);
            }
        }
    }

    // 获取表头部分布局，高为外面决定
    @Override
    public LinearLayout getLayoutHead(float height) {

        TextView _txtNo = getTextView();

        String _showStr = "除3余数";

        _txtNo.setText(_showStr);
        // The title is sized to fit the column width mWeight and half the height passed in by the
        // caller.
        _txtNo.setTextSize(getTextSize(_showStr, mWeight, height / 2f));
        _txtNo.setTextColor(mLotteryModel.getmHeadTextColor());

        // 最终的头部布局
        LinearLayout _lHead = new LinearLayout(mContext);
        _lHead.setOrientation(LinearLayout.VERTICAL);
        _lHead.addView(_txtNo, getLayoutParamsHX(1));

        _lHead.addView(getSplitHX(mSpintColorHead));

        // 号码布局
        LinearLayout _lLotteryNum = new LinearLayout(mContext);
        _lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);
        _lLotteryNum.setGravity(Gravity.CENTER);

        // Labels 0 to mCellCount - 1 follow the remainder cells in order. A separator goes between
        // neighbours but not after the last one, so three cells with mNeedSplit set get two
        // separators.
        for (int _i = 0; _i <= mCellCount - 1; _i++) {
            TextView _t = getTextView();

            String _str = _i + "";

            _t.setText(_str);
            _t.setTextColor(mLotteryModel.getmHeadTextColor());

            _lLotteryNum.addView(_t, getLayoutParams(1));
            if (_i != mCellCount - 1) {
                if (mNeedSplit) {
                    _lLotteryNum.addView(getVerticalLine(mSpintColorHead));
                }
            }
        }

        _lHead.addView(_lLotteryNum, getLayoutParamsHX(1));

        return _lHead;
    }

    // 走势图划线
    @Override
    public LotteryNumObj getDrawLineObj(ArrayList<Lottery> lotteries, int lotteryId, int maxCt, int pos, int color) {
        Lottery l = lotteries.get(lotteryId);
        int _cSum = 0;
        for (int _i = 0; _i <= 2; _i++) {
            _cSum += l.getN(_i);
        }

        _cSum = _cSum % 3;

        // -1 marks a missing neighbour. Whether a neighbour exists is decided by pos against
        // maxCt, but the neighbours are read at lotteryId - 1 and lotteryId + 1, so those entries
        // must exist whenever pos is not at an edge.
        int _pSum = -1;// 上个余数
        int _nSum = -1;// 下个余数

        if (pos <= 0) {
            // 第一个，没有上一个

        } else {
            // The previous draw uses the same rule as the current one; for example, previous
            // numbers 1, 1 and 1 give 3 % 3 = 0.
            _pSum = (lotteries.get(lotteryId - 1).getN(0) + lotteries.get(lotteryId - 1).getN(1) + lotteries.get(lotteryId - 1).getN(2)) % 3;
        }

        if (pos >= maxCt - 1) {
            // 最后一个，没有下一个

        } else {
            _nSum = (lotteries.get(lotteryId + 1).getN(0) + lotteries.get(lotteryId + 1).getN(1) + lotteries.get(lotteryId + 1).getN(2)) % 3;
        }

        return new LotteryNumObj(_pSum, _cSum, _nSum, color, 18, mBeginWeight + _cSum, 0.1F, color);
    }

    // 获得最高遗漏，用在表格底部
    @Override
    public int[] getMaxMissNum(ArrayList<Lottery> lotterys) {

        int[] _numList = new int[mCellCount];

        // 清0
        for (int _i = 0; _i < mCellCount; _i++) {
            _numList[_i] = 0;
        }
        //最后45期，每一个号码的遗漏值
        int[][] _contiueList = new int[45][mCellCount];

        // 清0
        for (int _i = 0; _i < 45; _i++) {
            for (int _j = 0; _j < mCellCount; _j++)
                _contiueList[_i][_j] = 0;
        }

        //先计算出最后45个号码的遗漏值
        int _ct = lotterys.size();

        // Only the last 45 draws are scanned, so the list must hold at least 45 entries; with
        // fewer, the start index is negative and get throws. The expression _i - _ct + 45 maps
        // this window onto rows 0 to 44.
        for (int _i = _ct - 45; _i < _ct; _i++) {
            // 获取当前余数
            int _sum = 0;
            for (int _j = 0; _j < 3; _j++) {
                _sum += lotterys.get(_i).getN(_j);
            }
            _sum = _sum % 3;

            // For each remainder, a row holds the number of draws since it last appeared. The
            // value is 0 where it appears; otherwise it is the previous row plus one, starting at
            // 1 in the first row. For example, remainders 0, 2, 2, 1 give column 1 the values 1,
            // 2, 3, 0, so its highest miss is 3.
            for (int _j = 0; _j < mCellCount; _j++) {
                if (_sum == _j) {
                    _contiueList[_i - _ct + 45][_j] = 0;    // 当有出现时置零
                } else {
                    if (_i == _ct - 45) {
                        // 第一个为1
                        _contiueList[_i - _ct + 45][_j] = 1;
                    } else {
                        //把前一期的信息拿过来，并增加1
                        _contiueList[_i - _ct + 45][_j] = _contiueList[_i - _ct + 45 - 1][_j] + 1;
                    }
                }
            }
        }

        // 赋值到最终遗漏列表
        for (int _i = 0; _i < mCellCount; _i++) {
            // Because the maximum starts at 0, a remainder that appears in all 45 draws reports 0.
            int _bigNum = 0;
            for (int _j = 0; _j < 45; _j++) {
                if (_contiueList[_j][_i] > _bigNum) {
                    _bigNum = _contiueList[_j][_i];
                }
            }
            _numList[_i] = _bigNum;
        }

        return _numList;
    }

    // 获得最大连续个数，用在表格底部
    @Override
    public int[] getContiueNum(ArrayList<Lottery> lotterys) {

        int[] _numList = new int[mCellCount];

        // 清0
        for (int _i = 0; _i < mCellCount; _i++) {
            _numList[_i] = 0;
        }
        //最后45期，每一个号码的连续个数
        int[][] _contiueList = new int[45][mCellCount];

        // 清0
        for (int _i = 0; _i < 45; _i++) {
            for (int _j = 0; _j < mCellCount; _j++)
                _contiueList[_i][_j] = 0;
        }

        //先计算出最后45个号码的连续个数值
        int _ct = lotterys.size();

        for (int _i = _ct - 45; _i < _ct; _i++) {
            // 获取当前余数
            int _sum = 0;
            for (int _j = 0; _j < 3; _j++) {
                _sum += lotterys.get(_i).getN(_j);
            }
            _sum = _sum % 3;

            // Only the entry for the matching remainder is written, and the others stay 0 from the
            // clearing loop, so a run restarts at 1 after any break. For example, remainders 2, 2,
            // 0, 2 give column 2 the values 1, 2, 0, 1, so its longest run is 2.
            for (int _j = 0; _j < mCellCount; _j++) {
                if (_sum == _j) {
                    if (_i == _ct - 45) {
                        // 第一个为1
                        _contiueList[_i - _ct + 45][_j] = 1;
                    } else {
                        //把前一期的信息拿过来，并增加1
                        _contiueList[_i - _ct + 45][_j] = _contiueList[_i - _ct + 45 - 1][_j] + 1;
                    }
                }
            }
        }

        // 赋值到最终连续列表
        for (int _i = 0; _i < mCellCount; _i++) {
            int _bigNum = 0;
            for (int _j = 0; _j < 45; _j++) {
                if (_contiueList[_j][_i] > _bigNum) {
                    _bigNum = _contiueList[_j][_i];
                }
            }
            _numList[_i] = _bigNum;
        }

        return _numList;
    }

    // 获得出现次数，用在表格底部
    @Override
    public int[] getAppearNum(ArrayList<Lottery> lotterys) {

        int[] _numList = new int[mCellCount];

        // 清0
        for (int _i = 0; _i < mCellCount; _i++) {
            _numList[_i] = 0;
        }

        //统计最后45期每个余数的出现次数
        int _ct = lotterys.size();

        // Each of the 45 draws adds one to the count for its remainder, so the three counts always
        // total 45. The same minimum of 45 entries applies here.
        for (int _i = _ct - 45; _i < _ct; _i++) {
            // 获取当前余数
            int _sum = 0;
            for (int _j = 0; _j < 3; _j++) {
                _sum += lotterys.get(_i).getN(_j);
            }
            _sum = _sum % 3;

            _numList[_sum] = _numList[_sum] + 1;

        }

        return _numList;
    }
}
