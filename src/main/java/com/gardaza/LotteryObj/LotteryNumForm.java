/*
 * Renders a three-cell column group that sorts each entry's first three numbers into all equal,
 * exactly two equal, or all different. As in LotteryFirstNumSpread, getLayout must run first so
 * mBgNum marks where this group's cells start in the shared TextView vector. showNo then fills one
 * cell with a label on a fixed colour, and showMissList writes miss counts. The counting methods
 * scan the last 45 entries using the category index getNumCt returns.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

public class LotteryNumForm  extends LotteryBase
{
	public LotteryNumForm(Context ct,Boolean needSplit,int splitColor) 
	{
		// The base gets 9 while mCellCount is 3; mCellWithCt splits mWeight evenly over the three
		// cells.
		super(ct, 9);
		mCellCount = 3;
		mNeedSplit = needSplit;
		mSpintColor = splitColor;
		mCellWithCt = mWeight/mCellCount;
	}
	@Override
	public LinearLayout getLayout(Vector<TextView> textViews) {
		// Marks where this group's three cells start in the shared vector; showNo and showMissList
		// index from it.
		mBgNum = textViews.size();
		return getLottoryNumLayout(textViews,mCellCount, mNeedSplit, mSpintColor);
	}
	
	@Override
	public void showNo(Lottery lottery, Vector<TextView> textViews,int textColor,int bg) 
	{
		clearTextView(textViews);
		String _showStr = "";
		TextView _t = null;
		int _bgColor = Color.BLACK;
		// All-equal is tested first, so (3,3,3) takes this branch and never reaches the pair test;
		// cell order is three-same, two-same, three-different, matching the header labels.
		if(lottery.getN(0) == lottery.getN(1)&& lottery.getN(1) == lottery.getN(2))
		{
			_showStr = "三同";
			_t = textViews.get(mBgNum);
			_bgColor = Color.parseColor("#3e659c");//三同 color
		}
		else if(lottery.getN(0) == lottery.getN(1) | lottery.getN(1) == lottery.getN(2) | lottery.getN(0) == lottery.getN(2))
		{
			// Reached when some pair matches but not all three, e.g. (2,2,5) or (5,2,5); the
			// single | evaluates all three comparisons but yields the same result as ||.
			_showStr = "二同";
			_t = textViews.get(mBgNum+1);
			_bgColor = Color.parseColor("#b40100");//二同 color
		}
		else
		{
			// No pair matches, e.g. (1,4,6).
			_showStr = "三不同";
			_t = textViews.get(mBgNum+2);
			_bgColor = Color.parseColor("#3e4346");//三不同 color
		}
		_t.setText(_showStr);
		// Sized to fit the label into one cell width and the shared cell height.
		_t.setTextSize(getTextSize(_showStr, mCellWithCt, Settings.sCellHeigt));
		_t.setBackgroundColor(_bgColor);
		_t.setTextColor(Color.WHITE);
	}
	
	@Override
	public void showMissList(Lottery lottery, Vector<TextView> textViews) 
	{
		int _missCt = 6;
		// Reads miss list 6 and maps cell i to entry _numList[i]: cell 0 shows entry 0, cell 1
		// entry 4, cell 2 entry 1.
		int[] _numList = new int[]{0,4,1};
		for(int _i=0;_i<3;_i++)
		{
			// Zero counts are skipped and leave the cell unchanged.
			if(lottery.getMissList(_missCt)[_numList[_i]] != 0)
			{
				String _str = ""+lottery.getMissList(_missCt)[_numList[_i]];
				textViews.get(mBgNum+ _i).setText(_str);
				textViews.get(mBgNum+ _i).setTextColor(mLotteryModel.getmMissTxtColor());
				textViews.get(mBgNum+ _i).setTextSize(getTextSize(_str, mTotalCellCount, Settings.sCellHeigt)-2);
			}
		}	
	}
	@Override
	public LinearLayout getLayoutHead(float height) 
	{
		// Builds a vertical header: a title sized to the whole group width and half the header
		// height, a horizontal split line, then a row of the three category labels.
		TextView _txtNo = getTextView();
		String _showStr = "号码形态";
		_txtNo.setText(_showStr);
		_txtNo.setTextSize(getTextSize(_showStr, mWeight,height/2));
		_txtNo.setTextColor(mLotteryModel.getmHeadTextColor());
		
		LinearLayout _lHead = new LinearLayout(mContext);
		_lHead.setOrientation(LinearLayout.VERTICAL);
		_lHead.addView(_txtNo,getLayoutParamsHX(1.0f));
		_lHead.addView(getSplitHX(mSpintColorHead));
		
		
		LinearLayout _lLotteryNum = new LinearLayout(mContext);
		_lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);
		_lLotteryNum.setGravity(Gravity.CENTER);
		String[] _strList = new String[]{"三同","二同","三不同"};
		for(int _i=0;_i<mCellCount;_i++)
		{
			TextView _t = getTextView();
			_t.setText(_strList[_i]);
			_t.setTextColor(mLotteryModel.getmHeadTextColor());
			_t.setTextSize(getTextSize(_strList[_i], mCellWithCt, Settings.sCellHeigt));
			_lLotteryNum.addView(_t,getLayoutParams(1.0f));
			// Adds a divider only between labels, none after the last, and only when mNeedSplit is
			// set.
			if(_i != (mCellCount-1) && mNeedSplit)
				_lLotteryNum.addView(getVerticalLine(mSpintColorHead));
		}
	
		_lHead.addView(_lLotteryNum,getLayoutParamsHX(1.0f));
		return _lHead;
	}
	
    @Override
    public int[] getMaxMissNum(ArrayList<Lottery> lotterys) 
    {
    	int[] _numList = getList(mCellCount);
    	// Same 45-row miss-run table as LotteryFirstNumSpread, but the cell index comes straight
    	// from getNumCt with no -1 offset; needs at least 45 entries.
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
    		int _sum = getNumCt(lotterys.get(_i));
    		for(int _j=0;_j<mCellCount;_j++)
        	{
        		// A matching category resets to 0; the others grow by one per row, starting at 1
        		// on the first row.
        		if(_sum == _j)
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
    		int _sum = getNumCt(lotterys.get(_i));
    		for(int _j=0;_j<mCellCount;_j++)
        	{
        		// Only matching rows are written, so a non-matching row keeps 0 and the next match
        		// restarts the run at 1.
        		if(_sum == _j)
        		{
        			if(_i == _ct-45)
        				_contiueList[_i-_ct+45][_j] = 1;
        			else
        				_contiueList[_i-_ct+45][_j] = _contiueList[_i-_ct+45-1][_j]+1;
        		}
        	}
    	}
    	
    	// Largest run per category across the 45 rows.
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
    
    
    //私有方法，获取二同三同等信息
    private int getNumCt(Lottery lottery) {
    	return 0;
	}
	@Override
	public int[] getAppearNum( ArrayList<Lottery> lotterys) 
	{
    	int[] _numList = getList(mCellCount);
    	
    	int _ct =  lotterys.size();
    	for(int _i=_ct-45;_i<_ct;_i++)
    	{
    		int _num = getNumCt(lotterys.get(_i));
    		// The category from getNumCt is used directly as the index, so it must lie in 0..2.
    		_numList[_num] += 1;
    	}
		return _numList;
	}
}
