/*
 * Holds the style and flag settings that the views in this package read through mLotteryModel:
 * colours for header, text, lines, splits, bottom bar and miss counts, and switches for bold text,
 * grid backgrounds, dashed lines and dividers. Every field gets a default at its declaration. The
 * no-argument constructor keeps all of them, while the ten-argument one overwrites ten and leaves
 * the rest at their defaults. Each setting has a getter and setter with no checks, and every field
 * except mNeedShowGrid is also public, so callers may set values either way.
 */
package com.gardaza.LotteryObj;

import android.graphics.Color;

public class LotteryModel
{
	/**
	 * Null by default; only the ten-argument constructor or setmModelType assigns it.
	 */
	public LotteryModelTypeEnum mModelType;
	
	public int mBlackGroundColor = 0;//表头和表尾的背景色
	
	public int mTextColor = Color.BLACK;//文字颜色
	
	public int mTextBgColor = 0;//文字背景颜色
	
	
	
	public int mSplitColor = 0;//分割线颜色 
	
	/**
	 * Default 50; the ten-argument constructor replaces it with HeadHeight.
	 */
	public int mHeadHeight = 50;//表头表尾高度
	

	public int mHeadTextColor = Color.BLACK;//头和尾文字的颜色
	
	public int mLineColor = Color.BLACK;//走势图 线的颜色
	
	public int mButtomColor = Color.WHITE;//表尾的颜色，包括按钮
	
	public Boolean mNeedShowLine = false;//是否需要显示虚线
	
	public Boolean mNeedSpilt = true;//是否需要画中间的竖线
	
	public int mHeadBgColor = 0;//背景颜色

	public Boolean mNeedChangeTypeface = false;//是否需要更换字体
	
	public int mNoSameTxtColor=Color.BLACK;//不同
	/**
	 * The two-same and three-same text and background colours equal the literals
	 * LotteryNumForm.showNo parses itself, so changing them here does not recolour that view.
	 */
	public int mDoubleSameTxtColor=Color.parseColor("#b40100");
	public int mThreeSameTxtColor=Color.parseColor("#3e659c");
	public int mNoSameTxtBgColor=Color.parseColor("#0e6433");
	public int mDoubleSameTxtBgColor=Color.parseColor("#b40100");
	public int mThreeSameTxtBgColor=Color.parseColor("#3e659c");
	
	/**
	 * Read by showMissList in both column views as the miss-count text colour.
	 */
	public int mMissTxtColor=Color.parseColor("#848484");
	
	//显示的背景色 需要黑白的框
	
	boolean mNeedShowGrid=false;//是否显示 底层框
	
	/**
	 * Boolean wrappers can hold null; LotteryFirstNumSpread.showNo tests getmNeedBold directly in
	 * an if, which unboxes it and throws NullPointerException on null.
	 */
	public Boolean mNeedBold=true;//是否加粗
	
	public int mPresetBgColor=Color.parseColor("#d7eef6");//选中的cellbg颜色
	
	/**
	 * Transparent by default, so the inner divider shows nothing even while mNeedButtomInsideSpilt
	 * is true.
	 */
	public int mButtomInsideSpiltColor=Color.TRANSPARENT;//下面按钮中间的竖分割线
	
	public int mButtomExternalSpiltColor=Color.BLACK;//下面按钮的外框
	
	public Boolean mNeedButtomInsideSpilt=true;//是否需要内部分割
	
	public Boolean mNeedButtomExternalSpiltLandscape=true;//横屏状态下 是否需要外框
	
	public Boolean mNeedButtomExternalSpiltPortrait=true;//竖屏状态下 是否需要外框
	
	public Boolean mNeedShowMissInfo = false;//是否显示错漏
	
	/**
	 * Leaves every field at its declared default, mModelType included as null.
	 */
	public LotteryModel()
	{
		
	}
	
	public Boolean getmNeedChangeTypeface() {
		return mNeedChangeTypeface;
	}

	public void setmNeedChangeTypeface(Boolean mNeedChangeTypeface) {
		this.mNeedChangeTypeface = mNeedChangeTypeface;
	}


