/*
 * Static helpers that call the lottery web service on background threads and report back through a
 * Handler the caller supplies, using the integer codes declared below as Message.what.
 * checkDateTime measures the clock offset against the server. login either reuses the credentials
 * cached today by LocalSettings or posts them to the server, and in both cases fills the shared
 * static fields in Settings before signalling success. getTime loads the timing values for the
 * current lottery into Settings. Network work never runs on the caller's thread; only the
 * cached-login path posts its reply directly.
 */
package com.gardaza.account;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.gardaza.lotterylist.HttpConnection;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONObject;

public class AllInterface {
    /**
     * Message codes sent as msg.what. obj is null in every message here except iMSG_CHECK_TIME,
     * which carries the clock offset as an Integer.
     */
    public static final int iLoginOk = 10001; // 登录成功
    public static final int iLoginErr = 10002; // 登录失败
    public static final int iLoginOtherErr = 10003; // 登录过程中出现的其它失败的原因（如网络问题等）
    public static final int iMSG_CHECK_TIME = 10004; // 检测时间
    public static final int iLoginErrWithNoScroe = 10005;
    public static final int iGetSerTmOk = 10006; // 得到服务器时间成功
    public static final int iGetSerTmErr = 10007; // 得到服务器时间失败
    public static final int iGetAllConfigOk = 10008; // 得到所有配置成功

