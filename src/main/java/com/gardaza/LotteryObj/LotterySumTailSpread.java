/*
 * Renders one trend-chart column that sorts each draw by the last digit of the sum of its first
 * three numbers, with ten cells labelled 0 to 9. getLayout records where the column's cells start
 * in the shared TextView vector. showNo and showMissList write at that offset, so getLayout must
 * run first. getLayoutHead builds the header, and getDrawLineObj gives the previous, current and
 * next last digits for the trend line. The footer methods scan the last 45 draws for the highest
 * miss, the longest run and the appearance count of each last digit.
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

/**
 * 和尾分布：三个号码之和的个位数
 */
public class LotterySumTailSpread extends LotteryBase {

    public LotterySumTailSpread(Context ct, Boolean needSplit, int splitColor) {
        // Ten cells, one for each possible last digit, so the digit doubles as the cell index.
        super(ct, 10);
        mNeedSplit = needSplit;
        mSpintColor = splitColor;
        mCellCount = 10;
    }

    // 获取中间的号码布局(Vector<TextView> vt:号码列表)
    @Override
    public LinearLayout getLayout(Vector<TextView> vt) {
        // This is recorded before the layout helper runs. Every cell access afterwards is
        // vt.get(mBgNum + digit), so this value anchors the column inside the shared vector.
        mBgNum = vt.size();

        return getLottoryNumLayout(vt, mCellCount, mNeedSplit, mSpintColor);
    }

    // 显示号码
    @Override
    public void showNo(Lottery l, Vector<TextView> vt, int textColor, int bgColor) {

        // 取得3个数之和模10的余数，即和尾
        int _sum = 0;
        // The last digit comes from the sum of the first three numbers. For example, 7 + 9 + 8 =
        // 24, and 24 % 10 = 4, so the cell at mBgNum + 4 shows "4".
        for (int _i = 0; _i <= 2; _i++) {
            _sum += l.getN(_i);
        }

        _sum = _sum % 10;

        // 因为显示时先全部更新
        clearTextView(vt);

        String _str = _sum + "";
        vt.get(mBgNum + _sum).setText(_str);
        vt.get(mBgNum + _sum).setTextColor(getNumberColor(l));
        vt.get(mBgNum + _sum).setBackgroundColor(bgColor);
        vt.get(mBgNum + _sum).setTextSize(getTextSize(_str, mCellWithCt, Settings.sCellHeigt));

        // Bold enlarges the text by a factor of 1.2. If grid mode is also on, the next block
        // resets the size to the unscaled value and swaps in the grid background and white text,
        // so grid styling wins.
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
        // The argument 5 selects which miss list the Lottery returns. Ten entries are read, one
        // per digit; a zero is skipped, and any other value is drawn 2 units smaller.
        int _missCt = 5;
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

        String _showStr = "和尾分布";

        _txtNo.setText(_showStr);
        // The title is fitted to the full column width mWeight and half of the height chosen by
        // the caller.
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

        // The header labels 0 to 9 line up with the digit cells. With mNeedSplit set, nine
        // separators are placed between them and none after digit 9.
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

        _cSum = _cSum % 10;

        // -1 stands for no neighbour. The check uses pos and maxCt, while the data comes from
        // lotteryId - 1 and lotteryId + 1, so both indexes must be valid whenever pos is not at an
        // edge.
        int _pSum = -1;// 上个和尾
        int _nSum = -1;// 下个和尾

        if (pos <= 0) {
            // 第一个，没有上一个

        } else {
            // The previous draw uses the same rule as the current one; for example, 5, 6 and 9 sum
            // to 20, which gives a last digit of 0.
            _pSum = (lotteries.get(lotteryId - 1).getN(0) +
                    lotteries.get(lotteryId - 1).getN(1) +
                    lotteries.get(lotteryId - 1).getN(2)) % 10;
        }

        if (pos >= maxCt - 1) {
            // 最后一个，没有下一个

        } else {
            _nSum = (lotteries.get(lotteryId + 1).getN(0) + lotteries.get(lotteryId + 1).getN(1) + lotteries.get(lotteryId + 1).getN(2)) % 10;
        }

        return new LotteryNumObj(_pSum, _cSum, _nSum, color, 18, mBeginWeight + _cSum, 0.1f, color);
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
        int[][] _contiueList = new int[45][16];

        // 清0
        for (int _i = 0; _i < 45; _i++) {
            for (int _j = 0; _j < 16; _j++)
                _contiueList[_i][_j] = 0;
        }

        //先计算出最后45个号码的遗漏值
        int _ct = lotterys.size();

        // Only the final 45 draws are examined, so at least 45 entries are required; with fewer,
        // the start index is negative and get throws. The expression _i - _ct + 45 turns the draw
        // index into a row from 0 to 44.
        for (int _i = _ct - 45; _i < _ct; _i++) {
            // 获取当前和尾
            int _sum = 0;
            for (int _j = 0; _j < 3; _j++) {
                _sum += lotterys.get(_i).getN(_j);
            }
            _sum = _sum % 10;

            // A row counts the draws since each digit last appeared. It resets to 0 on a hit;
            // otherwise it is the previous row plus one, starting at 1 in the first row. For
            // example, digits 3, 7, 7 give column 3 the values 0, 1, 2.
            for (int _j = 0; _j < 16; _j++) {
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
            // The largest value in each digit's column is its highest miss, and a digit that
            // appears in every draw reports 0.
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
            // 获取当前和尾
            int _sum = 0;
            for (int _j = 0; _j < 3; _j++) {
                _sum += lotterys.get(_i).getN(_j);
            }
            _sum = _sum % 10;

            // Only the matching digit's entry is written, and the others keep the 0 from the
            // clearing loop, so runs restart after a break. For example, digits 4, 4, 1, 4, 4, 4
            // give column 4 the values 1, 2, 0, 1, 2, 3, so its longest run is 3.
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
            // Because the maximum starts at 0, a digit that never appears in the window reports 0.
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

        //统计最后45期每个和尾的出现次数
        int _ct = lotterys.size();

        // Each of the 45 draws adds one to the count for its last digit, so the ten counts total
        // 45. This also needs at least 45 entries.
        for (int _i = _ct - 45; _i < _ct; _i++) {
            // 获取当前和尾
            int _sum = 0;
            for (int _j = 0; _j < 3; _j++) {
                _sum += lotterys.get(_i).getN(_j);
            }
            _sum = _sum % 10;

            _numList[_sum] = _numList[_sum] + 1;

        }

        return _numList;
    }
}
