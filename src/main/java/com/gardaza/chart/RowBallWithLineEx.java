/*
 * Custom View that draws, for one chart row, the connecting segments between each number's
 * position in this row and its positions in the rows above and below. setNumbers supplies the
 * LotteryNumObj list and sizes the cells from the screen size and period count. setMarginLeft can
 * then resize them in dip units with a left offset, and it needs mCellNum from setNumbers. onDraw
 * reads the shared cell width, cell height and margin to place each segment.
 */
package com.gardaza.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.others.AndroidTools;
import com.gardaza.others.LotteryNumObj;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

import java.util.Vector;

public class RowBallWithLineEx extends View {
	Context m_Context;
	private Vector<LotteryNumObj> m_LotteryNumObjs;
	private Paint mPaint;
	private Paint mPaint1;
	private Paint mTextPaint;
	/**
	 * Row height in dip. It is used only by setMarginLeft.
	 */
	private static final float CELL_Height = 21.1f;

	private float mCellWidth;
	private float mCellHeight;
	private float mMarginLeft = 0;
	private int mCellNum;
	int mStatus = 0;

	public RowBallWithLineEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		m_LotteryNumObjs = new Vector<LotteryNumObj>();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.FILL);
		mPaint.setColor(Color.BLUE);
		mPaint.setStrokeWidth(1.5f);
		mPaint1 = new Paint();
		mPaint1.setAntiAlias(true);
		mPaint1.setStyle(Style.FILL);
		mPaint1.setColor(Color.BLACK);
		mPaint1.setStrokeWidth(2.5f);
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(Common1.dip2px(getContext(), 20));
	}

	public void setNumbers(Vector<LotteryNumObj> vtLnumList, int cnum, Float fltCell) {
		// invalidate only schedules a redraw, so the fields assigned after it are already set when
		// onDraw runs.
		invalidate();
		m_LotteryNumObjs = vtLnumList;
		mCellNum = cnum;
		
		Point _pPoint = AndroidTools.getPoint(m_Context);
		final int _screenWidth = _pPoint.x;
		final int _screenHeight = _pPoint.y;
		int _direction = Settings.getLayoutDirection(m_Context);
		if( _direction  == 0 )
		{
			// Cell width is the screen dimension across the chart divided by the column count. For
			// example, 1080 px wide with cnum 20 gives 54 px. A cnum of 0 gives Infinity, because
			// this is float division.
			mCellWidth = ((float)_screenWidth)/cnum;
		}
		else
		{
			mCellWidth = ((float)_screenHeight)/cnum;
		}
		int _noCt = Settings.getShowPeriodCount(m_Context, _direction  == 0);
		int _totalPx = (_direction  == 0) ? _screenHeight : _screenWidth;
		// The division is integer division, done before the value becomes a float. For example,
		// (1920 - 290) / 30 gives 54, not 54.33. A period count of 0 throws ArithmeticException.
		mCellHeight = (_totalPx-290)/_noCt;
		mMarginLeft = 0;
	}

	public void setMarginLeft(float dt) {
		// Overrides the sizes from setNumbers. With a height-dip of 640, dt of 40 and 20 cells,
		// this gives 30 dip per cell, which is then converted to px.
		float width = (Common1.getHeightDip(m_Context) - dt) / mCellNum;
		mCellWidth = Common1.dip2px(m_Context, width);
		mCellHeight = Common1.dip2px(m_Context, CELL_Height);
		mMarginLeft = Common1.dip2px(m_Context, dt + 0.5f);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < m_LotteryNumObjs.size(); i++) {
			LotteryNumObj _tmp = m_LotteryNumObjs.get(i);
			Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			_paint.setAntiAlias(true);
			_paint.setColor(_tmp.m_cr);
			_paint.setTextSize(Common1.dip2px(getContext(), _tmp.m_txtSize));

			// A -1 ends the whole loop, so no object after it is drawn.
			if (_tmp.m_cNum == -1) {
				break;
			}
			final float _addNum = 0.5f + _tmp.m_addWith;
			// Horizontal centre of this number's cell, shifted left by m_addWith cells. With
			// m_cellNum 3, m_addWith 0 and a width of 54, this is 3.5 × 54 = 189. The vertical
			// centre is half a row down.
			final long _x = Math.round(mMarginLeft+(_tmp.m_cellNum - _addNum + 1) * mCellWidth);
			final long _y = Math.round(0.5 * mCellHeight);

			// Centre of the previous number's cell in the row above (y = -0.5 row), offset by
			// m_pNum - m_cNum columns. This position does not include m_addWith.
			final long x1 = Math.round(mMarginLeft+(_tmp.m_pNum-_tmp.m_cNum + +_tmp.m_cellNum - 0.5 + 1) * mCellWidth);
			final long y1 = Math.round(-0.5 * mCellHeight);

			final long x2 = Math.round(mMarginLeft+(_tmp.m_nNum-_tmp.m_cNum + _tmp.m_cellNum - 0.5 + 1) * mCellWidth);
			final long y2 = Math.round(1.5 * mCellHeight);

			// Slope and intercept of the line from this centre to the upper point. When _x equals
			// x1 the slope is infinite, but that segment is never drawn.
			final double _k1 = ((double)_y - y1) / ((double)_x - x1);
			final double _b1 = _y - _x * _k1;

			final double _k2 = ((double) _y - y2) / ((double) _x - x2);
			final double _b2 = _y - _x * _k2;

			long _newX1;

			// The segment starts half a cell away from the centre, toward the other point, and y
			// is taken on the same line. For example, _x 189 and x1 81 with a width of 54 give a
			// start x of 162.
			if (_x > x1) {
				_newX1 = Math.round(_x - 0.5 * mCellWidth);
			} else {
				_newX1 = Math.round(_x + 0.5 * mCellWidth);
			}

			if (_x == x1) {
				_newX1 = _x;
			}

			long _newY1 = Math.round(_newX1 * _k1 + _b1);

			long _newX2;
			if (_x > x2) {
				_newX2 = Math.round(_x - 0.5 * mCellWidth);
			} else {
				_newX2 = Math.round(_x + 0.5 * mCellWidth);
			}
			long _newY2 = Math.round(_newX2 * _k2 + _b2);
			// A new Paint is made per object on every draw, because each object carries its own
			// m_lineColor.
			Paint _Paint = new Paint();

			_Paint.setAntiAlias(true);
			_Paint.setStyle(Style.FILL);
			_Paint.setColor(_tmp.m_lineColor);
			_Paint.setStrokeWidth(1.5f);

			// Nothing is drawn when the two points share a column, or when there is no previous
			// number (-1); the next-row check works the same way.
			if (_x != x1) {
				if( _tmp.m_pNum != -1 )
				{
					canvas.drawLine(_newX1, _newY1, x1, y1, _Paint);
				}				
			}

			if (_x != x2) {
				if( _tmp.m_nNum != -1 )
				{
					canvas.drawLine(_newX2, _newY2, x2, y2, _Paint);
				}				
			}
		}

	}

}