	/**
	 * Primitive, so unlike the Boolean flags it cannot be null; when true,
	 * LotteryFirstNumSpread.showNo paints the matching cell with a background colour and white
	 * text.
	 */
	public boolean getmNeedShowGrid() {
		return mNeedShowGrid;
	}

	/**
	 * No other member here changes this flag, and the ten-argument constructor leaves it false.
	 */
	public void setmNeedShowGrid(boolean mNeedShowGrid) {
		this.mNeedShowGrid = mNeedShowGrid;
	}

	public int getmMissTxtColor() {
		return mMissTxtColor;
	}

	public void setmMissTxtColor(int mMissTxtColor) {
		this.mMissTxtColor = mMissTxtColor;
	}

	public Boolean getmNeedBold() {
		return mNeedBold;
	}

	public void setmNeedBold(Boolean mNeedBold) {
		this.mNeedBold = mNeedBold;
	}

	public int getmPresetBgColor() {
		return mPresetBgColor;
	}

	public void setmPresetBgColor(int mPresetBgColor) {
		this.mPresetBgColor = mPresetBgColor;
	}
	public int getmButtomColor() {
		return mButtomColor;
	}

	public void setmButtomColor(int mButtomColor) {
		this.mButtomColor = mButtomColor;
	}

	public int getmButtomInsideSpiltColor() {
		return mButtomInsideSpiltColor;
	}

	public void setmButtomInsideSpiltColor(int mButtomInsideSpiltColor) {
		this.mButtomInsideSpiltColor = mButtomInsideSpiltColor;
	}

	public int getmButtomExternalSpiltColor() {
		return mButtomExternalSpiltColor;
	}

	public void setmButtomExternalSpiltColor(int mButtomExternalSpiltColor) {
		this.mButtomExternalSpiltColor = mButtomExternalSpiltColor;
	}

	public Boolean getmNeedButtomInsideSpilt() {
		return mNeedButtomInsideSpilt;
	}

	public void setmNeedButtomInsideSpilt(Boolean mNeedButtomInsideSpilt) {
		this.mNeedButtomInsideSpilt = mNeedButtomInsideSpilt;
	}
	public Boolean getmNeedButtomExternalSpiltLandscape() {
		return mNeedButtomExternalSpiltLandscape;
	}

	public void setmNeedButtomExternalSpiltLandscape(
			Boolean mNeedButtomExternalSpiltLandscape) {
		this.mNeedButtomExternalSpiltLandscape = mNeedButtomExternalSpiltLandscape;
	}

	public Boolean getmNeedButtomExternalSpiltPortrait() {
		return mNeedButtomExternalSpiltPortrait;
	}

	public void setmNeedButtomExternalSpiltPortrait(
			Boolean mNeedButtomExternalSpiltPortrait) {
		this.mNeedButtomExternalSpiltPortrait = mNeedButtomExternalSpiltPortrait;
	}

	public int getmHeadBgColor() {
		return mHeadBgColor;
	}

	public void setmHeadBgColor(int mHeadBgColor) {
		this.mHeadBgColor = mHeadBgColor;
	}

	

	/**
	 * Used by LotteryNumForm.getLayoutHead for its title and its three column labels; neither
	 * constructor sets it.
	 */
	public int getmHeadTextColor() {
		return mHeadTextColor;
	}




	public void setmHeadTextColor(int mHeadTextColor) {
		this.mHeadTextColor = mHeadTextColor;
	}




	public int getmLineColor() {
		return mLineColor;
	}




	public void setmLineColor(int mLineColor) {
		this.mLineColor = mLineColor;
	}




	public LotteryModelTypeEnum getmModelType() {
		return mModelType;
	}

	public void setmModelType(LotteryModelTypeEnum mModelType) {
		this.mModelType = mModelType;
	}

	public int getmBlackGroundColor() {
		return mBlackGroundColor;
	}

	public void setmBlackGroundColor(int mBlackGroundColor) {
		this.mBlackGroundColor = mBlackGroundColor;
	}

	public int getmTextColor() {
		return mTextColor;
	}

