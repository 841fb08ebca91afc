/*
 * Keeps miss records for the six triples, 1,1,1 through 6,6,6, in one static list. addMissInfo
 * updates each entry for a draw. The static array methods and the overrides give MissFragment the
 * list, three digits and the expected average.
 */
package com.gardaza.miss;

import android.widget.TextView;

import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.Settings;

import java.util.ArrayList;

/**
 * Miss table for 三同号: three of one number, from 1,1,1 to 6,6,6.
 */
public class MissFragment5 extends MissFragment {
	private static final int MISS_COUNT = 6;
	private static final int NUMBER_COUNT = 3;
	private static final double MISS_AVERAGE = Settings.PROBABILITY_LIST[4];

	/**
	 * Null until initMissInfos runs; saveToArray passes it as it is, so a load or init must come
	 * first.
	 */
	private static ArrayList<MissInfo> sMissInfos = null;

	public static void initMissInfos() {
		if (sMissInfos == null) {
			sMissInfos = new ArrayList<MissInfo>();
			// The order matters: index k holds the number k + 1. addMissInfo relies on this by
			// asking countOf about k + 1 without reading the entry.
			for (int a = 1; a <= 6; a++) {
				MissInfo missInfo = new MissInfo();
				missInfo.setN(0, a);
				missInfo.setN(1, a);
				missInfo.setN(2, a);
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

		// For example, k = 3 is 4,4,4, and it hits only when countOf reports 3 for the number 4.
		for (int k = 0; k < MISS_COUNT; k++) {
			// Hits when all of the first three numbers are this one.
			MissFragment.setInfo(sMissInfos.get(k), lottery.getPeriod(), countOf(lottery, k + 1) == 3);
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
