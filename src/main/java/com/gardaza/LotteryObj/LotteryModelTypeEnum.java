/*
 * Lists the display modes a LotteryModel can carry in mModelType, split into two groups by the doc
 * markers; two constants share names with classes here.
 */
package com.gardaza.LotteryObj;

public enum LotteryModelTypeEnum {
	/**
	 * 使用的模式
	 */
	ePeriod,
	eFrontBackAreaDistribution,
	eFrontAreaDistribution,
	eFrontSumDistribution,
	tLotteryBigNumSpread,
	tLotteryOddNumSpread,
	tLotterySumTailSpread,
	eFrontAreaSpan,
	
	
	/**
	 * 尾段显示
	 */
	tLotteryNumForm,
	tLotteryFirstNumSpread,
	tLotterySencodNumSpread,
	tLotteryThirdNumSpread,
	tLotterySum,
	tLotterySpan,
	tLotteryOdd,
	tLotterySum012,
	
	tLotteryBackSpread,
	tLotteryBackForm,
}
