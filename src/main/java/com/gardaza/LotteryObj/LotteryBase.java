/*
 * Shared base for one column group of a lottery chart row, built from Android TextViews inside
 * LinearLayouts. A subclass's getLayout appends its cell TextViews to a vector shared across
 * groups and stores its start index in mBgNum, so later showNo, showMissList and clearTextView
 * address cells as mBgNum plus an offset. Colors, bold and grid flags come from mLotteryModel, so
 * setLotteryModel must run before any layout or coloring call, and setTotalCellCount before any
 * text sizing, since mTotalCellCount divides the available width. Text sizes are found by a binary
 * search that measures strings with a Paint against each cell's width and height.
 */
package com.gardaza.LotteryObj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.gardaza.chart.RowBallWithLineEx;
import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.LotteryNumObj;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

import java.util.ArrayList;
import java.util.Vector;

abstract public class LotteryBase {
	public LotteryModel mLotteryModel;	
	public int mWeight;
	public int mSpintColorHead=0;
	public int mSpintColor;
	public int mCellCount=0;
	/**
	 * Cells across the whole row; getTextSize divides the screen dimension by it to get one cell's
	 * width.
	 */
	public int mTotalCellCount=0;
	public int mBeginWeight=0;
	public Boolean mNeedSplit;
	public Context mContext;
	/**
	 * Index in the shared TextView vector of this group's first cell.
	 */
	public int mBgNum;
	public float mCellWithCt=1;
	public LotteryBase(Context context,int weight)
	{
		mContext=context;
		mWeight=weight;
	}
	/**
	 * Default has no trend line and returns null; subclasses that draw one override it.
	 */
	public LotteryNumObj getDrawLineObj(ArrayList<Lottery> lotteries,int lotteryId,int maxCt
			,int pos,int color)// 获取画直线信息
	{
		return null;
	}
	
