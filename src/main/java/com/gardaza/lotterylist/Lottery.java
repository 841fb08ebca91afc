/*
 * Holds one draw record, a period number with four numbers, and derives statistics and
 * candidate-match tests from it. A record is filled by one of the setContent variants or by
 * setNumbers. Then setOthers computes the counters, shape, parity and size patterns and the period
 * strings from the first three numbers, and the getters only read those results. The contains and
 * containsCount methods compare a candidate number array against the lookup table mB or against
 * the first two or three entries of mN. The constructor creates one miss list per chart, and
 * addMissInfo, addMissInfo2 and clearMissInfo pass the record to the chart handlers kept in
 * Settings or to the MissFragment classes.
 */
package com.gardaza.lotterylist;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.UUID;

public class Lottery {
   /**
    * Four numbers of the draw; the statistics in setOthers use indexes 0 to 2 only, while text,
    * image names and storage use all four.
    */
   private int mN[] = new int[4];
   /**
    * Lookup by value minus one, so value 1 is slot 0. It becomes true only through setNumbers or
    * setOthers, so for a new record the other loaders leave contains returning false until
    * setOthers runs.
    */
   private boolean[] mB = new boolean[Settings.MAX_NUMBER2];
   private String[] mS = new String[4];
   private int mBigCount = 0;
   private int mOddCount = 0;
   private int mPrimeCount = 0;
   private int mDuplicate = 0;
   private int mSequentialCount = 0;
   private int mRoad0Count = 0;
   private int mRoad1Count = 0;
   private int mRoad2Count = 0;
   private int mSum = 0;
   private int mForm;
   private int mSameTwo;
   private int mOddEvenState = 0;
   private int mBigSmallState = 0;
   /**
    * Per-value tally indexed by value minus one, filled from the first three numbers on each
    * setOthers call.
    */
   private int mNumberCount[] = new int[Settings.MAX_NUMBER];
   private int mMinimum;
   private int mMaximum;
   /**
    * Seconds since local midnight, from setTime or the stored get_time column.
    */
   private int mTime;
   private int mPeriod;
   private int mSpan;
   private String mNumbers;
   private String mPeriodString;
   private String mShortPeriodString;
   private int mShortPeriod;
   private UUID mId;
   /**
    * One miss array per chart; getMissList takes a chart id that starts at 1.
    */
   private MissList[] mMissList = new MissList[Settings.CHART_COUNT];
   
   public Lottery() {
      mId = UUID.randomUUID();
      for (int i = 0; i < Settings.CHART_COUNT; i++) {
         mMissList[i] = new MissList();
         // Each array is sized from Settings.sMissInfoCounts and starts at zero.
         mMissList[i].init(Settings.sMissInfoCounts[i]);
      }
   }
   
   public int[] getMissList(int MissInfoId) {
      // Returns the live array, so writes by the caller change this record's miss data; id 1 maps
      // to slot 0.
      return mMissList[MissInfoId-1].getList();
   }
   
   public void addMissInfo() {
      for (int i = 0; i < Settings.CHART_COUNT; i++) {
         // Chart id 9 is passed over here and in clearMissInfo.
         if (i + 1 == 9) {
            continue;
         }
         try {
            // Calls the chart's method reflectively with this record as its argument; a failure is
            // printed and the loop moves on, so one failing chart does not stop the others.
            Settings.sChartMethods[i].invoke(Settings.sChartFragments[i], this);
         } 
         catch (IllegalAccessException e) {
            e.printStackTrace();
         } 
         catch (IllegalArgumentException e) {
            e.printStackTrace();
         } 
         catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }
   }
   
   public void addMissInfo2() {
         // Only a period newer than the last one recorded is added, so calling this twice for one
         // draw adds it once, and draws fed out of ascending order are skipped.
         if (mPeriod > LotteryLab.getLastMissPeriod()) {
            MissFragment1.addMissInfo(this);
            MissFragment2.addMissInfo(this);
            MissFragment3.addMissInfo(this);
            MissFragment4.addMissInfo(this);
            MissFragment5.addMissInfo(this);
            MissFragment6.addMissInfo(this);
            MissFragment7.addMissInfo(this);
            // Stored after all seven updates so the guard above blocks a repeat.
            LotteryLab.setLastMissPeriod(mPeriod);
         }
   }
   
