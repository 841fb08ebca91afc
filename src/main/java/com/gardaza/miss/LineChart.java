/*
 * Custom view that draws miss statistics for ten values from a MissFragment.MissInfo: a line chart
 * of the ten values with max and average reference lines, and below it a list of ten max-miss
 * records with bars. set must run before drawing; it builds the paints, takes the data, computes
 * the average and orders the list rows. onDraw draws both parts only after set and only when the
 * max is nonzero, because both parts divide by it. All positions are in dp and converted with
 * Common1.dip2px.
 */
package com.gardaza.miss;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.gardaza.utils.Common1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LineChart extends View {

	private MissFragment.MissInfo mMissInfo;
	private int mMax;
	private int mAverage;
	/**
	 * Needs at least ten entries; index 0 is the current value, shown highlighted and labelled at
	 * the right.
	 */
	private int[] mInfos;
	private Paint mPaint;
	private Paint mTextPaint;
	private Paint mPaint2;
	private Path mPath;
	private boolean mSetted = false;
	/**
	 * Indices 0 to 9 ordered by max period, largest first; drawList walks them in this order.
	 */
	ArrayList<Integer> mMaxListSortIds;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Integer average truncates: values summing to 95 give an average of 9.
	 */
	public void set(MissFragment.MissInfo _missInfo) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(Common1.dip2px(getContext(), 1));

		mPaint2 = new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setStrokeWidth(1);
		mPaint2.setColor(Color.parseColor("#FFB03F"));

		mPaint2.setStyle(Paint.Style.STROKE);
		// float[] interval, float phase
		PathEffect   pathEffect  = new DashPathEffect(new float[]{5,4}, 1);
		mPaint2.setPathEffect(pathEffect);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);

		mPath = new Path();

		mMissInfo = _missInfo;
		mInfos = mMissInfo.getInfos();
		mMax = mMissInfo.getMax();
		int total = 0;

		for (int i = 0; i < 10; i++) {
			total += mInfos[i];
		}

		mAverage = total / 10;
		mSetted = true;
		mMaxListSortIds = new ArrayList<>();

		for (int i = 0; i < 10; i++) {
			mMaxListSortIds.add(i);
		}


		Collections.sort(mMaxListSortIds, new ComparatorValues());
	}

	// sorts indices by their max period, descending
	private class ComparatorValues implements Comparator<Integer> {
		@Override
		public int compare(Integer o1, Integer o2) {
			int n1 = mMissInfo.getMaxPeriods()[o1];
			int n2 = mMissInfo.getMaxPeriods()[o2];

			if (n1 < n2) {
				return 1;
			} else if (n1 > n2) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * The plot spans y = 104 dp for zero up to 28 dp for mMax, so a value v sits at 104 -
	 * v*76/mMax; with mMax 50, v 25 lands at 104 - 38 = 66 dp.
	 */
	private void drawLine(Canvas canvas) {
		canvas.drawColor(Color.parseColor("#32353A"));

		mTextPaint.setColor(Color.parseColor("#FFFFFF"));
		mTextPaint.setTextSize(Common1.dip2px(getContext(), 13));
		canvas.drawText("近10次遗漏走势",
				Common1.dip2px(getContext(), 132),
				Common1.dip2px(getContext(), 19), mTextPaint);
		mTextPaint.setTextSize(Common1.dip2px(getContext(), 11));

		mPaint.setColor(Color.parseColor("#888888"));
		canvas.drawLine(0, Common1.dip2px(getContext(), 104),
				Common1.dip2px(getContext(), 360),
				Common1.dip2px(getContext(), 104), mPaint);

		int height = 28;
		int width = 264;

		mPaint.setColor(Color.parseColor("#D85657"));
		canvas.drawLine(0, Common1.dip2px(getContext(), height),
				Common1.dip2px(getContext(), width + 31),
				Common1.dip2px(getContext(), height), mPaint);
		mTextPaint.setColor(Color.parseColor("#D85657"));
		canvas.drawText("最大 " + mMax, Common1.dip2px(getContext(), 300),
				Common1.dip2px(getContext(), height + 4), mTextPaint);

		int height2 = 104 - (mAverage * 76 / mMax);
		mPaint.setColor(Color.parseColor("#69BDF3"));
		canvas.drawLine(0, Common1.dip2px(getContext(), height2),
				Common1.dip2px(getContext(), width + 31),
				Common1.dip2px(getContext(), height2), mPaint);
		mTextPaint.setColor(Color.parseColor("#69BDF3"));
		canvas.drawText("平均 " + mAverage, Common1.dip2px(getContext(), 300),
				Common1.dip2px(getContext(), height2 + 4), mTextPaint);

		mPaint.setColor(Color.parseColor("#FFB03F"));
		mTextPaint.setColor(Color.parseColor("#FFB03F"));

		// Walking from 9 down to 0 puts the oldest value at x = 15 dp and the current one at 15 +
		// 29*9 = 276 dp; each point joins the next newer value, 29 dp to its right.
		for (int i = 9; i >= 0; i--) {
			int width1 = 15 + 29 * (9 - i);
			int height1 = 104 - (mInfos[i] * 76 / mMax);
			canvas.drawCircle(Common1.dip2px(getContext(), width1),
					Common1.dip2px(getContext(), height1),
					Common1.dip2px(getContext(), 2), mPaint);
			int nn;

			// nn counts digits and shifts the label 4 dp left per digit to centre it, e.g. 123
			// gives x = width1 + 1 - 12.
			if (mInfos[i] < 10) {
				nn = 1;
			} else if (mInfos[i] < 100) {
				nn = 2;
			} else if (mInfos[i] < 1000) {
				nn = 3;
			} else if (mInfos[i] < 10000) {
				nn = 4;
			} else {
				nn = 5;
			}

			if (i != 0) {
				int width2 = 15 + 29 * (9 + 1 - i);
				int height3 = 104 - (mInfos[i - 1] * 76 / mMax);

				canvas.drawLine(Common1.dip2px(getContext(), width1),
						Common1.dip2px(getContext(), height1),
						Common1.dip2px(getContext(), width2),
						Common1.dip2px(getContext(), height3), mPaint);

				canvas.drawText("" + mInfos[i],
						Common1.dip2px(getContext(), width1 + 1 - nn * 4),
						Common1.dip2px(getContext(), 118), mTextPaint);
			} else {
				canvas.drawCircle(Common1.dip2px(getContext(), width1),
						Common1.dip2px(getContext(), height1),
						Common1.dip2px(getContext(), 6), mPaint2); // 放大当前值

				mPath.reset();
				mPath.moveTo(Common1.dip2px(getContext(), width1),
						Common1.dip2px(getContext(), height1));
				mPath.lineTo(Common1.dip2px(getContext(), 290),
						Common1.dip2px(getContext(), 115));
				mPath.lineTo(Common1.dip2px(getContext(), width + 31), Common1.dip2px(getContext(), 115));
				canvas.drawPath(mPath, mPaint2);
			}
		}

		canvas.drawText("当前 " + mInfos[0], Common1.dip2px(getContext(), 300),
				Common1.dip2px(getContext(), 118), mTextPaint);
	}

	/**
	 * Rows are 18 dp apart from y = 180 dp; each bar runs from 168 dp to 168 + 138*value/mMax,
	 * e.g. 25 of 50 ends at 237 dp. Rows whose max value does not exceed the current value are
	 * drawn grey, others orange.
	 */
	private void drawList(Canvas canvas) {
		mTextPaint.setColor(Color.parseColor("#FFFFFF"));
		mTextPaint.setTextSize(Common1.dip2px(getContext(), 13));
		canvas.drawText("近10万期10次最大遗漏",
				Common1.dip2px(getContext(), 112),
				Common1.dip2px(getContext(), 156), mTextPaint);

		String s;
		mTextPaint.setTextSize(Common1.dip2px(getContext(), 11));
		mTextPaint.setColor(Color.parseColor("#FFB03F"));
		mPaint.setColor(Color.parseColor("#FFB03F"));

		for (int i = 0; i < 10; i++) {
			if (mMissInfo.getMaxValues()[mMaxListSortIds.get(i)] <= mMissInfo.getInfos()[0]) {
				mTextPaint.setColor(Color.parseColor("#888888"));
				mPaint.setColor(Color.parseColor("#888888"));
			}
			else {
				mTextPaint.setColor(Color.parseColor("#FFB03F"));
				mPaint.setColor(Color.parseColor("#FFB03F"));
			}

			s = "" + mMissInfo.getMaxPeriods()[mMaxListSortIds.get(i)];

			// A zero period becomes nine zeros so the substrings below still have nine digits to
			// cut.
			if (0 == mMissInfo.getMaxPeriods()[mMaxListSortIds.get(i)]) {
				s = "000000000";
			}

			// The period is read as yyMMdd plus a three-digit issue: 180315042 becomes 20 18 年 03
			// 月 15 日 042 期.
			s = "20" + s.substring(0, 2) + "年" + s.substring(2, 4) + "月"
					+ s.substring(4, 6) + "日   " + s.substring(6, 9) + "期";

			canvas.drawText(s, Common1.dip2px(getContext(), 16),
					Common1.dip2px(getContext(), 180 + i * 18), mTextPaint);

			int width = 168 + 138 * mMissInfo.getMaxValues()[mMaxListSortIds.get(i)] / mMax;
			canvas.drawRect(Common1.dip2px(getContext(), 168),
					Common1.dip2px(getContext(), 172 + i * 18),
					Common1.dip2px(getContext(), width),
					Common1.dip2px(getContext(), 179 + i * 18), mPaint);
			canvas.drawText("" + mMissInfo.getMaxValues()[mMaxListSortIds.get(i)],
					Common1.dip2px(getContext(), 323),
					Common1.dip2px(getContext(), 180 + i * 18), mTextPaint);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A zero mMax would divide by zero in both the line positions and the bar widths.
		if (mSetted && 0 != mMax) {
			drawLine(canvas);
			drawList(canvas);
		}
	}
}
