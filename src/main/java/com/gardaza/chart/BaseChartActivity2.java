/*
 * Adds draw-period timing to the chart base. onCreate loads the lottery list and ids from
 * LotteryLab and registers a receiver for SocketService state broadcasts, which onDestroy
 * unregisters before the base kills the process. setLottery picks the period after the given draw
 * and computes its end time in seconds of the day, and showLeftTime turns that into countdown text
 * using the server clock offset. Timer broadcasts refresh the countdown and update broadcasts are
 * passed to the subclass; getShowItem returns the list slice ending at the selected position.
 */
package com.gardaza.chart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.gardaza.J7.R;
import com.gardaza.lotterylist.Lottery;
import com.gardaza.lotterylist.LotteryLab;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.Settings;
import com.gardaza.others.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public abstract class BaseChartActivity2 extends BaseChartActivity
{
    public static final double[] PROBABILITY_LIST =
    { 2.0, 13.5, 72.0, 7.2, 216.0, 36.0, 555.0, 333.0, 167.0, 526.0 };
    protected int mPeriod;
    /**
     * End of the current period in seconds since midnight, set by setLottery and compared in
     * showLeftTime.
     */
    protected int mEndTime;
    protected TextView mTextName;
    protected TextView mTextTime;
    protected ArrayList<Lottery> mLotteyList;
    protected ArrayList<Integer> mLotteryIdList;
    /**
     * Pads to two digits, e.g. 5 becomes "05".
     */
    protected DecimalFormat mDecimalFormat = new DecimalFormat("00");
    protected int mLotteryListPosition;
    protected Boolean mNeedShowHB = false;
    protected Receiver mReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mLotteyList = LotteryLab.get(mContext).getLotterys();
        mLotteryIdList = LotteryLab.get(mContext).getLotteryIds();
        
        mTextTime = (TextView) findViewById(R.id.time);
        
        mReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SocketService.ACTION_SOCKET_STATE);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy()
    {
        // Must run before super.onDestroy, because the base kills the process there and nothing
        // after it would execute.
        if (mReceiver != null)
        {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    public void showLeftTime()
    {
        long currentMillisecond = new Date().getTime();

        // Removing the offset gives server time; mTime then splits it into hour, minute and second
        // in the device time zone.
        mTime.set(currentMillisecond - Settings.sTimeDifference);
        // 将时间转化为秒，包括时、分、秒
        int currentTimeSecond = mTime.hour * 60 * 60 + mTime.minute * 60 + mTime.second;

        // 离理论计算结束时间差
        int n = mEndTime - currentTimeSecond;
        // 计算小时
        int h = n / 3600;
        // 时针多出的分钟
        int m = (n - h * 3600) / 60;
        // 分钟多出的秒钟
        int s = n - h * 3600 - m * 60;
        // Example: mEndTime 36000 and current 35000 give n=1000, h=0, m=16, s=40, so the last
        // branch shows minutes and seconds with its final five characters highlighted.
        if (n < 0)
        {
            mTextTime.setText("正在等待开奖结果...");
        }
        else if (h > 0)
        {
            String t = "距第 " + mPeriod + " 期开奖剩： " + mDecimalFormat.format(h) + "小时";
            // The highlighted span is the last four characters, the two-digit hour and its unit.
            mTextTime.setText(TextUtil.changeTextColor(t, t.length() - 4, t.length(), Color.parseColor("#fff600")));
        }
        else
        {
            String t = "销售： " + mDecimalFormat.format(m) + "：" + mDecimalFormat.format(s);
            mTextTime.setText(TextUtil.changeTextColor(t, t.length() - 5, t.length(), Color.parseColor("#fff600")));
        }
    }
    
    public void setLottery(Lottery l, int lotteryListPosition)
    {
        mLotteryListPosition = lotteryListPosition;
        // 返回第几期
        Settings.sPeriodNow = l.getPeriod();

        // 本期期号，到最大期数后从第1期开始
        if (l.getShortPeriod() == Settings.MAX_LOTTERY_COUNT)
        {
            mPeriod = 1;
        }
        else
        {
            mPeriod = l.getShortPeriod() + 1;
        }

        // 本期结束时间 加上（mPeriod-1）*10分钟，即10分钟一期
        mEndTime = Settings.BEGIN_TIME_INT + (mPeriod - 1) * 10 * 60;
        // 显示剩几小时
        showLeftTime();
    }

    // 获得最下面一行的时间段
    public Vector<Lottery> getShowItem()
    {
        // 最后一行的数据，也就是当期期号
        Lottery l = mLotteyList.get(mLotteryListPosition);
        String last = l.getShortPeriodString();

        // Throws NumberFormatException if the short period string is not numeric.
        int lastPeriod = Integer.parseInt(last);
        Vector<Lottery> lotteryVector = new Vector<Lottery>();
        // The window holds the current short period count plus two full cycles of
        // MAX_LOTTERY_COUNT; mLotteryListPosition must be at least that count minus one, or the
        // first get below goes out of range.
        int _maxNum = lastPeriod + Settings.MAX_LOTTERY_COUNT * 2;
        for (int i = mLotteryListPosition - _maxNum + 1; i <= mLotteryListPosition; i++)
        {
            Lottery _tmpLottery = mLotteyList.get(i);
            lotteryVector.add(_tmpLottery);
        }
        return lotteryVector;
    }
    
    /**
     * 收到socket期号更新时调用
     */
    protected abstract void socketUpdateReceived();
    
    /**
     * Registered in onCreate for ACTION_SOCKET_STATE; onReceive runs on the main thread, so it may
     * update mTextTime directly.
     */
    private class Receiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // An update hands the period change to the subclass and a timer tick refreshes the
            // countdown; any other state is ignored. The countdown only advances when this
            // broadcast arrives.
            int n = intent.getExtras().getInt(SocketService.EXTRA_SOCKET_STATE);
            // 5: 期标志改变 
            if (n == SocketService.MSG_SOCKET_UPDATE)
            {
                socketUpdateReceived();
            }
            // 0：当时间改变时
            else if (n == SocketService.MSG_Timer)
            {
                showLeftTime();
            }
        }
    }
}