   public static void clearMissInfo() {
      for (int i = 0; i < Settings.CHART_COUNT; i++) {
         if (i + 1 == 9) {
            continue;
         }
         try {
            // Looks up a method named clearMissInfo declared on each chart class and makes it
            // callable even if private; a class without one only prints the exception.
            Method method = Settings.sChartFragments[i].getDeclaredMethod("clearMissInfo");
            method.setAccessible(true);
            method.invoke(Settings.sChartFragments[i]);
         }
         catch (NoSuchMethodException e) {
            e.printStackTrace();
         }
         catch (IllegalAccessException e) {
            e.printStackTrace();
         }
         catch (IllegalArgumentException e) {
            e.printStackTrace();
         }
         catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }
         
   }
   
   /**
    * Must run once per record after the numbers are loaded: the counters are increased, not reset,
    * so a second call doubles them. The period needs at least eight digits for the substring calls
    * at the end, or a StringIndexOutOfBoundsException is thrown.
    */
   public void setOthers(Lottery lotteryBefore2) {
      for (int i = 0; i < 3; i++) {
         // Values above 4 count as big and values at or below 4 as small, the same split used for
         // mBigSmallState.
         if (mN[i] > 4) {
            mBigCount++;
         }
         if (mN[i] % 2 == 1) {
            mOddCount++;
         }
         if (i == 0) {
            mMinimum = mMaximum = mN[i];
         } else {
            if (mN[i] < mMinimum) {
               mMinimum = mN[i];
            }
            if (mN[i] > mMaximum) {
               mMaximum = mN[i];
            }
         }
         // Counts how many of the three values are in the previous draw's lookup, so that draw
         // needs its lookup filled; a null previous draw leaves the count at zero, and a repeated
         // value counts each time.
         if (lotteryBefore2 != null && lotteryBefore2.contains(mN[i])) {
            mDuplicate++;
         }
         // Counts values in the fixed set 1, 2, 3, 5, 7, 11.
         if (mN[i] == 1 || mN[i] == 2 || mN[i] == 3 || mN[i] == 5 || mN[i] == 7 || mN[i] == 11) {
            mPrimeCount++;
         }
         // Groups by remainder mod 3: for 7, 7 % 3 is 1, so mRoad1Count grows.
         if (mN[i] % 3 ==0) {
            mRoad0Count++;
         } else if (mN[i] % 3 == 1) {
            mRoad1Count++;
         } else if (mN[i] % 3 == 2) {
            mRoad2Count++;
         }
         // Common1.NUMBER_STRING is indexed by the value itself, while mNumberCount uses value
         // minus one.
         mS[i] = Common1.NUMBER_STRING[mN[i]];
         mNumberCount[mN[i] - 1]++;
      }
      for (int i = 0; i < 3; i++) {
         // Marks the three values in the lookup so that contains and the run count below see them.
         mB[mN[i] - 1] = true;
         mSum += mN[i];
      }
      // Form 0 means all three equal, 1 a pair, and 3 three distinct values whose max minus min is
      // 2, which forces consecutive values such as 4, 5, 6. Any other distinct set gives 2.
      if (mN[0] == mN[1] && mN[1] == mN[2]) {
         mForm = 0;
      } else if (mN[0] == mN[1] || mN[1] == mN[2] || mN[0] == mN[2]) {
         mForm = 1;
         // mSameTwo is the repeated value: for 3, 7, 3 the first two tests fail and mN[2], which
         // is 3, is taken.
         if (mN[0] == mN[1]) {
            mSameTwo = mN[0];
         } else if (mN[1] == mN[2]) {
            mSameTwo = mN[1];
         } else {
            mSameTwo = mN[2];
         }
      } else if (mMaximum - mMinimum == 2) {
         mForm = 3;
      } else {
         mForm = 2;
      }
      
      // Eight parity patterns in a fixed order that is not a binary code: odd, odd, even gives 0
      // and all odd gives 6.
      if (mN[0] % 2 == 1 && mN[1] % 2 == 1 && mN[2] % 2 == 0) {
         mOddEvenState = 0;
      } else if (mN[0] % 2 == 1 && mN[1] % 2 == 0 && mN[2] % 2 == 1) {
         mOddEvenState = 1;
      } else if (mN[0] % 2 == 0 && mN[1] % 2 == 1 && mN[2] % 2 == 1) {
         mOddEvenState = 2;
      } else if (mN[0] % 2 == 0 && mN[1] % 2 == 0 && mN[2] % 2 == 1) {
         mOddEvenState = 3;
      } else if (mN[0] % 2 == 0 && mN[1] % 2 == 1 && mN[2] % 2 == 0) {
         mOddEvenState = 4;
      } else if (mN[0] % 2 == 1 && mN[1] % 2 == 0 && mN[2] % 2 == 0) {
         mOddEvenState = 5;
      } else if (mN[0] % 2 == 1 && mN[1] % 2 == 1 && mN[2] % 2 == 1) {
         mOddEvenState = 6;
      } else if (mN[0] % 2 == 0 && mN[1] % 2 == 0 && mN[2] % 2 == 0) {
         mOddEvenState = 7;
      }
      
      // The same eight patterns for size, with small meaning at most 4: small, small, big gives 0
      // and all big gives 7.
      if (mN[0] <= 4 && mN[1] <= 4 && mN[2] > 4) {
         mBigSmallState = 0;
      } else if (mN[0] <= 4 && mN[1] > 4 && mN[2] <= 4) {
         mBigSmallState = 1;
      } else if (mN[0] > 4 && mN[1] <= 4 && mN[2] <= 4) {
         mBigSmallState = 2;
      } else if (mN[0] > 4 && mN[1] > 4 && mN[2] <= 4) {
         mBigSmallState = 3;
      } else if (mN[0] > 4 && mN[1] <= 4 && mN[2] > 4) {
         mBigSmallState = 4;
      } else if (mN[0] <= 4 && mN[1] > 4 && mN[2] > 4) {
         mBigSmallState = 5;
      } else if (mN[0] <= 4 && mN[1] <= 4 && mN[2] <= 4) {
         mBigSmallState = 6;
      } else if (mN[0] > 4 && mN[1] > 4 && mN[2] > 4) {
         mBigSmallState = 7;
      }
      
      // Longest run of consecutive values from 1 to 11 present in the lookup: for 3, 4, 6 the run
      // 3, 4 gives 2, and a single value gives 1.
      int sequentialCount = 0;
      int maxSequentialCount = 0;
      for (int i = 1; i <= 11; i++) {
         if (contains(i)) {
            sequentialCount++;
            if (sequentialCount > maxSequentialCount) {
               maxSequentialCount = sequentialCount;
            }
         } else {
            sequentialCount = 0;
         }
      }
      mSequentialCount = maxSequentialCount;
      
      mSpan = mMaximum - mMinimum;
      // Splits the period after its sixth digit: 12345678 gives 123456-78, and the short form 78
      // is parsed back to an int.
      mPeriodString =  ("" + mPeriod).substring(0, 6) + "-" + ("" + mPeriod).substring(6, 8);
      mShortPeriodString = ("" + mPeriod).substring(6, 8);
      mShortPeriod = Integer.parseInt(mShortPeriodString);
   }
   
