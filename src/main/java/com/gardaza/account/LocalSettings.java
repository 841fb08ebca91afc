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
        SharedPreferences mShared = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = mShared.edit();
        localEditor.putString("eLoginDate", "0");
        localEditor.commit();
    }

    // userName userID passWD VipID vipEndDate LoginDate
    public static void setLoginInfo(Context context, String userName, int userID, String passWD, int VipID, String vipEndDate,
            String LoginDate) {
        SharedPreferences mShared = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = mShared.edit();
        localEditor.putString("euserName", userName);
        localEditor.putString("euserID", userID + "");
        localEditor.putString("epassWD", passWD);
        localEditor.putString("eVipID", VipID + "");
        localEditor.putString("evipEndDate", vipEndDate);
        localEditor.putString("eLoginDate", LoginDate);
        localEditor.commit();
    }

    public static Vector<String> getLoginInfo(Context context) {
        Vector<String> _vt = new Vector<String>();
        // userName userID passWD VipID vipEndDate LoginDate
        SharedPreferences mSharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        _vt.add(mSharedPreferences.getString("euserName", ""));
        _vt.add(mSharedPreferences.getString("euserID", ""));
        _vt.add(mSharedPreferences.getString("epassWD", ""));
        _vt.add(mSharedPreferences.getString("eVipID", ""));
        _vt.add(mSharedPreferences.getString("evipEndDate", ""));
        _vt.add(mSharedPreferences.getString("eLoginDate", ""));
        return _vt;
    }

    // 每天最多可以更新一次
    public static Boolean checkCanGetNow(Context context) {
        Boolean _canReturn = false;
        SimpleDateFormat _format = new SimpleDateFormat("yyMMdd", Locale.getDefault());
        Date _date = new Date();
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
        int _lastChangedDate = _sharedPreferences.getInt("checkCanUpdate", 0);
        if (_nowDate != _lastChangedDate) {
            _editor.putInt("checkCanUpdate", _nowDate);
            _canReturn = true;
            _editor.commit();
        }
        return _canReturn;
    }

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
