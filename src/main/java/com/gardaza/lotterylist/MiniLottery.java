/*
 * Holds one draw's five numbers, period and miss count, and derives display strings from the
 * period. setOthers must be called after setPeriod; it reads the period's last two digits as the
 * draw's number within the day and turns it into a start time spaced ten minutes apart from
 * Settings.BEGIN_TIME_INT.
 */
package com.gardaza.lotterylist;

import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

public class MiniLottery {
	private int[] mN = new int[5];
	private int mMissCount;
	private int mPeriod;
	private int mShortPeriod;
	private String mTimeString, mPeriodString;
	
	public void setOthers() {
		// The period needs at least eight digits, or substring throws; for 12345603 this gives 3
		// and "123456-03".
		mShortPeriod = Integer.parseInt(("" + mPeriod).substring(6, 8));
		mPeriodString = ("" + mPeriod).substring(0, 6) + "-" + ("" + mPeriod).substring(6, 8);
		// Draw 3 is 1200 seconds after BEGIN_TIME_INT; hours of 24 or more wrap back to the same
		// day's clock.
		int n = (mShortPeriod - 1) * 10 * 60 + Settings.BEGIN_TIME_INT; // in seconds
		int hour, minute;
		hour = n / 3600;
		minute = (n - hour * 3600) / 60;
		if (hour >= 24)
			hour -= 24;
		mTimeString = Common1.sDecimalFormat.format(hour) + ":" + Common1.sDecimalFormat.format(minute) + ":00";
	}
	
	public int getPeriod() {
		return mPeriod;
	}
	public void setPeriod(int period) {
		mPeriod = period;
	}
	public int[] getN() {
		return mN;
	}
	public void setN(int[] n) {
		mN = n;
	}
	/**
	 * Writes into the current array, so an array passed earlier to setN(int[]) is changed too.
	 */
	public void setN(int n1, int n2, int n3, int n4, int n5) {
		mN[0] = n1;
		mN[1] = n2;
		mN[2] = n3;
		mN[3] = n4;
		mN[4] = n5;
	}
	public int getMissCount() {
		return mMissCount;
	}
	public void setMissCount(int missCount) {
		mMissCount = missCount;
	}
	public void setTimeString(String timeString) {
		mTimeString = timeString;
	}
	public String getTimeString() {
		return mTimeString;
	}
	public String getPeriodString() {
		return mPeriodString;
	}
}