   public UUID getId() {
      return mId;
   }
   
   public boolean contains(int number) {
      return mB[number - 1];
   }
   
   public boolean contains(int combinationCount, int[] combinationNumber) {
      // Allows up to count minus 5 misses, never fewer than zero: for 7 numbers at least 5 must be
      // in the draw, and for 5 or fewer all must be.
      int c = combinationCount - 5;
      if (c < 0) {
         c = 0;
      }
      for (int i = 0; i < combinationCount; i++) {
         if (!contains(combinationNumber[i])) {
            c--;
            if (c < 0) {
               return false;
            }
         }
      }
      return true;
   }
   
   public boolean contains(int comEnd, int comStart, int[] combinationNumber) {
      // The miss budget is comStart minus comEnd over the first comStart entries, so true means at
      // least comEnd of them are drawn. If comEnd exceeds comStart the first entry returns false,
      // and a comStart of zero returns true.
      int c = comStart - comEnd;
      for (int i = 0; i < comStart; i++) {
         if (!contains(combinationNumber[i])) {
            c--;
         }
         if (c < 0) {
            return false;
         }
      }
      return true;
   }
   
   /**
    * Counts entries present in the lookup table; a repeated entry is counted each time.
    */
   public int containsCount(int combinationCount, int[] combinationNumber) {
      int c = 0;
      for (int i = 0; i < combinationCount; i++) {
         if (contains(combinationNumber[i])) {
            c++;
         }
      }
      return c;
   }
   
