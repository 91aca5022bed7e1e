/*
 * Renders a horizontally scrollable and zoomable price chart. It has a main price area, overlay
 * indicators on that area, stacked indicator panes under a time strip, a grid, axis labels,
 * crosshair readouts, draggable order/take-profit/stop-loss lines and buy/sell price labels. Items
 * come from a ChartAdapter: notifyChanged gives item i the content x i*mPointWidth, and scroll
 * position turns into translateX. Each onDraw runs prepareDraw first, which finds the visible
 * index range and price ranges, then draws the layers in a fixed back-to-front order. Touch hit
 * tests read label rectangles stored during the previous draw. Every invalidate is posted through
 * a main-looper handler.
 */
package com.github.zaldavex.kchartlib.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.example.myapplication.R;
import com.github.zaldavex.kchartlib.data.OrderData;
import com.github.zaldavex.kchartlib.helper.bean.KLineEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import unnamed.BaseIndicatorRenderer;
import unnamed.CandleChartDraw;
import unnamed.ChartAdapter;
import unnamed.ChartConfig;
import unnamed.ChartDateFormatter;
import unnamed.ChartHost;
import unnamed.ChartItem;
import kotlin.Triple;
import unnamed.ChartRenderer;
import unnamed.ChartValueFormatter;
import unnamed.ChildDrawKey;
import unnamed.DecimalFormatter;
import unnamed.DefaultDateTimeFormatter;
import unnamed.ErrorReporter2;
import unnamed.LineSmoother;
import android.util.LruCache;
import unnamed.MainIndicatorType;
import unnamed.NumberUtil;
import unnamed.OrderRecord;
import unnamed.PagingChartAdapter;
import unnamed.ScrollGestureDetector;
import unnamed.ShapePool;
import unnamed.SubIndicatorType;
import unnamed.TakeProfitStopLossListener;
import unnamed.VibratorHelper;
import unnamed.VisibleRangeListener;

/**
 * Implements ChartHost so renderers can ask the view for coordinates, items, formatting and the
 * collected point list. It also implements its own cross-move and screen-scroll listener
 * interfaces, and those methods forward to whatever listeners were set.
 */
