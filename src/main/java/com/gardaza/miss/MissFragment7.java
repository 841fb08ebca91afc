/*
 * Keeps miss records for the sums 3 to 18, one entry each, in a static list built once.
 * addMissInfo adds the draw's first three numbers and marks only the matching sum as hit. The
 * overrides give MissFragment this list, the marker count and the expected average.
 */
package com.gardaza.miss;

import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;

import java.util.ArrayList;

/**
 * Miss table for 和值: the sums 3 to 18 of the first three numbers. MissFragment's sort
 * recognises it by a getNumberCount() of 7.
 */
public class MissFragment7 extends MissFragment {
	private static final int MISS_COUNT = 16;
	/**
	 * Each entry holds a single number, but this value must stay 7 for MissFragment's sort to
	 * treat this table as the sums.
	 */
	private static final int NUMBER_COUNT = 7;
	private static final double MISS_AVERAGE = Settings.PROBABILITY_LIST[7];

	/**
	 * Null until initMissInfos; saveToArray passes it unchecked, so a load or init must come
	 * first.
	 */
	private static ArrayList<MissInfo> sMissInfos = null;

	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			// Index k holds the sum k + 3, and addMissInfo depends on that order. A draw of 1,2,3
			// sums to 6 and hits index 3.
			for (int sum = 3; sum <= 18; sum++) {
				MissInfo missInfo = new MissInfo();
				missInfo.setN(0, sum);
				sMissInfos.add(missInfo);
			}
		}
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
			// Hits when the first three numbers add up to this sum.
			MissFragment.setInfo(sMissInfos.get(k), lottery.getPeriod(),
					lottery.getN(0) + lottery.getN(1) + lottery.getN(2) == k + 3);
		}
	}

	@Override
	protected void showNumber(TextView tvNum, MissInfo missInfo) {
		tvNum.setText(missInfo.getS(0));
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
