/*
 * Keeps the process-wide list of draws in memory, plus a list of indexes into it for the draws
 * currently selected for display. New draws arrive through the batch and socket add methods;
 * addLottery links each one to the draw before it and updates the highest period seen.
 * loadLotteryIds rebuilds the selection from Settings and resets the miss data held on Lottery.
 * The miss tables of the seven MissFragment classes are saved to, and loaded from, a private file
 * as one int array, with the last miss period in slot 0.
 */
package com.gardaza.lotterylist;

import android.content.Context;
import android.util.Log;

import com.gardaza.miss.MissFragment1;
import com.gardaza.miss.MissFragment2;
import com.gardaza.miss.MissFragment3;
import com.gardaza.miss.MissFragment4;
import com.gardaza.miss.MissFragment5;
import com.gardaza.miss.MissFragment6;
import com.gardaza.miss.MissFragment7;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class LotteryLab {

	private static LotteryLab sLotteryLab = null;
	private Context mAppContext;
	private ArrayList<Lottery> mLotterys = new ArrayList<Lottery>();
	/**
	 * Positions in mLotterys, not draw ids; each index added here also has addMissInfo called on
	 * its draw.
	 */
	private ArrayList<Integer> mLotteryIds = new ArrayList<Integer>();
	private DatabaseHelper mDatabaseHelper;
	/**
	 * Static, so it outlives clear() of the instance lists only until clear() resets it; holds the
	 * largest period passed to addLottery.
	 */
	private static int sLastPeriod = 0;
	private static int sLastMissPeriod;
	
	private LotteryLab(Context appContext) {
		mAppContext = appContext;
		mDatabaseHelper = new DatabaseHelper(mAppContext);
	}

	/**
	 * The first caller's application context is kept, so the singleton holds no Activity.
	 */
	public static LotteryLab get(Context c) {
		if (sLotteryLab == null) {
			sLotteryLab = new LotteryLab(c.getApplicationContext());
		}
		return sLotteryLab;
	}

	public void loadLotteryIds() {
		mLotteryIds.clear();
		Lottery.clearMissInfo();
		int lotteryCount = mLotterys.size();
		// Types 0 to 3 select the draws of a single day n days back; types 4 to 7 select the last
		// SETTINGS_QUANTITY[type - 4] draws.
		if (Settings.get().getQuantityType() >= 0 && Settings.get().getQuantityType() <= 3) {
			int n = Settings.get().getQuantityType();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd00", Locale.CHINA);
			// For n = 0, Date1 is today's "yyMMdd00" and Date2 is tomorrow's, so the strict bounds
			// keep today's periods from suffix 01 upward.
			int Date1 = Integer.parseInt(simpleDateFormat.format(new Date(new Date().getTime() - n * 24 * 60 * 60 * 1000)));
			int Date2 = Integer.parseInt(simpleDateFormat.format(new Date(new Date().getTime() - (n - 1) * 24 * 60 * 60 * 1000)));
			for (int i = 0; i < lotteryCount; i++) {
				if (mLotterys.get(i).getPeriod() > Date1 && mLotterys.get(i).getPeriod() < Date2) {
					addLotteryId(i);
				}
			}
		} else if (Settings.get().getQuantityType() >= 4 && Settings.get().getQuantityType() <= 7) {
			int showCount = Settings.SETTINGS_QUANTITY[Settings.get().getQuantityType() - 4];
			// Clamping keeps the start index at 0 or more when fewer draws exist than requested.
			if (showCount > lotteryCount) {
				showCount = lotteryCount;
			}
			for (int i = lotteryCount-showCount; i< lotteryCount; i++) {
				addLotteryId(i);
			}
		}
	}

	public ArrayList<Integer> getLotteryIds() {
		return mLotteryIds;
	}

	public void addLotteryId(int i) {
		mLotteryIds.add(i);
		mLotterys.get(i).addMissInfo();
	}

	public void addBatchLottery(int period, String content) {
		Lottery l = new Lottery();
		if (l.setContent2(period, content) == 0) {
			addLottery(l);
		}
	}

	public void addBatchLottery3(int period, int n1, int n2, int n3, int n4) {
		Lottery l = new Lottery();
		if (l.setContent3(period, n1, n2, n3, n4) == 0) {
			addLottery(l);
		}
	}

	public void addBatchLottery4(int period, int n1, int n2, int n3, int n4) {
		Lottery l = new Lottery();
		if (l.setContent3(period, n1, n2, n3, n4) == 0) {
			addLottery(l);
			// The new draw sits last, so its index is size - 1; it is selected at once without
			// rebuilding the selection.
			addLotteryId(mLotterys.size() - 1);
			l.addMissInfo2();
			// check lastMD5 
			String lastMD5 = Settings.get().getLastMD5();
			Log.d("LotteryList", "lastMD5_1 = " + lastMD5);
			// Extends the stored hash chain: the new value is the MD5 of the previous value
			// followed by this draw's numbers, with the fourth mapped through
			// Common1.NUMBER_STRING; nothing happens while no value is stored.
			if (!"".equals(lastMD5)) {
				String content = n1 + "," + n2 + "," + n3 + "," + Common1.NUMBER_STRING[n4];
				lastMD5 = Common1.MD5(lastMD5 + content);
				Log.d("LotteryList", "lastMD5_2 = " + lastMD5);
				// save lastMD5
				Settings.get().setLastMD5(lastMD5, mAppContext);
			}
			
		}
		
	}

	/**
	 * Unlike the batch adders, this one also writes the draw to the database; a nonzero result
	 * from setContent means nothing was added or stored.
	 */
	public int addSocketLottery(String content) {
		Lottery l = new Lottery();
		int nRet = l.setContent(content, mAppContext);
		if (nRet == 0) {
			addLottery(l);
			addLotteryId(mLotterys.size() - 1); // 新增的期号
			l.addMissInfo2(); // 生成遗漏信息
			mDatabaseHelper.addLottery(l);
		}
		return nRet;
	}

	public void addLottery(Lottery l) {
		Lottery l2 = null;
		if (mLotterys.size() > 0)
			l2 = mLotterys.get(mLotterys.size() - 1);
		// Receives null for the first draw; otherwise the draw that was last before this one.
		l.setOthers(l2);
		mLotterys.add(l);
		if (l.getPeriod() > sLastPeriod)
			sLastPeriod = l.getPeriod();
	}

	public void saveMissData() {
		int[] xx = new int[31776];
		xx[0] = sLastMissPeriod;
		Log.d("LotteryList", "LotteryLab save() LastMissPeriod = " + xx[0]);
		int pos = 1;
		// Each saveToArray returns the next free slot, so the fragments must run in the same order
		// as in loadMissData.
		pos = MissFragment1.saveToArray(pos, xx);
		pos = MissFragment2.saveToArray(pos, xx);
		pos = MissFragment3.saveToArray(pos, xx);
		pos = MissFragment4.saveToArray(pos, xx);
		pos = MissFragment5.saveToArray(pos, xx);
		pos = MissFragment6.saveToArray(pos, xx);
		pos = MissFragment7.saveToArray(pos, xx);
		saveToFile(xx, "miss.dat");
	}

	private void saveToFile(int[] xx, String fileName) {
		FileOutputStream fileOutputStream = null;
		int size = xx.length;
		byte[] yy = new byte[size * 4];
		// little-endian int to byte conversion
		for (int i = 0; i < size * 4; i += 4) {
			yy[i] = (byte) (xx[i / 4] & 0x000000FF);
			yy[i+1] = (byte) ((xx[i / 4] & 0x0000FF00) >> 8);
			yy[i+2] = (byte) ((xx[i / 4] & 0x00FF0000) >> 16);
			yy[i+3] = (byte) ((xx[i / 4] & 0xFF000000) >> 24);
		}
		try {
			fileOutputStream = mAppContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			fileOutputStream.write(yy);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void loadMissData(String fileName) {
		Log.d("FlowChart", "[A3] LotteryLab loadMissData()");
		// Loads only while no miss period is known, so a second call does nothing until
		// setLastMissPeriod(0).
		if (sLastMissPeriod == 0) {
			int[] xx = new int[31776];
			loadFromFile(xx, fileName);
			Log.d("LotteryList", "LotteryLab load() LastMissPeriod = " + xx[0]);
			sLastMissPeriod = xx[0];
			int pos = 1;
			// The fragments read back in the same order and offsets that saveMissData wrote them.
			pos = MissFragment1.loadFromArray(pos, xx);
			pos = MissFragment2.loadFromArray(pos, xx);
			pos = MissFragment3.loadFromArray(pos, xx);
			pos = MissFragment4.loadFromArray(pos, xx);
			pos = MissFragment5.loadFromArray(pos, xx);
			pos = MissFragment6.loadFromArray(pos, xx);
			pos = MissFragment7.loadFromArray(pos, xx);
		}
	}

	private void loadFromFile(int[] xx, String fileName)  {
		FileInputStream fileInputStream = null;
		int size = xx.length;
		byte[] yy = new byte[size * 4];
		try {
			// If the file cannot be opened the exception is only printed and yy stays zeroed, so
			// every value decodes to 0.
			fileInputStream = mAppContext.openFileInput(fileName);
			fileInputStream.read(yy);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// little-endian byte to int conversion
		for (int i = 0; i < size * 4; i += 4) {
			// Bytes are signed, so each shifted byte is masked to drop the sign-extended high bits
			// before the OR.
			xx[i / 4] = (yy[i] & 0x000000FF) | (yy[i + 1] << 8 & 0x0000FF00) | (yy[i + 2] << 16 & 0x00FF0000) | (yy[i + 3] << 24 & 0xFF000000);
		}
	}

	public ArrayList<Lottery> getLotterys() {
		return mLotterys;
	}

	/**
	 * Linear search; returns null when no draw has this id.
	 */
	public Lottery getLottery(UUID id) {
		for (Lottery l : mLotterys) {
			if (l.getId().equals(id)) {
				return l;
			}
		}
		return null;
	}

	public Lottery getLotteryByPeriod(int period) {
		for (int i = 0; i < mLotterys.size(); i++) {
			if (mLotterys.get(i).getPeriod() == period) {
				return mLotterys.get(i);
			}
		}
		return null;
	}

	public static int getLastPeriod() {
		return sLastPeriod;
	}

	public static int getLastMissPeriod() {
		return sLastMissPeriod;
	}

	public static void setLastMissPeriod(int lastMissPeriod) {
		sLastMissPeriod = lastMissPeriod;
	}

	/**
	 * Leaves sLastMissPeriod and the miss data untouched.
	 */
	public void clear() {
		mLotterys.clear();
		mLotteryIds.clear();
		sLastPeriod = 0;
	}
}