   public int containsCount22(int combinationCount, int[] combinationNumber) {
      int c = 0;
      for (int i = 0; i < combinationCount; i++) {
         // Compares against the first two numbers directly rather than the lookup, so it works
         // even when mB was never filled.
         if (combinationNumber[i] == mN[0] || combinationNumber[i] == mN[1]) {
            c++;
         }
      }
      return c;
   }
   
   public int containsCount33(int combinationCount, int[] combinationNumber) {
      int c = 0;
      for (int i = 0; i < combinationCount; i++) {
         if (combinationNumber[i] == mN[0] || combinationNumber[i] == mN[1] || 
               combinationNumber[i] == mN[2]) {
            c++;
         }
      }
      return c;
   }
   
   /**
    * Returns 0 when the first comStart entries miss more than the budget; otherwise the remaining
    * budget feeds Common1.combination. The budget is comStart minus 5 when comEnd is over 5, and
    * comStart minus comEnd otherwise.
    */
   public int containsCount(int comEnd, int comStart, int[] combinationNumber) {
      int c = 0;
      int f = 0;
      if (comEnd > 5) {
         c = comStart - 5;
      } else {
         c = comStart - comEnd;
      }
      for (int i = 0; i < comStart; i++) {
         if (!contains(combinationNumber[i])) {
            c--;
         }
         if (c < 0) {
            return 0;
         }
      }
      if (comEnd > 5) {
         // For comEnd over 5 the result depends only on comStart and comEnd, not on how many
         // entries matched.
         f = Common1.combination(comStart - 5, 
               comEnd - 5);
      } else {
         // Example: comStart 6, comEnd 3 and two misses leave c at 1, so this passes 4 and 3.
         f = Common1.combination(comEnd + c, comEnd);
      }
      return f;
   }
   
   public boolean contains2(int combinationCount, int[] combinationNumber) {
      // The budget is count minus 2 non-matches against the first two numbers, so true means at
      // least two entries equal mN[0] or mN[1]; a repeated entry counts as another match.
      int c = combinationCount - (3 - 1);
      for (int i = 0; i < combinationCount; i++) {
         if (combinationNumber[i] == mN[0] || combinationNumber[i] == mN[1]) {
            
         } else {
            c--;
         }
         if (c < 0) {
            return false;
         }
      }
      return true;
   }
   
   public int containsCount2(int combinationCount, int[] combinationNumber) {
      int c = combinationCount - (3 - 1);
      int f = 0;
      for (int i = 0; i < combinationCount; i++) {
         if (combinationNumber[i] == mN[0] || combinationNumber[i] == mN[1]) {
            
         } else {
            c--;
         }
         if (c < 0) {
            return 0;
         }
      }
      // The remaining budget plus 2, and 2, go to Common1.combination: 5 entries with 2 matches
      // leave c at 0, giving arguments 2 and 2.
      f = Common1.combination(c + 2, 2);
      return f;
   }
   
   public boolean contains3(int combinationCount, int[] combinationNumber) {
      // Same budget test against three numbers: at least three entries must equal one of mN[0] to
      // mN[2].
      int c = combinationCount - (3);
      for (int i = 0; i < combinationCount; i++) {
         if (combinationNumber[i] == mN[0] || combinationNumber[i] == mN[1] || 
               combinationNumber[i] == mN[2]) {
            
         } else {
            c--;
         }
         if (c < 0) {
            return false;
         }
      }
      return true;
   }
   
   public int containsCount3(int combinationCount, int[] combinationNumber) {
      int c = combinationCount - (3);
      int f = 0;
      for (int i = 0; i < combinationCount; i++) {
         if (combinationNumber[i] == mN[0] || combinationNumber[i] == mN[1] || 
               combinationNumber[i] == mN[2]) {
            
         } else {
            c--;
         }
         if (c < 0) {
            return 0;
         }
      }
      // Example: 6 entries with 4 matches start with a budget of 3, and 2 misses leave c at 1,
      // passing 4 and 3.
      f = Common1.combination(c + 3, 3);
      return f;
   }
   
