/*
 * Lays out a four-cell column, one cell per possible odd-number count from 0 to 3, and marks the
 * cell matching each draw's getOddCount. getLayout records where its cells start in the shared
 * TextView vector. showNo and showMissList offset from that start by the count or slot, and
 * getDrawLineObj offsets from mBeginWeight. The three statistics methods scan only the newest 45
 * draws, so the list must hold at least 45 entries or get fails on a negative index.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.LotteryNumObj;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

public class LotteryOddNumSpread extends LotteryBase
{
	private Vector<TextView> mVt;
	
	public LotteryOddNumSpread(Context ct,Boolean needSplit,int splitColor)
	{		
		super(ct,4);
		mCellCount = 4;
		this.mNeedSplit = needSplit;
		this.mSpintColor =splitColor;
		// 4 / 4 is 1, so in getDrawLineObj a count of n lands n units past mBeginWeight.
		this.mCellWithCt = mCellCount / 4;
	}
	
	@Override
	public LinearLayout getLayout(Vector<TextView> vt) 
	{
		this.mBgNum=vt.size();
		return getLottoryNumLayout(vt,4,mNeedSplit,mSpintColor);
	}
	
	@Override
	public void showNo(Lottery l, Vector<TextView> vt, int textColor,
			int bgColor) 
	{
		// Earlier marks are cleared first, so only the cell for this draw's count shows text, e.g.
		// mBgNum+2 for two odd numbers.
		clearTextView(vt);
		String _str = ""+l.getOddCount();
		vt.get(mBgNum+l.getOddCount()).setText(_str);
		vt.get(mBgNum+l.getOddCount()).setTextColor(getNumberColor(l));
		vt.get(mBgNum+l.getOddCount()).setBackgroundColor(bgColor);
		vt.get(mBgNum+l.getOddCount()).setTextSize(getTextSize(_str, this.mTotalCellCount, Settings.sCellHeigt));
		if(mLotteryModel.getmNeedBold())
		{			
			TextPaint tp =vt.get(mBgNum+l.getOddCount()).getPaint();	
			tp.setFakeBoldText(true);
			vt.get(mBgNum+l.getOddCount()).setTextSize(getTextSize(_str, this.mCellWithCt, Settings.sCellHeigt,1.2f));
		}
		// Grid mode runs last, so its background, white text and size override the colours and
		// bold size set above.
		if(mLotteryModel.getmNeedShowGrid())
		{
			vt.get(mBgNum+l.getOddCount()).setBackgroundColor(this.getNumberColorBG(l));
			vt.get(mBgNum+l.getOddCount()).setTextColor(Color.WHITE);
			vt.get(mBgNum+l.getOddCount()).setTextSize(getTextSize(_str, this.mCellWithCt, Settings.sCellHeigt));
		} 
	}
	
	@Override
	public void showMissList(Lottery l, Vector<TextView> vt)
	{
		int _missCt=2;
		for(int _i=0;_i<=3;_i++)
		{
			// Zero entries are skipped, and those cells are left untouched.
			if(l.getMissList(_missCt)[_i]!=0)
			{
				String _str = ""+l.getMissList(_missCt)[_i];
				vt.get(mBgNum+_i).setText(_str);
				vt.get(mBgNum+_i).setTextColor(mLotteryModel.getmMissTxtColor());
				// The miss text is two units smaller than the regular size for this text.
				vt.get(mBgNum+_i).setTextSize(this.getTextSize(_str, mTotalCellCount, Settings.sCellHeigt)-2);
			} 			
		}			
	}
	
	@Override
	public LinearLayout getLayoutHead(float height) 
	{	
		TextView _txtNo = this.getTextView();		
		String _showStr="奇数个数";
		_txtNo.setText(_showStr);
		_txtNo.setTextSize(getTextSize(_showStr, this.mWeight, height/2));
		_txtNo.setTextColor(mLotteryModel.getmHeadTextColor());
		LinearLayout _lHead = new LinearLayout(mContext);
		_lHead.setOrientation(LinearLayout.VERTICAL);		
		_lHead.addView(_txtNo,getLayoutParamsHX(1));
		_lHead.addView(getSplitHX(mSpintColorHead));
		LinearLayout _lLotteryNum = new LinearLayout(mContext);
		_lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);
		_lLotteryNum.setGravity(Gravity.CENTER);
		for(int _i=0;_i<=3;_i++)
		{
			TextView _t = this.getTextView();
			_t.setText(""+_i);
			_t.setTextColor(mLotteryModel.getmHeadTextColor());
			_lLotteryNum.addView(_t,getLayoutParams(1));
			// With mNeedSplit a line follows every label but the last, as in the body row.
			if(_i!=3&&this.mNeedSplit)
			{
				_lLotteryNum.addView(getVerticalLine(mSpintColorHead));
			}
		}
		_lHead.addView(_lLotteryNum,getLayoutParamsHX(1));
		return _lHead;
	}

	@Override
	public LotteryNumObj getDrawLineObj(ArrayList<Lottery> lotteries,
			int lotteryId, int maxCt, int pos, int color) 
	{
		Lottery l = lotteries.get(lotteryId);
		int _cNum = l.getOddCount();
    	int _pNum =-1;
    	int _nNum =-1;
    	// At the first or last position of the window the neighbour stays -1. Here pos only
    	// decides whether a neighbour exists; the neighbour itself is read through lotteryId±1.
    	if(pos>0)    		
    		_pNum = lotteries.get(lotteryId-1).getOddCount();    		
    	if(pos<(maxCt-1))
    		_nNum = lotteries.get(lotteryId+1).getOddCount();
    	return new LotteryNumObj(_pNum,_cNum,_nNum,color,18,(int)(this.mBeginWeight+_cNum*this.mCellWithCt) ,0.1f,color);
	}

	@Override
	public int[] getMaxMissNum(ArrayList<Lottery> lotterys)
	{
		int[] _numList=new int[]{0,0,0,0};
		int[][] _contiueList = new int[45][this.mCellCount];
		for(int _i=0;_i<45;_i++)
			for(int _j=0;_j<this.mCellCount;_j++)
				_contiueList[_i][_j]=0;
		int _ct=lotterys.size();		
		// Row index _i-_ct+45 maps the newest 45 draws onto rows 0 to 44.
		for(int _i=_ct-45;_i<_ct;_i++)
		{
			int _sum =lotterys.get(_i).getOddCount();
			for(int _j=0;_j<this.mCellCount;_j++)
			{
				// Each column counts draws since its value last appeared, and a match resets it to
				// 0. For counts 1,1,2 the column for 0 reads 1,2,3, and the maximum per column is
				// its longest miss streak.
				if(_sum==_j)
				{
					_contiueList[_i-_ct+45][_j]=0;
				}
				else
				{
					if(_i==_ct-45)
						_contiueList[_i-_ct+45][_j]=1;
					else
						_contiueList[_i-_ct+45][_j]=_contiueList[_i-_ct+45-1][_j]+1;
				}
			}
		}
		for(int _i=0;_i<this.mCellCount;_i++)
		{
			int _bigNum=0;
			for(int _j=0;_j<45;_j++)
			{
				if(_contiueList[_j][_i]>_bigNum)
					_bigNum=_contiueList[_j][_i];
			}
			_numList[_i]=_bigNum;
		}
		return _numList;
	}

	@Override
	public int[] getContiueNum(ArrayList<Lottery> lotterys) 
	{
		int[] _numList=new int[]{0,0,0,0};
		int[][] _contiueList = new int[45][mCellCount];
		for(int _i=0;_i<45;_i++)
			for(int _j=0;_j<this.mCellCount;_j++)
				_contiueList[_i][_j]=0;
		int _ct=lotterys.size();
		for(int _i=_ct-45;_i<_ct;_i++)
		{
			int _sum =lotterys.get(_i).getOddCount();
			for(int _j=0;_j<mCellCount;_j++)
			{
				if(_sum==_j)
				{
					// Only a matching value extends its run; non-matching cells stay 0 from
					// initialisation, which breaks the run. For counts 2,2,1,2 column 2 reads
					// 1,2,0,1, so its longest run is 2.
					if(_i==_ct-45)
						_contiueList[_i-_ct+45][_j]=1;
					else
						_contiueList[_i-_ct+45][_j]=_contiueList[_i-_ct+45-1][_j]+1;
				}
			}
		}
		for(int _i=0;_i<mCellCount;_i++)
		{
			int _bigNum=0;
			for(int _j=0;_j<45;_j++)
			{
				if(_contiueList[_j][_i]>_bigNum)
					_bigNum=_contiueList[_j][_i];
			}
			_numList[_i]=_bigNum;
		}
		return _numList;
	}

	@Override
	public int[] getAppearNum(ArrayList<Lottery> lotterys)
	{
		int[] _numList=new int[]{0,0,0,0};
		int _ct=lotterys.size();
		for(int _i=_ct-45;_i<_ct;_i++)
		{
			int _sum =lotterys.get(_i).getOddCount();
			// A count outside 0 to 3 would throw ArrayIndexOutOfBoundsException here.
			_numList[_sum]++;
		}
		return _numList;
	}

}
