/*
 * Keeps one app-wide holder, reached through a static accessor, that stores the current chart
 * activity for other code to fetch.
 */
package com.gardaza.others;

import android.app.Application;

import com.gardaza.chart.BaseChartActivity;

public class MyApplication extends Application {
    private static MyApplication instance;

    private BaseChartActivity mActivity;

    /**
     * Builds the instance with new on the first call, since nothing else here assigns it; later
     * calls return that same object.
     */
    public static MyApplication getInstance() {
        if (instance == null)
            instance = new MyApplication();
        return instance;
    }

    public BaseChartActivity getmActivity() {
        return mActivity;
    }

    public void setmActivity(BaseChartActivity mActivity) {
        this.mActivity = mActivity;
    }

}
