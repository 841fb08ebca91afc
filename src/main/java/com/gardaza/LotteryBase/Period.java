/*
 * Builds the period-number column of a lottery chart and a bottom panel that lists three-number
 * combinations not drawn over recent windows of draws. getLayout records where its cell sits in
 * the shared TextView vector, and showNo later fills that cell for each draw. getButtomLayout1 and
 * getButtomLayout2 each rebuild mTextVector. showBottomInfo and showBottomInfo2 write into
 * whichever vector was built last, so the matching layout method must run first. Combinations are
 * kept as sorted "a,b,c" strings and coloured by how many of their digits repeat.
 */
package com.gardaza.LotteryBase;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.LotteryObj.LotteryBase;
import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class Period extends LotteryBase {	
	// numStr has the form "a,b,c"
	public  int getNumberColorEx(String numStr)
	{
		// Reads characters 0, 2 and 4, so each number must be a single digit. For example, "2,2,2"
		// gets the three-same colour, "1,1,3" or "1,3,3" the double-same colour, and "1,2,3" the
		// no-same colour.
		String _l1Num = numStr.substring(0,1);
		String _l2Num = numStr.substring(2,3);
		String _l3Num = numStr.substring(4,5);
		
		if (_l1Num.equals(_l2Num) && _l2Num.equals(_l3Num))
		{
			return mLotteryModel.getmThreeSameTxtColor();
		}
		else
		{
			return (_l1Num.equals(_l2Num)  | _l2Num.equals(_l3Num) | _l1Num.equals(_l3Num))?mLotteryModel.getmDoubleSameTxtColor():mLotteryModel.getmNoSameTxtColor();
		}
	}
	
	/**
	 * Passes 2 in the slot where BaseNumSpread passes its weight argument.
	 */
	public Period(Context ct) {
		super(ct, 2);
		
	}
	
	@Override
	public View getLayoutHead(float height) {
		TextView _txtNo = getTextView();
		String _showStr = "期号";
		_txtNo.setText(_showStr);
		_txtNo.setTextSize(getTextSize(_showStr, mWeight, height));
		_txtNo.setTextColor(this.mLotteryModel.getmHeadTextColor());
		return _txtNo;
	}
	
	@Override
	public TextView getLayout(Vector<TextView> vt) {
		TextView _txtNo = new TextView(mContext);
		_txtNo.setGravity(Gravity.CENTER);
		// The index is taken before the add, so it is this cell's position in vt, which showNo
		// reads back; calling getLayout again moves it to the newer cell.
		this.mBgNum = vt.size();
		vt.add(_txtNo);
		return _txtNo;
	}

	@Override
	public View getButtomLayout2() {
		// Replaces any vector from getButtomLayout1. Rows are appended in order, so row r's ten
		// cells sit at indexes r*10 to r*10+9, which showBottomInfo2 relies on.
		mTextVector = new Vector<TextView>();
		LinearLayout layout = new LinearLayout(this.mContext);
		
		layout.setOrientation(LinearLayout.VERTICAL);
		
		String[] _str = new String[] { "预选区", "昨日未出", "两日未出", "三日未出" };
		
		for (int i = 0; i < _str.length; i++) {
			int _weight = 7;
			
			int _color = Color.parseColor("#f7fdf1");

			int textColor = Color.BLACK;
			// Only the first row, the preset area, gets a different background; its weight stays 7
			// like the other rows.
			if (i == 0) {
				_weight = 7;
				_color = Color.parseColor("#d7eef6");

				textColor = Color.BLACK;
			}

			TextView _text = getTextView();
			
			_text.setText(_str[i]);
			_text.setTextColor(textColor);
			_text.setBackgroundColor(_color);

			LinearLayout _lHint = new LinearLayout(this.mContext);
			_lHint.setOrientation(LinearLayout.HORIZONTAL);

			_lHint.addView(_text, getLayoutParams(_weight));
			_lHint.addView(getVerticalLine(mLotteryModel.getmButtomInsideSpiltColor()));
			
			for (int j = 0; j < 10; j++) {
				TextView t = getTextView();
				mTextVector.add(t);
				t.setBackgroundColor(_color);
				// The label takes weight 7 and the ten cells share the rest, e.g. a total of 27
				// gives each cell (27-7)/10 = 2.
				_lHint.addView(t, getLayoutParams((mTotalCellCount - _weight) / 10.0f));
				
			}

			
			_text.setTextSize(this.getTextSize(_str[i], _weight,
					Common1.px2dip(mContext,
							25.0f)));

			layout.addView(_lHint, getLayoutParamsHX(1.0f));
			layout.addView(getSplitHX(mLotteryModel.getmButtomExternalSpiltColor()));
		}
		return layout;
	}
	
	/**
	 * Sorting makes the key independent of order, so (3,1,2), (2,3,1) and (1,2,3) all give "1,2,3"
	 * and the HashSet keeps one entry.
	 */
	private String getIntString(int a, int b, int c) {
		int[] temp = new int[] { a, b, c };
		Arrays.sort(temp);
		return String.valueOf(temp[0]) + "," + String.valueOf(temp[1])
				+ "," + String.valueOf(temp[2]);
	}
	@Override
	public void showBottomInfo2(ArrayList<Lottery> lotteries) {

		HashSet<String> _allNumList = new HashSet<String>();

		// Every cell is sized from the width of "9,9,9" at weight 7, so all shown combinations
		// share one text size.
		int _txtSize = getTextSize("9,9,9", 7, Common1.px2dip(this.mContext,
				25.0f));

		// Enumerates every ordered triple in the number range; the set collapses permutations,
		// leaving one sorted key per combination, repeats included.
		for (int i = Settings.MIN_NUMBER; i <= Settings.MAX_NUMBER; i++) {
			for (int j = Settings.MIN_NUMBER; j <= Settings.MAX_NUMBER; j++) {
				for (int k = Settings.MIN_NUMBER; k <= Settings.MAX_NUMBER; k++) {
					String _str = getIntString(i, j, k);
					_allNumList.add(_str);
				}
			}
		}

		Vector<String> m_oneDay = new Vector<String>();
		Vector<String> m_twoDay = new Vector<String>();
		Vector<String> m_threeDay = new Vector<String>();

		// All three lists start as the full set in the same HashSet iteration order, which is also
		// the order in which they are shown.
		Iterator<String> iterator = _allNumList.iterator();
		while (iterator.hasNext()) {
			String _showStr = iterator.next();
			m_oneDay.add(_showStr);
			m_twoDay.add(_showStr);
			m_threeDay.add(_showStr);
		}

		// An empty list makes this -1 and the get below throws.
		int m_nowNum = lotteries.size() - 1;

		Lottery _lx = lotteries.get(m_nowNum);
		String _Num = _lx.getShortPeriodString();
		int _pNum = Integer.parseInt(_Num);

		// The window covers the latest short period number plus three MAX_LOTTERY_COUNT blocks;
		// e.g. short period 5 and MAX_LOTTERY_COUNT 10 give 35 draws.
		int _maxNum = _pNum + (Settings.MAX_LOTTERY_COUNT * 3);

		// 满足list
		Vector<Lottery> m_VtLottory = new Vector<Lottery>();
		// Copies the last _maxNum draws, oldest first; the list must hold at least that many, or
		// get throws outside the try below.
		for (int i = m_nowNum - _maxNum + 1; i <= m_nowNum; i++) {

			Lottery _tmpLottery = lotteries.get(i);

			m_VtLottory.add(_tmpLottery);
		}
		// 剔除3日未出
		for (int i = 0; i < m_VtLottory.size(); i++) {
			// A draw that throws while being read is skipped, and the loop goes on with the next
			// draw.
			try {
				Lottery _l = m_VtLottory.get(i);
				int[] temp = new int[] { _l.getN(0), _l.getN(1), _l.getN(2) };
				Arrays.sort(temp);
				String _numStr = String.valueOf(temp[0]) + ","
						+ String.valueOf(temp[1]) + "," + String.valueOf(temp[2]);				
			    
				// Only window indexes below 3*MAX_LOTTERY_COUNT are used, so the newest _pNum
				// draws at the end never remove anything.
				if (i >= (Settings.MAX_LOTTERY_COUNT * 3)) {
					break;
				}

				// Each key occurs once per list, so removing the first match removes it fully.
				for (int j = 0; j < m_threeDay.size(); j++) {
					if (m_threeDay.get(j).equals(_numStr)) {
						m_threeDay.remove(j);
						break;
					}
				}

				// 剔除2日未出
				if (i >= Settings.MAX_LOTTERY_COUNT) {
					// The two-day list drops only draws from index MAX_LOTTERY_COUNT up, the last
					// two of the three blocks; with 10 that is indexes 10 to 29.
					for (int j = 0; j < m_twoDay.size(); j++) {
						if (m_twoDay.get(j).equals(_numStr)) {
							m_twoDay.remove(j);
							break;
						}
					}
				}
				// 剔除1日未出
				if (i >= Settings.MAX_LOTTERY_COUNT * 2) {
					// The one-day list drops only the last block, indexes 2*MAX_LOTTERY_COUNT to
					// 3*MAX_LOTTERY_COUNT - 1.
					for (int j = 0; j < m_oneDay.size(); j++) {
						if (m_oneDay.get(j).equals(_numStr)) {
							m_oneDay.remove(j);
							break;
						}
					}
				}
			} catch (Exception ex) {

			}
		}

		// Clears every cell first, so a row with fewer than ten keys keeps no text from an earlier
		// call.
		for (int i = 0; i < mTextVector.size(); i++) {
			mTextVector.get(i).setText("");
		}
		
		// Row 0 stays empty; rows 1 to 3 show at most the first ten keys of the one-, two- and
		// three-day lists, at offsets 10, 20 and 30.
		for (int i = 0; i < m_oneDay.size(); i++) {
			if (i < 10) {
				mTextVector.get(i + 10).setText(m_oneDay.get(i));
				mTextVector.get(i + 10).setTextColor(
						this.getNumberColorEx(m_oneDay.get(i)));
				mTextVector.get(i + 10).setTextSize(_txtSize);
			}

		}
		for (int i = 0; i < m_twoDay.size(); i++) {
			if (i < 10) {
				mTextVector.get(i + 20).setText(m_twoDay.get(i));
				mTextVector.get(i + 20).setTextColor(
						this.getNumberColorEx(m_twoDay.get(i)));
				mTextVector.get(i + 20).setTextSize(_txtSize);
			}
		}
		for (int i = 0; i < m_threeDay.size(); i++) {
			if (i < 10) {
				mTextVector.get(i + 30).setText(m_threeDay.get(i));
				mTextVector.get(i + 30).setTextColor(
						this.getNumberColorEx(m_threeDay.get(i)));

				mTextVector.get(i + 30).setTextSize(_txtSize);
			}
		}
	}
	
	@Override
	public void showNo(Lottery l, Vector<TextView> vt, int textColor, int bgColor) {
		String _str = l.getShortPeriodString().trim();
		vt.get(mBgNum).setText(_str);
		vt.get(mBgNum).setBackgroundColor(bgColor);
		vt.get(mBgNum).setTextColor(textColor);
		vt.get(mBgNum).setTextSize(
				getTextSize(_str, mTotalCellCount, Settings.sCellHeigt));
		// A draw whose short period is 1 gets a fixed highlight background in place of bgColor.
		if (l.getShortPeriod() == 1) {
			vt.get(mBgNum).setBackgroundColor(Color.parseColor("#d67eb1"));
		}
	}

	@Override
	public void showMissList(Lottery l, Vector<TextView> vt) {

	}

	@Override
	public View getButtomLayout1() {
		mTextVector = new Vector<TextView>();
		LinearLayout _lHead = new LinearLayout(this.mContext);
		_lHead.setOrientation(LinearLayout.VERTICAL);
		// Builds four stacked cells, indexes 0 to 3 of mTextVector, with a split line under each
		// only when the model asks for one.
		for (int i = 0; i <= 3; i++) {
			TextView _ptxt = getTextView();
			_ptxt.setText("");
			mTextVector.add(_ptxt);
			
			_lHead.addView(_ptxt, getLayoutParamsHX(1.0f));
			if(mLotteryModel.getmNeedButtomExternalSpiltLandscape())
			{
				_lHead.addView(getSplitHX(mLotteryModel.getmButtomExternalSpiltColor()));
			}
		}
		return _lHead;

	}

	@Override
	public void showBottomInfo(ArrayList<Lottery> lotterys) {
		// Styles only the first cell, with the preset background; it needs the vector built by
		// getButtomLayout1.
		mTextVector.get(0).setBackgroundColor(mLotteryModel.getmPresetBgColor());
		
	}
}