   /**
    * Expects period:numbers:hash. Returns -1 when there are not exactly three parts and -2 on a
    * hash mismatch, in both cases without changing the record, and 0 on success. A non-numeric
    * period throws NumberFormatException.
    */
   public int setContent(String content, Context context) {
      int flag = 0; //获取数据成功
      String[] contentList = content.split(":");
      if (contentList.length != 3) {
         flag = -1; //数据格式出错
      } else {
         // With no stored hash the check is skipped and the record is accepted.
         String lastMD5 = Settings.get().getLastMD5();
         if (lastMD5 == null) {
            Log.d("LotteryList", "lastMD5 == null");
         } else if (lastMD5.equals("")) {
            Log.d("LotteryList", "lastMD5 == \"\"");
         } else {
            // The expected hash is the MD5 of the previous stored hash followed by the numbers
            // text, so each record is chained to the one accepted before it.
            String newMD5 = Common1.MD5(lastMD5 + contentList[1]);
            if (!newMD5.equals(contentList[2])) {
               Log.d("LotteryList", "MD5 校验错误");
               Log.d("LotteryList", "lastMD5 == \"" + lastMD5 + "\"");
               Log.d("LotteryList", "newMD5 == \"" + Common1.MD5(lastMD5 + contentList[1]) + "\"");
               Log.d("LotteryList", "contentList[1] == \"" + contentList[1] + "\"");
               Log.d("LotteryList", "socketMD5 == \"" + contentList[2] + "\"");
               return -2;
            } else {
               Log.d("LotteryList", "MD5 校验正确");
            }
         }
         setPeriod(Integer.parseInt(contentList[0]));
         setNumbers(contentList[1]);
         setTime();
         // Saved only after the fields are set, and it becomes the base for the next check.
         Settings.get().setLastMD5(contentList[2], context);
      }
      return flag;
   }
   
   /**
    * Always returns 0; the numbers arrive one per byte.
    */
   public int setContent2(int period, String numbers) {
      int flag = 0; //获取数据成功
      setPeriod(period);
      setNumbers2(numbers);
      setTime();
      return flag;
   }
   
   public int setContent3(int period, int number0, int number1, int number2, int number3) 
   {
      int flag = 0; //获取数据成功
      setPeriod(period);
      mN[0] = number0;
      mN[1] = number1;
      mN[2] = number2;
      mN[3] = number3;
      // Unlike setNumbers this does not mark the lookup, so contains needs setOthers afterward.
      mNumbers = Common1.sDecimalFormat.format(mN[0]) + "," + 
                 Common1.sDecimalFormat.format(mN[1]) + "," + 
                 Common1.sDecimalFormat.format(mN[2]) + "," + 
                 Common1.sDecimalFormat.format(mN[3]);
      setTime();
      return flag;
   }
   
   private void setTime() {
      Time t = new Time();
      t.setToNow();
      // Seconds since local midnight: 13:05:09 gives 47109.
      mTime = t.hour * 3600 + t.minute * 60 + t.second;
   }
   
   /**
    * The cursor must already be on a row; the columns period, n1 to n4 and get_time are read by
    * name.
    */
   public void setContent(Cursor cursor) {
      int i;
      
      mPeriod = cursor.getInt(cursor.getColumnIndex("period"));
      for (i = 0; i < 4; i++) {
         mN[i] = cursor.getInt(cursor.getColumnIndex("n" + (i+1)));
      }
      mTime = cursor.getInt(cursor.getColumnIndex("get_time"));
      mNumbers = Common1.NUMBER_STRING[mN[0]] + "," + 
                 Common1.NUMBER_STRING[mN[1]] + "," + 
                 Common1.NUMBER_STRING[mN[2]] + "," + 
                 Common1.NUMBER_STRING[mN[3]];
   }
   
   public String toString() {
      return "" + mPeriod;
   }
   
   public String getImageName() {
      // Pads each number to two digits: period 12345678 with 1, 5, 10, 3 gives
      // 12345678_01051003.png.
      DecimalFormat df = new DecimalFormat("00");
      return mPeriod + "_" + df.format(mN[0]) 
                           + df.format(mN[1])
                           + df.format(mN[2]) 
                           + df.format(mN[3]) + ".png";
   }
   
   public int getPeriod() {
      return mPeriod;
   }
   
   public int getTime() {
      return mTime;
   }
   
   public String getTimeString() { //00:00:00 - 23:59:59
      DecimalFormat df = new DecimalFormat("00");
      // Reverses setTime: 47109 gives 13:05:09.
      int hour = mTime / 3600;
      int minute = (mTime - hour * 3600) / 60;
      int second = mTime - hour * 3600 - minute * 60;
      return df.format(hour) + ":" + df.format(minute) + ":" + df.format(second);
   }
   