    /**
     * Acts only when Settings.checkCanGetNow allows it; otherwise nothing is posted, so callers
     * must not wait for a reply. The offset is local time minus server time in whole seconds: a
     * local clock 90 s ahead gives 90, and one behind gives a negative number.
     */
    public static void checkDateTime(final Handler handler, final Activity act) {
        if (Settings.checkCanGetNow(act)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnection httpConnection = new HttpConnection();
                    String urlSpec = "/GetNow";
                    String s = httpConnection.getUrl("http://a.lottery.example/LotteryService.asmx" + urlSpec, "UTF-8");

                    Date nRet = Common1.getXmlDateResult(s, new Date());
                    // 本地时间与服务器时间之差（秒）
                    int ts = (int) ((new Date().getTime() - nRet.getTime()) / 1000);
                    handler.obtainMessage(iMSG_CHECK_TIME, ts).sendToTarget();
                }
            }).start();
        }
    }

    // 自动登录
    public static void login(final Handler handler, final String userName, final String PassWD,
            final Activity act,
            final Context ct,
            Boolean needLogin) {
        // Cached record from LocalSettings.getLoginInfo, read by position: 1 userID, 3 VipID, 4
        // vipEndDate, 5 the yyMMdd day of the last server login. Each entry is "" when nothing was
        // saved.
        Vector<String> _vt = LocalSettings.getLoginInfo(ct);
        // _nowDate is computed once here and captured by payRunnable, so the day saved after a
        // server login is the day the call started, not the day the reply arrived.
        SimpleDateFormat _format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        Date _date = new Date();
        String _nowDate = _format.format(_date);
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                HttpConnection httpConnection = new HttpConnection();
                String urlSpec = "/StationLogin_v3";
                String params = "mobile=" + userName + "&password=" + URLEncoder.encode(PassWD) + "&deviceId=" + Common1.getDeviceId(ct)
                        + "&lotteryId=" + Settings.get().getLotteryType() + "&UID=" + Settings.get().getUID() + "&model=" + Build.MODEL
                        + "&osVersion=" + Build.VERSION.RELEASE + "&appVersion=" + Common1.getVerion(ct);

                String s = httpConnection.getUrl("https://a.lottery.example/LotteryService.asmx" + urlSpec, params, "UTF-8");
                String ret = Common1.getXmlStringResult(s, "");
                // The reply must be exactly userId,VIP,endTime; for example "57,2,X" gives userId
                // 57, VIP 2 and END_TIME "X". Any other field count, including an empty reply that
                // splits into one field, is reported as iLoginOtherErr and not as a credential
                // failure.
                String[] list = ret.split(",");
                if (list.length != 3) {
                    handler.obtainMessage(iLoginOtherErr, null).sendToTarget();
                } else {
                    int userId = Integer.parseInt(list[0]);
                    int VIP = Integer.parseInt(list[1]);
                    String END_TIME = list[2];
                    // A userId of zero or below maps to iLoginErr, and nothing is written to
                    // Settings or to the local cache.
                    if (userId <= 0) {
                        handler.obtainMessage(iLoginErr, null).sendToTarget();
                    } else {
                        // These static fields are assigned before iLoginOk is posted, so the
                        // handler already sees the logged-in user.
                        Settings.LOGIN = 1;
                        Settings.sUserId = userId;
                        Settings.VIP = VIP;
                        Settings.END_TIME = END_TIME;
                        Settings.mSocketUserID = userId;

                        new HttpConnection();
                        handler.obtainMessage(iLoginOk, null).sendToTarget();

                        // Saved after the success message is posted, so the handler may run before
                        // the cache is written. The stored day lets later calls on the same day
                        // skip the server.
                        LocalSettings.setLoginInfo(ct, userName, userId, PassWD, VIP, END_TIME, _nowDate);
                    }
                }
            }
        };
        // 当天已登录过且无需重新登录时，直接使用本地保存的登录信息
        if (_nowDate.equals(_vt.get(5)) && !needLogin) {
            // Restores the same Settings fields as a server login, but from the cache and on the
            // caller's thread, so iLoginOk is queued before login returns.
            Settings.sUserId = Integer.parseInt(_vt.get(1));
            Settings.mSocketUserID = Settings.sUserId;
            Settings.VIP = Integer.parseInt(_vt.get(3));
            Settings.END_TIME = _vt.get(4);
            Settings.LOGIN = 1;
            handler.obtainMessage(iLoginOk, null).sendToTarget();
        } else {
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Fetches the JSON for the current lottery type, copies PeriodCount, BeginTime, EndTime and
     * AddMilliseconds into Settings, then posts iGetSerTmOk or iGetSerTmErr.
     */
    public static void getTime(final Handler handler) {
        Thread thread = new Thread() {
            public void run() {
                boolean isGetOK = true;
                HttpConnection httpConnection = new HttpConnection();
                String s = httpConnection.getUrl("http://b.lottery.example/info/" + Settings.get().getLotteryType() + ".json");
                int _retryTm = 0;
                // 获取失败时每5秒重试一次，最多重试5次
                while (s == null || s.equals("")) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Because of the pre-increment there are five refetches, each after a 5-second
                    // wait. The sixth wait ends the loop, so an unreachable server is given up
                    // after six attempts and about 30 seconds.
                    if (++_retryTm > 5) {
                        isGetOK = false;
                        break;
                    }
                    s = httpConnection.getUrl("http://b.lottery.example/info/" + Settings.get().getLotteryType() + ".json");
                }
                // After the retries run out, s is null or empty, the JSONObject constructor throws
                // and the catch keeps isGetOK false. A missing or non-integer key also ends up
                // here, possibly after some Settings fields were already assigned.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    Settings.MAX_LOTTERY_COUNT = jsonObject.getInt("PeriodCount");
                    Settings.BEGIN_TIME_INT = jsonObject.getInt("BeginTime");
                    Settings.END_TIME_INT = jsonObject.getInt("EndTime");
                    // Milliseconds become seconds as a float; for example 1500 becomes 1.5.
                    Settings.DELAY = jsonObject.getInt("AddMilliseconds") / 1000f;
                } catch (Exception e) {
                    isGetOK = false;
                }
                if (isGetOK)
                    handler.obtainMessage(iGetSerTmOk, null).sendToTarget();
                else {
                    handler.obtainMessage(iGetSerTmErr, null).sendToTarget();
                }

            }
        };
        thread.start();
    }
}
