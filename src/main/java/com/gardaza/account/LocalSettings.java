/*
 * Keeps login data and once-per-day flags in the private "data" preferences file, and a username
 * and password pair through AndroidTools under "login". The login record is six strings written
 * together by setLoginInfo and returned by getLoginInfo in a fixed order. AllInterface.login reads
 * them by position, so that order must not change. Each day gate compares today's yyMMdd stamp
 * with the last one recorded and updates it on the first call of each day.
 */
package com.gardaza.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardaza.others.AndroidTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class LocalSettings {
    // 重置登录
    public static void ResetLoginDate(Context context) {
        // Writing "0" makes the stored day differ from any yyMMdd stamp, so the next
        // AllInterface.login call goes to the server.
        SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("eLoginDate", "0");
        editor.commit();
    }

    // userName userID passWD VipID vipEndDate LoginDate
    public static void setLoginInfo(Context context, String userName, int userID, String passWD, int VipID, String vipEndDate,
            String LoginDate) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("euserName", userName);
        editor.putString("euserID", userID + "");
        editor.putString("epassWD", passWD);
        editor.putString("eVipID", VipID + "");
        editor.putString("evipEndDate", vipEndDate);
        editor.putString("eLoginDate", LoginDate);
        editor.commit();
    }

    /**
     * Always returns six entries, from index 0 userName to index 5 LoginDate, with "" for any
     * missing key.
     */
    public static Vector<String> getLoginInfo(Context context) {
        Vector<String> _vt = new Vector<String>();
        // userName userID passWD VipID vipEndDate LoginDate
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        _vt.add(sharedPreferences.getString("euserName", ""));
        _vt.add(sharedPreferences.getString("euserID", ""));
        _vt.add(sharedPreferences.getString("epassWD", ""));
        _vt.add(sharedPreferences.getString("eVipID", ""));
        _vt.add(sharedPreferences.getString("evipEndDate", ""));
        _vt.add(sharedPreferences.getString("eLoginDate", ""));
        return _vt;
    }

    // 每天最多可以更新一次
    public static Boolean checkCanGetNow(Context context) {
        Boolean _canReturn = false;
        SimpleDateFormat _format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        Date _date = new Date();
        // The stamp is the yyMMdd text parsed as an int. The default of 0 never equals a real
        // stamp, so the very first call returns true. A call that returns true uses up that day's
        // allowance, because the new stamp is committed first.
        int _nowDate = Integer.parseInt(_format.format(_date));
        SharedPreferences _sharedPreferences = context
                .getSharedPreferences("data",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor _editor = context
                .getSharedPreferences("data",
                        Context.MODE_PRIVATE).edit();
        int _lastChangedDate = _sharedPreferences.getInt("Local_LastGetNow", 0);
        if (_nowDate != _lastChangedDate) {
            _editor.putInt("Local_LastGetNow", _nowDate);
            _canReturn = true;
            _editor.commit();
        }
        return _canReturn;
    }

    public static Boolean checkCanUpdate(Context context) {
        Boolean _canReturn = false;
        SimpleDateFormat _format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        Date _date = new Date();
        int _nowDate = Integer.parseInt(_format.format(_date));
        SharedPreferences _sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor _editor = context
                .getSharedPreferences("data",
                        Context.MODE_PRIVATE).edit();
        // Uses its own key, so this gate and checkCanGetNow are each allowed once per day
        // independently.
        int _lastChangedDate = _sharedPreferences.getInt("checkCanUpdate", 0);
        if (_nowDate != _lastChangedDate) {
            _editor.putInt("checkCanUpdate", _nowDate);
            _canReturn = true;
            _editor.commit();
        }
        return _canReturn;
    }

    /**
     * Uses the same keys that ForgetPassWordActivity writes after a reset and that
     * getLoginUserName and getLoginUserPassWD read.
     */
    public static void saveUserNameAndPassWD(Context context, String userName, String passwd) {
        AndroidTools.setSharedPreferences(context, "login", "username", userName);
        AndroidTools.setSharedPreferences(context, "login", "password", passwd);
    }

    public static String getLoginUserName(Context context) {
        return AndroidTools.getSharedPreferences(context, "login", "username");
    }

    public static String getLoginUserPassWD(Context context) {
        return AndroidTools.getSharedPreferences(context, "login", "password");
    }
}
