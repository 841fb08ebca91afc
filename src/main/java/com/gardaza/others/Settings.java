/*
 * Holds the app's settings in two forms: static constants and flags, and one lazily created
 * instance whose fields mirror keys in the private "data" SharedPreferences file. Callers obtain
 * the instance through get() and should call loadSettings(context) before reading values, because
 * until then every instance field is only its Java default. Most instance setters update the field
 * and commit to "data" at once, while the display options (quantity, sort, line, number and miss
 * type) change only in memory until saveSettings writes them. The static helpers keep layout
 * choices as strings in a separate "config" file through AndroidTools and parse them back to ints,
 * falling back to a default when a value will not parse. setAreaName fills the static area flags
 * that getLoginUrl and getNotifyListUrl read.
 */
package com.gardaza.others;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.gardaza.lotterylist.Lottery;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Settings {
	
	// 地区名称
	 public static final String mAN_Proxy = "proxy";
	 public static final String mAN_National = "national";
	 public static final String mAN_NanJing = "nanJing";
	 public static final String mAN_BengBu = "bengBu";
	 public static final String mAN_HuaiBei = "huaiBei";
	 
	// 私有属性
	private static final String p_LotteryLayoutTypeStr = "lltStr";	// 布局模板
	/**
	 * Keys in the "config" file; each value is stored as a string and parsed back to an int by the
	 * matching static getter.
	 */
	private static final String p_LotteryLayoutIsShowMiss = "lIsShowMiss";	// 漏一显示
	private static final String p_LotteryLayoutNumType = "lNumType";	// 选号习惯
	private static final String p_LotteryTypeStr = "ltStr";
	private static final String p_LotteryNoHB = "ltNoHB";
	private static final String p_LotteryNoSB = "ltNoSB";
	
	/**
	 * Indexed by lottery type minus 700, so type 701 selects entry 1; FIRST_LOTTERY_TIME_LIST,
	 * FIRST_END_TIME_LIST and SITE_LOTTERY_COUNT use the same index.
	 */
	public static final String[] SITE_NAME_LIST = {"预留","四川"};
	public static  int screenWidth;
	public static  int screenHeight;
	public static boolean DEBUG = false;
	public static int BEGIN_TIME_INT;
	public static int FIRST_END_TIME;
	public static int END_TIME_INT = 0;
	public static int sGold = 0;
	public static int DEFAULT_TYPE = 0;
	public static int MAX_LOTTERY_COUNT;
	public static final int MAX_NUMBER = 7;
	public static final int MIN_NUMBER = 1;
	public static final int CHART_COUNT = 0;
	public static String PROVINCE_NAME;
	public static String SHORT_NAME;
	public static int sPeriodNow = 0;// 当前实际期数
	public static final String SIGNUP = "https://tv.lottery-app.example/api/signup";
	public static final String VERIFY_CODE = "https://tv.lottery-app.example/api/get-verify-code";
	public static String END_TIME ="";
	public static int mSocketUserID = 0;
	public static String mPhoneNum = "";
	public static String EXPERT_DATA_URL;
	public static final String LOGIN_URL = "https://iosapi.lottery-app.example/site/tvlogin";
	public static String PLAN_STATE_URL;
	public static String PLAN_DATA_URL;
	public static final String MISS_INFO_URL = "http://a.lottery-app.example/data_j7/miss_info.json";
	public static final String SPLASH_INFO_URL = "http://203.0.113.10/J7_Splash/J7_Splash_TV.json";
	public static String SHARE_MESSAGE = "我正在使用快3中奖助手，感觉很不错，你也可以试试，下载地址：http://203.0.113.10/app_k3.apk";
	public static int sExpertID = 0;
	
	// 公有属性
	public static Boolean sIsChecked = false;
	public static int sUserId = 0;
	public static int sVip = 0; 
	public static long sMobile = 0;
	public static double DELAY = 0;
	/**
	 * The single instance, created on the first call to get().
	 */
	private static Settings sSettings = null;
	public static final int NEW_PLAN_CHECK_TICK_COUNT = 60;
	
	public static String sVipEndDate;
	public static String sPassword;
	public static final String UPDATE_INFO_URL = "http://at.lottery-app.example/version/j7_TV.json";
	public static final String UPDATE_INFO_URL_TEST = "http://203.0.113.10/TEST_YJL/j7_TV.json";
	public static final String WEB_SERVICE_URL = "http://a.lottery-app.example/LotteryService.asmx";
	/**
	 * Filled by get(), one slot per chart from 1 to CHART_COUNT; all three arrays are sized by
	 * CHART_COUNT, so at 0 they are empty.
	 */
	public static Method[] sChartMethods;
	public static Class<?>[] sChartFragments;
	public static int[] sMissInfoCounts;
	private String mLastMD5 = "";
	private int mSplashVersion;
	private int mSplashDelay;
	private int mStatType;
	private int mLastPlanUpdateTime;
	private int mLastExpertUpdateTime;
	private int mIgnoreVersionCode;
	private String mExpertName;
	private String mExpertPassword;
	private int mPlanTypeId;
	private int mPlanProfitRate;
	private int mPlanPeriodCount;
	private boolean mSound;
	private String mPassword;
	/**
	 * Derived from mQuantityType and never persisted; it is recomputed in loadSettings and
	 * setQuantityType.
	 */
	private int mNewLine;
	private long mMobile;
	private long mUID;
	private int mApplicationStartCount;
	private int mQuantityType;
	private int mSortType;
	private int mLineType;
	private int mNumberType;
	private int mMissType;
	private int mLotteryType;
	private int mStartState;
	private long mStartTime;
	public static float sCellHeigt = 21;
	public static long sTimeDifference = 0;
	public static String mianze = "本电子走势图开奖号码仅供参考，开奖号码以开奖公告为准";

	public static int LOGIN = 0;
	public static int VIP = 0;
	public static final int mColor1 = Color.parseColor("#e1f4dc");
	public static final int mColor2 = Color.parseColor("#f7f9ff");
	public static final int mColor3 = Color.parseColor("#f2f7fb");
	public static final int mColor4 = Color.parseColor("#f1f7eb");

	public static final int MAX_NUMBER2 = 12;
	public static final int MIN_NUMBER2 = 1;

	public static final String[] WEB_CHART_URL_TEST = new String[] {
			"http://lotteryweb.data-test.example/html/1/table.html",
			"http://lotteryweb.data-test.example/html/2/table.html",
			"http://lotteryweb.data-test.example/html/3/table.html" };

	public static final String[] WEB_CHART_URL = new String[] {
			"http://lotteryweb.lottery-app.example/html/1/table.html",
			"http://lotteryweb.lottery-app.example/html/2/table.html",
			"http://lotteryweb.lottery-app.example/html/3/table.html" };

	public static final String[] CHART_NAME_LIST = new String[] { "第一位走势",
			"第二位走势", "第三位走势", "前区和值", "012路", "号码分布", "大小奇偶", "号码形态", "二同号分布",
			"跨度重号", "012路定位", "奇偶形态", "大小形态", "任二走势", "后区形态" };

	/**
	 * Each entry's index matches the same entry in SITE_NAME_LIST; setLotteryTypeSettings reads
	 * entry 1 (30875 here and 30845 in FIRST_END_TIME_LIST).
	 */
	public static final int[] FIRST_LOTTERY_TIME_LIST = new int[] { 0, 30875 };
	public static final int[] FIRST_END_TIME_LIST = new int[] { 0, 30845 };
	public static final int[] SITE_LOTTERY_COUNT = new int[] { 0, 84 }; // 开奖期数
	public static final String[] TYPE_NAME_LIST2 = new String[] { "一码",
			"二同号复选", "二同号单选", "二不同号", "三同号", "三不同号", "三连号", "和值", "类型" };
	public static final String[] TYPE_NAME_LIST3 = new String[] { "和值",
			"三同号通选", "三同号单选", "三不同号", "三连号通选", "二同号复选", "二同号单选", "二不同号" };
	public static final String[] TYPE_NAME_LIST = new String[] { "选一", "选二直选",
			"选二组选", "三同号单选", "二同号单选", "二同号包选", "三不同号单选", "和值", "2码组合包选",
			"组选3码复式", "组选4码复式" };
	public static final String[] TYPE_SHORT_NAME_LIST = new String[] { "选一",
			"选二直选", "选二组选", "三同号单选", "二同号单选", "二同号包选", "三不同号单选", "和值",
			"2码组合包选", "组选3码复式", "组选4码复式" };
	public static final int[] PLAN_PROFIT = new int[] { 9, 40, 240, 40, 10, 15, 80, 8 };
	public static final int[] PLAN_PROFIT2 = new int[] { 40, 15, 80, 8, 240, 40, 9, 384, 190,10000};
	public static final int[] SETTINGS_QUANTITY = new int[] { 100, 200, 500, 1000 };
	public static final double[] PROBABILITY_LIST = new double[] { 2, 13.5, 72, 7.2, 216, 36, 555, 333, 167, 526 };
	
	
	/**
	 * Maps 0 to portrait, 1 to landscape "90" and 2 to landscape "270"; any other value writes
	 * nothing. getLayoutDirection reverses this mapping.
	 */
	public static void setDirection(int direction, Context context) {
		if (direction == 0) {
			AndroidTools.setSharedPreferences(context, "config", "Orientation", "portrait");
		} else if (direction == 1) {
			AndroidTools.setSharedPreferences(context, "config", "Orientation", "landscape");
			AndroidTools.setSharedPreferences(context, "config", "landscape", "90");
		} else if (direction == 2) {
			AndroidTools.setSharedPreferences(context, "config", "Orientation", "landscape");
			AndroidTools.setSharedPreferences(context, "config", "landscape", "270");
		}
	}
	
	/**
	 * Returns true only for the first call on each local calendar day, and records that day so
	 * that later calls on the same day return false.
	 */
	public static Boolean checkCanGetNow(Context mContext) {
		Boolean _canReturn = false;

		SimpleDateFormat _format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
		Date _date = new Date();
		// The yyMMdd text is parsed as one int, so comparing it with the stored int detects a
		// change of day; a leading zero in the year is dropped, which does not affect equality.
		int _nowDate = Integer.parseInt(_format.format(_date));
		SharedPreferences _sharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor _editor =mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		
		// A missing key reads as 0, which never equals a formatted day, so the very first call
		// returns true.
		int _lastChangedDate = _sharedPreferences.getInt("Local_LastGetNow", 0);
		if (_nowDate != _lastChangedDate) {
			_editor.putInt("Local_LastGetNow", _nowDate);
			_canReturn = true;
			_editor.commit();
		}
		
		return _canReturn;
	}
	
	public long getUID() {
		return mUID;
	}
	
	/**
	 * Like most setters here, this updates memory first and then commits synchronously to "data",
	 * so the new value survives a restart without waiting for saveSettings.
	 */
	public void setUID(long uID, Context context) {
		mUID = uID;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putLong("UID", mUID);
		editor.commit();
	}
	
	public int getIgnoreVersionCode() {
		return mIgnoreVersionCode;
	}
	
	public void setIgnoreVersionCode(int ignoreVersionCode, Context context) {
		mIgnoreVersionCode = ignoreVersionCode;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("IgnoreVersionCode", mIgnoreVersionCode);
		editor.commit();
	}

	public long getMobile() {
		return mMobile;
	}

	public int getStatType() {
		return mStatType;
	}

	/**
	 * In memory only; nothing writes mStatType to preferences, so it resets whenever the process
	 * restarts.
	 */
	public void setStatType(int lineType) {
		mStatType = lineType;
	}
	
	public static String m_areaName = "";
	public static Boolean m_isNormal = false;
	public static Boolean m_isProxy = false;
	public static Boolean m_needResiger = false;
	public static Boolean m_needLogin = false;
	
	/**
	 * Sets every area flag from one area name; a null name throws at the first equals call, and
	 * the non-short-circuit | evaluates every comparison.
	 */
	public static void setAreaName(String areaName) {
		m_areaName = areaName;
		
		// proxy, national and nanJing count as normal; any other name, including unknown ones,
		// clears the flag.
		if (areaName.equals(mAN_Proxy) | areaName.equals(mAN_National) | areaName.equals(mAN_NanJing)) {
			m_isNormal = true;
		} else {
			m_isNormal = false;
		}
		
		// Only proxy and nanJing set both the proxy and registration flags.
		if (areaName.equals(mAN_Proxy) | areaName.equals(mAN_NanJing)) {
			m_isProxy = true;
			m_needResiger = true;
		} else {
			m_isProxy = false;
			m_needResiger = false;
		}
		
		if (areaName.equals(mAN_National)) {
			m_needLogin = false;
		} else {
			m_needLogin = true;
		}
		// This final assignment replaces the branch above, so after the method returns m_needLogin
		// is false for every area.
		m_needLogin = false;
	}
	
	/**
	 * Uses the same three-area test as m_isNormal but reads m_areaName directly, so it follows the
	 * last setAreaName call; any other name, including the initial empty string, selects the
	 * partner login endpoint.
	 */
	public static String getLoginUrl() {
		return m_areaName.equals(mAN_Proxy)|m_areaName.equals(mAN_National)|m_areaName.equals(mAN_NanJing) ? LOGIN_URL:"https://tv.lottery-partner.example/api/login";
	}
	
	/**
	 * huaiBei gets the plain announcement list, bengBu gets the same list with a city query
	 * parameter, and every other area gets an empty string, which callers have to handle.
	 */
	public static String getNotifyListUrl() {
		return m_areaName.equals(mAN_HuaiBei) ? "http://tv.lottery-partner.example/api/announcement-list":
			m_areaName.equals(mAN_BengBu) ? "http://tv.lottery-partner.example/api/announcement-list?city=蚌埠":"";
	}
	
	/**
	 * Returns the same partner login endpoint whatever the area.
	 */
	public static String getParams() {
		if (m_areaName.equals(mAN_HuaiBei)) {}
		return "https://tv.lottery-partner.example/api/login";
	}
	public void setMobile(long mobile, Context context) {
		mMobile = mobile;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putLong("Mobile", mMobile);
		editor.commit();
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password, Context context) {
		mPassword = password;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putString("Password", mPassword);
		editor.commit();
	}

	public int getSplashVersion() {
		return mSplashVersion;
	}

	public void setSplashVersion(int splashVersion, Context context) {
		mSplashVersion = splashVersion;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("SplashVersion", mSplashVersion);
		editor.commit();
	}

	public int getSplashDelay() {
		return mSplashDelay;
	}

	public void setSplashDelay(int splashDelay, Context context) {
		mSplashDelay = splashDelay;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("SplashDelay", mSplashDelay);
		editor.commit();
	}

	private int mPlanBeginMultiple;

	public int getPlanBeginMultiple() {
		return mPlanBeginMultiple;
	}

	public void setPlanBeginMultiple(int planBeginMultiple, Context context) {
		mPlanBeginMultiple = planBeginMultiple;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("PlanBeginMultiple", mPlanBeginMultiple);
		editor.commit();
	}

	public static String UMENG_CHANNEL;

	/**
	 * Forces mLotteryType to 701 and overwrites the value loadSettings just read from "data".
	 * Index 701 - 700 = 1 selects SITE_NAME_LIST[1], begin time 30875, first end time 30845 and 84
	 * draws per day from the parallel arrays.
	 */
	private void setLotteryTypeSettings() {
		mLotteryType = 701;
		if (mLotteryType == 701) {
			SHORT_NAME = "sc";
		}
		PROVINCE_NAME = SITE_NAME_LIST[mLotteryType - 700];
		BEGIN_TIME_INT = FIRST_LOTTERY_TIME_LIST[mLotteryType - 700];
		FIRST_END_TIME = FIRST_END_TIME_LIST[mLotteryType - 700];
		MAX_LOTTERY_COUNT = SITE_LOTTERY_COUNT[mLotteryType - 700];
	}

	/**
	 * Creates the instance on the first call and fills the chart tables by reflection at the same
	 * time; later calls return the cached object. It does not load preferences, so loadSettings
	 * must still be called.
	 */
	public static Settings get() {
		if (sSettings == null) {
			sSettings = new Settings();
			sChartFragments = new Class<?>[CHART_COUNT];
			sChartMethods = new Method[CHART_COUNT];
			sMissInfoCounts = new int[CHART_COUNT];
			// For each index i, loads the class named with suffix i, its addMissInfo(Lottery)
			// method and its public static MISS_INFO_COUNT into slot i - 1. A failure is printed
			// and leaves that slot null or 0 while the loop continues with the next index.
			for (int i = 1; i <= CHART_COUNT; i++) {
				try {
					sChartFragments[i - 1] = Class
							.forName("com.gardaza.chart.ChartFragment" + i);
					sChartMethods[i - 1] = sChartFragments[i - 1]
							.getDeclaredMethod("addMissInfo",
									Lottery.class);
					Field field = sChartFragments[i - 1]
							.getField("MISS_INFO_COUNT");
					// getField only finds public fields; passing the class object to get works
					// because the field is static.
					field.setAccessible(true);
					sMissInfoCounts[i - 1] = (Integer) field
							.get(sChartFragments[i - 1]);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
		}
		return sSettings;
	}

	/**
	 * Reads every persisted instance field from "data". Defaults apply when a key is missing:
	 * quantity type 4, plan profit rate 25, plan period count 15, splash delay 15000 and sound on.
	 * Call it before using any getter.
	 */
	public void loadSettings(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		mUID = sharedPreferences.getLong("UID", 0);
		mQuantityType = sharedPreferences.getInt("QuantityType", 4);
		mSortType = sharedPreferences.getInt("SortType", 0);
		mLineType = sharedPreferences.getInt("LineType", 0);
		mNumberType = sharedPreferences.getInt("NumberType", 0);
		mMissType = sharedPreferences.getInt("MissType", 0);
		mApplicationStartCount = sharedPreferences.getInt(
				"ApplicationStartCount", 0);
		mLastMD5 = sharedPreferences.getString("LastMD5", "");
		mLastPlanUpdateTime = sharedPreferences.getInt("LastPlanUpdateTime", 0);
		mLastExpertUpdateTime = sharedPreferences.getInt(
				"LastExpertUpdateTime", 0);
		mIgnoreVersionCode = sharedPreferences.getInt("IgnoreVersionCode", 0);
		mExpertName = sharedPreferences.getString("ExpertName", "");
		mExpertPassword = sharedPreferences.getString("ExpertPassword", "");
		mPlanTypeId = sharedPreferences.getInt("PlanTypeId", 0);
		mPlanProfitRate = sharedPreferences.getInt("PlanProfitRate", 25);
		mPlanPeriodCount = sharedPreferences.getInt("PlanPeriodCount", 15);
		// Quantity types 1 to 3 give mNewLine 0; anything else, including the default 4, gives 1.
		if (mQuantityType >= 1 && mQuantityType <= 3) {
			mNewLine = 0;
		} else {
			mNewLine = 1;
		}
		mSound = sharedPreferences.getBoolean("Sound", true);
		mLotteryType = sharedPreferences.getInt("LotteryType", 0);
		mStartState = sharedPreferences.getInt("StartState", 0);
		mStartTime = sharedPreferences.getLong("StartTime", 0);
		mMobile = sharedPreferences.getLong("Mobile", 0);
		mPassword = sharedPreferences.getString("Password", "");
		mSplashVersion = sharedPreferences.getInt("SplashVersion", 0);
		mSplashDelay = sharedPreferences.getInt("SplashDelay", 15000);
		// Runs last so that the static site values follow the lottery type, which it also replaces
		// with 701.
		setLotteryTypeSettings();
	}

	/**
	 * Writes only the five display options that their setters keep in memory; every other field is
	 * already committed by its own setter.
	 */
	public void saveSettings(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("QuantityType", mQuantityType);
		editor.putInt("SortType", mSortType);
		editor.putInt("LineType", mLineType);
		editor.putInt("NumberType", mNumberType);
		editor.putInt("MissType", mMissType);
		editor.commit();
	}

	public int getQuantityType() {
		return mQuantityType;
	}

	/**
	 * Keeps mNewLine consistent with the quantity type using the same 1-to-3 rule as loadSettings;
	 * for example, 2 gives 0 and 4 gives 1. The new value is persisted only when saveSettings
	 * runs.
	 */
	public void setQuantityType(int quantityType) {
		mQuantityType = quantityType;
		if (quantityType >= 1 && quantityType <= 3) {
			mNewLine = 0;
		} else {
			mNewLine = 1;
		}
	}

	public int getSortType() {
		return mSortType;
	}

	public void setSortType(int sortType) {
		mSortType = sortType;
	}

	public int getLineType() {
		return mLineType;
	}

	public void setLineType(int lineType) {
		mLineType = lineType;
	}

	public int getNumberType() {
		return mNumberType;
	}

	public void setNumberType(int numberType) {
		mNumberType = numberType;
	}

	public int getMissType() {
		return mMissType;
	}

	public void setMissType(int missType) {
		mMissType = missType;
	}

	/**
	 * Value derived from the quantity type, not read from preferences.
	 */
	public int getNewLine() {
		return mNewLine;
	}

	public int getApplicationStartCount() {
		return mApplicationStartCount;
	}

	public void setApplicationStartCount(int applicationStartCount,
			Context context) {
		mApplicationStartCount = applicationStartCount;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("ApplicationStartCount", mApplicationStartCount);
		editor.commit();
	}

	/**
	 * Increments the in-memory count and commits the result, so the stored count is always the
	 * in-memory value plus nothing pending.
	 */
	public void increApplicationStartCount(Context context) {
		mApplicationStartCount++;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("ApplicationStartCount", mApplicationStartCount);
		editor.commit();
	}

	public String getLastMD5() {
		return mLastMD5;
	}

	public void setLastMD5(String lastMD5, Context context) {
		mLastMD5 = lastMD5;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putString("LastMD5", mLastMD5);
		editor.commit();
	}

	public int getLastExpertUpdateTime() {
		return mLastExpertUpdateTime;
	}

	public void setLastExpertUpdateTime(int lastExpertUpdateTime,
			Context context) {
		mLastExpertUpdateTime = lastExpertUpdateTime;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("LastExpertUpdateTime", mLastExpertUpdateTime);
		editor.commit();
	}

	public String getExpertName() {
		return mExpertName;
	}

	/**
	 * A null context updates only the in-memory name; the other setters call getSharedPreferences
	 * without a check, so they need a real context.
	 */
	public void setExpertName(String expertName, Context context) {
		mExpertName = expertName;
		if (context != null) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putString("ExpertName", mExpertName);
		editor.commit();
		}
	}

	public String getExpertPassword() {
		return mExpertPassword;
	}

	public void setExpertPassword(String expertPassword, Context context) {
		mExpertPassword = expertPassword;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putString("ExpertPassword", mExpertPassword);
		editor.commit();
	}

	public int getPlanTypeId() {
		return mPlanTypeId;
	}

	public void setPlanTypeId(int planTypeId, Context context) {
		mPlanTypeId = planTypeId;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("PlanTypeId", mPlanTypeId);
		editor.commit();
	}

	public int getPlanProfitRate() {
		return mPlanProfitRate;
	}

	public void setPlanProfitRate(int planProfitRate, Context context) {
		mPlanProfitRate = planProfitRate;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("PlanProfitRate", mPlanProfitRate);
		editor.commit();
	}

	public int getPlanPeriodCount() {
		return mPlanPeriodCount;
	}

	public void setPlanPeriodCount(int planPeriodCount, Context context) {
		mPlanPeriodCount = planPeriodCount;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("PlanPeriodCount", mPlanPeriodCount);
		editor.commit();
	}

	public boolean isSound() {
		return mSound;
	}

	public void setSound(boolean sound, Context context) {
		mSound = sound;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putBoolean("Sound", mSound);
		editor.commit();
	}

	public int getLastPlanUpdateTime() {
		return mLastPlanUpdateTime;
	}

	public void setLastPlanUpdateTime(int lastPlanUpdateTime, Context context) {
		mLastPlanUpdateTime = lastPlanUpdateTime;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("LastPlanUpdateTime", mLastPlanUpdateTime);
		editor.commit();
	}

	/**
	 * Clears the start counter, both update times, the stored MD5 and the start state and time, in
	 * memory and in "data" together in one commit. UID, mobile, password, expert login and the
	 * display options are kept.
	 */
	public void reset(Context context) {
		mApplicationStartCount = 0;
		mLastPlanUpdateTime = 0;
		mLastExpertUpdateTime = 0;
		mLastMD5 = "";
		mStartState = 0;
		mStartTime = 0;

		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("ApplicationStartCount", 0);
		editor.putInt("LastPlanUpdateTime", 0);
		editor.putInt("LastExpertUpdateTime", 0);
		editor.putString("LastMD5", "");
		editor.putInt("StartState", 0);
		editor.putLong("StartTime", 0);
		editor.commit();
	}

	public int getLotteryType() {
		return mLotteryType;
	}

	/**
	 * Stores an int under "LotteryType" in "data"; this is separate from the static
	 * setLotteryType, which stores a string in "config", and loadSettings later replaces the
	 * loaded value with 701.
	 */
	public void setLotteryType(int lotteryType, Context context) {
		mLotteryType = lotteryType;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("LotteryType", mLotteryType);
		editor.commit();
	}

	
	
	public int getStartState() {
		return mStartState;
	}

	public void setStartState(int startState, Context context) {
		mStartState = startState;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putInt("StartState", mStartState);
		editor.commit();
	}

	public long getStartTime() {
		return mStartTime;
	}
	
	/**
	 * Each lottery type has its own key, so type 701 uses "MissDate2_701" and types do not
	 * overwrite each other.
	 */
	public void setMissDate(int lotteryType, int date, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		editor.putInt("MissDate2_"+lotteryType, date);
		editor.commit();
	}
	
	/**
	 * Returns 0 when nothing has been stored for that lottery type.
	 */
	public int getMissDate(int lotteryType, Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
	    return sharedPreferences.getInt("MissDate2_"+lotteryType, 0);
	}

	public void setStartTime(long startTime, Context context) {
		mStartTime = startTime;
		SharedPreferences.Editor editor = context.getSharedPreferences("data",
				Context.MODE_PRIVATE).edit();
		editor.putLong("StartTime", mStartTime);
		editor.commit();
	}

	/**
	 * Returns 0 when Orientation is "portrait", otherwise 1 when the landscape angle is "90" and 2
	 * for any other angle, mirroring setDirection.
	 */
	public static int getLayoutDirection(Context context) {
		return AndroidTools.getSharedPreferences(context, "config",
				"Orientation").equals("portrait") ? 0
				: (AndroidTools.getSharedPreferences(context, "config",
						"landscape").equals("90") ? 1 : 2);
	}

	/**
	 * Writes the type as text under "ltStr" in "config"; getLotteryType(Context) reads it back.
	 */
	public static void setLotteryType(Context context, int type) {
		AndroidTools.setSharedPreferences(context, "config", p_LotteryTypeStr,
				String.valueOf(type));
	}

	public static void setLayoutType(Context context, int type) {
		AndroidTools.setSharedPreferences(context, "config",
				p_LotteryLayoutTypeStr, String.valueOf(type));
	}

	/**
	 * A missing or non-numeric stored value makes parseInt throw, and the exception is swallowed
	 * so the method returns 0; getChartType, getLayoutNumType and getIsShowMiss follow the same
	 * rule.
	 */
	public static int getLotteryType(Context context) {
		int i = 0;
		try {
			String _tmp = AndroidTools.getSharedPreferences(context, "config",
					p_LotteryTypeStr);
			i = Integer.parseInt(_tmp);
		} catch (Exception e) {

		}
		return i;

	}

	public static int getChartType(Context context) {
		int i = 0;
		try {
			String _tmp = AndroidTools.getSharedPreferences(context, "config",
					p_LotteryLayoutTypeStr);
			i = Integer.parseInt(_tmp);
		} catch (Exception e) {
		}
		return i;
	}

	public static int getLayoutNumType(Context context) {
		int i = 0;
		try {
			String _tmp = AndroidTools.getSharedPreferences(context, "config",
					p_LotteryLayoutNumType);
			i = Integer.parseInt(_tmp);
		} catch (Exception e) {

		}
		return i;
	}
	
	/**
	 * Always returns false and ignores m_needLogin.
	 */
	public static Boolean getNeedLogin() {
		return false;
	}

	public static int getIsShowMiss(Context context) {
		int i = 0;
		try {
			String _tmp = AndroidTools.getSharedPreferences(context, "config",
					p_LotteryLayoutIsShowMiss);
			i = Integer.parseInt(_tmp);
		} catch (Exception e) {

		}
		return i;
	}

	public static void setLayoutNumType(Context context, int type) {
		AndroidTools.setSharedPreferences(context, "config",
				p_LotteryLayoutNumType, String.valueOf(type));
	}

	public static void setLayoutIsShowMiss(Context context, int type) {
		AndroidTools.setSharedPreferences(context, "config",
				p_LotteryLayoutIsShowMiss, String.valueOf(type));
	}

	/**
	 * Keeps one count for each orientation: true writes "ltNoHB" and false writes "ltNoSB".
	 */
	public static void setShowPeriodCount(Context context, int type, Boolean isOriginalDirection) {
		if (isOriginalDirection) {
			AndroidTools.setSharedPreferences(context, "config",
					p_LotteryNoHB, String.valueOf(type));
		} else {
			AndroidTools.setSharedPreferences(context, "config",
					p_LotteryNoSB, String.valueOf(type));
		}
	}

	/**
	 * Defaults to 30 when the chosen key holds nothing that parses; for example, a never-set
	 * landscape count returns 30 while the portrait count can differ.
	 */
	public static int getShowPeriodCount(Context context, boolean isOriginalDirection) {
		int i = 30;
		try {
			String _tmp;
			if (isOriginalDirection) {
				_tmp = AndroidTools.getSharedPreferences(context, "config",
						p_LotteryNoHB);
			} else {
				_tmp = AndroidTools.getSharedPreferences(context, "config",
						p_LotteryNoSB);
			}
			
			i = Integer.parseInt(_tmp);
		} catch (Exception e) {

		}
		return i;
	}
}
