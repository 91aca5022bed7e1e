/*
 * Runs a full-screen landscape chart screen for one trading symbol, with a candlestick main chart,
 * an indicator sub-chart, a volume chart, a time-share line chart, a live quote board and
 * draggable lines for the chosen open order. initData builds the HKLineChartNetBean from intent
 * extras and creates the ChartManager; bindViews then needs both to wire views, load orders, style
 * the charts and create the data sets. bindListeners needs the popups created in bindViews.
 * MessageHandler keeps two loops going: message 333 repaints the quote board every 400 ms, and
 * message 1000 appends a new bar at each period boundary. Much state is shared through
 * ChartGlobals statics: the bar list, user settings, the selected order number and the
 * activityClosed flag.
 */
package cn.com.obmerel.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.obmerel.R;
import cn.com.obmerel.common.base.activity.BaseActivity;
import cn.com.obmerel.common.view.dialog.GenericDialog;
import cn.com.obmerel.common.view.kchart.views.ChartViewImp;
import cn.com.obmerel.data.init.ShareOrderData;
import cn.com.obmerel.data.init.ShareProductData;
import cn.com.obmerel.data.init.StShareOrderData;
import cn.com.obmerel.data.trade.KChartBean;
import cn.com.obmerel.trade.bean.HKLineChartNetBean;
import cn.com.obmerel.trade.bean.KLineEvent;
import cn.com.obmerel.trade.bean.kchart.ChartTypeBean;
import cn.com.obmerel.trade.bean.kchart.KLineSettingData;
import cn.com.obmerel.trade.bean.kchart.OrderLineBean;
import cn.com.obmerel.trade.kchart.pop.KLineLiteSettingPopup;
import cn.com.obmerel.ui.common.activity.AccountErrorDialogActivity;

import j$.util.Objects;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountPrefs;
import unnamed.AnalyticsHelper;
import unnamed.AppDataManager;
import unnamed.AreaLine;
import unnamed.ChartCallbacks;
import unnamed.ChartGlobals;
import unnamed.ChartLine;
import unnamed.ChartLineListener;
import unnamed.ChartManager;
import unnamed.ChartType;
import unnamed.ChartTypeAdapter;
import unnamed.ClickUtils;
import unnamed.CrossLine;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.DisplayCutoutUtils;
import unnamed.EventBus;
import unnamed.IntParser;
import unnamed.KLineDataSet;
import unnamed.MapUtils;
import unnamed.MovableLine;
import unnamed.OrderLine;
import unnamed.OrderSelectPopup;
import unnamed.PopupAlignment;
import unnamed.PopupBuilder;
import unnamed.PrefsUtils;
import unnamed.PriceLine;
import unnamed.PriceScaleAdapter;
import unnamed.DimensionUtils;
import unnamed.StatusBarUtils;
import unnamed.Subscribe;
import unnamed.ThemeManager;
import unnamed.TimeZoneUtils;
import unnamed.VolumeScaleAdapter;

public class HKLineChartActivity extends BaseActivity {

    /**
     * Index reported by the X-scale callbacks for the leftmost visible label, or -1 when none has
     * been recorded. refreshChartData uses it to restore the scroll position. A period switch puts
     * it back to -1.
     */
    public int shownIndex = -1;

    /**
     * The main candlestick view, the indicator sub-chart, the time-share chart and the volume
     * chart. setupCharts binds the main, sub and volume views to one another, and it gives the
     * time chart its own scale and callbacks.
     */
    public ChartViewImp chartView, subChartView, timeChartView, volumeChartView;

    /**
     * Indicator name lists. The same list instances go to the ChartManager constructor and to the
     * settings popup, so both read identical entries.
     */
    public List mainIndicatorNames = new ArrayList();
    public List subIndicatorNames = new ArrayList();
    public TextView chartTypeText, chartSubTypeText, ordersText,
            scaleLeftText, scaleMiddleText, scaleRightText, dragTipText,
            tipTimeText, tipOpenText, tipHighText, tipLowText, tipCloseText, chartTitleText, subChartTitleText;
    /**
     * Axis label formatters. Each one gets the product's digit count in setupCharts, so price
     * labels match the quote precision.
     */
    public PriceScaleAdapter subScaleAdapter, mainScaleAdapter, timeScaleAdapter;
    public VolumeScaleAdapter volumeScaleAdapter;

