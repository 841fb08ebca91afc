/*
 * Builds the front-area distribution column, seven cells in which each draw's three numbers are
 * marked in the cells matching their values. It also computes statistics over the last 45 draws:
 * how often each number came up, its longest run of absence and its longest run of consecutive
 * appearances, each indexed by number minus one. getLayout must run before showNo and
 * showMissList, since both index from the mBgNum it records.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

public class FrontAreaDistribution extends LotteryBase {
	public FrontAreaDistribution(Context ct, Boolean needSplit, int splitColor) {
		super(ct, 7);
		this.mCellCount = 7;
		this.mNeedSplit = needSplit;
		this.mSpintColor = splitColor;

	}

	@Override
	public LinearLayout getLayout(Vector<TextView> vt) {
		// Recorded before the seven cells are appended, so mBgNum is the first cell's index in vt.
		this.mBgNum = vt.size();
		return this.getLottoryNumLayout(vt, 7, this.mNeedSplit,
				this.mSpintColor);
	}

	@Override
	public LinearLayout getLayoutHead(float height) {
		TextView _txtNo = getTextView();
		String _showStr = "前区号码分布";
		_txtNo.setText(_showStr);
		_txtNo.setTextSize(getTextSize(_showStr, mWeight, height / 2));
		_txtNo.setTextColor(mLotteryModel.getmHeadTextColor());
		LinearLayout _lHead = new LinearLayout(this.mContext);
		_lHead.setOrientation(LinearLayout.VERTICAL);
		_lHead.addView(_txtNo, this.getLayoutParamsHX(1.0f));
		_lHead.addView(this.getSplitHX(mSpintColorHead));
		LinearLayout _lLotteryNum = new LinearLayout(this.mContext);
		_lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);
		_lLotteryNum.setGravity(Gravity.CENTER);
		for (int i = Settings.MIN_NUMBER; i <= Settings.MAX_NUMBER; i++) {
			TextView _t = getTextView();
			_t.setText("" + i);
			_t.setTextColor(mLotteryModel.getmHeadTextColor());
			_lLotteryNum.addView(_t, getLayoutParams(1.0f));

			// Split lines go between labels, none after MAX_NUMBER.
			if (i != Settings.MAX_NUMBER && this.mNeedSplit) {
				_lLotteryNum.addView(getVerticalLine(mSpintColorHead));
			}
		}
		_lHead.addView(_lLotteryNum, this.getLayoutParamsHX(1.0f));
		return _lHead;

	}

	@Override
	public void showNo(Lottery l, Vector<TextView> vt, int textColor, int bgColor) {
		this.clearTextView(vt);

		for (int i = 0; i <= 2; i++) {
			// Number n lands in cell mBgNum + n - 1, so 1 is the first cell and 7 the seventh.
			int _num = this.mBgNum + l.getN(i) - 1;
			// Each number has its own try, so one failing read skips only that number.
			try {
				String _str = l.getS(i).trim();
				vt.get(_num).setText(_str);
				vt.get(_num).setTextColor(getNumberColor(l, l.getN(i)));
				vt.get(_num).setBackgroundColor(bgColor);
				vt.get(_num).setTextSize(
						getTextSize(_str, mTotalCellCount, Settings.sCellHeigt));
				if (mLotteryModel.getmNeedBold()) {
					vt.get(_num).getPaint().setFakeBoldText(true);

					String _sizeStr = _str;
					if (this.mLotteryModel.getmNeedChangeTypeface()) {
						// With a changed typeface the size is taken from "8", so every number gets
						// one size.
						_sizeStr = "8";
					}
					vt.get(_num).setTextSize(
							getTextSize(_sizeStr, mCellWithCt,
									Settings.sCellHeigt, 1.2f));
				}

				// Grid mode overrides the colours and size above: white text on the number colour,
				// with no bold scale.
				if (mLotteryModel.getmNeedShowGrid()) {
					vt.get(_num).setBackgroundColor(
							getNumberColor(l, l.getN(i)));
					vt.get(_num).setTextColor(Color.WHITE);
					vt.get(_num).setTextSize(
							getTextSize(_str, mCellWithCt, Settings.sCellHeigt));
				}

			} catch (Exception ex) {

			}
		}
	}

	@Override
	public void showMissList(Lottery l, Vector<TextView> vt) {
		int _missCt = 1;
		// Reads only the first six entries of the miss list for count 1. Zero entries leave their
		// cell as it is; the others are drawn in the miss colour, with no background and two units
		// smaller.
		for (int i = 0; i < 6; i++) {
			if (l.getMissList(_missCt)[i] != 0) {
				String _str = "" + l.getMissList(_missCt)[i];
				vt.get(this.mBgNum + i).setText(_str);
				vt.get(mBgNum + i).setTextColor(mLotteryModel.getmMissTxtColor());
				vt.get(mBgNum + i).setBackgroundColor(0);
				vt.get(mBgNum + i).setTextSize(
						getTextSize(_str, mTotalCellCount, Settings.sCellHeigt) - 2);
			}
		}

	}

	@Override
	public int[] getAppearNum(ArrayList<Lottery> lotterys) {
		// Number n is counted at index n - 1, one count for each number 1 to 7.
		int[] _numList = new int[] { 0, 0, 0, 0, 0, 0, 0 };

		int _ct = lotterys.size();

		// Needs at least 45 draws, else the start index is negative and get throws. A draw such as
		// (2,2,5) adds 2 at index 1 and 1 at index 4.
		for (int i = _ct - 45; i < _ct; i++) {
			for (int j = 0; j < 3; j++) {
				_numList[lotterys.get(i).getN(j) - 1]++;
			}
		}

		return _numList;
	}

	@Override
	public int[] getMaxMissNum(ArrayList<Lottery> lotterys) {
		int[] _numList = new int[mCellCount];

		// Row r holds the state after draw _ct - 45 + r; each cell is the current run of draws
		// without that number.
		int[][] _contiueList = new int[45][mCellCount];

		for (int i = 0; i < 45; i++) {
			for (int j = 0; j < mCellCount; j++) {
				_contiueList[i][j] = 0;
			}
		}

		int _ct = lotterys.size();

		for (int i = _ct - 45; i < _ct; i++) {
			for (int k = 0; k <= 2; k++) {
				int _sum = lotterys.get(i).getN(k);

				if (_sum == 1) {
					Log.e("", "");
				}

				// A drawn number resets to 0, while a number absent from all three slots extends
				// the previous row's run by 1, starting at 1 on the first row. The k loop repeats
				// this three times per draw with the same result.
				for (int j = 0; j < mCellCount; j++) {
					if (_sum - 1 == j) {
						_contiueList[i - _ct + 45][j] = 0;
					} else {
						Boolean _needContinue = false;
						for (int l = 0; l <= 2; l++) {
							if ((lotterys.get(i).getN(l) - 1) == j) {
								_needContinue = true;
							}
						}
						if (!_needContinue) {
							if (i == _ct - 45) {
								_contiueList[i - _ct
										+ 45][j] = 1;

							} else {
								_contiueList[i - _ct
										+ 45][j] = _contiueList[i
										- _ct + 45
										- 1][j] + 1;
							}
						}
					}
				}
			}
		}

		// The column maximum is the longest absence run in the window; e.g. 4 absent for six draws
		// and drawn in the seventh gives 1 to 6 then 0, so 6.
		for (int i = 0; i < mCellCount; i++) {
			int _bigNum = 0;
			for (int j = 0; j < 45; j++) {
				if (_contiueList[j][i] > _bigNum) {
					_bigNum = _contiueList[j][i];
				}
			}
			_numList[i] = _bigNum;
		}
		return _numList;
	}
	@Override
	public int[] getContiueNum(ArrayList<Lottery> lotterys) {
		int[] _numList = new int[mCellCount];

		int[][] _contiueList = new int[45][mCellCount];

		for (int i = 0; i < 45; i++) {
			for (int j = 0; j < mCellCount; j++) {
				_contiueList[i][j] = 0;
			}
		}

		int _ct = lotterys.size();

		// Only drawn numbers get a value, the previous row plus 1; all others stay 0 from the fill
		// above, which ends their run. A number drawn twice in one draw is set twice to the same
		// value, so it counts once.
		for (int i = _ct - 45; i < _ct; i++) {
			for (int k = 0; k <= 2; k++) {
				int _sum = lotterys.get(i).getN(k);

				for (int j = 0; j < mCellCount; j++) {
					if (_sum - 1 == j) {
						if (i == _ct - 45) {
							_contiueList[i - _ct
									+ 45][j] = 1;

						} else {
							_contiueList[i - _ct
									+ 45][j] = _contiueList[i
									- _ct + 45 - 1][j] + 1;
						}
					} 
				}
			}
		}

		// For example, number 2 drawn in three draws in a row gives 1, 2, 3, so its result is 3; a
		// number never drawn gives 0.
		for (int i = 0; i < mCellCount; i++) {
			int _bigNum = 0;
			for (int j = 0; j < 45; j++) {
				if (_contiueList[j][i] > _bigNum) {
					_bigNum = _contiueList[j][i];
				}
			}
			_numList[i] = _bigNum;
		}
		return _numList;
	}

	
	
}
