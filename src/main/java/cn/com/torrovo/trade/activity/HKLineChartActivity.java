/*
 * Shows one product's price history in landscape as candlesticks or a time-share line, with a
 * switchable indicator or volume pane, the user's orders drawn as open/TP/SL lines, and a floating
 * OHLC tip driven by crosshairs. initParam turns intent extras into an HKLineChartNetBean and a
 * ChartDataHelper, and initView wires the four ChartViewImp panes, the crosshairs and the price
 * series. ChartDataHelper and the static KLineData state (chartData, settingData, selectedOrderNo,
 * destroyed) are the shared store that every refresh method reads. ChartHandler drives two message
 * loops: a 400 ms quote repaint started in onResume, and a period timer that reloads data and
 * appends a live candle. Dragging an order line opens a confirm dialog whose answer goes to
 * chartHelper.modifyOrderLines.
 */
package cn.com.torrovo.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.base.activity.BaseActivity;
import cn.com.torrovo.common.storage.SpManager;
import cn.com.torrovo.common.view.kchart.views.ChartViewImp;
import cn.com.torrovo.data.init.ShareOrderData;
import cn.com.torrovo.data.init.ShareProductData;
import cn.com.torrovo.data.trade.KChartBean;
import cn.com.torrovo.trade.bean.HKLineChartNetBean;
import cn.com.torrovo.trade.bean.KLineEvent;
import cn.com.torrovo.trade.bean.kchart.ChartTypeBean;
import cn.com.torrovo.trade.bean.kchart.KLineSettingData;
import cn.com.torrovo.trade.bean.kchart.OrderLineBean;
import cn.com.torrovo.trade.kchart.pop.DrawerKChartSettingDialog;
import cn.com.torrovo.widget.dialog.CenterActionDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActionDialogBuilder;
import unnamed.SensorsTracker;
import unnamed.AnalyticsHelper;
import unnamed.AxisSupport;
import unnamed.CandleSeries;
import unnamed.ChartDataHelper;
import unnamed.ChartLine;
import unnamed.ChartStyle;
import unnamed.ChartType;
import unnamed.ChartTypeAdapter;
import unnamed.CrossLine;
import unnamed.CutoutHelper;
import unnamed.DateFormatHelper;
import unnamed.DimensionUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventSubscriber;
import unnamed.GuideConfig;
import unnamed.KLineData;
import unnamed.LineTouchListener;
import unnamed.MapBuilder;
import unnamed.MovableLine;
import unnamed.NumberUtil;
import unnamed.OrderPriceLine;
import unnamed.OrderRepository;
import unnamed.OrderSelectPopup;
import unnamed.PriceScaleAdapter;
import unnamed.QuoteLine;
import unnamed.ViewUtils2;
import unnamed.StatusBarUtil;
import unnamed.TimeShareSeries;
import cn.com.torrovo.util.TimeZoneUtil;
import unnamed.UserSession;
import unnamed.VolumeScaleAdapter;
import unnamed.ContextColorUtils;
import unnamed.AppInfo;

public class HKLineChartActivity extends BaseActivity {

