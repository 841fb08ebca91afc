/*
 * Provides the shared base for chart screens. onCreate inflates the subclass layout, measures the
 * screen, adds the activity to a static list, starts a background fetch of the server clock, binds
 * SocketService and runs the update check once per process. onResume reports the page to
 * analytics, applies the stored orientation to the view container, reads the showBall preference
 * and then calls refreshListViewNew for subclasses. Destroying any instance unbinds and stops the
 * service, finishes every other listed activity and kills the process.
 */
package com.gardaza.chart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;

import com.gardaza.J7.R;
import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.lotterylist.SocketService;
import com.gardaza.others.AndroidTools;
import com.gardaza.others.MyApplication;
import com.gardaza.others.Settings;
import com.gardaza.others.Update;
import com.gardaza.tabhost.NewMenu;
import com.gardaza.utils.Common1;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Vector;

public abstract class BaseChartActivity extends FragmentActivity
{
    /**
     * Each instance is added in onCreate and never removed here; onDestroy walks it to finish all
     * other instances.
     */
    public static Vector<Activity> sActivityVector = new Vector<Activity>();
    /**
     * Re-read from the showBall preference on every resume, so subclasses see the current value
     * inside refreshListViewNew.
     */
    public Boolean mNeedShowBall = false;
    protected Context mContext;
    protected int mScreenHeight;
    protected int mScreenWidth;
    protected Time mTime = new Time();
    /**
     * Counts back presses within a 1500 ms window; a delayed runnable in onKeyDown resets it to 0.
     */
    private int mBackKeyPressTimes = 0;
    private LinearLayout mViewLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come before findViewById below; the subclass layout needs a
        // LinearLayout with id view, or mViewLayout is null and setRotation fails.
        setContentView(getLayoutId());
        mContext = BaseChartActivity.this;
        Point point = AndroidTools.getPoint(mContext);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        mViewLayout = (LinearLayout) findViewById(R.id.view);
        sActivityVector.add(this);
        // Runs asynchronously, so Settings.sTimeDifference keeps its previous value until the
        // thread finishes.
        setTimeDifference();
        Settings.get().setStartState(2, mContext);
        Intent i = new Intent(mContext, SocketService.class);
        bindService(i, mServiceConnection, BIND_AUTO_CREATE);

        // Settings.sIsChecked is static, so only the first chart screen created in a process runs
        // the check.
        if (!Settings.sIsChecked)
        {
            Update update = new Update();
            update.checkUpdate(this, BaseChartActivity.this, true);
            Settings.sIsChecked = true;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getUmengActivityName());

        // 旋转方式
        setRotation();

        // 显示主界面号码球
        if (AndroidTools.getSharedPreferences(mContext, "config", "showBall").equals("true"))
        {
            mNeedShowBall = true;
        }
        else
        {
            mNeedShowBall = false;
        }
        refreshListViewNew();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(getUmengActivityName());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // mSocketBinder is only set once onServiceConnected fires; if the activity is destroyed
        // before that, the service is neither unbound nor stopped here.
        if (mSocketBinder != null)
        {
            unbindService(mServiceConnection);
            Intent i = new Intent(BaseChartActivity.this, SocketService.class);
            stopService(i);
        }
        for (int i = 0; i < sActivityVector.size(); i++)
        {
            if (sActivityVector.get(i) != BaseChartActivity.this)
                sActivityVector.get(i).finish();
        }
        // Ending the whole process means leaving any chart screen exits the app instead of
        // returning to an earlier activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void setRotation()
    {
        // Landscape is drawn by rotating the container inside a portrait window: width and height
        // are swapped and the view is shifted down by half their difference to stay centred, e.g.
        // a 1080x1920 screen gives a 1920x1080 view shifted 420 px.
        if (AndroidTools.getSharedPreferences(mContext, "config", "Orientation").equals("landscape"))
        {
            String rotateAngle = AndroidTools.getSharedPreferences(mContext, "config", "landscape");
            // Any other stored angle, including an empty value, rotates by 270 degrees.
            if ("90".equals(rotateAngle))
            {
                mViewLayout.setRotation(90f);
            }
            else
            {
                mViewLayout.setRotation(270f);
            }
            LinearLayout.LayoutParams frame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            frame.gravity = android.view.Gravity.CENTER;
            frame.width = mScreenHeight;
            frame.height = mScreenWidth;
            mViewLayout.setLayoutParams(frame);
            mViewLayout.setTranslationY((mScreenHeight - mScreenWidth) / 2);
        }
        else
        {
            // All three properties are reset so that switching back from landscape on a later
            // resume undoes rotation, size and offset.
            mViewLayout.setRotation(0);
            LinearLayout.LayoutParams frame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            frame.gravity = android.view.Gravity.CENTER;
            frame.width = mScreenWidth;
            frame.height = mScreenHeight;
            mViewLayout.setLayoutParams(frame);
            mViewLayout.setTranslationY(0);
        }
    }

    private void setTimeDifference()
    {
        // The HTTP request runs off the main thread, where Android disallows network calls.
        new Thread(new Runnable()
        {
            public void run()
            {
                // 计算本地时间与服务器时间的差值
                HttpConnection httpConnection = new HttpConnection();
                String urlSpec = "/GetNow";
                String s = httpConnection.getUrl("http://api.lottery.example/LotteryService.asmx" + urlSpec, "UTF-8");
                // 将返回的字符串（时间）转化为Date
                Date nRet = Common1.getXmlDateResult(s, new Date());
                long nowTime = new Date().getTime();
                long serverTime = nRet.getTime();
                // A positive difference means the local clock is ahead of the server; showLeftTime
                // subtracts it to recover server time.
                Settings.sTimeDifference = nowTime - serverTime;
            }
        }).start();
    }

    protected abstract int getLayoutId();

    protected abstract String getUmengActivityName();

    /**
     * Called at the end of every onResume; empty unless a subclass overrides it.
     */
    protected void refreshListViewNew()
    {
    }

    private SocketService.SocketBinder mSocketBinder = null;

    private ServiceConnection mServiceConnection = new ServiceConnection()
    {
        public void onServiceDisconnected(ComponentName name)
        {
            mSocketBinder = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service)
        {
            mSocketBinder = (SocketService.SocketBinder) service;
        }
    };

    private void showNewMenu()
    {
        Intent intent = new Intent(mContext, NewMenu.class);
        MyApplication.getInstance().setmActivity(this);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
        // 退出
        case KeyEvent.KEYCODE_BACK:
            // The first press within 1.5 s shows a toast and consumes the key; a second press
            // inside that window falls through to the default back handling.
            mBackKeyPressTimes++;
            if (mBackKeyPressTimes < 2)
            {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        mBackKeyPressTimes = 0;
                    }
                }, 1500);
                AndroidTools.showLongText(mContext, "请连按2次返回退出程序");
                return true;
            }
            break;
        case KeyEvent.KEYCODE_MENU:
            // The menu key opens NewMenu and the event is still passed on to the superclass.
            showNewMenu();
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
