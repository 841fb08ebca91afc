/*
 * Writes a debug log line only when Settings.DEBUG is true.
 */
package com.gardaza.others;

import android.util.Log;

public class MyLog {
    public static void showLog(String tag, String content)
    {
        if(Settings.DEBUG){
            Log.d(tag, content);
        }
    }
}
