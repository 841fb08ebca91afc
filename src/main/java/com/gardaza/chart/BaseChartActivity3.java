/*
 * Builds a lottery trend-chart screen whose columns are laid out side by side by weight. On
 * create, each LotteryModel in mLotteryModelVector becomes a LotteryBase column object with a
 * starting weight offset, and the running total becomes the shared cell count. The header, bottom
 * bar and every list row are then assembled from those columns in the same order, with the same
 * weights and separators, so the columns line up vertically. On resume, the row height is
 * recomputed from the screen size and period count, and 500 ms later the list adapter is rebuilt
 * and scrolled to the newest draw. Each row is filled through LotteryAdapter.getView and
 * getListViewItem, which take the draw from mLotteyList by id.
 */
package com.gardaza.chart;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaza.J7.R;
import com.gardaza.LotteryBase.Period;
import com.gardaza.LotteryObj.FrontAreaDistribution;
import com.gardaza.LotteryObj.FrontBackAreaDistribution;
import com.gardaza.LotteryObj.FrontSpan;
import com.gardaza.LotteryObj.FrontSumDistribution;
import com.gardaza.LotteryObj.LotteryBackForm;
import com.gardaza.LotteryObj.LotteryBackSpread;
import com.gardaza.LotteryObj.LotteryBase;
import com.gardaza.LotteryObj.LotteryBigNumSpread;
import com.gardaza.LotteryObj.LotteryFirstNumSpread;
import com.gardaza.LotteryObj.LotteryModel;
import com.gardaza.LotteryObj.LotteryNumForm;
import com.gardaza.LotteryObj.LotteryOdd;
import com.gardaza.LotteryObj.LotteryOddNumSpread;
import com.gardaza.LotteryObj.LotterySecondNumSpread;
import com.gardaza.LotteryObj.LotterySpan;
import com.gardaza.LotteryObj.LotterySum;
import com.gardaza.LotteryObj.LotterySum012;
import com.gardaza.LotteryObj.LotterySumTailSpread;
import com.gardaza.LotteryObj.LotteryThirdNumSpread;
import com.gardaza.lotterylist.Lottery;
import com.gardaza.others.LotteryNumObj;
import com.gardaza.others.Settings;
import com.gardaza.utils.Common1;

import java.util.ArrayList;
import java.util.Vector;

public abstract class BaseChartActivity3 extends BaseChartActivity2 {

    /**
     * Sum of all column weights, accumulated by LotteryMode2LotteryBase; it is also passed to
     * every column as its total cell count and to the row line view as the full width in weight
     * units.
     */
    protected int mTotalWeight;
    /**
     * Column descriptions read by LotteryMode2LotteryBase; it must be non-null before onCreate
     * reaches that call.
     */
    protected Vector<LotteryModel> mLotteryModelVector;
    /**
     * Column objects in display order; header, bottom bar, rows and data filling all iterate this
     * vector, so its order fixes the column order everywhere.
     */
    protected Vector<LotteryBase> mLotteryBaseVector = new Vector<LotteryBase>();
    private ListView mListView;
    /**
     * Indexed by getTextView(int); it is not filled by the code here.
     */
    protected TextView[] mTextViewList;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private LotteryAdapter mAdapter;

