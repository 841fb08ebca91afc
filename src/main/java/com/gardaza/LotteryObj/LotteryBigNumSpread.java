/*
 * Column group of four cells, 0 to 3, that marks how many big numbers each draw has, as given by
 * Lottery.getBigCount. getLayout registers the four cells in the shared vector at mBgNum, showNo
 * lights the cell whose index equals the count, and getDrawLineObj turns counts of neighboring
 * draws into trend-line points. The statistics methods scan only the last 45 draws, so the list
 * must hold at least 45, and each count must lie in 0 to 3 to index a cell or array slot.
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

public class LotteryBigNumSpread extends LotteryBase{

	public LotteryBigNumSpread(Context ct,Boolean needSplit,int splitColor)
	{
		super(ct,4);
		mCellCount=4;
		mNeedSplit=needSplit;
		this.mSpintColor=splitColor;
	}
	@Override
	 public LinearLayout getLayout(Vector<TextView> vt) {
		mBgNum=vt.size();
		return getLottoryNumLayout(vt,4,mNeedSplit,mSpintColor);		
	}

	@Override
	public void showNo(Lottery l, Vector<TextView> vt,int textColor,int bgColor) {
		// Clears all four cells first so only the current count remains; a count of 2 writes "2"
		// into vt at mBgNum+2.
		clearTextView(vt);
		String _str=""+l.getBigCount();
		vt.get(mBgNum+l.getBigCount()).setText(_str);   
		vt.get(mBgNum+l.getBigCount()).setTextColor(getNumberColor(l));   	
		vt.get(mBgNum+l.getBigCount()).setBackgroundColor(bgColor);			
		vt.get(mBgNum+l.getBigCount()).setTextSize(getTextSize(_str, mTotalCellCount,Settings.sCellHeigt));
		if(mLotteryModel.getmNeedBold())
		{				
			vt.get(mBgNum+l.getBigCount()).getPaint().setFakeBoldText(true);
			vt.get(mBgNum+l.getBigCount()).setTextSize(getTextSize(_str, mCellWithCt,Settings.sCellHeigt,1.2f));
		}		
		// With the grid on, the cell takes the pattern background from getNumberColorBG and white
		// text, replacing the colors set above.
		if(mLotteryModel.getmNeedShowGrid()) //需要显示格子背景
		{
			vt.get(mBgNum+l.getBigCount()).setBackgroundColor(getNumberColorBG(l));
			vt.get(mBgNum+l.getBigCount()).setTextColor(Color.WHITE);
			vt.get(mBgNum+l.getBigCount()).setTextSize(getTextSize(_str, mCellWithCt,Settings.sCellHeigt));
		}		
	}
	@Override
	public void showMissList(Lottery l, Vector<TextView> vt) {
		int _missCt=2;
		// Miss values 4 to 7 of getMissList(2) map to cells 0 to 3; zeros are left blank and the
		// rest use a size 2 smaller than normal.
		for(int _i=4;_i<=7;_i++)
		{
			if(l.getMissList(_missCt)[_i]!=0)
			{
				String _str=""+l.getMissList(_missCt)[_i];
				vt.get(mBgNum+_i-4).setText(_str);
				vt.get(mBgNum+_i-4).setTextColor(mLotteryModel.getmMissTxtColor());
				vt.get(mBgNum+_i-4).setTextSize(getTextSize(_str, mTotalCellCount,Settings.sCellHeigt)-2);
			}
		}
	}

	
	@Override
	public LinearLayout getLayoutHead(float height) {
		TextView _txtNo,_t;
        _txtNo=getTextView();
        
        String _showStr="大数个数";
        _txtNo.setText(_showStr);
        _txtNo.setTextSize(getTextSize(_showStr, mWeight,height/2));
        _txtNo.setTextColor(mLotteryModel.getmHeadTextColor());
        LinearLayout _lHead= new LinearLayout(mContext);
        
        _lHead.setOrientation(LinearLayout.VERTICAL);
        _lHead.addView(_txtNo,getLayoutParamsHX(1));
        _lHead.addView(getSplitHX(mSpintColorHead));
        
        LinearLayout _lLotteryNum=new LinearLayout(mContext);
        _lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);		
        _lLotteryNum.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		for(int _i=0;_i<=3;_i++)
		{
			_t=getTextView();
			_t.setText(""+_i);
			_t.setTextColor(mLotteryModel.getmHeadTextColor());
			_lLotteryNum.addView(_t, getLayoutParams(1));	
 			if(_i!=3)
 			{
 				if(mNeedSplit)
 					_lLotteryNum.addView(getVerticalLine(mSpintColorHead));
 			}
		}
		
		_lHead.addView(_lLotteryNum,getLayoutParamsHX(1));

		return _lHead;
	}
	@Override
	public LotteryNumObj getDrawLineObj(ArrayList<Lottery> lotteries,int lotteryId,int maxCt,int pos,int color)
	{

		Lottery l=lotteries.get(lotteryId);
		int _cNum=l.getBigCount();
		int _pNum=-1;
		int _nNum=-1;
		// Neighbors stay -1 at the first and last positions of the maxCt draws shown; the x
		// position is mBeginWeight plus the count times mCellWithCt, so count 2 with begin 10 and
		// width 1 gives 12.
		if(pos>0)
		{
			_pNum=lotteries.get(lotteryId-1).getBigCount();
		}
		if(pos<maxCt-1)
		{
			_nNum=lotteries.get(lotteryId+1).getBigCount();
		}		
			
		return new LotteryNumObj(_pNum,_cNum,_nNum,color,18,(int) (mBeginWeight+_cNum*mCellWithCt),0.1f,color);
	}	
	@Override
	public int[] getMaxMissNum(ArrayList<Lottery> lotterys) {

		int[] _numList = new int[] { 0, 0, 0 ,0};
		int[][] _contiueList = new int[45][mCellCount];
		for (int _i = 0; _i < 45; _i++) {
			for (int _j = 0; _j < mCellCount; _j++)
			{
				_contiueList[_i][_j] = 0;
			}
		}
		int _ct = lotterys.size();
		// Each column j holds the run of consecutive draws whose count is not j, reset to 0 on a
		// match; counts 1, 1, 0 give column 0 the runs 1, 2, 0, so its maximum is 2.
		for (int _i = _ct - 45; _i < _ct; _i++) {					
			int _sum=lotterys.get(_i).getBigCount();
			for(int _j=0;_j<mCellCount;_j++)
			{				
				if(_sum==_j)
				{
					_contiueList[_i- _ct + 45][_j] = 0;
				}
				else 
				{
					if (_i == _ct - 45) {
						_contiueList[_i - _ct + 45][_j] = 1;
					} else {
						_contiueList[_i - _ct + 45][_j]= _contiueList[_i
								                      		- _ct + 45 - 1][_j] + 1;						
					}
				}
			}
		}//for of 45
		
		for(int _i=0;_i<mCellCount;_i++)
		{
			int _bigNum=0;
			for(int _j=0;_j<45;_j++)
			{
				if(_contiueList[_j][_i]>_bigNum)
				{
					_bigNum=_contiueList[_j][_i];
				}				
			}			
			_numList[_i] = _bigNum;	
		}
					
		return _numList;		
	}
	@Override
	public int[] getContiueNum(ArrayList<Lottery> lotterys) {

		int[] _numList = new int[] { 0, 0, 0 ,0};
		int[][] _contiueList = new int[45][mCellCount];
		for (int _i = 0; _i < 45; _i++) {
			for (int _j = 0; _j < mCellCount; _j++)
			{
				_contiueList[_i][_j] = 0;
			}
		}
		int _ct = lotterys.size();
		for (int _i = _ct - 45; _i < _ct; _i++) {					
			int _sum=lotterys.get(_i).getBigCount();
			for(int _j=0;_j<mCellCount;_j++)
			{				
				// Column j counts consecutive draws whose count equals j; a mismatch leaves the
				// zero from initialization, which ends the run.
				if(_sum==_j)
				{
					if (_i == _ct - 45) {
						_contiueList[_i- _ct + 45][_j] = 1;
					} else {
						_contiueList[_i- _ct + 45][_j] = _contiueList[_i- _ct + 45 - 1][_j] + 1;						
					}
				}				
			}
		}//for of 45
		
		for(int _i=0;_i<mCellCount;_i++)
		{
			int _bigNum=0;
			for(int _j=0;_j<45;_j++)
			{
				if(_contiueList[_j][_i]>_bigNum)
				{
					_bigNum=_contiueList[_j][_i];
				}				
			}			
			_numList[_i] = _bigNum;	
		}			
		return _numList;		
	}	
	@Override
	public int[] getAppearNum(ArrayList<Lottery> lotterys) {
		
		int[] _numList = new int[]{0,0,0,0};
		int _ct=lotterys.size();
		// Frequency of each count among the last 45 draws.
		for(int _i=_ct-45;_i<_ct;_i++)
		{
			int _sum=lotterys.get(_i).getBigCount();
			_numList[_sum]++;
		}				
		
		return _numList;
	}	
}
