/*
 * Shows one symbol's live quote panel, K-line charts and related tabs, and routes taps to
 * ordering, sharing, settings, the symbol information page and a landscape chart. initData builds
 * detailsBean from the intent and creates the ChartController. bindViews needs that controller: it
 * finds views, styles and links the main, sub, volume and time chart views, and creates the price
 * lines, after which bindListeners wires taps and popups. onDataLoaded finds the symbol in the
 * shared product list, fills the quote panel and tabs, and starts order loading. A RefreshHandler
 * repaints the quote panel every 400 ms and, for periods up to 60 minutes, reloads chart data at
 * each period boundary, while EventBus events switch periods, change the highlighted order or
 * refresh orders. State kept in static ChartGlobals fields, such as the candle list, selected
 * order number, K-line settings and resume flags, outlives this page and is reset in onDestroy.
 */
package cn.com.obmerel.trade.activity;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.obmerel.R;
import cn.com.obmerel.common.base.DataEvent;
import cn.com.obmerel.common.base.activity.BaseActivity;
import cn.com.obmerel.common.view.kchart.views.ChartViewImp;
import cn.com.obmerel.common.view.popup.KLineNewGuidePopup;
import cn.com.obmerel.common.view.popup.NewVersionGuideBean;
import cn.com.obmerel.common.view.popup.NewVersionGuidePopup;
import cn.com.obmerel.common.view.popup.bean.ExtraLine;
import cn.com.obmerel.common.view.popup.bean.TradingViewSettingData;
import cn.com.obmerel.common.view.share.SharePopup;
import cn.com.obmerel.data.init.ShareOrderData;
import cn.com.obmerel.data.init.ShareProductData;
import cn.com.obmerel.data.init.StShareOrderData;
import cn.com.obmerel.data.trade.KChartBean;
import cn.com.obmerel.page.user.login.LoginActivity;
import cn.com.obmerel.trade.bean.KLineEvent;
import cn.com.obmerel.trade.bean.ProductDetailsNetBean;
import cn.com.obmerel.trade.bean.kchart.ChartTypeBean;
import cn.com.obmerel.trade.bean.kchart.KLineSettingData;
import cn.com.obmerel.trade.kchart.pop.KLineSettingDialog;
import cn.com.obmerel.trade.kchart.pop.PortraitIndicatorSettingPopup;
import cn.com.obmerel.trade.kchart.tradingview.ChartCandleLandscapeActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BasePopupView;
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
import unnamed.AnalyticsHelper;
import unnamed.AppDataManager;
import unnamed.AccountPrefs;
import unnamed.AreaLine;
import unnamed.ChartCallbacks;
import unnamed.ChartController;
import unnamed.ChartGlobals;
import unnamed.ChartLine;
import unnamed.ChartLineListener;
import unnamed.ChartType;
import unnamed.ChartTypeAdapter;
import unnamed.ClickUtils;
import unnamed.CopyOpenTradesFragment;
import unnamed.CopyPendingOrdersFragment;
import unnamed.CrossLine;
import unnamed.DateUtils;
import unnamed.DensityUtils;
import unnamed.DirectionUtil;
import unnamed.EconomicCalendarFragment;
import unnamed.EventBus;
import unnamed.FeatureFlags;
import unnamed.ImageHelper;
import unnamed.IntParser;
import unnamed.KLineDataSet;
import unnamed.MapUtils;
import unnamed.MovableLine;
import unnamed.OpenTradesFragment;
import unnamed.OrderLine;
import unnamed.PendingOrdersFragment;
import unnamed.PopupBuilder;
import unnamed.PopupListener;
import unnamed.PrefsUtils;
import unnamed.PriceLine;
import unnamed.PriceScaleAdapter;
import unnamed.QuoteGuard;
import unnamed.RecommendedStrategiesFragment;
import unnamed.RefreshLayout;
import unnamed.SpUtils;
import unnamed.Subscribe;
import unnamed.ThemeManager;
import unnamed.TimeConfig;
import unnamed.TimeZoneUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;
import unnamed.VolumeScaleAdapter;

/**
 * Extends BaseActivity and acts as the click listener for every tappable view registered in
 * bindListeners.
 */
public class ProductDetailsActivity extends BaseActivity {

    public LinearLayout chartTypeLayout, subChartTypeLayout;
    public TextView productNameText, productDescriptionText, chartTitleText, subChartTitleText, chartTypeText, subChartTypeText, chartInfoText, subChartInfoText;
    public ImageView productIconImage;

    public LinearLayout chartRootLayout;
    public RecyclerView chartTypeRecycler;
    /**
     * The main, sub and volume views are bound to one another at the end of setupChartViews;
     * timeChartView is left unbound and is visible only for period position 0, the time-share
     * mode.
     */
    public ChartViewImp mainChartView, subChartView, timeChartView, volumeChartView;
    /**
     * Time-share points filled by refreshTimeChartData from the controller. updateQuotePanel
     * rewrites the close and ask of its last entry from live prices, and timeXScaleCallback reads
     * it by the offset it is given.
     */
    public List<KChartBean.DataBean.TimeChartBean> timeChartData = new ArrayList<>();

