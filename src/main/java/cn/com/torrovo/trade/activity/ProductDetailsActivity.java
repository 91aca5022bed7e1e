/*
 * Portrait product page for one trading symbol. It shows a live quote board, a candle chart with
 * sub, volume and time-share panes, lines for the symbol's open orders, and tabs for analysis,
 * calendar, orders and strategies. initParam reads the intent and builds ProductDetailsNetBean and
 * ProductDetailsController; initView binds the views and wires the four ChartViewImp panes;
 * initData finds the symbol in DataCache and fills the board and tabs. Two handler messages drive
 * live updates: 333 repaints the quote every 400 ms, and 1000 fires once per period (for periods
 * up to 60) to fetch bars and append a fresh candle. Bars arrive through a KLineEvent that
 * refreshChart turns into series, while static KLineDataHolder state carries bars, line settings,
 * the selected order and the flags for the trip to and from the landscape chart.
 */
package cn.com.torrovo.trade.activity;

import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.torrovo.R;
import cn.com.torrovo.common.base.activity.BaseActivity;
import cn.com.torrovo.common.view.kchart.views.ChartViewImp;
import cn.com.torrovo.common.view.popup.KLineNewGuidePopup;
import cn.com.torrovo.common.view.popup.bean.ExtraLine;
import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData;
import cn.com.torrovo.data.init.ShareOrderData;
import cn.com.torrovo.data.init.ShareProductData;
import cn.com.torrovo.data.trade.KChartBean;
import cn.com.torrovo.page.user.login.LoginActivity;
import cn.com.torrovo.trade.bean.KLineEvent;
import cn.com.torrovo.trade.bean.ProductDetailsNetBean;
import cn.com.torrovo.trade.bean.kchart.ChartTypeBean;
import cn.com.torrovo.trade.bean.kchart.KLineSettingData;
import cn.com.torrovo.trade.kchart.pop.KLineSettingDialog;
import cn.com.torrovo.trade.kchart.pop.PortraitIndicatorSettingPopup;
import cn.com.torrovo.trade.kchart.tradingview.ChartCandleLandscapeActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalysisFragment;
import unnamed.AnalyticsLogger;
import unnamed.AreaSeries;
import unnamed.CandleSeries;
import unnamed.ChartColors;
import unnamed.ChartCoordinate;
import unnamed.ChartSeries;
import unnamed.ChartSeriesListener;
import unnamed.ChartType;
import unnamed.ChartTypeAdapter;
import unnamed.CrossLine;
import unnamed.DataCache;
import unnamed.DimensionUtils;
import unnamed.DeviceSupport;
import unnamed.EconomicCalendarFragment;
import unnamed.FixOpenTradesFragment;
import unnamed.FixPendingOrdersFragment;
import unnamed.ImageLoader2;
import unnamed.KLineDataHolder;
import unnamed.LineSeries;
import unnamed.MovableLineSeries;
import unnamed.NumberFormatUtil;
import unnamed.OpenTradesFragment;
import unnamed.OrderLineSeries;
import unnamed.PendingOrdersFragment;
import unnamed.PreferenceStore;
import unnamed.PriceScaleAdapter;
import unnamed.PriceUtil;
import unnamed.ProductDetailsController;
import unnamed.QuoteState;
import unnamed.ServerConfig;
import unnamed.SettingsStore;
import unnamed.ShareDialog;
import unnamed.StrategyFragment;
import unnamed.TabPagerHelper;
import unnamed.ContextColorUtils;
import unnamed.TimeOffsetUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.ViewCaptureUtil;
import unnamed.VolumeScaleAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.dp9;
import unnamed.gl0;
import org.greenrobot.eventbus.EventBus;
import com.lxj.xpopup.XPopup;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * initView looks up the views and keeps them in public fields. The chart series fields are taken
 * from chartController once initChartViews has run, and the four order-line fields are reassigned
 * on every refreshOrderLines call rather than once.
 */
public class ProductDetailsActivity extends BaseActivity {
    public LinearLayout chartTypeLayout;
    public LinearLayout subChartTypeLayout;
    public TextView productNameText;
    public TextView descriptionText;
    public ImageView productIcon;
    public TextView chartTitleText;
    public TextView subChartTitleText;
    public TextView chartTypeText;
    public TextView chartSubTypeText;
    public TextView chartInfoText;
    public TextView subChartInfoText;
    public LinearLayout chartRootLayout;
    public RecyclerView chartTypeRecycler;
    public LinearLayoutManager chartTypeLayoutManager;
    public ChartTypeAdapter chartTypeAdapter;
    /**
     * These are the four chart panes. initChartViews binds main, sub and volume to each other,
     * while the time-share pane gets its own scale and X-label adapters and is not bound to the
     * others.
     */
    public ChartViewImp mainChartView;
    public ChartViewImp subChartView;
    public ChartViewImp timeChartView;
    public ChartViewImp volumeChartView;
    public FrameLayout subChartFrame;
    /**
     * This is the floating OHLC box. Every cross-line listener shows it on move and hides it on
     * dismiss, and the main, sub and volume listeners move it between the left and right edges.
     */
    public ConstraintLayout chartTipLayout;
    public TextView chartTipTime;
    public TextView chartTipOpenValue;
    public TextView chartTipHighValue;
    public TextView chartTipLowValue;
    public TextView chartTipCloseValue;
    public TextView boardOpenText;
    public TextView boardCloseText;
    public TextView boardHighText;
    public TextView boardLowText;
    public TextView boardSellPriceText;
    public TextView boardRateText;
    public TextView boardDiffText;
    public LinearLayout askLayout;
    public LinearLayout bidLayout;
    public TextView titleText;
    public TextView mainChartYTop;
    public TextView mainChartYBottom;
    public TextView subChartYTop;
    public TextView subChartYBottom;
    public TextView timeChartYTop;
    public TextView timeChartYBottom;
    /**
     * Bottom date labels. The left, middle and right labels under the candle chart are written by
     * mainXScaleAdapter, and the three scaleTime labels under the time-share chart are written by
     * timeXScaleAdapter.
     */
    public TextView scaleLeftText;
    public TextView scaleMiddleText;
    public TextView scaleRightText;
    public TextView scaleTimeLeftText;
    public TextView scaleTimeMiddleText;
    public TextView scaleTimeRightText;

