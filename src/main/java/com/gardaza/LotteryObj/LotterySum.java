/*
 * Supplies a one-cell column showing the sum of each draw's first three numbers, with a header
 * label and a four-row bottom block. As in the other single-cell columns, getLayout records the
 * cell index that showNo reads from the shared vector. getButtomLayout1 builds the rows that
 * showBottomInfo then colours.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;

import java.util.ArrayList;
import java.util.Vector;

public class LotterySum extends LotteryBase
{
	public LotterySum(Context ct) 
	{			
		super(ct,2);
	}

	@Override
	public View getLayoutHead(float height)
	{	
		TextView _txtNo = this.getTextView();
		String _showStr="和值";
		_txtNo.setText(_showStr);
		_txtNo.setTextSize(getTextSize(_showStr, mWeight, height));
		_txtNo.setTextColor(mLotteryModel.getmHeadTextColor());
		return _txtNo;
	}
	
	@Override
	public TextView getLayout(Vector<TextView> vt) 
	{
		TextView _txtNo = this.getTextView();
		_txtNo.setBackgroundColor(mLotteryModel.getmBlackGroundColor());
		mBgNum = vt.size();
		vt.add(_txtNo);
		return _txtNo;		
	}
	
	@Override
	public void showNo(Lottery l, Vector<TextView> vt, int textColor,int bgColor)
	{
		// Adds getN(0), getN(1) and getN(2); for 3, 5 and 9 the cell shows 17.
		int _sum = (l.getN(0)+l.getN(1)+l.getN(2));
		String _str = ""+_sum;
		vt.get(mBgNum).setText(_str);
		vt.get(mBgNum).setBackgroundColor(mLotteryModel.getmBlackGroundColor());
		vt.get(mBgNum).setTextColor(textColor);
		// Uses a fixed weight of 2.0f here, not mWeight.
		vt.get(mBgNum).setTextSize(getTextSize(_str, 2.0f, Settings.sCellHeigt));		
		// Overrides the textColor argument set just above, so the displayed colour comes from
		// getNumberColor.
		vt.get(mBgNum).setTextColor(getNumberColor(l));
		if (mLotteryModel.getmNeedBold())
		{			
			TextPaint tp =vt.get(mBgNum).getPaint();	
			tp.setFakeBoldText(true);		
			vt.get(mBgNum).setTextSize(getTextSize(_str, this.mCellWithCt, Settings.sCellHeigt,1.2f));		
		}
	}
	
	@Override
	public void showMissList(Lottery l, Vector<TextView> vt)
	{
		
	}
	
	@Override
	public View getButtomLayout1() 
	{
		mTextVector = new Vector<TextView>();
		LinearLayout _lHead = new LinearLayout(mContext);
		_lHead.setOrientation(LinearLayout.VERTICAL);
		for(int _i=0;_i<=3;_i++)
		{
			TextView _t = getTextView();
			_t.setText("");
			mTextVector.add(_t);
			_lHead.addView(_t,getLayoutParamsHX(1));
			if(mLotteryModel.getmNeedButtomExternalSpiltLandscape())
			{				
				_lHead.addView(getSplitHX(mLotteryModel.getmButtomExternalSpiltColor()));
			}
		}		
		return _lHead;
	}

	@Override
	public void showBottomInfo(ArrayList<Lottery> lotterys) 
	{
		// Only the first of the four rows gets the preset background.
		mTextVector.get(0).setBackgroundColor(mLotteryModel.getmPresetBgColor());
	}

}