    /**
     * All three formats use the English locale, so the output does not follow the device language.
     * fullDateFormat fills the cross-line tip time. dayTimeFormat labels the x axis for period
     * positions 0 to 6, and for position 7 only the part before its space is kept. monthFormat
     * labels every later position.
     */
    public SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
    public SimpleDateFormat dayTimeFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.ENGLISH);
    public SimpleDateFormat monthFormat = new SimpleDateFormat("MM/yyyy", Locale.ENGLISH);
    /**
     * Open orders of this symbol only, rebuilt from scratch by loadShareOrders and read by
     * refreshOrderLines and findSelectedOrderIndex.
     */
    public CopyOnWriteArrayList<ShareOrderData> productOrders = new CopyOnWriteArrayList<>();
    public ChartController chartController;
    public ProductDetailsNetBean detailsBean;
    public LinearLayoutManager chartTypeLayoutManager;
    public ChartTypeAdapter chartTypeAdapter;
    /**
     * Index into chartTypes of the chosen period, kept equal to detailsBean's last position. It
     * stays -1 until initData restores the saved position. The scale callbacks branch on it,
     * treating 0 to 6, 7 and later positions differently, and it is passed to every requestData
     * call.
     */
    public int selectedPeriod = -1;
    /**
     * Gate for openHorizontalChart: cleared on entry and set back by a delayed runnable, so taps
     * inside that window are dropped.
     */
    public boolean canOpenHorizontal = true;
    public ShareProductData product;
    public ShareOrderData selectedOrder;

    public ImageView backImage, collectImage, shareImage, detailImage, settingImage;
    public TextView toolbarNameText, mainChartYTopText, mainChartYBottomText, subChartYTopText, subChartYBottomText, timeChartYTopText, timeChartYBottomText;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public AppBarLayout appBarLayout;
    public RelativeLayout timeChartContainer;
    public FrameLayout subChartFrame;
    public TextView bidText, askText, spreadText, bidTitleText, askTitleText, tradeTimeText;
    public TextView chartTipTimeText, chartTipOpenText, chartTipHighText, chartTipLowText, chartTipCloseText;
    public TextView boardOpenText, boardCloseText, boardHighText, boardLowText, boardSellPriceText, boardRateText, boardDiffText;
    public LinearLayout askLayout, bidLayout;
    public AppCompatImageView switchOrientationImage;
    public SmartRefreshLayout refreshLayout;
    public TextView emptyMessageText, retryText;

    /**
     * isSharing is true from opening the share popup in onClick until its callback runs
     * resetShareState. While it is true, onResume, onPause and refreshChart return at once and the
     * app_on_resume event does not close the page, so timers and chart state are left as they were
     * around the share sheet. isFromFcm comes from the is_fcm extra and makes onDataLoaded close
     * the page for an untradable symbol.
     */
    public Boolean isFromFcm = Boolean.FALSE, isSharing = Boolean.FALSE;

    public PriceScaleAdapter mainScaleAdapter, subScaleAdapter, timeScaleAdapter;
    public VolumeScaleAdapter volumeScaleAdapter;

    public TextView scaleLeftText, scaleMiddleText, scaleRightText, timeScaleLeftText, timeScaleMiddleText, timeScaleRightText;
    /**
     * Scroll distance in pixels past which the toolbar shows the symbol name. 0 means not yet
     * measured; onAppBarOffsetChanged fills it from the product name view on its first call.
     */
    public int toolbarNameThreshold = 0;
    /**
     * Colors for indicator lines by position: index 0 colors the first line of any indicator, up
     * to index 5 for the sixth line of the six-line main indicator. initData replaces this zeroed
     * array with six theme colors.
     */
    public int[] indicatorColors = new int[6];
    public Drawable arrowUpDrawable, arrowDownDrawable;

    /**
     * Drives two repeating jobs by message code, 333 for the quote panel and 1000 for the period
     * timer; onPause and onDestroy remove all of its pending messages.
     */
    public RefreshHandler refreshHandler = new RefreshHandler(this);

    public ConstraintLayout emptyLayout, chartTipLayout;
    /**
     * Order to preselect on the chart, from the param_order_number extra or a
     * refresh_kline_selected_order event. It is copied into ChartGlobals.selectedOrderNumber,
     * which is the value refreshOrderLines actually reads.
     */
    public String orderNumber = "";
    /**
     * Titles of the tabs built by setupTabs. Empty until onDataLoaded runs setupTabs, and
     * onRefreshPulled ignores pulls while it is empty. loadRecommendedStrategies checks it for
     * order tab titles.
     */
    public ArrayList<String> tabTitles = new ArrayList<>();
    public AreaLine timeSeriesLayer;

    /**
     * Candle series on the main chart. Its offset and visible count define the scrolled window,
     * and several methods store the visible count back into detailsBean as the default point count
     * when it is at least the minimum.
     */
    public KLineDataSet mainSeries;
    /**
     * Horizontal price lines. bidLine and askLine sit on the main chart and follow kLinePoints,
     * timeBidLine and timeAskLine sit on the time chart and follow timeChartData, and subLine is
     * added only by the histogram sub indicator. All five are created by the controller in
     * bindViews.
     */
    public PriceLine bidLine, timeBidLine, subLine, askLine, timeAskLine;
    /**
     * Fetched from mainChartView on every refreshOrderLines call rather than created here; they
     * stay null until it first runs.
     */
    public OrderLine positionLine, takeProfitLine, stopLossLine;
    public MovableLine movableLine;
    public List<ChartTypeBean> chartTypes = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Raw lists shared by reference between the ChartController and the portrait indicator popup,
     * so both work on the same indicator entries.
     */
    public List mainIndicators = new ArrayList<>();
    public List subIndicators = new ArrayList<>();
    /**
     * Points drawn by mainSeries, bidLine and askLine. refreshKLineChart refills it from the
     * controller; updateQuotePanel edits its last point in place with live prices and hands the
     * same list back to all three.
     */
    public List<KLineDataSet.Point> kLinePoints = new ArrayList<>();
    // Whether the cross line tip sits at the start side of the chart
    public boolean chartTipOnStart = true;
    /**
     * Data index last reported for the left x-axis label by the scale callbacks, or -1 when not
     * known. refreshKLineChart sets the offset from it after a reload; refreshChartData,
     * refreshChart and a period tap reset it so the new data is placed by its end position
     * instead.
     */
    public int lastScaleIndex = -1;
    /**
     * Both popups are built once in bindViews and reused on every open.
     */
    public KLineSettingDialog settingDialog;
    public PortraitIndicatorSettingPopup indicatorPopup;

    /**
     * The landscape chart is started with request code 0 in openHorizontalChart. Any OK result
     * carrying showNewGuide true opens the K-line guide popup; the request code itself is not
     * checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("showNewGuide", false)) {
            KLineNewGuidePopup.Companion.show(this);
        }
    }

    /**
     * Colors the status and navigation bars with the theme background, marks the chart page active
     * for the handler's period timer, and sets TradingView support from the SDK level: above 28
     * means API 29 or later. Settings load from user data only when none are in memory; onDestroy
     * saves and nulls them, so the next page loads them afresh.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ThemeManager.getInstance().getColor(this, R.attr.color_cffffff_c0e1324));
        window.setNavigationBarColor(ThemeManager.getInstance().getColor(this, R.attr.color_cffffff_c0e1324));

        setContentView(R.layout.activity_product_details);
        ChartGlobals.pageActive = true;
        FeatureFlags.tradingViewSupported = Build.VERSION.SDK_INT > 28;
        if (ChartGlobals.klineSettings == null) {
            ChartGlobals.klineSettings = KLineSettingData.Companion.getUserData();
        }

    }

    /**
     * One handler for every view registered in bindListeners. Branches that return early report
     * the click to the analytics helper before returning, and all others reach the shared tracking
     * call at the end.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivBack) {
            finish();
        } else if (viewId == R.id.ivCollect) {
            // Collect and share need a logged-in user; otherwise the login page opens and nothing
            // else happens.
            if (!AccountPrefs.isLogin()) {
                startPage(LoginActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            chartController.toggleCollect();
        } else if (viewId == R.id.ivShare) {
            if (!AccountPrefs.isLogin()) {
                startPage(LoginActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The share image is a capture of the clChart view taken at this moment, paired with
            // the symbol; resetShareState runs from the popup's callback to clear isSharing.
            new SharePopup(this, 4097, UserManager.getInstance().getUser().getUserId()).show(ImageHelper.INSTANCE.captureView(findViewById(R.id.clChart)), this.product.getSymbol(), () -> resetShareState());
            this.isSharing = Boolean.TRUE;
            Bundle bundle2 = new Bundle();
            bundle2.putString("Position", "K-line");
            AnalyticsHelper.getInstance().trackEvent("general_share_button_click", bundle2);
        } else if (viewId == R.id.ivDetail) {
            // waitingForResume with resumeWithSchedule false sends onResume down its single
            // refreshChartData branch when this page comes back from the symbol information page.
            ChartGlobals.resumeWithSchedule = false;
            ChartGlobals.waitingForResume = true;
            final Intent intent = new Intent(this, SymbolInformationActivity.class);
            intent.putExtra("product_name_en", this.detailsBean.getNameEn());
            startActivity(intent);
        } else if (viewId == R.id.ivSetting) {
            openKLineSettings();
        } else if (!(viewId == R.id.llChartType || viewId == R.id.llSubChartType)) {
            if (viewId == R.id.llBid) {
                // The enable flag gates trading: "0" shows the untradable toast and "1" the
                // close-only toast, and neither places an order. Any other value places an order,
                // with argument 1 from the bid side, titled sell, and 0 from the ask side, titled
                // buy.
                if ("0".equals(this.product.getEnable())) {
                    ToastUtils.show(getResources().getString(R.string.this_symbol_is_untradable));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if ("1".equals(this.product.getEnable())) {
                    ToastUtils.show(getResources().getString(R.string.this_symbol_can_only_be_closed));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    chartController.placeOrder(1);
                }
            } else if (viewId == R.id.llAsk) {
                if ("0".equals(this.product.getEnable())) {
                    ToastUtils.show(getResources().getString(R.string.this_symbol_is_untradable));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else if ("1".equals(this.product.getEnable())) {
                    ToastUtils.show(getResources().getString(R.string.this_symbol_can_only_be_closed));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                } else {
                    chartController.placeOrder(0);
                }
            } else if (viewId != R.id.ll_chart_root && viewId != R.id.ivSwitchVh) {
                if (viewId == R.id.tvNextNd) {
                    refreshChartData();
                    reloadChartData();
                }
            } else {
                openHorizontalChart();
            }
        } else {
            showIndicatorSettings();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Filters used by loadOrderTabs: a copy-trading order matches on its product field and a
     * regular order on its symbol, both compared with the page's English name.
     */
    private boolean isStOrderOfProduct(StShareOrderData stShareOrderData) {
        return this.detailsBean.getNameEn().equals(stShareOrderData.getProduct());
    }

    private boolean isOrderOfProduct(ShareOrderData shareOrderData) {
        return this.detailsBean.getNameEn().equals(shareOrderData.getSymbol());
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        List<ShareProductData> products = AppDataManager.getInstance().getProducts();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getSymbol().equals(this.detailsBean.getNameEn())) {
                this.detailsBean.setDataPosition(i);
                break;
            }
        }
        if (this.detailsBean.getDataPosition() == -1) {
            finish();
        }
        if (this.detailsBean.getDataPosition() != -1 && this.detailsBean.getDataPosition() < products.size()) {
            this.product = products.get(this.detailsBean.getDataPosition());
            // A page opened from a push notification closes when the symbol's enable flag is "0".
            if (this.isFromFcm && "0".equals(this.product.getEnable())) {
                finish();
            }
            // Original prices are seeded from the current ones while still zero; the chart points,
            // time-share data and time chart color read the original values.
            if (this.product.getOriginalAsk() == 0.0f) {
                this.product.setOriginalAsk(this.product.getAsk());
            }
            if (this.product.getOriginalBid() == 0.0f) {
                this.product.setOriginalBid(this.product.getBid());
            }
            // bindProductInfo fills the quote panel from product, then setupTabs rebuilds the
            // fixed tabs and reloadChartData starts the order loads.
            bindProductInfo();

            setupTabs();
            reloadChartData();
        }
    }

    /**
     * Fills the header from product. The toolbar copy of the name starts hidden until
     * onAppBarOffsetChanged shows it; description and icon are hidden when null or empty. The open
     * price uses formatDecimal, while bid and ask texts in updateQuotePanel use format, both with
     * the product's digits.
     */
    public final void bindProductInfo() {
        this.toolbarNameText.setVisibility(View.GONE);
        this.toolbarNameText.setText(this.product.getSymbol());
        this.productNameText.setText(this.product.getSymbol());
        if (this.product.getDescription() == null || this.product.getDescription().isEmpty()) {
            this.productDescriptionText.setVisibility(View.GONE);
        } else {
            this.productDescriptionText.setVisibility(View.VISIBLE);
            this.productDescriptionText.setText(this.product.getDescription());
        }
        if (this.product.getImg_url() == null || this.product.getImg_url().isEmpty()) {
            this.productIconImage.setVisibility(View.GONE);
        } else {
            this.productIconImage.setVisibility(View.VISIBLE);
            ImageHelper.INSTANCE.load(this.productIconImage, this.product.getImg_url(), this.context);
        }
        this.boardOpenText.setText(IntParser.formatDecimal(Float.valueOf(this.product.getOpen()), this.product.getDigits(), false));
        updateQuotePanel();
        showNewVersionGuide();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isSharing) {
            return;
        }
        ChartGlobals.pageActive = true;
        // 333: periodic quote panel refresh
        this.refreshHandler.sendEmptyMessage(333);
        if (ChartGlobals.waitingForResume) {
            if (!ChartGlobals.resumeWithSchedule) {
                ChartGlobals.waitingForResume = false;
                refreshChartData();
                return;
            }
            ChartGlobals.resumeWithSchedule = false;
            scheduleRefresh();
            return;
        }
        refreshChartData();
    }

    /**
     * Lets another screen change the highlighted order: a refresh_kline_selected_order event with
     * a String payload becomes the selected order number, then the order lines are redrawn. Other
     * tags and payloads of other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(DataEvent dataEvent) {
        String tag = dataEvent.getTag();
        if (tag.equals("refresh_kline_selected_order") && dataEvent.getData() instanceof String) {
            // Chained assignment: the same string goes into the field and the global.
            ChartGlobals.selectedOrderNumber = this.orderNumber = (String) dataEvent.getData();
            refreshOrderLines();
        }
    }

    /**
     * Marks the page inactive, which stops a firing 1000 tick from reloading data, and drops every
     * queued message, ending the 333 loop until the next onResume. While sharing this is skipped,
     * so both keep running behind the share popup.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.isSharing) {
            return;
        }
        ChartGlobals.pageActive = false;
        this.refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.refreshHandler.removeCallbacksAndMessages(null);
        ChartGlobals.chartAlive = false;
        ChartGlobals.waitingForResume = false;
        ChartGlobals.resumeWithSchedule = false;
        ChartGlobals.selectedOrderNumber = "0";
        KLineSettingData settings = ChartGlobals.klineSettings;
        if (settings != null) {
            settings.save();
            ChartGlobals.klineSettings = null;
        }
    }

    /**
     * Reacts to plain string events. switch_account closes the page. data_success_order rebuilds
     * this symbol's orders. data_success_goods re-reads product by the index stored in
     * onDataLoaded, so it depends on the product list keeping its order. app_on_resume closes the
     * page when no symbol name was given, unless sharing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String str) {
        if ("switch_account".equals(str)) {
            finish();
            return;
        }
        if ("data_success_order".equals(str)) {
            loadShareOrders();
        }
        if ("data_success_goods".equals(str)) {
            this.product = (ShareProductData) AppDataManager.getInstance().getProducts().get(this.detailsBean.getDataPosition());
        }
        if ("app_on_resume".equals(str) && !this.isSharing && TextUtils.isEmpty(this.detailsBean.getNameEn())) {
            finish();
        }
    }

    /**
     * Applies a KLineEvent carrying a period position plus optional chart names and line toggles.
     * It restarts the period timer, selects, saves and centers the period in the strip, and
     * reloads with loadChart(false, ...). Position 0 switches to the time-share view and its data;
     * any other position redraws candles. Chart titles and order lines are refreshed last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChart(KLineEvent event) {
        if (this.isSharing) {
            return;
        }
        scheduleRefreshPeriod();
        // The current zoom is kept as the default point count only when it shows at least the
        // minimum number of points.
        if (this.mainSeries.getVisibleCount() >= this.detailsBean.getMinShownPointNums()) {
            this.detailsBean.setDefaultShowPointNums(this.mainSeries.getVisibleCount());
        }
        this.detailsBean.setLastPosition(event.getPeriodPosition());
        this.selectedPeriod = event.getPeriodPosition();
        for (int i = 0; i < this.chartTypes.size(); i++) {
            // Exactly one chart type ends up selected, the one at the event's position, and the
            // strip is redrawn.
            this.chartTypes.get(i).setSelected(event.getPeriodPosition() == i);
        }
        this.chartTypeAdapter.notifyDataSetChanged();
        // Saved under chart_type_position, the key initData reads back with a default of 4.
        PrefsUtils.put("chart_type_position", event.getPeriodPosition());
        int firstVisiblePosition = this.chartTypeLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = this.chartTypeLayoutManager.findLastVisibleItemPosition();
        // Centers the selected period: it scrolls by half the gap between the selected child and
        // its mirror across the visible range. Example: first visible 0, last 6, selected 5
        // compares child 5 with child 1. When either child is not among the currently laid-out
        // children, getChildAt returns null and no scroll is made.
        View selectedChild = this.chartTypeRecycler.getChildAt(event.getPeriodPosition() - firstVisiblePosition);
        View mirrorChild = this.chartTypeRecycler.getChildAt(lastVisiblePosition - event.getPeriodPosition());
        if (selectedChild != null && mirrorChild != null) {
            this.chartTypeRecycler.scrollBy((selectedChild.getLeft() - mirrorChild.getLeft()) / 2, 0);
        }
        // A pending period tick is dropped before reloading, and lastScaleIndex is reset so
        // refreshKLineChart places the window by end position.
        this.refreshHandler.removeMessages(1000);
        this.lastScaleIndex = -1;
        this.chartController.loadChart(false, event.getPeriodPosition());
        // TradingView line data, when the event carries it, overrides the portrait line toggles:
        // status 1 turns a line on and any other status turns it off. Nothing is stored when the
        // settings are null.
        if (event.getUserDataTV() != null) {
            ExtraLine line = event.getUserDataTV().getLine();
            KLineSettingData settings = ChartGlobals.klineSettings;
            if (settings != null) {
                settings.setAskLineDisplay(line.getAsk().getStatus() == 1);
                settings.setBidLineDisplay(line.getBid().getStatus() == 1);
                settings.setTpLineDisplay(line.getTp().getStatus() == 1);
                settings.setSlLineDisplay(line.getSl().getStatus() == 1);
                settings.setPositionLineDisplay(line.getPosition().getStatus() == 1);
            }
        }
        if (!TextUtils.isEmpty(event.getChartTypeName())) {
            this.detailsBean.setChartTypeName(event.getChartTypeName());
            this.chartTypeText.setText(event.getChartTypeName());
        }
        if (!TextUtils.isEmpty(event.getChartSubTypeName())) {
            this.detailsBean.setChartSubTypeName(event.getChartSubTypeName());
            this.subChartTypeText.setText(event.getChartSubTypeName());
        }
        // INVISIBLE keeps the time chart's space in the layout while hiding it, unlike GONE.
        this.timeChartContainer.setVisibility(event.getPeriodPosition() == 0 ? View.VISIBLE : View.INVISIBLE);
        this.detailsBean.setTimeShare(event.getPeriodPosition() == 0);
        // The end position becomes the candle count, so refreshKLineChart ends the window at the
        // newest candle.
        this.detailsBean.setChartShowEndPosition(ChartGlobals.candles.size());
        if (this.detailsBean.isTimeShare()) {
            refreshTimeChartData();
            updateTimeChartLayers();
        } else {
            refreshKLineChart();
        }
        updateSubChartInfo();
        refreshOrderLines();
    }

    /**
     * Arms one 1000 message at the next period boundary on the wall clock. Periods above 60
     * minutes get no timer, and a pending tick is dropped first in every case. When the tick fires
     * on an active page, the handler re-arms with scheduleRefreshPeriod.
     */
    public void scheduleRefresh() {
        // 1000: chart refresh at the next period boundary
        this.refreshHandler.removeMessages(1000);
        if (this.detailsBean.getPeriod() <= 60) {
            this.refreshHandler.sendEmptyMessageDelayed(1000, getMillisUntilNextPeriod());
        }
    }

    /**
     * Arms one 1000 message a full period from now; for example period 5 gives 5 × 60000 = 300000
     * ms. Same 60-minute cutoff as scheduleRefresh.
     */
    public void scheduleRefreshPeriod() {
        this.refreshHandler.removeMessages(1000);
        if (this.detailsBean.getPeriod() <= 60) {
            this.refreshHandler.sendEmptyMessageDelayed(1000, (long) (this.detailsBean.getPeriod() * 60000));
        }
    }

    /**
     * Seconds left to the next multiple of the period within the hour, times 1000. Example with
     * period 15: at minute 7 second 30 the hour position is 450 s, 450 % 900 = 450, and 900 − 450
     * = 450 s, giving 450000 ms. Exactly on a boundary the remainder is 0 and the full 900 s is
     * returned. Only minute and second are read, which suits its caller, limited to periods of 60
     * minutes or less.
     */
    public final long getMillisUntilNextPeriod() {
        long period = this.detailsBean.getPeriod() * 60;
        Calendar instance = Calendar.getInstance();
        return (period - (instance.get(Calendar.MINUTE) * 60 + instance.get(Calendar.SECOND)) % period) * 1000L;
    }

    /**
     * Adds a flat candle for the new period when the timer fires: open, high, low and close all
     * equal the current bid and volume is 0. Its timestamp is the last candle's plus the period in
     * seconds; for example period 5 adds 300 to a seconds timestamp T. Skipped when the market is
     * closed or there are no candles; updateQuotePanel then moves its close, high and low with
     * later bids.
     */
    public void appendRealtimeCandle() {
        if (this.product.getMarketClose()) {
            return;
        }
        if (ChartGlobals.candles.isEmpty()) {
            return;
        }
        List list = ChartGlobals.candles;
        KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) list.get(list.size() - 1);
        KChartBean.DataBean.ChartsBean chartsBean2 = new KChartBean.DataBean.ChartsBean();
        chartsBean2.setOpen(this.product.getBid());
        chartsBean2.setClose(this.product.getBid());
        chartsBean2.setHigh(this.product.getBid());
        chartsBean2.setLow(this.product.getBid());
        chartsBean2.setVolume(0.0d);
        chartsBean2.setTimestamp(String.valueOf(Long.parseLong(chartsBean.getTimestamp()) + this.detailsBean.getPeriod() * 60));
        ChartGlobals.candles.add(chartsBean2);
        this.chartController.refreshCandles();
    }

    @SuppressLint({"SetTextI18n"})
    public void updateQuotePanel() {
        if (QuoteGuard.isLocked()) {
            return;
        }
        // Bid texts sit under the sell title and ask texts under the buy title; the spread comes
        // from DirectionUtil with the product's digits.
        this.bidText.setText(IntParser.format(Float.valueOf(this.product.getBid()), this.product.getDigits(), false));
        this.bidTitleText.setText(getString(R.string.majuscule_sell));
        this.askText.setText(IntParser.format(Float.valueOf(this.product.getAsk()), this.product.getDigits(), false));
        this.askTitleText.setText(getString(R.string.majuscule_buy));
        this.spreadText.setText(DirectionUtil.calcSpread(this.product.getAsk(), this.product.getBid(), this.product.getDigits()));
        this.boardSellPriceText.setText(IntParser.format(Float.valueOf(this.product.getBid()), this.product.getDigits(), false));
        this.boardHighText.setText(IntParser.formatDecimal(Float.valueOf(this.product.getMaxprice()), this.product.getDigits(), false));
        this.boardCloseText.setText(IntParser.format(Float.valueOf(this.product.getBid()), this.product.getDigits(), false));
        this.boardLowText.setText(IntParser.formatDecimal(Float.valueOf(this.product.getMinprice()), this.product.getDigits(), false));
        // The rate text comes from rose: a "+" only for a positive value and a fixed "0.0%" when
        // it is zero, otherwise rose at two decimals with its own minus sign, inside parentheses.
        // Its color follows the bid-minus-open change below, not rose.
        float rose = this.product.getRose();
        float originalBid = this.product.getOriginalBid();
        float open = this.product.getOpen();
        String sign = rose > 0.0f ? "+" : "";
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(Math.abs(rose) == 0.0f ? "0.0%" : sign + IntParser.formatDecimal(Float.valueOf(rose), 2, true) + "%");
        sb.append(")");
        this.boardRateText.setText(sb.toString());
        // Change is bid minus open at the product's digits. For example bid 1.2050 and open 1.2000
        // give 0.005, shown with a plus sign in color c07cca4; a negative change uses cf21852 and
        // zero uses cc6c6c6, for both the diff and rate texts.
        float change = this.product.getBid() - this.product.getOpen();
        this.boardDiffText.setText((change > 0.0f ? "+" : "") + IntParser.formatDecimal(Float.valueOf(change), this.product.getDigits(), false));
        if (change < 0.0f) {
            this.boardDiffText.setTextColor(ContextCompat.getColor(this, R.color.cf21852));
            this.boardRateText.setTextColor(ContextCompat.getColor(this, R.color.cf21852));
        } else if (change > 0.0f) {
            this.boardDiffText.setTextColor(ContextCompat.getColor(this, R.color.c07cca4));
            this.boardRateText.setTextColor(ContextCompat.getColor(this, R.color.c07cca4));
        } else {
            this.boardDiffText.setTextColor(ContextCompat.getColor(this, R.color.cc6c6c6));
            this.boardRateText.setTextColor(ContextCompat.getColor(this, R.color.cc6c6c6));
        }
        // Direction arrows: type 0 or 1 shows the up arrow and 2 the down arrow at the end of the
        // text; any other value leaves the previous arrow in place.
        int bidType = this.product.getBidType();
        if (bidType == 0 || bidType == 1) {
            this.bidText.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, (Drawable) null, this.arrowUpDrawable, (Drawable) null);
        } else if (bidType == 2) {
            this.bidText.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, (Drawable) null, this.arrowDownDrawable, (Drawable) null);
        }
        int askType = this.product.getAskType();
        if (askType == 0 || askType == 1) {
            this.askText.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, (Drawable) null, this.arrowUpDrawable, (Drawable) null);
        } else if (askType == 2) {
            this.askText.setCompoundDrawablesRelativeWithIntrinsicBounds((Drawable) null, (Drawable) null, this.arrowDownDrawable, (Drawable) null);
        }
        // The last main-chart point takes the original ask and bid as its ask, bid and price,
        // while its high and low stretch to the current bid. Position 7 is handled apart: its high
        // and low come straight from the product's daily max and min.
        if (this.kLinePoints.size() > 0 && this.product.getAsk() != 0.0f && this.product.getBid() != 0.0f) {
            List<KLineDataSet.Point> list = this.kLinePoints;
            KLineDataSet.Point point = list.get(list.size() - 1);
            if (this.product.getAsk() != 0.0f) {
                point.setAsk(this.product.getOriginalAsk());
            }
            if (!(this.product.getBid() == 0.0f || this.product.getOriginalBid() == 0.0f)) {
                point.setBid(this.product.getOriginalBid());
                point.setPrice(this.product.getOriginalBid());
                if (this.detailsBean.getLastPosition() == 7) {
                    point.setHigh(this.product.getMaxprice());
                    point.setLow(this.product.getMinprice());
                } else {
                    if (this.product.getBid() > point.getHigh()) {
                        point.setHigh(this.product.getBid());
                    }
                    if (this.product.getBid() < point.getLow()) {
                        point.setLow(this.product.getBid());
                    }
                }
                // The same list object is handed to all three layers again, then the main chart
                // reloads its data and redraws.
                this.mainSeries.setData(this.kLinePoints);
                this.bidLine.setData(this.kLinePoints);
                this.askLine.setData(this.kLinePoints);
                this.mainChartView.refreshData();
                this.mainChartView.invalidate();
            }
        }
        // A closed market gives both buttons the same closed background and shows the closed
        // label. Otherwise each button takes its own color and the last quote time shows with the
        // GMT offset, hidden when lasttime is "0".
        if (this.product.getMarketClose()) {
            this.bidLayout.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10);
            this.askLayout.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10);
            this.tradeTimeText.setText(getString(R.string.market_closed));
        } else {
            this.bidLayout.setBackgroundResource(R.drawable.shape_cf21852_r10);
            this.askLayout.setBackgroundResource(R.drawable.shape_c00c79c_r10);
            String lasttime = this.product.getLasttime();
            if ("0".equals(lasttime)) {
                this.tradeTimeText.setVisibility(View.GONE);
            } else {
                this.tradeTimeText.setVisibility(View.VISIBLE);
                this.tradeTimeText.setText(new Formatter(Locale.ENGLISH).format(getString(R.string.trading) + " (%s GMT+%d)", DateUtils.formatTimestamp(lasttime, "MM/dd HH:mm:ss"), Integer.valueOf(TimeConfig.timeZoneOffset)).toString());
            }
        }
        // Also patches the last shared candle: its close follows the current bid. In time-share
        // mode the last close string is replaced only when timeShareCloses is at least as long as
        // timeChartData. For position 7 the method returns after taking the daily max and min,
        // skipping the bid comparison.
        List list2 = ChartGlobals.candles;
        if (list2 != null && list2.size() != 0) {
            KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) list2.get(list2.size() - 1);
            if (!(this.product.getBid() == 0.0f || this.product.getOriginalBid() == 0.0f)) {
                chartsBean.setClose(this.product.getBid());
                // The time-share point takes the original bid as close and the original ask, while
                // the candle above takes the current bid.
                if (this.detailsBean.isTimeShare() && this.timeChartData.size() > 0) {
                    if (ChartGlobals.timeShareCloses.size() >= this.timeChartData.size()) {
                        ChartGlobals.timeShareCloses.set(this.timeChartData.size() - 1, String.valueOf(this.product.getOriginalBid()));
                    }
                    List<KChartBean.DataBean.TimeChartBean> list3 = this.timeChartData;
                    KChartBean.DataBean.TimeChartBean timeChartBean = list3.get(list3.size() - 1);
                    timeChartBean.setClose(this.product.getOriginalBid());
                    timeChartBean.setOriginalAsk(this.product.getOriginalAsk());
                    this.timeBidLine.setData(this.timeChartData);
                    this.timeAskLine.setData(this.timeChartData);
                    this.timeChartView.refreshData();
                    this.timeChartView.invalidate();
                }
                if (this.detailsBean.getLastPosition() == 7) {
                    chartsBean.setHigh(this.product.getMaxprice());
                    chartsBean.setLow(this.product.getMinprice());
                    return;
                }
                if (this.product.getBid() > chartsBean.getHigh()) {
                    chartsBean.setHigh(this.product.getBid());
                }
                if (this.product.getBid() < chartsBean.getLow()) {
                    chartsBean.setLow(this.product.getBid());
                }
            }
        }
    }

    /**
     * Rebuilds productOrders for this symbol and redraws the order lines. Copy-trading orders are
     * converted into new ShareOrderData objects with the fields the lines need, the display order
     * id as order number and the direction as cmd. Regular orders are added as the same objects
     * AppDataManager holds. Called from bindViews and on data_success_order.
     */
    public void loadShareOrders() {
        this.productOrders.clear();
        // The copy-trading setting picks the source list on every call, so a change of account
        // mode is reflected on the next rebuild.
        if (AccountPrefs.isCopyTrading()) {
            CopyOnWriteArrayList<StShareOrderData> copyOrders = AppDataManager.getInstance().getCopyOrders();
            for (int i = 0; i < copyOrders.size(); i++) {
                StShareOrderData stShareOrderData = copyOrders.get(i);
                if (stShareOrderData.getProduct().equals(this.detailsBean.getNameEn())) {
                    ShareOrderData shareOrderData = new ShareOrderData();
                    shareOrderData.setSymbol(stShareOrderData.getProduct());
                    shareOrderData.setOrder(stShareOrderData.getOrderIdDisplay());
                    shareOrderData.setTakeProfit(stShareOrderData.getTakeProfit());
                    shareOrderData.setStopLoss(stShareOrderData.getStopLoss());
                    shareOrderData.setVolume(stShareOrderData.getVolume());
                    shareOrderData.setAsk(stShareOrderData.getAsk());
                    shareOrderData.setBid(stShareOrderData.getBid());
                    shareOrderData.setDigits(stShareOrderData.getDigits());
                    shareOrderData.setAskType(stShareOrderData.getAskType());
                    shareOrderData.setBidType(stShareOrderData.getBidType());
                    shareOrderData.setOpenPrice(stShareOrderData.getOpenPrice());
                    shareOrderData.setCmd(stShareOrderData.getDirection());
                    this.productOrders.add(shareOrderData);
                }
            }
        } else {
            CopyOnWriteArrayList<ShareOrderData> orders = AppDataManager.getInstance().getOrders();
            for (int i = 0; i < orders.size(); i++) {
                ShareOrderData shareOrderData2 = orders.get(i);
                if (shareOrderData2.getSymbol().equals(this.detailsBean.getNameEn())) {
                    this.productOrders.add(shareOrderData2);
                }
            }
        }
        refreshOrderLines();
    }

    /**
     * Picks the order whose lines the main chart shows, then applies the line settings. "0" in
     * ChartGlobals.selectedOrderNumber means nothing is chosen: the first order is taken and its
     * number stored. A stored number that matches no order falls back to index 0 without updating
     * the stored number. With no orders, null is handed to every line.
     */
    public void refreshOrderLines() {
        if (this.productOrders.size() > 0) {
            int index;
            if (!ChartGlobals.selectedOrderNumber.equals("0")) {
                index = findSelectedOrderIndex();
            } else {
                ChartGlobals.selectedOrderNumber = this.productOrders.get(0).getOrder();
                index = 0;
            }
            this.selectedOrder = this.productOrders.get(index);
        } else {
            this.selectedOrder = null;
        }
        // Each line gets the selected order and the default point count, then its visibility
        // below.
        this.positionLine = this.mainChartView.getPositionLine();
        this.positionLine.setOrderData(this.selectedOrder);
        this.positionLine.setPointNums(this.detailsBean.getDefaultShowPointNums());
        this.movableLine = this.mainChartView.getMovableLine();
        this.movableLine.bindOrderData(this.selectedOrder);
        this.movableLine.setPointNums(this.detailsBean.getDefaultShowPointNums());
        this.takeProfitLine = this.mainChartView.getTakeProfitLine();
        this.takeProfitLine.setOrderData(this.selectedOrder);
        this.takeProfitLine.setPointNums(this.detailsBean.getDefaultShowPointNums());
        this.stopLossLine = this.mainChartView.getStopLossLine();
        this.stopLossLine.setOrderData(this.selectedOrder);
        this.stopLossLine.setPointNums(this.detailsBean.getDefaultShowPointNums());
        // Each line shows only when settings exist and its toggle is on, so null settings hide
        // them all. The movable line is hidden on every call.
        OrderLine orderLine = this.positionLine;
        KLineSettingData kLineSettingData = ChartGlobals.klineSettings;
        orderLine.setVisible(kLineSettingData != null && kLineSettingData.getPositionLineDisplay());
        this.movableLine.setVisible(false);
        OrderLine orderLine2 = this.takeProfitLine;
        KLineSettingData kLineSettingData2 = ChartGlobals.klineSettings;
        orderLine2.setVisible(kLineSettingData2 != null && kLineSettingData2.getTpLineDisplay());
        OrderLine orderLine3 = this.stopLossLine;
        KLineSettingData kLineSettingData3 = ChartGlobals.klineSettings;
        orderLine3.setVisible(kLineSettingData3 != null && kLineSettingData3.getSlLineDisplay());
    }

    /**
     * Returns the index of the order matching the stored number, or 0 when none match or the list
     * is empty. Example: orders A, B, C with B stored gives 1; a stored number held by none of
     * them gives 0.
     */
    public int findSelectedOrderIndex() {
        if (this.productOrders.size() > 0) {
            for (int i = 0; i < this.productOrders.size(); i++) {
                if (ChartGlobals.selectedOrderNumber.equals(this.productOrders.get(i).getOrder())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Clears cached strategies, then asks the controller to show the strategy entrance if the
     * show_st_entrance preference is on. A logged-in user gets copy-trading or regular orders
     * loaded; a guest gets none.
     */
    public final void reloadChartData() {
        this.chartController.recommendedStrategies.clear();
        if (SpUtils.getBoolean("show_st_entrance", false)) {
            this.chartController.showStEntrance();
        }
        if (AccountPrefs.isLogin()) {
            if (AccountPrefs.isCopyTrading()) {
                this.chartController.loadCopyOrders();
            } else {
                this.chartController.loadOrders();
            }
        }
    }

    /**
     * Showing volume clears the sub chart's layers, so an indicator drawn there earlier is
     * removed. Hiding volume does not restore them; a showSub method has to redraw the sub chart.
     */
    public final void setVolumeChartVisible(boolean visible) {
        this.volumeChartView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            this.subChartView.clearLayers();
        }
    }

    /**
     * Opens the settings dialog built in bindViews and logs the open with the account type.
     */
    public final void openKLineSettings() {
        this.settingDialog.show();

        Bundle bundle = new Bundle();
        bundle.putString("Account_type", getAccountType());
        bundle.putString("Mode", "Lite-vertical");
        AnalyticsHelper.getInstance().trackEvent("trade_kline_settings_button_click", bundle);
    }

    /**
     * Logged each time a cross line is hidden after a press.
     */
    public final void trackInstrumentFocus() {
        Bundle bundle = new Bundle();
        bundle.putString("Instrument_name", this.detailsBean.getNameEn());
        bundle.putString("Account_type", getAccountType());
        AnalyticsHelper.getInstance().trackEvent("trade_kline_focus_button_click", bundle);
    }

    /**
     * Hides the cross lines of the main, sub and volume charts and the tip box; the time chart's
     * cross line is left as it is. Runs 500 ms after the landscape chart is launched.
     */
    private void hideCrossLines() {
        this.mainChartView.getCrossLine().setVisible(false);
        this.subChartView.getCrossLine().setVisible(false);
        this.volumeChartView.getCrossLine().setVisible(false);
        this.chartTipLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the info texts from HTML strings built by the controller.
     */
    public void updateChartInfoTexts() {
        chartInfoText.setText(Html.fromHtml(chartController.getMainInfoHtml()));
        subChartInfoText.setText(Html.fromHtml(chartController.getSubInfoHtml()));
    }

    public void setEmptyLayoutVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the landscape chart, only when candles exist. The two ChartGlobals flags make onResume
     * arm the period timer instead of reloading on return. HKLineChartActivity is used when
     * TradingView is unsupported or the select_trading_view_mode preference is false; otherwise
     * the current line toggles are written into the saved TradingView settings, 1 for shown and 0
     * for hidden. The tap gate still closes when there are no candles.
     */
    public final void openHorizontalChart() {
        if (!this.canOpenHorizontal) {
            return;
        }
        // Ignore repeated taps for two seconds
        this.canOpenHorizontal = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProductDetailsActivity.this.canOpenHorizontal = true;
            }
        }, 2000);
        if (ChartGlobals.candles.size() != 0) {
            ChartGlobals.resumeWithSchedule = true;
            ChartGlobals.waitingForResume = true;
            Intent intent;
            if (!FeatureFlags.tradingViewSupported || !SpUtils.getBoolean("select_trading_view_mode", true)) {
                intent = new Intent(context, HKLineChartActivity.class);
            } else {
                SpUtils.putBoolean("select_trading_view_mode", true);
                Intent intent2 = new Intent(context, ChartCandleLandscapeActivity.class);
                TradingViewSettingData load = TradingViewSettingData.Companion.load();
                ExtraLine line = load.getLine();
                if (line != null) {
                    line.getAsk().setStatus(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getAskLineDisplay() ? 1 : 0);
                    line.getBid().setStatus(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getBidLineDisplay() ? 1 : 0);
                    line.getTp().setStatus(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getTpLineDisplay() ? 1 : 0);
                    line.getSl().setStatus(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getSlLineDisplay() ? 1 : 0);
                    line.getPosition().setStatus(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getPositionLineDisplay() ? 1 : 0);
                    load.save();
                }
                Bundle bundle = new Bundle();
                bundle.putString("Instrument_name", this.detailsBean.getNameEn());
                bundle.putString("Account_type", getAccountType());
                AnalyticsHelper.getInstance().trackEvent("trade_kline_horizontal_button_click", bundle);
                intent = intent2;
            }
            // Both screens receive the same extras for period, period position, chart type names,
            // digits, sub-chart position and season; product_name_cn also carries the English
            // name.
            intent.putExtra("product_name_en", this.detailsBean.getNameEn());
            intent.putExtra("type_from", this.detailsBean.getTypeFrom());
            intent.putExtra("product_name_cn", this.detailsBean.getNameEn());
            intent.putExtra("chart_type_name", this.detailsBean.getChartTypeName());
            intent.putExtra("chart_sub_type_name", this.detailsBean.getChartSubTypeName());
            intent.putExtra("chart_period", this.detailsBean.getPeriod());
            intent.putExtra("chart_period_position", this.detailsBean.getLastPosition());
            intent.putExtra("chart_digits", this.product.getDigits());
            intent.putExtra("chart_sub_position", this.detailsBean.getSubChartPosition());
            intent.putExtra("chart_season", this.detailsBean.getSeason());
            startActivityForResult(intent, 0);
            new Handler().postDelayed(() -> {
                hideCrossLines();
            }, 500);
            AnalyticsHelper.getInstance().trackPage("Chart_horizontal");
        }
    }

    /**
     * Loads chart data for the stored period as a non-timer load and drops the remembered scale
     * index.
     */
    public void refreshChartData() {
        this.detailsBean.setTimerRefresh(false);
        this.lastScaleIndex = -1;
        this.chartController.loadChart(true, this.detailsBean.getLastPosition());
    }


    /**
     * All four scale adapters take the digits now held in detailsBean.
     */
    public void updateScaleDigits() {
        this.timeScaleAdapter.setDigits(this.detailsBean.getDigits());
        this.mainScaleAdapter.setDigits(this.detailsBean.getDigits());
        this.subScaleAdapter.setDigits(this.detailsBean.getDigits());
        this.volumeScaleAdapter.setDigits(this.detailsBean.getDigits());
    }

    /**
     * Broadcasts that the optional product list changed.
     */
    public void notifyOptionalListUpdate() {
        EventBus.getDefault().post("optional_product_list_update");
    }

    /**
     * Refills kLinePoints and redraws the candle chart. The offset is end position minus
     * lastScaleIndex when that is set, 0 when fewer points exist than fit, and otherwise end
     * position minus visible count. Example: end 200 with 60 visible gives 140; with
     * lastScaleIndex 150 it gives 200 − 150 = 50.
     */
    public void refreshKLineChart() {
        this.kLinePoints.clear();
        this.kLinePoints.addAll(this.chartController.getKLineData());
        this.mainSeries.setData(this.kLinePoints);
        this.bidLine.setDigits(this.detailsBean.getDigits());
        this.bidLine.setData(this.kLinePoints);
        this.askLine.setDigits(this.detailsBean.getDigits());
        this.askLine.setData(this.kLinePoints);
        this.bidLine.setVisible(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getBidLineDisplay());
        this.askLine.setVisible(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getAskLineDisplay());
        if (this.lastScaleIndex != -1) {
            this.mainSeries.setOffset(this.detailsBean.getChartShowEndPosition() - this.lastScaleIndex);
        } else if (this.kLinePoints.size() < this.mainSeries.getVisibleCount()) {
            this.mainSeries.setOffset(0);
        } else {
            this.mainSeries.setOffset(this.detailsBean.getChartShowEndPosition() - this.mainSeries.getVisibleCount());
        }
        // The chart type names from detailsBean are reapplied after the data, main type first and
        // then the sub type through applySubChartType.
        this.chartTypeText.setText(this.detailsBean.getChartTypeName());
        this.chartController.setChartType(this.detailsBean.getChartTypeName());
        applySubChartType(this.detailsBean.getChartSubTypeName());
    }

    /**
     * Each showMain method rebuilds the main chart's layers from nothing: indicator lines first,
     * each colored by indicatorColors at its index, then the candle series, ask line and bid line.
     * clearLayers drops the series too, so it is added back, reset and given a fresh listener
     * every time. This one draws a single indicator line.
     */
    public void showMainSingleLineIndicator() {
        this.mainChartView.clearLayers();
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainSingleLine, this.indicatorColors[0]));
        this.mainChartView.addLayer(this.mainSeries);
        this.mainSeries.reset();
        this.mainSeries.setListener(new ChartLineListener(this.mainChartView, this));
        this.mainChartView.addLayer(this.askLine);
        this.mainChartView.addLayer(this.bidLine);
    }

    /**
     * Same layer order as the single-line version, with three indicator lines colored by indexes 0
     * to 2.
     */
    public void showMainThreeLineIndicator() {
        this.mainChartView.clearLayers();
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainThreeLine1, this.indicatorColors[0]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainThreeLine2, this.indicatorColors[1]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainThreeLine3, this.indicatorColors[2]));
        this.mainChartView.addLayer(this.mainSeries);
        this.mainSeries.reset();
        this.mainSeries.setListener(new ChartLineListener(this.mainChartView, this));
        this.mainChartView.addLayer(this.askLine);
        this.mainChartView.addLayer(this.bidLine);
    }

    /**
     * Four indicator lines, colors 0 to 3, then the series and price lines.
     */
    public void showMainFourLineIndicator() {
        this.mainChartView.clearLayers();
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainFourLine1, this.indicatorColors[0]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainFourLine2, this.indicatorColors[1]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainFourLine3, this.indicatorColors[2]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainFourLine4, this.indicatorColors[3]));
        this.mainChartView.addLayer(this.mainSeries);
        this.mainSeries.reset();
        this.mainSeries.setListener(new ChartLineListener(this.mainChartView, this));
        this.mainChartView.addLayer(this.askLine);
        this.mainChartView.addLayer(this.bidLine);
    }

    /**
     * Six indicator lines, using all six indicatorColors, then the series and price lines.
     */
    public void showMainSixLineIndicator() {
        this.mainChartView.clearLayers();
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainSixLine1, this.indicatorColors[0]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainSixLine2, this.indicatorColors[1]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainSixLine3, this.indicatorColors[2]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainSixLine4, this.indicatorColors[3]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainSixLine5, this.indicatorColors[4]));
        this.mainChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.mainSixLine6, this.indicatorColors[5]));
        this.mainChartView.addLayer(this.mainSeries);
        this.mainSeries.reset();
        this.mainSeries.setListener(new ChartLineListener(this.mainChartView, this));
        this.mainChartView.addLayer(this.askLine);
        this.mainChartView.addLayer(this.bidLine);
    }

    /**
     * Each showSub method hides the volume chart, clears the sub chart and adds its lines; only
     * the first line is reset and gets the listener. The main chart reloads its data and both
     * views redraw. This one draws a single line.
     */
    public void showSubSingleLineIndicator() {
        this.volumeChartView.setVisibility(View.GONE);
        this.subChartView.clearLayers();
        ChartLine line = this.chartController.createIndicatorLine(ChartGlobals.subSingleLine, this.indicatorColors[0]);
        this.subChartView.addLayer(line);
        line.reset();
        line.setListener(new ChartLineListener(this.subChartView, this));
        this.mainChartView.refreshData();
        this.mainChartView.invalidate();
        this.subChartView.invalidate();
    }

    /**
     * Two lines from the subTwoLine values, colors 0 and 1.
     */
    public void showSubTwoLineIndicator() {
        this.volumeChartView.setVisibility(View.GONE);
        this.subChartView.clearLayers();
        ChartLine line = this.chartController.createIndicatorLine(ChartGlobals.subTwoLine1, this.indicatorColors[0]);
        this.subChartView.addLayer(line);
        this.subChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.subTwoLine2, this.indicatorColors[1]));
        line.reset();
        line.setListener(new ChartLineListener(this.subChartView, this));
        this.mainChartView.refreshData();
        this.mainChartView.invalidate();
        this.subChartView.invalidate();
    }

    /**
     * The two subTwoLine lines plus a third from subTwoLineExtra with color index 2.
     */
    public void showSubExtendedThreeLineIndicator() {
        this.volumeChartView.setVisibility(View.GONE);
        this.subChartView.clearLayers();
        ChartLine line = this.chartController.createIndicatorLine(ChartGlobals.subTwoLine1, this.indicatorColors[0]);
        this.subChartView.addLayer(line);
        this.subChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.subTwoLine2, this.indicatorColors[1]));
        this.subChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.subTwoLineExtra, this.indicatorColors[2]));
        line.reset();
        line.setListener(new ChartLineListener(this.subChartView, this));
        this.mainChartView.refreshData();
        this.mainChartView.invalidate();
        this.subChartView.invalidate();
    }

    /**
     * The controller's histogram comes first and holds the listener; two lines and subLine, set to
     * the current digits, are drawn with it.
     */
    public void showSubHistogramIndicator() {
        this.volumeChartView.setVisibility(View.GONE);
        this.subLine.setDigits(this.detailsBean.getDigits());
        this.subChartView.clearLayers();
        ChartLine line = this.chartController.createHistogramLine();
        this.subChartView.addLayer(line);
        this.subChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.subHistogramLine1, this.indicatorColors[0]));
        this.subChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.subHistogramLine2, this.indicatorColors[1]));
        this.subChartView.addLayer(this.subLine);
        line.reset();
        line.setListener(new ChartLineListener(this.subChartView, this));
        this.mainChartView.refreshData();
        this.mainChartView.invalidate();
        this.subChartView.invalidate();
    }

    /**
     * Three lines, colors 0 to 2.
     */
    public void showSubThreeLineIndicator() {
        this.volumeChartView.setVisibility(View.GONE);
        this.subChartView.clearLayers();
        ChartLine line = this.chartController.createIndicatorLine(ChartGlobals.subThreeLine1, this.indicatorColors[0]);
        this.subChartView.addLayer(line);
        this.subChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.subThreeLine2, this.indicatorColors[1]));
        this.subChartView.addLayer(this.chartController.createIndicatorLine(ChartGlobals.subThreeLine3, this.indicatorColors[2]));
        line.reset();
        line.setListener(new ChartLineListener(this.subChartView, this));
        this.mainChartView.refreshData();
        this.mainChartView.invalidate();
        this.subChartView.invalidate();
    }

    /**
     * Volume goes on its own view and leaves the sub chart's layers as they are; the main chart
     * reloads its data and the volume view redraws.
     */
    public void showVolumeIndicator() {
        this.volumeChartView.clearLayers();
        ChartLine line = this.chartController.createVolumeLine();
        this.volumeChartView.addLayer(line);
        line.reset();
        line.setListener(new ChartLineListener(this.volumeChartView, this));
        this.mainChartView.refreshData();
        this.mainChartView.invalidate();
        this.volumeChartView.invalidate();
    }

    /**
     * Rebuilds the time chart with a fresh area layer from the controller, then the bid and ask
     * lines. The area color follows originalBid minus open: cf21852 when negative, c07cca4 when
     * positive, cc6c6c6 when zero or while product is null, each fading to transparent.
     */
    public void updateTimeChartLayers() {
        this.timeChartView.clearLayers();
        this.timeSeriesLayer = this.chartController.createTimeSeriesLayer();
        this.timeSeriesLayer.reset();
        this.timeSeriesLayer.setListener(new ChartLineListener(this.timeChartView, this));
        float change = 0.0f;
        if (this.product != null) {
            change = this.product.getOriginalBid() - this.product.getOpen();
        }
        if (change < 0.0f) {
            this.timeSeriesLayer.setLineColor(ContextCompat.getColor(this, R.color.cf21852));
            this.timeSeriesLayer.setGradientColors(ContextCompat.getColor(this, R.color.cf21852), ContextCompat.getColor(this, R.color.transparent), 100);
        } else if (change > 0.0f) {
            this.timeSeriesLayer.setLineColor(ContextCompat.getColor(this, R.color.c07cca4));
            this.timeSeriesLayer.setGradientColors(ContextCompat.getColor(this, R.color.c07cca4), ContextCompat.getColor(this, R.color.transparent), 100);
        } else {
            this.timeSeriesLayer.setLineColor(ContextCompat.getColor(this, R.color.cc6c6c6));
            this.timeSeriesLayer.setGradientColors(ContextCompat.getColor(this, R.color.cc6c6c6), ContextCompat.getColor(this, R.color.transparent), 100);
        }
        this.timeChartView.addLayer(this.timeSeriesLayer);
        this.timeChartView.addLayer(this.timeBidLine);
        this.timeChartView.addLayer(this.timeAskLine);
    }

    /**
     * Refills timeChartData from the controller and clears ChartGlobals.timeShareCloses. The two
     * time price lines take the current digits and show only when settings exist and their toggles
     * are on.
     */
    public void refreshTimeChartData() {
        this.timeChartData.clear();
        ChartGlobals.timeShareCloses.clear();
        this.timeChartData.addAll(this.chartController.getTimeShareData());
        this.timeBidLine.setDigits(this.detailsBean.getDigits());
        this.timeBidLine.setData(this.timeChartData);
        this.timeBidLine.setVisible(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getBidLineDisplay());
        this.timeAskLine.setDigits(this.detailsBean.getDigits());
        this.timeAskLine.setData(this.timeChartData);
        this.timeAskLine.setVisible(ChartGlobals.klineSettings != null && ChartGlobals.klineSettings.getAskLineDisplay());
    }

    /**
     * Sets the chart titles from the controller and hides the info texts until a cross line moves.
     */
    public void updateSubChartInfo() {
        this.chartTitleText.setText(this.chartController.getMainTitle());
        this.subChartTitleText.setText(this.chartController.getSubTitle());
        setChartInfoVisible(false);
    }

    public void setChartInfoVisible(boolean visible) {
        this.chartInfoText.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.subChartInfoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Posted from bindViews so it runs after layout, when subChartFrame has its real top; the
     * three views take that top as their top height.
     */
    private void updateChartTopHeight() {
        int top = this.subChartFrame.getTop();
        this.mainChartView.setSubViewTopHeight(top);
        this.subChartView.setTopHeight(top);
        this.volumeChartView.setTopHeight(top);
    }

    /**
     * Filled icon for a symbol in the optional list, outline icon otherwise.
     */
    public void updateCollectIcon() {
        this.collectImage.setImageResource(this.detailsBean.isAddOptional() ? R.drawable.bitmap_collect_cf21852 : R.drawable.draw_bitmap_collect_un_c3d3d3d_cffffff);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindListeners() {
        super.bindListeners();
        this.backImage.setOnClickListener(this);
        this.collectImage.setOnClickListener(this);
        this.shareImage.setOnClickListener(this);
        this.detailImage.setOnClickListener(this);
        this.settingImage.setOnClickListener(this);
        this.bidLayout.setOnClickListener(this);
        this.askLayout.setOnClickListener(this);
        this.chartTypeLayout.setOnClickListener(this);
        this.subChartTypeLayout.setOnClickListener(this);
        this.switchOrientationImage.setOnClickListener(this);
        this.chartRootLayout.setOnClickListener(this);
        this.retryText.setOnClickListener(this);
        this.refreshLayout.setOnRefreshListener(layout -> onRefreshPulled(layout));
        this.chartTypeAdapter.setOnItemClickListener(new ChartTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping the current period is logged but ignored. Otherwise the shared candles
                // are emptied and the controller refreshed, removing the previous period's candles
                // before the load; the position is then saved, selected and centered with the same
                // arithmetic as refreshChart, and loaded with loadChart(true, ...).
                trackTimelineClick(position);
                if (position == detailsBean.getLastPosition()) {
                    return;
                }
                detailsBean.setTimerRefresh(false);
                ChartGlobals.candles.clear();
                chartController.refreshCandles();
                detailsBean.setLastPosition(position);
                selectedPeriod = position;
                for (int i = 0; i < chartTypes.size(); i++) {
                    chartTypes.get(i).setSelected(position == i);
                }
                chartTypeAdapter.notifyDataSetChanged();
                PrefsUtils.put("chart_type_position", position);
                int firstVisiblePosition = chartTypeLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = chartTypeLayoutManager.findLastVisibleItemPosition();
                int left = chartTypeRecycler.getChildAt(position - firstVisiblePosition).getLeft();
                int left2 = chartTypeRecycler.getChildAt(lastVisiblePosition - position).getLeft();
                chartTypeRecycler.scrollBy((left - left2) / 2, 0);
                timeChartContainer.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                if (mainSeries.getVisibleCount() >= detailsBean.getMinShownPointNums()) {
                    detailsBean.setDefaultShowPointNums(mainSeries.getVisibleCount());
                }
                refreshHandler.removeMessages(1000);
                lastScaleIndex = -1;
                chartController.loadChart(true, position);
            }
        });
        // A tap on any of the four chart views opens the landscape chart.
        this.subChartView.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onChartViewClick(View view, ChartLine chartLine) {
                openHorizontalChart();
            }
        });
        this.mainChartView.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onChartViewClick(View view, ChartLine chartLine) {
                openHorizontalChart();
            }
        });
        this.timeChartView.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onChartViewClick(View view, ChartLine chartLine) {
                openHorizontalChart();
            }
        });
        this.volumeChartView.setOnChartViewClickListener(new ChartViewImp.OnChartViewClickListener() {
            @Override
            public void onChartViewClick(View view, ChartLine chartLine) {
                openHorizontalChart();
            }
        });
        // Closing the settings dialog opens the user guide; line toggles and indicator choices go
        // to the handlers below, which update settings and log the change.
        this.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> onAppBarOffsetChanged(layout, offset));
        this.settingDialog.setOnCloseListener(() -> onGuideButtonClick());
        this.settingDialog.setOnSettingChangeListener((position, visible) -> onLineToggled(position, visible));
        this.indicatorPopup.setOnIndicatorSelect((position, name) -> onIndicatorSelected(position, name));
    }

    /**
     * Logs a main or sub indicator choice with the account type.
     */
    public final void trackIndicatorClick(String category, String indicator) {
        Bundle bundle = new Bundle();
        bundle.putString("Account_type", getAccountType());
        bundle.putString("Mode", "Lite-vertical");
        bundle.putString("Category", category);
        bundle.putString("Indicators", indicator);
        AnalyticsHelper.getInstance().trackEvent("trade_kline_indicators_button_click", bundle);
    }

    public final void showIndicatorSettings() {
        this.indicatorPopup.show();
    }

    /**
     * Account label for analytics: "-" for guests, "Demo" for kind "3" and "Live" for any other
     * kind. Unlike initData and onGuideButtonClick it has no Copy_trading label.
     */
    public static String getAccountType() {
        if (!AccountPrefs.isLogin()) {
            return "-";
        }
        return "3".equals(AccountPrefs.getAccountKind()) ? "Demo" : "Live";
    }

    /**
     * Ignored while no tabs exist, before onDataLoaded has run setupTabs. Otherwise the indicator
     * finishes after 500 ms and tabs and orders are rebuilt as on first load.
     */
    private void onRefreshPulled(RefreshLayout layout) {
        if (tabTitles.isEmpty()) {
            return;
        }
        refreshLayout.finishRefresh(500);
        setupTabs();
        reloadChartData();
    }

    /**
     * Rebuilds the tab set from nothing with the two fixed tabs, analysis then economic calendar,
     * both given the symbol name through one shared bundle. Order and strategy tabs added earlier
     * are dropped here and have to be added again.
     */
    public void setupTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("product_name_en", this.detailsBean.getNameEn());
        this.fragments.clear();
        tabTitles.clear();
        tabLayout.removeAllTabs();
        Fragment analysisFragment = new AnalysisFragment();
        analysisFragment.setArguments(bundle);
        this.fragments.add(analysisFragment);
        this.tabTitles.add(getString(R.string.analysis));
        Fragment calendarFragment = new EconomicCalendarFragment();
        calendarFragment.setArguments(bundle);
        this.fragments.add(calendarFragment);
        this.tabTitles.add(getString(R.string.economic_calendar));
        ClickUtils.bindFragments(this.viewPager, this.fragments, this.tabTitles, getSupportFragmentManager(), this, null);
        ClickUtils.bindTabLayout(this.tabLayout, this.viewPager, this.tabTitles, R.layout.item_deposit_tab, position -> onTabChanged(position));
    }

    /**
     * Adds order tabs in front of the fixed ones. Each is inserted at index 0, so when both apply,
     * open trades ends up before pending orders: Open trades, Pending orders, Analysis, Economic
     * calendar. Copy trading reads the copy pending orders and the copy order list through
     * isStOrderOfProduct; other accounts read the regular lists through isOrderOfProduct. isKline
     * goes into the shared bundle, so the open-trades fragment also carries it when a pending tab
     * was added.
     */
    public void loadOrderTabs() {
        Bundle bundle = new Bundle();
        bundle.putString("product_name_en", this.detailsBean.getNameEn());
        if (AccountPrefs.isCopyTrading()) {
            if (!this.chartController.copyPendingOrders.isEmpty()) {
                Fragment copyPendingOrdersFragment = new CopyPendingOrdersFragment();
                bundle.putBoolean("isKline", true);
                copyPendingOrdersFragment.setArguments(bundle);
                ClickUtils.addFragmentTab(this.viewPager, this.tabLayout, copyPendingOrdersFragment, getString(R.string.pending_orders), 0);
            }
            // The stream keeps only orders of this symbol; the tab is added when at least one
            // remains.
            if (!((List) AppDataManager.getInstance().getCopyOrders().stream().filter(order -> isStOrderOfProduct((StShareOrderData) order)).collect(Collectors.toList())).isEmpty()) {
                Fragment copyOpenTradesFragment = new CopyOpenTradesFragment();
                copyOpenTradesFragment.setArguments(bundle);
                ClickUtils.addFragmentTab(this.viewPager, this.tabLayout, copyOpenTradesFragment, getString(R.string.open_trades), 0);
                return;
            }
            return;
        }
        if (!this.chartController.pendingOrders.isEmpty()) {
            Fragment pendingOrdersFragment = new PendingOrdersFragment();
            bundle.putBoolean("isKline", true);
            pendingOrdersFragment.setArguments(bundle);
            ClickUtils.addFragmentTab(this.viewPager, this.tabLayout, pendingOrdersFragment, getString(R.string.pending_orders), 0);
        }
        if (!((List) AppDataManager.getInstance().getOrders().stream().filter(order -> isOrderOfProduct((ShareOrderData) order)).collect(Collectors.toList())).isEmpty()) {
            Fragment openTradesFragment = new OpenTradesFragment();
            openTradesFragment.setArguments(bundle);
            ClickUtils.addFragmentTab(this.viewPager, this.tabLayout, openTradesFragment, getString(R.string.open_trades), 0);
        }
    }

    /**
     * Adds the strategies tab when the controller holds any strategies. For copy trading it goes
     * after the order tabs found in tabTitles: index 2 when both exist, 1 when one does, 0
     * otherwise. For other accounts it is placed at the fragment count.
     */
    public void loadRecommendedStrategies() {
        if (!this.chartController.recommendedStrategies.isEmpty()) {
            Fragment recommendedStrategiesFragment = new RecommendedStrategiesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("product_name_en", this.detailsBean.getNameEn());
            recommendedStrategiesFragment.setArguments(bundle);
            if (AccountPrefs.isCopyTrading()) {
                if (this.tabTitles.contains(getString(R.string.open_trades)) && this.tabTitles.contains(getString(R.string.pending_orders))) {
                    ClickUtils.addFragmentTab(this.viewPager, this.tabLayout, recommendedStrategiesFragment, getString(R.string.recommended_strategies), 2);
                } else if (this.tabTitles.contains(getString(R.string.open_trades)) || this.tabTitles.contains(getString(R.string.pending_orders))) {
                    ClickUtils.addFragmentTab(this.viewPager, this.tabLayout, recommendedStrategiesFragment, getString(R.string.recommended_strategies), 1);
                } else {
                    ClickUtils.addFragmentTab(this.viewPager, this.tabLayout, recommendedStrategiesFragment, getString(R.string.recommended_strategies), 0);
                }
            } else {
                ClickUtils.addFragmentTab(this.viewPager, this.tabLayout, recommendedStrategiesFragment, getString(R.string.recommended_strategies), this.fragments.size());
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Six colors in indicator-line order, one for each possible line.
        this.indicatorColors = new int[]{ContextCompat.getColor(this, R.color.blue_ff4892f3), ContextCompat.getColor(this, R.color.yellow_ffe2bd7b), ContextCompat.getColor(this, R.color.pink_ffaa72db), ContextCompat.getColor(this, R.color.green_ff4dbccc), ContextCompat.getColor(this, R.color.pink_ffe06cb6), ContextCompat.getColor(this, R.color.blue_ff475c94)};
        this.detailsBean = new ProductDetailsNetBean();
        this.detailsBean.setNameEn(getIntent().getStringExtra("product_name_en"));
        // getExtras is read directly for the order number, with "" when absent; a non-empty value
        // becomes the globally selected order, so refreshOrderLines starts on it.
        this.orderNumber = getIntent().getExtras().getString("param_order_number", "");
        this.isFromFcm = getIntent().getBooleanExtra("is_fcm", false);
        this.detailsBean.setTypeFrom(getIntent().getStringExtra("type_from"));
        this.detailsBean.setSeason(TimeConfig.timeZoneOffset);
        if (!TextUtils.isEmpty(this.orderNumber)) {
            ChartGlobals.selectedOrderNumber = this.orderNumber;
        }
        List<ShareProductData> optionalProducts = AppDataManager.getInstance().getOptionalProducts();
        for (int i = 0; i < optionalProducts.size(); i++) {
            if (optionalProducts.get(i).getSymbol().equals(this.detailsBean.getNameEn())) {
                this.detailsBean.setAddOptional(true);
                break;
            }
        }
        this.chartController = new ChartController(this, this.detailsBean, this.chartTypes, mainIndicators, subIndicators);
        this.chartController.initialize();
        // Saved period position, default 4; position 0 also turns on time-share mode, which
        // bindViews uses to show the time chart.
        int intValue = ((Integer) PrefsUtils.get("chart_type_position", 4)).intValue();
        if (intValue == 0) {
            this.detailsBean.setTimeShare(true);
        }
        this.detailsBean.setLastPosition(intValue);
        this.selectedPeriod = intValue;
        Bundle bundle = new Bundle();
        bundle.putString("symbol", this.detailsBean.getNameEn());
        String str = "-";
        if (AccountPrefs.isLogin()) {
            str = AccountPrefs.isCopyTrading() ? "Copy_trading" : "3".equals(AccountPrefs.getAccountKind()) ? "Demo" : "Live";
        }
        bundle.putString("Type_of_account", str);
        AnalyticsHelper.getInstance().trackEvent("trade_kline_page_view", bundle);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        this.chartTypeLayout = (LinearLayout) findViewById(R.id.llChartType);
        this.subChartTypeLayout = (LinearLayout) findViewById(R.id.llSubChartType);
        this.productNameText = (TextView) findViewById(R.id.tvProductName);
        this.productDescriptionText = (TextView) findViewById(R.id.tvAllName);
        this.productIconImage = (ImageView) findViewById(R.id.ivProductIcon);
        this.chartTitleText = (TextView) findViewById(R.id.tv_chart_title);
        this.subChartTitleText = (TextView) findViewById(R.id.tv_sub_chart_title);
        this.chartTypeText = (TextView) findViewById(R.id.tv_chart_type);
        this.subChartTypeText = (TextView) findViewById(R.id.tv_chart_sub_type);
        this.chartInfoText = (TextView) findViewById(R.id.tv_chart_info);
        this.subChartInfoText = (TextView) findViewById(R.id.tv_sub_chart_info);
        this.chartRootLayout = (LinearLayout) findViewById(R.id.ll_chart_root);
        this.chartTypeRecycler = (RecyclerView) findViewById(R.id.recycler_chart_type);
        this.chartTypeLayoutManager = new LinearLayoutManager(this.context);
        this.chartTypeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.chartTypeRecycler.setLayoutManager(this.chartTypeLayoutManager);
        this.chartTypeAdapter = new ChartTypeAdapter(this.context, this.chartTypes);
        this.chartTypeRecycler.setAdapter(this.chartTypeAdapter);
        this.mainChartView = (ChartViewImp) findViewById(R.id.chartview);
        this.subChartView = (ChartViewImp) findViewById(R.id.chart_sub_view);
        this.timeChartView = (ChartViewImp) findViewById(R.id.chart_time_view);
        this.volumeChartView = (ChartViewImp) findViewById(R.id.volume_chart);
        this.subChartFrame = (FrameLayout) findViewById(R.id.fl_subchart);
        this.chartTipLayout = (ConstraintLayout) findViewById(R.id.rl_charttip_float);
        this.chartTipTimeText = (TextView) findViewById(R.id.tv_charttip_time);
        this.chartTipOpenText = (TextView) findViewById(R.id.tv_charttip_open_value);
        this.chartTipHighText = (TextView) findViewById(R.id.tv_charttip_high_value);
        this.chartTipLowText = (TextView) findViewById(R.id.tv_charttip_low_value);
        this.chartTipCloseText = (TextView) findViewById(R.id.tv_charttip_close_value);
        this.boardOpenText = (TextView) findViewById(R.id.tv_board_open);
        this.boardCloseText = (TextView) findViewById(R.id.tv_board_close);
        this.boardHighText = (TextView) findViewById(R.id.tv_board_high);
        this.boardLowText = (TextView) findViewById(R.id.tv_board_low);
        this.boardSellPriceText = (TextView) findViewById(R.id.tv_board_sellprice);
        this.boardRateText = (TextView) findViewById(R.id.tv_board_rate);
        this.boardDiffText = (TextView) findViewById(R.id.tv_board_diff);
        this.askLayout = (LinearLayout) findViewById(R.id.llAsk);
        this.bidLayout = (LinearLayout) findViewById(R.id.llBid);
        this.mainChartYTopText = (TextView) findViewById(R.id.tv_mainchart_ytop);
        this.mainChartYBottomText = (TextView) findViewById(R.id.tv_mainchart_ybottom);
        this.subChartYTopText = (TextView) findViewById(R.id.tv_subchart_ytop);
        this.subChartYBottomText = (TextView) findViewById(R.id.tv_subchart_ybottom);
        this.timeChartYTopText = (TextView) findViewById(R.id.tv_timechart_ytop);
        this.timeChartYBottomText = (TextView) findViewById(R.id.tv_timechart_ybottom);
        this.scaleLeftText = (TextView) findViewById(R.id.scale_left);
        this.scaleMiddleText = (TextView) findViewById(R.id.scale_middle);
        this.scaleRightText = (TextView) findViewById(R.id.scale_right);
        this.timeScaleLeftText = (TextView) findViewById(R.id.scale_time_left);
        this.timeScaleMiddleText = (TextView) findViewById(R.id.scale_time_middle);
        this.timeScaleRightText = (TextView) findViewById(R.id.scale_time_right);
        this.switchOrientationImage = (AppCompatImageView) findViewById(R.id.ivSwitchVh);
        this.emptyLayout = (ConstraintLayout) findViewById(R.id.includeEmptyLayout);
        this.emptyMessageText = (TextView) findViewById(R.id.tvMsgNd);
        this.retryText = (TextView) findViewById(R.id.tvNextNd);
        // Deferred with post so the frame's top is read after layout.
        this.subChartFrame.post(() -> updateChartTopHeight());
        this.emptyLayout.setBackgroundColor(ThemeManager.getInstance().getColor(this, R.attr.color_cffffff_c0e1324));
        this.emptyMessageText.setText(getString(R.string.something_went_wrong_try_again));
        this.retryText.setVisibility(View.VISIBLE);
        loadShareOrders();
        setupCrossLineListeners();
        setupChartViews();
        // The series and price lines come from the controller made in initData; every refresh
        // method expects them to exist.
        this.mainSeries = this.chartController.createMainSeries();
        this.bidLine = this.chartController.createBidLine();
        this.timeBidLine = this.chartController.createTimeBidLine();
        this.subLine = this.chartController.createSubLine();
        this.askLine = this.chartController.createAskLine();
        this.timeAskLine = this.chartController.createTimeAskLine();
        this.backImage = (ImageView) findViewById(R.id.ivBack);
        this.collectImage = (ImageView) findViewById(R.id.ivCollect);
        this.shareImage = (ImageView) findViewById(R.id.ivShare);
        updateCollectIcon();
        this.detailImage = (ImageView) findViewById(R.id.ivDetail);
        this.settingImage = (ImageView) findViewById(R.id.ivSetting);
        this.toolbarNameText = (TextView) findViewById(R.id.tvName);
        this.appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout);
        this.viewPager = (ViewPager2) findViewById(R.id.viewpager);
        this.timeChartContainer = (RelativeLayout) findViewById(R.id.timeChartContainer);
        this.bidText = (TextView) findViewById(R.id.tv_bid);
        this.askText = (TextView) findViewById(R.id.tv_ask);
        this.bidTitleText = (TextView) findViewById(R.id.tv_bid_title);
        this.askTitleText = (TextView) findViewById(R.id.tv_ask_title);
        this.spreadText = (TextView) findViewById(R.id.tv_spread);
        this.tradeTimeText = (TextView) findViewById(R.id.tvTradeTime);
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        this.arrowUpDrawable = ContextCompat.getDrawable(this.context, R.drawable.ic_kline_arrow_up);
        if (this.arrowUpDrawable != null) {
            this.arrowUpDrawable.setBounds(0, 0, this.arrowUpDrawable.getIntrinsicWidth(), this.arrowUpDrawable.getIntrinsicHeight());
        }
        this.arrowDownDrawable = ContextCompat.getDrawable(this.context, R.drawable.ic_kline_arrow_down);
        if (this.arrowDownDrawable != null) {
            this.arrowDownDrawable.setBounds(0, 0, this.arrowDownDrawable.getIntrinsicWidth(), this.arrowDownDrawable.getIntrinsicHeight());
        }
        // style_state 0 selects the cffffff background for the indicator popup, any other value
        // c262930.
        int styleState = SpUtils.getInt("style_state", 0);
        this.settingDialog = (KLineSettingDialog)
    new PopupBuilder.Builder(this).setBackgroundColor(ThemeManager.getInstance().getColor(this, R.attr.color_cffffff_c1d243a))
    .asCustom(new KLineSettingDialog(this));
        this.indicatorPopup = (PortraitIndicatorSettingPopup)
    new PopupBuilder.Builder(this).setBackgroundColor(ContextCompat.getColor(this.context, styleState == 0 ? R.color.cffffff : R.color.c262930))
    .asCustom(new PortraitIndicatorSettingPopup(this, mainIndicators, subIndicators));
        if (this.detailsBean.isTimeShare()) {
            this.timeChartContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the three-page new-feature guide at most once: only while the new_user_k_line_dialog
     * key has never been written and the app's version name equals a fixed string. The key is
     * written in onCreated, as soon as the popup is created, so the guide does not return even if
     * dismissed early. Its dismiss callback does nothing.
     */
    public void showNewVersionGuide() {
        int styleState = SpUtils.getInt("style_state", 0);
        if (!SpUtils.contains("new_user_k_line_dialog") && "3.45.0".equals(TimeZoneUtils.getVersionName(this))) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new NewVersionGuideBean(getString(R.string.smarter_tools_smarter_trades), null, "https://cdn.example/activity/configure_image/20240108/Trading-View_1_V3-min.gif", getString(R.string.new_feature_tradingview_indicators), null));
            arrayList.add(new NewVersionGuideBean(getString(R.string.either_draw_your_shapes_provided), null, "https://cdn.example/activity/configure_image/20240108/Trading-View_2-min.gif", getString(R.string.new_charting_tools), null));
            arrayList.add(new NewVersionGuideBean(getString(R.string.toggle_between_main_sub_expore_of_indicators), null, "https://cdn.example/activity/configure_image/20240108/Trading-View_3_V2-min.gif", getString(R.string.set_your_indicators), null));
            NewVersionGuidePopup popup = new NewVersionGuidePopup(this, arrayList, "trade_kline_guide_page_view", () -> onGuideDismissed());
            new PopupBuilder.Builder(this).setBackgroundColor(ContextCompat.getColor(this.context, styleState == 0 ? R.color.cffffff : R.color.c262930)).setListener(new PopupListener() {
                @Override
                public void onCreated(BasePopupView basePopupView) {
                    super.onCreated(basePopupView);
                    SpUtils.putBoolean("new_user_k_line_dialog", true);
                }
            }).asCustom(popup).show();
        }
    }

    /**
     * Styles all four chart views alike, with the theme background, a dashed grid of 8-pixel
     * dashes, labels centered on grid lines in color c868686, and an 8 dp right margin. Grid
     * counts differ: time 7 and 3, main 5 and 3, sub 3 and 0, volume 3. Each view gets its own
     * scale adapter; sub and volume share subYScaleCallback. The closing calls bind main, sub and
     * volume to one another both ways.
     */
    public final void setupChartViews() {
        this.mainChartView.showCoordinate = false;
        this.mainChartView.setCoordinateBackground(ThemeManager.getInstance().getColor(this.context, R.attr.color_cffffff_c0e1324));
        this.subChartView.setCoordinateBackground(ThemeManager.getInstance().getColor(this.context, R.attr.color_cffffff_c0e1324));
        this.timeChartView.setCoordinateBackground(ThemeManager.getInstance().getColor(this.context, R.attr.color_cffffff_c0e1324));
        this.volumeChartView.setCoordinateBackground(ThemeManager.getInstance().getColor(this.context, R.attr.color_cffffff_c0e1324));
        this.timeChartView.setMarginRight((int) this.mainChartView.dpToPx(8));
        this.timeChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8.0f, 8.0f, 8.0f, 8.0f}, 1.0f));
        this.timeChartView.setCoordinateTextGravity(ChartCallbacks.TextGravity.VERTICAL_CENTER_LINE);
        this.timeChartView.setType(ChartType.TIME_CHART);
        this.timeChartView.setCoordinateLineColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c1f3d3d3d_c1fffffff));
        this.timeChartView.setCoordinateTextColor(ContextCompat.getColor(this, R.color.c868686));
        this.timeChartView.setCoordinateLatitudeNum(7);
        this.timeChartView.setCoordinateLongitudeNum(3);
        this.timeChartView.setYPaddingPercent(0.08f);
        this.timeScaleAdapter = new PriceScaleAdapter();
        this.timeChartView.setCoordinateScaleAdapter(this.timeScaleAdapter);
        this.timeChartView.setXScaleAdapter(this.timeXScaleCallback);
        this.timeChartView.setYScaleAdapter(this.timeYScaleCallback);
        this.timeChartView.invalidate();
        this.mainChartView.setMarginRight((int) this.mainChartView.dpToPx(8));
        this.mainChartView.setCoordinateRightTextSize(10.0f);
        this.mainChartView.setType(ChartType.MAIN_CHART);
        this.mainChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8.0f, 8.0f, 8.0f, 8.0f}, 1.0f));
        this.mainChartView.setCoordinateTextGravity(ChartCallbacks.TextGravity.VERTICAL_CENTER_LINE);
        this.mainChartView.setCoordinateLineColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c1f3d3d3d_c1fffffff));
        this.mainChartView.setCoordinateTextColor(ContextCompat.getColor(this, R.color.c868686));
        this.mainChartView.setCoordinateLatitudeNum(5);
        this.mainChartView.setCoordinateLongitudeNum(3);
        this.mainChartView.setYPaddingPercent(0.08f);
        this.mainScaleAdapter = new PriceScaleAdapter();
        this.mainChartView.setCoordinateScaleAdapter(this.mainScaleAdapter);
        this.mainChartView.setCoordinateBottomTextSize(10.0f);
        this.mainChartView.setXScaleAdapter(this.mainXScaleCallback);
        this.mainChartView.setYScaleAdapter(this.mainYScaleCallback);
        this.mainChartView.invalidate();
        this.subChartView.bindView(this.mainChartView);
        this.subChartView.setType(ChartType.SUB_CHART);
        this.subChartView.setMarginRight((int) this.subChartView.dpToPx(8));
        this.subChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8.0f, 8.0f, 8.0f, 8.0f}, 1.0f));
        this.subChartView.setCoordinateTextGravity(ChartCallbacks.TextGravity.VERTICAL_CENTER_LINE);
        this.subChartView.setCoordinateLineColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c1f3d3d3d_c1fffffff));
        this.subChartView.setCoordinateTextColor(ContextCompat.getColor(this, R.color.c868686));
        this.subChartView.setCoordinateLatitudeNum(3);
        this.subChartView.setCoordinateLongitudeNum(0);
        this.subScaleAdapter = new PriceScaleAdapter();
        this.subChartView.setCoordinateScaleAdapter(this.subScaleAdapter);
        this.subChartView.setCoordinateBottomTextSize(0.0f);
        this.subChartView.setYScaleAdapter(this.subYScaleCallback);
        this.subChartView.invalidate();
        this.volumeChartView.bindView(this.subChartView);
        this.volumeChartView.setType(ChartType.VOLUME_CHART);
        this.volumeChartView.setMarginRight((int) this.mainChartView.dpToPx(8));
        this.volumeChartView.setCoordinateLineEffect(new DashPathEffect(new float[]{8.0f, 8.0f, 8.0f, 8.0f}, 1.0f));
        this.volumeChartView.setCoordinateTextGravity(ChartCallbacks.TextGravity.VERTICAL_CENTER_LINE);
        this.volumeChartView.setCoordinateLineColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c1f3d3d3d_c1fffffff));
        this.volumeChartView.setCoordinateTextColor(ContextCompat.getColor(this, R.color.c868686));
        this.volumeScaleAdapter = new VolumeScaleAdapter();
        this.volumeScaleAdapter.setDigits(this.detailsBean.getDigits());
        this.volumeChartView.setCoordinateLatitudeNum(3);
        this.volumeChartView.setCoordinateScaleAdapter(this.volumeScaleAdapter);
        this.volumeChartView.setCoordinateBottomTextSize(0.0f);
        this.volumeChartView.setYScaleAdapter(this.subYScaleCallback);
        this.volumeChartView.invalidate();
        this.mainChartView.setBindSubView(this.subChartView);
        this.mainChartView.setBindVolumeView(this.volumeChartView);
        this.subChartView.setBindMainView(this.mainChartView);
        this.subChartView.setBindVolumeView(this.volumeChartView);
        this.volumeChartView.setBindMainView(this.mainChartView);
        this.volumeChartView.setBindSubView(this.subChartView);
    }

    /**
     * Fills the three x-axis labels: position 0 left, 1 middle, anything else right. The left
     * label also records its data index in lastScaleIndex, and an offset of 0 there requests more
     * data when the controller has data and is not already loading.
     */
    public ChartCallbacks.XScaleCallback mainXScaleCallback = new ChartCallbacks.XScaleCallback() {
        @Override
        public void onScale(int position, int offset, int index, Object obj) {
            if (position == 0) {
                lastScaleIndex = index;
                if (offset == 0 && chartController.hasData && !chartController.loading) {
                    chartController.requestData(true, selectedPeriod, true);
                }
            }
            KLineDataSet.Point point = (KLineDataSet.Point) obj;
            // Periods 0 to 6 show day, month and time; period 7 keeps only the text before the
            // space, so the "dd/MM HH:mm" pattern becomes "dd/MM"; later periods show month and
            // year.
            if (selectedPeriod >= 0 && selectedPeriod <= 6) {
                String format = dayTimeFormat.format(new Date(point.getTimeMillis()));
                if (position == 0) {
                    scaleLeftText.setText(format);
                } else if (position == 1) {
                    scaleMiddleText.setText(format);
                } else {
                    scaleRightText.setText(format);
                }
            } else if (selectedPeriod == 7) {
                String format2 = dayTimeFormat.format(new Date(point.getTimeMillis()));
                String str = format2.substring(0, format2.indexOf(" "));
                if (position == 0) {
                    scaleLeftText.setText(str);
                } else if (position == 1) {
                    scaleMiddleText.setText(str);
                } else {
                    scaleRightText.setText(str);
                }
            } else {
                String format3 = monthFormat.format(new Date(point.getTimeMillis()));
                if (position == 0) {
                    scaleLeftText.setText(format3);
                } else if (position == 1) {
                    scaleMiddleText.setText(format3);
                } else {
                    scaleRightText.setText(format3);
                }
            }
        }
    };
    /**
     * Same label rules as mainXScaleCallback, but the time comes from getMt4TimeMills of the
     * timeChartData entry at the given offset and goes to the time chart's labels.
     */
    public ChartCallbacks.XScaleCallback timeXScaleCallback = new ChartCallbacks.XScaleCallback() {
        @Override
        public void onScale(int position, int offset, int index, Object obj) {
            if (position == 0) {
                lastScaleIndex = index;
                if (offset == 0 && chartController.hasData && !chartController.loading) {
                    chartController.requestData(true, selectedPeriod, true);
                }
            }
            KChartBean.DataBean.TimeChartBean timeChartBean = timeChartData.get(offset);
            if (selectedPeriod >= 0 && selectedPeriod <= 6) {
                String format = dayTimeFormat.format(new Date(timeChartBean.getMt4TimeMills()));
                if (position == 0) {
                    timeScaleLeftText.setText(format);
                } else if (position == 1) {
                    timeScaleMiddleText.setText(format);
                } else {
                    timeScaleRightText.setText(format);
                }
            } else if (selectedPeriod == 7) {
                String format2 = dayTimeFormat.format(new Date(timeChartBean.getMt4TimeMills()));
                String str = format2.substring(0, format2.indexOf(" "));
                if (position == 0) {
                    timeScaleLeftText.setText(str);
                } else if (position == 1) {
                    timeScaleMiddleText.setText(str);
                } else {
                    timeScaleRightText.setText(str);
                }
            } else {
                String format3 = monthFormat.format(new Date(timeChartBean.getMt4TimeMills()));
                if (position == 0) {
                    timeScaleLeftText.setText(format3);
                } else if (position == 1) {
                    timeScaleMiddleText.setText(format3);
                } else {
                    timeScaleRightText.setText(format3);
                }
            }
        }
    };
    /**
     * Position 0 writes the top label and any other value the bottom one.
     */
    public ChartCallbacks.YScaleCallback mainYScaleCallback = new ChartCallbacks.YScaleCallback() {
        @Override
        public void onScale(int position, String value) {
            if (position == 0) {
                mainChartYTopText.setText(value);
            } else {
                mainChartYBottomText.setText(value);
            }
        }
    };
    /**
     * Shared by the sub and volume charts, so whichever reports last fills the sub chart's two
     * labels.
     */
    public ChartCallbacks.YScaleCallback subYScaleCallback = new ChartCallbacks.YScaleCallback() {

        @Override
        public void onScale(int index, String str) {
            if (index == 0) {
                subChartYTopText.setText(str);
            } else {
                subChartYBottomText.setText(str);
            }
        }
    };
    public ChartCallbacks.YScaleCallback timeYScaleCallback = new ChartCallbacks.YScaleCallback() {

        @Override
        public void onScale(int index, String str) {
            if (index == 0) {
                timeChartYTopText.setText(str);
            } else {
                timeChartYBottomText.setText(str);
            }
        }
    };

    /**
     * Any tab change asks the controller to apply the tab with true and an empty string; the
     * chosen index is not used. Returns null as its Unit result.
     */
    private Unit onTabChanged(Integer num) {
        this.chartController.applyTab(true, "");
        return null;
    }

    /**
     * Runs when the settings dialog closes: shows the user guide and logs it with the account
     * type, copy trading checked before demo and live.
     */
    private Unit onGuideButtonClick() {
        KLineNewGuidePopup.Companion.show(this);

        String accountType = !AccountPrefs.isLogin() ? "-" : AccountPrefs.isCopyTrading() ? "Copy_trading" : "3".equals(AccountPrefs.getAccountKind()) ? "Demo" : "Live";
        AnalyticsHelper.getInstance().trackEvent("trade_kline_user_guide_button_click", MapUtils.mapOf(new Pair<>("Type_of_account", accountType), new Pair<>("Mode", "Lite-vertical-settings")));
        return null;
    }

    public static Unit onGuideDismissed() {
        return null;
    }

    /**
     * Applies a toggle from the settings dialog. Index 0 is ask and 1 bid, each on both the main
     * and time charts; 2 is the position line, 3 take profit and 4 stop loss. The choice is saved
     * into settings when they exist and logged with the line name and On or Off; an unknown index
     * changes nothing and logs empty strings.
     */
    private Unit onLineToggled(Integer integer, Boolean visible) {
        Bundle bundle = new Bundle();
        String toggle = "On";
        String line;
        switch (integer) {
            case 0:
                this.askLine.setVisible(visible);
                this.timeAskLine.setVisible(visible);
                if (ChartGlobals.klineSettings != null) {
                    ChartGlobals.klineSettings.setAskLineDisplay(visible);
                }
                if (!visible) {
                    toggle = "Off";
                }
                line = "Ask";
                break;
            case 1:
                this.bidLine.setVisible(visible);
                this.timeBidLine.setVisible(visible);
                if (ChartGlobals.klineSettings != null) {
                    ChartGlobals.klineSettings.setBidLineDisplay(visible);
                }
                if (!visible) {
                    toggle = "Off";
                }
                line = "Bid";
                break;
            case 2:
                this.positionLine.setVisible(visible);
                if (ChartGlobals.klineSettings != null) {
                    ChartGlobals.klineSettings.setPositionLineDisplay(visible);
                }
                if (!visible) {
                    toggle = "Off";
                }
                line = "Open";
                break;
            case 3:
                this.takeProfitLine.setVisible(visible);
                if (ChartGlobals.klineSettings != null) {
                    ChartGlobals.klineSettings.setTpLineDisplay(visible);
                }
                if (!visible) {
                    toggle = "Off";
                }
                line = "TP";
                break;
            case 4:
                this.stopLossLine.setVisible(visible);
                if (ChartGlobals.klineSettings != null) {
                    ChartGlobals.klineSettings.setSlLineDisplay(visible);
                }
                if (!visible) {
                    toggle = "Off";
                }
                line = "SL";
                break;
            default:
                line = "";
                toggle = "";
                break;
        }
        bundle.putString("Account_type", getAccountType());
        bundle.putString("Mode", "Lite-vertical");
        bundle.putString("Line", line);
        bundle.putString("Toggle", toggle);
        AnalyticsHelper.getInstance().trackEvent("trade_kline_settings_line_button_click", bundle);
        return null;
    }

    /**
     * Index 0 changes the main indicator, first keeping the current zoom as default when large
     * enough; 1 changes the sub indicator through applySubChartType. Both save the name into
     * settings when present and log it; other indexes do nothing.
     */
    private Unit onIndicatorSelected(Integer position, String str) {
            if (position == 0) {
                this.chartTypeText.setText(str);
                if (this.mainSeries.getVisibleCount() >= this.detailsBean.getMinShownPointNums()) {
                    this.detailsBean.setDefaultShowPointNums(this.mainSeries.getVisibleCount());
                }
                this.detailsBean.setChartTypeName(str);
                this.chartController.setChartType(str);
                if (ChartGlobals.klineSettings != null) {
                    ChartGlobals.klineSettings.setMainChartName(str);
                }
                trackIndicatorClick("Main", str);
            } else if (position == 1) {
                applySubChartType(str);
                if (ChartGlobals.klineSettings != null) {
                    ChartGlobals.klineSettings.setSubChartName(str);
                }
                trackIndicatorClick("Sub", str);
            }
            return null;
    }

    /**
     * Share popup callback; lifecycle methods and events resume their normal work after it runs.
     */
    private Unit resetShareState() {
        this.isSharing = Boolean.FALSE;
        return null;
    }

    /**
     * Example: a name view with top 120 and height 40 gives a threshold of 160; an offset of −170
     * shows the toolbar name and −100 hides it. Visibility is set only when it actually changes.
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // Show the toolbar title once the product name has scrolled out of view
        if (this.toolbarNameThreshold == 0) {
            this.toolbarNameThreshold = this.productNameText.getTop() + this.productNameText.getHeight();
        }
        if (Math.abs(verticalOffset) < this.toolbarNameThreshold) {
            if (this.toolbarNameText.getVisibility() == View.VISIBLE) {
                this.toolbarNameText.setVisibility(View.GONE);
            }
        } else if (this.toolbarNameText.getVisibility() == View.GONE) {
            this.toolbarNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the volume view for exactly "VOLUME" and hides it for any other name, keeps the zoom
     * as default when large enough, stores the name in detailsBean and the label, and passes it to
     * the controller.
     */
    public final void applySubChartType(String str) {
        if (str.equals("VOLUME")) {
            setVolumeChartVisible(true);
        } else {
            setVolumeChartVisible(false);
        }
        if (this.mainSeries.getVisibleCount() >= this.detailsBean.getMinShownPointNums()) {
            this.detailsBean.setDefaultShowPointNums(this.mainSeries.getVisibleCount());
        }
        this.detailsBean.setChartSubTypeName(str);
        this.subChartTypeText.setText(this.detailsBean.getChartSubTypeName());
        this.chartController.setChartType(str);
    }

    /**
     * Logs a period tap; out-of-range positions are skipped, and position 0 is logged as "0"
     * instead of its name.
     */
    public final void trackTimelineClick(int position) {
        if (position < 0 || position >= this.chartTypes.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Account_type", getAccountType());
        bundle.putString("Mode", "Lite-vertical");
        bundle.putString("Timeline", position == 0 ? "0" : this.chartTypes.get(position).getName());
        AnalyticsHelper.getInstance().trackEvent("trade_kline_timeline_button_click", bundle);
    }

    /**
     * Gives the four cross lines theme colors, starts them hidden and attaches move listeners.
     * Each listener turns the press into a candle index, the sum of its first two arguments,
     * records it and the touch y in detailsBean, fills the floating tip with that candle's time
     * and prices, and moves the tip to one side of the chart. The main, sub and time listeners
     * share this logic; the volume listener differs in its side rule and margins.
     */
    public final void setupCrossLineListeners() {
        final CrossLine crossLine = this.mainChartView.getCrossLine();
        crossLine.setLineColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c818181_cffffff));
        crossLine.setTextColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c818181_c1d243a));
        crossLine.setShowCrossLine(false);
        final CrossLine crossLine2 = this.subChartView.getCrossLine();
        crossLine2.setLineColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c818181_cffffff));
        crossLine2.setTextColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c818181_c1d243a));
        crossLine2.setShowCrossLine(false);
        final CrossLine crossLine3 = this.volumeChartView.getCrossLine();
        crossLine3.setLineColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c818181_cffffff));
        crossLine3.setTextColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c818181_c1d243a));
        crossLine3.setShowCrossLine(false);
        final CrossLine crossLine4 = this.timeChartView.getCrossLine();
        crossLine4.setLineColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c818181_cffffff));
        crossLine4.setTextColor(ThemeManager.getInstance().getColor(this.context, R.attr.color_c818181_c1d243a));
        crossLine4.setShowCrossLine(false);
        crossLine.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {

            @Override
            public void onMoved(int i, int i2, PointF pointF, PointF pointF2) {
                // Side rule example: with 60 visible, i = 20 gives 15 < 30, so the tip moves to
                // the end side; i = 40 gives 35, so it stays at the start. A visible count of 0
                // keeps it at the start, and layout params change only when the side flips.
                int i3 = i + i2;
                detailsBean.setChartShowEndPosition(i3);
                detailsBean.setCrossLineY((int) pointF.y);
                detailsBean.setCurrenMoveIndex(i3);
                int visibleCount = crossLine.getVisibleCount();
                boolean onStart = !(visibleCount != 0 && i - 5 < visibleCount / 2);
                KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.candles.get(i3);
                // Timestamps are seconds held as strings; appending "000" gives milliseconds, then
                // the offset hours are removed, so 8 hours subtracts 28,800,000 ms.
                long parseLong = Long.parseLong(chartsBean.getTimestamp() + "000") - TimeZoneUtils.getOffsetHours() * 3600 * 1000;
                ProductDetailsActivity.this.chartTipLayout.setVisibility(View.VISIBLE);
                if (ProductDetailsActivity.this.chartTipOnStart != onStart) {
                    ProductDetailsActivity.this.chartTipOnStart = onStart;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ProductDetailsActivity.this.chartTipLayout.getLayoutParams();
                    layoutParams.alignWithParent = true;
                    if (chartTipOnStart) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                        layoutParams.setMarginStart(DensityUtils.dpToPx(40.0f));
                        layoutParams.setMarginEnd(0);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(DensityUtils.dpToPx(50.0f));
                    }
                    ProductDetailsActivity.this.chartTipLayout.setLayoutParams(layoutParams);
                }
                ProductDetailsActivity.this.chartTipTimeText.setText(ProductDetailsActivity.this.fullDateFormat.format(new Date(parseLong)));
                ProductDetailsActivity.this.chartTipOpenText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getOpen()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipHighText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getHigh()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipLowText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getLow()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipCloseText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getClose()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                setChartInfoVisible(false);
                updateChartInfoTexts();
            }

            @Override
            public void onHidden() {
                ProductDetailsActivity.this.chartTipLayout.setVisibility(View.GONE);
                setChartInfoVisible(false);
                ProductDetailsActivity.this.trackInstrumentFocus();
            }

            // Axis time for the candle at the summed index: seconds times 1000 less the offset
            // hours, in day/month hour:minute.
            @Override
            public String formatTime(int i, int i2, int i3) {
                int i4 = i + i2;
                return DateUtils.formatMillis(Long.parseLong(((KChartBean.DataBean.ChartsBean) ChartGlobals.candles.get(i4)).getTimestamp()) * 1000L - TimeZoneUtils.getOffsetHours() * 60 * 60 * 1000, "dd/MM HH:mm");
            }

            // Maps the touch y back to a value: min + (max − min) × (height − y) / height.
            // Example: min 100, max 110, height 200 and y 50 give 100 + 10 × 150 / 200 = 107.5.
            @Override
            public String formatValue(int i, int i2, int i3, float minValue, float maxValue) {
                int crossLineY = detailsBean.getCrossLineY();
                float coordinateHeight = mainChartView.getCoordinateHeight();
                return IntParser.formatDecimal((maxValue - minValue) / coordinateHeight * (coordinateHeight - crossLineY) + minValue, detailsBean.getDigits(), false);
            }
        });
        // Same as the main listener, except the touch y goes to subCrossLineY and values scale by
        // the sub chart's height.
        crossLine2.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {

            @Override
            public void onMoved(int i, int i2, PointF pointF, PointF pointF2) {
                int i3 = i + i2;
                detailsBean.setChartShowEndPosition(i3);
                detailsBean.setSubCrossLineY((int) pointF.y);
                detailsBean.setCurrenMoveIndex(i3);
                int visibleCount = crossLine2.getVisibleCount();
                boolean onStart = !(visibleCount != 0 && i - 5 < visibleCount / 2);
                KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.candles.get(i3);
                long parseLong = Long.parseLong(chartsBean.getTimestamp() + "000") - TimeZoneUtils.getOffsetHours() * 3600 * 1000;
                ProductDetailsActivity.this.chartTipLayout.setVisibility(View.VISIBLE);
                if (ProductDetailsActivity.this.chartTipOnStart != onStart) {
                    ProductDetailsActivity.this.chartTipOnStart = onStart;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ProductDetailsActivity.this.chartTipLayout.getLayoutParams();
                    layoutParams.alignWithParent = true;
                    if (chartTipOnStart) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                        layoutParams.setMarginStart(DensityUtils.dpToPx(40.0f));
                        layoutParams.setMarginEnd(0);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(DensityUtils.dpToPx(50.0f));
                    }
                    ProductDetailsActivity.this.chartTipLayout.setLayoutParams(layoutParams);
                }
                ProductDetailsActivity.this.chartTipTimeText.setText(ProductDetailsActivity.this.fullDateFormat.format(new Date(parseLong)));
                ProductDetailsActivity.this.chartTipOpenText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getOpen()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipHighText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getHigh()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipLowText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getLow()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipCloseText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getClose()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                setChartInfoVisible(false);
                updateChartInfoTexts();
            }

            @Override
            public void onHidden() {
                ProductDetailsActivity.this.chartTipLayout.setVisibility(View.GONE);
                setChartInfoVisible(false);
                ProductDetailsActivity.this.trackInstrumentFocus();
            }

            @Override
            public String formatValue(int i, int i2, int i3, float minValue, float maxValue) {
                int subCrossLineY = detailsBean.getSubCrossLineY();
                float coordinateHeight = subChartView.getCoordinateHeight();
                return IntParser.formatDecimal((maxValue - minValue) / coordinateHeight * (coordinateHeight - subCrossLineY) + minValue, detailsBean.getDigits(), false);
            }

            @Override
            public String formatTime(int i, int i2, int i3) {
                int i4 = i + i2;
                return DateUtils.formatMillis(Long.parseLong(((KChartBean.DataBean.ChartsBean) ChartGlobals.candles.get(i4)).getTimestamp()) * 1000L - TimeZoneUtils.getOffsetHours() * 60 * 60 * 1000, "dd/MM HH:mm");
            }
        });
        // Reads its candle from ChartGlobals.candles like the other listeners and stores
        // timeCrossLineY; unlike them it leaves the info texts alone when moved or hidden.
        crossLine4.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {

            @Override
            public void onMoved(int i, int i2, PointF pointF, PointF pointF2) {
                int i3 = i + i2;
                detailsBean.setChartShowEndPosition(i3);
                detailsBean.setTimeCrossLineY((int) pointF.y);
                detailsBean.setCurrenMoveIndex(i3);
                int visibleCount = crossLine4.getVisibleCount();
                boolean onStart = !(visibleCount != 0 && i - 5 < visibleCount / 2);
                KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.candles.get(i3);
                long parseLong = Long.parseLong(chartsBean.getTimestamp() + "000") - TimeZoneUtils.getOffsetHours() * 3600 * 1000;
                ProductDetailsActivity.this.chartTipLayout.setVisibility(View.VISIBLE);
                if (ProductDetailsActivity.this.chartTipOnStart != onStart) {
                    ProductDetailsActivity.this.chartTipOnStart = onStart;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ProductDetailsActivity.this.chartTipLayout.getLayoutParams();
                    layoutParams.alignWithParent = true;
                    if (chartTipOnStart) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                        layoutParams.setMarginStart(DensityUtils.dpToPx(40.0f));
                        layoutParams.setMarginEnd(0);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(DensityUtils.dpToPx(50.0f));
                    }
                    ProductDetailsActivity.this.chartTipLayout.setLayoutParams(layoutParams);
                }
                ProductDetailsActivity.this.chartTipTimeText.setText(ProductDetailsActivity.this.fullDateFormat.format(new Date(parseLong)));
                ProductDetailsActivity.this.chartTipOpenText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getOpen()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipHighText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getHigh()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipLowText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getLow()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipCloseText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getClose()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
            }

            @Override
            public void onHidden() {
                ProductDetailsActivity.this.chartTipLayout.setVisibility(View.GONE);
                ProductDetailsActivity.this.trackInstrumentFocus();
            }

            @Override
            public String formatTime(int i, int i2, int i3) {
                int i4 = i + i2;
                return DateUtils.formatMillis(Long.parseLong(((KChartBean.DataBean.ChartsBean) ChartGlobals.candles.get(i4)).getTimestamp()) * 1000L - TimeZoneUtils.getOffsetHours() * 60 * 60 * 1000, "dd/MM HH:mm");
            }

            @Override
            public String formatValue(int i, int i2, int i3, float minValue, float maxValue) {
                int timeCrossLineY = detailsBean.getTimeCrossLineY();
                float coordinateHeight = timeChartView.getCoordinateHeight();
                return IntParser.formatDecimal((maxValue - minValue) / coordinateHeight * (coordinateHeight - timeCrossLineY) + minValue, detailsBean.getDigits(), false);
            }
        });
        crossLine3.setOnCrossLineMoveListener(new CrossLine.OnCrossLineMoveListener() {

            @Override
            public void onMoved(int i, int i2, PointF pointF, PointF pointF2) {
                // Volume chart: this listener casts the tip's params to RelativeLayout.LayoutParams
                // and sets alignment rules and margins. It reads the visible count from the main cross
                // line.
                int i3 = i + i2;
                detailsBean.setChartShowEndPosition(i3);
                detailsBean.setSubCrossLineY((int) pointF.y);
                detailsBean.setCurrenMoveIndex(i3);
                KChartBean.DataBean.ChartsBean chartsBean = (KChartBean.DataBean.ChartsBean) ChartGlobals.candles.get(i3);
                long parseLong = Long.valueOf(chartsBean.getTimestamp() + "000").longValue() - TimeZoneUtils.getOffsetHours() * 3600 * 1000;
                ProductDetailsActivity.this.chartTipLayout.setVisibility(View.VISIBLE);
                int visibleCount = crossLine.getVisibleCount();
                // Compares i itself with half the visible count, without the −5 of the other
                // listeners, and uses 52 and 58 dp margins.
                boolean onStart = !(visibleCount != 0 && i < visibleCount / 2);
                if (ProductDetailsActivity.this.chartTipOnStart != onStart) {
                    ProductDetailsActivity.this.chartTipOnStart = onStart;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ProductDetailsActivity.this.chartTipLayout.getLayoutParams();
                    if (onStart) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
                        layoutParams.setMarginStart(DensityUtils.dpToPx(52.0f));
                        layoutParams.setMarginEnd(0);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                        layoutParams.setMarginStart(0);
                        layoutParams.setMarginEnd(DensityUtils.dpToPx(58.0f));
                    }
                    ProductDetailsActivity.this.chartTipLayout.setLayoutParams(layoutParams);
                }
                ProductDetailsActivity.this.chartTipTimeText.setText(ProductDetailsActivity.this.fullDateFormat.format(new Date(parseLong)));
                ProductDetailsActivity.this.chartTipOpenText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getOpen()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipHighText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getHigh()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipLowText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getLow()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                ProductDetailsActivity.this.chartTipCloseText.setText(IntParser.formatDecimal(Double.valueOf(chartsBean.getClose()), ProductDetailsActivity.this.detailsBean.getDigits(), false));
                setChartInfoVisible(false);
                updateChartInfoTexts();
            }

            @Override
            public void onHidden() {
                ProductDetailsActivity.this.chartTipLayout.setVisibility(View.GONE);
                setChartInfoVisible(false);
                ProductDetailsActivity.this.trackInstrumentFocus();
            }

            // The volume chart's axis time is formatted month first.
            @Override
            public String formatTime(int i, int i2, int i3) {
                int i4 = i + i2;
                return DateUtils.formatMillis(Long.parseLong(((KChartBean.DataBean.ChartsBean) ChartGlobals.candles.get(i4)).getTimestamp()) * 1000L - TimeZoneUtils.getOffsetHours() * 60 * 60 * 1000, "MM/dd HH:mm");
            }

            // Uses the volume view's height with the y stored in subCrossLineY.
            @Override
            public String formatValue(int i, int i2, int i3, float minValue, float maxValue) {
                int subCrossLineY = detailsBean.getSubCrossLineY();
                float coordinateHeight = volumeChartView.getCoordinateHeight();
                return IntParser.formatDecimal((maxValue - minValue) / coordinateHeight * (coordinateHeight - subCrossLineY) + minValue, detailsBean.getDigits(), false);
            }
        });
    }

    /**
     * Handler driving both timers. It holds the page through a WeakReference, so a queued message
     * does not keep a destroyed page reachable, and once the reference is cleared messages are
     * dropped. The constructor takes a BaseActivity while handleMessage casts the referent to
     * ProductDetailsActivity.
     */
    public static class RefreshHandler extends Handler {
        public WeakReference activityRef;

        public RefreshHandler(BaseActivity baseActivity) {
            this.activityRef = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message message) {
            ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) this.activityRef.get();
            if (productDetailsActivity != null) {
                int what = message.what;
                // A 1000 tick is skipped while both ask and bid are zero. Otherwise the window end
                // and zoom are saved, and on an active page the next tick is armed, new data is
                // requested and a flat candle appended; an inactive page ends the chain here.
                if (what != 333) {
                    // 1000: period refresh of the chart
                    if (what == 1000 && (productDetailsActivity.product.getAsk() != 0.0f || productDetailsActivity.product.getBid() != 0.0f)) {
                        productDetailsActivity.detailsBean.setTimerRefresh(true);
                        productDetailsActivity.detailsBean.setChartShowEndPosition(productDetailsActivity.mainSeries.getOffset() + productDetailsActivity.mainSeries.getVisibleCount());
                        if (productDetailsActivity.mainSeries.getVisibleCount() >= productDetailsActivity.detailsBean.getMinShownPointNums()) {
                            productDetailsActivity.detailsBean.setDefaultShowPointNums(productDetailsActivity.mainSeries.getVisibleCount());
                        }
                        if (ChartGlobals.pageActive) {
                            productDetailsActivity.scheduleRefreshPeriod();
                            productDetailsActivity.chartController.requestData(false, productDetailsActivity.selectedPeriod, false);
                            productDetailsActivity.appendRealtimeCandle();
                        }
                    }
                } else {
                    // 333: quote panel refresh every 400 ms
                    if (productDetailsActivity.product != null) {
                        productDetailsActivity.updateQuotePanel();
                    }
                    productDetailsActivity.refreshHandler.sendEmptyMessageDelayed(333, 400);
                }
            }
        }
    }
}