    public AppCompatImageView switchVhButton;
    public TextView msgNdText;
    public ViewStub nextNdStub;
    public SmartRefreshLayout refreshLayout;
    public TextView tradeTimeText;
    public RelativeLayout timeChartContainer;
    public TextView bidText;
    public TextView askText;
    public TextView spreadText;
    public TextView bidTitleText;
    public TextView askTitleText;
    public ImageView backButton;
    public ImageView collectButton;
    public ImageView shareButton;
    public ImageView detailButton;
    public ImageView settingButton;
    /**
     * Page-level chart state: the period position, default and minimum shown point counts, the
     * last cross-line Y for each pane, the chart type names, and the index of the symbol in the
     * product cache.
     */
    public ProductDetailsNetBean productDetails;
    /**
     * This is the product entry taken from DataCache.getProductList at productDetails' data
     * position. The "data_success_goods" event re-reads it, so code should fetch it again rather
     * than hold an older reference.
     */
    public ShareProductData productData;
    /**
     * This is the order whose open, take-profit and stop-loss lines are drawn. It is null when
     * openOrders is empty, and the order lines are then given a null order.
     */
    public ShareOrderData currentOrder;
    public ProductDetailsController chartController;
    /**
     * Time-share points for the current load. refreshTimeChartData refills it, timeXScaleAdapter
     * indexes it by label index, and refreshQuote patches its last point with the live bid and
     * ask.
     */
    public List timeChartData = new ArrayList<>();
    /**
     * Mirrors productDetails' last position. Position 0 is time-share, 0 to 6 get "dd/MM HH:mm"
     * labels, 7 gets the date part only, and higher positions get "MM/yyyy" labels.
     */
    public int periodPosition = -1;
    /**
     * Debounce flag for openLandscapeChart. It is set to false on launch and restored by a delayed
     * runnable 2 seconds later, so repeated taps within that time do nothing.
     */
    public boolean canLaunchChart = true;
    /**
     * Drives both timer loops. Message 333 repeats itself for quote refresh, and message 1000 is
     * the period timer armed by startPeriodTimer and startAlignedPeriodTimer.
     */
    public RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * All three formats use Locale.ENGLISH, so digits and separators do not change with the device
     * language. They render local time that the cross-line listeners have already shifted by the
     * server offset.
     */
    public SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    public SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH);
    public SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/yyyy", Locale.ENGLISH);
    /**
     * Open orders for this symbol only, rebuilt by loadOpenOrders. refreshOrderLines picks one of
     * them as currentOrder.
     */
    public CopyOnWriteArrayList openOrders = new CopyOnWriteArrayList<>();
    /**
     * Six indicator line colours set in initParam. The draw methods use index 0 for the first line
     * upward, so drawMainSixLines uses all six and the single-line methods use only index 0.
     */
    public int[] lineColors = new int[6];
    public ArrayList tabTitles = new ArrayList<>();
    /**
     * Order number passed in the intent extras. When it is non-empty it becomes
     * KLineDataHolder.selectedOrder, so that order's lines are drawn first.
     */
    public String orderNumber = "";
    /**
     * Set from the "is_fcm" intent extra. When it is true, initData closes the page if the
     * symbol's enable flag is "0".
     */
    public Boolean isFromPush = false;
    /**
     * True while the share dialog is open. onResume, onPause and refreshChart return early while
     * it is set, so the quote loop keeps running and incoming chart events are ignored until
     * onShareDismiss clears it.
     */
    public Boolean isSharing = false;
    /**
     * Last side chosen for the tip box. The listeners rewrite the tip's layout params only when
     * the side changes, which avoids a relayout on every move event.
     */
    public boolean crossLineOnRight = true;
    /**
     * A value of -1 means no pending end position. Otherwise it holds the xValue of the leftmost
     * label, which refreshCandleChart uses to place the start index after a reload.
     */
    public int pendingEndPosition = -1;
    public List chartTypeList = new ArrayList<>();
    public PriceScaleAdapter mainScaleAdapter;
    public PriceScaleAdapter subScaleAdapter;
    public PriceScaleAdapter timeScaleAdapter;
    public VolumeScaleAdapter volumeScaleAdapter;
    public LineSeries mainBidLine;
    public LineSeries timeBidLine;
    public LineSeries subIndexLine;
    public LineSeries askLine;
    public LineSeries askTimeLine;
    public CandleSeries mainSeries;
    public OrderLineSeries positionLine;
    public MovableLineSeries movableLine;
    public OrderLineSeries takeProfitLine;
    public OrderLineSeries stopLossLine;
    public AreaSeries openPriceLine;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public AppBarLayout appBarLayout;
    public Drawable arrowUpDrawable;
    public Drawable arrowDownDrawable;
    public KLineSettingDialog settingDialog;
    public PortraitIndicatorSettingPopup indicatorPopup;

    /**
     * Scroll distance at which the toolbar title appears. It is computed once, on the first app
     * bar offset event, from the bottom of the product name.
     */
    public int collapseThreshold = 0;

    public List fragmentList = new ArrayList<>();
    public List indicatorItems = new ArrayList<>();
    public List indicatorTypes = new ArrayList<>();
    /**
     * Candles shown by the main series and the bid and ask lines. refreshCandleChart refills it,
     * and refreshQuote rewrites its last candle in place on every quote.
     */
    public List chartDataList = new ArrayList<>();

    /**
     * Static nested handler holding the activity weakly, so queued messages do not keep a finished
     * page alive. Messages that arrive after collection are dropped.
     */
    public static class RefreshHandler extends Handler {
        public WeakReference activityRef;

        public RefreshHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductDetailsActivity activity = (ProductDetailsActivity) activityRef.get();
            // The activity has been collected, so nothing is done and no further 333 message is
            // posted.
            if (activity == null) return;

            switch (msg.what) {
                case 1000:
                    // The period tick only runs once a quote exists, meaning ask or bid is
                    // non-zero. Otherwise the tick is dropped and the timer is not re-armed.
                    if (activity.productData.getAsk() != 0 || activity.productData.getBid() != 0) {
                        activity.productDetails.setTimerRefresh(true);
                        // Remembers where the visible window ends so the reload keeps the view in
                        // place. For example, start index 440 with 60 shown candles stores 500.
                        activity.productDetails.setChartShowEndPosition(
                            activity.mainSeries.getStartIndex() + activity.mainSeries.getShownCount());
                        // The current zoom becomes the default point count only when it is at
                        // least the minimum, so a very zoomed-in view is not kept as the default.
                        if (activity.mainSeries.getShownCount() >= activity.productDetails.getMinShownPointNums()) {
                            activity.productDetails.setDefaultShowPointNums(activity.mainSeries.getShownCount());
                        }
                        // isPageActive is false after onPause, so a late tick neither re-arms the
                        // timer nor requests data.
                        if (KLineDataHolder.isPageActive) {
                            // The timer is re-armed before the request so the next tick follows a
                            // full period, for example 5 minutes from now for a period of 5.
                            activity.startPeriodTimer();
                            activity.chartController.requestKLine(false, activity.periodPosition, false);
                            // A provisional candle is added at the new period's open time, so live
                            // quotes extend it until the requested bars replace the data.
                            activity.appendNewCandle();
                        }
                    }
                    break;
                // Quote refresh loop: it repaints the board and then posts itself again after 400
                // ms. onResume starts it and onPause removes it with all other messages.
                case 333:
                    // 定时刷新报价
                    if (activity.productData != null) {
                        activity.refreshQuote();
                    }
                    // The message is re-posted even when productData is null, so the loop keeps
                    // polling until the product is available.
                    activity.refreshHandler.sendEmptyMessageDelayed(333, 400L);
                    break;
            }
        }
    }


    /**
     * Formats the bottom labels of the candle chart. type 0, 1 and other values fill the left,
     * middle and right labels, and item is expected to be a CandleSeries.Candle.
     */
    public ChartCoordinate.XScaleAdapter mainXScaleAdapter = new ChartCoordinate.XScaleAdapter() {
            @Override
            public void bindLabel(int type, int index, int xValue, Object item) {
                if (type == 0) {
                    // The left label's xValue is kept so refreshCandleChart can restore the scroll
                    // position after more history loads.
                    pendingEndPosition = xValue;
                    // When the leftmost label reaches the first candle, older bars are requested,
                    // but only if the controller reports more data and no load is in progress.
                    if (index == 0 && chartController.canLoadMore && !chartController.isLoadingMore) {
                        chartController.requestKLine(true, periodPosition, true);
                    }
                }
                CandleSeries.Candle dataItem = (CandleSeries.Candle) item;
                String dateText;
                if (periodPosition >= 0 && periodPosition <= 6) {
                    dateText = shortDateFormat.format(new Date(dataItem.getTimeMillis()));
                    if (type == 0) {
                        scaleLeftText.setText(dateText);
                    } else if (type == 1) {
                        scaleMiddleText.setText(dateText);
                    } else {
                        scaleRightText.setText(dateText);
                    }
                } else if (periodPosition == 7) {
                    dateText = shortDateFormat.format(new Date(dataItem.getTimeMillis()));
                    // The time part is cut at the first space, so "05/03 14:30" becomes "05/03"
                    // for the daily period.
                    dateText = dateText.substring(0, dateText.indexOf(" "));
                    if (type == 0) {
                        scaleLeftText.setText(dateText);
                    } else if (type == 1) {
                        scaleMiddleText.setText(dateText);
                    } else {
                        scaleRightText.setText(dateText);
                    }
                } else {
                    // Periods above 7 show only month and year, for example "03/2024" style
                    // labels.
                    dateText = monthYearFormat.format(new Date(dataItem.getTimeMillis()));
                    if (type == 0) {
                        scaleLeftText.setText(dateText);
                    } else if (type == 1) {
                        scaleMiddleText.setText(dateText);
                    } else {
                        scaleRightText.setText(dateText);
                    }
                }
            }
        };

    /**
     * Same layout as mainXScaleAdapter for the time-share chart. It ignores item and reads the
     * point from timeChartData by index, so index must stay within that list.
     */
    public ChartCoordinate.XScaleAdapter timeXScaleAdapter = new ChartCoordinate.XScaleAdapter() {
            @Override
            public void bindLabel(int type, int index, int xValue, Object item) {
                if (type == 0) {
                    pendingEndPosition = xValue;
                    if (index == 0 && chartController.canLoadMore && !chartController.isLoadingMore) {
                        chartController.requestKLine(true, periodPosition, true);
                    }
                }
                KChartBean.DataBean.TimeChartBean timeData = (KChartBean.DataBean.TimeChartBean) timeChartData.get(index);
                String dateText;
                if (periodPosition >= 0 && periodPosition <= 6) {
                    dateText = shortDateFormat.format(new Date(timeData.getMt4TimeMills()));
                    if (type == 0) {
                        scaleTimeLeftText.setText(dateText);
                    } else if (type == 1) {
                        scaleTimeMiddleText.setText(dateText);
                    } else {
                        scaleTimeRightText.setText(dateText);
                    }
                } else if (periodPosition == 7) {
                    dateText = shortDateFormat.format(new Date(timeData.getMt4TimeMills()));
                    dateText = dateText.substring(0, dateText.indexOf(" "));
                    if (type == 0) {
                        scaleTimeLeftText.setText(dateText);
                    } else if (type == 1) {
                        scaleTimeMiddleText.setText(dateText);
                    } else {
                        scaleTimeRightText.setText(dateText);
                    }
                } else {
                    dateText = monthYearFormat.format(new Date(timeData.getMt4TimeMills()));
                    if (type == 0) {
                        scaleTimeLeftText.setText(dateText);
                    } else if (type == 1) {
                        scaleTimeMiddleText.setText(dateText);
                    } else {
                        scaleTimeRightText.setText(dateText);
                    }
                }
            }
        };

    /**
     * Empty Y adapters that keep the interface's default labels. The sub and volume panes share
     * subYScaleAdapter.
     */
    public ChartCoordinate.YScaleAdapter mainYScaleAdapter = new ChartCoordinate.YScaleAdapter() {};
    public ChartCoordinate.YScaleAdapter subYScaleAdapter = new ChartCoordinate.YScaleAdapter() {};
    public ChartCoordinate.YScaleAdapter timeYScaleAdapter = new ChartCoordinate.YScaleAdapter() {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status and navigation bars are tinted with the page background attribute so they
        // blend with the chart.
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(ContextColorUtils.getAttrColor(this, R.attr.mainLayoutBg));
        window.setNavigationBarColor(ContextColorUtils.getAttrColor(this, R.attr.mainLayoutBg));
        setContentView(R.layout.activity_product_details);

        // The page is marked active immediately, so period ticks are honoured before the first
        // onResume runs.
        KLineDataHolder.isPageActive = true;

        // 判断是否大于安卓 9.0
        DeviceSupport.tradingViewSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;

        // 从本地获取 K线参数数据
        if (KLineDataHolder.settingData == null) {
            // Line and indicator settings are loaded once and shared through KLineDataHolder.
            // onDestroy saves them and resets them to null, so the next page load reads them
            // again.
            KLineDataHolder.settingData = KLineSettingData.Companion.getUserData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The share dialog pauses and resumes the activity. Returning here keeps the chart from
        // reloading when the dialog closes.
        if (isSharing) {
            return;
        }
        KLineDataHolder.isPageActive = true;
        // Starts the 400 ms quote loop. onPause removed it with every other message.
        refreshHandler.sendEmptyMessage(333);

        // When returning from the detail action the chart reloads. When returning from the
        // landscape chart, only the period timer is re-aligned to the clock and the bars kept in
        // KLineDataHolder are reused.
        if (KLineDataHolder.isReturningToPage) {
            if (!KLineDataHolder.isFromLandscape) {
                // isReturningToPage is cleared here, but in the landscape branch it stays true and
                // only isFromLandscape is reset.
                KLineDataHolder.isReturningToPage = false;
                reloadChart();
            } else {
                KLineDataHolder.isFromLandscape = false;
                // After landscape, the next tick is aligned to the wall-clock period boundary
                // rather than a full period from now.
                startAlignedPeriodTimer();
            }
        } else {
            reloadChart();
        }

    }

    /**
     * Matches an order to this page by comparing the product's English name with the order's
     * symbol. It is used to filter the cached orders when deciding whether to show the open trades
     * tab.
     */
    private boolean isOrderOfProduct(ShareOrderData data) {
        return productDetails.getNameEn().equals(data.getSymbol());
    }

    /**
     * Same test as isOrderOfProduct. It is used for copy-trading accounts when building the
     * fixed-order tabs.
     */
    private boolean isFixOrderOfProduct(ShareOrderData data) {
        return productDetails.getNameEn().equals(data.getSymbol());
    }

    /**
     * Hides the crosshair on the main, sub and volume panes and hides the tip box. The time-share
     * pane's crosshair is left as it is.
     */
    private void hideCrossLines() {
        // 注意确定都不显示
        mainChartView.getCrossLine().setVisible(false);
        subChartView.getCrossLine().setVisible(false);
        volumeChartView.getCrossLine().setVisible(false);
        chartTipLayout.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        super.initView();
        chartTypeLayout = findViewById(R.id.llChartType);
        subChartTypeLayout = findViewById(R.id.llSubChartType);
        productNameText = findViewById(R.id.tvProductName);
        descriptionText = findViewById(R.id.tvAllName);
        productIcon = findViewById(R.id.ivProductIcon);
        chartTitleText = findViewById(R.id.tv_chart_title);
        subChartTitleText = findViewById(R.id.tv_sub_chart_title);
        chartTypeText = findViewById(R.id.tv_chart_type);
        chartSubTypeText = findViewById(R.id.tv_chart_sub_type);
        chartInfoText = findViewById(R.id.tv_chart_info);
        subChartInfoText = findViewById(R.id.tv_sub_chart_info);
        chartRootLayout = findViewById(R.id.ll_chart_root);

        // 初始化周期类型
        chartTypeRecycler = findViewById(R.id.recycler_chart_type);
        // The period list scrolls horizontally. chartTypeList is filled elsewhere and shown
        // through the adapter.
        chartTypeLayoutManager = new LinearLayoutManager(context);
        chartTypeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        chartTypeRecycler.setLayoutManager(chartTypeLayoutManager);
        chartTypeAdapter = new ChartTypeAdapter(context, chartTypeList);
        chartTypeRecycler.setAdapter(chartTypeAdapter);

        // 初始化主图区
        mainChartView = findViewById(R.id.chartview);
        // 初始化子图区
        subChartView = findViewById(R.id.chart_sub_view);
        // 初始化分时图区
        timeChartView = findViewById(R.id.chart_time_view);
        // 初始化交易量图区
        volumeChartView = findViewById(R.id.volume_chart);
        subChartFrame = findViewById(R.id.fl_subchart);

        // 十字线浮框
        chartTipLayout = findViewById(R.id.rl_charttip_float);
        chartTipTime = findViewById(R.id.tv_charttip_time);
        chartTipOpenValue = findViewById(R.id.tv_charttip_open_value);
        chartTipHighValue = findViewById(R.id.tv_charttip_high_value);
        chartTipLowValue = findViewById(R.id.tv_charttip_low_value);
        chartTipCloseValue = findViewById(R.id.tv_charttip_close_value);

        boardOpenText = findViewById(R.id.tv_board_open);
        boardCloseText = findViewById(R.id.tv_board_close);
        boardHighText = findViewById(R.id.tv_board_high);
        boardLowText = findViewById(R.id.tv_board_low);
        boardSellPriceText = findViewById(R.id.tv_board_sellprice);
        boardRateText = findViewById(R.id.tv_board_rate);
        boardDiffText = findViewById(R.id.tv_board_diff);
        askLayout = findViewById(R.id.llAsk);
        bidLayout = findViewById(R.id.llBid);

        mainChartYTop = findViewById(R.id.tv_mainchart_ytop);
        mainChartYBottom = findViewById(R.id.tv_mainchart_ybottom);
        subChartYTop = findViewById(R.id.tv_subchart_ytop);
        subChartYBottom = findViewById(R.id.tv_subchart_ybottom);
        timeChartYTop = findViewById(R.id.tv_timechart_ytop);
        timeChartYBottom = findViewById(R.id.tv_timechart_ybottom);

        scaleLeftText = findViewById(R.id.scale_left);
        scaleMiddleText = findViewById(R.id.scale_middle);
        scaleRightText = findViewById(R.id.scale_right);
        scaleTimeLeftText = findViewById(R.id.scale_time_left);
        scaleTimeMiddleText = findViewById(R.id.scale_time_middle);
        scaleTimeRightText = findViewById(R.id.scale_time_right);


        switchVhButton = findViewById(R.id.ivSwitchVh);
        msgNdText = findViewById(R.id.tvMsgNd);
        nextNdStub = findViewById(R.id.tvNextNd);

        // Posted so it runs after layout, when subChartFrame.getTop() returns a real offset rather
        // than 0.
        subChartFrame.post(() -> syncSubChartTop());


        // The retry message and the stub are set up here. Tapping tvNextNd reloads the chart and
        // the tab data.
        msgNdText.setText(getString(R.string.something_went_wrong_try_again));
        nextNdStub.setVisibility(View.VISIBLE);

        // Must come after mainChartView is found, because refreshOrderLines asks it for its order
        // lines.
        loadOpenOrders();

        // 设置图区
        initCrossLines();

        // The panes are configured before the series are taken from chartController, and before
        // any data arrives.
        initChartViews();

        // 获取主蜡烛图数据
        mainSeries = chartController.getCandleSeries();
        // 获取主购买价线
        mainBidLine = chartController.getBidLine();
        // 获取时间-购买价线
        timeBidLine = chartController.getTimeBidLine();
        // 指数区数据
        subIndexLine = chartController.getSubIndexLine();
        // 获取主出售价线
        askLine = chartController.getAskLine();
        // 获取时间-出售价线
        askTimeLine = chartController.getTimeAskLine();

        backButton = findViewById(R.id.ivBack);
        collectButton = findViewById(R.id.ivCollect);
        shareButton = findViewById(R.id.ivShare);
        // Needs collectButton and productDetails' optional flag, which initParam set.
        updateCollectIcon();
        detailButton = findViewById(R.id.ivDetail);
        settingButton = findViewById(R.id.ivSetting);
        titleText = findViewById(R.id.tvName);
        appBarLayout = findViewById(R.id.appbarlayout);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        timeChartContainer = findViewById(R.id.timeChartContainer);

        bidText = findViewById(R.id.tv_bid);
        askText = findViewById(R.id.tv_ask);
        bidTitleText = findViewById(R.id.tv_bid_title);
        askTitleText = findViewById(R.id.tv_ask_title);
        spreadText = findViewById(R.id.tv_spread);
        tradeTimeText = findViewById(R.id.tvTradeTime);
        refreshLayout = findViewById(R.id.smartRefreshLayout);

        // Bounds are set so the drawable keeps its intrinsic size when attached beside the bid and
        // ask prices in refreshQuote.
        arrowUpDrawable = ContextCompat.getDrawable(context,
                R.drawable.img_kline_arrow_up_white);
        if (arrowUpDrawable != null) {
            arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getIntrinsicWidth(),
                    arrowUpDrawable.getIntrinsicHeight());
        }
        arrowDownDrawable = ContextCompat.getDrawable(context,
                R.drawable.img_kline_arrow_down_white);
        if (arrowDownDrawable != null) {
            arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getIntrinsicWidth(),
                    arrowDownDrawable.getIntrinsicHeight());
        }

        // style_state 0 gives a white navigation bar for both popups; any other value gives the
        // dark colour.
        int styleState = SettingsStore.getInt("style_state", 0);
        settingDialog = (KLineSettingDialog) new XPopup.Builder(this)
                .navigationBarColor(ContextCompat.getColor(context, styleState == 0 ?
                    R.color.cffffff : R.color.c262930))
                .asCustom(new KLineSettingDialog(this));
        indicatorPopup = (PortraitIndicatorSettingPopup) new XPopup.Builder(this)
                .navigationBarColor(ContextCompat.getColor(context, styleState == 0 ?
                    R.color.cffffff : R.color.c262930))
                .asCustom(new PortraitIndicatorSettingPopup(this, indicatorItems, indicatorTypes));

        // The time-share container is shown only when the saved period is time-share. It is never
        // hidden here for other periods.
        if (productDetails.isTimeShare())
            timeChartContainer.setVisibility(View.VISIBLE);

        // 主指数副指数类型
        chartController.requestTabContent(false, "");
    }

    /**
     * Passes the sub frame's top offset to the main, sub and volume panes so their drawing lines
     * up with the frame's position.
     */
    private void syncSubChartTop() {
        int top = subChartFrame.getTop();
        mainChartView.setSubViewTopHeight(top);
        subChartView.setTopHeight(top);
        volumeChartView.setTopHeight(top);
    }

    /**
     * Styles the crosshair on all four panes the same way, then attaches one listener per pane.
     * Each listener positions and fills the shared tip box from the bar under the cross.
     */
    public final void initCrossLines() {
        // 设置十字线
        CrossLine crossLine = mainChartView.getCrossLine();
        crossLine.setCrossColor(ContextCompat.getColor(this, R.color.c731e1e1e));
        crossLine.setLabelTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff));
        crossLine.setDrawPoint(false);

        CrossLine crossLine1 = subChartView.getCrossLine();
        crossLine1.setCrossColor(ContextCompat.getColor(this, R.color.c731e1e1e));
        crossLine1.setLabelTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff));
        crossLine1.setDrawPoint(false);

        CrossLine crossLine2 = volumeChartView.getCrossLine();
        crossLine2.setCrossColor(ContextCompat.getColor(this, R.color.c731e1e1e));
        crossLine2.setLabelTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff));
        crossLine2.setDrawPoint(false);

        CrossLine crossLine3 = timeChartView.getCrossLine();
        crossLine3.setCrossColor(ContextCompat.getColor(this, R.color.c731e1e1e));
        crossLine3.setLabelTextColor(ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff));
        crossLine3.setDrawPoint(false);

        // Listener for the main chart.
        crossLine.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {// 主图
            @Override
            public void onDismiss() {
                chartTipLayout.setVisibility(View.GONE);
                setCrossInfoVisible(false);
                logFocusEvent();
            }

            @Override
            public void onMove(int index, int position, PointF cross, PointF touch) {
                // The cross position becomes the chart's end position and the current move index,
                // and the Y value is kept for getYLabel.
                productDetails.setChartShowEndPosition(index + position);
                productDetails.setCrossLineY((int) cross.y);
                productDetails.setCurrenMoveIndex(index + position);
                // Side test for the tip box. With 60 candles shown, edge is 30. At index 40, 40 −
                // 5 = 35 is at least 30, so the cross counts as right and the tip moves to the
                // left edge; at index 32, 27 is less than 30, so the tip goes right.
                int count = crossLine.getShownCount();
                boolean isRight;
                if (count == 0) {
                    isRight = true;
                } else {
                    int edge = count / 2;
                    isRight = index - 5 >= edge;
                }

                // 显示提示框浮框
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineDataHolder.charts.get(index + position);
                int zoneHour = TimeOffsetUtil.getOffsetHours();
                // Appending "000" turns seconds into milliseconds, and the server offset is then
                // subtracted. For example "1700000000" with an offset of 2 gives 1700000000000 −
                // 7200000.
                long local = Long.parseLong(chart.getTimestamp() + "000") - zoneHour * 60 * 60 * 1000;

                chartTipLayout.setVisibility(View.VISIBLE);
                // When the cross is on the right, the tip is pinned to the parent start with a
                // 40dp margin; otherwise it is pinned to the end with a 50dp margin, so it does
                // not cover the bar being inspected.
                if (crossLineOnRight != isRight) {
                    crossLineOnRight = isRight;
                    RelativeLayout.LayoutParams layout =
                        (RelativeLayout.LayoutParams) chartTipLayout.getLayoutParams();
                    layout.alignWithParent = true;
                    if (crossLineOnRight) {
                        layout.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                        layout.setMarginStart(DimensionUtils.dp2px(40f));
                        layout.setMarginEnd(0);
                    } else {
                        layout.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layout.setMarginStart(0);
                        layout.setMarginEnd(DimensionUtils.dp2px(50f));
                    }
                    chartTipLayout.setLayoutParams(layout);
                }
                // Open, high, low and close are formatted with the product's digit count.
                chartTipTime.setText(fullDateFormat.format(new Date(local)));
                chartTipOpenValue.setText(NumberFormatUtil.format(chart.getOpen(), productDetails.getDigits(), false));
                chartTipHighValue.setText(NumberFormatUtil.format(chart.getHigh(), productDetails.getDigits(), false));
                chartTipLowValue.setText(NumberFormatUtil.format(chart.getLow(), productDetails.getDigits(), false));
                chartTipCloseValue.setText(NumberFormatUtil.format(chart.getClose(), productDetails.getDigits(), false));

                // The value rows are hidden first, and then their text is refreshed from the
                // controller for the new move index.
                setCrossInfoVisible(false);
                updateCrossInfo();
            }

            @Override
            public String getYLabel(int index, int offset, int position, float start, float end) {
                int crossY = productDetails.getCrossLineY();
                float totalHeight = mainChartView.getCoordinateHeight();
                return NumberFormatUtil.format((end - start) / totalHeight * (totalHeight - crossY) + start,
                        productDetails.getDigits(), false);
            }

            @Override
            public String getXLabel(int index, int offset, int position) {
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineDataHolder.charts.get(index + offset);
                long timestamp = Long.parseLong(chart.getTimestamp()) * 1000;
                int zoneHour = TimeOffsetUtil.getOffsetHours();
                long local = timestamp - zoneHour * 60 * 60 * 1000;
                return TimeUtil.formatMillis(local, "dd/MM HH:mm");
            }
        });

        // Sub-chart listener. It is the same as the main listener except that it stores and reads
        // the sub cross-line Y and uses the sub pane's height.
        crossLine1.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {// 副图
            @Override
            public void onDismiss() {
                chartTipLayout.setVisibility(View.GONE);
                setCrossInfoVisible(false);
                logFocusEvent();
            }

            @Override
            public void onMove(int index, int position, PointF cross, PointF touch) {
                productDetails.setChartShowEndPosition(index + position);
                productDetails.setSubCrossLineY((int) cross.y);
                productDetails.setCurrenMoveIndex(index + position);
                int count = crossLine1.getShownCount();
                boolean isRight;
                if (count == 0) {
                    isRight = true;
                } else {
                    int edge = count / 2;
                    isRight = index - 5 >= edge;
                }

                // 显示提示框浮框
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineDataHolder.charts.get(index + position);
                int zoneHour = TimeOffsetUtil.getOffsetHours();
                long local = Long.parseLong(chart.getTimestamp() + "000") - zoneHour * 60 * 60 * 1000;

                chartTipLayout.setVisibility(View.VISIBLE);
                if (crossLineOnRight != isRight) {
                    crossLineOnRight = isRight;
                    RelativeLayout.LayoutParams layout =
                        (RelativeLayout.LayoutParams) chartTipLayout.getLayoutParams();
                    layout.alignWithParent = true;
                    if (crossLineOnRight) {
                        layout.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                        layout.setMarginStart(DimensionUtils.dp2px(40f));
                        layout.setMarginEnd(0);
                    } else {
                        layout.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layout.setMarginStart(0);
                        layout.setMarginEnd(DimensionUtils.dp2px(50f));
                    }
                    chartTipLayout.setLayoutParams(layout);
                }
                chartTipTime.setText(fullDateFormat.format(new Date(local)));
                chartTipOpenValue.setText(NumberFormatUtil.format(chart.getOpen(), productDetails.getDigits(), false));
                chartTipHighValue.setText(NumberFormatUtil.format(chart.getHigh(), productDetails.getDigits(), false));
                chartTipLowValue.setText(NumberFormatUtil.format(chart.getLow(), productDetails.getDigits(), false));
                chartTipCloseValue.setText(NumberFormatUtil.format(chart.getClose(), productDetails.getDigits(), false));

                setCrossInfoVisible(false);
                updateCrossInfo();
            }

            @Override
            public String getYLabel(int index, int offset, int position, float start, float end) {
                int crossY = productDetails.getSubCrossLineY();
                float totalHeight = subChartView.getCoordinateHeight();
                return NumberFormatUtil.format((end - start) / totalHeight * (totalHeight - crossY) + start,
                        productDetails.getDigits(), false);
            }

            @Override
            public String getXLabel(int index, int offset, int position) {
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineDataHolder.charts.get(index + offset);
                long timestamp = Long.parseLong(chart.getTimestamp()) * 1000;
                int zoneHour = TimeOffsetUtil.getOffsetHours();
                long local = timestamp - zoneHour * 60 * 60 * 1000;
                return TimeUtil.formatMillis(local, "dd/MM HH:mm");
            }
        });

        // Time-share listener. It keeps its own cross Y, but still reads the bar from
        // KLineDataHolder.charts. Unlike the other listeners, it does not touch the indicator
        // value rows.
        crossLine3.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {// 时间
            @Override
            public void onDismiss() {
                // Only the tip is hidden. The indicator value rows stay as they were.
                chartTipLayout.setVisibility(View.GONE);
                logFocusEvent();
            }

            @Override
            public void onMove(int index, int position, PointF cross, PointF touch) {
                productDetails.setChartShowEndPosition(index + position);
                productDetails.setTimeCrossLineY((int) cross.y);
                productDetails.setCurrenMoveIndex(index + position);
                int count = crossLine3.getShownCount();
                boolean isRight;
                if (count == 0) {
                    isRight = true;
                } else {
                    int edge = count / 2;
                    isRight = index - 5 >= edge;
                }

                // 显示提示框浮框
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineDataHolder.charts.get(index + position);
                int zoneHour = TimeOffsetUtil.getOffsetHours();
                long local = Long.parseLong(chart.getTimestamp() + "000") - zoneHour * 60 * 60 * 1000;

                chartTipLayout.setVisibility(View.VISIBLE);
                if (crossLineOnRight != isRight) {
                    crossLineOnRight = isRight;
                    RelativeLayout.LayoutParams layout =
                        (RelativeLayout.LayoutParams) chartTipLayout.getLayoutParams();
                    layout.alignWithParent = true;
                    if (crossLineOnRight) {
                        layout.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                        layout.setMarginStart(DimensionUtils.dp2px(40f));
                        layout.setMarginEnd(0);
                    } else {
                        layout.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layout.setMarginStart(0);
                        layout.setMarginEnd(DimensionUtils.dp2px(50f));
                    }
                    chartTipLayout.setLayoutParams(layout);
                }
                chartTipTime.setText(fullDateFormat.format(new Date(local)));
                chartTipOpenValue.setText(NumberFormatUtil.format(chart.getOpen(), productDetails.getDigits(), false));
                chartTipHighValue.setText(NumberFormatUtil.format(chart.getHigh(), productDetails.getDigits(), false));
                chartTipLowValue.setText(NumberFormatUtil.format(chart.getLow(), productDetails.getDigits(), false));
                chartTipCloseValue.setText(NumberFormatUtil.format(chart.getClose(), productDetails.getDigits(), false));
            }

            @Override
            public String getYLabel(int index, int offset, int position, float start, float end) {
                // Uses the time pane's own height and stored Y, with the same interpolation as the
                // main chart.
                int crossY = productDetails.getTimeCrossLineY();
                float totalHeight = timeChartView.getCoordinateHeight();
                return NumberFormatUtil.format((end - start) / totalHeight * (totalHeight - crossY) + start,
                        productDetails.getDigits(), false);
            }

            @Override
            public String getXLabel(int index, int offset, int position) {
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineDataHolder.charts.get(index + offset);
                long timestamp = Long.parseLong(chart.getTimestamp()) * 1000;
                int zoneHour = TimeOffsetUtil.getOffsetHours();
                long local = timestamp - zoneHour * 60 * 60 * 1000;
                return TimeUtil.formatMillis(local, "dd/MM HH:mm");
            }
        });

        // Volume chart listener. It shares the sub cross-line y with the sub chart. It measures
        // the side against the main cross line's count without the 5-bar shift, and places the tip
        // box by parent-start/end rules with wider margins.
        crossLine2.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {// 指数
            @Override
            public void onDismiss() {
                chartTipLayout.setVisibility(View.GONE);
                setCrossInfoVisible(false);
                logFocusEvent();
            }

            @Override
            public void onMove(int index, int position, PointF cross, PointF touch) {
                productDetails.setChartShowEndPosition(index + position);
                productDetails.setSubCrossLineY((int) cross.y);
                productDetails.setCurrenMoveIndex(index + position);

                // 显示提示框浮框
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineDataHolder.charts.get(index + position);
                int zoneHour = TimeOffsetUtil.getOffsetHours();
                long local = (Long.valueOf(chart.getTimestamp() + "000")) - zoneHour * 60 * 60 * 1000;

                chartTipLayout.setVisibility(View.VISIBLE);
                boolean isRight = true;
                int count = crossLine.getShownCount();
                if (count != 0) {
                    int edge = count / 2;
                    // With no 5-bar shift, 60 shown candles and index 30 count as right, so the
                    // tip moves to the start with the 52dp margin.
                    isRight = index >= edge;
                }
                if (crossLineOnRight != isRight) {
                    crossLineOnRight = isRight;
                    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) chartTipLayout.getLayoutParams();
                    if (isRight) {
                        layout.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                        layout.setMarginStart(DimensionUtils.dp2px(52f));
                        layout.setMarginEnd(0);
                    } else {
                        layout.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layout.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layout.setMarginStart(0);
                        layout.setMarginEnd(DimensionUtils.dp2px(58f));
                    }
                    chartTipLayout.setLayoutParams(layout);
                }
                chartTipTime.setText(fullDateFormat.format(new Date(local)));
                chartTipOpenValue.setText(NumberFormatUtil.format(chart.getOpen(), productDetails.getDigits(), false));
                chartTipHighValue.setText(NumberFormatUtil.format(chart.getHigh(), productDetails.getDigits(), false));
                chartTipLowValue.setText(NumberFormatUtil.format(chart.getLow(), productDetails.getDigits(), false));
                chartTipCloseValue.setText(NumberFormatUtil.format(chart.getClose(), productDetails.getDigits(), false));
                setCrossInfoVisible(false);
                updateCrossInfo();
            }

            @Override
            public String getYLabel(int index, int offset, int position, float start, float end) {
                int crossY = productDetails.getSubCrossLineY();
                float totalHeight = volumeChartView.getCoordinateHeight();
                return NumberFormatUtil.format((end - start) / totalHeight * (totalHeight - crossY) + start,
                        productDetails.getDigits(), false);
            }

            @Override
            public String getXLabel(int index, int offset, int position) {
                KChartBean.DataBean.ChartsBean chart = (KChartBean.DataBean.ChartsBean) KLineDataHolder.charts.get(index + offset);
                long timestamp = Long.parseLong(chart.getTimestamp()) * 1000;
                int zoneHour = TimeOffsetUtil.getOffsetHours();
                long local = timestamp - zoneHour * 60 * 60 * 1000;
                // This pane labels X as month/day, unlike the day/month pattern of the other
                // panes.
                return TimeUtil.formatMillis(local, "MM/dd HH:mm");
            }
        });
    }

    public final void bindProductInfo() {
        // The toolbar title starts hidden. onAppBarOffsetChanged shows it once the app bar has
        // collapsed past the product name.
        titleText.setVisibility(View.GONE);
        titleText.setText(productData.getSymbol());
        productNameText.setText(productData.getSymbol());
        // The description and icon rows are hidden when the value is null or empty, instead of
        // showing a blank space.
        if (productData.getDescription() != null && !productData.getDescription().isEmpty()) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(productData.getDescription());
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        if (productData.getImg_url() != null && !productData.getImg_url().isEmpty()) {
            productIcon.setVisibility(View.VISIBLE);
            ImageLoader2.load(this, productData.getImg_url(), productIcon, R.mipmap.ic_launcher);
        } else {
            productIcon.setVisibility(View.GONE);
        }

        // The open price is written only here. Every other board value is rewritten by
        // refreshQuote on each 400 ms tick.
        boardOpenText.setText(NumberFormatUtil.format(productData.getOpen(), productData.getDigits(), false));
        refreshQuote();
    }

    public void refreshQuote() {
        // Returns without any UI or chart change while the quote state blocks refresh, so the
        // board keeps its last values.
        if (QuoteState.isRefreshBlocked()) {
            return;
        }

        // The bid is shown under the sell title and the ask under the buy title. The spread is
        // computed from both prices with the product's digits.
        bidText.setText(NumberFormatUtil.formatPrice(productData.getBid(), productData.getDigits(), false));
        bidTitleText.setText(getString(R.string.majuscule_sell));
        askText.setText(NumberFormatUtil.formatPrice(productData.getAsk(), productData.getDigits(), false));
        askTitleText.setText(getString(R.string.majuscule_buy));
        spreadText.setText(PriceUtil.getSpread(productData.getAsk(), productData.getBid(), productData.getDigits()));

        boardSellPriceText.setText(NumberFormatUtil.formatPrice(productData.getBid(), productData.getDigits(), false));
        boardHighText.setText(NumberFormatUtil.format(productData.getMaxprice(), productData.getDigits(), false));
        // The close cell shows the live bid, not a stored close price.
        boardCloseText.setText(NumberFormatUtil.formatPrice(productData.getBid(), productData.getDigits(), false));
        boardLowText.setText(NumberFormatUtil.format(productData.getMinprice(), productData.getDigits(), false));
        float rose = productData.getRose();
        float newPrice = productData.getOriginalBid();
        float lastPrice = productData.getOpen();
        String rosePrefix = rose > 0 ? "+" : "";
        // A rate of exactly 0 shows "(0.0%)". A positive rate gets "+" and a negative rate keeps
        // its own sign, both formatted to 2 places and wrapped as "(…%)".
        boardRateText.setText("(" + (Math.abs(rose) == 0 ? "0.0%" : rosePrefix + NumberFormatUtil.format(rose, 2, true) + "%") + ")");
        // The change is bid minus open. Negative values turn the change and rate red, positive
        // values green, and zero uses the neutral theme colour.
        float diff = productData.getBid() - productData.getOpen();
        String diffPrefix = diff > 0 ? "+" : "";
        boardDiffText.setText(diffPrefix + NumberFormatUtil.format(diff, productData.getDigits(), false));
        if (diff < 0) {
            boardDiffText.setTextColor(ContextCompat.getColor(this, R.color.cf44040));
            boardRateText.setTextColor(ContextCompat.getColor(this, R.color.cf44040));
        } else if (diff > 0) {
            boardDiffText.setTextColor(ContextCompat.getColor(this, R.color.c00c79c));
            boardRateText.setTextColor(ContextCompat.getColor(this, R.color.c00c79c));
        } else {
            boardDiffText.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff));
            boardRateText.setTextColor(ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff));
        }

        // bidType 0 or 1 shows the up arrow and 2 the down arrow. Any other value leaves the arrow
        // from the previous refresh. askType below works the same way.
        int bidType = productData.getBidType();
        switch (bidType) {
            case 0:
            case 1:
                bidText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                break;
            case 2:
                bidText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                break;
        }
        int askType = productData.getAskType();
        switch (askType) {
            case 0:
            case 1:
                askText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowUpDrawable, null);
                break;
            case 2:
                askText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDownDrawable, null);
                break;
        }

        // 更新K线图区购买价、出售价K线- 同时这里也是最新数据的主图表数据
        if (chartDataList.size() > 0 && productData.getAsk() != 0 && productData.getBid() != 0) {
            CandleSeries.Candle lastItem = (CandleSeries.Candle) chartDataList.get(chartDataList.size() - 1);
            if (productData.getAsk() != 0)
                lastItem.setAsk(productData.getOriginalAsk());
            if (productData.getBid() != 0 && productData.getOriginalBid() != 0) {
                lastItem.setBid(productData.getOriginalBid());
                lastItem.setClose(productData.getOriginalBid());

                // 第七下标为日线
                if (productDetails.getLastPosition() == 7) {
                    lastItem.setHigh(productData.getMaxprice());
                    lastItem.setLow(productData.getMinprice());
                } else {
                    if (productData.getBid() > lastItem.getHigh())
                        lastItem.setHigh(productData.getBid());
                    if (productData.getBid() < lastItem.getLow())
                        lastItem.setLow(productData.getBid());
                }

                // The series are handed the list again and the pane re-measured, so the new close
                // can move the price axis.
                mainSeries.setData(chartDataList);
                mainBidLine.setData(chartDataList);
                askLine.setData(chartDataList);
                mainChartView.resetHeight();
                mainChartView.invalidate();
            }
        }


        // 市场状态
        if (productData.getMarketClose()) {
            bidLayout.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100);
            askLayout.setBackgroundResource(R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100);
            tradeTimeText.setText(getString(R.string.market_closed));
        } else {
            bidLayout.setBackgroundResource(R.drawable.shape_cf44040_r100);
            askLayout.setBackgroundResource(R.drawable.shape_c00c79c_r100);

            String lasttime = productData.getLasttime();
            // A last time of "0" means there is no trade time, so the row is hidden.
            if ("0".equals(lasttime)) {
                tradeTimeText.setVisibility(View.GONE);
            } else {
                tradeTimeText.setVisibility(View.VISIBLE);
                String time = TimeUtil.formatTimeString(lasttime, "MM/dd HH:mm:ss");
                // Formats as the trading label followed by "(time GMT+season)", with the time in
                // "MM/dd HH:mm:ss".
                tradeTimeText.setText(new Formatter(Locale.ENGLISH)
                        .format(getString(R.string.trading) + " (%s GMT+%d)", time, ServerConfig.season).toString());
            }
        }

        // 更新最后一条 分时图 和 K线- 最新购买价
        List chartList = KLineDataHolder.charts;
        if (chartList != null && chartList.size() != 0) {
            KChartBean.DataBean.ChartsBean chartItem = (KChartBean.DataBean.ChartsBean) chartList.get(chartList.size() - 1);
            if (productData.getBid() != 0 && productData.getOriginalBid() != 0) {
                chartItem.setClose(productData.getBid());
                if (productDetails.isTimeShare() && timeChartData.size() > 0) {
                    // timeValues is only written when it is at least as long as timeChartData,
                    // which avoids an index past its end.
                    if (KLineDataHolder.timeValues.size() >= timeChartData.size())
                        KLineDataHolder.timeValues.set(timeChartData.size() - 1, String.valueOf(productData.getOriginalBid()));
                    KChartBean.DataBean.TimeChartBean timeItem = (KChartBean.DataBean.TimeChartBean) timeChartData.get(timeChartData.size() - 1);
                    timeItem.setClose(productData.getOriginalBid());
                    timeItem.setOriginalAsk(productData.getOriginalAsk());
                    // The time-share lines are handed the points again and the pane redrawn, but
                    // only while the page is in time-share mode.
                    timeBidLine.setData(timeChartData);
                    askTimeLine.setData(timeChartData);
                    timeChartView.resetHeight();
                    timeChartView.invalidate();
                }

                // 第七下标为日线
                if (productDetails.getLastPosition() == 7) {
                    chartItem.setHigh(productData.getMaxprice());
                    chartItem.setLow(productData.getMinprice());
                } else {
                    if (productData.getBid() > chartItem.getHigh())
                        chartItem.setHigh(productData.getBid());
                    if (productData.getBid() < chartItem.getLow())
                        chartItem.setLow(productData.getBid());
                }
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        backButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        bidLayout.setOnClickListener(this);
        askLayout.setOnClickListener(this);
        chartTypeLayout.setOnClickListener(this);
        subChartTypeLayout.setOnClickListener(this);
        switchVhButton.setOnClickListener(this);
        chartRootLayout.setOnClickListener(this);
        nextNdStub.setOnClickListener(this);

        // Pull-to-refresh reloads only the tab data (strategies and orders), not the chart.
        refreshLayout.setOnRefreshListener(refresh -> onRefresh(refresh));

        // 周期类型处理
        chartTypeAdapter.setOnItemClickListener(new ChartTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                logTimelineClick(position);
                if (position == productDetails.getLastPosition()) {
                    return;
                }
                // Timer refresh is turned off so the reload is treated as a fresh load rather than
                // a tick.
                productDetails.setTimerRefresh(false);
                // 清除K线数据
                KLineDataHolder.charts.clear();
                chartController.notifyChartDataChanged();
                productDetails.setLastPosition(position);
                periodPosition = position;

                for (int i = 0; i < chartTypeList.size(); i++) {
                    ChartTypeBean chartBean = (ChartTypeBean) chartTypeList.get(i);
                    chartBean.setSelected(position == i);
                }

                chartTypeAdapter.notifyDataSetChanged();
                // The period is saved so initParam restores it the next time the page opens.
                PreferenceStore.put("chart_type_position", position);

                // Centres the tapped item by scrolling half the gap between two visible children.
                // With visible items 2 to 8 and item 3 tapped, children 1 and 5 are compared; a
                // left of 100 against 500 scrolls by −200. A tap on 5 compares child 3 with itself
                // and does not scroll.
                int leftIndex = chartTypeLayoutManager.findFirstVisibleItemPosition();
                int rightIndex = chartTypeLayoutManager.findLastVisibleItemPosition();
                int leftDistance = chartTypeRecycler.getChildAt(position - leftIndex).getLeft();
                int rightDistance = chartTypeRecycler.getChildAt(rightIndex - position).getLeft();
                int offset = (leftDistance - rightDistance) / 2;
                chartTypeRecycler.scrollBy(offset, 0);

                // The time-share container is shown only for position 0. INVISIBLE keeps its space
                // in the layout.
                timeChartContainer.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

                // 超过最小限制时 更改最新点数
                if (mainSeries.getShownCount() >= productDetails.getMinShownPointNums()) {
                    productDetails.setDefaultShowPointNums(mainSeries.getShownCount());
                }
                // 清除定时刷新
                refreshHandler.removeMessages(1000);
                // 等待重绘
                pendingEndPosition = -1;

                chartController.reloadKLine(true, position);
            }
        });

        // Empty click listeners, so the panes accept clicks with the interface's default behaviour
        // only.
        subChartView.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {});
        mainChartView.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {});
        timeChartView.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {});
        volumeChartView.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {});

        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (bar, offset) -> onAppBarOffsetChanged(bar, offset));

        // Kotlin callbacks: the setting dialog's guide and line switches, and the indicator
        // popup's selection, forward to the Unit-returning handlers below.
        settingDialog.setOnGuideClickListener(() -> onGuideClick());
        settingDialog.setOnLineSwitchListener((integer, display) -> onLineToggle(integer, display));
        indicatorPopup.setOnIndicatorSelect((integer, name) -> onIndicatorSelected(integer, name));
    }

    /**
     * Shows the title once the scroll exceeds the bottom of the product name. Visibility is only
     * set when it actually changes.
     */
    private void onAppBarOffsetChanged(AppBarLayout bar, int offset) {
        if (collapseThreshold == 0) {
            // Measured lazily because the name's top and height are known only after layout. A
            // height of 0 at that moment would keep the threshold 0 and it would be measured
            // again.
            collapseThreshold = productNameText.getTop() + productNameText.getHeight();
        }
        if (Math.abs(offset) < collapseThreshold) {
            if (titleText.getVisibility() == View.VISIBLE)
                titleText.setVisibility(View.GONE);
        } else {
            if (titleText.getVisibility() == View.GONE)
                titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches one price line and saves the choice in settingData: 0 ask, 1 bid, 2 open position,
     * 3 take profit, 4 stop loss. It returns null to satisfy the Kotlin Unit callback.
     */
    private Unit onLineToggle(Integer type, Boolean display) {
        int integer = type;
        Bundle bundle = new Bundle();
        String line = "",toggle = "On";
        switch (integer) {
            case 0:
                // Ask and bid each have a candle-chart line and a time-share line, and both are
                // switched so the panes agree.
                this.askLine.setVisible(display);
                this.askTimeLine.setVisible(display);
                if (KLineDataHolder.settingData != null) {
                    KLineDataHolder.settingData.setAskLineDisplay(display);
                }
                if(!display)toggle="Off";
                line = "Ask";
                break;
            case 1:
                this.mainBidLine.setVisible(display);
                this.timeBidLine.setVisible(display);
                if (KLineDataHolder.settingData != null) {
                    KLineDataHolder.settingData.setBidLineDisplay(display);
                }
                if(!display)toggle="Off";
                line = "Bid";
                break;
            case 2:
                this.positionLine.setVisible(display);
                if (KLineDataHolder.settingData != null) {
                    KLineDataHolder.settingData.setPositionLineDisplay(display);
                }
                if(!display)toggle="Off";
                line = "Open";
                break;
            case 3:
                this.takeProfitLine.setVisible(display);
                if (KLineDataHolder.settingData != null) {
                    KLineDataHolder.settingData.setTpLineDisplay(display);
                }
                if(!display)toggle="Off";
                line = "TP";
                break;
            case 4:
                this.stopLossLine.setVisible(display);
                if (KLineDataHolder.settingData != null) {
                    KLineDataHolder.settingData.setSlLineDisplay(display);
                }
                if(!display)toggle="Off";
                line = "SL";
                break;
            default:
                // Unknown types change no line and log an empty line name and toggle.
                toggle = "";
                break;
        }

        // Logged for every switch, including unknown types.
        bundle.putString("Account_type",getAccountTypeName());
        bundle.putString("Mode","Lite-vertical");
        bundle.putString("Line",line);
        bundle.putString("Toggle",toggle);
        AnalyticsLogger.logEvent("trade_kline_settings_line_button_click",bundle);

        return null;
    }

    /**
     * Shows the guide popup and logs the tap. Copy-trading accounts are reported separately, which
     * getAccountTypeName does not do.
     */
    private Unit onGuideClick() {
        KLineNewGuidePopup.Companion.show(this);

        String type_of_account;
        if (!UserSession.isLogin()) {
            type_of_account = "-";
        } else if (UserSession.isStAccount()) {
            type_of_account = "Copy_trading";
        } else {
            // Account type "3" is reported as Demo; every other logged-in type is reported as
            // Live.
            type_of_account = "3".equals(UserSession.getAccountType()) ? "Demo" : "Live";
        }
        AnalyticsLogger.logEvent("trade_kline_user_guide_button_click",
                gl0.b(
                        new Pair<>("Type_of_account", type_of_account),
                        new Pair<>("Mode", "Lite-vertical-settings")
                )
        );

        return null;
    }

    /**
     * Analytics label: "-" when logged out, Demo for account type "3", and Live otherwise,
     * including copy-trading accounts.
     */
    public static String getAccountTypeName() {
        if (UserSession.isLogin()) {
            if ("3".equals(UserSession.getAccountType())) {
                return "Demo";
            }
            return "Live";
        }
        return "-";
    }

    /**
     * Type 0 applies a main indicator and type 1 a sub indicator. Both are saved in settingData so
     * they persist across page loads.
     */
    private Unit onIndicatorSelected(Integer type, String text) {
        int integer = type;
        switch (integer) {
            case 0:
                chartTypeText.setText(text);
                // The current zoom is saved as the default point count before the controller
                // rebuilds the series for the new indicator.
                if (mainSeries.getShownCount() >= productDetails.getMinShownPointNums()) {
                    productDetails.setDefaultShowPointNums(mainSeries.getShownCount());
                }
                productDetails.setChartTypeName(text);
                chartController.applyChartType(text);
                if (KLineDataHolder.settingData != null)
                    KLineDataHolder.settingData.setMainChartName(text);
                logIndicatorClick("Main", text);
                break;
            case 1:
                selectSubChart(text);
                if (KLineDataHolder.settingData != null)
                    KLineDataHolder.settingData.setSubChartName(text);
                logIndicatorClick("Sub", text);
                break;
            default:
                break;
        }

        return null;
    }

    // 切换底部标签页
    private Unit onTabSelected(Integer type) {
        chartController.requestTabContent(true, "");
        return null;
    }

    /**
     * With no tabs yet, it returns without calling finishRefresh. Otherwise the spinner finishes
     * after 100 ms while the tab data reloads.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (tabTitles.isEmpty())
            return;
        this.refreshLayout.finishRefresh(100);
        requestTabData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivCollect) {
            // Favourite and share both require login and send logged-out users to the login page
            // instead.
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity.class);
            } else {
                chartController.toggleOptional();
            }
        } else if (id == R.id.ivShare) {
            // 分享
            if (!UserSession.isLogin()) {
                openActivity(LoginActivity.class);
            } else {
                // The shared image is a capture of the chart area, passed with the symbol.
                // onShareDismiss runs when the dialog closes.
                new ShareDialog(
                        this,
                        4097,
                        UserManager.getUserInfo()).show(ViewCaptureUtil.capture(findViewById(R.id.clChart)), productData.getSymbol(), () -> onShareDismiss());
                // Set after showing the dialog so the pause it causes skips the normal teardown in
                // onPause.
                isSharing = true;

                Bundle bundle = new Bundle();
                bundle.putString("Position", "K-line");
                AnalyticsLogger.logEvent("general_share_button_click", bundle);
            }
        } else if (id == R.id.ivDetail) {
            // Only sets the return flags, so the next onResume reloads the chart.
            KLineDataHolder.isFromLandscape = false;
            KLineDataHolder.isReturningToPage = true;
        } else if (id == R.id.ivSetting) {
            showSettingDialog();
        } else if (id == R.id.llChartType ||
                id == R.id.llSubChartType) {// 选择图表类型
            // 弹框选择图表类型
            showIndicatorPopup();
        } else if (id == R.id.llBid) {// 买价
            // An enable value of "0" means untradable and "1" means close-only, and both just show
            // a toast. Any other value opens a trade: 1 from the bid (sell) button, 0 from the ask
            // (buy) button.
            if ("0".equals(productData.getEnable())) {
                ToastUtils.show(getResources().getString(R.string.this_symbol_is_untradable));
            } else if ("1".equals(productData.getEnable())) {
                ToastUtils.show(getResources().getString(R.string.this_symbol_can_only_be_closed));
            } else {
                chartController.openTrade(1);
            }
        } else if (id == R.id.llAsk) {// 卖价
            if ("0".equals(productData.getEnable())) {
                ToastUtils.show(getResources().getString(R.string.this_symbol_is_untradable));
            } else if ("1".equals(productData.getEnable())) {
                ToastUtils.show(getResources().getString(R.string.this_symbol_can_only_be_closed));
            } else {
                chartController.openTrade(0);
            }
        } else if (id == R.id.ll_chart_root || id == R.id.ivSwitchVh) {//切换到横屏
            openLandscapeChart();
        } else if (id == R.id.tvNextNd) {
            reloadChart();
            requestTabData();
        }
        // Every click is reported to the Sensors auto-track helper, including clicks that returned
        // early above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Full chart reload for the saved period, with timer refresh off and the pending end position
     * reset.
     */
    public void reloadChart() {
        productDetails.setTimerRefresh(false);
        pendingEndPosition = -1;
        chartController.reloadKLine(true, productDetails.getLastPosition());
    }

    /**
     * Clears the strategy list, requests strategies when the entrance setting is on, and requests
     * orders for logged-in users. Copy-trading accounts use the fixed-order request.
     */
    public final void requestTabData() {// 获取副标题 和 指数 列表
        chartController.strategyList.clear();
        if (SettingsStore.getBoolean("show_st_entrance", false)) {
            chartController.requestStrategies();
        }
        if (UserSession.isLogin()) {
            if (UserSession.isStAccount()) {
                chartController.requestFixOrders();
            } else {
                chartController.requestOrders();
            }
        }
    }

    /**
     * Opens the landscape chart, using the TradingView-based activity when the device supports it
     * and the user's mode setting allows it, and the older landscape activity otherwise. The
     * current chart state is passed in the extras.
     */
    public final void openLandscapeChart() {
        if (canLaunchChart) {
            canLaunchChart = false;
            // Debounce: taps within 2 seconds of a launch are ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canLaunchChart = true;
                }
            }, 2000L);
        } else {
            return;
        }

        // K线图表为空，防止点击闪退，加次判断
        if (KLineDataHolder.charts.size() == 0)
            return;

        // K线切换到横屏
        KLineDataHolder.isFromLandscape = true;
        KLineDataHolder.isReturningToPage = true;
        Intent intent;
        if (DeviceSupport.tradingViewSupported && SettingsStore.getBoolean("select_trading_view_mode",true)) {
            // The mode setting is written back as true, so its default becomes explicit.
            SettingsStore.putBoolean("select_trading_view_mode",true);
            intent = new Intent(context, ChartCandleLandscapeActivity.class);
            TradingViewSettingData data = TradingViewSettingData.Companion.getUserData();
            ExtraLine line = data.getLine();
            if(line !=null){
                // Copies the portrait line switches into the TradingView settings as 1 for shown
                // and 0 for hidden, then saves them. A null settingData writes 0 for every line.
                line.getAsk().setStatus(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getAskLineDisplay() ? 1 : 0);
                line.getBid().setStatus(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getBidLineDisplay() ? 1 : 0);
                line.getTp().setStatus(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getTpLineDisplay() ? 1 : 0);
                line.getSl().setStatus(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getSlLineDisplay() ? 1 : 0);
                line.getPosition().setStatus(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getPositionLineDisplay() ? 1 : 0);
                data.save();
            }

            Bundle bundle = new Bundle();
            bundle.putString("Instrument_name",productDetails.getNameEn());
            bundle.putString("Account_type",getAccountTypeName());
            AnalyticsLogger.logEvent("trade_kline_horizontal_button_click",bundle);
        } else {
            intent = new Intent(context, HKLineChartActivity.class);
        }
        // The landscape page gets the product, chart type names, period and its position, digits,
        // sub position and season, so it can open in the same state.
        intent.putExtra("param_product_name", productDetails.getNameEn());
        intent.putExtra("type_from", productDetails.getTypeFrom());
        intent.putExtra("product_name_cn", productDetails.getNameEn());
        intent.putExtra("chart_type_name", productDetails.getChartTypeName());
        intent.putExtra("chart_sub_type_name", productDetails.getChartSubTypeName());
        intent.putExtra("chart_period", productDetails.getPeriod());
        intent.putExtra("chart_period_position", productDetails.getLastPosition());
        intent.putExtra("chart_digits", productData.getDigits());
        intent.putExtra("chart_sub_position", productDetails.getSubChartPosition());
        intent.putExtra("chart_season", productDetails.getSeason());
        // Request code 0 brings the result back to onActivityResult, which may show the new guide.
        startActivityForResult(intent, 0);
        // The crosshairs are hidden 500 ms later, after the new activity has started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideCrossLines();
            }
        }, 500L);

        AnalyticsLogger.logClick("Chart_horizontal");
    }

    public final void showIndicatorPopup() {
        indicatorPopup.I();
    }

    /**
     * Finds the symbol in the product cache, closes the page when it is missing, then binds the
     * board, builds the tabs and requests tab data.
     */
    @Override
    public void initData() {
        super.initData();
        List productList = DataCache.getProductList();
        for (int i = 0; i < productList.size(); i++) {
            if (((ShareProductData) productList.get(i)).getSymbol().equals(productDetails.getNameEn())) {
                productDetails.setDataPosition(i);
                break;
            }
        }
        // A data position of −1 means the symbol was not found. finish() does not return, so the
        // next condition guards the rest.
        if (productDetails.getDataPosition() == -1) {
            finish();
        }
        if (productDetails.getDataPosition() != -1 && productDetails.getDataPosition() < productList.size()) {
            productData = (ShareProductData) productList.get(productDetails.getDataPosition());
            // For a page opened from a push notification, an untradable symbol closes the page.
            // The binding below still runs in this call.
            if (isFromPush && "0".equals(productData.getEnable())) {
                finish();
            }
            // Zero original prices are seeded from the current quote, because refreshQuote uses
            // the original bid and ask for the chart.
            if (productData.getOriginalAsk() == 0f) {
                productData.setOriginalAsk(productData.getAsk());
            }
            if (productData.getOriginalBid() == 0f) {
                productData.setOriginalBid(productData.getBid());
            }
            // bindProductInfo must come before the tab calls, because it fills the board the first
            // refresh reads.
            bindProductInfo();
            initTabs();
            requestTabData();
        }
    }

    /**
     * Registers for events, sets the line colours, and builds the page state and controller from
     * the intent. initView and initData depend on these objects.
     */
    @Override
    public void initParam() {
        super.initParam();
        // Guarded so a repeated call does not register the page twice. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        lineColors[0] = ContextCompat.getColor(this, R.color.blue_ff4892f3);
        lineColors[1] = ContextCompat.getColor(this, R.color.yellow_ffe2bd7b);
        lineColors[2] = ContextCompat.getColor(this, R.color.pink_ffaa72db);
        lineColors[3] = ContextCompat.getColor(this, R.color.green_ff4dbccc);
        lineColors[4] = ContextCompat.getColor(this, R.color.pink_ffe06cb6);
        lineColors[5] = ContextCompat.getColor(this, R.color.blue_ff475c94);


        // 产品名称
        productDetails = new ProductDetailsNetBean();
        productDetails.setNameEn(getIntent().getStringExtra("param_product_name"));
        // getExtras() is used directly, and a missing order number defaults to an empty string.
        orderNumber = getIntent().getExtras().getString("param_order_number","");
        isFromPush = getIntent().getBooleanExtra("is_fcm", false);
        productDetails.setTypeFrom(getIntent().getStringExtra("type_from"));
        productDetails.setSeason(ServerConfig.season);
        // Only a non-empty order number replaces the selected order. onDestroy resets it to "0".
        if(!TextUtils.isEmpty(orderNumber)){
            KLineDataHolder.selectedOrder = orderNumber;
        }
        // 检查是否添加自选
        ArrayList optionalData = DataCache.getOptionalList();
        for (int i = 0; i < optionalData.size(); i++) {
            ShareProductData item = (ShareProductData) optionalData.get(i);
            if (item.getSymbol().equals(productDetails.getNameEn())) {
                productDetails.setAddOptional(true);
                break;
            }
        }

        // 控制类
        chartController = new ProductDetailsController(
                this, productDetails, chartTypeList, indicatorItems, indicatorTypes);
        chartController.init();

        // 获取页码
        int storedType = (Integer) PreferenceStore.get("chart_type_position", 4);
        // 判断保存的是否为时间分时页
        if (storedType == 0)
            productDetails.setTimeShare(true);
        // 要加载的K线类型
        productDetails.setLastPosition(storedType);
        periodPosition = storedType;

        // Logs the page view with the symbol and account type, where copy trading takes priority
        // over the Demo/Live test.
        Bundle logBundle = new Bundle();
        logBundle.putString("symbol", productDetails.getNameEn());
        logBundle.putString("Type_of_account",
                !UserSession.isLogin() ? "-" : UserSession.isStAccount() ? "Copy_trading" : "3".equals(UserSession.getAccountType()) ? "Demo" : "Live");
        // 记录数据
        AnalyticsLogger.logEvent("trade_kline_page_view", logBundle);
    }

    /**
     * Rebuilds openOrders from the cached orders for this symbol, then redraws the order lines.
     */
    public void loadOpenOrders() {
        openOrders.clear();

        // Copy-trading accounts get new ShareOrderData objects copied field by field, while other
        // accounts add the cached objects themselves.
        if (UserSession.isStAccount()) {
            CopyOnWriteArrayList orderList = DataCache.getOrderList();
            for (int i = 0; i < orderList.size(); i++) {
                ShareOrderData item = (ShareOrderData) orderList.get(i);
                if (item.getSymbol().equals(productDetails.getNameEn())) {
                    ShareOrderData itemUser = new ShareOrderData();
                    itemUser.setSymbol(item.getSymbol());
                    itemUser.setOrder(item.getOrder());
                    itemUser.setTakeProfit(item.getTakeProfit());
                    itemUser.setStopLoss(item.getStopLoss());
                    itemUser.setVolume(item.getVolume());
                    itemUser.setAsk(item.getAsk());
                    itemUser.setBid(item.getBid());
                    itemUser.setDigits(item.getDigits());
                    itemUser.setAskType(item.getAskType());
                    itemUser.setBidType(item.getBidType());
                    itemUser.setOpenPrice(item.getOpenPrice());
                    itemUser.setCmd(item.getCmd());
                    openOrders.add(itemUser);
                }
            }
        } else {
            CopyOnWriteArrayList orderList = DataCache.getOrderList();
            for (int i = 0; i < orderList.size(); i++) {
                ShareOrderData item = (ShareOrderData) orderList.get(i);
                if (item.getSymbol().equals(productDetails.getNameEn())) {
                    openOrders.add(item);
                }
            }
        }

        // Runs even when no order matched, so the lines are cleared with a null order.
        refreshOrderLines();
    }

    /**
     * Adds the strategy tab only when strategies exist. For copy-trading accounts it goes after
     * the order tabs: index 2 if both exist, 1 if one exists, and 0 if none. Other accounts append
     * it after fragmentList.
     */
    public void addStrategyTab() {
        if (!chartController.strategyList.isEmpty()) {
            Fragment fragment = new StrategyFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param_product_name",productDetails.getNameEn());
            fragment.setArguments(bundle);
            if(UserSession.isStAccount()){
                if(tabTitles.contains(getString(R.string.open_trades)) && tabTitles.contains(getString(R.string.pending_orders))){
                    TabPagerHelper.addFragment(viewPager, fragment, getString(R.string.recommended_strategies),2);
                }else if(tabTitles.contains(getString(R.string.open_trades)) || tabTitles.contains(getString(R.string.pending_orders))){
                    TabPagerHelper.addFragment(viewPager, fragment, getString(R.string.recommended_strategies),1);
                }else{
                    TabPagerHelper.addFragment(viewPager, fragment, getString(R.string.recommended_strategies),0);
                }
            }else{
                TabPagerHelper.addFragment(viewPager, fragment, getString(R.string.recommended_strategies),fragmentList.size());
            }
        }
    }

    /**
     * Posts the string event that tells the favourites list to reload.
     */
    public void notifyOptionalUpdate() {
        // 通知自选列表刷新
        EventBus.getDefault().post("optional_product_list_update");
    }

    // 根据挂单和持仓 添加或移除标签页
    public void refreshOrderTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("param_product_name",productDetails.getNameEn());

        // Each order tab is added at index 0, pending first and then open trades, so open trades
        // ends up first when both are present. Tabs whose list is empty are removed by title.
        if(UserSession.isStAccount()){
            if(!chartController.fixPendingOrderList.isEmpty()){
                Fragment pendingFixFragment = new FixPendingOrdersFragment();
                bundle.putBoolean("isKline",true);
                pendingFixFragment.setArguments(bundle);
                TabPagerHelper.addFragment(viewPager, pendingFixFragment, getString(R.string.pending_orders), 0);
            }else{
                TabPagerHelper.removeFragment(viewPager,getString(R.string.pending_orders));
            }

            // Open trades are tested against the full cached order list filtered by symbol, not
            // against openOrders.
            if(!((List) DataCache.getOrderList().stream().filter(item -> isFixOrderOfProduct((ShareOrderData) item)).collect(Collectors.toList())).isEmpty()){
                Fragment openFixFragment = new FixOpenTradesFragment();
                openFixFragment.setArguments(bundle);
                TabPagerHelper.addFragment(viewPager, openFixFragment, getString(R.string.open_trades),  0);
            }else{
                TabPagerHelper.removeFragment(viewPager,getString(R.string.open_trades));
            }
        }else{
            if(!chartController.pendingOrderList.isEmpty()){
                Fragment pendingFragment = new PendingOrdersFragment();
                bundle.putBoolean("isKline",true);
                pendingFragment.setArguments(bundle);
                TabPagerHelper.addFragment(viewPager, pendingFragment, getString(R.string.pending_orders), 0);
            }else{
                TabPagerHelper.removeFragment(viewPager,getString(R.string.pending_orders));
            }

            if(!((List) DataCache.getOrderList().stream().filter(item -> isOrderOfProduct((ShareOrderData) item)).collect(Collectors.toList())).isEmpty()){
                Fragment openFragment = new OpenTradesFragment();
                openFragment.setArguments(bundle);
                TabPagerHelper.addFragment(viewPager, openFragment, getString(R.string.open_trades), 0);
            }else{
                TabPagerHelper.removeFragment(viewPager,getString(R.string.open_trades));
            }
        }

    }

    /**
     * Empty callback; loading changes need no UI here.
     */
    public void onLoadingChanged(boolean loading) {}

    @Override
    public void onPause() {
        super.onPause();
        // While sharing, the page stays marked active and the handler loops keep running.
        if (isSharing) {
            return;
        }
        // Stops the quote loop and the period timer together.
        KLineDataHolder.isPageActive = false;
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters events and clears the handler, then resets the shared flags so the next page
        // starts clean: no landscape state and selected order "0".
        EventBus.getDefault().unregister(this);
        // 取消刷新
        refreshHandler.removeCallbacksAndMessages(null);
        KLineDataHolder.isLandscapeActive = false;
        KLineDataHolder.isReturningToPage = false;
        KLineDataHolder.isFromLandscape = false;
        KLineDataHolder.selectedOrder = "0";

        // Saves the line and indicator settings and resets them to null, so onCreate loads them
        // again next time.
        if(KLineDataHolder.settingData!=null){
            KLineDataHolder.settingData.save();
            KLineDataHolder.settingData = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data is read. The landscape page can ask for the new-user guide
        // through "showNewGuide".
        if (resultCode == RESULT_OK && data != null) {
            boolean showNewGuide = data.getBooleanExtra("showNewGuide",false);
            if(showNewGuide) {
                KLineNewGuidePopup.Companion.show(this);
            }
        }
    }

    /**
     * Configures the four panes: colours, dashed grid, grid counts, scale adapters and X/Y label
     * adapters. It then binds main, sub and volume to each other.
     */
    public final void initChartViews() {
        mainChartView.isLandscape = false;
        mainChartView.setCoordinateBackground(ContextColorUtils.getAttrColor(context, R.attr.mainLayoutBg));
        subChartView.setCoordinateBackground(ContextColorUtils.getAttrColor(context, R.attr.mainLayoutBg));
        timeChartView.setCoordinateBackground(ContextColorUtils.getAttrColor(context, R.attr.mainLayoutBg));
        volumeChartView.setCoordinateBackground(ContextColorUtils.getAttrColor(context, R.attr.mainLayoutBg));


        // 分时图
        timeChartView.setMarginRight((int) mainChartView.dp2px(8));
        // The dash pattern is 8px line, 8px gap, with a phase of 1.
        timeChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8f, 8f, 8f, 8f}, 1f));
        timeChartView.setCoordinateTextGravity(ChartCoordinate.TextGravity.VERTICAL_CENTER_LINE);
        timeChartView.setType(ChartType.TIME_CHART);
        timeChartView.setCoordinateLineColor(ContextColorUtils.getAttrColor(context, R.attr.color_c0a1e1e1e_c262930));
        timeChartView.setCoordinateTextColor(ChartColors.INSTANCE.getTextColor());
        // The time-share pane gets 7 latitude and 3 longitude grid lines, the main pane 5 and 3,
        // and the sub and volume panes 3 latitude lines each.
        timeChartView.setCoordinateLatitudeNum(7);
        timeChartView.setCoordinateLongitudeNum(3);
        // 8% padding is added above and below the price range, so extremes do not touch the edges.
        timeChartView.setYPaddingPercent(0.08f);

        timeScaleAdapter = new PriceScaleAdapter();
        timeChartView.setCoordinateScaleAdapter(timeScaleAdapter);
        timeChartView.setXScaleAdapter(timeXScaleAdapter);
        timeChartView.setYScaleAdapter(timeYScaleAdapter);
        timeChartView.invalidate();

        // 主图
        mainChartView.setMarginRight((int) mainChartView.dp2px(8));
        mainChartView.setCoordinateRightTextSize(10f);
        mainChartView.setType(ChartType.MAIN_CHART);
        mainChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8f, 8f, 8f, 8f}, 1f));
        mainChartView.setCoordinateTextGravity(ChartCoordinate.TextGravity.VERTICAL_CENTER_LINE);
        mainChartView.setCoordinateLineColor(ContextColorUtils.getAttrColor(context, R.attr.color_c0a1e1e1e_c262930));
        mainChartView.setCoordinateTextColor(ChartColors.INSTANCE.getTextColor());
        mainChartView.setCoordinateLatitudeNum(5);
        mainChartView.setCoordinateLongitudeNum(3);
        mainChartView.setYPaddingPercent(0.08f);

        mainScaleAdapter = new PriceScaleAdapter();
        mainChartView.setCoordinateScaleAdapter(mainScaleAdapter);
        mainChartView.setCoordinateBottomTextSize(10f);
        mainChartView.setXScaleAdapter(mainXScaleAdapter);
        mainChartView.setYScaleAdapter(mainYScaleAdapter);
        mainChartView.invalidate();

        // 子图
        subChartView.alignTo(mainChartView);
        subChartView.setType(ChartType.SUB_CHART);
        subChartView.setMarginRight((int) subChartView.dp2px(8));
        subChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8f, 8f, 8f, 8f}, 1f));
        subChartView.setCoordinateTextGravity(ChartCoordinate.TextGravity.VERTICAL_CENTER_LINE);
        subChartView.setCoordinateLineColor(ContextColorUtils.getAttrColor(context, R.attr.color_c0a1e1e1e_c262930));
        subChartView.setCoordinateTextColor(ChartColors.INSTANCE.getTextColor());
        subChartView.setCoordinateLatitudeNum(3);
        subChartView.setCoordinateLongitudeNum(0);


        subScaleAdapter = new PriceScaleAdapter();
        subChartView.setCoordinateScaleAdapter(subScaleAdapter);

        // A bottom text size of 0 means the sub and volume panes draw no date labels; only the
        // main pane shows them.
        subChartView.setCoordinateBottomTextSize(0f);
        subChartView.setYScaleAdapter(subYScaleAdapter);
        subChartView.invalidate();

        // 交易量主图表
        volumeChartView.alignTo(subChartView);
        volumeChartView.setType(ChartType.VOLUME_CHART);
        volumeChartView.setMarginRight((int) mainChartView.dp2px(8));
        volumeChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8f, 8f, 8f, 8f}, 1f));
        volumeChartView.setCoordinateTextGravity(ChartCoordinate.TextGravity.VERTICAL_CENTER_LINE);
        volumeChartView.setCoordinateLineColor(ContextColorUtils.getAttrColor(context, R.attr.color_c0a1e1e1e_c262930));
        volumeChartView.setCoordinateTextColor(ChartColors.INSTANCE.getTextColor());
        volumeScaleAdapter = new VolumeScaleAdapter();
        // The volume scale gets the product's digits here. updateScaleDigits sets them again later
        // on all four scales.
        volumeScaleAdapter.setDigits(productDetails.getDigits());
        volumeChartView.setCoordinateLatitudeNum(3);
        volumeChartView.setCoordinateScaleAdapter(volumeScaleAdapter);
        volumeChartView.setCoordinateBottomTextSize(0f);
        // The volume pane reuses the sub pane's Y label adapter.
        volumeChartView.setYScaleAdapter(subYScaleAdapter);
        volumeChartView.invalidate();

        // 主图、副图、交易量图互相绑定
        mainChartView.setBindSubView(subChartView);
        mainChartView.setBindVolumeView(volumeChartView);
        subChartView.setBindMainView(mainChartView);
        subChartView.setBindVolumeView(volumeChartView);
        volumeChartView.setBindMainView(mainChartView);
        volumeChartView.setBindSubView(subChartView);
    }

    /**
     * Rebuilds the time-share pane: an open-price area series, then the bid line, then the ask
     * line. The area colour follows the day's change.
     */
    public void drawTimeChart() {
        // 取消选中
        timeChartView.clearSeries();
        // 开盘价
        openPriceLine = chartController.createOpenPriceSeries();
        openPriceLine.prepare();
        openPriceLine.setOnSeriesListener(new ChartSeriesListener(timeChartView, this));
        float diff = 0;
        // The change is original bid minus open; it stays 0 and uses the neutral colour when
        // productData is not set yet.
        if (productData != null)
            diff = productData.getOriginalBid() - productData.getOpen();
        if (diff < 0) {
            // Red, green and neutral each use the same colour for the line and the top of a
            // gradient that fades to transparent.
            openPriceLine.setAreaLineColor(ContextCompat.getColor(this,R.color.ce35728));
            openPriceLine.setAreaGradient(ContextCompat.getColor(this,R.color.ce35728),
                    ContextCompat.getColor(this,R.color.transparent), 100);
        } else if (diff > 0) {
            openPriceLine.setAreaLineColor(ContextCompat.getColor(this,R.color.c00c79c));
            openPriceLine.setAreaGradient(ContextCompat.getColor(this,R.color.c00c79c),
                    ContextCompat.getColor(this,R.color.transparent), 100);
        } else {
            openPriceLine.setAreaLineColor(ContextColorUtils.getAttrColor(this,R.attr.color_c731e1e1e_c61ffffff));
            openPriceLine.setAreaGradient(ContextColorUtils.getAttrColor(this,R.attr.color_c731e1e1e_c61ffffff),
                    ContextCompat.getColor(this,R.color.transparent), 100);
        }
        timeChartView.addSeries(openPriceLine);

        // 分时图出售价
        timeChartView.addSeries(timeBidLine);
        // 分时图购买价
        timeChartView.addSeries(askTimeLine);
    }

    /**
     * Refills the time-share points from the controller and clears timeValues, which refreshQuote
     * may then patch. Line visibility follows settingData, and both lines are hidden when it is
     * null.
     */
    public void refreshTimeChartData() {
        // 清空图表数据
        timeChartData.clear();
        KLineDataHolder.timeValues.clear();

        // 添加可用数据
        timeChartData.addAll(chartController.getTimeChartData());
                                // 卖价
        timeBidLine.setDigits(productDetails.getDigits());
        timeBidLine.setData(timeChartData);
        timeBidLine.setVisible(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getBidLineDisplay());
                                // 买价
        askTimeLine.setDigits(productDetails.getDigits());
        askTimeLine.setData(timeChartData);
        askTimeLine.setVisible(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getAskLineDisplay());
    }

    /**
     * Resets the tabs to analysis and economic calendar, each given the product name.
     * refreshOrderTabs and addStrategyTab add the order and strategy tabs later.
     */
    public void initTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("param_product_name",productDetails.getNameEn());

        fragmentList.clear();
        tabTitles.clear();
        tabLayout.F();
        Fragment fragment0 = new AnalysisFragment();
        fragment0.setArguments(bundle);
        fragmentList.add(fragment0);
        tabTitles.add(getString(R.string.analysis));

        Fragment fragment1 = new EconomicCalendarFragment();
        fragment1.setArguments(bundle);
        fragmentList.add(fragment1);
        tabTitles.add(getString(R.string.economic_calendar));

        // Binds the pager and then the tab layout. A tab selection calls onTabSelected.
        TabPagerHelper.bindViewPager(viewPager,fragmentList,tabTitles,getSupportFragmentManager(),ProductDetailsActivity.this,null);
        TabPagerHelper.bindTabLayout(tabLayout,viewPager,tabTitles,R.layout.item_tab_level_3,null,null,integer -> onTabSelected(integer));
    }

    /**
     * Red favourite icon when the symbol is a favourite, themed outline otherwise.
     */
    public void updateCollectIcon() {
        if (productDetails.isAddOptional()) {
            collectButton.setImageResource(R.drawable.bitmap1_favorite_cf44040);
        } else {
            collectButton.setImageResource(R.drawable.draw_bitmap1_favorite_c1e1e1e_cebffffff);
        }
    }

    /**
     * Clears the sharing flag so lifecycle and chart events are handled again. It returns null for
     * the Kotlin callback.
     */
    private Unit onShareDismiss() {
        isSharing = false;
        return null;
    }

    /**
     * Logged whenever a crosshair is dismissed on any pane.
     */
    public final void logFocusEvent(){
        Bundle bundle = new Bundle();
        bundle.putString("Instrument_name",productDetails.getNameEn());
        bundle.putString("Account_type",getAccountTypeName());
        AnalyticsLogger.logEvent("trade_kline_focus_button_click",bundle);
    }

    /**
     * Handles the app-wide string events on the main thread.
     */
    @dp9(threadMode = ThreadMode.MAIN)
    public void onEventBus(String event) {
        // 切换线上线下，需要退出页面
        if ("switch_account".equals(event)) {
            finish();
            return;
        } else if ("data_success_order".equals(event)) {
            // 获取持仓 和 挂单成功
            loadOpenOrders();
        } else if ("data_success_goods".equals(event)) {
            // 获取产品数据
            productData = (ShareProductData) DataCache.getProductList().get(productDetails.getDataPosition());
        } else if ("app_on_resume".equals(event)) {
            // 如果不是分享状态，则检查是否数据丢失，如果丢失则直接关闭页面
            if (!isSharing) {
                if (TextUtils.isEmpty(productDetails.getNameEn())) {
                    finish();
                }
            }
        }
    }

    /**
     * Applies newly loaded bars: it re-arms the timer, syncs the selected period, updates the line
     * switches and indicator names, then draws either the time-share or the candle chart and
     * refreshes the order lines.
     */
    @dp9(threadMode = ThreadMode.MAIN)
    public void refreshChart(KLineEvent event) {
        if (isSharing) {
            return;
        }

        // 开启定时器
        startPeriodTimer();

        // 超过最小限制时 更改最新点数
        if (mainSeries.getShownCount() >= productDetails.getMinShownPointNums())
            productDetails.setDefaultShowPointNums(mainSeries.getShownCount());

        // 同步切换
        productDetails.setLastPosition(event.getPeriodPosition());
        periodPosition = event.getPeriodPosition();

        for (int i = 0; i < chartTypeList.size(); i++) {
            ChartTypeBean chartBean = (ChartTypeBean) chartTypeList.get(i);
            chartBean.setSelected(event.getPeriodPosition() == i);
        }
        chartTypeAdapter.notifyDataSetChanged();
        PreferenceStore.put("chart_type_position", event.getPeriodPosition());

        // The same centring as a tap. When the target item is not among the visible children,
        // no scroll is made.
        int leftIndex = chartTypeLayoutManager.findFirstVisibleItemPosition();
        int rightIndex = chartTypeLayoutManager.findLastVisibleItemPosition();
        int position = event.getPeriodPosition();
        View leftChild = chartTypeRecycler.getChildAt(position - leftIndex);
        View rightChild = chartTypeRecycler.getChildAt(rightIndex - position);
        if (leftChild != null && rightChild != null) {
            chartTypeRecycler.scrollBy((leftChild.getLeft() - rightChild.getLeft()) / 2, 0);
        }

        // 清除定时刷新
        refreshHandler.removeMessages(1000);
        // 等待重绘
        pendingEndPosition = -1;

        // 重新加载K线数据
        chartController.reloadKLine(false, event.getPeriodPosition());

        // 副指数线 处理
        if (event.getUserDataTV() != null) {
            ExtraLine lineModel = event.getUserDataTV().getLine();
            if (KLineDataHolder.settingData != null) {
                KLineDataHolder.settingData.setAskLineDisplay(lineModel.getAsk().getStatus() == 1);
                KLineDataHolder.settingData.setBidLineDisplay(lineModel.getBid().getStatus() == 1);
                KLineDataHolder.settingData.setTpLineDisplay(lineModel.getTp().getStatus() == 1);
                KLineDataHolder.settingData.setSlLineDisplay(lineModel.getSl().getStatus() == 1);
                KLineDataHolder.settingData.setPositionLineDisplay(lineModel.getPosition().getStatus() == 1);
            }
        }

        // 设置主副指数
        if (!TextUtils.isEmpty(event.getChartTypeName())) {
            productDetails.setChartTypeName(event.getChartTypeName());
            chartTypeText.setText(event.getChartTypeName());
        }
        if (!TextUtils.isEmpty(event.getChartSubTypeName())) {
            productDetails.setChartSubTypeName(event.getChartSubTypeName());
            chartSubTypeText.setText(event.getChartSubTypeName());
        }

        // 时间分时图
        timeChartContainer.setVisibility(event.getPeriodPosition() == 0 ? View.VISIBLE : View.INVISIBLE);
        // 设置是否是分时图
        productDetails.setTimeShare(event.getPeriodPosition() == 0);

        // The end position is set to the bar count, so the candle chart opens scrolled to the
        // newest bar unless a pending label position overrides it.
        productDetails.setChartShowEndPosition(KLineDataHolder.charts.size());
        // 时间分时图
        if (productDetails.isTimeShare()) {
            refreshTimeChartData();
            drawTimeChart();
        } else {
            // 主蜡烛图
            refreshCandleChart();
        }
        updateChartTitles();// 绘制主指数 副指数标题
        // Order lines are redrawn last, with the default point count that may have been updated
        // above.
        refreshOrderLines();
    }

    /**
     * Refills the candles from the controller, hands them to the candle and price lines, places
     * the visible window, and reapplies the main and sub indicators.
     */
    public void refreshCandleChart() {
        // 清空蜡烛图数据
        chartDataList.clear();

        chartDataList.addAll(chartController.getCandleData());

        // 主蜡烛数据
        mainSeries.setData(chartDataList);
        // 卖价
        mainBidLine.setDigits(productDetails.getDigits());
        mainBidLine.setData(chartDataList);
        // 买价
        askLine.setDigits(productDetails.getDigits());
        askLine.setData(chartDataList);
        mainBidLine.setVisible(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getBidLineDisplay());
        askLine.setVisible(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getAskLineDisplay());

        // 设置显示点数
        if (pendingEndPosition != -1) {
            mainSeries.setStartIndex(productDetails.getChartShowEndPosition() - pendingEndPosition);
        } else {
            if (chartDataList.size() < mainSeries.getShownCount()) {
                mainSeries.setStartIndex(0);
            } else {
                mainSeries.setStartIndex(productDetails.getChartShowEndPosition() - mainSeries.getShownCount());
            }
        }

        // 绘制当前图表类型
        chartTypeText.setText(productDetails.getChartTypeName());
        // Reapplying the chart type rebuilds the main indicator series for the new data.
        chartController.applyChartType(productDetails.getChartTypeName());
        // 绘制主副指数 文本到框框里面
        selectSubChart(productDetails.getChartSubTypeName());
    }

    /**
     * The indicator titles come from the controller. The value rows are hidden until a crosshair
     * moves.
     */
    public void updateChartTitles() {
        // 绘制主指数 副指数标题
        chartTitleText.setText(chartController.getMainTitle());
        subChartTitleText.setText(chartController.getSubTitle());
        // 隐藏十字线 详情
        setCrossInfoVisible(false);
    }

    /**
     * The controller returns HTML strings, so the value rows can colour each indicator value.
     */
    public void updateCrossInfo() {
        // 绘制十字线 详情 主指数
        chartInfoText.setText(Html.fromHtml(chartController.getMainCrossInfo()));
        // 绘制十字线 详情 副指数
        subChartInfoText.setText(Html.fromHtml(chartController.getSubCrossInfo()));
    }

    /**
     * Sub pane with three indicator lines in colours 0 to 2. The volume pane is hidden. Only the
     * first series is prepared and given the listener.
     */
    public void drawSubThreeLines() {
        // 清除副线条
        volumeChartView.setVisibility(View.GONE);
        subChartView.clearSeries();

        // 副均线
        ChartSeries lineSeries = chartController.createLineSeries(KLineDataHolder.subLine1, lineColors[0]);
        subChartView.addSeries(lineSeries);
        subChartView.addSeries(chartController.createLineSeries(KLineDataHolder.subLine2, lineColors[1]));
        subChartView.addSeries(chartController.createLineSeries(KLineDataHolder.subLine3, lineColors[2]));
        lineSeries.prepare();
        lineSeries.setOnSeriesListener(new ChartSeriesListener(subChartView, this));
        // 重置高度
        mainChartView.resetHeight();

        // 重绘
        mainChartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Same as drawSubThreeLines, but using the three extra sub lines from KLineDataHolder.
     */
    public void drawSubExtraLines() {
        // 清除副线条
        volumeChartView.setVisibility(View.GONE);
        subChartView.clearSeries();

        // 副均线
        ChartSeries lineSeries = chartController.createLineSeries(KLineDataHolder.subExtraLine1, lineColors[0]);
        subChartView.addSeries(lineSeries);
        subChartView.addSeries(chartController.createLineSeries(KLineDataHolder.subExtraLine2, lineColors[1]));
        subChartView.addSeries(chartController.createLineSeries(KLineDataHolder.subExtraLine3, lineColors[2]));
        lineSeries.prepare();
        lineSeries.setOnSeriesListener(new ChartSeriesListener(subChartView, this));
        // 重置高度
        mainChartView.resetHeight();

        // 重绘
        mainChartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Sub pane with two lines in colours 0 and 1, with the first series prepared and given the
     * listener.
     */
    public void drawSubTwoLines() {
        // 清除副线条
        volumeChartView.setVisibility(View.GONE);
        // 清除副线条
        subChartView.clearSeries();
        // 副均线
        ChartSeries lineSeries = chartController.createLineSeries(KLineDataHolder.subLine1,
                lineColors[0]);
        subChartView.addSeries(lineSeries);
        subChartView.addSeries(chartController.createLineSeries(KLineDataHolder.subLine2,
                lineColors[1]));
        lineSeries.prepare();

        // 副主指数线
        lineSeries.setOnSeriesListener(new ChartSeriesListener(subChartView,
                this));

        // 主指数线
        mainChartView.resetHeight();

        // 重绘
        mainChartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Sub pane with a bar series, two lines and subIndexLine last. The bar series is the one
     * prepared and given the listener, and subIndexLine first gets the product's digits.
     */
    public void drawSubBarChart() {
        volumeChartView.setVisibility(View.GONE);
        subIndexLine.setDigits(productDetails.getDigits());
        subChartView.clearSeries();
        ChartSeries barSeries = chartController.createBarSeries();
        subChartView.addSeries(barSeries);
        subChartView.addSeries(chartController.createLineSeries(KLineDataHolder.subBarLine1, lineColors[0]));
        subChartView.addSeries(chartController.createLineSeries(KLineDataHolder.subBarLine2, lineColors[1]));
        subChartView.addSeries(subIndexLine);
        barSeries.prepare();
        barSeries.setOnSeriesListener(new ChartSeriesListener(subChartView, this));
        mainChartView.resetHeight();
        mainChartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Main pane with four indicator lines before the candles, then the ask and bid lines. The
     * candle series is the one prepared and given the listener.
     */
    public void drawMainFourLines() {
        mainChartView.clearSeries();
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainFourLine1, lineColors[0]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainFourLine2, lineColors[1]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainFourLine3, lineColors[2]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainFourLine4, lineColors[3]));
        mainChartView.addSeries(mainSeries);
        mainSeries.prepare();
        mainSeries.setOnSeriesListener(new ChartSeriesListener(mainChartView, this));
        mainChartView.addSeries(askLine);
        mainChartView.addSeries(mainBidLine);
    }

    /**
     * Applies the product's digit count to all four price scales, so axis labels match the quote
     * precision.
     */
    public void updateScaleDigits() {
        timeScaleAdapter.setDigits(productDetails.getDigits());
        mainScaleAdapter.setDigits(productDetails.getDigits());
        subScaleAdapter.setDigits(productDetails.getDigits());
        volumeScaleAdapter.setDigits(productDetails.getDigits());
    }

    /**
     * Logs a period tap only for valid positions. Position 0 logs "0" instead of the item's name.
     */
    public final void logTimelineClick(int position) {
        if (position >= 0 && position < chartTypeList.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("Account_type", getAccountTypeName());
            bundle.putString("Mode", "Lite-vertical");
            bundle.putString("Timeline", position == 0 ? "0" : ((ChartTypeBean) chartTypeList.get(position)).getName());
            AnalyticsLogger.logEvent("trade_kline_timeline_button_click", bundle);
        }
    }

    /**
     * "VOLUME" shows the volume pane and clears the sub pane. Any other name hides it. The name is
     * stored and shown, and the controller then builds the series.
     */
    public final void selectSubChart(String text) {
        if (text.equals("VOLUME")) {
            // 隐藏副图区 ，显示交易量图区
            setVolumeChartVisible(true);
        } else {
            setVolumeChartVisible(false);
        }

        // 超过最小限制时 更改最新点数
        if (mainSeries.getShownCount() >= productDetails.getMinShownPointNums())
            productDetails.setDefaultShowPointNums(mainSeries.getShownCount());

        productDetails.setChartSubTypeName(text);
        chartSubTypeText.setText(productDetails.getChartSubTypeName());

        chartController.applyChartType(text);
    }

    /**
     * Rebuilds the volume pane with a single volume series, which is prepared and given the
     * listener, then re-measures and redraws.
     */
    public void drawVolumeChart() {
        // 清除副线条
        volumeChartView.clearSeries();
        // 副主指数线
        ChartSeries lineSeries = chartController.createVolumeSeries();
        volumeChartView.addSeries(lineSeries);
        lineSeries.prepare();
        lineSeries.setOnSeriesListener(new ChartSeriesListener(volumeChartView,
                this));

        // 主指数线
        mainChartView.resetHeight();

        // 重绘
        mainChartView.invalidate();
        volumeChartView.invalidate();
    }

    /**
     * Main pane with all six indicator colours, then the candles, ask line and bid line, in that
     * order.
     */
    public void drawMainSixLines() {
        // 清除副线条
        mainChartView.clearSeries();
        // 均线
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainSixLine1,
                lineColors[0]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainSixLine2,
                lineColors[1]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainSixLine3,
                lineColors[2]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainSixLine4,
                lineColors[3]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainSixLine5,
                lineColors[4]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainSixLine6,
                lineColors[5]));

        // 主蜡烛线
        mainChartView.addSeries(mainSeries);
        mainSeries.prepare();
        mainSeries.setOnSeriesListener(new ChartSeriesListener(mainChartView,
                this));

        mainChartView.addSeries(askLine);
        mainChartView.addSeries(mainBidLine);
    }

    /**
     * Main pane with one indicator line in colour 0, then the candles and the price lines.
     */
    public void drawMainSingleLine() {
        // 清除主图线
        mainChartView.clearSeries();

        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainSingleLine,
                lineColors[0]));

        mainChartView.addSeries(mainSeries);
        mainSeries.prepare();
        mainSeries.setOnSeriesListener(new ChartSeriesListener(mainChartView,
                this));

        // 出售价线
        mainChartView.addSeries(askLine);
        // 购买价线
        mainChartView.addSeries(mainBidLine);
    }

    /**
     * Main pane with three indicator lines in colours 0 to 2, then the candles and the price
     * lines.
     */
    public void drawMainThreeLines() {
        // 清空主图线
        mainChartView.clearSeries();
        // 主均线
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainThreeLine1, lineColors[0]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainThreeLine2, lineColors[1]));
        mainChartView.addSeries(chartController.createLineSeries(KLineDataHolder.mainThreeLine3, lineColors[2]));

        // 主蜡烛线
        mainChartView.addSeries(mainSeries);
        mainSeries.prepare();
        mainSeries.setOnSeriesListener(new ChartSeriesListener(mainChartView, this));

        // 出售价线
        mainChartView.addSeries(askLine);
        // 购买价线
        mainChartView.addSeries(mainBidLine);
    }

    /**
     * Sub pane with one custom line in colour 0, with the volume pane hidden.
     */
    public void drawSubSingleLine() {
        // 清除副线条
        volumeChartView.setVisibility(View.GONE);
        // 清除副线条
        subChartView.clearSeries();
        // 构建自定义线
        ChartSeries lineSeries = chartController.createLineSeries(KLineDataHolder.subSingleLine,
                lineColors[0]);
        subChartView.addSeries(lineSeries);
        lineSeries.prepare();
        lineSeries.setOnSeriesListener(new ChartSeriesListener(subChartView, this));

        // 主指数线
        mainChartView.resetHeight();
        // 重绘
        mainChartView.invalidate();
        subChartView.invalidate();
    }

    /**
     * Arms the period tick one full period from now, treating the period as minutes: a period of 5
     * waits 300000 ms. Periods above 60 get no timer, and any pending tick is removed first.
     */
    public void startPeriodTimer() {
        refreshHandler.removeMessages(1000);
        if (productDetails.getPeriod() <= 60) {
            refreshHandler.sendEmptyMessageDelayed(1000, productDetails.getPeriod() * 60000);
        }
    }

    /**
     * Like startPeriodTimer, but the first tick lands on the next clock boundary given by
     * getDelayToNextPeriod.
     */
    public void startAlignedPeriodTimer() {
        // 清除定时刷新
        refreshHandler.removeMessages(1000);
        if (productDetails.getPeriod() <= 60) {
            refreshHandler.sendEmptyMessageDelayed(1000, getDelayToNextPeriod());
        }
    }

    /**
     * Seconds left until the next boundary, counted from the top of the local hour. For a period
     * of 15 at minute 7, second 30: 900 − (450 % 900) = 450 s, so 450000 ms. Exactly on a
     * boundary, it waits the full period.
     */
    public final long getDelayToNextPeriod() {
        long secondHour = 60 * productDetails.getPeriod();
        // 距离下一个周期开始的秒数
        Calendar calendar = Calendar.getInstance();
        long secondInteger = (secondHour -
                (calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)) % secondHour);
        return secondInteger * 1000;
    }

    /**
     * Adds a flat candle at the live bid, with volume 0, one period after the last bar. A last
     * timestamp of 1700000000 with a period of 5 gives 1700000300. Nothing is added when the
     * market is closed or there are no bars.
     */
    public void appendNewCandle() {
        if (!productData.getMarketClose() && !KLineDataHolder.charts.isEmpty()) {
            List chartList = KLineDataHolder.charts;
            KChartBean.DataBean.ChartsBean lastItem = (KChartBean.DataBean.ChartsBean) chartList.get(chartList.size() - 1);
            KChartBean.DataBean.ChartsBean newItem = new KChartBean.DataBean.ChartsBean();
            newItem.setOpen(productData.getBid());
            newItem.setClose(productData.getBid());
            newItem.setHigh(productData.getBid());
            newItem.setLow(productData.getBid());
            newItem.setVolume(0.0);
            newItem.setTimestamp(String.valueOf(Long.parseLong(lastItem.getTimestamp()) + productDetails.getPeriod() * 60));
            KLineDataHolder.charts.add(newItem);
            chartController.notifyChartDataChanged();
        }
    }

    /**
     * Chooses currentOrder and attaches it to the main pane's order lines. The selected order is
     * used when it is set; otherwise the first order is chosen and recorded as selected.
     */
    public void refreshOrderLines() {
        if (openOrders.size() > 0) {
            int position = 0;
            if (!KLineDataHolder.selectedOrder.equals("0")) {
                position = findSelectedOrderIndex();
            } else {
                KLineDataHolder.selectedOrder = ((ShareOrderData) openOrders.get(0)).getOrder();
            }
            ShareOrderData item = (ShareOrderData) openOrders.get(position);
            currentOrder = item;
        } else {
            currentOrder = null;
        }

        // 开仓分割线
        positionLine = mainChartView.getPositionLine();
        positionLine.setOrder(currentOrder);
        positionLine.setShownPointNums(productDetails.getDefaultShowPointNums());
        movableLine = mainChartView.getMovableLine();
        movableLine.setOrder(currentOrder);
        movableLine.setShownPointNums(productDetails.getDefaultShowPointNums());

        // 止盈线
        takeProfitLine = mainChartView.getTakeProfitLine();
        takeProfitLine.setOrder(currentOrder);
        takeProfitLine.setShownPointNums(productDetails.getDefaultShowPointNums());

        // 止损线
        stopLossLine = mainChartView.getStopLossLine();
        stopLossLine.setOrder(currentOrder);
        stopLossLine.setShownPointNums(productDetails.getDefaultShowPointNums());


        positionLine.setVisible(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getPositionLineDisplay());
        // The movable line always starts hidden. The other three follow settingData and are hidden
        // when it is null.
        movableLine.setVisible(false);
        takeProfitLine.setVisible(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getTpLineDisplay());
        stopLossLine.setVisible(KLineDataHolder.settingData != null && KLineDataHolder.settingData.getSlLineDisplay());
    }

    /**
     * Index of the selected order in openOrders, or 0 when nothing matches, so refreshOrderLines
     * falls back to the first order.
     */
    public int findSelectedOrderIndex() {
        if (openOrders.size() > 0) {
            for (int i = 0; i < openOrders.size(); i++) {
                ShareOrderData item = (ShareOrderData) openOrders.get(i);
                if (KLineDataHolder.selectedOrder.equals(item.getOrder())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Shows or hides both indicator value rows together.
     */
    public void setCrossInfoVisible(boolean visible) {
        chartInfoText.setVisibility(visible ? View.VISIBLE : View.GONE);
        subChartInfoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Showing the volume pane also removes the sub pane's series. Hiding it leaves the sub series
     * for the next draw call.
     */
    public final void setVolumeChartVisible(boolean show) {
        volumeChartView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            subChartView.clearSeries();
        }
    }

    /**
     * Opens the setting dialog and logs the tap with the account type.
     */
    public final void showSettingDialog() {
        settingDialog.I();

        Bundle bundle = new Bundle();
        bundle.putString("Account_type",getAccountTypeName());
        bundle.putString("Mode","Lite-vertical");
        AnalyticsLogger.logEvent("trade_kline_settings_button_click",bundle);
    }

    /**
     * Logs an indicator choice with its category, "Main" or "Sub", and the chosen name.
     */
    public final void logIndicatorClick(String type, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("Account_type",getAccountTypeName());
        bundle.putString("Mode","Lite-vertical");
        bundle.putString("Category",type);
        bundle.putString("Indicators",name);
        AnalyticsLogger.logEvent("trade_kline_indicators_button_click",bundle);
    }
}
