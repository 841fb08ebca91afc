/*
 * Renders one column group of a lottery trend table: seven cells for the values 1..7 found at the
 * number position picked by _nowNum, plus statistics over the latest 45 entries. getLayout must
 * run before showNo and showMissList, because it records in mBgNum how many TextViews the shared
 * vector already held, and both later methods index this group's cells from that offset. showNo
 * highlights the cell for the value, and showMissList writes miss counts into the cells.
 * getDrawLineObj supplies the neighbouring values and x offset for the trend line, and the three
 * counting methods scan a fixed 45-entry window.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.LotteryNumObj;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

public class LotteryFirstNumSpread extends LotteryBase
{
	
	/**
	 * Index passed to Lottery.getN to pick which number this group tracks; it also picks the
	 * header title and the miss list (13 plus this value), and only the constructor sets it here.
	 */
	protected int _nowNum;//0,1,2
	public LotteryFirstNumSpread(Context ct,Boolean needSplit,int splitColor) 
	{
		
		// One cell per value 1..7; values returned by getN must lie in that range for the value-1
		// index mapping used below.
		super(ct, 7);
		mCellCount = 7;
		mNeedSplit = needSplit;
		mSpintColor = splitColor;
		
		_nowNum = 0;
	}
	@Override
	public LinearLayout getLayout(Vector<TextView> textViews) 
	{
		// Vector size before this group's cells are appended, so cell k of the group is
		// textViews[mBgNum+k]; with 10 views already present the group uses indices 10..16.
		mBgNum = textViews.size();
		return getLottoryNumLayout(textViews,mCellCount, mNeedSplit, mSpintColor);
	}
	
	@Override
	public void showNo(Lottery lottery, Vector<TextView> textViews,int textColor,int bg) 
	{
		clearTextView(textViews);
		String _str = ""+lottery.getN(_nowNum);
		// Value v lands in cell v-1 of the group: with mBgNum 10 and v 3 the index is 12.
		int _num = lottery.getN(_nowNum)+mBgNum-1;
		initTextView(textViews.get(_num), _str);
		textViews.get(_num).setTextColor(getNumberColor(lottery));
		if(mLotteryModel.getmNeedBold())
		{
			textViews.get(_num).getPaint().setFakeBoldText(true);
			textViews.get(_num).setTextSize(getTextSize(_str, mCellWithCt, Settings.sCellHeigt,1.2f));
		}
		// Runs after the bold block, so in grid mode the white text and the size without the 1.2
		// factor replace what the bold step set.
		if(mLotteryModel.getmNeedShowGrid())
		{
			textViews.get(_num).setBackgroundColor(getNumberColorBG(lottery));
			textViews.get(_num).setTextColor(Color.WHITE);
			textViews.get(_num).setTextSize(getTextSize(_str, mCellWithCt, Settings.sCellHeigt));
		}
	}
	@Override
	public void showMissList(Lottery lottery, Vector<TextView> textViews) 
	{
		// Selects miss list 13, 14 or 15 for _nowNum 0, 1 or 2.
		int _missCt = _nowNum+13;
		for(int _i=0;_i<mCellCount;_i++)
		{
			// Zero entries are skipped and leave that cell unchanged.
			if(lottery.getMissList(_missCt)[_i] != 0)
			{
				String _str = ""+lottery.getMissList(_missCt)[_i];
				textViews.get(mBgNum+ _i).setText(_str);
				textViews.get(mBgNum+ _i).setTextColor(mLotteryModel.getmMissTxtColor());
				textViews.get(mBgNum+ _i).setTextSize(getTextSize(_str, mTotalCellCount, Settings.sCellHeigt)-2);
			}
		}	
	}
	@Override
	public LinearLayout getLayoutHead(float height) 
	{
		String _showStr = "第一位号码分布";
		// Any _nowNum other than 1 or 2 keeps the first-position title.
		if(_nowNum == 1)
			_showStr  = "第二位号码分布";
		if(_nowNum == 2)
			_showStr  = "第三位号码分布";
		return getHeadLayout(height, _showStr, 1, mCellCount);
	}
	
	@Override
	public LotteryNumObj getDrawLineObj(ArrayList<Lottery> lotteries, int lotteryId, int maxCt,int pos,int color) 
	{
		LotteryNumObj _lLotteryNumObj = null;
		Lottery l = lotteries.get(lotteryId);
		int _cNum = l.getN(_nowNum);
		int _pNum = -1;
		int _nNum = -1;
		// The first position (pos 0) gets _pNum -1 and the last (maxCt-1) gets _nNum -1; the list
		// is read at lotteryId-1 or lotteryId+1 only when pos shows that neighbour exists.
		if(pos > 0)
		{
			_pNum = lotteries.get(lotteryId-1).getN(_nowNum);
		}
		if(pos < maxCt - 1)
		{
			_nNum = lotteries.get(lotteryId+1).getN(_nowNum);
		}
		// The x offset moves one cell width per value from mBeginWeight: value 4 gives
		// mBeginWeight + 3*mCellWithCt, cast to int.
		_lLotteryNumObj = new LotteryNumObj(_pNum, _cNum, _nNum, color, 18, (int)(mBeginWeight + (_cNum - 1) * mCellWithCt), 0.1f,color);
		return _lLotteryNumObj;
	}

	@Override
    public int[] getMaxMissNum(ArrayList<Lottery> lotterys) 
    {
    	int[] _numList = getList(mCellCount);
    	// Row r holds each cell's miss run after entry ct-45+r; at least 45 entries are needed,
    	// otherwise the start index is negative and get throws.
    	int[][] _contiueList = new int[45][mCellCount];
    	for(int _i=0;_i<45;_i++)
    	{
    		for(int _j=0;_j<mCellCount;_j++)
    		{
    			_contiueList[_i][_j] = 0;
    		}
    	}
    	
    	int _ct =  lotterys.size();
    	for(int _i=_ct-45;_i<_ct;_i++)
    	{
    		int _sum = lotterys.get(_i).getN(_nowNum);
    		
    		for(int _j=0;_j<mCellCount;_j++)
        	{
        		// A hit resets the run to 0; a miss adds 1 to the previous row, and the first row
        		// starts at 1. A value hit at row 0 and then missed for three rows gives 0,1,2,3,
        		// so its maximum is 3.
        		if(_sum-1 == _j)
        			_contiueList[_i-_ct+45][_j] = 0;
        		else
        		{
        			if(_i == _ct-45)
        				_contiueList[_i-_ct+45][_j] = 1;
        			else
        				_contiueList[_i-_ct+45][_j] = _contiueList[_i-_ct+45-1][_j]+1;
        		}
        	}
    	}
    	
    	// _bigNum starts at 0, so a cell hit in every row reports 0.
    	for(int _i=0;_i<mCellCount;_i++)
    	{
    		int _bigNum = 0;
    		for(int _j=0;_j<45;_j++)
    		{
    			if(_contiueList[_j][_i] > _bigNum)
    				_bigNum = _contiueList[_j][_i];
    		}
    		_numList[_i] = _bigNum;
    	}
		return _numList;
	}
    @Override
	public int[] getContiueNum(ArrayList<Lottery> lotterys) 
    {
    	int[] _numList = getList(mCellCount);
    	int[][] _contiueList = new int[45][mCellCount];
    	for(int _i=0;_i<45;_i++)
    	{
    		for(int _j=0;_j<mCellCount;_j++)
    		{
    			_contiueList[_i][_j] = 0;
    		}
    	}
    	
    	int _ct =  lotterys.size();
    	for(int _i=_ct-45;_i<_ct;_i++)
    	{
    		int _sum = lotterys.get(_i).getN(_nowNum);
    		
    		for(int _j=0;_j<mCellCount;_j++)
        	{
        		// Only hits are written; a missed row keeps the 0 from initialisation, so the next
        		// hit restarts at 1. The same value in rows 5, 6 and 7 gives 1, 2, 3 in that cell.
        		if(_sum-1 == _j)
        		{
        			if(_i == _ct-45)
        				_contiueList[_i-_ct+45][_j] = 1;
        			else
        				_contiueList[_i-_ct+45][_j] = _contiueList[_i-_ct+45-1][_j]+1;
        		}
        	}
    	}
    	
    	for(int _i=0;_i<mCellCount;_i++)
    	{
    		int _bigNum = 0;
    		for(int _j=0;_j<45;_j++)
    		{
    			if(_contiueList[_j][_i] > _bigNum)
    				_bigNum = _contiueList[_j][_i];
    		}
    		_numList[_i] = _bigNum;
    	}
		return _numList;
		
	}
	
	@Override
	public int[] getAppearNum( ArrayList<Lottery> lotterys) 
	{
    	int[] _numList = getList(mCellCount);
    	
    	int _ct =  lotterys.size();
    	for(int _i=_ct-45;_i<_ct;_i++)
    	{
    		int _sum = lotterys.get(_i).getN(_nowNum);
    		// Histogram over the last 45 entries at index value-1; needs at least 45 entries and
    		// values in 1..7.
    		_numList[_sum-1] += 1;
    	}
		return _numList;
	}	

}