	public void setmTextColor(int mTextColor) {
		this.mTextColor = mTextColor;
	}

	public int getmTextBgColor() {
		return mTextBgColor;
	}

	public void setmTextBgColor(int mTextBgColor) {
		this.mTextBgColor = mTextBgColor;
	}

	public int getmSplitColor() {
		return mSplitColor;
	}

	public void setmSplitColor(int mSplitColor) {
		this.mSplitColor = mSplitColor;
	}

	public Boolean getmNeedShowLine() {
		return mNeedShowLine;
	}

	public void setmNeedShowLine(Boolean mNeedShowLine) {
		this.mNeedShowLine = mNeedShowLine;
	}

	public Boolean getmNeedSpilt() {
		return mNeedSpilt;
	}

	public void setmNeedSpilt(Boolean mNeedSpilt) {
		this.mNeedSpilt = mNeedSpilt;
	}

	public Boolean getmNeedShowMissInfo() {
		return mNeedShowMissInfo;
	}

	public void setmNeedShowMissInfo(Boolean mNeedShowMissInfo) {
		this.mNeedShowMissInfo = mNeedShowMissInfo;
	}
	
	/**
	 * Sets mode, header background and height, text and text background colours, dashed-line flag
	 * and colour, split flag and colour, and miss-info flag; fields such as mHeadTextColor,
	 * mHeadBgColor, the bottom-bar settings, bold, grid and the same-count colours keep their
	 * defaults.
	 */
	public LotteryModel(LotteryModelTypeEnum ModelType,int headBlackGroundColor,int HeadHeight,
			int TextColor,int TextBgColor,Boolean NeedShowLine,int LineColor,Boolean NeedSpilt,
			int SplitColor,Boolean NeedShowMissInfo)
	{
		mModelType = ModelType;
		// Stored in mBlackGroundColor, not mHeadBgColor, which stays 0.
		mBlackGroundColor = headBlackGroundColor;
		mTextColor = TextColor;
		mTextBgColor = TextBgColor;
		mSplitColor = SplitColor;
		mHeadHeight = HeadHeight;
		mLineColor = LineColor;
		mNeedShowLine = NeedShowLine;
		mNeedSpilt = NeedSpilt;
		mNeedShowMissInfo = NeedShowMissInfo;
	}

	public int getmHeadHeight()
	{
		return mHeadHeight;
	}

	public void setmHeadHeight(int mHeadHeight) {
		this.mHeadHeight = mHeadHeight;
	}

	public int getmNoSameTxtColor() {
		return mNoSameTxtColor;
	}

	public void setmNoSameTxtColor(int mNoSameTxtColor) {
		this.mNoSameTxtColor = mNoSameTxtColor;
	}

	public int getmDoubleSameTxtColor() {
		return mDoubleSameTxtColor;
	}

	public void setmDoubleSameTxtColor(int mDoubleSameTxtColor) {
		this.mDoubleSameTxtColor = mDoubleSameTxtColor;
	}

	public int getmThreeSameTxtColor() {
		return mThreeSameTxtColor;
	}

	public void setmThreeSameTxtColor(int mThreeSameTxtColor) {
		this.mThreeSameTxtColor = mThreeSameTxtColor;
	}

	public int getmNoSameTxtBgColor() {
		return mNoSameTxtBgColor;
	}

	public void setmNoSameTxtBgColor(int mNoSameTxtBgColor) {
		this.mNoSameTxtBgColor = mNoSameTxtBgColor;
	}

	public int getmDoubleSameTxtBgColor() {
		return mDoubleSameTxtBgColor;
	}

	public void setmDoubleSameTxtBgColor(int mDoubleSameTxtBgColor) {
		this.mDoubleSameTxtBgColor = mDoubleSameTxtBgColor;
	}

	public int getmThreeSameTxtBgColor() {
		return mThreeSameTxtBgColor;
	}

	public void setmThreeSameTxtBgColor(int mThreeSameTxtBgColor) {
		this.mThreeSameTxtBgColor = mThreeSameTxtBgColor;
	}

	
	
}