   public String getTimeString2() { //00:00:00 - 23:59:59
      DecimalFormat df = new DecimalFormat("00");
      // Scheduled time from the short period, ten minutes per step after Settings.BEGIN_TIME_INT:
      // short period 3 adds 1200 seconds. Hours past 24 wrap and seconds are always 00. Needs
      // setOthers to have set mShortPeriod.
      int time = (mShortPeriod - 1) * 10 * 60 + Settings.BEGIN_TIME_INT;
      int hour = time / 3600;
      int minute = (time - hour * 3600) / 60;
      if (hour >= 24) {
         hour -= 24;
      }
      return df.format(hour) + ":" + df.format(minute) + ":00";
   }
   
   public String getFullTimeString() { //yyyy-mm-dd 00:00:00 - yyyy-mm-dd 23:59:59
      DecimalFormat df = new DecimalFormat("00");
      // The first six period digits are read as a two-digit year, month and day, with 20 prefixed
      // to the year.
      String year = "20" + ("" + mPeriod).substring(0, 2);
      String month = ("" + mPeriod).substring(2, 4);
      String day = ("" + mPeriod).substring(4, 6);
      int hour = mTime / 3600;
      int minute = (mTime - hour * 3600) / 60;
      int second = mTime - hour * 3600 - minute * 60;
      return year + "-" + month + "-" + day + " " + df.format(hour) + ":" + df.format(minute) + 
            ":" + df.format(second);
   }
   
   public String getFullTimeString2() { //yyyy-mm-dd 00:00:00 - yyyy-mm-dd 23:59:59
      String year = "20" + ("" + mPeriod).substring(0, 2);
      String month = ("" + mPeriod).substring(2, 4);
      String day = ("" + mPeriod).substring(4, 6);
      return year + "-" + month + "-" + day + " " + getTimeString2();
   }
   
   public void setPeriod(int period) {
      mPeriod = period;
   }
   
   public String getNumbers() {
      return mNumbers;
   }
   
   public int getBigCount() {
      return mBigCount;
   }
   
   public int getOddCount() {
      return mOddCount;
   }
   
   public void setNumbers(String numbers) {
      mNumbers = numbers;
      // Needs at least four comma-separated integers; each value also marks the lookup, so
      // contains works before setOthers.
      String[] numberList = numbers.split(",");
      for (int i = 0; i < 4; i++) {
         mN[i] = Integer.parseInt(numberList[i]);
         mB[mN[i] - 1] = true;
      }
   }
   
   public void setNumbers2(String numbers) {
      byte[] bytes = numbers.getBytes();
      // Copies at most four bytes; with fewer, the remaining entries keep their previous values.
      for (int i = 0; i < bytes.length && i < mN.length; i++) {
         mN[i] = Common1.byteToInt(bytes[i]);
      }
      mNumbers = Common1.NUMBER_STRING[mN[0]] + "," + 
                 Common1.NUMBER_STRING[mN[1]] + "," + 
                 Common1.NUMBER_STRING[mN[2]] + "," + 
                 Common1.NUMBER_STRING[mN[3]];
   }
   
   public int[] getN() {
      // Returns the internal array, not a copy, so changes by the caller alter this record.
      return mN;
   }
   
   public int getN(int i) {
      return mN[i];
   }
   
   public String getS(int i) {
      return mS[i];
   }

   public int getSpan() {
      return mSpan;
   }
   
   public int getDuplicate() {
      return mDuplicate;
   }
   
   public int getPrimeCount() {
      return mPrimeCount;
   }
   
   public int getSequentialCount() {
      return mSequentialCount;
   }
   
   public int getRoad0Count() {
      return mRoad0Count;
   }
   
   public int getRoad1Count() {
      return mRoad1Count;
   }

   public int getRoad2Count() {
      return mRoad2Count;
   }
   
   public String getPeriodString() {
      return mPeriodString;
   }

   public String getShortPeriodString() {
      return mShortPeriodString;
   }

   public int getShortPeriod() {
      return mShortPeriod;
   }
   
   public int getSum() {
      return mSum;
   }

   public int getForm() {
      return mForm;
   }
   
   public int getSameTwo() {
      return mSameTwo;
   }
   
   public int getOddEvenState() {
      return mOddEvenState;
   }
   
   public int getBigSmallState() {
      return mBigSmallState;
   }
   
   public int[] getNumberCount() {
      return mNumberCount;
   }
   
   private class MissList {
      private int[] mList;
      
      public void init(int count) {
         // A new array starts at zero in every slot.
         mList = new int[count];
      }
      
      public int[] getList() {
         return mList;
      }
   }
}