	public View getButtomLayout2()
	{
		return null;
	}	
	public int[] getList(int size) {

		int[] _numList = new int[size];
		for (int _i = 0; _i < size; _i++)
			_numList[_i] = 0;
		return _numList;
	}
	/**
	 * Text is first sized across mTotalCellCount cells, which makes the width budget the whole
	 * screen dimension; with bold on it is resized to mCellWithCt cells at percent 1.2, which
	 * getTextSize caps at 0.9.
	 */
	public void initTextView(TextView t,String showStr)
	{
		t.setText(showStr);
		t.setBackgroundColor(mLotteryModel.getmBlackGroundColor());
		t.setTextSize(getTextSize(showStr, mTotalCellCount,Settings.sCellHeigt));
		if(mLotteryModel.getmNeedBold())
		{				
			t.getPaint().setFakeBoldText(true);
			t.setTextSize(getTextSize(showStr, mCellWithCt,Settings.sCellHeigt,1.2f));
		}		
	}
	/**
	 * Counts how many of the draw's first three numbers equal num: two gives the double color,
	 * three the triple color, and zero or one the plain color; for a draw of 3, 3, 5 and num 3 the
	 * count is 2.
	 */
	public int getNumberColor(Lottery l,int num)// 获取球的前景文字颜色
	{
		int _times=0;
		for(int _i=0;_i<=2;_i++)
		{
			if(num==l.getN(_i))
				_times++;
		}
		int _color=-1;
		if(_times==1)
		{
			_color=mLotteryModel.getmNoSameTxtColor();
		}
		else if(_times==2)
		{
			_color=mLotteryModel.getmDoubleSameTxtColor();
		}		
		else if(_times==3)
		{
			_color=mLotteryModel.getmThreeSameTxtColor();
		}	
		else 
			_color=mLotteryModel.getmNoSameTxtColor();
		return _color;
	}
	// 获取球的背景文字颜色
	public int getNumberColorBG(Lottery l)
	{
		int _color=-1;
		if(l.getN(0)==l.getN(1) && l.getN(1)==l.getN(2))//三同
		{
			_color=mLotteryModel.getmThreeSameTxtBgColor();
		}
		else
		{
			if((l.getN(0)==l.getN(1) || l.getN(1)==l.getN(2) || l.getN(0)==l.getN(2)))
				_color=mLotteryModel.getmDoubleSameTxtBgColor();
			else
				_color=mLotteryModel.getmNoSameTxtBgColor();				
		}		
		return _color;
	}	
	public int getNumberColor(Lottery l)
	{
		int _color=-1;
		if(l.getN(0)==l.getN(1) && l.getN(1)==l.getN(2))//三同
		{
			_color=mLotteryModel.getmThreeSameTxtColor();
		}
		else if(l.getN(0)==l.getN(1) || l.getN(1)==l.getN(2) || l.getN(0)==l.getN(2))//两同
		{
			_color=mLotteryModel.getmDoubleSameTxtColor();
		}		
		else//不同
		{
			_color=mLotteryModel.getmNoSameTxtColor();
		}
		return _color;
	}	
	public abstract View getLayout(Vector<TextView> vt) ;
	public abstract View getLayoutHead(float height);
	public abstract void showNo(Lottery l,Vector<TextView> vt,int textColor,int bgColor);
	public abstract void showMissList(Lottery l,Vector<TextView> vt);
	public int[] getAppearNum(ArrayList<Lottery> lotterys) {
		return null;
	}
	public int[] getMaxMissNum(ArrayList<Lottery> lotterys) {
		return null;
	}
	public int[] getContiueNum(ArrayList<Lottery> lotterys) {
		return null;
	}
	public void showBottomInfo(ArrayList<Lottery> lotterys) {

	}
	public Vector<TextView> mTextVector; 
	/**
	 * Builds four rows, each with mCellCount labels showing the row index 0 to 3, storing every
	 * label in a fresh mTextVector in row order; each row is followed by a horizontal rule.
	 */
	public View getButtomLayout1()
	{
		mTextVector= new Vector<TextView>() ;	
		LinearLayout _lHead= new LinearLayout(mContext);
		_lHead.setOrientation(LinearLayout.VERTICAL);
        TextView _txtNo;
        
        for(int _i=0;_i<=3;_i++)
        {
        	LinearLayout _lNowApper= new LinearLayout(mContext);
        	_lNowApper.setOrientation(LinearLayout.HORIZONTAL);
        	
			for(int _j=1;_j<=mCellCount;_j++)
			{				
				_txtNo=getTextView();
				_txtNo.setText(""+_i);
				_txtNo.setTextColor(mLotteryModel.getmHeadTextColor());	
				_lNowApper.addView(_txtNo,getLayoutParams(1));
				mTextVector.add(_txtNo);
				// Separators go only between cells, so n cells get n-1 lines.
				if(_j!=mCellCount)		
				{					
					if(mLotteryModel.getmNeedButtomInsideSpilt())
						_lNowApper.addView(getVerticalLine(mLotteryModel.getmButtomInsideSpiltColor()));
				}      					
			}
			_lHead.addView(_lNowApper,getLayoutParamsHX(1));
			_lHead.addView(getSplitHX(mLotteryModel.getmButtomInsideSpiltColor()));
        }        
        return _lHead;	
	}
	public int getWeight()
	{
		return mWeight;
	}
	public void setLotteryModel(LotteryModel LotteryModel)
	{
		mLotteryModel=LotteryModel;
	}
	public void setBeginWeight(int bw)
	{
		mBeginWeight=bw;
	}	
	public void setTotalCellCount(int cellCount)
	{
		 mTotalCellCount=cellCount;
	}
	public void drawLine(Lottery l,RowBallWithLineEx rowLine,int color)
	{
		
	}
	protected TextView getTextView()
	{
		TextView _txtNo=new TextView(mContext); 
        _txtNo.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
        _txtNo.setIncludeFontPadding(false);
        return _txtNo;
	}
	protected TextView getTextViewEx()
	{
		TextView _t=getTextView();
		// The font is loaded from assets on each call, only when a typeface change is asked for
		// and the grid is off.
		if(mLotteryModel.getmNeedChangeTypeface() && !mLotteryModel.getmNeedShowGrid())
		{
			Typeface tf = Typeface.createFromAsset( mContext.getAssets(), "bold.ttf");  
			_t.setTypeface(tf);
		}
		return _t;
	}	
	protected LayoutParams getLayoutParams(float weight)
	{
		// Width 0 with a weight shares the row width by weight.
		return new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
	}
	protected LayoutParams getLayoutParamsHX(float weight)
	{
		return new LayoutParams(LayoutParams.MATCH_PARENT, 0, weight);
	}
	/**
	 * Appends size labels to vt in order; separators are added to the layout but not to vt, so the
	 * group's cells stay contiguous in vt from the caller's mBgNum.
	 */
	protected LinearLayout getLottoryNumLayout(Vector<TextView> vt,int size,Boolean needSplit,int splitColor)
	{
		LinearLayout _lLotteryNum=new LinearLayout(mContext);
		_lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);		
		_lLotteryNum.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		TextView _t;
		for(int _i=0;_i<size;_i++)
		{
			_t=getTextViewEx();
			vt.add(_t);
			_lLotteryNum.addView(_t, getLayoutParams(1));	
			if(_i!=size-1)
   			{
   				if(needSplit)
   					_lLotteryNum.addView(getVerticalLine(splitColor));
   			}
		}		
		_lLotteryNum.setBackgroundColor(mLotteryModel.getmBlackGroundColor());		
		return _lLotteryNum;
	}
	public View getVerticalLine(int color)
	{
		View view = new View(mContext);
        // Thickness is 0.1 passed through dip2px twice and truncated to int; a zero result is
        // raised to 1 pixel so the line still shows, and color 0 falls back to light gray.
        int tmp=(int) Common1.dip2px(mContext,Common1.dip2px(mContext, 0.1f));
        if(tmp==0)
        {
        	tmp=1;
        }
        ViewGroup.LayoutParams layoutParams =new ViewGroup.LayoutParams(tmp, LayoutParams.MATCH_PARENT);  
        view.setLayoutParams(layoutParams);  
        view.setBackgroundColor(color==0?Color.parseColor("#cccccc"):color); 

		return view;
		
	}
	public View getVerticalLine(int color, float weight) {
		View _view = new View(mContext);
		
		int _tmp = (int) Common1.dip2px(mContext,
		Common1.dip2px(mContext, weight));
		
		if (_tmp == 0)
			_tmp = 1;
		
		ViewGroup.LayoutParams _p = new ViewGroup.LayoutParams(_tmp,LayoutParams.MATCH_PARENT);
		
		_view.setLayoutParams(_p);
		_view.setBackgroundColor(color==0?Color.parseColor("#cccccc"):color);
		
		return _view;
	
	}
	protected View getSplitHX(int color)
	{
		int _tmp=(int) Common1.dip2px(mContext,Common1.dip2px(mContext, 0.1f));
        if(_tmp==0)
        {
        	_tmp=1;
        }
		View _view=new View(mContext);
        ViewGroup.LayoutParams _p =new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, _tmp);  
        _view.setLayoutParams(_p);  
        _view.setBackgroundColor(color==0?Color.BLACK:color); 
		return _view;		
	}
	/**
	 * Title on top sized over mWeight cells at half height, then a rule, then labels beginNum
	 * through endNum.
	 */
	public LinearLayout getHeadLayout(float height,String showStr,int beginNum,int endNum)
	{		
        TextView _txtNo,_t;
        _txtNo=getTextView();
        _txtNo.setText(showStr);
        _txtNo.setTextSize(getTextSize(showStr, mWeight,height/2));
        _txtNo.setTextColor(mLotteryModel.getmHeadTextColor());
        LinearLayout _lHead= new LinearLayout(mContext);        
        _lHead.setOrientation(LinearLayout.VERTICAL);
        _lHead.addView(_txtNo,getLayoutParamsHX(1));
        
        _lHead.addView(getSplitHX(mSpintColorHead));        
        LinearLayout _lLotteryNum=new LinearLayout(mContext);
        _lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);		
        _lLotteryNum.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
       
   		for(int _i=beginNum;_i<=endNum;_i++)
		{
   			_t=getTextView();
   			String _str=""+_i;
   			_t.setText(_str);
   			_t.setTextColor(mLotteryModel.getmHeadTextColor());
   			_lLotteryNum.addView(_t, getLayoutParams(1));
   			// Each label is sized for the text of endNum, so all labels share one size.
   			_t.setTextSize(getTextSize(""+endNum,mCellWithCt,height/2));
   			
   			if(_i!=endNum)
   			{
   				if(mNeedSplit)
   					_lLotteryNum.addView(getVerticalLine(mSpintColorHead));
   			}
		}
				
		_lHead.addView(_lLotteryNum,getLayoutParamsHX(1));
		
        return _lHead;
		
	}
	
	// 1: too large; 0: fits and the next size would not; -1: could be larger
	private static int checkSizeIsOk(Paint txtPaint, int txtSize, String showStr, float cellWith, float cellHeight,Boolean needAgain) {
		// Height is the distance from top to descent, rounded up. With needAgain, a fitting size
		// is checked once more at txtSize+1, without further recursion, to tell the largest
		// fitting size (0) from a smaller one (-1).
		txtPaint.setTextSize(txtSize);
		float _textWidth = txtPaint.measureText(showStr);
		
		FontMetrics _sF = txtPaint.getFontMetrics();
		
		float _height = (int) Math.ceil(_sF.descent - _sF.top);
		
		if (_textWidth > cellWith || _height > cellHeight) {
			return 1;
		}
		if (needAgain) {
			if (checkSizeIsOk(txtPaint, txtSize + 1, showStr, cellWith,cellHeight,false)==1)
				return 0;
			else
				return -1;
		}
		return -1;
	}
	protected int getTextSize(String showStr, float cellNum, float cellHeight)
	{
		return getTextSize(showStr, cellNum, cellHeight,0.88f);
	}
	protected int getTextSize(String showStr, float cellNum, float cellHeight,float percent) {

		// Width comes from Common1.getHeightDip divided by mTotalCellCount, times cellNum,
		// truncated to int.
		float cellWidth = (Common1.getHeightDip(mContext) / mTotalCellCount);
		cellWidth = (int) (cellWidth * cellNum);

		Paint _txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Percent is capped at 0.9, so 1.2 gives 0.9 and the default 0.88 passes through.
		if(percent<=0.9)
			cellWidth*=percent;
		else 
			cellWidth*=0.9f;
		// binary search for the largest fitting text size
		int _low = 0;
		int _high = 100;
		int mid;
		// If sizes up to 23 fit and 24 does not: mid 50 is too large, high 49; mid 24 too large,
		// high 23; mids 11, 17, 20 and 22 fit with a larger size also fitting, raising low to 23;
		// mid 23 fits and 24 does not, so 23 is returned.
		while (_low <= _high) {
			mid = (_low + _high) / 2;
			int _rst = checkSizeIsOk(_txtPaint, mid, showStr, cellWidth,cellHeight,true);
			if (_rst == 0)
				return mid;
			else {
				if (_rst == 1) {
					_high = mid - 1;
				} else {
					_low = mid + 1;
				}
			}
		}
		// Reached only when no size in 0 to 100 gives 0, such as when size 0 is already too large,
		// or 100 and 101 both fit.
		return 10;
	}
	public void clearTextView(Vector<TextView> vt)
	{
		// Clears this group's mCellCount cells from mBgNum: empty text and background 0, which is
		// fully transparent.
		for(int _i=0;_i<mCellCount;_i++)
   		{
			vt.get(mBgNum+_i).setText("");   
   			vt.get(mBgNum+_i).setBackgroundColor(0);
   		}
	}

	public void showBottomInfo2(ArrayList<Lottery> lotteries) {

	}
}
