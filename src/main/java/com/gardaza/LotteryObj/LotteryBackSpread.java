/*
 * Plots the back-area number (getN(3)) of each draw as a spread chart through BaseNumSpread, which
 * receives the title and layout figures. getTreeNum puts the current, previous and next draw's
 * back numbers into slots 1, 0 and 2. It leaves slot 0 or 2 untouched when pos is at the first or
 * last position on the page.
 */
package com.gardaza.LotteryObj;

import android.content.Context;

import com.gardaza.lotterylist.Lottery;

import java.util.ArrayList;

public class LotteryBackSpread extends BaseNumSpread {
    public LotteryBackSpread(Context ct,Boolean needSplit,int splintColor) {
        super(ct,needSplit,splintColor,12,12,1,"后区走势");
    }

    @Override
    public int getSpreadNum(Lottery l) {
        return l.getN(3);
    }

    @Override
    public void getTreeNum(ArrayList<Lottery> lotteries, int lotteryId, int maxCt, int[] _numList,int pos) {
        _numList[1] = lotteries.get(lotteryId).getN(3);
        if (pos > 0) {
            _numList[0] = lotteries.get(lotteryId - 1).getN(3);
        }
        if (pos < maxCt-1) {
            _numList[2] = lotteries.get(lotteryId + 1 ).getN(3);
        }
    }

}
