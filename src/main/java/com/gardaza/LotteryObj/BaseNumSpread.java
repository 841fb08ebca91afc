/*
 * Shared base for chart columns that mark one derived value per draw in a row of mCellCount cells,
 * labelled from mTileBgNum upward. Subclasses supply that value through getSpreadNum and the three
 * points of a trend line through getTreeNum. This class lays out the header, records its first
 * cell index in getLayout and maps each value to a cell in showNo.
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
import com.gardaza.utils.Common1;

import java.util.ArrayList;
import java.util.Vector;

public abstract class BaseNumSpread extends LotteryBase {
	private String mTitleStr;
	/**
	 * The first value shown in the header, and the value that maps to this column's first cell.
	 */
	private int mTileBgNum = 0;
	public BaseNumSpread(Context ct, Boolean needSplit, int splitColor,
			int weight, int cellCt, int bgNum, String titleStr) {
		super(ct, weight);
		this.mCellCount = cellCt;
		this.mNeedSplit = needSplit;
		this.mSpintColor = splitColor;
		this.mTitleStr = titleStr;
		this.mTileBgNum = bgNum;

	}

	@Override

	public LinearLayout getLayout(Vector<TextView> vt) {
		// Recorded before the cells are appended, so it is the index of this column's first cell
		// in vt.
		this.mBgNum = vt.size();
		return this.getLottoryNumLayout(vt, this.mCellCount,
				this.mNeedSplit, this.mSpintColor);
	}

	@Override
	public LinearLayout getLayoutHead(float height) {
		TextView _txtNo = getTextView();
		String _showStr = mTitleStr;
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
		// Labels run from mTileBgNum to mTileBgNum + mCellCount - 1, e.g. base 0 and 10 cells give
		// 0 to 9, with a split line between cells but not after the last.
		for (int i = mTileBgNum; i <= mCellCount + mTileBgNum - 1; i++) {
			TextView _t = getTextView();
			_t.setText("" + i);
			// Every label is sized from "88", so one- and two-digit labels share one size.
			_t.setTextSize(getTextSize("88", 1.0f, height / 2));
			_t.setTextColor(mLotteryModel.getmHeadTextColor());
			_lLotteryNum.addView(_t, getLayoutParams(1.0f));
			if (i != (mCellCount + mTileBgNum - 1) && mNeedSplit) {
				_lLotteryNum.addView(getVerticalLine(mSpintColorHead));
			}
		}
		_lHead.addView(_lLotteryNum, this.getLayoutParamsHX(1.0f));
		return _lHead;

	}

	@Override
	public void showNo(Lottery l, Vector<TextView> vt, int textColor, int bgColor) {
		this.clearTextView(vt);
		int _showNo = getSpreadNum(l);

		// Maps the value to its cell: with mBgNum 5, base 0 and value 3 the cell is vt index 8; a
		// value outside the labelled range lands in another column's cell or throws.
		int _showBgNum = this.mBgNum + _showNo - mTileBgNum;
		TextView _t = vt.get(_showBgNum);
		// The default scale is 0.88; bold gives 1.2, or 1.0 for values above 10, and a changed
		// typeface sets it back to 1.2.
		float _addFloat = 0.88f;
		String _showStr = "" + _showNo;
		if (mLotteryModel.getmNeedBold()) {
			_t.getPaint().setFakeBoldText(true);
			_addFloat = 1.2f;
			if (_showNo > 10)
				_addFloat = 1.0f;
			if (this.mLotteryModel.getmNeedChangeTypeface()) {
				_addFloat = 1.2f;

			}

		}
		if (mLotteryModel.getmNeedChangeTypeface()) {
			// The value indexes NUMBER_STRING2 directly, so it must lie within that array.
			_showStr = Common1.NUMBER_STRING2[_showNo];
		}

		_t.setText(_showStr);
		_t.setTextColor(this.getNumberColor(l));
		_t.setBackgroundColor(bgColor);

		_t.setTextSize(this.getTextSize(_showStr, mCellWithCt,
				Settings.sCellHeigt, _addFloat));

		// Grid mode overrides the text, colours and size set above with the plain number, white on
		// getNumberColorBG, and no scale factor.
		if (mLotteryModel.getmNeedShowGrid()) {
			_showStr = "" + _showNo;

			_t.setBackgroundColor(this.getNumberColorBG(l));
			_t.setTextColor(Color.WHITE);

			_t.setTextSize(this.getTextSize(_showStr, mCellWithCt,
					Settings.sCellHeigt));
			_t.setText(_showStr);

		}
	}

	@Override
	public void showMissList(Lottery l, Vector<TextView> vt) {

	}

	public abstract int getSpreadNum(Lottery l);

	public abstract void getTreeNum(ArrayList<Lottery> lotteries,
			int lotteryId, int maxCt, int[] num, int pos);

	@Override
	public LotteryNumObj getDrawLineObj(ArrayList<Lottery> lotteries,
			int lotteryId, int maxCt, int pos, int color) {
		int[] _numList = new int[3];
		for (int i = 0; i < _numList.length; i++) {
			// Slots that getTreeNum leaves unset stay -1.
			_numList[i] = -1;
		}
		getTreeNum(lotteries, lotteryId, maxCt, _numList, pos);
		// The horizontal position uses the middle slot, shifted by the base to line up with
		// showNo's cell.
		return new LotteryNumObj(_numList[0],
				_numList[1], _numList[2], color, 18, mBeginWeight
						+ _numList[1] - mTileBgNum, 0.1f, color);
	}

}
