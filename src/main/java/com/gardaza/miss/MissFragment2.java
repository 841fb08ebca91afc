/*
 * Tracks the six doubled numbers 1,1 through 6,6 in one static list that every instance shares and
 * that initMissInfos builds lazily. Each addMissInfo call advances every item by one draw, and an
 * item is hit when at least two of the first three drawn values equal its number. Saving, loading
 * and the largest-count getters work as in the single-number list.
 */
package com.gardaza.miss;

import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MissFragment2 extends MissFragment {
	private static final int MISS_COUNT = 6;
	private static final int NUMBER_COUNT = 2;
	private static final double MISS_AVERAGE = 13.5;

	private static ArrayList<MissInfo> sMissInfos = null;

	@Override
	public void onResume() {
	    super.onResume(); MobclickAgent.onPageStart("二同号复选遗漏");
	}
	@Override
	public void onPause() {
	    super.onPause();   MobclickAgent.onPageEnd("二同号复选遗漏");
	}

	public static String getMaxMissNum() {
		int _id = getMaxID(sMissInfos);

		// Shows the pair as "n , n", the same form showNumber uses.
		return sMissInfos.get(_id).getS(0) + " , " + sMissInfos.get(_id).getS(1);
	}

	public static String getMaxMissNumNow() {
		int _id = getMaxID(sMissInfos);
		return String.valueOf(sMissInfos.get(_id).getInfos()[0]);
	}

	public static String getMaxMissNumMax() {
		int _id = getMaxID(sMissInfos);
		return String.valueOf(sMissInfos.get(_id).getMax());
	}

	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			for (int i = 0; i < MISS_COUNT; i++) {
				MissInfo missInfo = new MissInfo();

				// Both slots hold the same value, so the item flags a single number for isMatch.
				missInfo.setN(0, i + 1);
				missInfo.setN(1, i + 1);
				sMissInfos.add(missInfo);
			}
		}
	}

	public static int getMax() {
		return MissFragment.getMax(sMissInfos);
	}

	public static int getCount() {
		return sMissInfos == null ? 0 : sMissInfos.size();
	}

	public static int saveToArray(int i, int[] array) {
		return MissFragment.saveToArray(i, array, sMissInfos);
	}

	public static int loadFromArray(int i, int[] array) {
		initMissInfos();

		return MissFragment.loadFromArray(i, array, sMissInfos);
	}

	public static void addMissInfo(Lottery lottery) {
		initMissInfos();

		for (int k = 0; k < MISS_COUNT; k++) {
			// A draw of 3, 3, 5 or 3, 3, 3 hits item 3 only. A draw of 3, 4, 5 hits none, so every
			// item's count grows by 1.
			MissFragment.setInfo(sMissInfos.get(k), lottery.getPeriod(), (lottery
					.getN(0) == k + 1 && lottery.getN(1) == k + 1)
					|| (lottery.getN(0) == k + 1 && lottery.getN(2) == k + 1)
					|| (lottery.getN(1) == k + 1 && lottery.getN(2) == k + 1));
		}
	}

	@Override
	protected void showNumber(TextView tvNum, MissInfo missInfo) {
		tvNum.setText(missInfo.getS(0) + " , " + missInfo.getS(1));
	}
	
	@Override
	protected ArrayList<MissInfo> getMissInfos() {
		return sMissInfos;
	}

	@Override
	protected int getNumberCount() {
		return NUMBER_COUNT;
	}
	
	@Override
	protected double getMissAverage() {
		return MISS_AVERAGE;
	}
}
