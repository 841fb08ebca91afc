/*
 * Acts as LotteryFirstNumSpread with _nowNum set to 1 after the parent constructor.
 */
package com.gardaza.LotteryObj;

import android.content.Context;

public class LotterySecondNumSpread extends LotteryFirstNumSpread 
{
	public LotterySecondNumSpread(Context ct,Boolean needSplit,int splitColor) 
	{
		super(ct,needSplit,splitColor);		
		_nowNum=1;		
	}
}