public abstract class BaseKChartView extends ScrollAndScaleView implements ChartHost
        , ChartHost.CrossMoveListener, ChartHost.ScreenScrollChangeListener {
    public static final String TAG = "BaseKChartView";

    /**
     * Position data read by drawOrderLine, drawSlLine, drawTpLine, the line hit tests and drag
     * handling; null disables all of them.
     */
    public OrderData orderData;
    public VibratorHelper vibrator;
    /**
     * Flat x0,y0,x1,y1 quadruples for Canvas.drawLines, one per main-area row line, rebuilt by
     * updateGridLines on every draw.
     */
    public float[] horizontalGridLines;
    /** 数据数量 */
    public int itemCount;
    public float[] verticalGridLines;
    /** x坐标点列表 */
    public float[] pointXs;
    /**
     * Top and bottom border lines of every indicator pane, 8 floats per pane, rebuilt in
     * updateGridLines.
     */
    public float[] childRectLines;
    /**
     * Interior vertical grid lines inside the indicator panes, one quadruple per interior column
     * per pane.
     */
    public float[] childGridLines;
    public ChartValueFormatter valueFormatter;
    /**
     * Holds whichever cancel icon cancelIcon last decoded; cancelIconResId records which resource
     * it came from so a request for another one triggers a fresh decode.
     */
    public Bitmap cancelIconBitmap;
    private int cancelIconResId;
    public ChartDateFormatter dateTimeFormatter;
    public ChartRenderer mainDraw;
    public ValueAnimator animator;
    public ChartAdapter adapter;
    public float candleWidth;
    /** 主区域绘制范围 */
    public Rect mainRect;
    public float valueMarginRight;
    public int totalWidth;
    public int minuteStartColor;
    public int minuteStopColor;
    public float priceMarginBorder;
    public float buySellLineWidth;
    /**
     * Vertical position of the horizontal crosshair line; it is crossTouchY clamped between
     * mainRect.top and the view height.
     */
    public float crossLineY;
    /**
     * bgOrderRect, bgTpRect and bgSlRect have their vertical extents copied into these fields each
     * time the labels are drawn, and the touch hit tests use these copies.
     */
    float bgOrderRectBottom;
    float bgOrderRectTop;
    float bgSlRectBottom;
    float bgSlRectTop;
    float bgTpRectBottom;
    float bgTpRectTop;
    public float selectLineWidth;
    public float crossTouchY;
    public VisibleRangeListener visibleRangeListener;
    public Typeface font500;
    /**
     * Estimated profit text returned by the listener while a line is dragged; drawMovingTpSlLine
     * shows it, or an empty string while null.
     */
    String estimatedPnl;
    public int greenColor;
    public int topPadding;
    /**
     * True when the visible maximum equals the minimum before padding; prepareDraw then pads by 5%
     * of the value itself so the price range never has zero height.
     */
    boolean isMaxAndMinEqual;
    public int chartTopPadding;
    public int childHeight;
    public int chartBottomPadding;
    public int bottomTimeHeight;
    float mY;
    public int chartValueHeight;
    public ChartHost.ScreenScrollChangeListener screenScrollChangeListener;
    public int redColor;
    /**
     * Stop-loss cancel icon bounds from the last draw; isInSlCancelIcon grows them by a touch slop
     * before testing. The tpIcon fields below do the same for take-profit.
     */
    float slIconBottom;
    float slIconLeft;
    float slIconRight;
    float slIconTop;
    float tpIconBottom;
    float tpIconLeft;
    float tpIconRight;
    float tpIconTop;
    /**
     * Price under the finger while a line is dragged, taken from the touch y after clamping it to
     * the visible price range; drawMovingTpSlLine clamps it once more against the padded range.
     */
    float tpSlMovePrice;
    protected Typeface typeface;
    public TakeProfitStopLossListener takeProfitStopLossListener;
    public boolean isVibration = true;
    public boolean isRateColor = false;
    public int buyPriceTextBgColor = Color.WHITE;
    /**
     * Content-space horizontal offset; screen x = (content x + translateX) * mScaleX.
     * setTranslateXFromScrollX overwrites this start value once size or scroll is known.
     */
    public float translateX = Float.MIN_VALUE;
    public int chartWidth = 0;
    public int rightTextContentWidth = 0;
    public int labelHeight = 0;
    /**
     * Pixels per price unit in the main area, set by prepareDraw as mainRect height divided by the
     * padded price range.
     */
    public float mainScaleY = 1.0F;
    /** 内容宽度 */
    public float contentWidth = 0.0F;
    /** 主区域价格最高值 */
    public float mMainMaxValue = Float.MAX_VALUE;
    /** 主区域价格最低值 */
    public float mainMinValue = Float.MIN_VALUE;
    public int startIndex = 0;
    public int stopIndex = 0;
    /** K线宽度+K线间隔宽度 */
    public float mPointWidth = 8.0F;
    public boolean sizeInitialized = false;
    public int gridRows = 4;
    public int gridColumns = 4;
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint buySellTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint priceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedValueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint buyLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint sellLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint priceLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint priceBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index under the crosshair, or -1 for none; prepareDraw resets it to -1 whenever the
     * crosshair is hidden.
     */
    public int selectedIndex = -1;
    /**
     * Decimal places used by formatValue; when it changes, the next format call builds a new
     * formatter and empties valueCache.
     */
    public int digits = 2;
    /**
     * Selects drawSwitched or drawTranslated on the main renderer, and while true the buy/sell
     * smoothers snap straight to their targets every frame.
     */
    public boolean switched = true;
    /** 显示持仓线 */
    public boolean drawPositionLine = false;
    /** 显示买入线 */
    public boolean showBuyLine = false;
    /** 显示卖出线 */
    public boolean showSellLine = false;
    /**
     * onDraw resets this to the view width each frame; the order, SL and TP value labels each
     * lower it to their own left edge, so it ends as the leftmost right-side label edge.
     */
    public float rightLabelLeft = 0.0F;
    /** 显示十字准线 */
    protected boolean isShowCrossLine = false;
    /** 启用十字准线 */
    protected boolean isEnableCrossLine = true;
    public boolean showTpLine = false;
    public boolean showSlLine = false;
    /** 当前价格 */
    public Float currentPrice = null;
    public float buyPrice = 0.0F;
    public float sellPrice = 0.0F;
    public float lastItemX = 0.0F;
    /**
     * Lazily created by drawPriceLines the first time the labels are drawn outside the
     * scroll-to-end layout; they ease the label y toward the target price y.
     */
    public LineSmoother buyPriceSmoother = null;
    public LineSmoother sellPriceSmoother = null;
    public final float cornerRadius = ChartConfig.cornerRadius();
    public int logoResId = com.brand.config.R.drawable.img_kline_logo;
    /**
     * onChanged reads selectedIndex against the old itemCount before refreshing the count, so it
     * can tell whether the crosshair sat on the last item; updateCrossLineSelection then moves it
     * onto the new last item.
     */
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            boolean scrollEnd = selectedIndex == itemCount - 1;
            itemCount = getAdapter().getCount();
            notifyChanged();
            //停止滚动
            mScroller.forceFinished(true);
            updateCrossLineSelection(scrollEnd);
        }

        @Override
        public void onInvalidated() {
            // A full invalidation only refreshes the count and snaps the scroll back to the
            // initial position; it does not rebuild pointXs.
            itemCount = getAdapter().getCount();
            notifyChangedInvalidated();
        }
    };
    /**
     * Registry of indicator renderers by key; setChildDrawList and setMainChildDrawList pick from
     * these maps into the lists that are actually drawn.
     */
    public final HashMap childDrawMap = new HashMap<>();
    public final HashMap mainChildDrawMap = new HashMap<>();
    /**
     * Pixels the content may scroll beyond the newest item; getMinScrollX divides it by the scale.
     */
    public float overScrollRange = 0.0F;
    /**
     * Starting scroll position, set once in onSizeChanged to -(width / 6 + 100); scrollStart and
     * notifyChangedInvalidated return here.
     */
    public int initialScrollX = 0;
    public final List childDraws = new ArrayList<>();
    public final List mainChildDraws = new ArrayList<>();
    /**
     * Area gradients keyed by start colour and main bottom, five at most; the stop colour is not
     * in the key, so setMinuteStopColor empties the cache.
     */
    public final LruCache gradientCache = new LruCache(5);
    public ChartHost.CrossMoveListener crossMoveListener = null;
    public float iconWidth = 0.0F;
    public float iconHeight = 0.0F;
    public float iconMargin = 0.0F;
    public final Bitmap priceArrowBitmap = BitmapFactory.decodeResource(getResources(),
            com.example.myapplication.R.drawable.icon2_kline_price_arrow);
    /**
     * Gap between the buy/sell labels and the right edge; updateLabelLayout switches it between
     * the normal and the large label text size.
     */
    public float priceMarginRight = ChartConfig.labelTextSize();
    /**
     * True when the price labels use the full-width layout with arrow icons; in that layout a tap
     * on a label scrolls back to the newest item.
     */
    public boolean isScrollToEnd = false;
    /**
     * Horizontal spans of the buy and sell lines, set by updateLabelLayout; the label edges below
     * are written by drawPriceLines and read back by updateLabelLayout.
     */
    public float buyLineStartX = 0.0F;
    public float buyLineEndX = 0.0F;
    public float sellLineStartX = 0.0F;
    public float sellLineEndX = 0.0F;
    public float buyLabelLeft = 0.0F;
    public float buyLabelRight = 0.0F;
    public float sellLabelLeft = 0.0F;
    public float sellLabelRight = 0.0F;
    /**
     * Hysteresis distance for the layout switch at the end of drawPriceLines, so the layout does
     * not flip back and forth when the last item is right at a label edge.
     */
    public final float labelThreshold = ChartConfig.labelTextSize();
    /**
     * Bounds of the last drawn buy and sell labels; onTouchEvent tests the finger against them.
     */
    public final RectF buyPriceRect = ShapePool.obtainRectF();
    public final RectF sellPriceRect = ShapePool.obtainRectF();
    /**
     * Non-zero when the sell label was pinned above the bottom margin; it is read by the next
     * frame's buy label placement before drawPriceLines resets it, so the buy label stacks on it.
     */
    public float sellLinePinnedY = 0.0F;
    /**
     * Set on ACTION_DOWN when the finger lands on a price label in the scroll-to-end layout; the
     * following ACTION_UP then scrolls to the newest item.
     */
    public boolean isTouchMoving = false;
    public final Rect textBounds = new Rect();
    public boolean lightTheme = true;
    /** 移动止盈止损线中 */
    public boolean isMovingLine = false;
    /** 是否拖动中 */
    public boolean dragging = false;
    public boolean isOrderSelected = false;
    public boolean isTpSelected = false;
    public boolean isSlSelected = false;
    /**
     * While true, none of the order, TP or SL hit tests can report a touch, and turning it on
     * clears any selection.
     */
    public boolean isInDrawing = false;
    /**
     * Orientation captured in initView; onSizeChanged ignores size changes made under a different
     * orientation.
     */
    public boolean isPortrait = true;
    // 刷新统一投递到主线程
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                superInvalidate();
            }
        }
    };
    Paint mLogoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float mLogoMarginBottom = ChartConfig.logoMarginBottom();
    /**
     * Records whether the layout set the logo margin; when it did not, drawLogo takes the margin
     * from ChartConfig on every draw.
     */
    private boolean logoMarginFromAttr = false;
    /**
     * One Triple (screen x, item, is-last flag) per visible item plus the item left of the first
     * one, rebuilt by drawContent for renderers that read getPointList.
     */
    public List pointList = new ArrayList<>();
    /**
     * Obtained from ShapePool on first draw and then reused; while still null the matching hit
     * test returns false.
     */
    RectF bgOrderRect = null;
    RectF bgTpRect = null;
    RectF bgSlRect = null;
    RectF tpIconRect = null;
    RectF slIconRect = null;
    int tpColor = getContext().getColor(R.color.c00c79c);
    int sellPriceColor = getContext().getColor(R.color.chart_red);
    public int buyPriceColor = getContext().getColor(R.color.c00c79c);
    int slColor = getContext().getColor(R.color.chart_red);
    int c007fff = getContext().getColor(R.color.c007fff);
    int leftTextColor = getContext().getColor(R.color.c1e1e1e);
    int rightTextColor = Color.WHITE;
    int moveTextColor = Color.WHITE;
    /**
     * Width of the label just selected by a click.
     */
    float originW = 0.0F;
    /**
     * Width caches keyed by the text itself, 16 entries each; values come from measureText (float)
     * or getTextBounds (int), depending on the paint.
     */
    public final LruCache selectedValueWidthCache = new LruCache(16);
    /**
     * -1 marks "not measured"; the getter fills it from font metrics on first use and keeps it.
     */
    public float selectedValueTextHeight = -1.0F;
    public float priceTextHeight = -1.0F;
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    public final LruCache priceWidthCache = new LruCache(16);
    public final LruCache timeWidthCache = new LruCache(16);
    public float textCenterOffset = -1.0F;
    /**
     * Running offset for the overlay indicator text rows in drawIndicatorsAt; it is reset to 0 at
     * the start of each call.
     */
    float textY = 0.0F;
    /**
     * Formatted price text keyed by the float value, up to 128 entries; formatValue empties it
     * when the digit count changes.
     */
    public final LruCache valueCache = new LruCache(128);
    /**
     * Set by notifyChanged so the next updateAnimators jumps the range animators to the new values
     * instead of easing from the old range.
     */
    public boolean isDataChanged = false;
    /**
     * Content x under the pinch focus, captured on the first scale step and held so the same
     * content point stays under the fingers.
     */
    float mTranslateX1 = 0.0F;
    /**
     * Index and raw price of the highest high and lowest low among visible items; despite the Y in
     * the names, these hold prices, not pixels. drawMaxMinLabels and drawOrderLine use them.
     */
    int mMainMaxIndex = -1;
    int mMainMinIndex = -1;
    float mMainMaxValueY = -1.0F;
    float mMainMinValueY = -1.0F;
    /**
     * Animate the main maximum and minimum; their callbacks write the value back into
     * mMainMaxValue / mainMinValue and redraw.
     */
    public final SmoothScroller mainMaxAnimator;
    public final SmoothScroller mainMinAnimator;
    public boolean isCrossOnLeft;
    public List orderRecordList;

    public BaseKChartView(Context context) {
        this(context, null);
    }

    public BaseKChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The animators must exist before anything can call updateAnimators. initAttributes runs
     * before initView because initView hands the attribute font to the paints through
     * setTextTypeFace.
     */
    public BaseKChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainMaxAnimator = new SmoothScroller(this, (value, velocity) -> onMainMaxAnimated(value, velocity));
        mainMinAnimator = new SmoothScroller(this, (value, velocity) -> onMainMinAnimated(value, velocity));
        isCrossOnLeft = true;
        orderRecordList = new ArrayList<>();
        initAttributes(attrs);
        initView();
    }

    /**
     * Prefers the explicitly set price; otherwise the close of item itemCount - 1, or 0 with no
     * data. drawCrossLineValues treats 0 as "no percentage base".
     */
    private float getCurrentPrice() {
        Float price = this.currentPrice;
        if (price != null) {
            return price;
        }
        ChartItem lastItem = (ChartItem) getItem(itemCount - 1);
        if (lastItem == null) {
            return 0.0F;
        }
        return lastItem.getClosePrice();
    }

    /**
     * Largest translateX: the first item may sit half a slot in from the left edge.
     */
    private float getMaxTranslateX() {
        return mPointWidth / 2.0f;
    }

    /**
     * Smallest translateX, where the newest item sits half a slot left of the right edge. Example:
     * 500 items with slot 10 give contentWidth 4990; with chartWidth 1080 and scale 1 this is
     * -4990 + 1080 - 5 = -3915, which puts the last item at screen x 1075.
     */
    private float getMinTranslateX() {
        return -contentWidth + chartWidth / mScaleX - mPointWidth / 2.0f;
    }

    /**
     * Index 0 = order line, 1 = take-profit, 2 = stop-loss. Each case toggles its own flag and
     * clears the other two, so at most one line is selected; a second click on the same line
     * deselects it.
     */
    private void setLineViewSelected(int index) {
        switch (index) {
            case 0:
                isOrderSelected = !isOrderSelected;
                isTpSelected = false;
                isSlSelected = false;
                break;
            case 1:
                isTpSelected = !isTpSelected;
                isOrderSelected = false;
                isSlSelected = false;
                break;
            case 2:
                isSlSelected = !isSlSelected;
                isOrderSelected = false;
                isTpSelected = false;
                break;
        }
    }

    /**
     * moreSize is the number of items that now sit before the old ones (from PagingChartAdapter).
     * It is converted to pixels at the current scale and handed to setOffsetX so the view keeps
     * showing the same items.
     */
    private void setScrollXForMore(int moreSize) {
        if (moreSize == 0) {
            return;
        }
        int newScrollX = indexToScrollPixels(moreSize);
        setOffsetX(newScrollX);
    }

    private void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    private void setStopIndex(int stopIndex) {
        this.stopIndex = stopIndex;
    }

    /**
     * Only applies a font read from the layout's fontFamily attribute; without one the paint keeps
     * its own typeface.
     */
    private void setTextTypeFace(Paint paint) {
        if (paint != null) {
            Typeface typeface = this.typeface;
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
        }
    }

    /**
     * Scroll 0 maps to the minimum translateX, which shows the newest items; larger scrollX gives
     * a larger translateX and moves older items into view.
     */
    private void setTranslateXFromScrollX(int scrollX) {
        translateX = scrollX + getMinTranslateX();
    }

    /**
     * 绘制十字线对应的价格、涨跌幅和时间
     */
    public final void drawCrossLineValues(Canvas canvas) {
        if (!isEnableCrossLine) {
            return;
        }
        if (isShowCrossLine) {
            int index = selectedIndex;
            if (index >= 0) {
                if ((ChartItem) getItem(index) == null) {
                    return;
                }
                float boxHeight = getSelectedValueTextHeight() + ChartConfig.textPadding();
                // A crosshair inside the time strip is read as sitting on the main bottom edge.
                float y = clampCrossLineY(crossLineY);
                float mainYValue = getMainYValue(y);
                float mainBottom = mainRect.bottom;
                String childValue = "";
                float timeLeft = 0.0F;
                // In the main area the box is two lines high: the value baseline sits above y and
                // the percentage below it, so the rectangle spans y - boxHeight to y + boxHeight.
                if (y <= mainBottom) {
                    String value;
                    if (mainDraw.getValueFormatter() != null) {
                        value = mainDraw.getValueFormatter().format(mainYValue);
                    } else {
                        value = formatValue(mainYValue);
                    }
                    float current = getCurrentPrice();
                    double change;
                    if (current == 0.0F) {
                        change = 0.0;
                    } else {
                        change = (mainYValue - current) / current;
                    }
                    String percent = (change > 0.0 ? "+" : "")
                            + NumberUtil.formatDecimal(change * 100.0, 2, false, "--") + "%";
                    float halfHeight = boxHeight / 2.0F;
                    // Keeps the box on screen: near the bottom it is pulled up by half a box, and
                    // above the main area it is moved down to boxHeight.
                    if (y + halfHeight > getHeight()) {
                        y = getHeight() - halfHeight;
                    } else if (y < mainRect.top) {
                        y = boxHeight;
                    }
                    selectedValueTextPaint.getFontMetrics(fontMetrics);
                    float valueWidth = getSelectedValueWidth(value);
                    float percentWidth = getSelectedValueWidth(percent);
                    float maxWidth = Math.max(valueWidth, percentWidth);
                    RectF rect = ShapePool.obtainRectF();
                    rect.set(chartWidth - maxWidth - valueMarginRight - priceMarginBorder * 2.0F, y - boxHeight,
                            chartWidth - valueMarginRight, y + boxHeight);
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, selectedBgPaint);
                    canvas.drawText(value, chartWidth - valueWidth - valueMarginRight - priceMarginBorder,
                            y - fontMetrics.descent, selectedValueTextPaint);
                    canvas.drawText(percent, chartWidth - percentWidth - valueMarginRight - priceMarginBorder,
                            y + Math.abs(fontMetrics.ascent), selectedValueTextPaint);
                    ShapePool.recycleRectF(rect);
                } else if (!childDraws.isEmpty()) {
                    // Panes do not overlap (see layoutRects), so at most one pane matches y; its
                    // renderer's formatter wins over formatValue.
                    for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                        Rect rect = childDraw.rect;
                        if (y > rect.top && y <= rect.bottom) {
                            childValue = childDraw.getValueFormatter() != null
                                    ? childDraw.getValueFormatter().format(childDraw.getValueAtY(y))
                                    : formatValue(childDraw.getValueAtY(y));
                        }
                    }
                    float halfHeight = boxHeight / 2.0F;
                    if (y + halfHeight > getHeight()) {
                        y = getHeight() - halfHeight;
                    }
                    float valueWidth = getSelectedValueWidth(childValue);
                    // An empty value has zero width, for example when y is in the time strip, so
                    // no box is drawn.
                    if (0.0F != valueWidth) {
                        RectF rect = ShapePool.obtainRectF();
                        rect.set(chartWidth - valueWidth - valueMarginRight - priceMarginBorder * 2.0F, y - halfHeight,
                                chartWidth - valueMarginRight, halfHeight + y);
                        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, selectedBgPaint);
                        canvas.drawText(childValue, chartWidth - valueWidth - valueMarginRight - priceMarginBorder,
                                fixTextY(selectedValueTextPaint, y), selectedValueTextPaint);
                        ShapePool.recycleRectF(rect);
                    }
                }
                // The time label is centred under the vertical crosshair; if that would start left
                // of x 0, its rectangle is pinned to x 0 and only as wide as the text plus border.
                String time = adapter.getDateText(selectedIndex);
                float timeWidth = getSelectedValueWidth(time);
                float centerX = translateXtoX(getX(selectedIndex));
                float halfWidth = 0.5F * timeWidth;
                float left = centerX - halfWidth - priceMarginBorder;
                float right = centerX + halfWidth + priceMarginBorder;
                if (left < 0.0F) {
                    right = timeWidth + priceMarginBorder;
                } else {
                    timeLeft = left;
                }
                RectF timeRect = ShapePool.obtainRectF();
                int bottom = mainRect.bottom;
                timeRect.set(timeLeft, bottom, right, bottom + boxHeight);
                canvas.drawRoundRect(timeRect, cornerRadius, cornerRadius, selectedBgPaint);
                canvas.drawText(time, timeRect.centerX() - halfWidth,
                        fixTextY(selectedValueTextPaint, timeRect.centerY()), selectedValueTextPaint);
                ShapePool.recycleRectF(timeRect);
            }
        }
    }

    /**
     * 绘制止损线
     */
    public final void drawSlLine(Canvas canvas) {
        OrderData data = orderData;
        if (data != null && showSlLine) {
            float stopLoss = data.getStopLoss();
            if (stopLoss != 0.0F) {
                double price = stopLoss;
                if (!(price > mMainMaxValue + 1.0 / Math.pow(10.0, digits))
                        && !(price < mainMinValue - 1.0 / Math.pow(10.0, digits))) {
                    float mainY = getMainY(stopLoss);
                    String volume = orderData.getVolume() + " " + getContext().getString(R.string.lots);
                    float textPadding = ChartConfig.textPadding();
                    float arrowLen = ChartConfig.cornerRadius();
                    labelTextPaint.getTextBounds("SL" + volume, 0, ("SL" + volume).length(), textBounds);
                    // labelHeight only grows; it is shared by the order, TP, SL and moving labels
                    // so all of them keep the height of the tallest text measured so far.
                    if (labelHeight <= 0) {
                        labelHeight = textBounds.height();
                    } else {
                        labelHeight = Math.max(labelHeight, textBounds.height());
                    }
                    labelTextPaint.getTextBounds("SL", 0, 2, textBounds);
                    int roleTextW = textBounds.width();
                    labelTextPaint.getTextBounds(volume, 0, volume.length(), textBounds);
                    int volumeTextW = textBounds.width();
                    if (bgSlRect == null) {
                        bgSlRect = ShapePool.obtainRectF();
                    }
                    float verticalPadding = arrowLen * 2.0F;
                    // Label width is the role text plus the volume text plus five paddings; its
                    // height is the label height plus twice the corner size above and below.
                    bgSlRect.set(ChartConfig.labelMarginLeft(), mainY - labelHeight * 0.5F - verticalPadding,
                            ChartConfig.labelMarginLeft() + roleTextW + volumeTextW + 5.0F * textPadding,
                            labelHeight * 0.5F + mainY + verticalPadding);
                    float left = bgSlRect.left;
                    float right = bgSlRect.right;
                    // Copied out so isSlLineTouched can test against the last drawn position.
                    bgSlRectTop = bgSlRect.top;
                    bgSlRectBottom = bgSlRect.bottom;
                    fillPaint.setColor(slColor);
                    canvas.drawRoundRect(bgSlRect, cornerRadius, cornerRadius, fillPaint);
                    RectF volumeRect = ShapePool.obtainRectF();
                    float roleX = left + textPadding;
                    float dividerX = roleTextW + roleX + textPadding;
                    volumeRect.set(dividerX, bgSlRectTop, right, bgSlRectBottom);
                    // When selected, the volume part takes the line colour with white text;
                    // otherwise it is white with black text, leaving the role part tinted.
                    fillPaint.setColor(isSlSelected ? slColor : Color.WHITE);
                    canvas.drawRoundRect(volumeRect, cornerRadius, cornerRadius, fillPaint);
                    linePaint.setStrokeWidth(isSlSelected ? ChartConfig.boldStrokeWidth() : ChartConfig.cornerRadius());
                    linePaint.setColor(isSlSelected ? 1644167167 : slColor);
                    canvas.drawLine(dividerX, bgSlRectTop, dividerX, bgSlRectBottom, linePaint);
                    outlinePaint.setColor(slColor);
                    canvas.drawRoundRect(bgSlRect, cornerRadius, cornerRadius, outlinePaint);
                    labelTextPaint.setColor(Color.WHITE);
                    canvas.drawText("SL", roleX, fixTextY(labelTextPaint, bgSlRect.centerY()), labelTextPaint);
                    labelTextPaint.setColor(!isSlSelected ? Color.BLACK : Color.WHITE);
                    canvas.drawText(volume, volumeRect.left + textPadding, fixTextY(labelTextPaint, bgSlRect.centerY()),
                            labelTextPaint);
                    labelTextPaint.setColor(rightTextColor);
                    String value = formatValue(stopLoss);
                    labelTextPaint.getTextBounds(value, 0, value.length(), textBounds);
                    fillPaint.setColor(slColor);
                    float doublePadding = 2.0F * textPadding;
                    float valueLeft = getWidth() - valueMarginRight - textBounds.width() - doublePadding;
                    // Keeps rightLabelLeft at the leftmost right-side label edge of this frame.
                    if (rightLabelLeft > valueLeft) {
                        rightLabelLeft = valueLeft;
                    }
                    RectF valueRect = ShapePool.obtainRectF();
                    valueRect.set(valueLeft, mainY - labelHeight * 0.5F - verticalPadding,
                            textBounds.width() + valueLeft + doublePadding, labelHeight * 0.5F + mainY + verticalPadding);
                    canvas.drawRoundRect(valueRect, cornerRadius, cornerRadius, fillPaint);
                    canvas.drawText(value, valueRect.left + textPadding, fixTextY(labelTextPaint, valueRect.centerY()),
                            labelTextPaint);
                    float lineStartX;
                    if (isSlSelected) {
                        try {
                            // The icon is a square as tall as the value label minus the corner
                            // size at top and bottom, placed one padding left of the value label.
                            float iconSize = valueRect.bottom - valueRect.top - ChartConfig.cornerRadius() * 2;
                            if (slIconRect == null) {
                                slIconRect = ShapePool.obtainRectF();
                            }
                            slIconRect.set(valueRect.left - textPadding - iconSize, valueRect.top + ChartConfig.cornerRadius(),
                                    valueRect.left - textPadding, valueRect.bottom - ChartConfig.cornerRadius());
                            slIconLeft = slIconRect.left;
                            slIconTop = slIconRect.top;
                            slIconRight = slIconRect.right;
                            slIconBottom = slIconRect.bottom;
                            canvas.drawBitmap(cancelIcon(lightTheme ? R.mipmap.icon_cancel_tpsl : R.mipmap.icon_cancel_tpsl_d), null, slIconRect, iconPaint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // With the icon shown, the dashed line stops at the icon's left edge
                        // instead of the value label.
                        lineStartX = slIconRect.left;
                    } else {
                        lineStartX = valueRect.left;
                    }
                    Path path = ShapePool.obtainPath();
                    path.moveTo(lineStartX, mainY);
                    path.lineTo(right, mainY);
                    dashLinePaint.setColor(slColor);
                    canvas.drawPath(path, dashLinePaint);
                    ShapePool.recyclePath(path);
                    ShapePool.recycleRectF(volumeRect);
                    ShapePool.recycleRectF(valueRect);
                }
            }
        }
    }

    /**
     * 绘制止盈线
     */
    public final void drawTpLine(Canvas canvas) {
        OrderData data = orderData;
        if (data != null && showTpLine) {
            float takeProfit = data.getTakeProfit();
            if (takeProfit != 0.0F) {
                double price = takeProfit;
                if (!(price > mMainMaxValue + 1.0 / Math.pow(10.0, digits))
                        && !(price < mainMinValue - 1.0 / Math.pow(10.0, digits))) {
                    float mainY = getMainY(takeProfit);
                    String volume = orderData.getVolume() + " " + getContext().getString(R.string.lots);
                    float textPadding = ChartConfig.textPadding();
                    float arrowLen = ChartConfig.cornerRadius();
                    labelTextPaint.getTextBounds("TP" + volume, 0, ("TP" + volume).length(), textBounds);
                    // Grows the shared labelHeight, as in drawSlLine.
                    if (labelHeight <= 0) {
                        labelHeight = textBounds.height();
                    } else {
                        labelHeight = Math.max(labelHeight, textBounds.height());
                    }
                    labelTextPaint.getTextBounds("TP", 0, 2, textBounds);
                    int roleTextW = textBounds.width();
                    labelTextPaint.getTextBounds(volume, 0, volume.length(), textBounds);
                    int volumeTextW = textBounds.width();
                    if (bgTpRect == null) {
                        bgTpRect = ShapePool.obtainRectF();
                    }
                    float verticalPadding = arrowLen * 2.0F;
                    bgTpRect.set(ChartConfig.labelMarginLeft(), mainY - labelHeight * 0.5F - verticalPadding,
                            ChartConfig.labelMarginLeft() + roleTextW + volumeTextW + 5.0F * textPadding,
                            labelHeight * 0.5F + mainY + verticalPadding);
                    float left = bgTpRect.left;
                    float right = bgTpRect.right;
                    bgTpRectTop = bgTpRect.top;
                    bgTpRectBottom = bgTpRect.bottom;
                    fillPaint.setColor(tpColor);
                    canvas.drawRoundRect(bgTpRect, cornerRadius, cornerRadius, fillPaint);
                    RectF volumeRect = ShapePool.obtainRectF();
                    float roleX = left + textPadding;
                    float dividerX = roleTextW + roleX + textPadding;
                    volumeRect.set(dividerX, bgTpRectTop, right, bgTpRectBottom);
                    fillPaint.setColor(isTpSelected ? tpColor : Color.WHITE);
                    canvas.drawRoundRect(volumeRect, cornerRadius, cornerRadius, fillPaint);
                    linePaint.setStrokeWidth(isTpSelected ? ChartConfig.boldStrokeWidth() : ChartConfig.cornerRadius());
                    linePaint.setColor(isTpSelected ? 1644167167 : tpColor);
                    canvas.drawLine(dividerX, bgTpRectTop, dividerX, bgTpRectBottom, linePaint);
                    outlinePaint.setColor(tpColor);
                    canvas.drawRoundRect(bgTpRect, cornerRadius, cornerRadius, outlinePaint);
                    labelTextPaint.setColor(Color.WHITE);
                    canvas.drawText("TP", roleX, fixTextY(labelTextPaint, bgTpRect.centerY()), labelTextPaint);
                    labelTextPaint.setColor(!isTpSelected ? Color.BLACK : Color.WHITE);
                    canvas.drawText(volume, volumeRect.left + textPadding, fixTextY(labelTextPaint, bgTpRect.centerY()),
                            labelTextPaint);
                    labelTextPaint.setColor(rightTextColor);
                    String value = formatValue(takeProfit);
                    labelTextPaint.getTextBounds(value, 0, value.length(), textBounds);
                    fillPaint.setColor(tpColor);
                    float doublePadding = 2.0F * textPadding;
                    float valueLeft = getWidth() - valueMarginRight - textBounds.width() - doublePadding;
                    // Keeps rightLabelLeft at the leftmost right-side label edge of this frame.
                    if (rightLabelLeft > valueLeft) {
                        rightLabelLeft = valueLeft;
                    }
                    RectF valueRect = ShapePool.obtainRectF();
                    valueRect.set(valueLeft, mainY - labelHeight * 0.5F - verticalPadding,
                            textBounds.width() + valueLeft + doublePadding, labelHeight * 0.5F + mainY + verticalPadding);
                    canvas.drawRoundRect(valueRect, cornerRadius, cornerRadius, fillPaint);
                    canvas.drawText(value, valueRect.left + textPadding, fixTextY(labelTextPaint, valueRect.centerY()),
                            labelTextPaint);
                    float lineStartX;
                    if (isTpSelected) {
                        try {
                            // The icon square fits inside the value label height, less the corner
                            // size at top and bottom.
                            float iconSize = valueRect.bottom - valueRect.top - ChartConfig.cornerRadius() * 2;
                            if (tpIconRect == null) {
                                tpIconRect = ShapePool.obtainRectF();
                            }
                            tpIconRect.set(valueRect.left - textPadding - iconSize, valueRect.top + ChartConfig.cornerRadius(),
                                    valueRect.left - textPadding, valueRect.bottom - ChartConfig.cornerRadius());
                            tpIconLeft = tpIconRect.left;
                            tpIconTop = tpIconRect.top;
                            tpIconRight = tpIconRect.right;
                            tpIconBottom = tpIconRect.bottom;
                            canvas.drawBitmap(cancelIcon(lightTheme ? com.example.myapplication.R.drawable.icon2_close_circle_24x24
                                    : com.example.myapplication.R.drawable.icon2_close_circle_24x24_d), null, tpIconRect, iconPaint);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The dashed line starts at the icon when it is shown.
                        lineStartX = tpIconRect.left;
                    } else {
                        lineStartX = valueRect.left;
                    }
                    Path path = ShapePool.obtainPath();
                    path.moveTo(lineStartX, mainY);
                    path.lineTo(right, mainY);
                    dashLinePaint.setColor(tpColor);
                    canvas.drawPath(path, dashLinePaint);
                    ShapePool.recyclePath(path);
                    ShapePool.recycleRectF(volumeRect);
                    ShapePool.recycleRectF(valueRect);
                }
            }
        }
    }

    /**
     * 绘制右侧刻度值和底部时间
     */
    public final void drawAxisLabels(Canvas canvas) {
        float priceHeight = getPriceTextHeight();
        if (mainDraw != null) {
            rightTextContentWidth = Math.max(getPriceTextWidth(formatValue(mMainMaxValue)) + 10, rightTextContentWidth);
            rightTextContentWidth = Math.max(getPriceTextWidth(formatValue(mainMinValue)) + 10, rightTextContentWidth);
            // Evenly spaced values from max down to min. Example: max 110, min 100, 4 rows give
            // 110, 107.5, 105, 102.5, 100 from top to bottom.
            float rowValue = (mMainMaxValue - mainMinValue) / gridRows;
            int rowSpace = mainRect.height() / gridRows;
            for (int i = 0; i <= gridRows; i++) {
                String value = formatValue((gridRows - i) * rowValue + mainMinValue);
                int textWidth = getPriceTextWidth(value);
                rightTextContentWidth = Math.max((int) valueMarginRight + textWidth, rightTextContentWidth);
                float y = rowSpace * i + mainRect.top;
                // The bottom label is shifted up and the top one down by half the text height, so
                // both stay inside the main area.
                if (i == gridRows) {
                    y -= priceHeight * 0.5f;
                } else if (i == 0) {
                    y += priceHeight * 0.5f;
                }
                canvas.drawText(value, getWidth() - textWidth - valueMarginRight, fixTextY(priceTextPaint, y), priceTextPaint);
            }
        }
        // 子区域的最大最小值
        if (!childDraws.isEmpty()) {
            for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                String valueTop = formatValue(childDraw.maxValue);
                int topTextWidth = getPriceTextWidth(valueTop);
                float xTop = getWidth() - topTextWidth - valueMarginRight;
                float halfHeight = priceHeight * 0.5f;
                // A pane's max label is placed half a text height below the pane top plus
                // chartValueHeight; its min label is placed half a text height above the pane
                // bottom.
                canvas.drawText(valueTop, xTop, fixTextY(priceTextPaint, childDraw.rect.top + halfHeight) + chartValueHeight,
                        priceTextPaint);
                String valueBottom = formatValue(childDraw.minValue);
                int bottomTextWidth = getPriceTextWidth(valueBottom);
                canvas.drawText(valueBottom, getWidth() - bottomTextWidth - valueMarginRight,
                        fixTextY(priceTextPaint, childDraw.rect.bottom - halfHeight), priceTextPaint);
            }
        }
        // 绘制日期
        float y = fixTextY(timeTextPaint, mainRect.bottom + ChartConfig.timeTextOffsetY());
        // step is a quarter of the visible slot count. Example: width 1080, scale 1, slot 10 give
        // 108 slots and step 27. Labels go from the newest item backwards every step items until
        // the index drops below startIndex. With fewer than four slots visible, step is 0 and no
        // times are drawn.
        int step = (int) (chartWidth / mScaleX / mPointWidth) / 4;
        if (step != 0) {
            int index = itemCount - 1;
            String time = adapter.getDateText(index);
            canvas.drawText(time, translateXtoX(getX(index)) - getTimeTextWidth(time) / 2.0F, y, timeTextPaint);
            while (true) {
                index -= step;
                if (index < startIndex) {
                    return;
                }
                if (index >= 0) {
                    time = adapter.getDateText(index);
                    canvas.drawText(time, translateXtoX(getX(index)) - getTimeTextWidth(time) / 2.0F, y, timeTextPaint);
                }
            }
        }
    }

    /**
     * Draws each renderer's value text for one item: the main renderer at the top-left of the main
     * area, overlay indicators stacked from chartTopPadding downward, and each pane's text at its
     * top edge. Nothing is drawn for a position outside 0..itemCount-1.
     */
    public final void drawIndicatorsAt(Canvas canvas, int position) {
        textY = 0.0F;
        float offset = getTextCenterOffset();
        float mainChildTop = chartTopPadding + ChartConfig.indicatorSpacing();
        if (position >= 0 && position < itemCount) {
            if (mainDraw != null) {
                float y = mainRect.top - ChartConfig.thinStrokeWidth();
                float x = ChartConfig.thinStrokeWidth();
                mainDraw.drawText(canvas, this, position, x, y);
            }
            if (!mainChildDraws.isEmpty()) {
                for (ChartRenderer mainChildDraw : (List<ChartRenderer>) mainChildDraws) {
                    float y = mainChildTop + textY;
                    mainChildDraw.drawText(canvas, this, position, ChartConfig.thinStrokeWidth(), y);
                    int textHeight = mainChildDraw.getTextHeight();
                    // A renderer with no text height adds no spacing, so empty rows do not leave
                    // gaps.
                    int spacing = textHeight == 0 ? 0 : ChartConfig.indicatorSpacing();
                    textY += textHeight + spacing;
                }
            }
            if (!childDraws.isEmpty()) {
                for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                    float y = childDraw.rect.top + offset;
                    childDraw.drawText(canvas, this, position, ChartConfig.thinStrokeWidth(), y);
                }
            }
        }
    }

    /**
     * 落在时间区域内的十字线纵坐标吸附到主区域底部
     */
    public final float clampCrossLineY(float y) {
        int bottom = mainRect.bottom;
        return y > bottom && y <= bottomTimeHeight + bottom ? bottom : y;
    }

    /**
     * Items to scroll pixels at the current scale; 100 items with slot 10 at scale 1.5 give 1500,
     * truncated to int.
     */
    public final int indexToScrollPixels(int index) {
        return (int) (index * mPointWidth * mScaleX);
    }

    /**
     * Reads the font and logo bottom margin from the layout attributes; with no attributes the
     * defaults set in the field initialisers remain.
     */
    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.KChartView);
            int fontId = ta.getResourceId(R.styleable.KChartView_android_fontFamily, 0);
            if (fontId != 0) {
                typeface = ResourcesCompat.getFont(getContext(), fontId);
            }
            mLogoMarginBottom = ta.getDimension(R.styleable.KChartView_logo_margin_bottom,
                    ChartConfig.defaultLogoMarginBottom());
            logoMarginFromAttr = ta.hasValue(R.styleable.KChartView_logo_margin_bottom);
            ta.recycle();
        }
    }

    /**
     * Main area height is what is left after the paddings, the time strip and one childHeight per
     * pane. Example: height 1000, top 60, bottom 20, strip 40, two panes of 150 give 580, so the
     * main area is 60..640 and the panes are 680..830 and 830..980.
     */
    public final void layoutRects(int height) {
        int mainHeight = height - topPadding - chartBottomPadding - bottomTimeHeight
                - childHeight * childDraws.size();
        mainRect = new Rect(0, topPadding, chartWidth, mainHeight + topPadding);
        if (!childDraws.isEmpty()) {
            int size = childDraws.size();
            for (int i = 0; i < size; i++) {
                BaseIndicatorRenderer chartDraw = (BaseIndicatorRenderer) childDraws.get(i);
                chartDraw.rect.set(0, mainRect.bottom + bottomTimeHeight + childHeight * i, chartWidth
                        , mainRect.bottom + bottomTimeHeight + childHeight * (i + 1));
            }
        }
    }

    /**
     * Paints for the order/TP/SL labels. labelTextPaint takes font500 as it is at this moment.
     */
    public final void initPaints() {
        dashLinePaint.setStyle(Paint.Style.STROKE);
        dashLinePaint.setAntiAlias(true);
        dashLinePaint.setStrokeWidth(ChartConfig.thinStrokeWidth());
        dashLinePaint.setPathEffect(new DashPathEffect(new float[]{8, 8, 8, 8}, 1f));

        labelTextPaint.setStyle(Paint.Style.FILL);
        labelTextPaint.setTypeface(font500);
        labelTextPaint.setTextSize(ChartConfig.labelTextSize());
        labelTextPaint.setTextAlign(Paint.Align.LEFT);

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(ChartConfig.boldStrokeWidth());
        outlinePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    /**
     * True when the touch lies anywhere in the full-width band covered by the last drawn order
     * label, not only on the label. It requires the line to be shown, not in drawing mode, and the
     * open price within the padded range with no tick tolerance.
     */
    public final boolean isOrderLineTouched(MotionEvent event) {
        OrderData data = orderData;
        if (data != null && !isInDrawing && drawPositionLine && !(data.getOpenPrice() > mMainMaxValue)
                && !(orderData.getOpenPrice() < mainMinValue)) {
            if (bgOrderRect == null) {
                return false;
            }
            RectF rect = ShapePool.obtainRectF();
            rect.set(0.0F, bgOrderRectTop, getWidth(), bgOrderRectBottom);
            boolean contains = rect.contains(event.getX(), event.getY());
            ShapePool.recycleRectF(rect);
            return contains;
        }
        return false;
    }

    /**
     * Uses the same one-tick tolerance as drawSlLine, so a line that is drawn can also be hit.
     */
    public final boolean isSlLineTouched(MotionEvent event) {
        OrderData data = orderData;
        if (data != null && !isInDrawing && showSlLine
                && !(data.getStopLoss() > mMainMaxValue + 1.0 / Math.pow(10.0, digits))
                && !(orderData.getStopLoss() < mainMinValue - 1.0 / Math.pow(10.0, digits))) {
            if (bgSlRect == null) {
                return false;
            }
            RectF rect = ShapePool.obtainRectF();
            rect.set(0.0F, bgSlRectTop, getWidth(), bgSlRectBottom);
            boolean contains = rect.contains(event.getX(), event.getY());
            ShapePool.recycleRectF(rect);
            return contains;
        }
        return false;
    }

    public final boolean isTpLineTouched(MotionEvent event) {
        OrderData data = orderData;
        if (data != null && !isInDrawing && showTpLine
                && !(data.getTakeProfit() > mMainMaxValue + 1.0 / Math.pow(10.0, digits))
                && !(orderData.getTakeProfit() < mainMinValue - 1.0 / Math.pow(10.0, digits))) {
            if (bgTpRect == null) {
                return false;
            }
            RectF rect = ShapePool.obtainRectF();
            rect.set(0.0F, bgTpRectTop, getWidth(), bgTpRectBottom);
            boolean contains = rect.contains(event.getX(), event.getY());
            ShapePool.recycleRectF(rect);
            return contains;
        }
        return false;
    }

    /**
     * Update callback of the 500 ms animator; every frame redraws, and prepareDraw grows stopIndex
     * with the animated fraction.
     */
    public final void onAnimationUpdate(ValueAnimator animation) {
        invalidate();
    }

    public final void onMainMaxAnimated(float value, float velocity) {
        this.mMainMaxValue = value;
        invalidate();
    }

    public final void onMainMinAnimated(float value, float velocity) {
        this.mainMinValue = value;
        invalidate();
    }

    /**
     * After a data change the animators jump to the new range first, so they do not ease in from
     * the stale one. In every case they then animate toward the current range using the scroll
     * velocity.
     */
    public final void updateAnimators() {
        if (isDataChanged) {
            mainMaxAnimator.setPosition(mMainMaxValue);
            mainMinAnimator.setPosition(mainMinValue);
            isDataChanged = false;
        }
        mainMaxAnimator.animateTo(mMainMaxValue, scrollXVelocity);
        mainMinAnimator.animateTo(mainMinValue, scrollXVelocity);
    }

    /**
     * Calls the real View invalidate; the overridden invalidate only posts a message, so the
     * handler must use this to avoid posting to itself forever.
     */
    public final void superInvalidate() {
        super.invalidate();
    }

    /**
     * Full font height (descent - ascent), measured once on first use and reused.
     */
    public final float getPriceTextHeight() {
        if (priceTextHeight < 0) {
            priceTextPaint.getFontMetrics(fontMetrics);
            priceTextHeight = fontMetrics.descent - fontMetrics.ascent;
        }
        return priceTextHeight;
    }

    /**
     * Integer ink width from getTextBounds, cached by text; empty or null text is 0.
     */
    public final int getPriceTextWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Integer width = (Integer) priceWidthCache.get(text);
        if (width == null) {
            priceTextPaint.getTextBounds(text, 0, text.length(), textBounds);
            width = textBounds.width();
            priceWidthCache.put(text, width);
        }
        return width;
    }

    public final float getSelectedValueTextHeight() {
        if (selectedValueTextHeight < 0) {
            selectedValueTextPaint.getFontMetrics(fontMetrics);
            selectedValueTextHeight = fontMetrics.descent - fontMetrics.ascent;
        }
        return selectedValueTextHeight;
    }

    /**
     * Advance width from measureText, cached by text; empty or null text is 0.
     */
    public final float getSelectedValueWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Float width = (Float) selectedValueWidthCache.get(text);
        if (width == null) {
            width = selectedValueTextPaint.measureText(text);
            selectedValueWidthCache.put(text, width);
        }
        return width;
    }

    /**
     * Computed once as (descent - ascent - bottom - top) / 2 and added to each pane's top to place
     * its value text.
     */
    public final float getTextCenterOffset() {
        if (textCenterOffset < 0) {
            textPaint.getFontMetrics(fontMetrics);
            textCenterOffset = (fontMetrics.descent - fontMetrics.ascent - fontMetrics.bottom - fontMetrics.top) / 2.0F;
        }
        return textCenterOffset;
    }

    public final float getTimeTextWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Float width = (Float) timeWidthCache.get(text);
        if (width == null) {
            width = timeTextPaint.measureText(text);
            timeWidthCache.put(text, width);
        }
        return width;
    }

    /**
     * Overlay layer on top of the content, drawn main renderer first, then overlay indicators,
     * then panes.
     */
    public final void drawOverlays(Canvas canvas) {
        ChartRenderer draw = mainDraw;
        if (draw != null) {
            draw.drawOverlay(canvas, this);
        }
        if (!mainChildDraws.isEmpty()) {
            for (ChartRenderer mainChildDraw : (List<ChartRenderer>) mainChildDraws) {
                mainChildDraw.drawOverlay(canvas, this);
            }
        }
        if (!childDraws.isEmpty()) {
            for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                childDraw.drawOverlay(canvas, this);
            }
        }
    }

    /**
     * Rebuilds the flat line arrays, reusing each array while its size stays the same. Example: 4
     * rows give 5 main lines and 20 floats. columnSpace comes from int/int division, so 1080 / 7
     * columns gives 154. Main vertical lines run from y 0 to the main bottom.
     */
    public final void updateGridLines() {
        float mainHeight = mainRect.height();
        float rowSpace = mainHeight / gridRows;
        int horizontalNumber = (gridRows + 1) * 4;
        // 主图横向网格
        if (horizontalGridLines == null || horizontalGridLines.length != horizontalNumber) {
            horizontalGridLines = new float[horizontalNumber];
        }
        for (int i = 0, index = 0; i <= gridRows; i++) {
            float y = i * rowSpace + mainRect.top;
            horizontalGridLines[index++] = 0;
            horizontalGridLines[index++] = y;
            horizontalGridLines[index++] = chartWidth;
            horizontalGridLines[index++] = y;
        }

        float columnSpace = chartWidth / gridColumns;
        int verticalNumber = (gridColumns + 1) * 4;
        if (verticalGridLines == null || verticalGridLines.length != verticalNumber) {
            verticalGridLines = new float[verticalNumber];
        }
        for (int i = 0, index = 0; i <= gridColumns; i++) {
            float x = i * columnSpace;
            verticalGridLines[index++] = x;
            verticalGridLines[index++] = 0;
            verticalGridLines[index++] = x;
            verticalGridLines[index++] = mainRect.bottom;
        }

        int childDrawSize = childDraws.size();
        int allChildDrawNum = childDrawSize * 8;
        if (childRectLines == null || childRectLines.length != allChildDrawNum) {
            childRectLines = new float[allChildDrawNum];
        }
        for (int i = 0, index = 0; i < childDrawSize; i++) {
            BaseIndicatorRenderer chartDraw = (BaseIndicatorRenderer) childDraws.get(i);
            childRectLines[index++] = 0;
            childRectLines[index++] = chartDraw.rect.bottom;
            childRectLines[index++] = chartWidth;
            childRectLines[index++] = chartDraw.rect.bottom;

            childRectLines[index++] = 0;
            childRectLines[index++] = chartDraw.rect.top;
            childRectLines[index++] = chartWidth;
            childRectLines[index++] = chartDraw.rect.top;
        }

        // Only interior columns 1..gridColumns-1 are drawn in panes, so a pane's left and right
        // edges get no line.
        int childGridNumber = (gridColumns - 1) * childDrawSize * 4;
        if (childGridLines == null || childGridLines.length != childGridNumber) {
            childGridLines = new float[childGridNumber];
        }
        for (int column = 1, index = 0; column < gridColumns; column++) {
            for (int i = 0; i < childDrawSize; i++) {
                BaseIndicatorRenderer chartDraw = (BaseIndicatorRenderer) childDraws.get(i);
                float x = column * columnSpace;
                childGridLines[index++] = x;
                childGridLines[index++] = chartDraw.rect.top;
                childGridLines[index++] = x;
                childGridLines[index++] = chartDraw.rect.bottom;
            }
        }
    }

    /**
     * At the first visible position the item before it is added too, so line-style renderers can
     * start their path off screen. At position 0 the previous item is the item itself, so it is
     * listed twice.
     */
    public final void collectPoints(ChartItem previous, ChartItem current, float prevX, float prevScreenX,
                                    float curX, float curScreenX, int position, boolean isLast) {
        if (position == startIndex) {
            pointList.add(new Triple(prevScreenX, previous, isLast));
        }
        pointList.add(new Triple(curScreenX, current, isLast));
    }

    /**
     * Stored as BaseIndicatorRenderer; passing another renderer type throws ClassCastException.
     */
    public void addChildDraw(ChildDrawKey key, ChartRenderer chartDraw) {
        childDrawMap.put(key, (BaseIndicatorRenderer) chartDraw);
    }

    public void addMainChildDraw(ChildDrawKey key, ChartRenderer chartDraw) {
        mainChildDrawMap.put(key, chartDraw);
    }

    /**
     * 切换买卖价标签和价格线的布局
     */
    public final void updateLabelLayout(boolean isScrollToEnd) {
        iconWidth = isScrollToEnd ? ChartConfig.iconSize() : 0.0F;
        iconHeight = isScrollToEnd ? ChartConfig.iconHeight() : 0.0F;
        iconMargin = isScrollToEnd ? ChartConfig.textPadding() : 0.0F;
        priceMarginRight = isScrollToEnd ? ChartConfig.labelTextSizeLarge() : ChartConfig.labelTextSize();
        ChartRenderer draw = mainDraw;
        float rightTransX;
        if (draw instanceof CandleChartDraw) {
            if (((CandleChartDraw) draw).isLineStyle()) {
                rightTransX = ((CandleChartDraw) mainDraw).getLineOffset();
            } else {
                rightTransX = candleWidth * mScaleX / 2.0F;
            }
        } else {
            rightTransX = 0.0F;
        }
        buyLineStartX = isScrollToEnd ? 0.0F : lastItemX + rightTransX;
        buyLineEndX = isScrollToEnd ? getWidth() : buyLabelLeft;
        sellLineStartX = !isScrollToEnd ? lastItemX + rightTransX : 0.0F;
        sellLineEndX = isScrollToEnd ? getWidth() : sellLabelLeft;
        this.isScrollToEnd = isScrollToEnd;
    }

    /**
     * Maps a screen x to the nearest item and clamps it to the visible range. If pointXs does not
     * match itemCount, for example during a data change, the current selection is kept.
     */
    public int calculateSelectedX(float x) {
        float[] xs = pointXs;
        if (xs != null && itemCount == xs.length) {
            int position = indexOfTranslateX(xToTranslateX(x));
            if (position < startIndex) {
                position = startIndex;
            }
            return position > stopIndex ? stopIndex : position;
        }
        return selectedIndex;
    }

    @Override
    public boolean checkSelected(MotionEvent event) {
        if (pointXs != null && pointXs.length != 0) {
            if (itemCount != 0) {
                KLineEntity point = (KLineEntity) getItem(calculateSelectedX(event.getX()));
                if (point == null) return false;
                float yPrice = event.getY();
                float highY = getMainY(point.getHighPrice());
                float lowY = getMainY(point.getLowPrice());
                return yPrice >= highY && yPrice <= lowY;
            }
            selectedIndex = -1;
        }
        return false;
    }

    /**
     * Reads colours and dimensions from resources, creates the gesture detectors and the 500 ms
     * load animator, and styles the paints. Orientation value 1 is portrait.
     */
    public final void initView() {
        isPortrait = getContext().getResources().getConfiguration().orientation == 1;
        setWillNotDraw(false);
        greenColor = ContextCompat.getColor(getContext(), R.color.chart_green);
        redColor = ContextCompat.getColor(getContext(), R.color.chart_red);
        candleWidth = getContext().getResources().getDimension(R.dimen.chart_candle_width);
        valueMarginRight = getResources().getDimension(R.dimen.kline_grid_value_margin_right);
        priceMarginBorder = getResources().getDimension(R.dimen.kline_current_price_value_margin_border);
        buySellLineWidth = getResources().getDimension(R.dimen.kline_current_buy_sell_price_line_width);
        selectLineWidth = getResources().getDimension(R.dimen.kline_select_line_width);
        vibrator = new VibratorHelper(getContext());
        mDetector = new ScrollGestureDetector(getContext(), this);
        mScaleDetector = new ScaleGestureDetector(getContext(), this);
        chartTopPadding = (int) getResources().getDimension(R.dimen.chart_top_padding);
        // Leaves room above the main area for two indicator text rows, one indicator spacing and
        // one corner size, less a thin stroke.
        topPadding = (int) (-ChartConfig.thinStrokeWidth() + chartTopPadding + ChartConfig.indicatorTextHeight()
                + ChartConfig.indicatorSpacing() + ChartConfig.indicatorTextHeight() + ChartConfig.cornerRadius());
        childHeight = (int) getResources().getDimension(R.dimen.child_height);
        chartBottomPadding = (int) getResources().getDimension(R.dimen.chart_bottom_padding);
        bottomTimeHeight = (int) getResources().getDimension(R.dimen.chart_bottom_time_height);
        chartValueHeight = (int) getResources().getDimension(R.dimen.chart_value_height);
        // One slot is one candle width plus one gap; pointXs and every index/pixel conversion use
        // it.
        mPointWidth = getResources().getDimension(R.dimen.chart_candle_width)
                + getResources().getDimension(R.dimen.chart_candle_gap);
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        selectedBgPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_selected_value_bg));
        minuteStartColor = ContextCompat.getColor(getContext(), R.color.chart_minuter_start);
        minuteStopColor = ContextCompat.getColor(getContext(), R.color.chart_minuter_stop);
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_grid_line));
        gridPaint.setStrokeWidth(getResources().getDimension(R.dimen.chart_grid_line_width));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_text));
        textPaint.setTextSize(getResources().getDimension(R.dimen.chart_text_size));
        buySellTextPaint.setTextSize(getResources().getDimension(R.dimen.chart_buy_sell_text_size));
        buySellTextPaint.setColor(Color.WHITE);
        priceTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_price_text));
        priceTextPaint.setTextSize(getResources().getDimension(R.dimen.chart_text_size));
        priceTextPaint.setTypeface(font500);
        timeTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_text));
        timeTextPaint.setTextSize(getResources().getDimension(R.dimen.chart_time_text_size));
        timeTextPaint.setTypeface(font500);
        selectedValueTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_selected_value_text));
        selectedValueTextPaint.setTextSize(getResources().getDimension(R.dimen.chart_text_size_10));
        selectedLinePaint.setStyle(Paint.Style.FILL);
        selectedLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_selected_line));
        selectedLinePaint.setPathEffect(new DashPathEffect(
                new float[]{ChartConfig.cornerRadius(), ChartConfig.iconSize()}, 0.0F));
        buyLinePaint.setStyle(Paint.Style.STROKE);
        buyLinePaint.setPathEffect(new DashPathEffect(
                new float[]{ChartConfig.cornerRadius(), ChartConfig.iconSize()}, 0.0F));
        buyLinePaint.setStrokeWidth(buySellLineWidth);
        sellLinePaint.setStyle(Paint.Style.STROKE);
        sellLinePaint.setPathEffect(new DashPathEffect(
                new float[]{ChartConfig.cornerRadius(), ChartConfig.iconSize()}, 0.0F));
        sellLinePaint.setStrokeWidth(buySellLineWidth);
        priceLabelPaint.setStyle(Paint.Style.FILL);
        priceLabelPaint.setTextSize(getResources().getDimension(R.dimen.chart_text_size));
        priceLabelPaint.setTypeface(font500);
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(500L);
        animator.addUpdateListener(animation -> onAnimationUpdate(animation));
        setTextTypeFace(gridPaint);
        setTextTypeFace(textPaint);
        setTextTypeFace(priceTextPaint);
        setTextTypeFace(timeTextPaint);
        setTextTypeFace(selectedValueTextPaint);
        setTextTypeFace(backgroundPaint);
        setTextTypeFace(selectedBgPaint);
        setTextTypeFace(selectedLinePaint);
        initPaints();
    }

    /**
     * Rounds to the nearest pixel; 2 dp at density 2.75 gives 5.5 + 0.5, truncated to 6.
     */
    public int dp2px(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    @Override
    public void drawMainLine(Canvas canvas, Paint highlightPaint, float lastX, float lastPitch, float currentX,
                             float stopPitch, boolean isDynamic) {
        canvas.drawLine(lastX, getMainY(lastPitch), currentX, getMainY(stopPitch), highlightPaint);
    }

    /**
     * The cache key packs the start colour into the high 32 bits and the main bottom into the low
     * 32, so changing either builds a new gradient.
     */
    public void drawMinuteArea(Canvas canvas, Paint paint, Path path) {
        int bottom = mainRect.bottom;
        long gradientKey = ((long) minuteStartColor << 32) | (bottom & 0xffffffffL);
        LinearGradient gradient = (LinearGradient) gradientCache.get(gradientKey);
        if (gradient == null) {
            gradient = new LinearGradient(0, mainRect.top, 0, bottom, minuteStartColor,
                    minuteStopColor, Shader.TileMode.CLAMP);
            gradientCache.put(gradientKey, gradient);
        }
        paint.setShader(gradient);
        canvas.drawPath(path, paint);
    }

    /**
     * Returns the baseline that vertically centres text on baseY. Example: ascent -10, descent 3
     * give baseY + 6.5 - 3 = baseY + 3.5.
     */
    public float fixTextY(Paint paint, float baseY) {
        paint.getFontMetrics(fontMetrics);
        float descent = fontMetrics.descent;
        return baseY + (descent - fontMetrics.ascent) / 2 - descent;
    }

    public String formatDateTime(Date date) {
        if (getDateTimeFormatter() == null) {
            setDateTimeFormatter(new DefaultDateTimeFormatter());
        }
        return getDateTimeFormatter().format(date);
    }

    @Override
    public String formatValue(float value) {
        if (getValueFormatter() == null || getValueFormatter().getDigits() != digits) {
            setValueFormatter(new DecimalFormatter(digits));
            if (valueCache.size() != 0) {
                valueCache.evictAll();
            }
        }
        if (Float.isNaN(value)) {
            return "";
        }
        String text = (String) valueCache.get(value);
        if (TextUtils.isEmpty(text)) {
            text = getValueFormatter().format(value);
            valueCache.put(value, text);
        }
        return text;
    }

    public ChartAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getChartWidth() {
        return chartWidth;
    }

    public ChartDateFormatter getDateTimeFormatter() {
        return dateTimeFormatter;
    }

    public Typeface getFont500() {
        return font500;
    }

    /**
     * Null when there is no adapter or the position is at or past the count; a negative position
     * goes to the adapter unchecked.
     */
    @Override
    public Object getItem(int position) {
        if (adapter != null && position < adapter.getCount()) {
            return adapter.getItem(position);
        }
        return null;
    }

    @Override
    public float getMainDiffPrice(float diffPrice) {
        return diffPrice / mainScaleY;
    }

    public Rect getMainRect() {
        return mainRect;
    }

    @Override
    public float getMainY(float value) {
        return (mMainMaxValue - value) * mainScaleY + mainRect.top;
    }

    /**
     * Inverse of getMainY; the drag code and the crosshair readout use it to turn a touch y into a
     * price.
     */
    public float getMainYValue(float y) {
        return mMainMaxValue - (y - mainRect.top) / mainScaleY;
    }

    @Override
    public int getMaxScrollX() {
        return Math.round(getMaxTranslateX() - getMinTranslateX()) - getMinScrollX();
    }

    @Override
    public int getMinScrollX() {
        // Negative, so the content can be dragged past the newest item by overScrollRange screen
        // pixels.
        return (int) -(overScrollRange / mScaleX);
    }

    public TakeProfitStopLossListener getOnTakeProfitStopLossChanged() {
        return takeProfitStopLossListener;
    }

    public OrderData getOrderData() {
        return orderData;
    }

    @Override
    public List<Triple> getPointList() {
        if (pointList == null) {
            pointList = new ArrayList<>();
        }
        return pointList;
    }

    public int getRightTextContentWidth() {
        return rightTextContentWidth;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public int getTotalWidth() {
        return totalWidth;
    }

    public ChartValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Returns 0 with no points or a position past the end; a negative position throws inside the
     * try and is reported before returning 0.
     */
    public float getX(int position) {
        float[] xs = pointXs;
        if (xs != null && xs.length > position) {
            try {
                return xs[position];
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter2.getInstance().report(new Exception("BaseKChartView.getX e" + e.getMessage()));
                return 0;
            }
        }
        return 0;
    }

    public int indexOfTranslateX(float translateX) {
        return indexOfTranslateX(translateX, 0, itemCount - 1);
    }

    @Override
    public void invalidate() {
        Message message = Message.obtain();
        message.what = 0;
        uiHandler.sendMessage(message);
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isDrawPositionLine() {
        return drawPositionLine;
    }

    public boolean isEnableCrossLine() {
        return isEnableCrossLine;
    }

    @Override
    public boolean isFullScreen() {
        // True when the content is wider than the visible width in content units; only then is
        // scrolling bounded by checkAndFixScrollX.
        return contentWidth >= chartWidth / mScaleX;
    }

    /**
     * The cancel icon drawn from resId. The SL and TP lines share one cached bitmap, decoded again
     * only when the other line's icon or the other theme's is asked for.
     */
    private Bitmap cancelIcon(int resId) {
        if (cancelIconBitmap == null || cancelIconBitmap.isRecycled() || cancelIconResId != resId) {
            cancelIconBitmap = BitmapFactory.decodeResource(getResources(), resId);
            cancelIconResId = resId;
        }
        return cancelIconBitmap;
    }

    /**
     * The hit area is the icon grown by iconSize on every side; it only counts while the stop-loss
     * line is shown and selected.
     */
    public boolean isInSlCancelIcon(MotionEvent event) {
        if (slIconRect != null && showSlLine && isSlSelected) {
            float slop = ChartConfig.iconSize();
            RectF rect = ShapePool.obtainRectF();
            rect.set(slIconLeft - slop, slIconTop - slop, slIconRight + slop, slIconBottom + slop);
            boolean contains = rect.contains(event.getX(), event.getY());
            ShapePool.recycleRectF(rect);
            return contains;
        }
        return false;
    }

    /**
     * Same grown hit area for the take-profit icon, counted only while that line is shown and
     * selected.
     */
    public boolean isInTpCancelIcon(MotionEvent event) {
        if (tpIconRect != null && showTpLine && isTpSelected) {
            float slop = ChartConfig.iconSize();
            RectF rect = ShapePool.obtainRectF();
            rect.set(tpIconLeft - slop, tpIconTop - slop, tpIconRight + slop, tpIconBottom + slop);
            boolean contains = rect.contains(event.getX(), event.getY());
            ShapePool.recycleRectF(rect);
            return contains;
        }
        return false;
    }

    public boolean isLightTheme() {
        return lightTheme;
    }

    public boolean isShowBuyLine() {
        return showBuyLine;
    }

    public boolean isShowCrossLine() {
        return isShowCrossLine;
    }

    public boolean isShowSellLine() {
        return showSellLine;
    }

    public boolean isShowSlLine() {
        return showSlLine;
    }

    public boolean isShowTpLine() {
        return showTpLine;
    }

    /**
     * Redraws only when the mode actually changes.
     */
    public void isSwitch(boolean isChecked) {
        if (switched == isChecked) {
            return;
        }
        switched = isChecked;
        invalidate();
    }

    /**
     * Recomputes positions for the current adapter count and picks a scroll position. Example: 500
     * items with slot 10 give contentWidth 4990 and pointXs 0, 10, ... 4990. Content narrower than
     * the view is scrolled so its newest item sits at the right.
     */
    public void notifyChanged() {
        isDataChanged = true;
        int count;
        if (adapter != null) {
            count = adapter.getCount();
        } else {
            count = 0;
        }
        itemCount = count;
        if (count != 0) {
            contentWidth = (count - 1) * mPointWidth;
            if (pointXs == null || pointXs.length != count) {
                pointXs = new float[count];
            }
            for (int i = 0; i < itemCount; i++) {
                float x = i * mPointWidth;
                pointXs[i] = x;
            }
            if (isFullScreen()) {
                checkAndFixScrollX();
            } else {
                setScrollX((int) -getMinTranslateX());
            }

            // A paging adapter hands over a one-shot scroll target, reset to 0 right after
            // reading. A later call with nothing new reads 0, which setScrollXForMore ignores.
            // Integer.MAX_VALUE instead scrolls to the initial position.
            if (adapter instanceof PagingChartAdapter) {
                int scrollToIndex = ((PagingChartAdapter) adapter).getScrollToIndex();
                int focusIndex = ((PagingChartAdapter) adapter).getFocusIndex();
                ((PagingChartAdapter) adapter).setScrollToIndex(0);
                ((PagingChartAdapter) adapter).setFocusIndex(0);
                if (scrollToIndex != Integer.MAX_VALUE) {
                    setScrollXForMore(scrollToIndex);
                    adjustFocusIndex(focusIndex);
                } else if (isFullScreen()) {
                    scrollStart();
                } else {
                    setScrollX((int) -getMinTranslateX());
                }
            }
            // pointXs and scroll changed, so translateX is recomputed before the redraw.
            setTranslateXFromScrollX(mScrollX);
        } else if (isFullScreen()) {
            setScrollX((int) (initialScrollX / mScaleX));
        } else {
            setScrollX((int) -getMinTranslateX());
        }
        invalidate();
    }

    /**
     * Stops any running fling and returns to the initial scroll without rebuilding positions.
     */
    public void notifyChangedInvalidated() {
        mScroller.forceFinished(true);
        setScrollX((int) (initialScrollX / mScaleX));
    }

    /**
     * 数据刷新且十字线停在最后一根时，十字线跟随到新的最后一根
     */
    public final void updateCrossLineSelection(boolean scrollEnd) {
        // Skipped while a line is being moved, so the crosshair does not jump under a drag. The
        // listener is told only when the index really changes, and isCrossOnLeft is taken from
        // where the new last item sits on screen.
        if (isShowCrossLine && scrollEnd) {
            if (isMovingLine) return;
            if (itemCount != 0) {
                int lastSelectedIndex = selectedIndex;
                selectedIndex = itemCount - 1;
                if (lastSelectedIndex == selectedIndex) return;
                Object selectedItem = getItem(selectedIndex);
                if (selectedItem == null) return;
                if (lastSelectedIndex != selectedIndex) {
                    isCrossOnLeft = translateXtoX(getX(selectedIndex)) < (getWidth() / 2.0f);
                    onCrossMoved(this, selectedItem, selectedIndex, true,
                            isCrossOnLeft, true);
                }
                isShowCrossLine = true;
                if (crossTouchY > getHeight()) {
                    crossLineY = getHeight();
                } else if (crossTouchY < mainRect.top) {
                    crossLineY = mainRect.top;
                } else {
                    crossLineY = crossTouchY;
                }
                invalidate();
            } else {
                selectedIndex = -1;
            }
        }
    }

    @Override
    public boolean onClick(MotionEvent event) {
        // 是否点了取消止盈止损的按钮
        if (isInTpCancelIcon(event)) {
            if (takeProfitStopLossListener != null) takeProfitStopLossListener.onTpCancelClick();
            return true;
        }
        if (isInSlCancelIcon(event)) {
            if (takeProfitStopLossListener != null) takeProfitStopLossListener.onSlCancelClick();
            return true;
        }

        // 设置buy、tp、sl选中状态
        if (isOrderLineTouched(event)) {
            setLineViewSelected(0);
            originW = bgOrderRect.width();
            if (takeProfitStopLossListener != null)
                takeProfitStopLossListener.onOrderLineSelected();
            invalidate();
            return true;
        }
        if (isTpLineTouched(event)) {
            setLineViewSelected(1);
            originW = bgTpRect.width();
            if (takeProfitStopLossListener != null)
                takeProfitStopLossListener.onTpLineSelected();
            invalidate();
            return true;
        }
        if (isSlLineTouched(event)) {
            setLineViewSelected(2);
            originW = bgSlRect.width();
            if (takeProfitStopLossListener != null)
                takeProfitStopLossListener.onSlLineSelected();
            invalidate();
            return true;
        }

        // 默认动作
        return super.onClick(event);
    }

    /**
     * 当十字线移动时调用
     */
    @Override
    public void onCrossMoved(ChartHost host, Object item, int selectedIndex,
                             boolean realTouch, boolean isCrossOnLeft, boolean autoHalf) {
        // Forwards to the external listener, then asks the vibrator helper to vibrate with the
        // selected index, only while the crosshair is enabled and vibration is on.
        if (crossMoveListener != null) {
            crossMoveListener.onCrossMoved(host, item, selectedIndex, realTouch, isCrossOnLeft,
                    autoHalf);
        }
        if (isEnableCrossLine) {
            if (vibrator != null && isVibration) {
                vibrator.vibrate(selectedIndex);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        gradientCache.evictAll();
        vibrator.release();
        if (mainDraw != null) {
            mainDraw.onDetachedFromWindow();
        }
        for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
            childDraw.onDetachedFromWindow();
        }
        for (ChartRenderer mainChildDraw : (List<ChartRenderer>) mainChildDraws) {
            mainChildDraw.onDetachedFromWindow();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            canvas.drawColor(backgroundPaint.getColor());
            // Nothing but the background is drawn until the view is sized, laid out and has data.
            if (chartWidth == 0 || mainRect.height() == 0 || itemCount == 0) {
                return;
            }
            rightLabelLeft = getWidth();
            prepareDraw();
            canvas.save();
            canvas.scale(1.0F, 1.0F);
            drawGrid(canvas);
            drawLogo(canvas);
            drawAxisLabels(canvas);
            drawContent(canvas);
            drawOverlays(canvas);
            drawMaxMinLabels(canvas);
            drawCrossLineValues(canvas);
            drawIndicatorsAt(canvas, isShowCrossLine ? selectedIndex : stopIndex);
            drawOrderLine(canvas);
            drawSlLine(canvas);
            drawTpLine(canvas);
            if (dragging) {
                drawMovingTpSlLine(canvas);
            }
            drawPriceLines(canvas);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().report(new Exception("BaseKChartView.onDraw e" + e.getMessage()));
        }
    }

    @Override
    public void onScaleChanged(float scale, float oldScale) {
        setOverScrollRange();
        // mFocusIndex 0 means no focus captured yet for this pinch; the first step records it and
        // the content x under the fingers.
        if (mFocusIndex == 0) {
            mFocusIndex = indexOfTranslateX(xToTranslateX(mFocusX));
            mTranslateX1 = xToTranslateX(mFocusX);
        }
        mScrollX = (int) (-(mTranslateX1 - mFocusX / scale) - getMinTranslateX());
        checkAndFixScrollX();
        setTranslateXFromScrollX(mScrollX);
        super.onScaleChanged(scale, oldScale);
    }

    /**
     * Reports the visible range. When dispatchEvent is true, the screen-scroll listener gets the
     * first and last visible indices and the first item's timestamp; the range listener gets the
     * padded price range and the screen x of both ends. With one item or fewer, both ends use the
     * start x. Failures, such as a non-KLineEntity item, are only logged.
     */
    public void onScreenChange(boolean dispatchEvent) {
        try {
            if (itemCount > 1) {
                int start = startIndex;
                float startX = translateXtoX(getX(start));
                float stopX = translateXtoX(getX(stopIndex));
                KLineEntity startItem = (KLineEntity) getItem(start);
                if (dispatchEvent) {
                    onScreenScrollChange(startIndex, stopIndex, startItem.timestamp);
                }
                if (visibleRangeListener == null) return;
                visibleRangeListener.onVisibleRangeChanged(0L, mMainMaxValue, 0L, mainMinValue, startIndex,
                        startX, stopIndex, stopX);
            } else {
                if (visibleRangeListener == null) return;
                float startX = translateXtoX(getX(startIndex));
                visibleRangeListener.onVisibleRangeChanged(0L, mMainMaxValue, 0L, mainMinValue, startIndex,
                        startX, stopIndex, startX);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScreenScrollChange(int startIndex, int stopIndex, String pt) {
        if (screenScrollChangeListener != null) {
            screenScrollChangeListener.onScreenScrollChange(startIndex, stopIndex, pt);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setTranslateXFromScrollX(mScrollX);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        boolean portrait = getResources().getConfiguration().orientation == 1;
        if (isPortrait != portrait) {
            return;
        }
        chartWidth = width;
        totalWidth = width;
        if (!sizeInitialized) {
            // The over-scroll range depends on chartWidth, so it is set only after the width is
            // known.
            int scrollX = initialScrollX = (int) -(getWidth() / 6.0F + 100.0F);
            if (mScrollX == 0) {
                mScrollX = (int) (scrollX / mScaleX);
            }
            setOverScrollRange();
            sizeInitialized = true;
        }
        layoutRects(height);
        setTranslateXFromScrollX(mScrollX);
        onScreenChange(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops parent containers from taking the gesture for their own scrolling.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // 按在已选中的线上才进入移动线状态
                if (isInSlCancelIcon(event) || isInTpCancelIcon(event)) {
                    isMovingLine = false;
                } else if (isOrderLineTouched(event)) {
                    isMovingLine = isOrderSelected;
                } else if (isTpLineTouched(event)) {
                    isMovingLine = isTpSelected;
                } else if (isSlLineTouched(event)) {
                    isMovingLine = isSlSelected;
                } else {
                    isMovingLine = false;
                    dragging = false;
                    resetSelectionState();
                }
                isTouchMoving = isScrollToEnd && (buyPriceRect.contains(event.getX(), event.getY())
                        || sellPriceRect.contains(event.getX(), event.getY()));
                if (isTouchMoving) return true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isMovingLine) {
                    // The finger y is clamped to the padded price range before it is turned into a
                    // price.
                    float maxMainY = getMainY(mMainMaxValue);
                    float minMainY = getMainY(mainMinValue);
                    if (mY > minMainY) mY = minMainY;
                    if (mY < maxMainY) mY = maxMainY;
                    tpSlMovePrice = getMainYValue(mY);
                    dragging = true;
                    // Clearing the selection makes the static label unselected while its moving
                    // copy is drawn.
                    resetSelectionState();
                    if (takeProfitStopLossListener != null && orderData != null) {
                        estimatedPnl = takeProfitStopLossListener.estimatePnl(tpSlMovePrice, orderData.getOpenPrice(),
                                orderData.getVolume(), orderData.getOrderType());
                    }
                    invalidate();
                    return true;
                }
                if (isTouchMoving && (buyPriceRect.contains(event.getX(), event.getY())
                        || sellPriceRect.contains(event.getX(), event.getY()))) {
                    return super.onTouchEvent(event);
                }
                isTouchMoving = false;
                break;
            case MotionEvent.ACTION_UP:
                if (isMovingLine) {
                    float maxMainY = getMainY(mMainMaxValue);
                    float minMainY = getMainY(mainMinValue);
                    if (mY > minMainY) mY = minMainY;
                    if (mY < maxMainY) mY = maxMainY;
                    tpSlMovePrice = getMainYValue(mY);
                    invalidate();
                    if (takeProfitStopLossListener != null) {
                        // The flag is 1 for a price on the stop-loss side (below the sell price
                        // for a buy order, above the buy price for a sell order) and 0 otherwise,
                        // the same test drawMovingTpSlLine uses to pick its SL/TP label.
                        takeProfitStopLossListener.onLineMoved(tpSlMovePrice, (orderData.isBuy()
                                ? !(tpSlMovePrice >= sellPrice)
                                : !(tpSlMovePrice <= buyPrice)) ? 1 : 0);
                    }
                    return true;
                }
                // A tap that started and ended on a price label in the scroll-to-end layout clears
                // the crosshair and returns to the newest item.
                if (isTouchMoving && isScrollToEnd) {
                    // 点到了右侧价格框，回到最新
                    setUnSelected();
                    scrollStart();
                    return true;
                }
                isTouchMoving = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouchMoving = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 计算可见范围内的最大最小值
     */
    public final void computeMainMaxMin() {
        for (int position = startIndex; position <= stopIndex; position++) {
            ChartItem item = (ChartItem) getItem(position);
            if (item != null) {
                if (mainDraw != null) {
                    float highPrice = item.getHighPrice();
                    float lowPrice = item.getLowPrice();
                    if (mMainMaxValueY < highPrice) {
                        mMainMaxValueY = highPrice;
                        mMainMaxIndex = position;
                    }
                    if (mMainMinValueY > lowPrice) {
                        mMainMinValueY = lowPrice;
                        mMainMinIndex = position;
                    }
                    float maxValue = mainDraw.getMaxValue(item, position);
                    if (!Float.isNaN(maxValue)) {
                        mMainMaxValue = Math.max(mMainMaxValue, maxValue);
                    }
                    float minValue = mainDraw.getMinValue(item, position);
                    if (!Float.isNaN(minValue)) {
                        mainMinValue = Math.min(mainMinValue, minValue);
                    }
                    if (!mainChildDraws.isEmpty()) {
                        for (ChartRenderer mainChildDraw : (List<ChartRenderer>) mainChildDraws) {
                            float childMax = mainChildDraw.getMaxValue(item, position);
                            if (!Float.isNaN(childMax)) {
                                mMainMaxValue = Math.max(mMainMaxValue, childMax);
                            }
                            float childMin = mainChildDraw.getMinValue(item, position);
                            if (!Float.isNaN(childMin)) {
                                mainMinValue = Math.min(mainMinValue, childMin);
                            }
                        }
                    }
                }
                // Each pane collects its own range, unaffected by whether a main renderer is set.
                if (!childDraws.isEmpty()) {
                    for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                        float minValue = childDraw.getMinValue(item, position);
                        if (!Float.isNaN(minValue)) {
                            childDraw.minValue = Math.min(childDraw.minValue, minValue);
                        }
                        float maxValue = childDraw.getMaxValue(item, position);
                        if (!Float.isNaN(maxValue)) {
                            childDraw.maxValue = Math.max(childDraw.maxValue, maxValue);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void postInvalidate() {
        Message message = Message.obtain();
        message.what = 0;
        uiHandler.sendMessage(message);
    }

    /**
     * Per-frame layout. It resets the ranges, finds the visible index range from the screen edges,
     * collects values, updates the range animators, pads the range by 5% and derives the scales.
     * Example: max 110, min 100 give padding 0.5, so 110.5 / 99.5; max = min = 100 gives padding
     * 5, so 105 / 95.
     */
    public final void prepareDraw() {
        if (!isShowCrossLine()) {
            selectedIndex = -1;
        }
        mMainMaxValueY = Float.MIN_VALUE;
        mMainMinValueY = Float.MAX_VALUE;
        mMainMaxValue = Float.MIN_VALUE;
        mainMinValue = Float.MAX_VALUE;
        if (!childDraws.isEmpty()) {
            for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                childDraw.minValue = Float.MAX_VALUE;
                childDraw.maxValue = -Float.MAX_VALUE;
            }
        }
        //开始渲染时需要更新一下起始和结束的Index。
        setStartIndex(indexOfTranslateX(xToTranslateX(0)));
        setStopIndex(indexOfTranslateX(xToTranslateX(chartWidth)));
        computeMainMaxMin();
        updateAnimators();
        float maxValue = mMainMaxValue;
        float minValue = mainMinValue;
        isMaxAndMinEqual = maxValue == minValue;
        float padding = (isMaxAndMinEqual ? maxValue : maxValue - minValue) * 0.05f;
        mMainMaxValue = maxValue + padding;
        mainMinValue = minValue - padding;
        mainScaleY = mainRect.height() * 1f / (mMainMaxValue - mainMinValue);
        if (!childDraws.isEmpty()) {
            for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                // A pane's scale leaves chartValueHeight free at its top for the value text.
                childDraw.scaleY = (childDraw.rect.height() - chartValueHeight) * 1f
                        / (childDraw.maxValue - childDraw.minValue);
            }
        }

        // While the load animation runs, stopIndex grows from startIndex. Example: fraction 0.5
        // with start 10 and stop 110 gives 60.
        if (animator.isRunning()) {
            float value = (Float) animator.getAnimatedValue();
            stopIndex = startIndex + Math.round(value * (stopIndex - startIndex));
        }
        onScreenChange(true);
    }

    /**
     * Deselects all three lines and redraws.
     */
    public final void resetSelectionState() {
        isOrderSelected = false;
        isTpSelected = false;
        isSlSelected = false;
        invalidate();
    }

    /**
     * Ends line moving and dragging; the touch code never clears these itself after ACTION_UP.
     */
    public void resetMoveAbelLine() {
        isMovingLine = false;
        dragging = false;
        invalidate();
    }

    /**
     * 加载更多后调整需要聚焦的值 为了保证十字光标能够正常显示
     */
    public final void adjustFocusIndex(int scrollTo) {
        if (scrollTo == 0) {
            return;
        }
        if (mFocusIndex != 0) {
            mFocusIndex = mFocusIndex - scrollTo;
        }
    }

    /**
     * Returns to the initial scroll and the compact label layout.
     */
    public void scrollStart() {
        setScrollX((int) (initialScrollX / mScaleX));
        updateLabelLayout(false);
        isTouchMoving = false;
    }

    /**
     * Moves the data observer from the old adapter to the new one, then rebuilds positions; a null
     * adapter leaves the chart empty.
     */
    public void setAdapter(ChartAdapter adapter) {
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            itemCount = this.adapter.getCount();
        } else {
            itemCount = 0;
        }
        notifyChanged();
    }

    public void setAnimationDuration(long duration) {
        if (animator != null) {
            animator.setDuration(duration);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (backgroundPaint.getColor() == color) return;
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setBuyPrice(float buyPrice) {
        if (this.buyPrice == buyPrice) {
            return;
        }
        this.buyPrice = buyPrice;
        invalidate();
    }

    /**
     * Replaces the drawn panes with the renderers registered for the given types, in list order,
     * then lays out again at the measured height. It does nothing while no renderer is registered.
     */
    public void setChildDrawList(List<SubIndicatorType> list) {
        if (childDrawMap.isEmpty()) {
            return;
        }
        List<BaseIndicatorRenderer> draws = new ArrayList<>();
        for (SubIndicatorType type : list) {
            draws.add((BaseIndicatorRenderer) childDrawMap.get(type));
        }
        childDraws.clear();
        childDraws.addAll(draws);
        layoutRects(getMeasuredHeight());
        invalidate();
    }

    public void setCurrentPrice(@Nullable Float currentPrice) {
        if (Objects.equals(this.currentPrice, currentPrice)) return;
        this.currentPrice = currentPrice;
        invalidate();
    }

    public void setDateTimeFormatter(ChartDateFormatter dateTimeFormatter) {
        this.dateTimeFormatter = dateTimeFormatter;
    }

    public void setDigit(int digit) {
        if (this.digits == digit) return;
        this.digits = digit;
        invalidate();
    }

    public void setDrawPositionLine(boolean drawPositionLine) {
        if (this.drawPositionLine == drawPositionLine) {
            return;
        }
        this.drawPositionLine = drawPositionLine;
        invalidate();
    }

    public void setEnableCrossLine(boolean enable) {
        isEnableCrossLine = enable;
        invalidate();
    }

    public void setFont500(Typeface font500) {
        if (Objects.equals(this.font500, font500)) return;
        this.font500 = font500;
        invalidate();
    }

    /**
     * Clamped to at least 1 because grid spacing divides by it.
     */
    public void setGridColumns(int gridColumns) {
        if (this.gridColumns == gridColumns) return;
        this.gridColumns = gridColumns < 1 ? 1 : gridColumns;
        invalidate();
    }

    public void setGridLineColor(int color) {
        if (gridPaint.getColor() == color) return;
        gridPaint.setColor(color);
        invalidate();
    }

    /**
     * Clamped to at least 1 because row spacing divides by it.
     */
    public void setGridRows(int gridRows) {
        this.gridRows = gridRows < 1 ? 1 : gridRows;
        invalidate();
    }

    /**
     * Entering drawing mode also clears any selected line.
     */
    public void setInDrawingStatue(boolean isInDrawing) {
        this.isInDrawing = isInDrawing;
        if (isInDrawing) {
            resetSelectionState();
        }
    }

    public void setLightTheme(boolean lightTheme) {
        if (this.lightTheme == lightTheme) return;
        this.lightTheme = lightTheme;
        invalidate();
    }

    public void setLogo(@DrawableRes int logo) {
        if (logoResId == logo) return;
        logoResId = logo;
        invalidate();
    }

    /**
     * Same as setChildDrawList for indicators drawn over the main area.
     */
    public void setMainChildDrawList(List<MainIndicatorType> list) {
        if (mainChildDrawMap.isEmpty()) {
            return;
        }
        List<ChartRenderer> draws = new ArrayList<>();
        for (MainIndicatorType type : list) {
            draws.add((ChartRenderer) mainChildDrawMap.get(type));
        }
        mainChildDraws.clear();
        mainChildDraws.addAll(draws);
        layoutRects(getMeasuredHeight());
        invalidate();
    }

    public void setMainDraw(ChartRenderer mainDraw) {
        this.mainDraw = mainDraw;
    }

    /**
     * The stop colour is not part of the gradient cache key, so the cache must be emptied.
     */
    public void setMinuteStopColor(int color) {
        if (minuteStopColor == color) return;
        minuteStopColor = color;
        gradientCache.evictAll();
        invalidate();
    }

    public void setMinuterStartColor(int color) {
        if (minuteStartColor == color) return;
        minuteStartColor = color;
        invalidate();
    }

    public void setMkChartRect(VisibleRangeListener listener) {
        if (Objects.equals(this.visibleRangeListener, listener)) return;
        this.visibleRangeListener = listener;
        invalidate();
    }

    @Override
    public void setOnCrossMoveListener(ChartHost.CrossMoveListener listener) {
        this.crossMoveListener = listener;
    }

    @Override
    public void setOnScreenScrollChangeListener(ChartHost.ScreenScrollChangeListener listener) {
        this.screenScrollChangeListener = listener;
    }

    public void setOnTakeProfitStopLossChanged(TakeProfitStopLossListener listener) {
        this.takeProfitStopLossListener = listener;
    }

    public void setOrderData(OrderData orderData) {
        if (Objects.equals(this.orderData, orderData)) return;
        this.orderData = orderData;
        invalidate();
    }

    public void setOrderRecordEntityList(List<OrderRecord> list) {
        if (Objects.equals(this.orderRecordList, list)) return;
        this.orderRecordList = list;
        invalidate();
    }

    /**
     * Lets the content scroll until about five slots of items remain. Example: width 1080, slot
     * 10, scale 1 give 1030, so the newest item can reach screen x 45.
     */
    public void setOverScrollRange() {
        overScrollRange = chartWidth - mPointWidth * 5.0F * mScaleX;
    }

    public void setPriceTextColor(int priceTextColor) {
        if (priceTextPaint.getColor() == priceTextColor) return;
        priceTextPaint.setColor(priceTextColor);
        invalidate();
    }

    public void setPriceTextSize(float priceTextSize) {
        if (priceTextPaint.getTextSize() == priceTextSize) return;
        priceTextPaint.setTextSize(priceTextSize);
        invalidate();
    }

    public void setSelectedBgColor(int color) {
        if (selectedBgPaint.getColor() == color) return;
        selectedBgPaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        if (selectedLinePaint.getColor() == color) return;
        selectedLinePaint.setColor(color);
        invalidate();
    }

    public void setSelectedValueTextColor(int color) {
        if (selectedValueTextPaint.getColor() == color) return;
        selectedValueTextPaint.setColor(color);
        invalidate();
    }

    public void setSellPrice(float sellPrice) {
        if (this.sellPrice == sellPrice) {
            return;
        }
        this.sellPrice = sellPrice;
        invalidate();
    }

    public void setShowBuyLine(boolean showBuyLine) {
        if (this.showBuyLine == showBuyLine) return;
        this.showBuyLine = showBuyLine;
        invalidate();
    }

    /**
     * Sets the flag only; the next draw picks it up.
     */
    public void setShowCrossLineUntilTouch(boolean showCrossLine) {
        this.isShowCrossLine = showCrossLine;
    }

    public void setShowSellLine(boolean showSellLine) {
        if (this.showSellLine == showSellLine) return;
        this.showSellLine = showSellLine;
        invalidate();
    }

    public void setShowSlLine(boolean showSlLine) {
        if (this.showSlLine == showSlLine) return;
        this.showSlLine = showSlLine;
        invalidate();
    }

    public void setShowTpLine(boolean showTpLine) {
        if (this.showTpLine == showTpLine) return;
        this.showTpLine = showTpLine;
        invalidate();
    }

    public void setTextColor(int color) {
        if (textPaint.getColor() == color) return;
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float textSize) {
        if (textPaint.getTextSize() == textSize) return;
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setTextTimeColor(int color) {
        if (timeTextPaint.getColor() == color) return;
        timeTextPaint.setColor(color);
        invalidate();
    }

    public void setValueFormatter(ChartValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * 显示当前选中的线,是跟随手指的线
     */
    @Override
    public void showSelectedLine(MotionEvent event) {
        if (pointXs == null || pointXs.length == 0 || event == null || isMovingLine) {
            return;
        }
        if (itemCount != 0) {
            int lastSelectedIndex = selectedIndex;
            selectedIndex = calculateSelectedX(event.getX());
            if (lastSelectedIndex != selectedIndex
                    || crossTouchY != event.getY() /*y坐标发生变化也需要刷新*/) {
                Object selectedItem = getItem(selectedIndex);
                if (selectedItem == null) return;
                if (lastSelectedIndex != selectedIndex) {
                    isCrossOnLeft = event.getX() < (getWidth() / 2.0f);
                    onCrossMoved(this, selectedItem, selectedIndex, true,
                            isCrossOnLeft, true);
                }
                isShowCrossLine = true;
                crossTouchY = event.getY();
                if (crossTouchY > getHeight()) {
                    crossLineY = getHeight();
                } else if (crossTouchY < mainRect.top) {
                    crossLineY = mainRect.top;
                } else {
                    crossLineY = crossTouchY;
                }
                invalidate();
            }
        } else {
            selectedIndex = -1;
        }
    }

    @Override
    public void showUnSelectedLine() {
        isShowCrossLine = false;
        if (itemCount == 0) return;
        int lastIndex = itemCount - 1;
        Object selectedItem = getItem(lastIndex);
        if (selectedItem == null) return;
        onCrossMoved(this, selectedItem, lastIndex, false, true, false);
        invalidate();
    }

    public void startAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * 绘制买入卖出价格线
     */
    public final void drawPriceLines(Canvas canvas) {
        if (!showBuyLine && !showSellLine) return;
        //价格为0不显示，要不会闪烁
        if (showSellLine && 0 == sellPrice || showBuyLine && 0 == buyPrice) return;

        float corner = ChartConfig.textPadding();
        float border = ChartConfig.priceLabelBorder();
        float bottomMargin = ChartConfig.logoMarginBottom();
        float lineGap = ChartConfig.iconSize();

        float sellY;
        // In the scroll-to-end layout the label sits exactly at the price; otherwise a smoother is
        // created on first use, snaps while switched is true, and eases toward the price y in all
        // other cases.
        if (isScrollToEnd) {
            sellY = getMainY(sellPrice);
        } else if (sellPriceSmoother == null) {
            sellY = getMainY(sellPrice);
            sellPriceSmoother = new LineSmoother();
            sellPriceSmoother.reset(sellY);
        } else {
            boolean isSwitched = switched;
            if (isSwitched) {
                sellY = getMainY(sellPrice);
                sellPriceSmoother.reset(sellY);
            } else if (isSwitched) {
                sellY = getMainY(sellPrice);
                sellPriceSmoother.reset(sellY);
            } else {
                // 位置慢慢到当前价格去
                sellY = sellPriceSmoother.smooth(getMainY(sellPrice));
            }
        }

        float buyY;
        if (mainDraw instanceof CandleChartDraw && ((CandleChartDraw) mainDraw).isLineStyle()) {
            // Line-style charts draw the buy line a fixed gap above the sell line instead of at
            // the buy price.
            buyY = sellY - lineGap;
        } else if (isScrollToEnd) {
            buyY = getMainY(buyPrice);
        } else if (buyPriceSmoother == null) {
            buyY = getMainY(buyPrice);
            buyPriceSmoother = new LineSmoother();
            buyPriceSmoother.reset(buyY);
        } else {
            boolean isSwitched = switched;
            if (isSwitched) {
                buyY = getMainY(buyPrice);
                buyPriceSmoother.reset(buyY);
            } else if (isSwitched) {
                buyY = getMainY(buyPrice);
                buyPriceSmoother.reset(buyY);
            } else {
                buyY = buyPriceSmoother.smooth(getMainY(buyPrice));
            }
        }

        float spanBuyLine = buySellLineWidth / 2;
        float buyPinnedY;
        if (showBuyLine) {
            String buyPriceValue = formatValue(buyPrice);
            priceLabelPaint.setColor(buyPriceTextBgColor);
            priceLabelPaint.getTextBounds(buyPriceValue, 0, buyPriceValue.length(), textBounds);
            float buyPriceW = textBounds.width();
            float buyPriceH = textBounds.height();

            // Placement of the label bottom: stacked on the sell label pinned last frame (no gap
            // if both prices match), held above the bottom margin, or pushed down to stay below
            // the top edge. Only the top case records buyPinnedY for the sell label.
            if (0 != sellLinePinnedY && buyY >= sellLinePinnedY) {
                // 卖出标签贴底时，买入标签叠在它上方
                buyY = sellLinePinnedY - (buyPrice == sellPrice ? 0 : lineGap);
                buyPinnedY = 0;
            } else if (buyY > mainRect.bottom - bottomMargin) {//超过屏底
                buyY = mainRect.bottom - bottomMargin;
                buyPinnedY = 0;
            } else if (buyY < buyPriceH + corner * 2 + border) {//超过屏顶
                buyY = buyPriceH + corner * 2 + border;
                buyPinnedY = buyY;
            } else {
                buyPinnedY = 0;
            }

            // The label is as wide as the text, two paddings and any arrow icon, placed
            // priceMarginRight from the right edge.
            float labelLeft = getWidth() - priceMarginRight - buyPriceW - corner * 2 - iconWidth - iconMargin;
            buyLabelLeft = labelLeft;
            float labelRight = buyLabelRight = labelLeft + buyPriceW + iconMargin + iconWidth + corner * 2;
            buyPriceRect.set(labelLeft, buyY - buyPriceH - corner * 2, labelRight, buyY);
            priceBgPaint.setColor(buyPriceColor);
            priceBgPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(buyPriceRect, cornerRadius, cornerRadius, priceBgPaint);
            canvas.drawText(buyPriceValue, buyPriceRect.left + corner, buyPriceRect.bottom - corner, priceLabelPaint);
            buyLinePaint.setColor(buyPriceColor);
            // The line is offset by half its stroke so it sits just above the label bottom.
            canvas.drawLine(buyLineStartX, buyY - spanBuyLine, buyLineEndX, buyY - spanBuyLine, buyLinePaint);//买入线
            if (isScrollToEnd && priceArrowBitmap != null) {
                float offsetX = buyPriceRect.left + buyPriceW + corner + iconMargin;
                float offsetY = buyPriceRect.top + (buyPriceH - iconHeight) / 2 + corner;
                RectF rect = new RectF(offsetX, offsetY, iconWidth + offsetX, iconHeight + offsetY);
                canvas.drawBitmap(priceArrowBitmap, null, rect, null);
            }
        } else {
            buyPinnedY = 0;
        }

        sellLinePinnedY = 0;
        //绘制卖出线
        if (showSellLine) {
            String pitchValue = formatValue(sellPrice);
            priceLabelPaint.setColor(buyPriceTextBgColor);
            priceLabelPaint.getTextBounds(pitchValue, 0, pitchValue.length(), textBounds);
            float priceW = textBounds.width();
            float priceH = textBounds.height();

            // 价格高于标签高度时贴在顶部边框处
            float sellTop = border;
            if (0 != buyPinnedY && sellY <= buyPinnedY) {
                sellTop = buyPinnedY + (buyPrice != sellPrice ? lineGap : 0);
            } else if (!(sellY < priceH)) {
                if (sellY > mainRect.bottom - priceH - corner * 2 - bottomMargin) {
                    sellTop = mainRect.bottom - priceH - corner * 2 - bottomMargin;
                    sellLinePinnedY = sellTop;
                } else {
                    sellTop = sellY;
                }
            }

            float vocLeft = getWidth() - priceMarginRight - priceW - corner * 2 - iconWidth - iconMargin;
            sellLabelLeft = vocLeft;
            float vocRight = sellLabelRight = vocLeft + priceW + iconMargin + iconWidth + corner * 2;
            sellPriceRect.set(vocLeft, sellTop, vocRight, sellTop + priceH + corner * 2);
            priceBgPaint.setColor(sellPriceColor);
            priceBgPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(sellPriceRect, cornerRadius, cornerRadius, priceBgPaint);
            canvas.drawText(pitchValue, sellPriceRect.left + corner, sellPriceRect.bottom - corner, priceLabelPaint);
            sellLinePaint.setColor(sellPriceColor);
            canvas.drawLine(sellLineStartX, sellTop + spanBuyLine, sellLineEndX, sellTop + spanBuyLine, sellLinePaint);
            if (isScrollToEnd && priceArrowBitmap != null) {
                float offsetX = sellPriceRect.left + priceW + corner + iconMargin;
                float offsetY = sellPriceRect.top + (priceH - iconHeight) / 2 + corner;
                RectF rect = new RectF(offsetX, offsetY, iconWidth + offsetX, iconHeight + offsetY);
                canvas.drawBitmap(priceArrowBitmap, null, rect, null);
            }
        }
        // Switches to the full-width layout when the newest item passes a label's left edge by
        // more than labelThreshold, and back once it is more than labelThreshold left of the
        // label's right edge. The gap between the two thresholds stops flicker.
        if (!isScrollToEnd && (showBuyLine && lastItemX > buyLabelLeft + labelThreshold
                || showSellLine && lastItemX > sellLabelLeft + labelThreshold)) {
            // 最新K线已伸到标签下方
            updateLabelLayout(true);
        } else if (showBuyLine && lastItemX < buyLabelRight - labelThreshold
                || showSellLine && lastItemX < sellLabelRight - labelThreshold) {
            updateLabelLayout(false);
        }
    }

    /**
     * Example: content x 4990, translateX -3915, scale 1 gives screen x 1075.
     */
    public float translateXtoX(float x) {
        return (x + translateX) * mScaleX;
    }

    public final void drawGrid(Canvas canvas) {
        updateGridLines();
        // The top border is drawn at y 0.5 so a thin line is not half clipped by the view edge.
        canvas.drawLine(0.0F, 0.5F, chartWidth, 0.5F, gridPaint);
        canvas.drawLines(horizontalGridLines, gridPaint);
        canvas.drawLines(childRectLines, gridPaint);
        canvas.drawLines(verticalGridLines, gridPaint);
        canvas.drawLines(childGridLines, gridPaint);
    }

    /**
     * 绘制K线、指标和十字线
     */
    public final void drawContent(Canvas canvas) {
        canvas.save();
        canvas.translate(translateX * mScaleX, 0.0F);
        canvas.scale(mScaleX, 1.0F);
        if (mainDraw != null) {
            mainDraw.onDrawStart(canvas, this);
        }
        if (!mainChildDraws.isEmpty()) {
            for (ChartRenderer mainChildDraw : (List<ChartRenderer>) mainChildDraws) {
                mainChildDraw.onDrawStart(canvas, this);
            }
        }
        if (!childDraws.isEmpty()) {
            for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                childDraw.onDrawStart(canvas, this);
            }
        }
        pointList.clear();
        for (int position = startIndex; position <= stopIndex; position++) {
            KLineEntity item = (KLineEntity) getItem(position);
            if (item != null) {
                float x = getX(position);
                KLineEntity previous;
                // The first item is its own previous, so renderers can still draw a segment.
                if (position == 0) {
                    previous = item;
                } else {
                    previous = (KLineEntity) getItem(position - 1);
                }
                if (previous != null) {
                    float prevX;
                    if (position == 0) {
                        prevX = x;
                    } else {
                        prevX = getX(position - 1);
                    }
                    float screenX = translateXtoX(x);
                    collectPoints(previous, item, prevX, translateXtoX(prevX), x, screenX, position,
                            position == adapter.getCount() - 1);
                    if (mainDraw != null) {
                        // lastItemX ends as the screen x of the newest item or of the last visible
                        // item past the sell label's left edge; drawPriceLines and
                        // updateLabelLayout read it.
                        boolean behindSellLabel = 0.0F != sellLabelLeft && screenX > sellLabelLeft;
                        if (position == adapter.getCount() - 1 || behindSellLabel) {
                            lastItemX = screenX;
                        }
                        if (switched) {
                            mainDraw.drawSwitched(previous, item, prevX, x, canvas, this, position);
                        } else {
                            mainDraw.drawTranslated(previous, item, prevX, x, canvas, this, position,
                                    position == adapter.getCount() - 1);
                        }
                    }
                    if (!mainChildDraws.isEmpty()) {
                        for (ChartRenderer mainChildDraw : (List<ChartRenderer>) mainChildDraws) {
                            mainChildDraw.drawTranslated(previous, item, prevX, x, canvas, this, position,
                                    position == adapter.getCount() - 1);
                        }
                    }
                    if (!childDraws.isEmpty()) {
                        for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                            childDraw.drawTranslated(previous, item, prevX, x, canvas, this, position,
                                    position == adapter.getCount() - 1);
                        }
                    }
                }
            }
        }
        if (mainDraw != null) {
            mainDraw.onDrawEnd(canvas, this);
        }
        if (!mainChildDraws.isEmpty()) {
            for (ChartRenderer mainChildDraw : (List<ChartRenderer>) mainChildDraws) {
                mainChildDraw.onDrawEnd(canvas, this);
            }
        }
        if (!childDraws.isEmpty()) {
            for (BaseIndicatorRenderer childDraw : (List<BaseIndicatorRenderer>) childDraws) {
                childDraw.onDrawEnd(canvas, this);
            }
        }
        if (isEnableCrossLine && isShowCrossLine) {
            if (selectedIndex >= 0) {
                if ((ChartItem) getItem(selectedIndex) == null) {
                    canvas.restore();
                    return;
                }
                float x = getX(selectedIndex);
                float y = clampCrossLineY(crossLineY);
                selectedLinePaint.setStrokeWidth(selectLineWidth);
                // Dash lengths and stroke width are divided by the horizontal scale so they look
                // the same on screen after the canvas scale.
                selectedLinePaint.setPathEffect(new DashPathEffect(
                        new float[]{dp2px(2.0F / mScaleX), dp2px(3.0F / mScaleX)}, 0.0F));
                // Runs from the screen's left edge (-translateX in content units) to just before
                // the right value margin.
                canvas.drawLine(-translateX, y, -translateX + (chartWidth - valueMarginRight) / mScaleX, y,
                        selectedLinePaint);
                selectedLinePaint.setStrokeWidth(selectLineWidth / mScaleX);
                selectedLinePaint.setPathEffect(new DashPathEffect(
                        new float[]{ChartConfig.cornerRadius(), ChartConfig.iconSize()}, 0.0F));
                canvas.drawLine(x, 0.0F, x, getHeight(), selectedLinePaint);
                // When the crosshair sits on the newest item, the listener is told on every frame,
                // so it follows changes to that item's values.
                if (selectedIndex == itemCount - 1) {
                    Object selectedItem = getItem(selectedIndex);
                    if (selectedItem == null) {
                        return;
                    }
                    onCrossMoved(this, selectedItem, selectedIndex, true, isCrossOnLeft, false);
                }
            }
        }
        canvas.restore();
    }

    /**
     * 绘制左下角logo
     */
    public final void drawLogo(Canvas canvas) {
        try {
            float logoHeight = ChartConfig.labelMarginLeft();
            int logoWidth = ChartConfig.logoWidth();
            int marginLeft = ChartConfig.logoMarginLeft();
            int marginRight = ChartConfig.logoMarginLeft();
            setTextTypeFace(mLogoPaint);
            mLogoPaint.setFilterBitmap(true);
            Drawable drawable = ContextCompat.getDrawable(getContext(), logoResId);
            // Without the layout attribute, the margin is read from ChartConfig on every draw.
            if (!logoMarginFromAttr) {
                mLogoMarginBottom = ChartConfig.logoOffsetBottom();
            }
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                RectF dst = ShapePool.obtainRectF();
                int left = mainRect.left;
                int bottom = mainRect.bottom;
                float halfHeight = logoHeight / 2.0F;
                dst.set(marginLeft + left, bottom - halfHeight - mLogoMarginBottom,
                        left + logoWidth + marginRight, bottom - mLogoMarginBottom + halfHeight);
                canvas.drawBitmap(bitmap, src, dst, mLogoPaint);
                ShapePool.recycleRectF(dst);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter2.getInstance().report(new Exception("BaseKChartView.drawLogo e" + e.getMessage()));
        }
    }

    /**
     * 绘制可见范围内最高和最低标识
     */
    public final void drawMaxMinLabels(Canvas canvas) {
        if (!(mainDraw instanceof CandleChartDraw) || itemCount <= 0) return;
        if (mMainMaxIndex < 0 || mMainMinIndex < 0 || mMainMaxValueY < 0 || mMainMinValueY < 0)
            return;
        float maxX = translateXtoX(getX(mMainMaxIndex));
        float maxY = getMainY(mMainMaxValueY);
        float minX = translateXtoX(getX(mMainMinIndex));
        float minY = getMainY(mMainMinValueY);
        KLineEntity dvtMin = (KLineEntity) getItem(mMainMinIndex);
        KLineEntity dvtMax = (KLineEntity) getItem(mMainMaxIndex);
        if (dvtMin == null || dvtMax == null) return;
        String pitchMax = formatValue(dvtMax.getHighPrice());
        String pitchMin = formatValue(dvtMin.getLowPrice());
        ((CandleChartDraw) mainDraw).drawMaxMin(canvas, chartWidth, maxX, maxY, minX, minY
                , pitchMax, pitchMin);
    }

    /**
     * Inverse of translateXtoX: screen x to content x.
     */
    public float xToTranslateX(float x) {
        return -translateX + x / mScaleX;
    }

    /**
     * 绘制拖动中的止盈止损线及预估盈亏
     */
    public final void drawMovingTpSlLine(Canvas canvas) {
        OrderData data = orderData;
        if (data == null) return;
        if (tpSlMovePrice > mMainMaxValue) tpSlMovePrice = mMainMaxValue;
        if (tpSlMovePrice < mainMinValue) tpSlMovePrice = mainMinValue;
        String profit = estimatedPnl != null ? estimatedPnl : "";
        String currency = data.getCurrencyType();
        String role = "SL";
        int color;

        if (orderData.isBuy()) {
            if (!(tpSlMovePrice >= sellPrice)) {
                color = slColor;
            } else {
                color = tpColor;
                role = "TP";
            }
        } else if (!(tpSlMovePrice <= buyPrice)) {
            color = slColor;
        } else {
            color = tpColor;
            role = "TP";
        }

        float posY = getMainY(tpSlMovePrice);
        float textPadding = ChartConfig.textPadding();
        float arrowLen = ChartConfig.cornerRadius();
        float spacing = ChartConfig.boldStrokeWidth();

        labelTextPaint.setColor(moveTextColor);
        labelTextPaint.getTextBounds(role + profit + currency, 0, (role + profit + currency).length()
                , textBounds);
        if (labelHeight <= 0) {
            labelHeight = textBounds.height();
        } else {
            labelHeight = Math.max(labelHeight, textBounds.height());
        }
        int totalTextW = textBounds.width();
        labelTextPaint.getTextBounds(role, 0, role.length(), textBounds);
        int roleTextW = textBounds.width();
        labelTextPaint.getTextBounds(profit, 0, profit.length(), textBounds);
        int profitTextW = textBounds.width();

        RectF bgRect = ShapePool.obtainRectF();
        bgRect.set(ChartConfig.labelMarginLeft(), posY - this.labelHeight * 0.5f - arrowLen * 2
                , ChartConfig.labelMarginLeft() + totalTextW + 6 * textPadding, posY + this.labelHeight * 0.5f + arrowLen * 2);
        float left = bgRect.left;
        float right = bgRect.right;
        // 绘制背景
        fillPaint.setColor(color);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, fillPaint);

        // 绘制边框
        outlinePaint.setColor(color);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, outlinePaint);

        // 绘制role文字
        float textX = left + textPadding;
        labelTextPaint.setColor(Color.WHITE);
        canvas.drawText(role, textX, fixTextY(labelTextPaint, bgRect.centerY()), labelTextPaint);
        float lineBX = textX + (roleTextW + textPadding);
        // Dividers between the three text parts are drawn with the text paint.
        canvas.drawLine(lineBX, bgRect.top, lineBX, bgRect.bottom, labelTextPaint);

        // 绘制盈亏文字
        float textBX = lineBX + spacing + textPadding;
        canvas.drawText(profit, textBX, fixTextY(labelTextPaint, bgRect.centerY()), labelTextPaint);
        float lineCX = textBX + (profitTextW + textPadding);
        canvas.drawLine(lineCX, bgRect.top, lineCX, bgRect.bottom, labelTextPaint);

        // 绘制currency文字
        canvas.drawText(currency, lineCX + spacing + textPadding, fixTextY(labelTextPaint, bgRect.centerY()), labelTextPaint);

        labelTextPaint.setColor(rightTextColor);
        String value = formatValue(tpSlMovePrice);
        labelTextPaint.getTextBounds(value, 0, value.length(), textBounds);
        fillPaint.setColor(color);

        float rectLeft = getWidth() - valueMarginRight - textBounds.width() - 2 * textPadding;

        RectF borderRect = ShapePool.obtainRectF();
        borderRect.set(rectLeft, posY - this.labelHeight * 0.5f - arrowLen * 2, rectLeft
                + textBounds.width() + 2 * textPadding, posY + this.labelHeight * 0.5f + arrowLen * 2
        );
        // 绘制背景
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, fillPaint);
        canvas.drawText(value, borderRect.left + textPadding, borderRect.bottom - arrowLen, labelTextPaint);

        // 绘制圆形拖动点
        outlinePaint.setColor(c007fff);
        // The handle circle sits one icon size left of the price label, vertically centred on it.
        canvas.drawCircle(borderRect.left - ChartConfig.iconSize(), borderRect.centerY(), ChartConfig.iconSize(), outlinePaint);

        // 绘制线
        Path path = ShapePool.obtainPath();
        path.moveTo(borderRect.left - ChartConfig.iconHeight(), posY);
        path.lineTo(right, posY);
        dashLinePaint.setColor(color);
        canvas.drawPath(path, dashLinePaint);
        ShapePool.recyclePath(path);

        ShapePool.recycleRectF(bgRect);
        ShapePool.recycleRectF(borderRect);
    }

    /**
     * 绘制持仓线
     */
    public final void drawOrderLine(Canvas canvas) {
        if (!drawPositionLine) {
            return;
        }
        OrderData data = orderData;
        if (data == null) {
            return;
        }
        float openPrice = data.getOpenPrice();
        if (!(openPrice > mMainMaxValueY) && !(openPrice < mMainMinValueY)) {
            float mainY = getMainY(openPrice);
            float textPadding = ChartConfig.textPadding();
            float arrowLen = ChartConfig.cornerRadius();
            float spacing = ChartConfig.boldStrokeWidth();
            boolean buy = orderData.isBuy();
            // Buy positions use the take-profit colour and sell positions the stop-loss colour.
            int color = buy ? tpColor : slColor;
            String role;
            if (buy) {
                role = "BUY";
            } else {
                role = "SELL";
            }
            String volume = orderData.getVolume() + " " + getContext().getString(R.string.lots);
            String profitUI = orderData.getProfitUI();
            labelTextPaint.getTextBounds(role + volume + profitUI, 0, (role + volume + profitUI).length(), textBounds);
            if (labelHeight <= 0) {
                labelHeight = textBounds.height();
            } else {
                labelHeight = Math.max(labelHeight, textBounds.height());
            }
            int totalTextW = textBounds.width();
            labelTextPaint.getTextBounds(role, 0, role.length(), textBounds);
            int roleTextW = textBounds.width();
            labelTextPaint.getTextBounds(volume, 0, volume.length(), textBounds);
            int volumeTextW = textBounds.width();
            if (bgOrderRect == null) {
                bgOrderRect = ShapePool.obtainRectF();
            }
            float verticalPadding = arrowLen * 2.0F;
            bgOrderRect.set(ChartConfig.labelMarginLeft(), mainY - labelHeight * 0.5F - verticalPadding,
                    ChartConfig.labelMarginLeft() + totalTextW + 6.0F * textPadding,
                    labelHeight * 0.5F + mainY + verticalPadding);
            bgOrderRectTop = bgOrderRect.top;
            bgOrderRectBottom = bgOrderRect.bottom;
            fillPaint.setColor(color);
            canvas.drawRoundRect(bgOrderRect, cornerRadius, cornerRadius, fillPaint);
            outlinePaint.setColor(color);
            canvas.drawRoundRect(bgOrderRect, cornerRadius, cornerRadius, outlinePaint);
            float roleX = bgOrderRect.left + textPadding;
            labelTextPaint.setColor(Color.WHITE);
            canvas.drawText(role, roleX, fixTextY(labelTextPaint, bgOrderRect.centerY()), labelTextPaint);
            float dividerX = roleX + (roleTextW + textPadding);
            RectF volumeRect = ShapePool.obtainRectF();
            volumeRect.set(dividerX, bgOrderRect.top, bgOrderRect.right, bgOrderRect.bottom);
            fillPaint.setColor(isOrderSelected ? color : Color.WHITE);
            canvas.drawRoundRect(volumeRect, cornerRadius, cornerRadius, fillPaint);
            linePaint.setStrokeWidth(isOrderSelected ? spacing : ChartConfig.cornerRadius());
            linePaint.setColor(isOrderSelected ? 1644167167 : color);
            canvas.drawLine(dividerX, bgOrderRect.top, dividerX, bgOrderRect.bottom, linePaint);
            labelTextPaint.setColor(!isOrderSelected ? leftTextColor : Color.WHITE);
            float gap = spacing + textPadding;
            float volumeX = dividerX + gap;
            canvas.drawText(volume, volumeX, fixTextY(labelTextPaint, bgOrderRect.centerY()), labelTextPaint);
            linePaint.setStrokeWidth(spacing);
            float profitDividerX = volumeX + (volumeTextW + textPadding);
            canvas.drawLine(profitDividerX, bgOrderRect.top, profitDividerX, bgOrderRect.bottom, linePaint);
            canvas.drawText(profitUI, profitDividerX + gap, fixTextY(labelTextPaint, bgOrderRect.centerY()), labelTextPaint);
            labelTextPaint.setColor(rightTextColor);
            String value = formatValue(openPrice);
            labelTextPaint.getTextBounds(value, 0, value.length(), textBounds);
            fillPaint.setColor(color);
            float doublePadding = 2.0F * textPadding;
            float valueLeft = getWidth() - valueMarginRight - textBounds.width() - doublePadding;
            if (rightLabelLeft > valueLeft) {
                rightLabelLeft = valueLeft;
            }
            float right = bgOrderRect.right;
            RectF valueRect = ShapePool.obtainRectF();
            // This value label's height comes from its own text height, not the shared labelHeight
            // used for the left label.
            valueRect.set(valueLeft, mainY - textBounds.height() * 0.5F - verticalPadding,
                    textBounds.width() + valueLeft + doublePadding, textBounds.height() * 0.5F + mainY + verticalPadding);
            canvas.drawRoundRect(valueRect, cornerRadius, cornerRadius, fillPaint);
            canvas.drawText(value, valueRect.left + textPadding, fixTextY(labelTextPaint, valueRect.centerY()),
                    labelTextPaint);
            Path path = ShapePool.obtainPath();
            path.moveTo(valueRect.left, mainY);
            path.lineTo(right, mainY);
            dashLinePaint.setColor(color);
            canvas.drawPath(path, dashLinePaint);
            ShapePool.recycleRectF(volumeRect);
            ShapePool.recycleRectF(valueRect);
            ShapePool.recyclePath(path);
        }
    }

    /**
     * 根据当前的translateX 算出最合适的值
     *
     * @param translateX translateX坐标
     * @param start      初始
     * @param end        最终
     * @return 索引值
     */
    public int indexOfTranslateX(float translateX, int start, int end) {
        if (start > end) return start;
        if (end == start) return start;
        if (end - start == 1) {
            float startValue = getX(start);
            float endValue = getX(end);
            return Math.abs(translateX - startValue) < Math.abs(translateX
                    - endValue) ? start : end;
        }
        int mid = start + (end - start) / 2;
        float midValue = getX(mid);
        if (translateX < midValue) {
            return indexOfTranslateX(translateX, start, mid);
        } else if (translateX > midValue) {
            return indexOfTranslateX(translateX, mid, end);
        } else {
            return mid;
        }
    }

    /**
     * Negative ranges are clamped to 0, so this overload never lets the content scroll short of
     * the newest item.
     */
    public void setOverScrollRange(float overScrollRange) {
        if (overScrollRange < 0) {
            overScrollRange = 0;
        }
        this.overScrollRange = overScrollRange;
    }
}
