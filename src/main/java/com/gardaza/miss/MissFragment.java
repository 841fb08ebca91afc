/*
 * Tracks, for each item, how many draws have passed since it was last hit, and lists the items in
 * a fragment that can be filtered and sorted. The static setInfo advances one item per draw,
 * moving a finished count into a nine-slot history and a top-ten list. saveToArray and
 * loadFromArray pack every item into 41 ints, so several lists can share one buffer. Subclasses
 * supply the list, while the fragment keeps only sorted indices into it; searchResult rebuilds
 * those indices on each search toggle and reports their count to the listener.
 */
package com.gardaza.miss;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaza.interfaces.MissListener;
import com.gardaza.lotterylist.Lottery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class MissFragment extends Fragment implements MissPagerActivity.OptionMenuListener {
	protected static class MissInfo {
		private int[] mN = { -1, -1, -1, -1, -1, -1, -1, -1};
		private boolean mShowChart = false;
		/**
		 * infos[0] is the running count since the last hit. infos[1..9] hold earlier finished
		 * counts, newest first, and the period that ended each one is at the same index of
		 * mPeriods.
		 */
		private int[] mInfos = new int[10];
		private int[] mPeriods = new int[10];
		private int[] mNumbers = new int[20];
		/**
		 * The ten longest finished counts, kept in ascending order, with 0 marking a free slot.
		 * mMaxListMin is the value a count must beat to enter: it is 0 while a slot is free and
		 * mMaxValues[0] once all ten are used.
		 */
		private int[] mMaxValues = new int[10];
		private int[] mMaxPeriods = new int[10];

		private int mMax = 0;
		private int mMaxListMin = 0;

		public int[] getInfos() {
			return mInfos;
		}

		public int[] getPeriods() {
			return mPeriods;
		}

		public int[] getMaxValues() {
			return mMaxValues;
		}
		
		public int[] getMaxPeriods() {
			return mMaxPeriods;
		}

		public int[] getN() {
			return mN;
		}

		public int[] getNumbers() {
			return mNumbers;
		}

		public int getMax() {
			return mMax;
		}

		public String getS(int i) {
			return "" + mN[i];
		}

		public boolean isShowChart() {
			return mShowChart;
		}

		public int getMaxListMin() {
			return mMaxListMin;
		}

		public void setShowChart(boolean isShow) {
			mShowChart = isShow;
		}
		
		public void setMaxListMin(int max) {
			mMaxListMin = max;
		}

		public void setN(int i, int n1) {
			mN[i] = n1;
			mNumbers[n1] = 1;

		}

		public void setMax(int max) {
			mMax = max;
		}
		
		/**
		 * Inserts into the ascending list after any equal values, and the list grows while a slot
		 * is free. For example, [2,5,7,0,...] plus 4 stops at i=1, shifts 5 and 7 right and
		 * becomes [2,4,5,7,0,...].
		 */
		public void addMax(int max, int maxPeriod) {
			for(int i=0; i<10; i++) {
				if(mMaxValues[i] == 0) {
					mMaxValues[i] = max;
					mMaxPeriods[i] = maxPeriod;
					return;
				}
				if(max >= mMaxValues[i])
					continue;
				else {
					if(mMaxValues[9] == 0) {
						for(int j=9; j>i; j--) {
							mMaxValues[j] = mMaxValues[j-1];
							mMaxPeriods[j] = mMaxPeriods[j-1];
						}
						mMaxValues[i] = max;
						mMaxPeriods[i] = maxPeriod;
					}
					else {
						// When the list is full, entries 1..i-1 move one place left, dropping
						// entry 0, and max lands at i-1. For example, [2,4,6,...,20] plus 5 stops
						// at i=2 and becomes [4,5,6,...,20].
						for(int j=0; j<i-1; j++) {
							mMaxValues[j] = mMaxValues[j+1];
							mMaxPeriods[j] = mMaxPeriods[j+1];
						}
						if(i == 0) {
							mMaxValues[0] = max;
							mMaxPeriods[0] = maxPeriod;
						}
						else {						
							mMaxValues[i-1] = max;
							mMaxPeriods[i-1] = maxPeriod;
						}
					}
					if(mMaxValues[9] != 0)
						mMaxListMin = mMaxValues[0];
					return;
				}
			}
			
			// This is reached only when the list is full and max is at least every entry: entry 0
			// is dropped and max is appended at the end.
			for(int i=0; i<9; i++) {
				mMaxValues[i] = mMaxValues[i+1];
				mMaxPeriods[i] = mMaxPeriods[i+1];
			}
			mMaxValues[9] = max;
			mMaxPeriods[9] = maxPeriod;
			mMaxListMin = mMaxValues[0];
		}
	}

	private MissListener mListener = null;

	private int mSearchState = 0; // 0 不搜索, 1 搜索
	private LinearLayout mLayoutSearch;
	private LinearLayout mLayoutContent;
	/**
	 * Search selection for numbers 1 to 6, where index i stands for number i + 1 and 1 means
	 * selected.
	 */
	private int[] mBallsState = new int[6];
	private int mListViewHeight = 0;
	private int mSearchBallCount;
	
	private int mSortType = 0;
	private ArrayList<Integer> mMissInfoIds = new ArrayList<Integer>();

	protected abstract ArrayList<MissInfo> getMissInfos();

	protected abstract void showNumber(TextView tvNum, MissInfo missInfo);

	protected abstract int getNumberCount();
	
	protected abstract double getMissAverage();

	public void setListener(Object listener) {
		mListener = (MissListener) listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Orders display indices by a key read from the items. Types 0 and 1 use the current count, 2
	 * and 3 use a scaled current count, and any other type uses the all-time maximum. Types 0, 2
	 * and 4 sort descending and the rest ascending.
	 */
	private class ComparatorValues implements Comparator<Integer> {
		public int compare(Integer id1, Integer id2) {
			int objValue1 = 0;
			int objValue2 = 0;
			
			if(mSortType == 2 || mSortType == 3) {
				// The scaled key is built only for seven-number lists; otherwise both keys stay 0
				// and every pair compares equal.
				if(getNumberCount() == 7) {
					if("3".equals(getMissInfos().get(id1).getS(0)) || "18".equals(getMissInfos().get(id1).getS(0))) {
						// The count times 100 is divided by a factor picked from the item's first
						// value, rounded, then multiplied by 100. Count 50 with "4" gives 5000/72
						// = 69 by integer division, so 6900; with "6", 5000/21.6 rounds to 231, so
						// 23100. Unlisted values keep 0.
						objValue1 = Math.round(getMissInfos().get(id1).getInfos()[0]*100/216)*100;
					}
					else if("4".equals(getMissInfos().get(id1).getS(0)) || "17".equals(getMissInfos().get(id1).getS(0))) {
						objValue1 = Math.round(getMissInfos().get(id1).getInfos()[0]*100/72)*100;
					}
					else if("5".equals(getMissInfos().get(id1).getS(0)) || "16".equals(getMissInfos().get(id1).getS(0))) {
						objValue1 = Math.round(getMissInfos().get(id1).getInfos()[0]*100/36)*100;
					}
					else if("6".equals(getMissInfos().get(id1).getS(0)) || "15".equals(getMissInfos().get(id1).getS(0))) {
						objValue1 = (int)(Math.round(getMissInfos().get(id1).getInfos()[0]*100/21.6)*100);
					}
					else if("7".equals(getMissInfos().get(id1).getS(0)) || "14".equals(getMissInfos().get(id1).getS(0))) {
						objValue1 = (int)(Math.round(getMissInfos().get(id1).getInfos()[0]*100/14.4)*100);
					}
					else if("8".equals(getMissInfos().get(id1).getS(0)) || "13".equals(getMissInfos().get(id1).getS(0))) {
						objValue1 = (int)(Math.round(getMissInfos().get(id1).getInfos()[0]*100/10.29)*100);
					}
					else if("9".equals(getMissInfos().get(id1).getS(0)) || "12".equals(getMissInfos().get(id1).getS(0))) {
						objValue1 = (int)(Math.round(getMissInfos().get(id1).getInfos()[0]*100/8.64)*100);
					}
					else if("10".equals(getMissInfos().get(id1).getS(0)) || "11".equals(getMissInfos().get(id1).getS(0))) {
						objValue1 = (int)(Math.round(getMissInfos().get(id1).getInfos()[0]*100/8)*100);
					}
					
					if("3".equals(getMissInfos().get(id2).getS(0)) || "18".equals(getMissInfos().get(id2).getS(0))) {
						objValue2 = Math.round(getMissInfos().get(id2).getInfos()[0]*100/216)*100;
					}
					else if("4".equals(getMissInfos().get(id2).getS(0)) || "17".equals(getMissInfos().get(id2).getS(0))) {
						objValue2 = Math.round(getMissInfos().get(id2).getInfos()[0]*100/72)*100;
					}
					else if("5".equals(getMissInfos().get(id2).getS(0)) || "16".equals(getMissInfos().get(id2).getS(0))) {
						objValue2 = Math.round(getMissInfos().get(id2).getInfos()[0]*100/36)*100;
					}
					else if("6".equals(getMissInfos().get(id2).getS(0)) || "15".equals(getMissInfos().get(id2).getS(0))) {
						objValue2 = (int)(Math.round(getMissInfos().get(id2).getInfos()[0]*100/21.6)*100);
					}
					else if("7".equals(getMissInfos().get(id2).getS(0)) || "14".equals(getMissInfos().get(id2).getS(0))) {
						objValue2 = (int)(Math.round(getMissInfos().get(id2).getInfos()[0]*100/14.4)*100);
					}
					else if("8".equals(getMissInfos().get(id2).getS(0)) || "13".equals(getMissInfos().get(id2).getS(0))) {
						objValue2 = (int)(Math.round(getMissInfos().get(id2).getInfos()[0]*100/10.29)*100);
					}
					else if("9".equals(getMissInfos().get(id2).getS(0)) || "12".equals(getMissInfos().get(id2).getS(0))) {
						objValue2 = (int)(Math.round(getMissInfos().get(id2).getInfos()[0]*100/8.64)*100);
					}
					else if("10".equals(getMissInfos().get(id2).getS(0)) || "11".equals(getMissInfos().get(id2).getS(0))) {
						objValue2 = (int)(Math.round(getMissInfos().get(id2).getInfos()[0]*100/8)*100);
					}
				}
			}
			else if(mSortType == 0 || mSortType == 1) {
				objValue1 = getMissInfos().get(id1).getInfos()[0];
				objValue2 = getMissInfos().get(id2).getInfos()[0];
			}
			else {
				objValue1 = getMissInfos().get(id1).getMax();
				objValue2 = getMissInfos().get(id2).getMax();
			}

			if (mSortType == 0 || mSortType == 2 || mSortType == 4) {
				return objValue1 < objValue2 ? 1 : (objValue1 > objValue2 ? -1
						: 0);
			} else {
				return objValue1 > objValue2 ? 1 : (objValue1 < objValue2 ? -1
						: 0);
			}
		}
	}

	public int getCurrentCount() {
		return mMissInfoIds == null ? 0 : mMissInfoIds.size();
	}

	/**
	 * Refills the indices with every item while the search is off, or only with items passing
	 * isMatch, then sorts them. Collections.sort is stable, so items with equal keys keep their
	 * list order.
	 */
	private void searchResult() {
		int i = 0;
		mMissInfoIds.clear();
		if (mSearchState == 0) {
			for (i = 0; i < getMissInfos().size(); i++) {
				mMissInfoIds.add(i);
			}
		} else {
			ArrayList<MissInfo> missInfos = getMissInfos();
			for (i = 0; i < missInfos.size(); i++) {
				if (isMatch(missInfos.get(i))) {
					mMissInfoIds.add(i);
				}
			}
		}

		Collections.sort(mMissInfoIds, new ComparatorValues()); // 排序显示, 不改变mMissInfos的顺序
		// 更新列表数据
		if (mListener != null) {
			mListener.onSearch(mMissInfoIds.size());
		}
	}

	private boolean isMatch(MissInfo missInfo) {
		// When at most getNumberCount() balls are chosen, every selected ball must be among the
		// item's values.
		if(mSearchBallCount <= getNumberCount()) {
			for (int i = 0; i < 6; i++) {
				if (mBallsState[i] == 1 && missInfo.getNumbers()[i + 1] == 0)
					return false;
			}			
		}
		else {
			// When more balls are chosen than the item holds, any unselected number among the
			// item's values rejects it. Both rules check only numbers 1 to 6.
			for (int i = 0; i < 6; i++) {
				if (mBallsState[i] == 0 && missInfo.getNumbers()[i + 1] == 1)
					return false;
			}
		}

		return true;
	}

	@SuppressLint("NewApi")
	public void onSearchItemSelected() {
		// Both layouts must already be set. The content height is read only on the first call, so
		// later toggles animate against that original height.
		if(mListViewHeight == 0)
			mListViewHeight = mLayoutContent.getHeight();

		ValueAnimator animator;
		if (mSearchState == 0) {
			animator = ValueAnimator.ofFloat(0, mLayoutSearch.getHeight());
			mSearchState = 1;
			mLayoutSearch.setVisibility(View.VISIBLE);
		} else {
			animator = ValueAnimator.ofFloat(mLayoutSearch.getHeight(), 0);
			mSearchState = 0;
		}

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The panel sits at value minus its height, so it slides from fully above to 0.
				// The content moves down by value and shrinks by the same amount, which keeps its
				// bottom edge fixed; with height 800 and panel 120, the content ends at y 120 with
				// height 680.
				mLayoutSearch.setY((Float) animation.getAnimatedValue() - mLayoutSearch.getHeight());
				mLayoutContent.setY((Float) animation.getAnimatedValue());
				
				ViewGroup.LayoutParams layoutParams = mLayoutContent.getLayoutParams();
				layoutParams.height = Math.round(mListViewHeight - (Float) animation.getAnimatedValue());
				mLayoutContent.setLayoutParams(layoutParams);
			}
		});

		animator.setDuration(300);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();

		searchResult();
	}

	protected static int getMax(ArrayList<MissInfo> missInfos) {
		if (missInfos == null)
			return -1;

		int max = 0;

		for (int i = 0; i < missInfos.size(); i++) {
			if (missInfos.get(i).getInfos()[0] > max)
				max = missInfos.get(i).getInfos()[0];
		}

		return max;
	}

	/**
	 * Returns the index of the first item with the largest current count. It returns 0 when the
	 * list is empty or every count is 0, and -1 for null.
	 */
	protected static int getMaxID(ArrayList<MissInfo> missInfos) {
		if (missInfos == null)
			return -1;

		int max = 0;
		int _id = 0;

		for (int i = 0; i < missInfos.size(); i++) {
			if (missInfos.get(i).getInfos()[0] > max) {
				max = missInfos.get(i).getInfos()[0];
				_id = i;
			}
		}

		return _id;
	}

	/**
	 * For each item, history slot j writes the count, its period, the top-ten value and its period
	 * at offset j*4, then the all-time maximum at 40. Item k=1, slot j=2, starting from i=5 lands
	 * at 5+41+8 = 54. Item values, flags and mMaxListMin are not written.
	 */
	protected static int saveToArray(int i, int[] array,
			ArrayList<MissInfo> missInfos) {
		// 从i开始保存, 每项41个值
		for (int k = 0; k < missInfos.size(); k++) {
			for (int j = 0; j < 10; j++) {
				array[i + k * (4 * 10 + 1) + j * 4] = missInfos.get(k)
						.getInfos()[j];
				array[i + k * (4 * 10 + 1) + j * 4 + 1] = missInfos.get(k)
						.getPeriods()[j];
				array[i + k * (4 * 10 + 1) + j * 4 + 2] = missInfos.get(k)
						.getMaxValues()[j];
				array[i + k * (4 * 10 + 1) + j * 4 + 3] = missInfos.get(k)
						.getMaxPeriods()[j];
			}
			array[i + k * (4 * 10 + 1) + 40] = missInfos.get(k).getMax();
		}

		// Returns the next free index so calls can chain, and loadFromArray must read them back in
		// the same order.
		return i + missInfos.size() * (4 * 10 + 1);
	}

	/**
	 * Reads the saveToArray layout into existing items, so the list must already hold as many
	 * items as were saved. mMaxListMin is rebuilt from the smallest kept run once all ten slots are
	 * in use, as addMax does, and is 0 before.
	 */
	protected static int loadFromArray(int i, int[] array, ArrayList<MissInfo> missInfos) {
		for (int k = 0; k < missInfos.size(); k++) {
			for (int j = 0; j < 10; j++) {
				missInfos.get(k).getInfos()[j] = array[i + k * (4 * 10 + 1) + j * 4];
				missInfos.get(k).getPeriods()[j] = array[i + k * (4 * 10 + 1) + j * 4 + 1];
				missInfos.get(k).getMaxValues()[j] = array[i + k * (4 * 10 + 1) + j * 4 + 2];
				missInfos.get(k).getMaxPeriods()[j] = array[i + k * (4 * 10 + 1) + j * 4 + 3];		
			}
			missInfos.get(k).setMax(array[i + k * (4 * 10 + 1) + 40]);
			missInfos.get(k).setMaxListMin(missInfos.get(k).getMaxValues()[9] != 0 ? missInfos.get(k).getMaxValues()[0] : 0);
		}

		return i + missInfos.size() * (4 * 10 + 1);
	}

	/**
	 * On a hit, the finished count is offered to the top-ten list, raises the all-time maximum if
	 * larger, and is pushed into the history, shifting slot 9 out. Otherwise the count grows by 1.
	 */
	protected static void setInfo(MissInfo missInfo, int period, boolean isLuck) {
		if (isLuck) {
			if(missInfo.getInfos()[0] > missInfo.getMaxListMin()) {
				missInfo.addMax(missInfo.getInfos()[0], period);
			}
			if (missInfo.getInfos()[0] > missInfo.getMax()) {
				missInfo.setMax(missInfo.getInfos()[0]);
			}
			
			int i = 9;
			for (; i >= 1; i--) {
				missInfo.getInfos()[i] = missInfo.getInfos()[i - 1];
				missInfo.getPeriods()[i] = missInfo.getPeriods()[i - 1];
			}

			missInfo.getInfos()[0] = 0;
			// Slot 1 now holds the finished count, so it gets the period passed in. For example,
			// counts [4,7,...] hit at period P become [0,4,7,...] with periods[1] = P; periods[0]
			// is not written here.
			missInfo.getPeriods()[1] = period;
		} else {
			missInfo.getInfos()[0] += 1;
		}
	}

	/** How many of the first three drawn numbers equal number. */
	protected static int countOf(Lottery lottery, int number) {
		int count = 0;
		for (int i = 0; i < 3; i++) {
			if (lottery.getN(i) == number)
				count++;
		}
		return count;
	}

	/**
	 * Counts the whole list, ignoring any search filter.
	 */
	public int getMissInfosSize() {
		return getMissInfos() == null ? 0 : getMissInfos().size();
	}
}