    /**
     * Time-share points (TimeChartBean) copied from chartHelper by refreshTimeShareData;
     * timeXScale reads it by axis position, and updateQuoteLabels overwrites its last entry with
     * the live bid.
     */
    private List timeChartData = new ArrayList<>();//分时数据
    /**
     * Selected period tab, -1 until initParam copies netBean.getPeriodPosition(); the scale
     * listeners pick their label format from it (0–6 day/month with time, 7 date only, higher
     * month/year), and tab 0 is the only one that shows the time-share container.
     */
    private int periodIndex = -1;
    /**
     * Period tab beans shared by reference with ChartDataHelper (constructor argument) and
     * ChartTypeAdapter; initView uses its size as the grid span count, so it must already hold
     * entries when initView runs, because GridLayoutManager rejects a span count below one.
     */
    private List chartTypes = new ArrayList<>();
    /**
     * Main-pane indicator names, shared with ChartDataHelper and handed to the settings drawer so
     * both see the same list.
     */
    private List mainIndicators = new ArrayList<>();
    /**
     * Sub-pane indicator names, shared the same way as mainIndicators.
     */
    private List subIndicators = new ArrayList<>();
    /**
     * Candle items rebuilt by refreshChartData; the same list object is given to candleSeries,
     * bidLine and askLine, so updateQuoteLabels patching its last item updates all three series at
     * once.
     */
    private List candleDataList = new ArrayList<>();
    private Context context;
    private PriceScaleAdapter priceAdapter;
    private PriceScaleAdapter subPriceAdapter;
    private PriceScaleAdapter timeAdapter;
    private VolumeScaleAdapter volumeAdapter;
    private HKLineChartNetBean netBean;
    private ChartDataHelper chartHelper;
    private ShareProductData productData;
    private CandleSeries candleSeries;
    private TimeShareSeries timeShare;
    private QuoteLine bidLine;
    private QuoteLine auxLine;
    private QuoteLine bidTimeLine;
    private QuoteLine askLine;
    private QuoteLine askTimeLine;
    /**
     * Long format for the crosshair tip time; ENGLISH locale keeps digits and separators fixed
     * whatever the device locale is.
     */
    private SimpleDateFormat dateFormatLong = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    /**
     * Short format used by both scale listeners; for period 7 only the text before its single
     * space (the day/month part) is shown.
     */
    private SimpleDateFormat dateFormatShort = new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH);
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM/yyyy", Locale.ENGLISH);
    /**
     * Orders for the displayed symbol only, rebuilt by loadOrders; refreshOrders selects from it
     * by KLineData.selectedOrderNo and falls back to index 0.
     */
    private CopyOnWriteArrayList orderList = new CopyOnWriteArrayList<>();
    private ShareOrderData selectedOrder;
    /**
     * Up to three OrderLineBean entries for the selected order, in the fixed order open, TP, SL;
     * TP and SL are present only when their price is non-zero.
     */
    private ArrayList orderLines = new ArrayList<>();
    /**
     * Index into orderLines of the highlighted line; -1 means nothing highlighted, and every
     * method that reads it checks the range first.
     */
    private int selectedOrderIndex = -1;
    /**
     * Type of the highlighted line: "Buy"/"Sell" for the open line, or "TP"/"SL"; empty means no
     * selection, which makes updateOrderLineVisibility a no-op.
     */
    private String selectedOrderType = "";
    private OrderPriceLine positionLine;
    private OrderPriceLine takeProfitLine;
    private OrderPriceLine stopLossLine;
    private MovableLine movableLine;
    /**
     * Runs both refresh loops; it holds this activity only weakly, and onDestroy clears its queue.
     */
    private ChartHandler handler = new ChartHandler(this);
    /**
     * The first onResume skips refreshChart because initView has just built the charts; each later
     * resume reloads the data.
     */
    private boolean firstResume = true;
    /**
     * Last value reported for the leftmost x label (target 0), or -1; refreshChartData and
     * refreshVolumeLines subtract it from the stored end position, and a period change resets it.
     */
    private int focusIndex = -1;
    /**
     * Cached side of the OHLC tip, so the layout params are set only when the side changes rather
     * than on every crosshair move.
     */
    private boolean tipOnLeft = true;
    /**
     * Makes the drag hint appear at most once per selection; resetOrderState clears it so the next
     * selection shows the hint again.
     */
    private boolean dragTipShown = false;
    /**
     * True from onMoveStart of an order-line drag until onMoveEnd has shown its dialog; while set,
     * period tabs, the settings drawer and the order popup ignore taps.
     */
    private boolean lineDragging = false;
    private TextView mainChartTitle;
    private TextView mainChartInfo;
    private TextView subChartTitle;
    private TextView subChartInfo;
    private TextView ordersButton;
    private LinearLayout chartTypeLayout;
    private LinearLayout subChartTypeLayout;
    private ImageView backButton;
    private ImageView settingButton;
    private OrderSelectPopup orderPopup;
    private ConstraintLayout emptyLayout;
    private ConstraintLayout timeChartContainer;
    private RecyclerView chartTypeRecycler;
    private ChartTypeAdapter chartTypeAdapter;
    private ConstraintLayout chartTipLayout;
    private TextView chartTipTimeText;
    private TextView chartTipOpenText;
    private TextView chartTipHighText;
    private TextView chartTipLowText;
    private TextView chartTipCloseText;
    private TextView scaleLeftText;
    private TextView scaleMiddleText;
    private TextView scaleRightText;
    private TextView scaleTimeLeftText;
    private TextView scaleTimeMiddleText;
    private TextView scaleTimeRightText;
    private TextView boardSellPriceText;
    private TextView boardDiffText;
    private TextView boardTimeText;
    private FrameLayout subChartFrame;
    private LinearLayout currentOrderInfoLayout;
    private AppCompatImageView arrowLeftImage;
    private AppCompatImageView arrowRightImage;
    private TextView orderNumText;
    private TextView orderLotsText;
    private TextView orderPriceText;
    private TextView orderTypeText;
    private TextView dragTipText;
    private DrawerKChartSettingDialog settingDialog;
    private ChartViewImp mainChart;
    private ChartViewImp subChart;
    private ChartViewImp timeChart;
    private ChartViewImp volumeChart;
    private LinearLayout rootLayout;
    private TextView productNameText;
    private View statusBarView;
    private AppCompatImageView newGuideImage;
    /**
     * Called for each x-axis label of the main pane: target 0, 1 or 2 writes the left, middle or
     * right label, and only the left label updates focusIndex and can trigger a history load.
     */
    private final AxisSupport.XScaleListener mainXScale = (target, position, value, item) -> {
        if (target == 0) {
            focusIndex = value;
            // 滑到最左侧时加载更多历史数据
            if (position == 0 && chartHelper.needsReload && !chartHelper.loading) {
                chartHelper.loadData(periodIndex, true);
                showLoadDialog();
            }
        }
        // The main pane only feeds candle items, so the cast to CandleSeries.Item holds there; the
        // label time is taken from the item itself.
        CandleSeries.Item candle = (CandleSeries.Item) item;
        if (periodIndex >= 0 && periodIndex <= 6) {
            String str = dateFormatShort.format(new Date(candle.getTime()));
            if (target == 0) {
                scaleLeftText.setText(str);
            } else if (target == 1) {
                scaleMiddleText.setText(str);
            } else {
                scaleRightText.setText(str);
            }
        } else if (periodIndex == 7) {
            String str = dateFormatShort.format(new Date(candle.getTime()));
            // dateFormatShort always puts one space between date and time, so indexOf never
            // returns -1 here and the substring keeps just the date.
            String datePart = str.substring(0, str.indexOf(" "));
            if (target == 0) {
                scaleLeftText.setText(datePart);
            } else if (target == 1) {
                scaleMiddleText.setText(datePart);
            } else {
                scaleRightText.setText(datePart);
            }
        } else {
            // Periods above 7 label the axis with month and year only.
            String str = monthFormat.format(new Date(candle.getTime()));
            if (target == 0) {
                scaleLeftText.setText(str);
            } else if (target == 1) {
                scaleMiddleText.setText(str);
            } else {
                scaleRightText.setText(str);
            }
        }
    };
    /**
     * Same label logic as mainXScale for the time-share pane, but the time is read from
     * timeChartData at the given position, so that position must be inside the list.
     */
    private final AxisSupport.XScaleListener timeXScale = (target, position, value, item) -> {
        if (target == 0) {
            focusIndex = value;
            if (position == 0 && chartHelper.needsReload && !chartHelper.loading) {
                chartHelper.loadData(periodIndex, true);
                showLoadDialog();
            }
        }
        // getMt4TimeMills is already in milliseconds, so it goes to Date directly, unlike the
        // crosshair code, which appends "000" to second timestamps.
        KChartBean.DataBean.TimeChartBean timeBean = (KChartBean.DataBean.TimeChartBean) timeChartData.get(position);
        if (periodIndex >= 0 && periodIndex <= 6) {
            String str = dateFormatShort.format(new Date(timeBean.getMt4TimeMills()));
            if (target == 0) {
                scaleTimeLeftText.setText(str);
            } else if (target == 1) {
                scaleTimeMiddleText.setText(str);
            } else {
                scaleTimeRightText.setText(str);
            }
        } else if (periodIndex == 7) {
            String str = dateFormatShort.format(new Date(timeBean.getMt4TimeMills()));
            String datePart = str.substring(0, str.indexOf(" "));
            if (target == 0) {
                scaleTimeLeftText.setText(datePart);
            } else if (target == 1) {
                scaleTimeMiddleText.setText(datePart);
            } else {
                scaleTimeRightText.setText(datePart);
            }
        } else {
            String str = monthFormat.format(new Date(timeBean.getMt4TimeMills()));
            if (target == 0) {
                scaleTimeLeftText.setText(str);
            } else if (target == 1) {
                scaleTimeMiddleText.setText(str);
            } else {
                scaleTimeRightText.setText(str);
            }
        }
    };
    private String[] indicatorNames = {"MACD", "KDJ", "RSI", "CCI", "KD", "VOL"};

    /**
     * Clears any crosshair, logs the guide-button event with the account type, then returns
     * RESULT_OK with a "showNewGuide" extra to the launching activity and closes. It returns null
     * because it serves as a Kotlin Unit lambda.
     */
    private Unit onNewGuideClick(View anchorView) {
        clearCrossLines();
        // 埋点
        String accountType = "-";
        // Account type for analytics: "-" when logged out, "Copy_trading" for copy-trading
        // accounts, "Demo" when the account type string is "3", otherwise "Live"; the checks run
        // in that order, so copy-trading wins over the type check.
        if (!UserSession.isLogin()) {
            accountType = "-";
        } else if (UserSession.isStAccount()) {
            accountType = "Copy_trading";
        } else if ("3".equals(UserSession.getAccountType())) {
            accountType = "Demo";
        } else {
            accountType = "Live";
        }

        Bundle params = MapBuilder.toBundle(
                new Pair<>("Type_of_account", accountType),
                new Pair<>("Mode", "Lite-horizontal")
        );
        AnalyticsHelper.logEvent("trade_kline_user_guide_button_click", params);

        // The result must be set before finish() for the caller to receive it.
        setResult(Activity.RESULT_OK, getIntent().putExtra("showNewGuide", true));
        finish();
        return null;
    }

    /**
     * Steps the highlight back one line with wrap-around; with three lines, index 0 becomes 2. It
     * does nothing when no line is highlighted or the index is out of range.
     */
    private Unit onPrevOrderClick(View anchorView) {
        if (orderLines.size() <= 0 || selectedOrderIndex <= -1 || selectedOrderIndex >= orderLines.size()) {
            return null;
        }
        if (selectedOrderIndex == 0) {
            selectedOrderIndex = orderLines.size() - 1;
        } else {
            selectedOrderIndex = selectedOrderIndex - 1;
        }
        // The type comes from the new entry so updateOrderLineVisibility highlights the matching
        // chart line ("Buy"/"Sell" select the open line).
        selectedOrderType = ((OrderLineBean) orderLines.get(selectedOrderIndex)).getOrderType();
        refreshSelectedOrderInfo();
        updateOrderLineVisibility();
        return null;
    }

    /**
     * Steps the highlight forward with wrap-around; with three lines, index 2 becomes 0, under the
     * same guard as onPrevOrderClick.
     */
    private Unit onNextOrderClick(View anchorView) {
        if (orderLines.size() <= 0 || selectedOrderIndex <= -1 || selectedOrderIndex >= orderLines.size()) {
            return null;
        }
        if (selectedOrderIndex == orderLines.size() - 1) {
            selectedOrderIndex = 0;
        } else {
            selectedOrderIndex = selectedOrderIndex + 1;
        }
        selectedOrderType = ((OrderLineBean) orderLines.get(selectedOrderIndex)).getOrderType();
        refreshSelectedOrderInfo();
        updateOrderLineVisibility();
        return null;
    }

    /**
     * Stores the picked order's number first, because refreshOrders selects by
     * KLineData.selectedOrderNo; then it clears any line highlight left over from the previous
     * order.
     */
    private void selectOrder(int index) {
        KLineData.selectedOrderNo = ((ShareOrderData) orderList.get(index)).getOrder();
        refreshOrders();
        resetOrderState();
    }

    /**
     * Restores full window opacity when the order popup closes.
     */
    private void onPopupDismissed() {
        DimensionUtils.setBackgroundAlpha(this, 1.0F);
    }

    /**
     * Type 0 switches the main-pane indicator and type 1 the sub-pane one; each persists the
     * choice to KLineData.settingData when that exists and logs the click as "Main" or "Sub".
     */
    private Unit onIndicatorSelected(Integer type, String indicator) {
        if (type == 0) {
            // Keeps the user's zoom: the current visible candle count becomes the default only
            // when it reaches the minimum, so 80 visible with a minimum of 20 keeps 80 for the new
            // indicator.
            if (candleSeries.getCount() >= netBean.getMinShownPointNums()) {
                netBean.setDefaultShowPointNums(candleSeries.getCount());
            }
            netBean.setChartTypeName(indicator);
            chartHelper.setIndicatorType(indicator);
            updateMainChartTitle();
            KLineSettingData settings = KLineData.settingData;
            if (settings != null) {
                settings.setMainChartName(indicator);
            }
            trackIndicatorClick("Main", indicator);
        } else if (type == 1) {
            updateSubChartType(indicator);
            updateSubChartTitle();
            KLineSettingData settings = KLineData.settingData;
            if (settings != null) {
                settings.setSubChartName(indicator);
            }
            trackIndicatorClick("Sub", indicator);
        }
        return null;
    }

    /**
     * Types 0–4 map to Ask, Bid, Open, TP and SL. Ask and Bid change both the candle and
     * time-share versions of the line, and every known type writes the flag to settingData and
     * logs "On" or "Off". Any other type logs an empty line name and an empty toggle.
     */
    private Unit onLineToggled(Integer type, Boolean visible) {
        String lineName = "";
        String status = "On";
        Bundle bundle = new Bundle();
        if (type == 0) {
            lineName = "Ask";
            if (askLine != null) {
                askLine.setVisible(visible);
            }
            if (askTimeLine != null) {
                askTimeLine.setVisible(visible);
            }
            KLineSettingData settings = KLineData.settingData;
            if (settings != null) {
                settings.setAskLineDisplay(visible);
            }
            if (!visible) {
                status = "Off";
            }
        } else if (type == 1) {
            lineName = "Bid";
            if (bidLine != null) {
                bidLine.setVisible(visible);
            }
            if (bidTimeLine != null) {
                bidTimeLine.setVisible(visible);
            }
            KLineSettingData settings = KLineData.settingData;
            if (settings != null) {
                settings.setBidLineDisplay(visible);
            }
            if (!visible) {
                status = "Off";
            }
        } else if (type == 2) {
            lineName = "Open";
            if (positionLine != null) {
                positionLine.setVisible(visible);
            }
            KLineSettingData settings = KLineData.settingData;
            if (settings != null) {
                settings.setPositionLineDisplay(visible);
            }
            if (!visible) {
                status = "Off";
            }
        } else if (type == 3) {
            lineName = "TP";
            if (takeProfitLine != null) {
                takeProfitLine.setVisible(visible);
            }
            KLineSettingData settings = KLineData.settingData;
            if (settings != null) {
                settings.setTpLineDisplay(visible);
            }
            if (!visible) {
                status = "Off";
            }
        } else if (type == 4) {
            lineName = "SL";
            if (stopLossLine != null) {
                stopLossLine.setVisible(visible);
            }
            KLineSettingData settings = KLineData.settingData;
            if (settings != null) {
                settings.setSlLineDisplay(visible);
            }
            if (!visible) {
                status = "Off";
            }
        } else {
            status = "";
        }
        bundle.putString("Account_type", KLineActivity.getAccountType());
        bundle.putString("Mode", "Lite-horizontal");
        bundle.putString("Line", lineName);
        bundle.putString("Toggle", status);
        AnalyticsHelper.logEvent("trade_kline_settings_line_button_click", bundle);
        return null;
    }

    /**
     * Uses the sub-pane frame's top as the split height for all three panes; initView posts it so
     * it runs after layout, when getTop() holds a real value.
     */
    private void updateChartTopHeights() {
        int top = subChartFrame.getTop();
        mainChart.setSubViewTopHeight(top);
        subChart.setTopHeight(top);
        volumeChart.setTopHeight(top);
    }

    /**
     * Static so it can serve as the logout dialog's button callback; it only broadcasts the
     * "logout_account" string on EventBus and leaves the handling to subscribers.
     */
    public static Unit logoutAccount() {
        EventBus.getDefault().post("logout_account");
        return null;
    }

    /**
     * Clears the highlight: index -1, empty type, all three order lines deselected, the info bar
     * hidden, and the drag hint allowed to show again on the next selection.
     */
    public void resetOrderState() {
        selectedOrderIndex = -1;
        selectedOrderType = "";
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
        dragTipShown = false;
    }

    /**
     * Hides the draggable line and puts it back to STANDBY; the No button of the drag confirmation
     * calls it so a cancelled drag leaves no line behind.
     */
    public void resetMovableLine() {
        mainChart.getMovableLine().setVisible(false);
        mainChart.getMovableLine().setState(MovableLine.State.STANDBY);
        mainChart.setMovingPostionLine(false);
    }

    /**
     * Full reload of the current period; the timer flag is cleared first so the helper treats it
     * as a user refresh rather than a timed one.
     */
    public void refreshChart() {
        netBean.setTimerRefresh(false);
        chartHelper.loadData(periodIndex, false);
    }

    public void setEmptyViewVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? 0 : 8);
    }

    /**
     * Relies on productData having been found in initParam: updateQuoteLabels reads it without a
     * null check. The time-share price line is built here only when tab 0 is active.
     */
    @Override
    public void initData() {
        super.initData();
        mainChart.setSymbolData(productData);
        productNameText.setText(netBean.getNameEn());
        if (netBean.isTimeShare()) {
            refreshTimeChartPriceLine();
        }
        updateQuoteLabels();
    }

    /**
     * Rebuilds orderLines from selectedOrder: the open line comes first, typed "Buy" for cmd "0",
     * "2" or "4" and "Sell" otherwise. TP and SL entries follow only when their price parses to
     * non-zero, so a TP of "1.2345" with an SL of "0" gives [open, TP]. With no selected order the
     * list stays empty.
     */
    public final void buildOrderLines() {
        orderLines.clear();
        if (selectedOrder != null) {
            String orderType = "0".equals(selectedOrder.getCmd())
                    || "2".equals(selectedOrder.getCmd())
                    || "4".equals(selectedOrder.getCmd())
                    ? "Buy" : "Sell";
            orderLines.add(new OrderLineBean(selectedOrder.getOrder(), selectedOrder.getVolume(), selectedOrder.getOpenPrice(), orderType, selectedOrder.getDigits()));
            if (NumberUtil.parseDouble(selectedOrder.getTakeProfit(), 0.0) != 0.0) {
                orderLines.add(new OrderLineBean(selectedOrder.getOrder(), selectedOrder.getVolume(), selectedOrder.getTakeProfit(), "TP", selectedOrder.getDigits()));
            }
            if (NumberUtil.parseDouble(selectedOrder.getStopLoss(), 0.0) != 0.0) {
                orderLines.add(new OrderLineBean(selectedOrder.getOrder(), selectedOrder.getVolume(), selectedOrder.getStopLoss(), "SL", selectedOrder.getDigits()));
            }
        }
    }

    /**
     * Refreshes the info bar only while a line is highlighted.
     */
    public final void refreshOrderInfoIfSelected() {
        if (selectedOrderIndex == -1) {
            return;
        }
        refreshSelectedOrderInfo();
    }

    /**
     * Registers tap handling for the buttons, the period tabs, the order popup and the chart's
     * order-line gestures.
     */
    @Override
    public void initListener() {
        super.initListener();
        settingButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ordersButton.setOnClickListener(this);
        dragTipText.setOnClickListener(this);
        // Throttled taps: 400 ms for the guide icon and 800 ms for the order arrows, so rapid taps
        // do not skip several lines.
        ViewUtils2.clickWithThrottle(newGuideImage, 400L, view -> onNewGuideClick(view));
        ViewUtils2.clickWithThrottle(arrowLeftImage, 800L, view -> onPrevOrderClick(view));
        ViewUtils2.clickWithThrottle(arrowRightImage, 800L, view -> onNextOrderClick(view));

        // Period tab tap: it logs the tap first, then ignores the same tab or any tap during a
        // drag. Otherwise it clears the old candles, marks the new tab, saves it with SpManager,
        // shows the time-share container only for tab 0, keeps the zoom, cancels the pending timer
        // and asks the helper to load the new period.
        chartTypeAdapter.setOnItemClickListener(new ChartTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                trackTimeIntervalClick(i);
                clearCrossLines();
                if (netBean.getPeriodPosition() == i) {
                    return;
                }
                if (lineDragging) {
                    return;
                }
                focusIndex = -1;
                netBean.setTimerRefresh(false);
                // The old period's candles are cleared and the helper notified before the switch,
                // so they are not drawn against the new period's time scale.
                KLineData.chartData.clear();
                chartHelper.notifyChartDataChanged();
                netBean.setPeriodPosition(i);
                periodIndex = i;
                for (int j = 0; j < chartTypes.size(); j++) {
                    if (i == j) {
                        ((ChartTypeBean) chartTypes.get(j)).setSelected(true);
                    } else {
                        ((ChartTypeBean) chartTypes.get(j)).setSelected(false);
                    }
                }
                chartTypeAdapter.notifyDataSetChanged();
                SpManager.saveChartPeriod(i);
                timeChartContainer.setVisibility(netBean.getPeriodPosition() != 0 ? View.INVISIBLE : View.VISIBLE);
                if (candleSeries.getCount() >= netBean.getMinShownPointNums()) {
                    netBean.setDefaultShowPointNums(candleSeries.getCount());
                }
                // Removes the pending timer message so the old period's schedule cannot fire
                // during the switch.
                handler.removeMessages(1000);
                chartHelper.changePeriod(i);
            }
        });
        orderPopup.setOnItemClickListener(index -> selectOrder(index));
        orderPopup.setOnDismissListener(this::onPopupDismissed);

        emptyLayout.setOnClickListener(this);

        // Chart gestures on the order lines update the highlight state that the arrows and the
        // info bar share.
        mainChart.setOnOrderLineClickListener(new ChartViewImp.OrderLineClickListener() {
            @Override
            public void onOrderLineClick() {
                if (orderLines.isEmpty()) {
                    return;
                }
                // Tapping the open line highlights index 0, where buildOrderLines always puts the
                // open entry; the type is recomputed from cmd as in buildOrderLines.
                String type = "0".equals(selectedOrder.getCmd())
                        || "2".equals(selectedOrder.getCmd())
                        || "4".equals(selectedOrder.getCmd())
                        ? "Buy" : "Sell";
                selectedOrderType = type;
                selectedOrderIndex = 0;
                updateOrderLineVisibility();
                refreshOrderInfoIfSelected();
            }

            @Override
            public void onTakeProfitClick() {
                if (orderLines.isEmpty()) {
                    return;
                }
                selectedOrderType = "TP";
                // findOrderLineIndex returns -1 when there is no TP entry; the chart line is still
                // highlighted, but refreshOrderInfoIfSelected then leaves the info bar as it is.
                selectedOrderIndex = findOrderLineIndex();
                updateOrderLineVisibility();
                refreshOrderInfoIfSelected();
            }

            @Override
            public void onStopLossClick() {
                if (orderLines.isEmpty()) {
                    return;
                }
                selectedOrderType = "SL";
                selectedOrderIndex = findOrderLineIndex();
                updateOrderLineVisibility();
                refreshOrderInfoIfSelected();
            }

            @Override
            public void onCancelStopLoss() {
                // On confirmation the stop loss is sent as 0 while the current take profit is
                // kept; nothing is sent when the order or its TP string is null.
                new CenterActionDialog.Builder(HKLineChartActivity.this)
                        .setContent(getString(R.string.cancel_stop_loss))
                        .setStartText(getString(R.string.no))
                        .setEndText(getString(R.string.yes_confirm))
                        .setOnEndListener(view -> {
                            // 保留止盈，止损置 0
                            if (selectedOrder != null && selectedOrder.getTakeProfit() != null) {
                                chartHelper.modifyOrderLines(Float.parseFloat(selectedOrder.getTakeProfit()), 0.0f, selectedOrder);
                            }
                            return null;
                        })
                        .build()
                        .showDialog();
            }

            @Override
            public void onCancelTakeProfitClick() {
                // Mirror of onCancelStopLoss: take profit goes to 0 and the stop loss is kept.
                new CenterActionDialog.Builder(HKLineChartActivity.this)
                        .setContent(getString(R.string.cancel_take_profit))
                        .setStartText(getString(R.string.no))
                        .setEndText(getString(R.string.yes_confirm))
                        .setOnEndListener(view -> {
                            // 止盈置 0，保留止损
                            if (selectedOrder != null && selectedOrder.getStopLoss() != null) {
                                chartHelper.modifyOrderLines(0.0f, Float.parseFloat(selectedOrder.getStopLoss()), selectedOrder);
                            }
                            return null;
                        })
                        .build()
                        .showDialog();
            }
        });

        mainChart.setOnOrderLineMoveListener(new ChartViewImp.OrderLineMoveListener() {
            @Override
            public void onMoveStart(float price, boolean isTakeProfit) {
                if (selectedOrder != null) {
                    lineDragging = true;
                    dragTipText.setVisibility(8);
                }
            }

            @Override
            public void onMoveEnd(float price, boolean isTakeProfit) {
                mainChart.getMovableLine().setState(MovableLine.State.POSITIONED);
                String formattedPrice = NumberUtil.format(price, netBean.getDigits(), true);
                String message = isTakeProfit
                        ? getString(R.string.confirm_to_take_profit) + "\n" + getString(R.string.take_profit_price) + ":" + formattedPrice
                        : getString(R.string.confirm_to_stop_loss) + "\n" + getString(R.string.stop_loss_price) + ":" + formattedPrice;
                new CenterActionDialog.Builder(HKLineChartActivity.this)
                        .setTitle(getString(R.string.use_dragn_drop_loss))
                        .setContent(message)
                        .setStartText(getString(R.string.no))
                        .setEndText(getString(R.string.yes_confirm))
                        .setOnStartListener(view -> {
                            resetMovableLine();
                            return null;
                        })
                        .setOnEndListener(view -> {
                            if (selectedOrder != null) {
                                if (isTakeProfit) {
                                    chartHelper.modifyOrderLines(price, (float) NumberUtil.parseDouble(selectedOrder.getStopLoss(), 0.0), selectedOrder);
                                } else {
                                    chartHelper.modifyOrderLines((float) NumberUtil.parseDouble(selectedOrder.getTakeProfit(), 0.0), price, selectedOrder);
                                }
                            }
                            return null;
                        })
                        .build()
                        .showDialog();
                // Cleared once the dialog is shown, before the user answers, so the other controls
                // accept taps again while the dialog is open.
                lineDragging = false;
            }
        });
    }

    /**
     * Highlights one of the three chart lines from selectedOrderType: "TP" and "SL" select their
     * own line, and any other non-empty type ("Buy"/"Sell") selects the open line. The first
     * highlight after a reset also shows the drag hint.
     */
    public final void updateOrderLineVisibility() {
        if (TextUtils.isEmpty(selectedOrderType)) {
            return;
        }
        switch (selectedOrderType) {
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
        if (!dragTipShown) {
            dragTipShown = true;
            dragTipText.setVisibility(0);
        }
    }

    /**
     * Single-button dialog whose button broadcasts the logout event through logoutAccount.
     */
    public void showLogoutDialog(String message) {
        ((ActionDialogBuilder) new CenterActionDialog.Builder(this)
                .setContent(message)
                .setSingleButton(true)
                .setOnSingleButtonListener(() -> logoutAccount()))
                .build()
                .showDialog();
    }

    /**
     * Reads the intent into netBean (defaults: period 1, digits 2, season 0) and lets
     * chartHelper.initData set up its state before periodIndex is copied. It then finds the
     * product by symbol, finishes the activity when there is none, and starts the aligned refresh
     * timer.
     */
    @Override
    public void initParam() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registration is guarded so a repeated call does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        netBean = new HKLineChartNetBean();
        chartHelper = new ChartDataHelper(this, netBean, chartTypes, mainIndicators, subIndicators);
        context = this;
        netBean.setNameEn(getIntent().getStringExtra("param_product_name"));
        netBean.setNameCn(getIntent().getStringExtra("product_name_cn"));
        netBean.setChartTypeName(getIntent().getStringExtra("chart_type_name"));
        netBean.setChartSubTypeName(getIntent().getStringExtra("chart_sub_type_name"));
        netBean.setPeriod(getIntent().getIntExtra("chart_period", 1));
        netBean.setDigits(getIntent().getIntExtra("chart_digits", 2));
        netBean.setSeason(getIntent().getIntExtra("chart_season", 0));
        chartHelper.initData();
        periodIndex = netBean.getPeriodPosition();
        List goods = OrderRepository.getProductList();
        // The first product whose symbol equals the name extra wins; its list index is stored for
        // the later "data_success_goods" re-read.
        for (int i = 0; i < goods.size(); i++) {
            if (((ShareProductData) goods.get(i)).getSymbol().equals(netBean.getNameEn())) {
                netBean.setDataPosition(i);
                break;
            }
        }
        // A position of -1 is treated as no match; the return after finish() keeps the timer from
        // starting for an activity that is closing.
        if (netBean.getDataPosition() == -1 || goods.isEmpty()) {
            finish();
            return;
        }
        if (netBean.getDataPosition() < goods.size()) {
            productData = (ShareProductData) goods.get(netBean.getDataPosition());
        }
        restartRefreshTimer();
    }

    /**
     * Chooses the selected order: when selectedOrderNo is "0" it takes the first order and records
     * its number, otherwise it looks the number up (falling back to index 0). It then rebuilds
     * orderLines and rebinds the chart's position, movable, TP and SL lines to that order. With
     * orders [A, B] and "0", A is chosen and A's number saved.
     */
    public void refreshOrders() {
        int index = 0;
        if (orderList.size() > 0) {
            // equals() is called on KLineData.selectedOrderNo, so it must not be null.
            if (!KLineData.selectedOrderNo.equals("0")) {
                index = findOrderIndex();
            } else {
                index = 0;
                KLineData.selectedOrderNo = ((ShareOrderData) orderList.get(index)).getOrder();
            }
            selectedOrder = (ShareOrderData) orderList.get(index);
        } else {
            selectedOrder = null;
        }
        buildOrderLines();
        positionLine = mainChart.getPositionLine();
        // The chart's line objects are re-fetched and rebound on each call, so a null
        // selectedOrder is passed on to them when no order exists.
        positionLine.setOrder(selectedOrder);
        positionLine.setOrderLineColor(ChartStyle.DEFAULT.getMovableLineColor());
        positionLine.setShowPointNums(netBean.getDefaultShowPointNums());
        movableLine = mainChart.getMovableLine();
        movableLine.bindOrder(selectedOrder);
        movableLine.setMovableLineColor(ChartStyle.DEFAULT.getMovableLineColor());
        movableLine.setShowPointNums(netBean.getDefaultShowPointNums());
        movableLine.setState(MovableLine.State.STANDBY);
        takeProfitLine = mainChart.getTakeProfitLine();
        takeProfitLine.setOrder(selectedOrder);
        takeProfitLine.setOrderLineColor(ChartStyle.DEFAULT.getMovableLineColor());
        takeProfitLine.setShowPointNums(netBean.getDefaultShowPointNums());
        stopLossLine = mainChart.getStopLossLine();
        stopLossLine.setOrder(selectedOrder);
        stopLossLine.setOrderLineColor(ChartStyle.DEFAULT.getMovableLineColor());
        stopLossLine.setShowPointNums(netBean.getDefaultShowPointNums());
        // Line visibility follows the saved settings and is false whenever settingData is null;
        // the movable line stays hidden until a drag starts.
        positionLine.setVisible(KLineData.settingData != null && KLineData.settingData.getPositionLineDisplay());
        movableLine.setVisible(false);
        takeProfitLine.setVisible(KLineData.settingData != null && KLineData.settingData.getTpLineDisplay());
        stopLossLine.setVisible(KLineData.settingData != null && KLineData.settingData.getSlLineDisplay());
        // The order switcher appears only when there are at least two orders to choose between.
        ordersButton.setVisibility(orderList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds views, builds the chart panes, crosshairs and price series, then fills either the
     * time-share or the candle view depending on tab 0.
     */
    @Override
    public void initView() {
        super.initView();
        statusBarView = findViewById(R.id.viewStatusbar);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The spacer's width, not its height, is set to the status bar height.
        layoutParams.width = statusBarHeight;
        statusBarView.setLayoutParams(layoutParams);
        newGuideImage = findViewById(R.id.ivKNewGuide);
        mainChartTitle = findViewById(R.id.tvMainChartTitle);
        subChartTitle = findViewById(R.id.tvSubChartTitle);
        ordersButton = findViewById(R.id.tvOrders);
        chartTypeLayout = findViewById(R.id.llChartType);
        subChartTypeLayout = findViewById(R.id.llSubChartType);
        backButton = findViewById(R.id.iv_back1);
        settingButton = findViewById(R.id.ivSetting);
        emptyLayout = findViewById(R.id.rl_empty);
        timeChartContainer = findViewById(R.id.timeChartContainer);
        chartTypeRecycler = findViewById(R.id.recycler_chart_type);

        // One grid column per period tab, so all tabs sit in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, chartTypes.size());
        chartTypeRecycler.setLayoutManager(layoutManager);
        chartTypeAdapter = new ChartTypeAdapter(context, chartTypes);
        chartTypeRecycler.setAdapter(chartTypeAdapter);

        chartTipLayout = findViewById(R.id.rl_charttip_float);
        chartTipTimeText = findViewById(R.id.tv_charttip_time);
        chartTipOpenText = findViewById(R.id.tv_charttip_open_value);
        chartTipHighText = findViewById(R.id.tv_charttip_high_value);
        chartTipLowText = findViewById(R.id.tv_charttip_low_value);
        chartTipCloseText = findViewById(R.id.tv_charttip_close_value);
        scaleLeftText = findViewById(R.id.scale_left);
        scaleMiddleText = findViewById(R.id.scale_middle);
        scaleRightText = findViewById(R.id.scale_right);
        scaleTimeLeftText = findViewById(R.id.scale_time_left);
        scaleTimeMiddleText = findViewById(R.id.scale_time_middle);
        scaleTimeRightText = findViewById(R.id.scale_time_right);
        boardSellPriceText = findViewById(R.id.tv_board_sellprice);
        boardDiffText = findViewById(R.id.tv_board_diff);
        boardTimeText = findViewById(R.id.tv_board_time);
        subChartFrame = findViewById(R.id.fl_subchart);
        currentOrderInfoLayout = findViewById(R.id.llCurrentOrderInfo);
        arrowLeftImage = findViewById(R.id.ivArrowSwitchLeft);
        arrowRightImage = findViewById(R.id.ivArrowSwitchRight);
        orderNumText = findViewById(R.id.tvOrderNum);
        orderLotsText = findViewById(R.id.tvOrderLots);
        orderPriceText = findViewById(R.id.tvOrderPrice);
        orderTypeText = findViewById(R.id.tvOrderType);
        dragTipText = findViewById(R.id.tvDragTip);
        mainChartInfo = findViewById(R.id.tvMainChartInfo);
        subChartInfo = findViewById(R.id.tvSubChartInfo);
        mainChart = findViewById(R.id.chartview);
        subChart = findViewById(R.id.chart_sub_view);
        timeChart = findViewById(R.id.chart_time_view);
        volumeChart = findViewById(R.id.volume_chart);
        rootLayout = findViewById(R.id.llRoot);
        productNameText = findViewById(R.id.tv_prod_name);

        // Posted so the split heights are measured after the first layout pass.
        subChartFrame.post(this::updateChartTopHeights);

        settingDialog = new DrawerKChartSettingDialog.Builder(this)
                .setMainIndicators(mainIndicators)
                .setSubIndicators(subIndicators)
                .build();

        bindIndicatorCallbacks();

        // The guide icon is shown only when GuideConfig enables it.
        newGuideImage.setVisibility(new GuideConfig().showGuide ? View.VISIBLE : View.GONE);

        // --- 行情 & 订单 & 图表初始化 --- //
        loadOrders();

        // 画线
        setupCrossLines();

        // loadOrders has already run, so refreshOrders has bound the order lines before the panes
        // get their axes and adapters.
        setupCharts();

        // 主图类型
        candleSeries = chartHelper.createCandleSeries();

        // Rising candles take the same color as a positive change on the quote board, falling ones
        // the down color.
        candleSeries.setUpColor(getResources().getColor(R.color.c00c79c));
        candleSeries.setDownColor(getResources().getColor(R.color.common_down_color));

        // The candle-pane ask/bid lines and the time-share versions are separate objects, which is
        // why onLineToggled sets both.
        bidLine = chartHelper.createBidLine(this);

        auxLine = chartHelper.createAuxLine();

        bidTimeLine = chartHelper.createBidTimeLine();

        askLine = chartHelper.createAskLine(this);

        askTimeLine = chartHelper.createAskTimeLine();

        rootLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The time-share container is visible only on tab 0; INVISIBLE rather than GONE keeps its
        // space in the layout on other tabs.
        timeChartContainer.setVisibility(netBean.getPeriodPosition() == 0 ? View.VISIBLE : View.INVISIBLE);

        // An 8 dp close icon is drawn at the end of the drag hint; tapping the hint hides it in
        // onClick.
        Drawable closeIcon = ContextCompat.getDrawable(this, R.drawable.draw_bitmap2_close16x16_c731e1e1e_c61ffffff);
        if (closeIcon != null) {
            closeIcon.setBounds(0, 0, ((Integer) DimensionUtils.dp2px(8)).intValue(), ((Integer) DimensionUtils.dp2px(8)).intValue());
        }
        dragTipText.setCompoundDrawables(null, null, closeIcon, null);

        // The time-share mode flag is derived here from tab 0; initData and updateQuoteLabels
        // branch on it later.
        netBean.setTimeShare(netBean.getPeriodPosition() == 0);

        if (netBean.isTimeShare()) {
            refreshTimeShareData();
            updateSubChartType(netBean.getChartSubTypeName());
        } else {
            // 更新最后展示位置
            netBean.setChartShowEndPosition(KLineData.chartData.size());
            // 刷新图表数据
            refreshChartData();
            updateMainChartTitle();
            updateSubChartTitle();
            updateMainChartType(netBean.getChartTypeName());
            updateSubChartType(netBean.getChartSubTypeName());
        }

        // The order popup is created last; onClick and initListener use it.
        orderPopup = new OrderSelectPopup(this);
    }

    /**
     * Fills the info bar from the highlighted entry: "#" plus order number, lots with the
     * localized unit, price formatted to the order's digits, and the line type. It does nothing
     * when no valid line is highlighted.
     */
    public final void refreshSelectedOrderInfo() {
        if (orderLines.size() <= 0 || selectedOrderIndex <= -1 || selectedOrderIndex >= orderLines.size()) {
            return;
        }
        currentOrderInfoLayout.setVisibility(0);
        OrderLineBean orderBean = (OrderLineBean) orderLines.get(selectedOrderIndex);
        orderNumText.setText("#" + orderBean.getOrderNo());
        orderLotsText.setText(orderBean.getOrderLots() + " " + getString(R.string.lots));
        orderPriceText.setText(NumberUtil.format(orderBean.getOrderPrice(), orderBean.getDigits(), true));
        orderTypeText.setText(orderBean.getOrderType());
    }

    /**
     * Opens the settings drawer and logs the tap.
     */
    public final void showSettingsDialog() {
        settingDialog.open();
        Bundle bundle = new Bundle();
        bundle.putString("Account_type", KLineActivity.getAccountType());
        bundle.putString("Mode", "Lite-horizontal");
        AnalyticsHelper.logEvent("trade_kline_settings_button_click", bundle);
    }

    /**
     * The volume pane and the indicator sub pane take turns in the same place; switching to volume
     * also removes the sub pane's lines.
     */
    public final void showVolumeChart(boolean visible) {
        volumeChart.setVisibility(visible ? View.VISIBLE : View.GONE);
        subChart.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            subChart.removeAllLines();
        }
    }

    /**
     * Replaces any pending timer message with one a whole period away (period 5 gives 300000 ms);
     * periods over 60 get no timer. The handler calls it on each tick to keep the loop going.
     */
    public void scheduleRefresh() {
        handler.removeMessages(1000);
        if (netBean.getPeriod() <= 60) {
            handler.sendEmptyMessageDelayed(1000, netBean.getPeriod() * 60000);
        }
    }

    /**
     * Dispatches taps by view id; settings and the order popup stay closed during a drag, and the
     * analytics hook at the end runs for every tap.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back1) {
            clearCrossLines();
            finish();
        } else if (id == R.id.ivSetting) {
            clearCrossLines();
            if (!lineDragging) {
                showSettingsDialog();
            }
        } else if (id == R.id.rl_empty) {
            refreshChart();
        } else if (id == R.id.tvOrders) {
            clearCrossLines();
            // The isShowing check keeps a second tap from opening the popup twice.
            if (!orderPopup.isShowing() && !lineDragging) {
                orderPopup.setData(orderList, KLineData.selectedOrderNo, getString(R.string.select_order))
                        .show(this, rootLayout);
            }
        } else if (id == R.id.tvDragTip) {
            dragTipText.setVisibility(8);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sets up a full-screen, keep-screen-on window, including the display cutout mode on API 28
     * and up, before the layout is inflated. It clears the destroyed flag the timer checks and
     * loads the saved chart settings once per process when none are in memory.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 240);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            CutoutHelper.setCutoutMode(lp, 1);
            getWindow().setAttributes(lp);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_kline_chart);
        // Reset here because the static flag may still be true from a previous chart screen.
        KLineData.destroyed = false;
        if (KLineData.settingData == null) {
            KLineSettingData defaultData = KLineSettingData.Companion.getUserData();
            KLineData.settingData = defaultData;
        }
    }

    /**
     * Empties the handler queue, which ends both loops, then broadcasts a KLineEvent with the
     * final period and indicator names, raises the destroyed flag, unsubscribes and saves the
     * chart settings.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(new KLineEvent(
                netBean.getPeriodPosition(),
                netBean.getChartTypeName(),
                netBean.getChartSubTypeName(),
                null));
        KLineData.destroyed = true;
        EventBus.getDefault().unregister(this);
        if (KLineData.settingData != null) {
            KLineData.settingData.save();
        }
    }

    /**
     * String events from EventBus on the main thread: an app pause closes the screen, new order
     * data reloads the order lines, and new product data re-reads the product at the stored index.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(String event) {
        if ("app_on_pause".equals(event)) {
            finish();
        } else if ("data_success_order".equals(event)) {
            loadOrders();
        }
        // A separate if rather than else-if, so this check runs for every event independently of
        // the two above.
        if ("data_success_goods".equals(event)) {
            productData = (ShareProductData) OrderRepository.getProductList().get(netBean.getDataPosition());
        }
    }

    /**
     * A crosshair left showing would persist across the pause, so it is cleared first.
     */
    @Override
    public void onPause() {
        clearCrossLines();
        super.onPause();
    }

    /**
     * Starts the 400 ms quote repaint loop; later resumes also reload the chart, since data may
     * have changed while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessage(333);
        if (firstResume) {
            firstResume = false;
        } else {
            refreshChart();
        }
    }

    // 距离下一根 K 线开始的毫秒数
    public final long computeRefreshDelay() {
        long periodSeconds = netBean.getPeriod() * 60;
        Calendar calendar = Calendar.getInstance();
        long elapsed = calendar.get(12) * 60 + calendar.get(13);
        return (periodSeconds - elapsed % periodSeconds) * 1000L;
    }

    /**
     * Repaints the quote board (bid, last time, signed change with percent, colored by the
     * change's sign). It then moves the live bid into the last candle, extending its high/low and
     * setting its ask, and into the last raw chart bean and the last time-share point.
     */
    public final void updateQuoteLabels() {
        boardSellPriceText.setText(NumberUtil.format(
                Float.valueOf(productData.getBid()), netBean.getDigits(), true));
        boardTimeText.setText(DateFormatHelper.formatTime(productData.getLasttime()));

        float rose = productData.getRose();
        float diff = productData.getDiff();
        String sign = diff > 0.0f ? "+" : "";
        // A zero change shows "(0.0%)"; otherwise a rose of 0.25 with a positive diff gives
        // "(+0.25%)". The plus sign comes from diff, and a negative value keeps its own minus.
        String roseStr = Math.abs(rose) == 0.0f ? "(0.0%)" : "(" + sign +
                NumberUtil.format(Float.valueOf(rose), 2, true) + "%)";
        boardDiffText.setText(sign + productData.getDiffUI() + roseStr);
        boardDiffText.setTextColor(diff < 0.0f
                ? getResources().getColor(R.color.common_down_color)
                : getResources().getColor(R.color.c00c79c));
        if (candleDataList.size() > 0) {
            CandleSeries.Item lastCandle =
                    (CandleSeries.Item) candleDataList.get(candleDataList.size() - 1);
            // A bid of 0 is treated as no quote, so the candle keeps its values; the ask check on
            // the next lines works the same way.
            if (productData.getBid() != 0.0f) {
                lastCandle.setClose(productData.getOriginalBid());
                if (productData.getBid() > lastCandle.getHigh()) {
                    lastCandle.setHigh(productData.getBid());
                }
                if (productData.getBid() < lastCandle.getLow()) {
                    lastCandle.setLow(productData.getBid());
                }
            }
            if (productData.getAsk() != 0.0f) {
                lastCandle.setAsk(productData.getOriginalAsk());
            }
            candleSeries.setData(candleDataList);
            mainChart.notifyDataChanged();
            mainChart.invalidate();
        }

        // With no raw candles there is nothing further to patch.
        if (KLineData.chartData == null || KLineData.chartData.size() == 0) {
            return;
        }
        KChartBean.DataBean.ChartsBean lastChart =
                (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(KLineData.chartData.size() - 1);
        if (productData.getBid() != 0.0f) {
            lastChart.setClose(NumberUtil.parseDouble(
                    String.valueOf(productData.getOriginalBid()), 0.0));
            if (netBean.isTimeShare() && timeChartData.size() > 0) {
                try {
                    // The close list is written only when it is at least as long as the time-share
                    // list, and the whole time-share patch is wrapped so an exception there does
                    // not stop the high/low update below.
                    if (KLineData.timeShareCloses.size() >= timeChartData.size()) {
                        KLineData.timeShareCloses.set(timeChartData.size() - 1,
                                String.valueOf(productData.getOriginalBid()));
                    }
                    KChartBean.DataBean.TimeChartBean lastTime =
                            (KChartBean.DataBean.TimeChartBean) timeChartData.get(timeChartData.size() - 1);
                    lastTime.setClose(productData.getOriginalBid());
                    lastTime.setOriginalAsk(productData.getOriginalAsk());
                    timeChart.notifyDataChanged();
                    timeChart.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (productData.getBid() > lastChart.getHigh()) {
                lastChart.setHigh(productData.getBid());
            }
            if (productData.getBid() < lastChart.getLow()) {
                lastChart.setLow(productData.getBid());
            }
        }
    }

    /**
     * Hides and resets any visible crosshair on each of the four panes, then hides the OHLC tip;
     * taps on other controls call this first so no stale crosshair remains.
     */
    public final void clearCrossLines() {
        if (mainChart.getCrossLine() != null && mainChart.getCrossLine().isShowing()) {
            mainChart.getCrossLine().setVisible(false);
            mainChart.getCrossLine().reset();
            mainChart.invalidate();
        }
        if (subChart.getCrossLine() != null && subChart.getCrossLine().isShowing()) {
            subChart.getCrossLine().setVisible(false);
            subChart.getCrossLine().reset();
            subChart.invalidate();
        }
        if (timeChart.getCrossLine() != null && timeChart.getCrossLine().isShowing()) {
            timeChart.getCrossLine().setVisible(false);
            timeChart.getCrossLine().reset();
            timeChart.invalidate();
        }
        if (volumeChart.getCrossLine() != null && volumeChart.getCrossLine().isShowing()) {
            volumeChart.getCrossLine().setVisible(false);
            volumeChart.getCrossLine().reset();
            volumeChart.invalidate();
        }
        if (chartTipLayout.getVisibility() == View.VISIBLE) {
            chartTipLayout.setVisibility(8);
        }
    }

    /**
     * Logs the end of a crosshair session with the symbol and account type.
     */
    public final void trackFocusClick() {
        Bundle bundle = new Bundle();
        bundle.putString("Instrument_name", netBean.getNameEn());
        bundle.putString("Account_type", KLineActivity.getAccountType());
        AnalyticsHelper.logEvent("trade_kline_focus_button_click", bundle);
    }

    /**
     * Only the first tick is aligned to a period boundary; later ticks come from scheduleRefresh's
     * fixed whole-period delay.
     */
    public void restartRefreshTimer() {
        handler.removeMessages(1000);
        if (netBean.getPeriod() <= 60) {
            handler.sendEmptyMessageDelayed(1000, computeRefreshDelay());
        }
    }

    /**
     * Appends a flat candle at the current bid with zero volume, one period after the last one,
     * unless the market is closed. With a last timestamp of 1000 and period 5 the new one is 1300,
     * since timestamps are in seconds. chartData must not be empty.
     */
    public void appendLiveCandle() {
        if (productData.getMarketClose()) {
            return;
        }
        KChartBean.DataBean.ChartsBean lastChart =
                (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(KLineData.chartData.size() - 1);
        KChartBean.DataBean.ChartsBean newChart = new KChartBean.DataBean.ChartsBean();
        newChart.setOpen(productData.getOriginalBid());
        newChart.setClose(productData.getOriginalBid());
        newChart.setHigh(productData.getOriginalBid());
        newChart.setLow(productData.getOriginalBid());
        newChart.setVolume(0.0);
        long nextTime = Long.parseLong(lastChart.getTimestamp()) + netBean.getPeriod() * 60;
        newChart.setTimestamp(String.valueOf(nextTime));
        KLineData.chartData.add(newChart);
        // Visible crosshairs are shifted first, so after the append they still point at the same
        // candle.
        shiftCrossLines();
        chartHelper.notifyChartDataChanged();
    }

    /**
     * Moves each visible crosshair's end position on by one to match a candle appended at the end.
     */
    public final void shiftCrossLines() {
        if (mainChart.getCrossLine() != null && mainChart.getCrossLine().isShowing()) {
            mainChart.getCrossLine().setEndPosition(mainChart.getCrossLine().getEndPosition() + 1);
            mainChart.invalidate();
        }
        if (subChart.getCrossLine() != null && subChart.getCrossLine().isShowing()) {
            subChart.getCrossLine().setEndPosition(subChart.getCrossLine().getEndPosition() + 1);
            subChart.invalidate();
        }
        if (timeChart.getCrossLine() != null && timeChart.getCrossLine().isShowing()) {
            timeChart.getCrossLine().setEndPosition(timeChart.getCrossLine().getEndPosition() + 1);
            timeChart.invalidate();
        }
        if (volumeChart.getCrossLine() != null && volumeChart.getCrossLine().isShowing()) {
            volumeChart.getCrossLine().setEndPosition(volumeChart.getCrossLine().getEndPosition() + 1);
            volumeChart.invalidate();
        }
    }

    /**
     * Finds the order whose number equals selectedOrderNo; returns 0 when none matches or the list
     * is empty, so callers must check the list is non-empty before using the result.
     */
    public int findOrderIndex() {
        if (orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                ShareOrderData order = (ShareOrderData) orderList.get(i);
                if (Objects.equals(KLineData.selectedOrderNo, order.getOrder())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first line whose type equals selectedOrderType, or -1 when the type is empty or
     * absent (no TP or SL set).
     */
    public final int findOrderLineIndex() {
        if (orderLines.size() > 0 && !TextUtils.isEmpty(selectedOrderType)) {
            for (int i = 0; i < orderLines.size(); i++) {
                if (Objects.equals(((OrderLineBean) orderLines.get(i)).getOrderType(), selectedOrderType)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Logs an indicator choice with its pane ("Main" or "Sub") and name.
     */
    public final void trackIndicatorClick(String category, String indicator) {
        Bundle bundle = new Bundle();
        bundle.putString("Account_type", KLineActivity.getAccountType());
        bundle.putString("Mode", "Lite-horizontal");
        bundle.putString("Category", category);
        bundle.putString("Indicators", indicator);
        AnalyticsHelper.logEvent("trade_kline_indicators_button_click", bundle);
    }

    /**
     * Every main-pane refresh method first removes all lines, so switching indicators replaces the
     * previous set instead of stacking on it. The candle series is re-added each time and given
     * prepare() and a new touch listener.
     */
    public void refreshMainChartPriceLine() {
        mainChart.removeAllLines();
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_PRICE_LINE, getResources().getColor(R.color.blue_ff4892f3)));
        mainChart.addLine(candleSeries);
        candleSeries.prepare();
        candleSeries.setTouchListener(new LineTouchListener(mainChart, productData));
        mainChart.addLine(askLine);
        mainChart.addLine(bidLine);
    }

    /**
     * Three-line main indicator variant, in blue, yellow and pink.
     */
    public void refreshMainChartBandLines() {
        mainChart.removeAllLines();
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_BAND_A, getResources().getColor(R.color.blue_ff4892f3)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_BAND_B, getResources().getColor(R.color.yellow_ffe2bd7b)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_BAND_C, getResources().getColor(R.color.pink_ffaa72db)));
        mainChart.addLine(candleSeries);
        candleSeries.prepare();
        candleSeries.setTouchListener(new LineTouchListener(mainChart, productData));
        mainChart.addLine(askLine);
        mainChart.addLine(bidLine);
    }

    /**
     * Single-line sub-pane indicator; the main pane is also notified and redrawn, since the panes
     * are bound together in setupCharts.
     */
    public void refreshSubChartLine() {
        subChart.removeAllLines();
        ChartLine subLine = chartHelper.createIndicatorLine(KLineData.SUB_LINE_MAIN, getResources().getColor(R.color.blue_ff4892f3));
        subChart.addLine(subLine);
        subLine.prepare();
        subLine.setTouchListener(new LineTouchListener(subChart, productData));
        mainChart.notifyDataChanged();
        mainChart.invalidate();
        subChart.invalidate();
    }

    /**
     * Two-line sub-pane indicator; only the first line is prepared and gets the touch listener.
     */
    public void refreshSubChartLines() {
        subChart.removeAllLines();
        ChartLine subA = chartHelper.createIndicatorLine(KLineData.SUB_LINE_A, getResources().getColor(R.color.blue_ff4892f3));
        subChart.addLine(subA);
        subChart.addLine(chartHelper.createIndicatorLine(KLineData.SUB_LINE_B, getResources().getColor(R.color.yellow_ffe2bd7b)));
        subA.prepare();
        subA.setTouchListener(new LineTouchListener(subChart, productData));
        mainChart.notifyDataChanged();
        mainChart.invalidate();
        subChart.invalidate();
    }

    /**
     * Three-line sub-pane indicator, with the first line again carrying prepare() and touch
     * handling.
     */
    public void refreshSubChartBandLines() {
        subChart.removeAllLines();
        ChartLine subA = chartHelper.createIndicatorLine(KLineData.SUB_LINE_A, getResources().getColor(R.color.blue_ff4892f3));
        subChart.addLine(subA);
        subChart.addLine(chartHelper.createIndicatorLine(KLineData.SUB_LINE_B, getResources().getColor(R.color.yellow_ffe2bd7b)));
        subChart.addLine(chartHelper.createIndicatorLine(KLineData.SUB_LINE_C, getResources().getColor(R.color.pink_ffaa72db)));
        subA.prepare();
        subA.setTouchListener(new LineTouchListener(subChart, productData));
        mainChart.notifyDataChanged();
        mainChart.invalidate();
        subChart.invalidate();
    }

    /**
     * Four-line main indicator set followed by the candles and ask/bid lines; this variant also
     * calls notifyDataChanged on the main pane.
     */
    public void refreshMainChartLines() {
        mainChart.removeAllLines();
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_LINE_A, getResources().getColor(R.color.blue_ff4892f3)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_LINE_B, getResources().getColor(R.color.yellow_ffe2bd7b)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_LINE_C, getResources().getColor(R.color.pink_ffaa72db)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_LINE_D, getResources().getColor(R.color.green_ff4dbccc)));
        mainChart.addLine(candleSeries);
        candleSeries.prepare();
        candleSeries.setTouchListener(new LineTouchListener(mainChart, productData));
        mainChart.addLine(askLine);
        mainChart.addLine(bidLine);
        mainChart.notifyDataChanged();
    }

    /**
     * Builds the time-share indicator set in the sub pane: a base line, two indicator lines and
     * the aux line, which first takes the product's digits.
     */
    public void refreshTimeChartLines() {
        auxLine.setDigits(netBean.getDigits());
        subChart.removeAllLines();
        ChartLine timeBase = chartHelper.createTimeBaseLine();
        subChart.addLine(timeBase);
        subChart.addLine(chartHelper.createIndicatorLine(KLineData.TIME_LINE_A, getResources().getColor(R.color.blue_ff4892f3)));
        subChart.addLine(chartHelper.createIndicatorLine(KLineData.TIME_LINE_B, getResources().getColor(R.color.yellow_ffe2bd7b)));
        subChart.addLine(auxLine);
        timeBase.prepare();
        timeBase.setTouchListener(new LineTouchListener(subChart, productData));
        mainChart.notifyDataChanged();
        mainChart.invalidate();
        subChart.invalidate();
    }

    /**
     * The title line is shown only for BOLL and BBI; the helper's HTML info text is set in every
     * case.
     */
    public void updateMainChartTitle() {
        mainChartTitle.setText(netBean.getChartTypeName() + " " + chartHelper.getMainChartTitle());
        mainChartTitle.setVisibility(
                netBean.getChartTypeName().equals("BOLL") || netBean.getChartTypeName().equals("BBI")
                        ? View.VISIBLE : View.GONE);
        mainChartInfo.setText(Html.fromHtml(chartHelper.getMainChartInfo()));
    }

    /**
     * Six-line main indicator variant, each line with its own color, then candles and ask/bid
     * lines.
     */
    public void refreshMainChartSixLines() {
        mainChart.removeAllLines();
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_SIX_A, getResources().getColor(R.color.blue_ff4892f3)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_SIX_B, getResources().getColor(R.color.yellow_ffe2bd7b)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_SIX_C, getResources().getColor(R.color.pink_ffaa72db)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_SIX_D, getResources().getColor(R.color.green_ff4dbccc)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_SIX_E, getResources().getColor(R.color.pink_ffe06cb6)));
        mainChart.addLine(chartHelper.createIndicatorLine(KLineData.MAIN_SIX_F, getResources().getColor(R.color.blue_ff475c94)));
        mainChart.addLine(candleSeries);
        candleSeries.prepare();
        candleSeries.setTouchListener(new LineTouchListener(mainChart, productData));
        mainChart.addLine(askLine);
        mainChart.addLine(bidLine);
    }

    /**
     * Rebuilds orderList from the repository, keeping only orders for this symbol. Copy-trading
     * accounts get field-by-field copies, while other accounts share the repository's objects;
     * then the selection and order lines are refreshed.
     */
    public void loadOrders() {
        orderList.clear();
        if (UserSession.isStAccount()) {
            CopyOnWriteArrayList orders = OrderRepository.getOrderList();
            for (int i = 0; i < orders.size(); i++) {
                ShareOrderData order = (ShareOrderData) orders.get(i);

                if (Objects.equals(order.getSymbol(), netBean.getNameEn())) {
                    ShareOrderData filteredOrder=new ShareOrderData();
                    filteredOrder.setSymbol(order.getSymbol());
                    filteredOrder.setStOrder(order.getStOrder());
                    filteredOrder.setOrder(order.getOrder());
                    filteredOrder.setTakeProfit(order.getTakeProfit());
                    filteredOrder.setStopLoss(order.getStopLoss());
                    filteredOrder.setVolume(order.getVolume());
                    filteredOrder.setAsk(order.getAsk());
                    filteredOrder.setBid(order.getBid());
                    filteredOrder.setDigits(order.getDigits());
                    filteredOrder.setAskType(order.getAskType());
                    filteredOrder.setBidType(order.getBidType());
                    filteredOrder.setOpenPrice(order.getOpenPrice());
                    filteredOrder.setOpenTimeStr(order.getOpenTimeStr());
                    filteredOrder.setCmd(order.getCmd());
                    orderList.add(filteredOrder);
                }
            }
        } else {
            CopyOnWriteArrayList orders = OrderRepository.getOrderList();
            for (int i = 0; i < orders.size(); i++) {
                ShareOrderData order = (ShareOrderData) orders.get(i);

                if (Objects.equals(order.getSymbol(), netBean.getNameEn())) {
                    orderList.add(order);
                }
            }
        }

        refreshOrders();
    }

    public void refreshSubChartKdjLines() {
        subChart.removeAllLines();
        ChartLine kdjK = chartHelper.createIndicatorLine(KLineData.KDJ_A, getResources().getColor(R.color.blue_ff4892f3));
        subChart.addLine(kdjK);
        subChart.addLine(chartHelper.createIndicatorLine(KLineData.KDJ_B, getResources().getColor(R.color.yellow_ffe2bd7b)));
        subChart.addLine(chartHelper.createIndicatorLine(KLineData.KDJ_C, getResources().getColor(R.color.pink_ffaa72db)));
        kdjK.prepare();
        kdjK.setTouchListener(new LineTouchListener(subChart, productData));
        mainChart.notifyDataChanged();
        mainChart.invalidate();
        subChart.invalidate();
    }

    /**
     * Routes the settings drawer's indicator and line-toggle callbacks to this activity.
     */
    public final void bindIndicatorCallbacks() {
        settingDialog.setOnIndicatorSelect(
                (type, name) -> onIndicatorSelected(type, name));
        settingDialog.setOnLineSelect(
                (type, visible) -> onLineToggled(type, visible));
    }

    /**
     * Sub title is the sub indicator name followed by the helper's title text; the info text is
     * parsed as HTML.
     */
    public void updateSubChartTitle() {
        subChartTitle.setText(netBean.getChartSubTypeName() + " " + chartHelper.getSubChartTitle());
        subChartInfo.setText(Html.fromHtml(chartHelper.getSubChartInfo()));
    }

    /**
     * Always sets the title, but changes nothing else when the name already matches; initView
     * passes the current name, so there only the title is set. Otherwise it keeps the zoom and
     * switches the helper's indicator.
     */
    public final void updateMainChartType(String type) {
        mainChartTitle.setText(netBean.getChartTypeName());
        if (type.equals(netBean.getChartTypeName())) {
            return;
        }
        if (candleSeries.getCount() >= netBean.getMinShownPointNums()) {
            netBean.setDefaultShowPointNums(candleSeries.getCount());
        }
        netBean.setChartTypeName(type);
        chartHelper.setIndicatorType(type);
    }

    /**
     * "VOL" swaps in the volume pane; any other name shows the indicator sub pane. The zoom is
     * kept and the helper told of the new sub type.
     */
    public final void updateSubChartType(String type) {
        if (type.equals("VOL")) {
            showVolumeChart(true);
        } else {
            showVolumeChart(false);
        }
        if (candleSeries.getCount() >= netBean.getMinShownPointNums()) {
            netBean.setDefaultShowPointNums(candleSeries.getCount());
        }
        netBean.setChartSubTypeName(type);
        subChartTitle.setText(netBean.getChartSubTypeName());
        chartHelper.setIndicatorType(type);
    }

    /**
     * Rebuilds the time-share pane and colors its line and fill by the day's move, bid minus open.
     * A bid of 1.1010 against an open of 1.1000 uses the up color, a negative move the down color,
     * and zero or a missing product the neutral theme color.
     */
    public void refreshTimeChartPriceLine() {
        timeChart.removeAllLines();
        TimeShareSeries chartData = chartHelper.createTimeShareSeries();
        chartData.prepare();
        chartData.setTouchListener(new LineTouchListener(timeChart, productData));
        float diff = 0.0f;
        if (productData != null) {
            diff = productData.getBid() - productData.getOpen();
        }
        if (diff < 0.0f) {
            chartData.setLineColor(getResources().getColor(R.color.common_down_color));
            chartData.setGradientColors(
                    getResources().getColor(R.color.common_down_color),
                    getResources().getColor(R.color.transparent), 100);
        } else if (diff > 0.0f) {
            chartData.setLineColor(getResources().getColor(R.color.c00c79c));
            chartData.setGradientColors(
                    getResources().getColor(R.color.c00c79c),
                    getResources().getColor(R.color.transparent), 100);
        } else {
            chartData.setLineColor(ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff));
            chartData.setGradientColors(
                    ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff),
                    getResources().getColor(R.color.transparent), 100);
        }
        timeChart.addLine(chartData);
        timeChart.addLine(bidTimeLine);
        timeChart.addLine(askTimeLine);
    }

    /**
     * Both lists are cleared before refilling, so a reload never appends to old points; the
     * time-share bid and ask lines share timeChartData by reference.
     */
    public void refreshTimeShareData() {
        timeChartData.clear();
        KLineData.timeShareCloses.clear();
        timeChartData.addAll(chartHelper.getTimeShareData());
        bidTimeLine.setDigits(netBean.getDigits());
        bidTimeLine.setData(timeChartData);
        bidTimeLine.setVisible(KLineData.settingData != null && KLineData.settingData.getBidLineDisplay());
        askTimeLine.setDigits(netBean.getDigits());
        askTimeLine.setData(timeChartData);
        askTimeLine.setVisible(KLineData.settingData != null && KLineData.settingData.getAskLineDisplay());
    }

    /**
     * The volume series gets the same end position rule as the candles, so both panes line up.
     * With focusIndex -1, a stored end of 200 and 60 visible candles, it starts at 140; with fewer
     * loaded candles than the visible count it starts at 0.
     */
    public void refreshVolumeLines() {
        volumeChart.removeAllLines();
        ChartLine volumeChart2 = chartHelper.createVolumeSeries();
        if (focusIndex != -1) {
            volumeChart2.setEndPosition(netBean.getChartShowEndPosition() - focusIndex);
        } else if (candleDataList.size() < candleSeries.getCount()) {
            volumeChart2.setEndPosition(0);
        } else {
            volumeChart2.setEndPosition(netBean.getChartShowEndPosition() - candleSeries.getCount());
        }
        volumeChart.addLine(volumeChart2);
        volumeChart2.prepare();
        volumeChart2.setTouchListener(new LineTouchListener(volumeChart, productData));
        mainChart.notifyDataChanged();
        mainChart.invalidate();
        volumeChart.invalidate();
    }

    /**
     * Logs a period tap only for a valid tab other than 0; JSON errors are caught and printed.
     */
    public final void trackTimeIntervalClick(int periodPostion) {
        if (periodPostion < 0 || periodPostion >= chartTypes.size() || periodPostion == 0) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("time_interval", chartHelper.getTimeIntervalName(periodPostion));
            properties.put("screen_orientation", "Landscape");
            SensorsTracker.INSTANCE.track("CandlestickchartPage_TimeBtn_Click", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills candleDataList and shares it with the candle, bid and ask series. It then sets the
     * scroll end by the same rule as refreshVolumeLines and re-applies the main, sub and volume
     * indicator types so the helper recomputes them for the new data.
     */
    public void refreshChartData() {
        candleDataList.clear();
        candleDataList.addAll(chartHelper.getCandleData());
        candleSeries.setData(candleDataList);

        bidLine.setDigits(netBean.getDigits());
        bidLine.setData(candleDataList);
        askLine.setDigits(netBean.getDigits());
        askLine.setData(candleDataList);
        bidLine.setVisible(KLineData.settingData != null && KLineData.settingData.getBidLineDisplay());
        askLine.setVisible(KLineData.settingData != null && KLineData.settingData.getAskLineDisplay());

        // A remembered left label keeps the view where the user scrolled; otherwise it starts at 0
        // when data is short, or shows the newest candles.
        if (focusIndex != -1) {
            candleSeries.setEndPosition(netBean.getChartShowEndPosition() - focusIndex);
        } else if (candleDataList.size() < candleSeries.getCount()) {
            candleSeries.setEndPosition(0);
        } else {
            candleSeries.setEndPosition(netBean.getChartShowEndPosition() - candleSeries.getCount());
        }

        chartHelper.setIndicatorType(netBean.getChartTypeName());
        chartHelper.setIndicatorType(netBean.getChartSubTypeName());
        chartHelper.setIndicatorType(netBean.getChartVolumeTypeName());
    }

    /**
     * Sets axes, margins and colors for all four panes. Price adapters use the product's digits
     * and the volume adapter 0 digits; the sub pane syncs with the main pane and the volume pane
     * with the sub pane. The main, sub and volume panes are cross-bound so scrolling and
     * crosshairs can reach each other.
     */
    public final void setupCharts() {
        mainChart.isMainChart = true;
        priceAdapter = new PriceScaleAdapter(productData);
        subPriceAdapter = new PriceScaleAdapter(productData);
        timeAdapter = new PriceScaleAdapter(productData);
        priceAdapter.setDigits(netBean.getDigits());
        subPriceAdapter.setDigits(netBean.getDigits());
        timeAdapter.setDigits(netBean.getDigits());
        ChartStyle style = ChartStyle.DEFAULT;
        mainChart.setCoordinateBackground(style.getCoordinateBackground());
        subChart.setCoordinateBackground(style.getCoordinateBackground());
        timeChart.setCoordinateBackground(style.getCoordinateBackground());
        volumeChart.setCoordinateBackground(style.getCoordinateBackground());
        timeChart.setMarginRight((Integer) DimensionUtils.dp2px(style.getMarginRight()));
        timeChart.setType(ChartType.TIME_CHART);
        timeChart.setCoordinateTextGravity(AxisSupport.Gravity.VERTICAL_CENTER_LINE);
        timeChart.setCoordinateLineColor(style.getCoordinateLineColor());
        timeChart.setCoordinateTextColor(style.getCoordinateTextColor());
        timeChart.setCoordinateLatitudeNum(style.getTimeLatitudeNum());
        timeChart.setCoordinateLongitudeNum(style.getTimeLongitudeNum());
        timeChart.setYPaddingPercent(style.getYPaddingPercent());
        timeChart.setCoordinateScaleAdapter(timeAdapter);
        timeChart.setXScaleAdapter(timeXScale);
        timeChart.invalidate();
        mainChart.setMarginRight((Integer) DimensionUtils.dp2px(style.getMarginRight()));
        mainChart.setType(ChartType.MAIN_CHART);
        mainChart.setCoordinateTextGravity(AxisSupport.Gravity.VERTICAL_CENTER_LINE);
        mainChart.setCoordinateLineColor(style.getCoordinateLineColor());
        mainChart.setCoordinateTextColor(style.getCoordinateTextColor());
        mainChart.setCoordinateLatitudeNum(style.getMainLatitudeNum());
        mainChart.setCoordinateLongitudeNum(style.getMainLongitudeNum());
        mainChart.setCoordinateBottomTextSize(0.0f);
        mainChart.setYPaddingPercent(style.getYPaddingPercent());
        mainChart.setCoordinateScaleAdapter(priceAdapter);
        mainChart.setXScaleAdapter(mainXScale);
        mainChart.invalidate();
        subChart.syncWith(mainChart);
        subChart.setType(ChartType.SUB_CHART);
        subChart.setCoordinateTextGravity(AxisSupport.Gravity.VERTICAL_CENTER_LINE);
        subChart.setMarginRight((Integer) DimensionUtils.dp2px(style.getMarginRight()));
        subChart.setCoordinateLineColor(style.getCoordinateLineColor());
        subChart.setCoordinateTextColor(style.getCoordinateTextColor());
        subChart.setCoordinateLatitudeNum(style.getSubLatitudeNum());
        subChart.setCoordinateLongitudeNum(style.getSubLongitudeNum());
        subChart.setCoordinateScaleAdapter(subPriceAdapter);
        subChart.setCoordinateBottomTextSize(0.0f);
        subChart.invalidate();
        volumeChart.syncWith(subChart);
        volumeChart.setType(ChartType.VOLUME_CHART);
        volumeChart.setCoordinateTextGravity(AxisSupport.Gravity.VERTICAL_CENTER_LINE);
        volumeChart.setMarginRight((Integer) DimensionUtils.dp2px(style.getMarginRight()));
        volumeChart.setCoordinateLineColor(style.getCoordinateLineColor());
        volumeChart.setCoordinateTextColor(style.getCoordinateTextColor());
        volumeAdapter = new VolumeScaleAdapter(productData);
        volumeAdapter.setDigits(0);
        volumeChart.setCoordinateLatitudeNum(style.getVolumeLatitudeNum());
        volumeChart.setCoordinateLongitudeNum(style.getVolumeLongitudeNum());
        volumeChart.setCoordinateScaleAdapter(volumeAdapter);
        volumeChart.setCoordinateBottomTextSize(0.0f);
        volumeChart.invalidate();
        mainChart.setBindSubView(subChart);
        mainChart.setBindVolumeView(volumeChart);
        subChart.setBindMainView(mainChart);
        subChart.setBindVolumeView(volumeChart);
        volumeChart.setBindMainView(mainChart);
        volumeChart.setBindSubView(subChart);
    }

    /**
     * All four crosshairs start disabled with shared styling; the time-share one also hides its
     * own price label. Each gets a listener that formats labels and drives the shared OHLC tip.
     */
    public final void setupCrossLines() {
        CrossLine mainCross = mainChart.getCrossLine();
        ChartStyle style = ChartStyle.DEFAULT;
        mainCross.setLineColor(style.getCrossLineColor());
        mainCross.setTextBackground(style.getCrossLineBackground());
        mainCross.setTextColor(style.getCrossLineTextColor());
        mainCross.setSymbolData(productData);
        mainCross.setEnabled(false);
        CrossLine subCross = subChart.getCrossLine();
        subCross.setLineColor(style.getCrossLineColor());
        subCross.setTextBackground(style.getCrossLineBackground());
        subCross.setTextColor(style.getCrossLineTextColor());
        subCross.setSymbolData(productData);
        subCross.setEnabled(false);
        CrossLine volumeCross = volumeChart.getCrossLine();
        volumeCross.setLineColor(style.getCrossLineColor());
        volumeCross.setTextBackground(style.getCrossLineBackground());
        volumeCross.setTextColor(style.getCrossLineTextColor());
        volumeCross.setSymbolData(productData);
        volumeCross.setEnabled(false);
        CrossLine timeCross = timeChart.getCrossLine();
        timeCross.setLineColor(style.getCrossLineColor());
        timeCross.setTextBackground(style.getCrossLineBackground());
        timeCross.setTextColor(style.getCrossLineTextColor());
        timeCross.setSymbolData(productData);
        timeCross.setEnabled(false);
        timeCross.setPriceLabelEnabled(false);
        timeCross.setOnCrossLineMoveListener(new CrossLine.MoveListener() {
            @Override
            public String formatPriceLabel(int index, int startIndex, int count, PointF touchPoint, float minValue, float maxValue) {
                int touchY = (int) touchPoint.y;
                float coordinateHeight = timeChart.getCoordinateHeight();
                return NumberUtil.format((maxValue - minValue) / coordinateHeight * (coordinateHeight - touchY) + minValue,
                        netBean.getDigits(), false);
            }

            @Override
            public void onMoveEnd() {
                chartTipLayout.setVisibility(8);
                trackFocusClick();
            }

            @Override
            public void onMove(int index, int startIndex, PointF touchPoint, PointF scrollPoint) {
                // The tip data is read from KLineData.chartData at startIndex + index, the same
                // list the candle panes use.
                int position = startIndex + index;
                netBean.setCurrenMoveIndex(position);
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(position);
                int tzOffset = AppInfo.getTimeZoneOffset();
                // Second timestamps become milliseconds by appending "000", and the app's time
                // zone offset in hours is then subtracted; "1200" with offset 8 gives 1200000 −
                // 28800000.
                long timestamp = Long.parseLong(chart.getTimestamp() + "000") - tzOffset * 3600 * 1000;
                chartTipLayout.setVisibility(0);
                int crossCount = timeCross.getCount();
                // 十字线在左半边时提示框靠右显示
                boolean shouldLeft = crossCount == 0 || index >= crossCount / 2;
                if (tipOnLeft != shouldLeft) {
                    tipOnLeft = shouldLeft;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartTipLayout.getLayoutParams();
                    if (shouldLeft) {
                        params.gravity = 8388611;
                    } else {
                        params.gravity = 8388613;
                    }
                    chartTipLayout.setLayoutParams(params);
                }
                chartTipTimeText.setText(dateFormatLong.format(new Date(timestamp)));
                chartTipOpenText.setText(NumberUtil.format(
                        Double.valueOf(chart.getOpen()), netBean.getDigits(), false));
                chartTipHighText.setText(NumberUtil.format(
                        Double.valueOf(chart.getHigh()), netBean.getDigits(), false));
                chartTipLowText.setText(NumberUtil.format(
                        Double.valueOf(chart.getLow()), netBean.getDigits(), false));
                chartTipCloseText.setText(NumberUtil.format(
                        Double.valueOf(chart.getClose()), netBean.getDigits(), true));
            }

            @Override
            public String formatTimeLabel(int index, int startIndex, int count) {
                // Time labels come from timeChartData minus the season offset in hours, and an
                // out-of-range index gives an empty label.
                if (timeChartData != null && timeChartData.size() > index + startIndex) {
                    return DateFormatHelper.format(Long.parseLong(
                            ((KChartBean.DataBean.TimeChartBean) timeChartData.get(index + startIndex))
                                    .getTimestamp()) * 1000L
                            - netBean.getSeason() * 60 * 60 * 1000, "MM/dd HH:mm");
                }
                return "";
            }
        });
        mainCross.setOnCrossLineMoveListener(new CrossLine.MoveListener() {
            @Override
            public String formatPriceLabel(int index, int startIndex, int count, PointF touchPoint, float minValue, float maxValue) {
                int touchY = (int) touchPoint.y;
                float coordinateHeight = mainChart.getCoordinateHeight();
                return NumberUtil.format((maxValue - minValue) / coordinateHeight * (coordinateHeight - touchY) + minValue,
                        netBean.getDigits(), false);
            }

            @Override
            public void onMoveEnd() {
                chartTipLayout.setVisibility(8);
                trackFocusClick();
            }

            @Override
            public void onMove(int index, int startIndex, PointF touchPoint, PointF scrollPoint) {
                int position = startIndex + index;
                // Unlike the time-share listener, the candle panes also save the crosshair
                // position as the show end position, which the next timer tick and refresh read.
                netBean.setChartShowEndPosition(position);
                netBean.setCurrenMoveIndex(position);
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(position);
                int tzOffset = AppInfo.getTimeZoneOffset();
                long timestamp = Long.parseLong(chart.getTimestamp() + "000") - tzOffset * 3600 * 1000;
                chartTipLayout.setVisibility(0);
                int crossCount = mainCross.getCount();
                boolean shouldLeft = crossCount == 0 || index >= crossCount / 2;
                if (tipOnLeft != shouldLeft) {
                    tipOnLeft = shouldLeft;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartTipLayout.getLayoutParams();
                    if (shouldLeft) {
                        params.gravity = 8388611;
                    } else {
                        params.gravity = 8388613;
                    }
                    chartTipLayout.setLayoutParams(params);
                }
                chartTipTimeText.setText(dateFormatLong.format(new Date(timestamp)));
                chartTipOpenText.setText(NumberUtil.format(
                        Double.valueOf(chart.getOpen()), netBean.getDigits(), false));
                chartTipHighText.setText(NumberUtil.format(
                        Double.valueOf(chart.getHigh()), netBean.getDigits(), false));
                chartTipLowText.setText(NumberUtil.format(
                        Double.valueOf(chart.getLow()), netBean.getDigits(), false));
                chartTipCloseText.setText(NumberUtil.format(
                        Double.valueOf(chart.getClose()), netBean.getDigits(), true));
            }

            @Override
            public String formatTimeLabel(int index, int startIndex, int count) {
                // Axis label: timestamp seconds to milliseconds, minus the time zone offset in
                // hours, formatted as month/day and time.
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(index + startIndex);
                return DateFormatHelper.format(
                        Long.parseLong(chart.getTimestamp()) * 1000L
                                - AppInfo.getTimeZoneOffset() * 60 * 60 * 1000,
                        "MM/dd HH:mm");
            }
        });
        subCross.setOnCrossLineMoveListener(new CrossLine.MoveListener() {
            @Override
            public String formatPriceLabel(int index, int startIndex, int count, PointF touchPoint, float minValue, float maxValue) {
                int touchY = (int) touchPoint.y;
                float coordinateHeight = subChart.getCoordinateHeight();
                return NumberUtil.format((maxValue - minValue) / coordinateHeight * (coordinateHeight - touchY) + minValue,
                        netBean.getDigits(), false);
            }

            @Override
            public void onMoveEnd() {
                chartTipLayout.setVisibility(8);
                trackFocusClick();
            }

            @Override
            public void onMove(int index, int startIndex, PointF touchPoint, PointF scrollPoint) {
                int position = startIndex + index;
                netBean.setChartShowEndPosition(position);
                netBean.setCurrenMoveIndex(position);
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(position);
                int tzOffset = AppInfo.getTimeZoneOffset();
                long timestamp = Long.valueOf(chart.getTimestamp() + "000") - tzOffset * 3600 * 1000;
                chartTipLayout.setVisibility(0);
                // The tip side is decided by half of the main pane's crosshair count, the same
                // measure the main listener uses.
                int crossCount = mainCross.getCount();
                boolean shouldLeft = crossCount == 0 || index >= crossCount / 2;
                if (tipOnLeft != shouldLeft) {
                    tipOnLeft = shouldLeft;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartTipLayout.getLayoutParams();
                    if (shouldLeft) {
                        params.gravity = 8388611;
                    } else {
                        params.gravity = 8388613;
                    }
                    chartTipLayout.setLayoutParams(params);
                }
                chartTipTimeText.setText(dateFormatLong.format(new Date(timestamp)));
                chartTipOpenText.setText(NumberUtil.format(
                        Double.valueOf(chart.getOpen()), netBean.getDigits(), false));
                chartTipHighText.setText(NumberUtil.format(
                        Double.valueOf(chart.getHigh()), netBean.getDigits(), false));
                chartTipLowText.setText(NumberUtil.format(
                        Double.valueOf(chart.getLow()), netBean.getDigits(), false));
                chartTipCloseText.setText(NumberUtil.format(
                        Double.valueOf(chart.getClose()), netBean.getDigits(), true));
            }

            @Override
            public String formatTimeLabel(int index, int startIndex, int count) {
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(index + startIndex);
                return DateFormatHelper.format(
                        Long.parseLong(chart.getTimestamp()) * 1000L
                                - AppInfo.getTimeZoneOffset() * 60 * 60 * 1000,
                        "MM/dd HH:mm");
            }
        });
        volumeCross.setOnCrossLineMoveListener(new CrossLine.MoveListener() {
            @Override
            public String formatPriceLabel(int index, int startIndex, int count, PointF touchPoint, float minValue, float maxValue) {
                int touchY = (int) touchPoint.y;
                float coordinateHeight = volumeChart.getCoordinateHeight();
                // Volume labels are formatted with 0 decimal places instead of the product's
                // digits.
                return NumberUtil.format((maxValue - minValue) / coordinateHeight * (coordinateHeight - touchY) + minValue,
                        0, false);
            }

            @Override
            public void onMoveEnd() {
                chartTipLayout.setVisibility(8);
                trackFocusClick();
            }

            @Override
            public void onMove(int index, int startIndex, PointF touchPoint, PointF scrollPoint) {
                int position = startIndex + index;
                netBean.setChartShowEndPosition(position);
                netBean.setCurrenMoveIndex(position);
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(position);
                int tzOffset = AppInfo.getTimeZoneOffset();
                long timestamp = Long.valueOf(chart.getTimestamp() + "000") - tzOffset * 3600 * 1000;
                chartTipLayout.setVisibility(0);
                int crossCount = mainCross.getCount();
                boolean shouldLeft = crossCount == 0 || index >= crossCount / 2;
                if (tipOnLeft != shouldLeft) {
                    tipOnLeft = shouldLeft;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartTipLayout.getLayoutParams();
                    if (shouldLeft) {
                        params.gravity = 8388611;
                    } else {
                        params.gravity = 8388613;
                    }
                    chartTipLayout.setLayoutParams(params);
                }
                chartTipTimeText.setText(dateFormatLong.format(new Date(timestamp)));
                chartTipOpenText.setText(NumberUtil.format(
                        Double.valueOf(chart.getOpen()), netBean.getDigits(), false));
                chartTipHighText.setText(NumberUtil.format(
                        Double.valueOf(chart.getHigh()), netBean.getDigits(), false));
                chartTipLowText.setText(NumberUtil.format(
                        Double.valueOf(chart.getLow()), netBean.getDigits(), false));
                chartTipCloseText.setText(NumberUtil.format(
                        Double.valueOf(chart.getClose()), netBean.getDigits(), true));
            }

            @Override
            public String formatTimeLabel(int index, int startIndex, int count) {
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(index + startIndex);
                return DateFormatHelper.format(
                        Long.parseLong(chart.getTimestamp()) * 1000L
                                - AppInfo.getTimeZoneOffset() * 60 * 60 * 1000,
                        "MM/dd HH:mm");
            }
        });
    }

    /**
     * Message loop for the screen. It holds the activity through a WeakReference, so queued
     * delayed messages do not keep a closed activity reachable, and it drops messages once the
     * activity is gone.
     */
    public static class ChartHandler extends Handler {
        public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        private WeakReference activityRef;

        public ChartHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            HKLineChartActivity activity = (HKLineChartActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            int msgWhat = message.what;
            // The 400 ms quote loop repaints the board when a product exists and re-posts itself;
            // only onDestroy's queue clear stops it.
            if (msgWhat != 333) {
                // The period tick records the current scroll end and zoom, then, while the screen
                // is alive, schedules the next tick, reloads data and appends a live candle.
                // currentIndex set to 0 is replaced by the last candle index.
                if (msgWhat == 1000) {
                    activity.netBean.setTimerRefresh(true);
                    activity.netBean.setChartShowEndPosition(activity.candleSeries.getEndPosition() + activity.candleSeries.getCount());
                    if (activity.candleSeries.getCount() >= activity.netBean.getMinShownPointNums()) {
                        activity.netBean.setDefaultShowPointNums(activity.candleSeries.getCount());
                    }
                    if (!KLineData.destroyed) {
                        activity.scheduleRefresh();
                        activity.chartHelper.loadData(activity.periodIndex, false);
                        if (activity.chartHelper.currentIndex == 0) {
                            activity.chartHelper.currentIndex = KLineData.chartData.size() - 1;
                        }
                        activity.appendLiveCandle();
                        for (int i = activity.chartHelper.currentIndex - 3; i < KLineData.chartData.size(); i++) {
                            KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineData.chartData.get(i);
                        }
                    }
                }
            } else {
                if (activity.productData != null) {
                    activity.updateQuoteLabels();
                }
                activity.handler.sendEmptyMessageDelayed(333, 400L);
            }
        }
    }
}
