/*
 * Holds the drawing settings for one lottery number cell as public, mutable fields, with no
 * behaviour of its own. The three constructors all set the same six core values. The longer two
 * also set the extra width, and the longest also sets the line colour; otherwise these stay at 0
 * and Color.BLUE.
 */
package com.gardaza.others;

import android.graphics.Color;

/**
 * 选号对象 (包括子球的计次数，已计次数，中奖号，红色区域数，子球中奖号坐标大小)
 *
 * */
public class LotteryNumObj {
    public int m_pNum;  	//子球的计次数
    public int m_cNum;              //已计次数
    public int m_nNum;              //中奖号
    public int m_cr;                //红色区域数
    /**
     * Starts at 1 and no constructor sets it, so callers change it directly.
     */
    public int m_times = 1;         //倍数
    public int m_cellNum;    //子球中奖号坐标大小
    public int m_txtSize;
    public float m_addWith = 0;
    public int m_lineColor = Color.BLUE;

    /**
     * The size argument comes before cellNum, the reverse of the field order, so callers must pass
     * them in this order.
     */
    public LotteryNumObj(int pNum, int cNum, int nNum, int cr, int size, int cellNum) {
        this.m_pNum = pNum;
        this.m_cNum = cNum;
        this.m_nNum = nNum;
        this.m_cr = cr;
        this.m_cellNum = cellNum;
        this.m_txtSize = size;
    }
    public LotteryNumObj(int pNum, int cNum, int nNum, int cr, int size, int cellNum, float addWidth) {
        this.m_pNum = pNum;
        this.m_cNum = cNum;
        this.m_nNum = nNum;
        this.m_cr = cr;
        this.m_cellNum = cellNum;
        this.m_txtSize = size;
        this.m_addWith = addWidth;
    }
    public LotteryNumObj(int pNum, int cNum, int nNum, int cr, int size, int cellNum, float addWidth, int color) {
        this.m_pNum = pNum;
        this.m_cNum = cNum;
        this.m_nNum = nNum;
        this.m_cr = cr;
        this.m_cellNum = cellNum;
        this.m_txtSize = size;
        this.m_addWith = addWidth;
        this.m_lineColor = color;
    }
}