    public TextView  scaleTimeLeftText, scaleTimeMiddleText, scaleTimeRightText,
            boardSellPriceText, boardDiffText, boardTimeText, productNameText;
    public TextView mainYTopText, mainYBottomText, subYTopText, subYBottomText, timeYTopText, timeYBottomText;
    /**
     * Bid and ask overlays for the candlestick chart and for the time chart, plus a price line
     * drawn on the volume sub-chart. ChartManager creates all of them in bindViews.
     */
    public PriceLine bidLine, bidTimeLine, askLine, askTimeLine, volumeLine;
    public LinearLayout chartTypeLayout;
    public LinearLayout subChartTypeLayout;
    public LinearLayout rootLayout;
    public ConstraintLayout tipLayout, timeChartContainer;
    public FrameLayout subChartContainer;
    public RelativeLayout emptyLayout;
    public ImageView backIconView, settingIconView;
    public AppCompatImageView arrowLeftView, arrowRightView, newGuideView;
    /**
     * longDateFormat feeds the cross-line tooltip. shortDateFormat labels the X axis for period
     * positions 0 to 6 and, cut to its date part, for position 7. monthDateFormat labels every
     * position above 7.
     */
    public SimpleDateFormat longDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    public SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH);
    public SimpleDateFormat monthDateFormat = new SimpleDateFormat("MM/yyyy", Locale.ENGLISH);
    public KLineLiteSettingPopup settingPopup;
    public OrderSelectPopup orderSelectPopup;
    public RecyclerView chartTypeRecycler;
    public LinearLayout currentOrderInfoLayout;
    public TextView orderNumText, orderLotsText, orderPriceText, orderTypeText;
    public Context context;

    /**
     * The candlestick data set. Its start index and visible count define the scroll window, which
     * is saved into chartNetData before period, type or refresh changes.
     */
    public KLineDataSet chartData;
    public ChartTypeAdapter chartTypeAdapter;
    public ChartManager chartHelper;
    /**
     * Per-screen chart state: product names, period and its position, digit count, main and sub
     * chart type names, the saved end position and visible count, and the last cross-line Y values
     * that the formatY callbacks read back.
     */
    public HKLineChartNetBean chartNetData;
    /**
     * Open orders for this symbol only. loadOrders rebuilds it, and it is the list shown in the
     * order-selection popup.
     */
    public CopyOnWriteArrayList orderList = new CopyOnWriteArrayList<>();
    public ShareOrderData selectedOrder;
    /**
     * OrderLineBean entries for the selected order. Index 0 is always the position line (Buy or
     * Sell). A TP entry follows when take-profit is non-zero, and then an SL entry when stop-loss
     * is non-zero. The arrow buttons cycle through these entries.
     */
    public ArrayList orderLines = new ArrayList();
    public OrderLine positionLine, stopLossLine, takeProfitLine;
    public MovableLine movableLine;

    /**
     * -1 together with an empty type means no order line is selected. Otherwise the type is one of
     * "Buy", "Sell", "TP" or "SL", matching the OrderLineBean order types.
     */
    public int selectedLineIndex = -1;
    public String selectedLineType = "";

    public List chartTypes = new ArrayList();
    /**
     * Local copies of the ChartManager series that the chart layers draw. updateQuoteBoard edits
     * their last element in place to follow the live price.
     */
    public List klineDataList = new ArrayList();
    public List timeDataList = new ArrayList();

    /**
     * Drives the 400 ms quote refresh (what 333) and the period-boundary refresh (what 1000).
     * onDestroy removes all of its messages.
     */
    public MessageHandler messageHandler = new MessageHandler(this);
    /**
     * Mirrors chartNetData's period position and is kept in step on every switch. Position 0 is
     * the time-share view, position 7 uses day high and low plus date-only labels, and positions
     * above 7 use month labels.
     */
    public int periodPosition = -1;
    /**
     * Lets onResume skip stopChartRefresh on the first resume after creation and apply it on every
     * later one.
     */
    public boolean firstResume = true;
    public ShareProductData productData;
    /**
     * Tooltip side the last time it was placed. Layout params are rebuilt only when the side
     * flips, not on every cross-line move.
     */
    public boolean crossLineOnLeft = true;
    /**
     * Makes the drag hint appear only the first time an order line is selected in this activity
     * instance.
     */
    public boolean orderHintShown = false;
    /**
     * True while a TP or SL line is being dragged. While it is set, period switching, the settings
     * popup and the order popup are all blocked.
     */
    public boolean orderSelecting = false;
    public View statusBarView;
    public String[] modeNames = {"MACD", "KDJ", "RSI", "CCI", "KD", "VOLUME"};
    /**
     * Static nested handler that reaches the activity through a WeakReference, so queued delayed
     * messages do not keep a finished activity strongly reachable. Each message returns early once
     * the activity has been collected.
     */
    public static class MessageHandler extends Handler {
        public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        public WeakReference activityRef;

        public MessageHandler(Activity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HKLineChartActivity activity = (HKLineChartActivity) this.activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Quote loop: repaint the board when a product is known, then re-post itself 400
                // ms later. The loop only stops when onDestroy removes the handler's messages.
                case 333: {
                    if (activity.productData != null) {
                        activity.updateQuoteBoard();
                    }
                    activity.messageHandler.sendEmptyMessageDelayed(333, 400L);
                    break;
                }
                // Period boundary. The current window end is saved (for example start 100 with 50
                // visible gives 150). The visible count becomes the new default only if it reaches
                // the minimum point count, so a deep zoom does not shrink the default.
                case 1000:
                    activity.chartNetData.setTimerRefresh(true);
                    activity.chartNetData.setChartShowEndPosition(activity.chartData.getStartIndex() + activity.chartData.getVisibleCount());
                    if (activity.chartData.getVisibleCount() >= activity.chartNetData.getMinShownPointNums()) {
                        activity.chartNetData.setDefaultShowPointNums(activity.chartData.getVisibleCount());
                    }
                    // Skipped once onDestroy has set the static flag. Otherwise the next refresh
                    // is queued a full period ahead, history loading is switched off for this
                    // period, and a flat bar is appended.
                    if (!ChartGlobals.activityClosed) {
                        activity.scheduleRefreshAtPeriod();
                        activity.chartHelper.setRefreshEnabled(activity.periodPosition, false);

                        // A cursor index of 0 is treated as unset and moved to the last bar of the
                        // shared list.
                        if (activity.chartHelper.cursorIndex == 0) {
                            activity.chartHelper.cursorIndex = ChartGlobals.chartDataList.size() - 1;
                        }

                        activity.appendNewBar();
                        int start = activity.chartHelper.cursorIndex - 3;
                        for (int i = start; i < ChartGlobals.chartDataList.size(); i++) {
                            KChartBean.DataBean.ChartsBean currentData = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(i);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Requests full-screen mode before content is set. initData sets FLAG_FULLSCREEN again
        // with a matching mask.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 240);

        // Hides the status bar while keeping a stable layout, so content can extend under system
        // UI areas.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        // On Android P and later, the window's display-cutout mode is set through
        // DisplayCutoutUtils, and the attributes are then reapplied to the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayCutoutUtils.setCutoutMode(lp, 1);
            window.setAttributes(lp);
        }

        // Keeps the display awake while the chart is visible.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_kline_chart);

        // Cleared here and set again in onDestroy. The handler reads it before appending bars, so
        // a destroyed screen adds nothing to the shared list.
        ChartGlobals.activityClosed = false;

        // Settings are loaded from user data only once and then shared through ChartGlobals. Line
        // toggles and indicator choices write into this object, and onDestroy saves it.
        if (ChartGlobals.settings == null) {
            ChartGlobals.settings = KLineSettingData.Companion.getUserData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending 333 and 1000 message first, so neither loop touches views after
        // destruction.
        messageHandler.removeCallbacksAndMessages(null);
        // Broadcasts the final period position and the main and sub chart type names, so
        // subscribers can adopt the choices made on this screen.
        EventBus.getDefault().post(new KLineEvent(chartNetData.getPeriodPosition(), chartNetData.getChartTypeName(), chartNetData.getChartSubTypeName(), null));
        ChartGlobals.activityClosed = true;
        EventBus.getDefault().unregister(this);
        if (ChartGlobals.settings != null) {
            ChartGlobals.settings.save();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(String event) {
        // A pause broadcast closes this screen outright instead of leaving it in the background.
        if ("app_on_pause".equals(event)) {
            finish();
            return;
        }

        // When product data is reloaded, productData is rebound using the position found in
        // onDataLoaded, so the quote board reads fresh objects.
        if (("data_success_goods".equals(event))) {
            productData = (ShareProductData) AppDataManager.getInstance().getProducts().get(chartNetData.getDataPosition());
        }
        // When order data is reloaded, the symbol's order list and the order lines are rebuilt.
        if ("data_success_order".equals(event)) {
            loadOrders();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Starts another quote loop on every resume. On every resume after the first, the refresh
     * flags are also turned off through stopChartRefresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        messageHandler.sendEmptyMessage(333);
        if (firstResume) {
            firstResume = false;
        } else {
            stopChartRefresh();
        }
    }

    /**
     * Clears any order-line selection, deselects all three lines, hides the order info panel and
     * leaves drag mode. It is called after a different order is picked.
     */
    public void resetOrderLines() {
        selectedLineIndex = -1;
        selectedLineType = "";

        if (positionLine != null) {
            positionLine.deselect();
        }
        if (takeProfitLine != null) {
            takeProfitLine.deselect();
        }
        if (stopLossLine != null) {
            stopLossLine.deselect();
        }

        currentOrderInfoLayout.setVisibility(8);
        orderSelecting = false;
    }

    /**
     * Used when the drag confirmation is declined. It hides the movable line and returns it to
     * STANDBY, so the next drag starts fresh.
     */
    public void resetMovableLine() {
        chartView.getMovableLine().setDisplay(false);
        chartView.getMovableLine().setState(MovableLine.State.STANDBY);
        chartView.setMovingPostionLine(false);
    }

    /**
     * Turns off the timer-refresh flag and history loading for the current period. It is used on
     * re-resume and on a tap of the empty layout.
     */
    public void stopChartRefresh() {
        chartNetData.setTimerRefresh(false);
        chartHelper.setRefreshEnabled(periodPosition, false);
    }

    public void setEmptyVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Matches products by symbol against the English name and records the first match's index. If
     * nothing matches, the stored position keeps its earlier value, and the screen closes only
     * when that value is -1 or the list is empty.
     */
    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        List products = AppDataManager.getInstance().getProducts();

        for (int i = 0; i < products.size(); i++) {
            if (((ShareProductData) products.get(i)).getSymbol().equals(chartNetData.getNameEn())) {
                chartNetData.setDataPosition(i);
                break;
            }
        }

        if (chartNetData.getDataPosition() == -1 || products.isEmpty()) {
            finish();
            return;
        }

        // The bounds check guards the case where the earlier stored position is larger than the
        // current list.
        if (chartNetData.getDataPosition() < products.size()) {
            productData = (ShareProductData) products.get(chartNetData.getDataPosition());
        }

        chartView.setSymbolData(productData);
        productNameText.setText(chartNetData.getNameEn());

        // The time-share chart is built only after productData is known, because its area colour
        // depends on bid minus open.
        if (chartNetData.isTimeShare()) {
            setupTimeShareChart();
        }

        updateQuoteBoard();
    }

    /**
     * Chooses the account label sent to analytics. "-" means logged out; "Copy_trading" is checked
     * before the account type, so a copy-trading login never reports "Demo" or "Live"; type "3"
     * means "Demo"; anything else is "Live".
     */
    private Unit onGuideClick(View view) {
        String accountType;
        if (!AccountPrefs.isLoggedIn()) {
            accountType = "-";
        } else if (AccountPrefs.isCopyTrading()) {
            accountType = "Copy_trading";
        } else if ("3".equals(AccountPrefs.getAccountType())) {
            accountType = "Demo";
        } else {
            accountType = "Live";
        }

        AnalyticsHelper.getInstance().track("trade_kline_user_guide_button_click", MapUtils.toMap(
                new Pair("Type_of_account", accountType),
                new Pair("Mode", "Lite-horizontal")
        ));
        // Returns RESULT_OK with the showNewGuide extra and closes, leaving the launching screen
        // to act on that flag.
        setResult(Activity.RESULT_OK, getIntent().putExtra("showNewGuide", true));
        finish();

        return null;
    }

    /**
     * Works only when a line is selected and the index is in range. Going back from index 0 wraps
     * to the last entry, so with three lines it moves 0 to 2, then 1, then 0.
     */
    private Unit onPreviousOrderClick(View view) {
        if (orderLines.size() > 0 && selectedLineIndex > -1 && selectedLineIndex < orderLines.size()) {
            if (selectedLineIndex == 0) {
                selectedLineIndex = orderLines.size() - 1;
            } else {
                selectedLineIndex--;
            }
            selectedLineType = ((OrderLineBean) orderLines.get(selectedLineIndex)).getOrderType();
            showSelectedOrderLine();
            updateOrderLineSelection();
        }
        return null;
    }

    /**
     * Going forward from the last entry wraps to 0, so with three lines it moves 2 to 0. The type
     * is re-read from the entry so that selection highlighting follows it.
     */
    private Unit onNextOrderClick(View view) {
        if (orderLines.size() > 0 && selectedLineIndex > -1 && selectedLineIndex < orderLines.size()) {
            if (selectedLineIndex == orderLines.size() - 1) {
                selectedLineIndex = 0;
            } else {
                selectedLineIndex++;
            }
            selectedLineType = ((OrderLineBean) orderLines.get(selectedLineIndex)).getOrderType();
            showSelectedOrderLine();
            updateOrderLineSelection();
        }
        return null;
    }

    /**
     * Saves the picked order's number globally, rebinds every order line to that order, and then
     * drops any line selection that belonged to the previous order.
     */
    private void onOrderSelected(int index) {
        ChartGlobals.selectedOrderNo = ((ShareOrderData) orderList.get(index)).getOrder();
        refreshOrderPositionLines();
        resetOrderLines();
    }

    /**
     * Sets the window brightness back to 1.0 when the order popup closes.
     */
    private void onOrderPopupDismiss() {
        DimensionUtils.setWindowBrightness(HKLineChartActivity.this, 1.0f);
    }

    /**
     * Position 0 is the main-chart indicator and position 1 is the sub-chart one. Each choice is
     * applied through chartHelper, stored in the shared settings when they exist, and tracked.
     */
    private Unit onIndicatorSelected(Integer position, String name) {
        switch (position) {
            case 0:
                chartTypeText.setText(name);
                // Keeps the current zoom as the default before the type change rebuilds the
                // layers, unless it is below the minimum point count.
                if (chartData.getVisibleCount() >= chartNetData.getMinShownPointNums()) {
                    chartNetData.setDefaultShowPointNums(chartData.getVisibleCount());
                }
                chartNetData.setChartTypeName(name);
                chartHelper.applyType(name);
                KLineSettingData settings = ChartGlobals.settings;
                if (settings != null) {
                    settings.setMainChartName(name);
                }
                trackIndicatorClick("Main", name);
                break;
            case 1:
                applySubChartType(name);
                KLineSettingData subSettings = ChartGlobals.settings;
                if (subSettings != null) {
                    subSettings.setSubChartName(name);
                }
                trackIndicatorClick("Sub", name);
                break;
        }
        return null;
    }

    /**
     * Item ids 0 to 4 map to Ask, Bid, Open (position line), TP and SL. Ask and Bid toggle both
     * the candlestick overlay and the time-chart overlay. An unknown id changes nothing but still
     * sends an event with an empty line name and an empty toggle.
     */
    private Unit onLineSelected(Integer itemId, Boolean checked) {
        Bundle params = new Bundle();
        String lineName = "";
        String toggleState = "On";

        switch (itemId) {
            case 0:
                if (askLine != null) {
                    askLine.setDisplay(checked);
                }
                if (askTimeLine != null) {
                    askTimeLine.setDisplay(checked);
                }
                KLineSettingData askSettings = ChartGlobals.settings;
                if (askSettings != null) {
                    askSettings.setAskLineDisplay(checked);
                }
                lineName = "Ask";
                if (!checked) {
                    toggleState = "Off";
                }
                break;
            case 1:
                if (bidLine != null) {
                    bidLine.setDisplay(checked);
                }
                if (bidTimeLine != null) {
                    bidTimeLine.setDisplay(checked);
                }
                KLineSettingData bidSettings = ChartGlobals.settings;
                if (bidSettings != null) {
                    bidSettings.setBidLineDisplay(checked);
                }
                lineName = "Bid";
                if (!checked) {
                    toggleState = "Off";
                }
                break;
            case 2:
                if (positionLine != null) {
                    positionLine.setDisplay(checked);
                }
                KLineSettingData positionSettings = ChartGlobals.settings;
                if (positionSettings != null) {
                    positionSettings.setPositionLineDisplay(checked);
                }
                lineName = "Open";
                if (!checked) {
                    toggleState = "Off";
                }
                break;
            case 3:
                if (takeProfitLine != null) {
                    takeProfitLine.setDisplay(checked);
                }
                KLineSettingData tpSettings = ChartGlobals.settings;
                if (tpSettings != null) {
                    tpSettings.setTpLineDisplay(checked);
                }
                lineName = "TP";
                if (!checked) {
                    toggleState = "Off";
                }
                break;
            case 4:
                if (stopLossLine != null) {
                    stopLossLine.setDisplay(checked);
                }
                KLineSettingData slSettings = ChartGlobals.settings;
                if (slSettings != null) {
                    slSettings.setSlLineDisplay(checked);
                }
                lineName = "SL";
                if (!checked) {
                    toggleState = "Off";
                }
                break;
            default:
                toggleState = "";
                break;
        }

        params.putString("Account_type", ProductDetailsActivity.getAccountType());
        params.putString("Mode", "Lite-horizontal");
        params.putString("Line", lineName);
        params.putString("Toggle", toggleState);
        AnalyticsHelper.getInstance().track("trade_kline_settings_line_button_click", params);
        return null;
    }

    /**
     * Runs from a post in bindViews, after layout, so getTop returns the measured offset of the
     * sub-chart container. That offset is passed to the three views that share it.
     */
    private void adjustSubChartTop() {
        int topHeight = subChartContainer.getTop();
        chartView.setSubViewTopHeight(topHeight);
        subChartView.setTopHeight(topHeight);
        volumeChartView.setTopHeight(topHeight);
    }

    /**
     * Showing the volume view also empties the sub-chart's layers.
     */
    public final void setVolumeChartVisible(boolean visible) {
        volumeChartView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            subChartView.clearLayers();
        }
    }

    /**
     * Cancels any pending boundary message, then queues the next one a whole period later.
     * Example: period 15 gives 15 × 60000 = 900000 ms. Periods above 60 minutes are never
     * scheduled, so those charts get no automatic new bars.
     */
    public void scheduleRefreshAtPeriod() {
        messageHandler.removeMessages(1000);
        if (chartNetData.getPeriod() <= 60) {
            long delay = chartNetData.getPeriod() * 60000;
            messageHandler.sendEmptyMessageDelayed(1000, delay);
        }
    }

    /**
     * Repaints the quote board from productData, then pushes the live bid into the last bar of
     * both series. productData must be non-null here; the 333 handler checks this, but
     * onDataLoaded relies on its own lookup.
     */
    public final void updateQuoteBoard() {
        boardSellPriceText.setText(IntParser.formatPrice(Float.valueOf(productData.getBid()), chartNetData.getDigits(), false));
        boardTimeText.setText(DateUtils.formatTime(productData.getLasttime()));

        float rose = productData.getRose();
        // Change is bid minus open. "+" is added only when the change is positive, and the percent
        // comes from rose with two decimals; for example rose 0.42 with a positive change shows
        // "(+0.42%)". A rose of zero always shows "(0.0%)".
        float change = productData.getBid() - productData.getOpen();
        String prefix = change > 0.0f ? "+" : "";
        String percentText = "";
        if (Math.abs(rose) == 0.0f) {
            percentText = "(0.0%)";
        } else {
            percentText = "(" + prefix + IntParser.formatPrice(Float.valueOf(rose), 2, false) + "%)";
        }
        String changeText = prefix + IntParser.formatPrice(Float.valueOf(change), chartNetData.getDigits(), false);
        boardDiffText.setText(changeText + percentText);
        // A negative change uses the candlestick down colour. Zero and positive changes both use
        // the up colour.
        boardDiffText.setTextColor(change < 0.0f ? getResources().getColor(R.color.cff0033) : getResources().getColor(R.color.c07cca4));

        if (klineDataList.size() > 0) {
            KLineDataSet.Item lastItem = (KLineDataSet.Item) klineDataList.get(klineDataList.size() - 1);
            // A bid of 0 is taken to mean no quote yet, and the last bar is left as is. Otherwise
            // close follows the original bid.
            if (productData.getBid() != 0.0f) {
                lastItem.setClose(productData.getOriginalBid());

                // At period position 7 the bar takes the product's own max and min prices. At
                // other periods the high and low only widen to include the bid, for example high
                // 1.20 with bid 1.21 gives high 1.21.
                if (chartNetData.getPeriodPosition() == 7) {
                    lastItem.setHigh(productData.getMaxprice());
                    lastItem.setLow(productData.getMinprice());
                } else {
                    if (productData.getBid() > lastItem.getHigh()) {
                        lastItem.setHigh(productData.getBid());
                    }
                    if (productData.getBid() < lastItem.getLow()) {
                        lastItem.setLow(productData.getBid());
                    }
                }
            }
            if (productData.getAsk() != 0.0f) {
                lastItem.setAsk(productData.getOriginalAsk());
            }

            // The edited list is handed back to the data set and both overlays before redrawing,
            // so the live candle and the bid/ask lines stay in step.
            chartData.setData(klineDataList);
            bidLine.setData(klineDataList);
            askLine.setData(klineDataList);
            chartView.updateLayers();
            chartView.invalidate();
        }

        // The same live update is applied to the last bean of the shared bar list, which the
        // cross-line tooltips read.
        List chartDataList = ChartGlobals.chartDataList;
        if (chartDataList != null && chartDataList.size() != 0) {
            KChartBean.DataBean.ChartsBean lastBean = (KChartBean.DataBean.ChartsBean) chartDataList.get(chartDataList.size() - 1);
            if (productData.getBid() != 0.0f) {
                lastBean.setClose(productData.getBid());
                if (chartNetData.isTimeShare() && timeDataList.size() > 0) {
                    try {
                        // Writes the close only when the close list is at least as long as the
                        // time list, so set() never goes past its end. The try block keeps a
                        // failure here from stopping the quote loop.
                        if (ChartGlobals.timeCloseValues.size() >= timeDataList.size()) {
                            ChartGlobals.timeCloseValues.set(timeDataList.size() - 1, String.valueOf(productData.getOriginalBid()));
                        }
                        KChartBean.DataBean.TimeChartBean lastTimeBean = (KChartBean.DataBean.TimeChartBean) timeDataList.get(timeDataList.size() - 1);
                        lastTimeBean.setClose(productData.getOriginalBid());
                        lastTimeBean.setOriginalAsk(productData.getOriginalAsk());
                        bidTimeLine.setData(timeDataList);
                        askTimeLine.setData(timeDataList);
                        timeChartView.updateLayers();
                        timeChartView.invalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The same rule as above: day extremes at position 7, otherwise widen-only high
                // and low.
                if (chartNetData.getPeriodPosition() == 7) {
                    lastBean.setHigh(productData.getMaxprice());
                    lastBean.setLow(productData.getMinprice());
                } else {
                    if (productData.getBid() > lastBean.getHigh()) {
                        lastBean.setHigh(productData.getBid());
                    }
                    if (productData.getBid() < lastBean.getLow()) {
                        lastBean.setLow(productData.getBid());
                    }
                }
            }
        }
    }

    /**
     * Milliseconds until the next multiple of the period, counted from the start of the hour.
     * Example: period 15 at minute 7 second 30 gives 900 − (450 % 900) = 450 seconds, which is
     * 450000 ms. Only minute and second are read, so a period that does not divide 60 realigns at
     * each hour start.
     */
    public final long getNextPeriodDelayMillis() {
        long period = chartNetData.getPeriod() * 60;
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return (period - (minute * 60 + second) % period) * 1000L;
    }

    public final void trackFocusClick() {
        Bundle params = new Bundle();
        params.putString("Instrument_name", chartNetData.getNameEn());
        params.putString("Account_type", ProductDetailsActivity.getAccountType());
        AnalyticsHelper.getInstance().track("trade_kline_focus_button_click", params);
    }

    /**
     * First refresh, aligned to the next period boundary. After that the 1000 handler re-queues
     * through scheduleRefreshAtPeriod.
     */
    public void scheduleAlignedRefresh() {
        messageHandler.removeMessages(1000);
        if (chartNetData.getPeriod() <= 60) {
            long delay = getNextPeriodDelayMillis();
            messageHandler.sendEmptyMessageDelayed(1000, delay);
        }
    }

    /**
     * Does nothing while the market is closed. Otherwise it appends a flat bar at the bid with
     * volume 0 and a timestamp one period later in seconds; for example "1000" with period 5 gives
     * "1300". The shared list must not be empty.
     */
    public void appendNewBar() {
        if (productData.getMarketClose()) {
            return;
        }
        KChartBean.DataBean.ChartsBean lastBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(ChartGlobals.chartDataList.size() - 1);
        KChartBean.DataBean.ChartsBean newBean = new KChartBean.DataBean.ChartsBean();
        newBean.setOpen(productData.getBid());
        newBean.setClose(productData.getBid());
        newBean.setHigh(productData.getBid());
        newBean.setLow(productData.getBid());
        newBean.setVolume(0.0d);
        String nextTimestamp = String.valueOf(Long.parseLong(lastBean.getTimestamp()) + chartNetData.getPeriod() * 60);
        newBean.setTimestamp(nextTimestamp);
        ChartGlobals.chartDataList.add(newBean);
        chartHelper.refresh();
    }

    /**
     * Returns the position of the globally selected order number. It falls back to 0, the first
     * order, when the number is not found or the list is empty.
     */
    public int findShareOrderIndex() {
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                ShareOrderData orderData = (ShareOrderData) orderList.get(i);
                if (Objects.equals(ChartGlobals.selectedOrderNo, orderData.getOrder())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first line whose type equals the selected type, or -1 when there is no match or
     * no type. TP and SL move position depending on which of them exist, so they are looked up
     * rather than hard-coded.
     */
    public final int findOrderLineIndex() {
        if (orderLines.size() > 0 && !TextUtils.isEmpty(selectedLineType)) {
            for (int i = 0; i < orderLines.size(); i++) {
                if (Objects.equals(((OrderLineBean) orderLines.get(i)).getOrderType(), selectedLineType)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void trackIndicatorClick(String category, String indicators) {
        Bundle params = new Bundle();
        params.putString("Account_type", ProductDetailsActivity.getAccountType());
        params.putString("Mode", "Lite-horizontal");
        params.putString("Category", category);
        params.putString("Indicators", indicators);
        AnalyticsHelper.getInstance().track("trade_kline_indicators_button_click", params);
    }

    /**
     * Rebuilds the main chart with one indicator line, the candles, then the ask and bid overlays.
     * Only the candle data set is reset and given the listener that ties it to chartView.
     */
    public void setupMainChartLayers() {
        chartView.clearLayers();
        ChartLine singleLine = chartHelper.createLine(ChartGlobals.mainSingleLine, getResources().getColor(R.color.blue_ff4892f3));
        chartView.addLayer(singleLine);
        chartView.addLayer(chartData);
        chartData.reset();
        chartData.setListener(new ChartLineListener(chartView, this));
        chartView.addLayer(askLine);
        chartView.addLayer(bidLine);
    }

    /**
     * The same layout as setupMainChartLayers, but with three indicator lines before the candles.
     */
    public void setupMainChartWithMa() {
        chartView.clearLayers();
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine1, getResources().getColor(R.color.blue_ff4892f3)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine2, getResources().getColor(R.color.yellow_ffe2bd7b)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine3, getResources().getColor(R.color.pink_ffaa72db)));
        chartView.addLayer(chartData);
        chartData.reset();
        chartData.setListener(new ChartLineListener(chartView, this));
        chartView.addLayer(askLine);
        chartView.addLayer(bidLine);
    }

    /**
     * Styles all four chart views and installs their axis callbacks. In every X callback,
     * direction 0, 1 and 2 write the left, middle and right labels. Direction 0 also records
     * shownIndex and can start a history load.
     */
    public final void setupCharts() {
        ChartCallbacks.XScaleCallback mainXScaleCallback;
        ChartCallbacks.XScaleCallback timeXScaleCallback;
        ChartCallbacks.YScaleCallback mainYScaleCallback;
        ChartCallbacks.YScaleCallback subYScaleCallback;
        ChartCallbacks.YScaleCallback timeYScaleCallback;

        chartView.autoFit = true;

        mainScaleAdapter = new PriceScaleAdapter();
        subScaleAdapter = new PriceScaleAdapter();
        timeScaleAdapter = new PriceScaleAdapter();

        mainScaleAdapter.setDigits(chartNetData.getDigits());
        subScaleAdapter.setDigits(chartNetData.getDigits());
        timeScaleAdapter.setDigits(chartNetData.getDigits());

        chartView.setCoordinateBackground(ThemeManager.getInstance().getThemeColor(context, R.attr.mainLayoutBg));
        subChartView.setCoordinateBackground(ThemeManager.getInstance().getThemeColor(context, R.attr.mainLayoutBg));
        timeChartView.setCoordinateBackground(ThemeManager.getInstance().getThemeColor(context, R.attr.mainLayoutBg));
        volumeChartView.setCoordinateBackground(ThemeManager.getInstance().getThemeColor(context, R.attr.mainLayoutBg));

        chartView.setCoordinateTextGravity(ChartCallbacks.TextGravity.VERTICAL_CENTER_LINE);
        subChartView.setCoordinateTextGravity(ChartCallbacks.TextGravity.VERTICAL_CENTER_LINE);
        timeChartView.setCoordinateTextGravity(ChartCallbacks.TextGravity.VERTICAL_CENTER_LINE);
        timeChartView.setMarginRight((int) chartView.dp(8));

        timeChartView.setType(ChartType.TIME_CHART);
        timeChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8, 8, 8, 8}, 1));
        timeChartView.setCoordinateLineColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c1f3d3d3d_c1fffffff));
        timeChartView.setCoordinateTextColor(context.getResources().getColor(R.color.c868686));
        timeChartView.setCoordinateLatitudeNum(7);
        timeChartView.setCoordinateLongitudeNum(3);
        timeChartView.setYPaddingPercent(0.08f);
        timeChartView.setCoordinateScaleAdapter(timeScaleAdapter);
        // For the time chart, current indexes timeDataList directly, so it must stay within that
        // list.
        timeXScaleCallback = (direction, current, clickOnCoordinate, data) -> {
            // Scrolling back to the first point loads more history
            if (direction == 0) {
                shownIndex = clickOnCoordinate;
                // The leftmost label sitting on index 0 means the user has scrolled to the oldest
                // point. More history is requested only if the helper allows it and no load is
                // already running, which stops repeated loads while dragging.
                if (current == 0 && chartHelper.canRefresh) {
                    if (!chartHelper.refreshing) {
                        chartHelper.setRefreshEnabled(periodPosition, true);
                        showLoading();
                    }
                }
            }

            KChartBean.DataBean.TimeChartBean timeBean = (KChartBean.DataBean.TimeChartBean) timeDataList.get(current);

            if (periodPosition >= 0 && periodPosition <= 6) {
                String timeString = shortDateFormat.format(new Date(timeBean.getMt4TimeMills()));
                if (direction == 0) {
                    scaleTimeLeftText.setText(timeString);
                } else if (direction == 1) {
                    scaleTimeMiddleText.setText(timeString);
                } else {
                    scaleTimeRightText.setText(timeString);
                }
            } else if (periodPosition == 7) {
                String timeString = shortDateFormat.format(new Date(timeBean.getMt4TimeMills()));
                // Position 7 labels keep only the part before the first space, so "dd/MM HH:mm"
                // becomes "dd/MM".
                timeString = timeString.substring(0, timeString.indexOf(" "));
                if (direction == 0) {
                    scaleTimeLeftText.setText(timeString);
                } else if (direction == 1) {
                    scaleTimeMiddleText.setText(timeString);
                } else {
                    scaleTimeRightText.setText(timeString);
                }
            } else {
                String timeString = monthDateFormat.format(new Date(timeBean.getMt4TimeMills()));
                if (direction == 0) {
                    scaleTimeLeftText.setText(timeString);
                } else if (direction == 1) {
                    scaleTimeMiddleText.setText(timeString);
                } else {
                    scaleTimeRightText.setText(timeString);
                }
            }

        };
        timeChartView.setXScaleAdapter(timeXScaleCallback);
        timeYScaleCallback = (direction, label) -> {
            if (direction == 0) {
                timeYTopText.setText(label);
            } else {
                timeYBottomText.setText(label);
            }
        };
        timeChartView.setYScaleAdapter(timeYScaleCallback);
        timeChartView.invalidate();


        chartView.setMarginRight((int) chartView.dp(8));
        chartView.setType(ChartType.MAIN_CHART);
        chartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8, 8, 8, 8}, 1));
        chartView.setCoordinateLineColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c1f3d3d3d_c1fffffff));
        chartView.setCoordinateTextColor(context.getResources().getColor(R.color.c868686));
        chartView.setCoordinateLatitudeNum(5);
        chartView.setCoordinateLongitudeNum(3);
        // A bottom text size of 0 leaves the main chart without its own bottom axis text; the time
        // labels are written to the scale TextViews instead.
        chartView.setCoordinateBottomTextSize(0f);
        chartView.setYPaddingPercent(0.08f);
        chartView.setCoordinateScaleAdapter(mainScaleAdapter);
        mainXScaleCallback = (direction, currentIndex, index, data) -> {
            if (direction == 0) {
                shownIndex = index;
                if (currentIndex == 0 && chartHelper.canRefresh) {
                    if (!chartHelper.refreshing) {
                        chartHelper.setRefreshEnabled(periodPosition, true);
                        showLoading();
                    }
                }
            }

            // The main chart's callback receives the bar itself and reads its time directly, while
            // the time chart looks up its list by index.
            KLineDataSet.Item aItem = (KLineDataSet.Item) data;

            if (periodPosition >= 0 && periodPosition <= 6) {
                String timeString = shortDateFormat.format(new Date(aItem.getTime()));
                if (direction == 0) {
                    scaleLeftText.setText(timeString);
                } else if (direction == 1) {
                    scaleMiddleText.setText(timeString);
                } else {
                    scaleRightText.setText(timeString);
                }
            } else if (periodPosition == 7) {
                String timeString = shortDateFormat.format(new Date(aItem.getTime()));
                timeString = timeString.substring(0, timeString.indexOf(" "));
                if (direction == 0) {
                    scaleLeftText.setText(timeString);
                } else if (direction == 1) {
                    scaleMiddleText.setText(timeString);
                } else {
                    scaleRightText.setText(timeString);
                }
            } else {
                String timeString = monthDateFormat.format(new Date(aItem.getTime()));
                if (direction == 0) {
                    scaleLeftText.setText(timeString);
                } else if (direction == 1) {
                    scaleMiddleText.setText(timeString);
                } else {
                    scaleRightText.setText(timeString);
                }
            }
        };
        chartView.setXScaleAdapter(mainXScaleCallback);
        mainYScaleCallback = (direction, label) -> {
            if (direction == 0) {
                mainYTopText.setText(label);
            } else {
                mainYBottomText.setText(label);
            }
        };
        chartView.setYScaleAdapter(mainYScaleCallback);
        chartView.invalidate();


        // Sub and volume views are bound to the views above them, and later each view gets
        // references to the other two, so these three views are linked both ways.
        subChartView.bindChart(chartView);
        subChartView.setType(ChartType.SUB_CHART);
        subChartView.setMarginRight((int) subChartView.dp(8));
        subChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8, 8, 8, 8}, 1));
        subChartView.setCoordinateLineColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c1f3d3d3d_c1fffffff));
        subChartView.setCoordinateTextColor(context.getResources().getColor(R.color.c868686));
        subChartView.setCoordinateLatitudeNum(3);
        subChartView.setCoordinateLongitudeNum(0);
        subChartView.setCoordinateScaleAdapter(subScaleAdapter);
        subYScaleCallback = (direction, label) -> {
            if (direction == 0) {
                subYTopText.setText(label);
            } else {
                subYBottomText.setText(label);
            }
        };
        subChartView.setYScaleAdapter(subYScaleCallback);
        subChartView.invalidate();

        volumeChartView.bindChart(subChartView);
        volumeChartView.setType(ChartType.VOLUME_CHART);
        volumeChartView.setMarginRight((int) chartView.dp(8));
        volumeChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8, 8, 8, 8}, 1));
        volumeChartView.setCoordinateTextGravity(ChartCallbacks.TextGravity.VERTICAL_CENTER_LINE);
        volumeChartView.setCoordinateLineColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c1f3d3d3d_c1fffffff));
        volumeChartView.setCoordinateTextColor(context.getResources().getColor(R.color.c868686));
        volumeScaleAdapter = new VolumeScaleAdapter();
        volumeScaleAdapter.setDigits(chartNetData.getDigits());
        volumeChartView.setCoordinateLatitudeNum(3);
        volumeChartView.setCoordinateScaleAdapter(volumeScaleAdapter);
        volumeChartView.setCoordinateBottomTextSize(0f);
        // The volume view reuses the sub-chart Y callback, so it writes into the same two
        // sub-chart labels.
        volumeChartView.setYScaleAdapter(subYScaleCallback);
        volumeChartView.invalidate();

        chartView.setBindSubView(subChartView);
        chartView.setBindVolumeView(volumeChartView);

        subChartView.setBindMainView(chartView);
        subChartView.setBindVolumeView(volumeChartView);

        volumeChartView.setBindMainView(chartView);
        volumeChartView.setBindSubView(subChartView);
    }

    /**
     * Replaces the local bar list with the helper's data and pushes it to the candles and
     * overlays. The start index comes from one of three cases. With a recorded shownIndex it is
     * end minus shownIndex. With fewer bars than fit, it is 0. Otherwise it is end minus visible
     * count; for example end 200 and 60 visible gives 140.
     */
    public void refreshChartData() {
        klineDataList.clear();
        List data = chartHelper.getKLineData();
        klineDataList.addAll(data);
        chartData.setData(klineDataList);
        bidLine.setDigits(chartNetData.getDigits());
        bidLine.setData(klineDataList);
        askLine.setDigits(chartNetData.getDigits());
        askLine.setData(klineDataList);
        bidLine.setDisplay(ChartGlobals.settings != null && ChartGlobals.settings.getBidLineDisplay());
        askLine.setDisplay(ChartGlobals.settings != null && ChartGlobals.settings.getAskLineDisplay());
        if (shownIndex != -1) {
            chartData.setStartIndex(chartNetData.getChartShowEndPosition() - shownIndex);
        } else if (klineDataList.size() < chartData.getVisibleCount()) {
            chartData.setStartIndex(0);
        } else {
            chartData.setStartIndex(chartNetData.getChartShowEndPosition() - chartData.getVisibleCount());
        }
        // Re-applies the main, sub and volume chart types, so their layers are rebuilt against the
        // refreshed data.
        chartHelper.applyType(chartNetData.getChartTypeName());
        chartHelper.applyType(chartNetData.getChartSubTypeName());
        chartHelper.applyType(chartNetData.getChartVolumeTypeName());
    }

    /**
     * Styles the four cross lines and hides their vertical rule; the time chart also hides its
     * horizontal rule. Each listener fills the shared OHLC tooltip while the cross line moves and
     * hides it when the move ends.
     */
    public final void setupCrossLines() {
        CrossLine mainCrossLine = chartView.getCrossLine();
        mainCrossLine.setLineColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c818181_cffffff));
        mainCrossLine.setTextBgColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c818181_c1d243a));
        mainCrossLine.setShowVertical(false);

        CrossLine subCrossLine = subChartView.getCrossLine();
        subCrossLine.setLineColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c818181_cffffff));
        subCrossLine.setTextBgColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c818181_c1d243a));
        subCrossLine.setShowVertical(false);

        CrossLine volumeCrossLine = volumeChartView.getCrossLine();
        volumeCrossLine.setLineColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c818181_cffffff));
        volumeCrossLine.setTextBgColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c818181_c1d243a));
        volumeCrossLine.setShowVertical(false);

        CrossLine timeCrossLine = timeChartView.getCrossLine();
        timeCrossLine.setLineColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c818181_cffffff));
        timeCrossLine.setTextBgColor(ThemeManager.getInstance().getThemeColor(context, R.attr.color_c818181_c1d243a));
        timeCrossLine.setShowVertical(false);
        timeCrossLine.setShowHorizontal(false);

        timeCrossLine.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {
            @Override
            public void onMoveEnd() {
                tipLayout.setVisibility(View.GONE);
                trackFocusClick();
            }

            @Override
            public void onMove(int index, int startIndex, PointF value, PointF pos) {
                // The touched Y is stored so formatY can turn it into a price on the next label
                // draw.
                chartNetData.setTimeCrossLineY((int) value.y);
                chartNetData.setCurrenMoveIndex(startIndex + index);
                // Even for the time chart, the tooltip reads bars from the shared bar list at the
                // absolute index.
                KChartBean.DataBean.ChartsBean timeChartBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(startIndex + index);
                long currentTime = TimeZoneUtils.getOffsetHours();
                // The seconds timestamp gets "000" appended to make milliseconds, then the hour
                // offset is subtracted; an offset of 8 removes 28800000 ms.
                Date date = new Date(Long.parseLong(timeChartBean.getTimestamp() + "000") - currentTime * 60 * 60 * 1000);
                tipLayout.setVisibility(View.VISIBLE);
                // Side flag for the tooltip, true when there is no count or when the touch is in
                // the right half; with 60 points, index 30 gives true. When true the tooltip goes
                // to the start edge, so it sits away from the touched half.
                boolean isOnLeft = timeCrossLine.getCount() == 0 || index >= timeCrossLine.getCount() / 2;
                if (crossLineOnLeft != isOnLeft) {
                    crossLineOnLeft = isOnLeft;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipLayout.getLayoutParams();
                    if (isOnLeft) {
                        lp.gravity = Gravity.START;
                        lp.setMarginStart(DensityUtils.dp(52.0f));
                        lp.setMarginEnd(0);
                    } else {
                        lp.gravity = Gravity.END;
                        lp.setMarginStart(0);
                        lp.setMarginEnd(DensityUtils.dp(58.0f));
                    }
                    tipLayout.setLayoutParams(lp);
                }
                tipTimeText.setText(longDateFormat.format(date));
                tipOpenText.setText(IntParser.formatPrice(Double.valueOf(timeChartBean.getOpen()), chartNetData.getDigits(), false));
                tipHighText.setText(IntParser.formatPrice(Double.valueOf(timeChartBean.getHigh()), chartNetData.getDigits(), false));
                tipLowText.setText(IntParser.formatPrice(Double.valueOf(timeChartBean.getLow()), chartNetData.getDigits(), false));
                tipCloseText.setText(IntParser.formatPrice(Double.valueOf(timeChartBean.getClose()), chartNetData.getDigits(), false));
            }

            @Override
            public String formatY(int decimalPlaces, int a, int b, float value1, float value2) {

                int top = chartNetData.getTimeCrossLineY();
                float coordinateHeight = timeChartView.getCoordinateHeight();
                // Linear mapping from pixel to price, with value1 at the bottom and value2 at the
                // top. Example: value1 100, value2 110, height 200 and y 50 give 100 + 10/200 ×
                // 150 = 107.5.
                float priceValue = value1 + (value2 - value1) / coordinateHeight * (coordinateHeight - top);
                return IntParser.formatPrice(priceValue, chartNetData.getDigits(), false);
            }

            @Override
            public String formatX(int index, int startIndex, int currentIndex) {
                // Returns an empty label instead of reading past the end of the time list.
                if (timeDataList == null || timeDataList.size() <= (index + startIndex)) {
                    return "";
                }
                KChartBean.DataBean.TimeChartBean timeChartBean = (KChartBean.DataBean.TimeChartBean) timeDataList.get(index + startIndex);
                long timestamp = Long.parseLong(timeChartBean.getTimestamp());
                // The time chart's X label uses the season hours from the intent instead of the
                // TimeZoneUtils offset used everywhere else.
                long currentTime = chartNetData.getSeason();
                Date date = new Date(timestamp * 1000 - currentTime * 60 * 60 * 1000);
                return DateUtils.formatDate(date.getTime(), "MM/dd HH:mm");
            }
        });

        mainCrossLine.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {
            @Override
            public void onMoveEnd() {
                tipLayout.setVisibility(View.GONE);
                trackFocusClick();
            }

            @Override
            public void onMove(int index, int startIndex, PointF value, PointF pos) {
                // Moving the main cross line also moves the saved window end to the touched bar,
                // which refreshChartData later uses to place the start index.
                chartNetData.setChartShowEndPosition(startIndex + index);
                chartNetData.setCrossLineY((int) value.y);
                chartNetData.setCurrenMoveIndex(startIndex + index);
                KChartBean.DataBean.ChartsBean timeChartBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(startIndex + index);
                long currentTime = TimeZoneUtils.getOffsetHours();
                Date date = new Date(Long.parseLong(timeChartBean.getTimestamp() + "000") - currentTime * 60 * 60 * 1000);
                tipLayout.setVisibility(View.VISIBLE);
                boolean isOnLeft = mainCrossLine.getCount() == 0 || index >= mainCrossLine.getCount() / 2;
                if (crossLineOnLeft != isOnLeft) {
                    crossLineOnLeft = isOnLeft;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipLayout.getLayoutParams();
                    if (isOnLeft) {
                        lp.gravity = Gravity.START;
                        lp.setMarginStart(DensityUtils.dp(52.0f));
                        lp.setMarginEnd(0);
                    } else {
                        lp.gravity = Gravity.END;
                        lp.setMarginStart(0);
                        lp.setMarginEnd(DensityUtils.dp(58.0f));
                    }
                    tipLayout.setLayoutParams(lp);
                }
                tipTimeText.setText(longDateFormat.format(date));
                tipOpenText.setText(IntParser.formatPrice(Double.valueOf(timeChartBean.getOpen()), chartNetData.getDigits(), false));
                tipHighText.setText(IntParser.formatPrice(Double.valueOf(timeChartBean.getHigh()), chartNetData.getDigits(), false));
                tipLowText.setText(IntParser.formatPrice(Double.valueOf(timeChartBean.getLow()), chartNetData.getDigits(), false));
                tipCloseText.setText(IntParser.formatPrice(Double.valueOf(timeChartBean.getClose()), chartNetData.getDigits(), false));
            }

            @Override
            public String formatY(int decimalPlaces, int a, int b, float value1, float value2) {
                int top = chartNetData.getCrossLineY();
                float coordinateHeight = chartView.getCoordinateHeight();
                float priceValue = value1 + (value2 - value1) / coordinateHeight * (coordinateHeight - top);
                return IntParser.formatPrice(priceValue, chartNetData.getDigits(), false);
            }

            @Override
            public String formatX(int index, int startIndex, int currentIndex) {
                KChartBean.DataBean.ChartsBean timeChartBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(index + startIndex);
                long timestamp = Long.parseLong(timeChartBean.getTimestamp());
                long currentTime = TimeZoneUtils.getOffsetHours();
                Date date = new Date(timestamp * 1000 - currentTime * 60 * 60 * 1000);
                return DateUtils.formatDate(date.getTime(), "MM/dd HH:mm");
            }
        });

        subCrossLine.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {
            @Override
            public void onMoveEnd() {
                tipLayout.setVisibility(View.GONE);
                trackFocusClick();
            }

            @Override
            public void onMove(int index, int startIndex, PointF value, PointF pos) {
                chartNetData.setChartShowEndPosition(startIndex + index);
                chartNetData.setSubCrossLineY((int) value.y);
                chartNetData.setCurrenMoveIndex(startIndex + index);
                KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(startIndex + index);
                long currentTime = TimeZoneUtils.getOffsetHours();
                Date date = new Date(Long.valueOf(chartsBean.getTimestamp() + "000") - currentTime * 60 * 60 * 1000);
                tipLayout.setVisibility(View.VISIBLE);
                // Sub and volume tooltips decide their side from the main cross line's count, not
                // their own.
                boolean isOnLeft = mainCrossLine.getCount() == 0 || index >= mainCrossLine.getCount() / 2;
                if (crossLineOnLeft != isOnLeft) {
                    crossLineOnLeft = isOnLeft;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipLayout.getLayoutParams();
                    if (isOnLeft) {
                        lp.gravity = Gravity.START;
                        lp.setMarginStart(DensityUtils.dp(52.0f));
                        lp.setMarginEnd(0);
                    } else {
                        lp.gravity = Gravity.END;
                        lp.setMarginStart(0);
                        lp.setMarginEnd(DensityUtils.dp(58.0f));
                    }
                    tipLayout.setLayoutParams(lp);
                }
                tipTimeText.setText(longDateFormat.format(date));
                tipOpenText.setText(IntParser.formatPrice(Double.valueOf(chartsBean.getOpen()), chartNetData.getDigits(), false));
                tipHighText.setText(IntParser.formatPrice(Double.valueOf(chartsBean.getHigh()), chartNetData.getDigits(), false));
                tipLowText.setText(IntParser.formatPrice(Double.valueOf(chartsBean.getLow()), chartNetData.getDigits(), false));
                tipCloseText.setText(IntParser.formatPrice(Double.valueOf(chartsBean.getClose()), chartNetData.getDigits(), false));
            }

            @Override
            public String formatY(int decimalPlaces, int a, int b, float value1, float value2) {
                int top = chartNetData.getSubCrossLineY();
                float coordinateHeight = subChartView.getCoordinateHeight();
                float priceValue = value1 + (value2 - value1) / coordinateHeight * (coordinateHeight - top);
                return IntParser.formatPrice(priceValue, chartNetData.getDigits(), false);
            }

            @Override
            public String formatX(int index, int startIndex, int currentIndex) {
                KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(index + startIndex);
                Long timestamp = Long.parseLong(chartsBean.getTimestamp());
                long currentTime = TimeZoneUtils.getOffsetHours();
                Date date = new Date(timestamp * 1000 - currentTime * 60 * 60 * 1000);
                return DateUtils.formatDate(date.getTime(), "MM/dd HH:mm");
            }
        });

        volumeCrossLine.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {
            @Override
            public void onMoveEnd() {
                tipLayout.setVisibility(View.GONE);
                trackFocusClick();
            }

            @Override
            public void onMove(int index, int startIndex, PointF value, PointF pos) {
                chartNetData.setChartShowEndPosition(startIndex + index);
                // Volume moves write the same Y field as the sub chart, but formatY maps it using
                // the volume view's height.
                chartNetData.setSubCrossLineY((int) value.y);
                chartNetData.setCurrenMoveIndex(startIndex + index);
                KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(startIndex + index);
                long currentTime = TimeZoneUtils.getOffsetHours();
                Date date = new Date(Long.valueOf(chartsBean.getTimestamp() + "000") - currentTime * 60 * 60 * 1000);
                tipLayout.setVisibility(View.VISIBLE);
                boolean isOnLeft = mainCrossLine.getCount() == 0 || index >= mainCrossLine.getCount() / 2;
                if (crossLineOnLeft != isOnLeft) {
                    crossLineOnLeft = isOnLeft;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tipLayout.getLayoutParams();
                    if (isOnLeft) {
                        lp.gravity = Gravity.START;
                        lp.setMarginStart(DensityUtils.dp(52.0f));
                        lp.setMarginEnd(0);
                    } else {
                        lp.gravity = Gravity.END;
                        lp.setMarginStart(0);
                        lp.setMarginEnd(DensityUtils.dp(58.0f));
                    }
                    tipLayout.setLayoutParams(lp);
                }
                tipTimeText.setText(longDateFormat.format(date));
                tipOpenText.setText(IntParser.formatPrice(Double.valueOf(chartsBean.getOpen()), chartNetData.getDigits(), false));
                tipHighText.setText(IntParser.formatPrice(Double.valueOf(chartsBean.getHigh()), chartNetData.getDigits(), false));
                tipLowText.setText(IntParser.formatPrice(Double.valueOf(chartsBean.getLow()), chartNetData.getDigits(), false));
                tipCloseText.setText(IntParser.formatPrice(Double.valueOf(chartsBean.getClose()), chartNetData.getDigits(), false));
            }

            @Override
            public String formatY(int decimalPlaces, int a, int b, float value1, float value2) {
                int top = chartNetData.getSubCrossLineY();
                float coordinateHeight = volumeChartView.getCoordinateHeight();
                float priceValue = value1 + (value2 - value1) / coordinateHeight * (coordinateHeight - top);
                return IntParser.formatPrice(priceValue, chartNetData.getDigits(), false);
            }

            @Override
            public String formatX(int index, int startIndex, int currentIndex) {
                KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.chartDataList.get(index + startIndex);
                Long timestamp = Long.parseLong(chartsBean.getTimestamp());
                long currentTime = TimeZoneUtils.getOffsetHours();
                Date date = new Date(timestamp * 1000 - currentTime * 60 * 60 * 1000);
                return DateUtils.formatDate(date.getTime(), "MM/dd HH:mm");
            }
        });
    }

    /**
     * Sub chart with two indicator lines. Only the first line is reset and given the listener, and
     * the main chart is updated and redrawn too, so both panes stay in step.
     */
    public void setupSubChartTwoLines() {
        ChartLine subSingleLine;
        subChartView.clearLayers();
        subChartView.addLayer(subSingleLine = chartHelper.createLine(ChartGlobals.subLine1, getResources().getColor(R.color.blue_ff4892f3)));
        subChartView.addLayer(chartHelper.createLine(ChartGlobals.subLine2, getResources().getColor(R.color.yellow_ffe2bd7b)));
        subSingleLine.reset();
        subSingleLine.setListener(new ChartLineListener(subChartView, this));
        chartView.updateLayers();
        chartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * The same as above with a third line.
     */
    public void setupSubChartThreeLines() {
        ChartLine threeLine;
        subChartView.clearLayers();
        subChartView.addLayer(threeLine = chartHelper.createLine(ChartGlobals.subLine1, getResources().getColor(R.color.blue_ff4892f3)));
        subChartView.addLayer(chartHelper.createLine(ChartGlobals.subLine2, getResources().getColor(R.color.yellow_ffe2bd7b)));
        subChartView.addLayer(chartHelper.createLine(ChartGlobals.subLine3, getResources().getColor(R.color.pink_ffaa72db)));
        threeLine.reset();
        threeLine.setListener(new ChartLineListener(subChartView, this));
        chartView.updateLayers();
        chartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Sub chart with a single indicator line.
     */
    public void setupSubChartSingle() {
        subChartView.clearLayers();
        ChartLine singleLine = chartHelper.createLine(ChartGlobals.subSingleLine, getResources().getColor(R.color.blue_ff4892f3));
        subChartView.addLayer(singleLine);
        singleLine.reset();
        singleLine.setListener(new ChartLineListener(subChartView, this));
        chartView.updateLayers();
        chartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Main chart with four indicator lines under the candles and overlays. Unlike the other main
     * setups, it also calls updateLayers itself.
     */
    public void setupMainChartMultiLines() {
        chartView.clearLayers();
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine4, getResources().getColor(R.color.blue_ff4892f3)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine5, getResources().getColor(R.color.yellow_ffe2bd7b)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine6, getResources().getColor(R.color.pink_ffaa72db)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine7, getResources().getColor(R.color.green_ff4dbccc)));
        chartView.addLayer(chartData);
        chartData.reset();
        chartData.setListener(new ChartLineListener(chartView, this));
        chartView.addLayer(askLine);
        chartView.addLayer(bidLine);
        chartView.updateLayers();
    }

    /**
     * Volume shown inside the sub chart: bars, two moving-average lines, then the volume price
     * line set to the product's digits.
     */
    public void setupVolumeChart() {
        volumeLine.setDigits(chartNetData.getDigits());
        subChartView.clearLayers();
        ChartLine bar = chartHelper.createVolumeBar();
        subChartView.addLayer(bar);
        subChartView.addLayer(chartHelper.createLine(ChartGlobals.volumeMa1, getResources().getColor(R.color.blue_ff4892f3)));
        subChartView.addLayer(chartHelper.createLine(ChartGlobals.volumeMa2, getResources().getColor(R.color.yellow_ffe2bd7b)));
        subChartView.addLayer(volumeLine);
        bar.reset();
        bar.setListener(new ChartLineListener(subChartView, this));
        chartView.updateLayers();
        chartView.invalidate();
        subChartView.invalidate();
    }

    public void setupMainChartSixLines() {
        chartView.clearLayers();
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine8, getResources().getColor(R.color.blue_ff4892f3)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine9, getResources().getColor(R.color.yellow_ffe2bd7b)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine10, getResources().getColor(R.color.pink_ffaa72db)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine11, getResources().getColor(R.color.green_ff4dbccc)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine12, getResources().getColor(R.color.pink_ffe06cb6)));
        chartView.addLayer(chartHelper.createLine(ChartGlobals.mainLine13, getResources().getColor(R.color.blue_ff475c94)));
        chartView.addLayer(chartData);
        chartData.reset();
        chartData.setListener(new ChartLineListener(chartView, this));
        chartView.addLayer(askLine);
        chartView.addLayer(bidLine);
    }

    /**
     * Rebuilds the symbol's orders from the source that matches the account. For copy trading,
     * each copy-trading order for this product is turned into a ShareOrderData: the display id
     * becomes the order number and the direction becomes cmd. Otherwise the shared order list is
     * filtered by symbol.
     */
    public void loadOrders() {
        orderList.clear();
        if (AccountPrefs.isCopyTrading()) {
            CopyOnWriteArrayList stOrders = AppDataManager.getInstance().getStOrders();
            for (int i = 0; i < stOrders.size(); i++) {
                StShareOrderData stOrder = (StShareOrderData) stOrders.get(i);
                if (Objects.equals(stOrder.getProduct(), chartNetData.getNameEn())) {
                    ShareOrderData orderData = new ShareOrderData();
                    orderData.setSymbol(stOrder.getProduct());
                    orderData.setOrder(stOrder.getOrderIdDisplay());
                    orderData.setOrderId(stOrder.getOrderId());
                    orderData.setTakeProfit(stOrder.getTakeProfit());
                    orderData.setStopLoss(stOrder.getStopLoss());
                    orderData.setVolume(stOrder.getVolume());
                    orderData.setAsk(stOrder.getAsk());
                    orderData.setBid(stOrder.getBid());
                    orderData.setDigits(stOrder.getDigits());
                    orderData.setAskType(stOrder.getAskType());
                    orderData.setBidType(stOrder.getBidType());
                    orderData.setOpenPrice(stOrder.getOpenPrice());
                    orderData.setOpenTime(stOrder.getOpenTime());
                    orderData.setOpenTimeMT4(stOrder.getOpenTimeMT4());
                    orderData.setCmd(stOrder.getDirection());
                    orderList.add(orderData);
                }
            }
        } else {
            CopyOnWriteArrayList orders = AppDataManager.getInstance().getOrders();
            for (int i = 0; i < orders.size(); i++) {
                ShareOrderData orderData = (ShareOrderData) orders.get(i);
                if (Objects.equals(orderData.getSymbol(), chartNetData.getNameEn())) {
                    orderList.add(orderData);
                }
            }
        }
        // Re-selects an order and rebinds the chart lines every time the list changes.
        refreshOrderPositionLines();
    }

    public void setupSubChartIndicators() {
        ChartLine subTripleLine;
        subChartView.clearLayers();
        subChartView.addLayer(subTripleLine = chartHelper.createLine(ChartGlobals.subLine4, getResources().getColor(R.color.blue_ff4892f3)));
        subChartView.addLayer(chartHelper.createLine(ChartGlobals.subLine5, getResources().getColor(R.color.yellow_ffe2bd7b)));
        subChartView.addLayer(chartHelper.createLine(ChartGlobals.subLine6, getResources().getColor(R.color.pink_ffaa72db)));
        subTripleLine.reset();
        subTripleLine.setListener(new ChartLineListener(subChartView, this));
        chartView.updateLayers();
        chartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Back closes the screen. The chart-type, sub-type and settings controls open the settings
     * popup unless a drag is in progress. The empty layout stops refreshing. The orders label
     * opens the order popup only when it is not already showing and no drag is active. The hint
     * label hides itself.
     */
    @Override
    public void onClick(View view) {
      int i = view.getId();
      if (i == R.id.iv_back1) {
         finish();
      } else if (i != R.id.llChartType && i != R.id.llSubChartType && i != R.id.ivSetting) {
         if (i == R.id.rl_empty) {
            stopChartRefresh();
         } else if (i == R.id.tvOrders) {
            if (!orderSelectPopup.isShowing() && !orderSelecting) {
               orderSelectPopup.setOrders(orderList, ChartGlobals.selectedOrderNo, getString(R.string.select_order))
                       .showAt(this, rootLayout);
            }
         } else if (i == R.id.tvDragTip) {
            dragTipText.setVisibility(View.GONE);
         }
      } else if (!orderSelecting) {
         showSettingsPopup();
      }

   }

    /**
     * Opens the settings popup and then sends the settings-click analytics event.
     */
    public final void showSettingsPopup() {
        settingPopup.showPopup();
        Bundle params = new Bundle();
        params.putString("Account_type", ProductDetailsActivity.getAccountType());
        params.putString("Mode", "Lite-horizontal");
        AnalyticsHelper.getInstance().track("trade_kline_settings_button_click", params);
    }

    /**
     * Fills the separate volume view with its overlay. This is the layer shown when
     * applySubChartType makes that view visible.
     */
    public void setupVolumeOverlay() {
        ChartLine volumeOverlay;
        volumeChartView.clearLayers();
        volumeChartView.addLayer(volumeOverlay = chartHelper.createVolumeOverlay());
        volumeOverlay.reset();
        volumeOverlay.setListener(new ChartLineListener(volumeChartView, this));
        chartView.updateLayers();
        chartView.invalidate();
        volumeChartView.invalidate();
    }

    /**
     * Ignores positions outside the type list. Position 0 is logged as "0" instead of by its name.
     */
    public final void trackTimelineClick(int position) {
        if (position >= 0 && position < chartTypes.size()) {
            Bundle params = new Bundle();
            params.putString("Account_type", ProductDetailsActivity.getAccountType());
            params.putString("Mode", "Lite-horizontal");
            params.putString("Timeline", position == 0 ? "0" : ((ChartTypeBean) chartTypes.get(position)).getName());
            AnalyticsHelper.getInstance().track("trade_kline_timeline_button_click", params);
        }
    }

    public final void refreshOrderLines() {
        if (selectedLineIndex != -1) {
            showSelectedOrderLine();
        }
    }

    /**
     * Wires the clicks. The guide button is throttled at 400 ms and the order arrows at 800 ms, so
     * repeated taps in that window are dropped.
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        settingIconView.setOnClickListener(this);
        backIconView.setOnClickListener(this);
        ordersText.setOnClickListener(this);
        dragTipText.setOnClickListener(this);

        ClickUtils.throttleClick(newGuideView, 400L, this::onGuideClick);
        ClickUtils.throttleClick(arrowLeftView, 800L, this::onPreviousOrderClick);
        ClickUtils.throttleClick(arrowRightView, 800L, this::onNextOrderClick);

        // Every tap is tracked, and tapping the current period does nothing more. When no drag is
        // active, a switch clears the shared bar list and the scroll memory, marks the new tab,
        // saves it in preferences, shows the time container only for position 0, cancels the
        // pending boundary message and asks the helper to load the new period.
        chartTypeAdapter.setOnItemClickListener(new ChartTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                trackTimelineClick(index);
                if (chartNetData.getPeriodPosition() == index) {
                    return;
                }
                if (!orderSelecting) {
                    shownIndex = -1;
                    chartNetData.setTimerRefresh(false);
                    ChartGlobals.chartDataList.clear();
                    chartHelper.refresh();
                    chartNetData.setPeriodPosition(index);
                    periodPosition = index;
                    for (int i = 0; i < chartTypes.size(); i++) {
                        ((ChartTypeBean) chartTypes.get(i)).setSelected(index == i);
                    }
                    chartTypeAdapter.notifyDataSetChanged();
                    PrefsUtils.putInt("chart_type_position", index);
                    timeChartContainer.setVisibility(chartNetData.getPeriodPosition() == 0 ? View.VISIBLE : View.INVISIBLE);
                    if (chartData.getVisibleCount() >= chartNetData.getMinShownPointNums()) {
                        chartNetData.setDefaultShowPointNums(chartData.getVisibleCount());
                    }
                    messageHandler.removeMessages(1000);
                    mainYTopText.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
                    chartHelper.switchPeriod(index);
                }
            }
        });

        orderSelectPopup.setOnItemClickListener(index -> onOrderSelected(index));
        orderSelectPopup.setOnDismissListener(() -> onOrderPopupDismiss());

        chartTypeLayout.setOnClickListener(this);
        subChartTypeLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);

        chartView.setOnOrderLineClickListener(new ChartViewImp.OnOrderLineClickListener() {
            @Override
            public void onOrderLineSelect() {
                if (!orderLines.isEmpty()) {
                    // cmd "0", "2" or "4" is shown as "Buy" and every other value as "Sell". The
                    // position line is always entry 0 of orderLines. selectedOrder must be set
                    // whenever orderLines is not empty, which buildOrderLines guarantees.
                    selectedLineType = ("0".equals(selectedOrder.getCmd()) || "2".equals(selectedOrder.getCmd()) || "4".equals(selectedOrder.getCmd()))
                            ? "Buy" : "Sell";
                    selectedLineIndex = 0;
                    updateOrderLineSelection();
                    refreshOrderLines();
                }
            }

            @Override
            public void onTakeProfitSelect() {
                if (!orderLines.isEmpty()) {
                    selectedLineType = "TP";
                    selectedLineIndex = findOrderLineIndex();
                    updateOrderLineSelection();
                    refreshOrderLines();
                }
            }

            @Override
            public void onTakeProfitCancel() {
                // After confirmation, the order is modified with take-profit 0 and the current
                // stop-loss. Nothing is sent if the order or its stop-loss is null.
                new GenericDialog.Builder()
                    .setDetail(getString(R.string.cancel_take_profit))
                    .setLeftText(getString(R.string.no))
                    .setRightText(getString(R.string.yes_confirm))
                    .setRightClick(() -> {
                        if (selectedOrder != null && selectedOrder.getStopLoss() != null) {
                            chartHelper.modifyOrder(0f, Float.parseFloat(selectedOrder.getStopLoss()), selectedOrder);
                        }
                        return null;
                    })
                    .show(context);
            }

            @Override
            public void onStopLossSelect() {
                if (!orderLines.isEmpty()) {
                    selectedLineType = "SL";
                    selectedLineIndex = findOrderLineIndex();
                    updateOrderLineSelection();
                    refreshOrderLines();
                }
            }

            @Override
            public void onStopLossCancel() {
                // After confirmation, the order is modified with stop-loss 0 and the current
                // take-profit.
                new GenericDialog.Builder()
                    .setDetail(getString(R.string.cancel_stop_loss))
                    .setLeftText(getString(R.string.no))
                    .setRightText(getString(R.string.yes_confirm))
                    .setRightClick(() -> {
                        if (selectedOrder != null && selectedOrder.getTakeProfit() != null) {
                            chartHelper.modifyOrder(Float.parseFloat(selectedOrder.getTakeProfit()), 0f, selectedOrder);
                        }
                        return null;
                    })
                    .show(context);
            }
        });

        chartView.setOnOrderLineMoveListener(new ChartViewImp.OnOrderLineMoveListener() {
            @Override
            public void onMoveStart(float price, boolean isTP) {
                // Drag mode starts only when an order is selected. It blocks other controls and
                // hides the drag hint.
                if (selectedOrder != null) {
                    orderSelecting = true;
                    dragTipText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onMoveEnd(float price, boolean isTP) {
                // The line is left POSITIONED at the dropped price while the dialog asks for
                // confirmation.
                chartView.getMovableLine().setState(MovableLine.State.POSITIONED);
                String priceText = IntParser.formatPrice(price, chartNetData.getDigits(), true);
                String message = isTP ?
                    getString(R.string.confirm_to_take_profit) + "\n" + getString(R.string.take_profit_price) + ":" + priceText :
                    getString(R.string.confirm_to_stop_loss) + "\n" + getString(R.string.stop_loss_price) + ":" + priceText;

                new GenericDialog.Builder()
                    .setTitle(getString(R.string.use_dragn_drop_loss))
                    .setDetail(message)
                    .setLeftText(getString(R.string.no))
                    .setRightText(getString(R.string.yes_confirm))
                    .setRightClick(() -> {
                        // The dragged price replaces only the edited side. The other side keeps
                        // its current value, parsed with a 0 default.
                        if (selectedOrder != null) {
                            if (isTP) {
                                chartHelper.modifyOrder(price, (float) IntParser.parseDouble(selectedOrder.getStopLoss(), 0.0), selectedOrder);
                            } else {
                                chartHelper.modifyOrder((float) IntParser.parseDouble(selectedOrder.getTakeProfit(), 0.0), price, selectedOrder);
                            }
                        }
                        return null;
                    })
                    .setLeftClick(() -> {
                        resetMovableLine();
                        return null;
                    })
                    .show(context);
                // Drag mode ends as soon as the dialog is shown, not when the user answers it.
                orderSelecting = false;
            }
        });

        settingPopup.setOnIndicatorSelect((position, name) -> onIndicatorSelected(position, name));
        settingPopup.setOnLineSelect((itemId, checked) -> onLineSelected(itemId, checked));
    }

    /**
     * Highlights exactly one of the three lines for the selected type. "Buy" and "Sell" fall into
     * the default branch and select the position line. Nothing happens when no type is set.
     */
    public final void updateOrderLineSelection() {
        if (!TextUtils.isEmpty(selectedLineType)) {
            String lineType = selectedLineType;
            switch (lineType) {
                case "SL":
                    if (positionLine != null) {
                        positionLine.deselect();
                    }
                    if (takeProfitLine != null) {
                        takeProfitLine.deselect();
                    }
                    if (stopLossLine != null) {
                        stopLossLine.select();
                    }
                    break;
                case "TP":
                    if (positionLine != null) {
                        positionLine.deselect();
                    }
                    if (takeProfitLine != null) {
                        takeProfitLine.select();
                    }
                    if (stopLossLine != null) {
                        stopLossLine.deselect();
                    }
                    break;
                default:
                    if (positionLine != null) {
                        positionLine.select();
                    }
                    if (takeProfitLine != null) {
                        takeProfitLine.deselect();
                    }
                    if (stopLossLine != null) {
                        stopLossLine.deselect();
                    }
                    break;
            }

            // The drag hint is shown only the first time a line is selected.
            if (!orderHintShown) {
                orderHintShown = true;
                dragTipText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {
        // Full screen is set again here, with FLAG_FULLSCREEN as its own mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Registers for events only once, even if this runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        chartNetData = new HKLineChartNetBean();
        chartHelper = new ChartManager(this, chartNetData, chartTypes, mainIndicatorNames, subIndicatorNames);
        context = this;
        chartNetData.setNameEn(getIntent().getStringExtra("product_name_en"));
        chartNetData.setTypeFrom(getIntent().getStringExtra("type_from"));
        chartNetData.setNameCn(getIntent().getStringExtra("product_name_cn"));
        chartNetData.setChartTypeName(getIntent().getStringExtra("chart_type_name"));
        chartNetData.setChartSubTypeName(getIntent().getStringExtra("chart_sub_type_name"));
        // Defaults apply when extras are missing: period 1, period position 1, 2 digits, sub
        // position 0 and season 0.
        chartNetData.setPeriod(getIntent().getIntExtra("chart_period", 1));
        chartNetData.setPeriodPosition(getIntent().getIntExtra("chart_period_position", 1));
        chartNetData.setDigits(getIntent().getIntExtra("chart_digits", 2));
        chartNetData.setSubChartPosition(getIntent().getIntExtra("chart_sub_position", 0));
        chartNetData.setSeason(getIntent().getIntExtra("chart_season", 0));
        periodPosition = chartNetData.getPeriodPosition();
        // The helper is initialised before the first aligned refresh is queued, and before
        // bindViews reads chartTypes and the helper's series.
        chartHelper.initialize();
        scheduleAlignedRefresh();
    }

    /**
     * Clears both the time list and the shared close values before refilling, so the overwrite in
     * updateQuoteBoard lines up with the new list.
     */
    public void loadTimeShareData() {
        timeDataList.clear();
        ChartGlobals.timeCloseValues.clear();
        List timeShareData = chartHelper.getTimeShareData();
        timeDataList.addAll(timeShareData);
        bidTimeLine.setDigits(chartNetData.getDigits());
        bidTimeLine.setData(timeDataList);
        bidTimeLine.setDisplay(ChartGlobals.settings != null && ChartGlobals.settings.getBidLineDisplay());
        askTimeLine.setDigits(chartNetData.getDigits());
        askTimeLine.setData(timeDataList);
        askTimeLine.setDisplay(ChartGlobals.settings != null && ChartGlobals.settings.getAskLineDisplay());
    }

    /**
     * Rebuilds the time chart with an area line and both overlays. The area colour follows bid
     * minus open: the negative colour below zero, the up colour above zero, and a neutral grey
     * when equal or when there is no product.
     */
    public void setupTimeShareChart() {
        mainYTopText.setVisibility(View.GONE);
        timeChartView.clearLayers();
        AreaLine areaLine = chartHelper.createTimeArea();
        areaLine.reset();
        areaLine.setListener(new ChartLineListener(timeChartView, this));
        float change = productData != null ? productData.getBid() - productData.getOpen() : 0.0f;
        if (change < 0.0f) {
            areaLine.setLineColor(getResources().getColor(R.color.cf21852, null));
            areaLine.setFillGradient(getResources().getColor(R.color.cf21852, null), getResources().getColor(R.color.transparent), 100);
        } else if (change > 0.0f) {
            areaLine.setLineColor(getResources().getColor(R.color.c07cca4, null));
            areaLine.setFillGradient(getResources().getColor(R.color.c07cca4, null), getResources().getColor(R.color.transparent), 100);
        } else {
            areaLine.setLineColor(getResources().getColor(R.color.cc6c6c6, null));
            areaLine.setFillGradient(getResources().getColor(R.color.cc6c6c6, null), getResources().getColor(R.color.transparent), 100);
        }
        timeChartView.addLayer(areaLine);
        timeChartView.addLayer(bidTimeLine);
        timeChartView.addLayer(askTimeLine);
    }

    /**
     * Picks the order to show. The string "0" in the global order number means none has been
     * chosen yet, so the first order is taken and its number is stored. Otherwise the stored
     * number is looked up, falling back to index 0. With no orders the selection is null.
     */
    public void refreshOrderPositionLines() {
        if (orderList.size() > 0) {
            int index = 0;
            if (!ChartGlobals.selectedOrderNo.equals("0")) {
                index = findShareOrderIndex();
            } else {
                ChartGlobals.selectedOrderNo = ((ShareOrderData) orderList.get(0)).getOrder();
            }
            selectedOrder = (ShareOrderData) orderList.get(index);
        } else {
            selectedOrder = null;
        }
        buildOrderLines();
        // The position, movable, take-profit and stop-loss lines are each bound to the selected
        // order with the saved default point count. Their visibility comes from the settings,
        // except the movable line, which starts hidden until a drag.
        positionLine = chartView.getPositionLine();
        positionLine.bind(selectedOrder);
        positionLine.setShowPoints(chartNetData.getDefaultShowPointNums());
        movableLine = chartView.getMovableLine();
        movableLine.bind(selectedOrder);
        movableLine.setShowPoints(chartNetData.getDefaultShowPointNums());
        movableLine.setState(MovableLine.State.STANDBY);
        takeProfitLine = chartView.getTakeProfitLine();
        takeProfitLine.bind(selectedOrder);
        takeProfitLine.setShowPoints(chartNetData.getDefaultShowPointNums());
        stopLossLine = chartView.getStopLossLine();
        stopLossLine.bind(selectedOrder);
        stopLossLine.setShowPoints(chartNetData.getDefaultShowPointNums());
        positionLine.setDisplay(ChartGlobals.settings != null && ChartGlobals.settings.getPositionLineDisplay());
        movableLine.setDisplay(false);
        takeProfitLine.setDisplay(ChartGlobals.settings != null && ChartGlobals.settings.getTpLineDisplay());
        stopLossLine.setDisplay(ChartGlobals.settings != null && ChartGlobals.settings.getSlLineDisplay());
        // The order switch label only appears when there is more than one order to choose from.
        ordersText.setVisibility(orderList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Example: a buy with take-profit "1.25" and stop-loss "0" gives two entries, Buy then TP.
     * Missing or unparseable values count as 0 and add no entry.
     */
    public final void buildOrderLines() {
        orderLines.clear();
        if (selectedOrder != null) {
            String cmdString = ("0".equals(selectedOrder.getCmd()) || "2".equals(selectedOrder.getCmd()) || "4".equals(selectedOrder.getCmd())) ? "Buy" : "Sell";
            orderLines.add(new OrderLineBean(selectedOrder.getOrder(), selectedOrder.getVolume(), selectedOrder.getOpenPrice(), cmdString, selectedOrder.getDigits()));
            if (IntParser.parseDouble(selectedOrder.getTakeProfit(), 0.0) != 0.0) {
                orderLines.add(new OrderLineBean(selectedOrder.getOrder(), selectedOrder.getVolume(), selectedOrder.getTakeProfit(), "TP", selectedOrder.getDigits()));
            }
            if (IntParser.parseDouble(selectedOrder.getStopLoss(), 0.0) != 0.0) {
                orderLines.add(new OrderLineBean(selectedOrder.getOrder(), selectedOrder.getVolume(), selectedOrder.getStopLoss(), "SL", selectedOrder.getDigits()));
            }
        }
    }

    /**
     * Shows the info panel for the selected entry: "#" plus the order number, lots with the
     * localised unit, the formatted price and the line type. It does nothing when no valid line is
     * selected.
     */
    public final void showSelectedOrderLine() {
        if (orderLines.size() > 0 && selectedLineIndex > -1 && selectedLineIndex < orderLines.size()) {
            currentOrderInfoLayout.setVisibility(View.VISIBLE);
            OrderLineBean line = (OrderLineBean) orderLines.get(selectedLineIndex);
            orderNumText.setText("#" + line.getOrderNo());
            orderLotsText.setText(line.getOrderLots() + " " + getString(R.string.lots));
            orderPriceText.setText(IntParser.formatPriceWithLabel(line.getOrderPrice(), line.getDigits(), true));
            orderTypeText.setText(line.getOrderType());
        }
    }

    /**
     * "VOLUME" shows the separate volume view and any other type hides it. The zoom is saved
     * before the helper rebuilds the layers for the new type.
     */
    public final void applySubChartType(String type) {
        if (type.equals("VOLUME")) {
            setVolumeChartVisible(true);
        } else {
            setVolumeChartVisible(false);
        }
        if (chartData.getVisibleCount() >= chartNetData.getMinShownPointNums()) {
            chartNetData.setDefaultShowPointNums(chartData.getVisibleCount());
        }
        chartNetData.setChartSubTypeName(type);
        chartSubTypeText.setText(chartNetData.getChartSubTypeName());
        chartHelper.applyType(type);
    }

    /**
     * The label is refreshed before the equality check. A call with the current type name, as in
     * bindViews, only updates the text and returns.
     */
    public final void applyChartType(String type) {
        chartTypeText.setText(chartNetData.getChartTypeName());
        if (type.equals(chartNetData.getChartTypeName())) {
            return;
        }
        if (chartData.getVisibleCount() >= chartNetData.getMinShownPointNums()) {
            chartNetData.setDefaultShowPointNums(chartData.getVisibleCount());
        }
        chartNetData.setChartTypeName(type);
        chartHelper.applyType(type);
    }

    /**
     * Shows the main Y top label and the indicator titles from the helper. setupTimeShareChart and
     * period position 0 hide the same label.
     */
    public void showSubChartTitles() {
        mainYTopText.setVisibility(View.VISIBLE);
        chartTitleText.setText(chartHelper.getMainTitle());
        subChartTitleText.setText(chartHelper.getSubTitle());
    }

    /**
     * Opens the account error screen and passes the error type extra.
     */
    public void showAccountError() {
        Bundle params = new Bundle();
        params.putInt("type_account_error", 2);
        openActivity(AccountErrorDialogActivity.class, params);
    }

    /**
     * Finds every view and then builds the chart pieces. It relies on chartHelper, chartNetData
     * and a filled chartTypes from initData.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        statusBarView = findViewById(R.id.viewStatusbar);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // The spacer's width, not its height, is set to the status bar height.
        params.width = statusBarHeight;
        statusBarView.setLayoutParams(params);
        newGuideView = (AppCompatImageView) findViewById(R.id.ivKNewGuide);
        chartTypeText = (TextView) findViewById(R.id.tv_chart_type);
        chartSubTypeText = (TextView) findViewById(R.id.tv_chart_sub_type);
        ordersText = (TextView) findViewById(R.id.tvOrders);
        chartTypeLayout = (LinearLayout) findViewById(R.id.llChartType);
        subChartTypeLayout = (LinearLayout) findViewById(R.id.llSubChartType);
        backIconView = (ImageView) findViewById(R.id.iv_back1);
        settingIconView = (ImageView) findViewById(R.id.ivSetting);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        timeChartContainer = (ConstraintLayout) findViewById(R.id.timeChartContainer);
        chartTypeRecycler = (RecyclerView) findViewById(R.id.recycler_chart_type);
        // One grid column per period, so all tabs fit in one row. chartTypes must be non-empty
        // here because GridLayoutManager rejects a span count below 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, chartTypes.size());
        chartTypeRecycler.setLayoutManager(gridLayoutManager);
        chartTypeAdapter = new ChartTypeAdapter(context, chartTypes);
        chartTypeRecycler.setAdapter(chartTypeAdapter);
        tipLayout = (ConstraintLayout) findViewById(R.id.rl_charttip_float);
        tipTimeText = (TextView) findViewById(R.id.tv_charttip_time);
        tipOpenText = (TextView) findViewById(R.id.tv_charttip_open_value);
        tipHighText = (TextView) findViewById(R.id.tv_charttip_high_value);
        tipLowText = (TextView) findViewById(R.id.tv_charttip_low_value);
        tipCloseText = (TextView) findViewById(R.id.tv_charttip_close_value);
        scaleLeftText = (TextView) findViewById(R.id.scale_left);
        scaleMiddleText = (TextView) findViewById(R.id.scale_middle);
        scaleRightText = (TextView) findViewById(R.id.scale_right);
        scaleTimeLeftText = (TextView) findViewById(R.id.scale_time_left);
        scaleTimeMiddleText = (TextView) findViewById(R.id.scale_time_middle);
        scaleTimeRightText = (TextView) findViewById(R.id.scale_time_right);
        boardSellPriceText = (TextView) findViewById(R.id.tv_board_sellprice);
        boardDiffText = (TextView) findViewById(R.id.tv_board_diff);
        boardTimeText = (TextView) findViewById(R.id.tv_board_time);
        subChartContainer = (FrameLayout) findViewById(R.id.fl_subchart);
        mainYTopText = (TextView) findViewById(R.id.tv_mainchart_ytop);
        mainYBottomText = (TextView) findViewById(R.id.tv_mainchart_ybottom);
        subYTopText = (TextView) findViewById(R.id.tv_subchart_ytop);
        subYBottomText = (TextView) findViewById(R.id.tv_subchart_ybottom);
        timeYTopText = (TextView) findViewById(R.id.tv_timechart_ytop);
        timeYBottomText = (TextView) findViewById(R.id.tv_timechart_ybottom);
        currentOrderInfoLayout = (LinearLayout) findViewById(R.id.llCurrentOrderInfo);
        arrowLeftView = (AppCompatImageView) findViewById(R.id.ivArrowSwitchLeft);
        arrowRightView = (AppCompatImageView) findViewById(R.id.ivArrowSwitchRight);
        orderNumText = (TextView) findViewById(R.id.tvOrderNum);
        orderLotsText = (TextView) findViewById(R.id.tvOrderLots);
        orderPriceText = (TextView) findViewById(R.id.tvOrderPrice);
        orderTypeText = (TextView) findViewById(R.id.tvOrderType);
        dragTipText = (TextView) findViewById(R.id.tvDragTip);
        chartTitleText = (TextView) findViewById(R.id.tv_chart_title);
        subChartTitleText = (TextView) findViewById(R.id.tv_sub_chart_title);
        chartView = (ChartViewImp) findViewById(R.id.chartview);
        subChartView = (ChartViewImp) findViewById(R.id.chart_sub_view);
        timeChartView = (ChartViewImp) findViewById(R.id.chart_time_view);
        volumeChartView = (ChartViewImp) findViewById(R.id.volume_chart);
        rootLayout = (LinearLayout) findViewById(R.id.llRoot);
        productNameText = (TextView) findViewById(R.id.tv_prod_name);
        // Posted so that it runs after layout, when the container's top is known.
        subChartContainer.post(() -> adjustSubChartTop());
        // Orders are loaded here, which binds the chart's order lines before the charts are styled
        // and filled.
        loadOrders();
        setupCrossLines();
        setupCharts();
        // The candle data set and the overlays are created after setupCharts. Every layer setup
        // and data refresh below depends on them.
        chartData = chartHelper.createKLineDataSet();
        chartData.setUpColor(getResources().getColor(R.color.c07cca4));
        chartData.setDownColor(getResources().getColor(R.color.cff0033));
        chartData.setLabelColor(ThemeManager.getInstance().getThemeColor(this, R.attr.color_ca63d3d3d_c99ffffff));
        bidLine = chartHelper.createBidLine();
        volumeLine = chartHelper.createVolumePriceLine();
        bidTimeLine = chartHelper.createTimeBidLine();
        askLine = chartHelper.createAskLine();
        askTimeLine = chartHelper.createTimeAskLine();
        settingPopup = (KLineLiteSettingPopup) new PopupBuilder.PopupBuilderOptions(this)
            .setFocusable(true)
            .setAlignment(PopupAlignment.Right)
            .show(new KLineLiteSettingPopup(this, mainIndicatorNames, subIndicatorNames));
        timeChartContainer.setVisibility(chartNetData.getPeriodPosition() == 0 ? View.VISIBLE : View.INVISIBLE);
        Drawable closeIcon = ContextCompat.getDrawable(this, R.drawable.x_close_window);
        closeIcon.setBounds(0, 0, DensityUtils.dp(8.0f), DensityUtils.dp(8.0f));
        dragTipText.setCompoundDrawables(null, null, closeIcon, null);
        // Position 0 selects the time-share chart. Otherwise the window end is set to the bar
        // count, so the newest bars are in view, before the bars, titles and chart types are
        // applied.
        chartNetData.setTimeShare(chartNetData.getPeriodPosition() == 0);

        if (chartNetData.isTimeShare()) {
            loadTimeShareData();
        } else {
            chartNetData.setChartShowEndPosition(ChartGlobals.chartDataList.size());
            refreshChartData();
            showSubChartTitles();
            applyChartType(chartNetData.getChartTypeName());
            applySubChartType(chartNetData.getChartSubTypeName());
        }

        // Created last; bindListeners and the orders click both use it, so it must exist before
        // either runs.
        orderSelectPopup = new OrderSelectPopup(this);
    }
}