    protected FrontAreaDistribution mFrontNumberDistribution;
    protected FrontBackAreaDistribution mFrontBackAreaDistribution;
    protected LotteryBackForm mLotteryBackForm;
    protected LotteryBackSpread mLotteryBackSpread;
  protected LotterySum012 mLotterySum012;
  protected LotteryOdd mLotteryOdd;
  protected LotterySum mLotterySum;
    protected LotterySpan mLotterySpan;
    protected LotteryNumForm mLotteryNumForm;
    protected FrontSpan mFrontSpan;
    protected FrontSumDistribution mFrontSumDistribution;
    protected LotterySumTailSpread mLotterySumTailSpread;
  protected LotteryBigNumSpread mLotteryBigNumSpread;
  protected LotteryOddNumSpread mLotteryOddNumSpread;
  protected LotteryFirstNumSpread mLotteryFirstNumSpread;
  protected LotterySecondNumSpread mLotterySecondNumSpread;
  protected LotteryThirdNumSpread mLotteryThirdNumSpread;
  protected Period mPeriod;
    /**
     * Base row height in pixels, set by resetCellHeight.
     */
    protected int mCellHeight;
    /**
     * Every row whose position is a multiple of this gets one extra pixel, spreading the rounding
     * remainder of the height division over the list.
     */
    protected int mAddHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Column construction must finish before the weight pass, and the weight pass before the
        // header, bottom bar and bottom info are built from the columns.
        super.onCreate(savedInstanceState);
        LotteryMode2LotteryBase();
        // The total is known only after every column has been added, so the cell count is set in a
        // second pass.
        for (int i = 0; i < mLotteryBaseVector.size(); i++) {
            mLotteryBaseVector.get(i).setTotalCellCount(mTotalWeight);
        }
        createHead();
        createButtom2();
        showBottomInfo();
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setDividerHeight(0);
        // The adapter is created here but not attached; delayRun attaches a fresh one after the
        // delay posted from onResume.
        mAdapter = new LotteryAdapter(mLotteryIdList);
        mLotteryListPosition = mLotteyList.size() - 1;
        mTextView1 = (TextView) this.findViewById(R.id.time);
        mTextView2 = (TextView) this.findViewById(R.id.time1);
        mTextView3 = (TextView) this.findViewById(R.id.time2);
        // Text size scales linearly with screen height against a 1080 px baseline; for example,
        // 1920 px gives 20*1920/1080 = 35 px.
        int _textSize = 20 * mScreenHeight / 1080;
        mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize);
        mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize);
        mTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize);
    }

    protected void onResume() {
        super.onResume();
        // The row height depends on orientation, so it is recomputed after rotation is applied and
        // before the delayed list refresh.
        setRotation();
        resetCellHeight();
        refreshListViewNew();
        mTextView2.setText(Settings.mianze);
        // A user id of zero or below means not logged in, and the notice replaces the disclaimer
        // text.
        if (!(Settings.sUserId > 0)) {
            mTextView2.setText("您未登录,数据将不会自动更新,请按菜单 注册登录!");
        }
    }

    public TextView getTextView(int id) {
        return mTextViewList[id];
    }

    /**
     * Divides the available length, less a fixed 290 px for the surrounding bars, into rows for
     * the configured period count, keeping the fractional part as a periodic one-pixel correction.
     */
    protected void resetCellHeight() {
        int direction = Settings.getLayoutDirection(mContext);
        int _k = Settings.getShowPeriodCount(mContext, direction == 0);
        // Layout direction 0 uses the screen height and any other value uses the width, matching
        // the flag passed to getShowPeriodCount.
        int _a = direction == 0 ? mScreenHeight : mScreenWidth;
        int _height = (_a - 290) / _k;
        float _heightF = (float) (_a - 290) / (float) _k;
        // Example: 1920 px and 30 periods give 1630/30 = 54.333, so the height is 54, the fraction
        // is 0.333 and mAddHeight is 3. When the division is exact, 1/0 is float infinity, which
        // casts to Integer.MAX_VALUE, so only row 0 is padded.
        mAddHeight = (int) (1 / (_heightF - (float) _height)); //每多少行加 1

        mCellHeight = _height;
        // Stored in dip for other code reading the shared settings.
        Settings.sCellHeigt = Common1.px2dip(mContext, mCellHeight);
    }

    /**
     * Runs on the main thread after refreshListViewNew's delay: it pushes the current grid and
     * miss display settings into every column model, then rebinds the list so the rows redraw with
     * them.
     */
    private void delayRun() {
        Boolean _needShowGrid = Settings.getLayoutNumType(mContext) == 1;
        Boolean _needShowMiss = Settings.getIsShowMiss(mContext) == 1;
        // The loop bound comes from the model vector but indexes the base vector, so it relies on
        // each model having produced a column.
        for (int _i = 0; _i < mLotteryModelVector.size(); _i++) {
            mLotteryBaseVector.get(_i).mLotteryModel.setmNeedShowGrid(_needShowGrid);
            mLotteryBaseVector.get(_i).mLotteryModel.setmNeedShowMissInfo(_needShowMiss);
        }
        // After onCreate the adapter is non-null, so this branch replaces it with a new adapter to
        // force every row to rebind. The selection then jumps to the last, newest row.
        if (mAdapter != null) {
            mAdapter = new LotteryAdapter(mLotteryIdList);
            mListView.setAdapter(mAdapter);
            mListView.setSelection(mAdapter.getCount() - 1);
        } else {
            mListView.setAdapter(mAdapter);
            mListView.setSelection(mAdapter.getCount() - 1);
            mListView.setFocusable(false);
        }
    }

    /**
     * For each model, creates the matching column type and gives it the current running weight as
     * its begin offset. It then attaches the model, appends the column and adds the column's
     * weight to the total. Example: if a period column weighs 3 and the next column weighs 35,
     * their offsets are 0 and 3 and the total becomes 38. Model types with no case are skipped and
     * get no column.
     */
    protected void LotteryMode2LotteryBase() {
        for (int i = 0; i < mLotteryModelVector.size(); i++) {
            switch (mLotteryModelVector.get(i).mModelType) {
                case ePeriod:
                    // The period column is also the source of the vertical separator lines used by
                    // the header, bottom bar and row builders, so a chart needs an ePeriod model
                    // before those are built.
                    mPeriod = new Period(mContext);
                    mPeriod.setBeginWeight(mTotalWeight);
                    mPeriod.setLotteryModel(mLotteryModelVector.get(i));
                    mLotteryBaseVector.add(mPeriod);
                    mTotalWeight += mPeriod.getWeight();
                    break;
                case eFrontBackAreaDistribution:
                    // This column alone is built with false as its second constructor argument,
                    // where the other area and spread columns pass true.
                    mFrontBackAreaDistribution = new FrontBackAreaDistribution(mContext, false, 0);
                    mFrontBackAreaDistribution.setBeginWeight(mTotalWeight);
                    mFrontBackAreaDistribution.setLotteryModel(mLotteryModelVector.get(i));
                    mLotteryBaseVector.add(mFrontBackAreaDistribution);
                    mTotalWeight += mFrontBackAreaDistribution.getWeight();
                    break;
              case tLotteryBigNumSpread:
                mLotteryBigNumSpread = new LotteryBigNumSpread(mContext, true, 0);
                mLotteryBigNumSpread.setBeginWeight(mTotalWeight);
                mLotteryBigNumSpread.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotteryBigNumSpread);
                mTotalWeight += mLotteryBigNumSpread.getWeight();
                break;
              case tLotteryOddNumSpread:
                mLotteryOddNumSpread = new LotteryOddNumSpread(mContext, true, 0);
                mLotteryOddNumSpread.setBeginWeight(mTotalWeight);
                mLotteryOddNumSpread.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotteryOddNumSpread);
                mTotalWeight += mLotteryOddNumSpread.getWeight();
                break;
                case eFrontAreaDistribution:
                    mFrontNumberDistribution = new FrontAreaDistribution(mContext, true, 0);
                    mFrontNumberDistribution.setBeginWeight(mTotalWeight);
                    mFrontNumberDistribution.setLotteryModel(mLotteryModelVector.get(i));
                    mLotteryBaseVector.add(mFrontNumberDistribution);
                    mTotalWeight += mFrontNumberDistribution.getWeight();
                    break;
              case eFrontSumDistribution:
                mFrontSumDistribution = new FrontSumDistribution(mContext, true, 0);
                mFrontSumDistribution.setBeginWeight(mTotalWeight);
                mFrontSumDistribution.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mFrontSumDistribution);
                mTotalWeight += mFrontSumDistribution.getWeight();
                break;
              case tLotterySumTailSpread:
                mLotterySumTailSpread = new LotterySumTailSpread(mContext, true, 0);
                mLotterySumTailSpread.setBeginWeight(mTotalWeight);
                mLotterySumTailSpread.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotterySumTailSpread);
                mTotalWeight += mLotterySumTailSpread.getWeight();
                break;
              case tLotteryFirstNumSpread:
                mLotteryFirstNumSpread = new LotteryFirstNumSpread(mContext, true, 0);
                mLotteryFirstNumSpread.setBeginWeight(mTotalWeight);
                mLotteryFirstNumSpread.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotteryFirstNumSpread);
                mTotalWeight += mLotteryFirstNumSpread.getWeight();
                break;
              case tLotterySencodNumSpread:
                mLotterySecondNumSpread = new LotterySecondNumSpread(mContext, true, 0);
                mLotterySecondNumSpread.setBeginWeight(mTotalWeight);
                mLotterySecondNumSpread.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotterySecondNumSpread);
                mTotalWeight += mLotterySecondNumSpread.getWeight();
                break;
              case tLotteryThirdNumSpread:
                mLotteryThirdNumSpread = new LotteryThirdNumSpread(mContext, true, 0);
                mLotteryThirdNumSpread.setBeginWeight(mTotalWeight);
                mLotteryThirdNumSpread.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotteryThirdNumSpread);
                mTotalWeight += mLotteryThirdNumSpread.getWeight();
                break;
              case eFrontAreaSpan:
                mFrontSpan = new FrontSpan(mContext, true, 0);
                mFrontSpan.setBeginWeight(mTotalWeight);
                mFrontSpan.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mFrontSpan);
                mTotalWeight += mFrontSpan.getWeight();
                break;
              case tLotteryNumForm:
                mLotteryNumForm = new LotteryNumForm(mContext, true, 0);
                mLotteryNumForm.setBeginWeight(mTotalWeight);
                mLotteryNumForm.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotteryNumForm);
                mTotalWeight += mLotteryNumForm.getWeight();
                break;
                case tLotterySpan:
                    // Span, sum and odd columns take only the context.
                    mLotterySpan = new LotterySpan(mContext);
                    mLotterySpan.setBeginWeight(mTotalWeight);
                    mLotterySpan.setLotteryModel(mLotteryModelVector.get(i));
                    mLotteryBaseVector.add(mLotterySpan);
                    mTotalWeight += mLotterySpan.getWeight();
                    break;
                case tLotterySum:
                  mLotterySum = new LotterySum(mContext);
                  mLotterySum.setBeginWeight(mTotalWeight);
                  mLotterySum.setLotteryModel(mLotteryModelVector.get(i));
                  mLotteryBaseVector.add(mLotterySum);
                  mTotalWeight += mLotterySum.getWeight();
                  break;
              case tLotteryOdd:
                mLotteryOdd = new LotteryOdd(mContext);
                mLotteryOdd.setBeginWeight(mTotalWeight);
                mLotteryOdd.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotteryOdd);
                mTotalWeight += mLotteryOdd.getWeight();
                break;
            case tLotterySum012:
                mLotterySum012 = new LotterySum012(mContext, true, 0);
                mLotterySum012.setBeginWeight(mTotalWeight);
                mLotterySum012.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotterySum012);
                mTotalWeight += mLotterySum012.getWeight();
                break;
              case tLotteryBackSpread:
                mLotteryBackSpread = new LotteryBackSpread(mContext, true, 0);
                mLotteryBackSpread.setBeginWeight(mTotalWeight);
                mLotteryBackSpread.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotteryBackSpread);
                mTotalWeight += mLotteryBackSpread.getWeight();
                break;
              case tLotteryBackForm:
                mLotteryBackForm = new LotteryBackForm(mContext, true, 0);
                mLotteryBackForm.setBeginWeight(mTotalWeight);
                mLotteryBackForm.setLotteryModel(mLotteryModelVector.get(i));
                mLotteryBaseVector.add(mLotteryBackForm);
                mTotalWeight += mLotteryBackForm.getWeight();
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the app's version name from the package manager, or an empty string if the lookup
     * throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The Handler binds to the calling thread's looper, so delayRun runs on that thread 500 ms
     * later, after the current layout pass.
     */
    protected void refreshListViewNew() {
        Handler _h = new Handler();

        _h.postDelayed(new Runnable() {
            public void run() {
                delayRun();
            }
        }, 500);
    }

    /**
     * Makes a full-height vertical separator. Its width is 0.1 converted by dip2px twice and
     * truncated, raised to at least one pixel so it never disappears. A color of 0 is read as "use
     * black".
     */
    protected View getSplitSX(int color) {
        View _view = new View(mContext);
        int _tmp = (int) Common1.dip2px(mContext, Common1.dip2px(mContext, 0.1f));
        if (_tmp == 0)
            _tmp = 1;
        ViewGroup.LayoutParams _p = new ViewGroup.LayoutParams(_tmp, ViewGroup.LayoutParams.MATCH_PARENT);
        _view.setLayoutParams(_p);
        _view.setBackgroundColor(color == 0 ? Color.BLACK : color);
        return _view;
    }

    /**
     * Zero width plus a weight lets a horizontal LinearLayout divide its width in proportion to
     * the weights, which keeps header, bottom and row columns aligned.
     */
    protected android.widget.LinearLayout.LayoutParams getLayoutParams(float weight) {
        return new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);

    }

    /**
     * Horizontal counterpart of getSplitSX with the same minimum one-pixel thickness and a fixed
     * dark gray color.
     */
    protected View getSplitHX() {
        int _tmp = (int) Common1.dip2px(mContext, Common1.dip2px(mContext, 0.1f));
        if (_tmp == 0)
            _tmp = 1;
        View _view = new View(mContext);
        ViewGroup.LayoutParams _p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _tmp);
        _view.setLayoutParams(_p);
        _view.setBackgroundColor(Color.parseColor("#272727"));
        return _view;
    }

    protected TextView getTextView() {
        TextView _txtNo = new TextView(mContext);
        _txtNo.setGravity(Gravity.CENTER);
        return _txtNo;
    }

    /**
     * Fills slots beginNum to beginNum+size-1 of the caller's array with new centered TextViews of
     * equal weight. Separators go only between cells, so size 3 gives cell, line, cell, line,
     * cell. The array must be at least beginNum+size long.
     */
    protected LinearLayout getLottoryNumLayout(TextView[] TextViewList, int beginNum, int size, int splitColor) {
        LinearLayout _lLotteryNum = new LinearLayout(mContext);
        _lLotteryNum.setOrientation(LinearLayout.HORIZONTAL);
        _lLotteryNum.setGravity(Gravity.CENTER);
        for (int _i = 0; _i < size; _i++) {
            TextViewList[beginNum + _i] = getTextView();
            _lLotteryNum.addView(TextViewList[beginNum + _i], getLayoutParams(1));
            if (_i != size - 1)
                _lLotteryNum.addView(getSplitSX(splitColor));
        }
        return _lLotteryNum;
    }

    /**
     * Each column computes its own bottom summary from the full draw list.
     */
    protected void showBottomInfo() {
        for (int i = 0; i < mLotteryBaseVector.size(); i++) {
            mLotteryBaseVector.get(i).showBottomInfo2(mLotteyList);
        }
    }

    /**
     * The bottom bar gets a fixed height of 125 px and takes its background from the first
     * column's model, so at least one column must exist.
     */
    protected void createButtom2() {
        LinearLayout layoutBottom = (LinearLayout) findViewById(R.id.buttom);
        ViewGroup.LayoutParams params = layoutBottom.getLayoutParams();
        params.height = 125;
        layoutBottom.setLayoutParams(params);
        layoutBottom.setBackgroundColor(mLotteryBaseVector.get(0).mLotteryModel.getmButtomColor());
        for (int i = 0; i < mLotteryBaseVector.size(); i++) {
            LotteryBase lotteryBase = mLotteryBaseVector.get(i);
            // Columns with no bottom layout add neither a cell nor a separator, so the bottom
            // bar's weights cover only the columns that have one.
            if (lotteryBase.getButtomLayout2() != null) {
                layoutBottom.addView(lotteryBase.getButtomLayout2(), getLayoutParams(lotteryBase.getWeight()));
                if (lotteryBase.mLotteryModel.mNeedSpilt) {
                    // The first column gets one extra line, and columns whose model requests an
                    // external split get another. This can leave two adjacent lines after the
                    // first column.
                    if (i == 0)
                        layoutBottom.addView(mPeriod.getVerticalLine(Color.BLACK, 0.3f));
                    if (lotteryBase.mLotteryModel.getmNeedButtomExternalSpiltPortrait()) {
                        layoutBottom.addView(mPeriod.getVerticalLine(Color.BLACK, 0.3f));
                    }
                }
            }
        }

    }

    /**
     * Builds the bottom bar from getButtomLayout1 with no null check and no height change;
     * onCreate uses createButtom2 instead.
     */
    protected void createButtom() {
        LinearLayout _layHead = (LinearLayout) findViewById(R.id.buttom);
        _layHead.setBackgroundColor(mLotteryBaseVector.get(0).mLotteryModel.getmButtomColor());
        for (int _i = 0; _i < mLotteryBaseVector.size(); _i++) {
            LotteryBase _l = mLotteryBaseVector.get(_i);
            _layHead.addView(_l.getButtomLayout1(), getLayoutParams(_l.getWeight()));
            if (_l.mLotteryModel.mNeedSpilt) {
                if (_i == 0)
                    _layHead.addView(mPeriod.getVerticalLine(Color.BLACK, 0.3f));
                if (_l.mLotteryModel.getmNeedButtomExternalSpiltPortrait()) {
                    _layHead.addView(mPeriod.getVerticalLine(Color.BLACK, 0.3f));
                }
            }

        }
    }

    protected void createHead() {
        LinearLayout layoutHead = (LinearLayout) findViewById(R.id.head);
        layoutHead.setBackgroundColor(mLotteryBaseVector.get(0).mLotteryModel.getmHeadBgColor());
        for (int i = 0; i < mLotteryBaseVector.size(); i++) {
            LotteryBase lotteryBase = mLotteryBaseVector.get(i);
            // The header height argument is 70 px converted to dip.
            View view = lotteryBase.getLayoutHead(Common1.px2dip(mContext, 70));
            android.widget.LinearLayout.LayoutParams params = getLayoutParams(lotteryBase.getWeight());
            layoutHead.addView(view, params);
            // Header separators follow only mNeedSpilt, the same rule the rows use, so header and
            // row columns share their x positions.
            if (lotteryBase.mLotteryModel.mNeedSpilt)
                layoutHead.addView(mPeriod.getVerticalLine(Color.BLACK, 0.3f));
        }
    }

    /**
     * Builds one row's cells once per new row view. Each column's getLayout appends its TextViews
     * to the vector in column order, and showNo later relies on that same order to find its cells.
     */
    protected void setTextViewList(View convertView, Vector<TextView> mTextViewList) {
        LinearLayout _lView = (LinearLayout) convertView.findViewById(R.id.view);
        for (int _i = 0; _i < mLotteryBaseVector.size(); _i++) {
            LotteryBase _l = mLotteryBaseVector.get(_i);
            _lView.addView(_l.getLayout(mTextViewList), getLayoutParams(_l.getWeight()));
            if (_l.mLotteryModel.mNeedSpilt) {
                _lView.addView(mPeriod.getVerticalLine(Color.BLACK, 0.3f));
            }
        }
    }

    /**
     * The adapter item is a draw id that indexes mLotteyList. Each column writes its numbers into
     * the row's TextViews, then adds miss values and a line-drawing object when its model asks for
     * them.
     */
    public void getListViewItem(int position, View convertView, LotteryAdapter adapter, Vector<TextView> vt) {
        int lotteryId = adapter.getItem(position);
        Lottery _l = mLotteyList.get(lotteryId);
        Vector<LotteryNumObj> _vt = new Vector<LotteryNumObj>();
        for (int _i = 0; _i < mLotteryBaseVector.size(); _i++) {
            LotteryBase _lml = mLotteryBaseVector.get(_i);
            LotteryModel _lmObj = _lml.mLotteryModel;
            _lml.showNo(_l, vt, _lmObj.getmTextColor(), _lmObj.getmTextBgColor());
            if (_lmObj.getmNeedShowMissInfo())
                _lml.showMissList(_l, vt);
            if (_lmObj.getmNeedShowLine())
                _vt.add(_lml.getDrawLineObj(mLotteyList, lotteryId, adapter.getCount(), position, _lmObj.getmLineColor()));
        }
        // The row ball view is updated only when at least one column draws lines. It receives
        // mTotalWeight so it can map each column's weight range to a horizontal position.
        if (_vt.size() > 0) {
            RowBallWithLineEx _rollBallNext = (RowBallWithLineEx) convertView.findViewById(R.id.rowBall);
            _rollBallNext.setNumbers(_vt, mTotalWeight, 0f);
        }
    }

    /**
     * Called when new draws arrive. A new adapter over mLotteryIdList makes the list rebind, and
     * the selection moves to the newest row.
     */
    protected void socketUpdateReceived() {
        mAdapter = new LotteryAdapter(mLotteryIdList);
        mListView.setAdapter(mAdapter);
        mListView.setSelection(mAdapter.getCount() - 1);
        mListView.setDividerHeight(0);
    }

    protected int getLayoutId() {
        return R.layout.chart_base;
    }

    /**
     * Items are draw ids. The simple_list_item_1 layout passed to the parent is never inflated,
     * because getView supplies its own row layout.
     */
    protected class LotteryAdapter extends ArrayAdapter<Integer> {
        public LotteryAdapter(ArrayList<Integer> lotterys) {
            super(mContext, android.R.layout.simple_list_item_1, lotterys);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view has its cells built and its holder stored in the tag. A recycled view
            // reuses both and is only refilled with data.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView =
                        LayoutInflater.from(mContext).inflate(R.layout.list_base_item, null);
                setTextViewList(convertView, holder.mTextViewList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            getListViewItem(position, convertView, this, holder.mTextViewList);
            // Binding the last row also sets that newest draw as the current lottery.
            if (position == this.getCount() - 1) {
                int lotteryId = getItem(getCount() - 1);
                Lottery l = mLotteyList.get(lotteryId);
                setLottery(l, lotteryId);
            }
            // Example with mCellHeight 54 and mAddHeight 3: rows 0, 3, 6… are 55 px and the rest
            // 54 px, so 30 rows absorb the 10 leftover pixels.
            int _addHeight = mCellHeight;
            if (mAddHeight != 0 && position % mAddHeight == 0)
                _addHeight++;
            LinearLayout _item = (LinearLayout) convertView.findViewById(R.id.lstItem);
            ViewGroup.LayoutParams params1 = _item.getLayoutParams();
            params1.height = _addHeight;
            // The line overlay is given the same height as the row so the drawn lines match the
            // cells.
            RowBallWithLineEx _rowBall = (RowBallWithLineEx) convertView.findViewById(R.id.rowBall);
            ViewGroup.LayoutParams params2 = _rowBall.getLayoutParams();
            _rowBall.setLayoutParams(params2);
            params2.height = _addHeight;


            return convertView;
        }

        /**
         * Holds the row's TextViews in the order setTextViewList added them. That order is the one
         * getListViewItem passes to every column's showNo.
         */
        class ViewHolder {
            public Vector<TextView> mTextViewList = new Vector<TextView>();

            public ViewHolder() {
                mTextViewList.clear();
            }
        }
    }
}
