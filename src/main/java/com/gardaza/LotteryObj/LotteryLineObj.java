package com.gardaza.LotteryObj;

//彩种中 用来画线的值
public class LotteryLineObj 
{
	/**
	 * Public fields with no accessors; callers read and write them directly.
	 */
	public int mPnum;//上一个值  
	public int cNum;//当前值  
	public int nNum;//下个值 
}
