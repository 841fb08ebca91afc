/*
 * Reuses the first-number spread column, with _nowNum set to 2 after the parent constructor runs.
 */
package com.gardaza.LotteryObj;

import android.content.Context;

public class LotteryThirdNumSpread extends LotteryFirstNumSpread {

    public LotteryThirdNumSpread(Context ct, Boolean needSplit, int splitColor) {
        super(ct, needSplit, splitColor);
        _nowNum = 2;
    }
}
