/*
 * Supplies a one-cell column that shows each draw's getSpan value, plus a header label and a
 * four-row bottom block. getLayout stores the cell's index in the shared TextView vector for
 * showNo to use, so it must come first. showBottomInfo likewise depends on the rows created by
 * getButtomLayout1.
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

public class LotterySpan extends LotteryBase
{
	public LotterySpan(Context ct) 
	{			
		super(ct,2);
	}

	@Override
	public View getLayoutHead(float height) 
	{
		TextView _txtNo = this.getTextView();
		String _showStr="跨度";		
		_txtNo.setText(_showStr);
		_txtNo.setTextSize(getTextSize(_showStr, this.mWeight, height));
		_txtNo.setTextColor(mLotteryModel.getmHeadTextColor());
		return _txtNo;
	}
	@Override
	public TextView getLayout(Vector<TextView> vt) 
	{
		TextView _txtNo = this.getTextView();
		// The index is read before adding, so it equals the new cell's index.
		mBgNum = vt.size();
		// The background comes from the model both here and on every showNo, not from the bgColor
		// passed to showNo.
		_txtNo.setBackgroundColor(mLotteryModel.getmBlackGroundColor());
		vt.add(_txtNo);
		return _txtNo;		
	}

	@Override
	public void showNo(Lottery l, Vector<TextView> vt, int textColor,int bgColor)
	{
		String _str = ""+l.getSpan();
		vt.get(mBgNum).setText(_str);
		vt.get(mBgNum).setBackgroundColor(mLotteryModel.getmBlackGroundColor());		
		vt.get(mBgNum).setTextColor(getNumberColor(l));
		vt.get(mBgNum).setTextSize(getTextSize(_str, this.mWeight, Settings.sCellHeigt));
		if (mLotteryModel.getmNeedBold())
		{			
			TextPaint tp =vt.get(mBgNum).getPaint();	
			tp.setFakeBoldText(true);		
			// With bold on, this size, computed from mCellWithCt with the 1.2f factor, replaces
			// the one set just above.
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
		// Colours only the first bottom row; the remaining three stay empty.
		mTextVector.get(0).setBackgroundColor(mLotteryModel.getmPresetBgColor());
	}

}
