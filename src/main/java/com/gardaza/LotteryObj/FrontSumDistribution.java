/*
 * Plots the front-area sum (getSum) of each draw as a spread chart through BaseNumSpread, which
 * receives the title and layout figures. getTreeNum puts the current, previous and next draw's
 * sums into slots 1, 0 and 2. It leaves slot 0 or 2 untouched when pos is at the first or last
 * position on the page.
 */
package com.gardaza.LotteryObj;

import android.content.Context;

import com.gardaza.lotterylist.Lottery;

import java.util.ArrayList;

public class FrontSumDistribution extends BaseNumSpread {
    public FrontSumDistribution(Context ct,Boolean needSplit,int splintColor) {
        super(ct,needSplit,splintColor,19,19,3,"前区和值分布");
    }

    @Override
    public int getSpreadNum(Lottery l) {
        return l.getSum();
    }

    @Override
    public void getTreeNum(ArrayList<Lottery> lotteries, int lotteryId, int maxCt, int[] _numList,int pos) {
        _numList[1] = lotteries.get(lotteryId).getSum();
        if (pos > 0) {
            _numList[0] = lotteries.get(lotteryId - 1 ).getSum();
        }
        if (pos < maxCt-1) {
            _numList[2] = lotteries.get(lotteryId + 1 ).getSum();
        }
    }
}
