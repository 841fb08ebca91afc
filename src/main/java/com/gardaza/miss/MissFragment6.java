/*
 * Keeps miss records for each set of three different numbers, in one static list built once.
 * addMissInfo checks each set against a draw and passes hit or miss with the period to
 * MissFragment.setInfo. The array methods and overrides share that list, the count 3 and the
 * expected average with MissFragment.
 */
package com.gardaza.miss;

import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;

import java.util.ArrayList;

/**
 * Miss table for 三不同号: three different numbers, from 1,2,3 to 4,5,6.
 */
public class MissFragment6 extends MissFragment {
	private static final int MISS_COUNT = 20;
	private static final int NUMBER_COUNT = 3;
	private static final double MISS_AVERAGE = Settings.PROBABILITY_LIST[5];

	/**
	 * Null before initMissInfos. saveToArray uses it unchecked, so loadFromArray or initMissInfos
	 * must run first.
	 */
	private static ArrayList<MissInfo> sMissInfos = null;

	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			for (int a = 1; a <= 6; a++) {
				for (int b = a + 1; b <= 6; b++) {
					// Strictly rising a < b < c gives each set once, C(6,3) = 20 entries. Index 0
					// is 1,2,3, index 3 is 1,2,6, index 4 is 1,3,4 and index 19 is 4,5,6.
					for (int c = b + 1; c <= 6; c++) {
						MissInfo missInfo = new MissInfo();
						missInfo.setN(0, a);
						missInfo.setN(1, b);
						missInfo.setN(2, c);
						sMissInfos.add(missInfo);
					}
				}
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
			// Hits when the first three numbers are these three, in any order.
			MissInfo missInfo = sMissInfos.get(k);
			// Each number must have a count of exactly 1, so a draw with a repeated number hits
			// none of these entries.
			MissFragment.setInfo(missInfo, lottery.getPeriod(), countOf(lottery, missInfo.getN()[0]) == 1
					&& countOf(lottery, missInfo.getN()[1]) == 1 && countOf(lottery, missInfo.getN()[2]) == 1);
		}
	}

	@Override
	protected void showNumber(TextView tvNum, MissInfo missInfo) {
		tvNum.setText(missInfo.getS(0) + " , " + missInfo.getS(1) + " , " + missInfo.getS(2));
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
