/*
 * Builds a candlestick chart view with one drawer per indicator and hands them to the base view:
 * main-chart overlays go through addMainChildDraw and sub-chart indicators through addChildDraw,
 * each keyed by its indicator type. Every constructor ends in initChildViews, which creates all
 * drawers, seeds their parameters from IndicatorCalculator and makes the candle drawer the main
 * draw. After that, setKlineIndicatorOption pushes an option set into IndicatorCalculator and
 * reloads every drawer's parameters. It then runs applyIndicatorSetting for colours and line
 * widths. The setters below forward colours, theme and style to the drawers, keeping greenColor,
 * redColor and isRateColor so up and down colours can be recomputed later.
 */
package com.github.zaldavex.kchartlib.helper.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.github.zaldavex.kchartlib.chart.BaseKChartView;
import com.github.zaldavex.kchartlib.helper.bean.KLineOptionData;
import com.github.zaldavex.kchartlib.helper.bean.options.BBIOption;
import com.github.zaldavex.kchartlib.helper.bean.options.BOLLOption;
import com.github.zaldavex.kchartlib.helper.bean.options.CCIOption;
import com.github.zaldavex.kchartlib.helper.bean.options.EMAOption;
import com.github.zaldavex.kchartlib.helper.bean.options.KDJOption;
import com.github.zaldavex.kchartlib.helper.bean.options.KDOption;
import com.github.zaldavex.kchartlib.helper.bean.options.MACDOption;
import com.github.zaldavex.kchartlib.helper.bean.options.MAOption;
import com.github.zaldavex.kchartlib.helper.bean.options.OBVOption;
import com.github.zaldavex.kchartlib.helper.bean.options.RSIOption;
import com.github.zaldavex.kchartlib.helper.bean.options.SAROption;
import com.github.zaldavex.kchartlib.helper.bean.options.StochRSIOption;
import com.github.zaldavex.kchartlib.helper.bean.options.VOLOption;
import com.github.zaldavex.kchartlib.helper.bean.options.WROption;

import java.util.ArrayList;
import java.util.List;

import unnamed.BbiChartDraw;
import unnamed.BollChartDraw;
import unnamed.CandleChartDraw;
import unnamed.CciChartDraw;
import unnamed.DensityUtils2;
import unnamed.EmaChartDraw;
import unnamed.ErrorReporter2;
import unnamed.IndicatorCalculator;
import unnamed.KdjChartDraw;
import unnamed.KdjIndicatorRenderer;
import unnamed.MacdChartDraw;
import unnamed.MaLineRenderer;
import unnamed.MainIndicatorType;
import unnamed.MikeChartDraw;
import unnamed.ObvChartRenderer;
import unnamed.Painter;
import unnamed.RsiIndicatorRenderer;
import unnamed.SarChartDraw;
import unnamed.StochRsiChartDraw;
import unnamed.SubIndicatorType;
import unnamed.VolChartDraw;
import unnamed.WrChartDraw;

public class KChartView extends BaseKChartView {
    /**
     * Sub-chart drawers; together with kdjDraw, wrDraw, cciDraw and stochRsiDraw below, these are
     * registered through addChildDraw.
     */
    public VolChartDraw volDraw;
    public MacdChartDraw macdDraw;
    public RsiIndicatorRenderer rsiDraw;
    public KdjIndicatorRenderer kdDraw;
    public ObvChartRenderer obvDraw;

    /**
     * Drawer passed to setMainDraw; the candle, colour, style and main-type setters below all go
     * to it.
     */
    public CandleChartDraw candleDraw;

    /**
     * Drawers registered as main-chart overlays through addMainChildDraw, except kdjDraw, wrDraw,
     * cciDraw and stochRsiDraw, which are sub-chart drawers.
     */
    public BollChartDraw bollDraw;
    public MaLineRenderer maDraw;
    public EmaChartDraw emaDraw;
    public MikeChartDraw mikeDraw;
    public BbiChartDraw bbiDraw;
    public SarChartDraw sarDraw;
    public KdjChartDraw kdjDraw;
    public WrChartDraw wrDraw;
    public CciChartDraw cciDraw;
    public StochRsiChartDraw stochRsiDraw;

    /**
     * Delegates through the two-argument constructor to the three-argument one, so initChildViews
     * runs whichever constructor is used.
     */
    public KChartView(Context context) {
        this(context, null);
    }

    public KChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers, including the two enum lists declared further down, run as soon as super
     * returns, so the lists exist before initChildViews adds to them.
     */
    public KChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChildViews();
    }

    /**
     * For each indicator, builds the drawer, gives it IndicatorCalculator's current parameters,
     * registers it under its type and records the type in klineMainEnums or klineOtherEnums. The
     * lists thus end up in creation order: NONE, MA, EMA, BOLL, MIKE, BBI, SAR for the main chart
     * and VOL, MACD, KDJ, RSI, CCI, KD, WR, OBV, STOCH_RSI for the sub chart.
     */
    public final void initChildViews() {
        candleDraw = new CandleChartDraw(getContext());

        // NONE is listed first and has no drawer behind it.
        klineMainEnums.add(MainIndicatorType.NONE);

        maDraw = new MaLineRenderer(getContext());
        maDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.MA));
        klineMainEnums.add(MainIndicatorType.MA);
        addMainChildDraw(MainIndicatorType.MA, maDraw);

        emaDraw = new EmaChartDraw(getContext());
        emaDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.EMA));
        klineMainEnums.add(MainIndicatorType.EMA);
        addMainChildDraw(MainIndicatorType.EMA, emaDraw);

        bollDraw = new BollChartDraw(getContext());
        bollDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.BOLL));
        addMainChildDraw(MainIndicatorType.BOLL, bollDraw);
        klineMainEnums.add(MainIndicatorType.BOLL);

        mikeDraw = new MikeChartDraw(getContext());
        mikeDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.MIKE));
        addMainChildDraw(MainIndicatorType.MIKE, mikeDraw);
        klineMainEnums.add(MainIndicatorType.MIKE);

        bbiDraw = new BbiChartDraw(getContext());
        bbiDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.BBI));
        addMainChildDraw(MainIndicatorType.BBI, bbiDraw);
        klineMainEnums.add(MainIndicatorType.BBI);

        sarDraw = new SarChartDraw(getContext());
        // SAR is the one indicator whose parameters come from getSarParams and go through
        // setSarParams instead of the shared params call.
        sarDraw.setSarParams(IndicatorCalculator.getSarParams(MainIndicatorType.SAR));
        addMainChildDraw(MainIndicatorType.SAR, sarDraw);
        klineMainEnums.add(MainIndicatorType.SAR);

        volDraw = new VolChartDraw(getContext());
        volDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.VOL));

        addChildDraw(SubIndicatorType.VOL, volDraw);
        klineOtherEnums.add(SubIndicatorType.VOL);

        macdDraw = new MacdChartDraw(getContext());
        macdDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.MACD));
        addChildDraw(SubIndicatorType.MACD, macdDraw);
        klineOtherEnums.add(SubIndicatorType.MACD);

        kdjDraw = new KdjChartDraw(getContext());
        kdjDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.KDJ));
        addChildDraw(SubIndicatorType.KDJ, kdjDraw);
        klineOtherEnums.add(SubIndicatorType.KDJ);

        rsiDraw = new RsiIndicatorRenderer(getContext());
        rsiDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.RSI));
        addChildDraw(SubIndicatorType.RSI, rsiDraw);
        klineOtherEnums.add(SubIndicatorType.RSI);

        cciDraw = new CciChartDraw(getContext());
        cciDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.CCI));
        addChildDraw(SubIndicatorType.CCI, cciDraw);
        klineOtherEnums.add(SubIndicatorType.CCI);

        kdDraw = new KdjIndicatorRenderer(getContext());
        kdDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.KD));
        addChildDraw(SubIndicatorType.KD, kdDraw);
        klineOtherEnums.add(SubIndicatorType.KD);

        wrDraw = new WrChartDraw(getContext());
        wrDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.WR));
        addChildDraw(SubIndicatorType.WR, wrDraw);
        klineOtherEnums.add(SubIndicatorType.WR);

        obvDraw = new ObvChartRenderer(getContext());
        obvDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.OBV));
        addChildDraw(SubIndicatorType.OBV, obvDraw);
        klineOtherEnums.add(SubIndicatorType.OBV);

        stochRsiDraw = new StochRsiChartDraw(getContext());
        stochRsiDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.STOCH_RSI));
        addChildDraw(SubIndicatorType.STOCH_RSI, stochRsiDraw);
        klineOtherEnums.add(SubIndicatorType.STOCH_RSI);

        // The candle drawer is the main draw, not a child keyed by type, so it appears in neither
        // enum list.
        setMainDraw(candleDraw);

        // The typeface goes to the candle drawer and the nine sub-chart drawers; the six
        // main-chart overlays are not given it here.
        candleDraw.setTypeface(typeface);

        volDraw.setTypeface(typeface);
        macdDraw.setTypeface(typeface);
        kdjDraw.setTypeface(typeface);
        rsiDraw.setTypeface(typeface);
        wrDraw.setTypeface(typeface);
        cciDraw.setTypeface(typeface);
        kdDraw.setTypeface(typeface);
        obvDraw.setTypeface(typeface);
        stochRsiDraw.setTypeface(typeface);
    }

    /**
     * Passes the chosen overlay types to the base view, which decides which registered main-chart
     * drawers show.
     */
    public void setKlineMainChild(List<MainIndicatorType> list) {
        setMainChildDrawList(list);
    }

    /**
     * Same as the method above, for sub-chart indicator types.
     */
    public void setKlineChild(List<SubIndicatorType> list) {
        setChildDrawList(list);
    }


    /**
     * Fill order is set in initChildViews and follows the order the drawers are created.
     */
    List<SubIndicatorType> klineOtherEnums = new ArrayList<>();
    List<MainIndicatorType> klineMainEnums = new ArrayList<>();

    /**
     * Parameters are reloaded on every non-null call, while the colour and width styling in
     * applyIndicatorSetting is skipped when the options equal the last applied set. A null
     * argument changes nothing and does not redraw.
     */
    public void setKlineIndicatorOption(KLineOptionData optionData) {
        if (optionData == null) {
            return;
        }
        // Must come first: the getIndicatorParams and getSarParams reads below return what this
        // call stored, so reading before it would give the drawers the previous settings.
        IndicatorCalculator.applyOptions(optionData);
        maDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.MA));
        emaDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.EMA));
        bollDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.BOLL));
        mikeDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.MIKE));
        bbiDraw.setParams(IndicatorCalculator.getIndicatorParams(MainIndicatorType.BBI));
        sarDraw.setSarParams(IndicatorCalculator.getSarParams(MainIndicatorType.SAR));

        volDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.VOL));

        macdDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.MACD));
        kdjDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.KDJ));
        rsiDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.RSI));
        cciDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.CCI));
        kdDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.KD));
        wrDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.WR));
        obvDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.OBV));
        stochRsiDraw.setParams(IndicatorCalculator.getIndicatorParams(SubIndicatorType.STOCH_RSI));

        applyIndicatorSetting(optionData);

        // Requests a redraw so the new parameters and styles are painted.
        invalidate();
    }


    /**
     * Snapshot of the last option set styled by applyIndicatorSetting; null until the first call,
     * so the first call never returns early.
     */
    public KLineOptionData lastOptionData;

    /**
     * Copies colours, dp line widths and transparency from each option object onto its drawer. The
     * clone is stored before any drawer is touched, so a call that throws partway still counts as
     * applied, and a later equal option set returns early.
     */
    public final void applyIndicatorSetting(KLineOptionData data) {
        try {
            if (data.equals(lastOptionData)) {
                return;
            }
            lastOptionData = data.clone();
            MAOption maOption = data.getMaOption();
            if (maDraw != null) {
                maDraw.setColors(maOption.getColorList());
                // Option widths are in dp; DensityUtils2.dp2px converts them to pixels before they
                // reach the drawer.
                maDraw.setLineWidth(DensityUtils2.dp2px(maOption.getLineWidth()));
            }

            EMAOption emaOption = data.getEmaOption();
            if (emaDraw != null) {
                emaDraw.setColors(emaOption.getColorList());
                emaDraw.setLineWidth(DensityUtils2.dp2px(emaOption.getLineWidth()));
            }

            BOLLOption bollOption = data.getBollOption();
            if (bollDraw != null) {
                bollDraw.setUpperColor(bollOption.getUpperColor());
                bollDraw.setMedianColor(bollOption.getMedianColor());
                bollDraw.setLowerColor(bollOption.getLowerColor());
                bollDraw.setLineWidth(DensityUtils2.dp2px(bollOption.getLineWidth()));
            }

            BBIOption bbiOption = data.getBbiOption();
            if (bbiDraw != null) {
                bbiDraw.setColor(bbiOption.getColor());
                bbiDraw.setLineWidth(DensityUtils2.dp2px(bbiOption.getLineWidth()));
            }


            SAROption sarOption = data.getSarOption();
            if (sarDraw != null) {
                // SAR takes only a colour; no width is applied.
                sarDraw.setColor(sarOption.getColor());
            }


            VOLOption volOption = data.getVolOption();
            if (volDraw != null) {
                volDraw.setColors(volOption.getColorList());
                volDraw.setLineWidth(DensityUtils2.dp2px(volOption.getLineWidth()));
                volDraw.setTransparent(volOption.getTransparent());
            }

            MACDOption macdOption = data.getMacdOption();
            if (macdDraw != null) {
                macdDraw.setDiffColor(macdOption.getDiffColor());
                macdDraw.setDeaColor(macdOption.getDeaColor());
                macdDraw.setLineWidth(DensityUtils2.dp2px(macdOption.getLineWidth()));
                macdDraw.setTransparent(macdOption.getTransparent());
            }

            KDJOption kdjOption = data.getKdjOption();
            // KDJ needs at least three colours (K, D, J in that order). With fewer, for example
            // two, the whole block is skipped, including width and transparency.
            if (kdjDraw != null && kdjOption.getColorList().size() >= 3) {
                kdjDraw.setKColor(kdjOption.getColorList().get(0));
                kdjDraw.setDColor(kdjOption.getColorList().get(1));
                kdjDraw.setJColor(kdjOption.getColorList().get(2));
                kdjDraw.setLineWidth(DensityUtils2.dp2px(kdjOption.getLineWidth()));
                kdjDraw.setTransparent(kdjOption.getTransparent());
            }

            RSIOption rsiOption = data.getRsiOption();
            if (rsiDraw != null) {
                // RSI passes its colour list to resetPaints, unlike the setColors call used for
                // MA, EMA and VOL.
                rsiDraw.resetPaints(rsiOption.getColorList());
                rsiDraw.setLineWidth(DensityUtils2.dp2px(rsiOption.getLineWidth()));
                rsiDraw.setTransparent(rsiOption.getTransparent());
            }

            CCIOption cciOption = data.getCciOption();
            // An empty CCI colour list skips the width and transparency too, not just the colour.
            if (cciDraw != null && !cciOption.getColorList().isEmpty()) {
               cciDraw.setColor(cciOption.getColorList().get(0));
               cciDraw.setLineWidth(DensityUtils2.dp2px(cciOption.getLineWidth()));
               cciDraw.setTransparent(cciOption.getTransparent());
            }


            KDOption kdOption = data.getKdOption();
            // KD uses the first two colours as K and D; with fewer than two the block is skipped
            // entirely.
            if (kdDraw != null && kdOption.getColorList().size() >= 2) {
                kdDraw.setKColor(kdOption.getColorList().get(0));
                kdDraw.setDColor(kdOption.getColorList().get(1));
                kdDraw.setLineWidth(DensityUtils2.dp2px(kdOption.getLineWidth()));
                kdDraw.setTransparent(kdOption.getTransparent());
            }

            WROption wrOption = data.getWrOption();
            if (wrDraw != null ) {
                // Unlike CCI, an empty WR colour list skips only the colour; width, transparency
                // and background are still applied.
                if (!wrOption.getColorList().isEmpty()) {
                    wrDraw.setColor(wrOption.getColorList().get(0));
                }
                wrDraw.setLineWidth(DensityUtils2.dp2px(wrOption.getLineWidth()));
                wrDraw.setTransparent(wrOption.getTransparent());
                wrDraw.setBackgroundColor(wrOption.getBackgroundColor());
                wrDraw.setBackgroundTransparent(wrOption.getBackgroundTransparent());
            }

            OBVOption obvOption = data.getObvOption();
            if (obvDraw != null ) {
                // OBV's line colour goes to the first MA colour slot and its MA colour to the
                // second.
                obvDraw.setMa1Color(obvOption.getObVColor());
                obvDraw.setMa2Color(obvOption.getMaObvColor());
                obvDraw.setLineWidth(DensityUtils2.dp2px(obvOption.getLineWidth()));
                obvDraw.setTransparent(obvOption.getTransparent());
            }

            StochRSIOption stochRsiOption = data.getStochRsiOption();
            if (stochRsiDraw != null ) {
                stochRsiDraw.setKColor(stochRsiOption.getKColor());
                stochRsiDraw.setDColor(stochRsiOption.getDColor());
                stochRsiDraw.setLineWidth(DensityUtils2.dp2px(stochRsiOption.getLineWidth()));
                stochRsiDraw.setTransparent(stochRsiOption.getTransparent());
            }

        } catch (Exception e) {
            // Any exception, for example from a missing option object, stops the remaining drawers
            // from being styled. It is printed and recorded through ErrorReporter2 with the method
            // name prefixed to its message.
            e.printStackTrace();
            ErrorReporter2.getInstance().recordException(new Exception("KChartView.applyIndicatorSetting e" + e.getMessage()));
        }
    }

    /**
     * 设置震动
     */
    public void setVibrationEnabled(boolean vibration) {
        // Sets the flag kept by the base view; nothing is redrawn here.
        isVibration = vibration;
    }

    /**
     * 设置最高最低点的字体颜色
     */
    public void setMaxMinTextColor(int maxMinTextColor) {
        // Only the candle drawer shows high and low labels, so only it gets this colour; no
        // invalidate follows.
        candleDraw.setMaxMinTextColor(maxMinTextColor);
    }

    /**
     * 设置蜡烛颜色
     */
    public void setCandleColor(@ColorInt int greenColor,@ColorInt int redColor) {
        // Both raw colours are stored so setRateColor can recompute the mapping later. With
        // isRateColor true, up uses redColor and down uses greenColor; with false, up is
        // greenColor and down is redColor. The result goes to the candle, VOL and MACD drawers,
        // and buyPriceColor keeps the up colour in a field while the down colour is only local.
        this.greenColor = greenColor;
        this.redColor = redColor;
        buyPriceColor = isRateColor ? redColor : greenColor;
        int sellPriceColor = isRateColor ? greenColor : redColor;

        candleDraw.setUpColor(buyPriceColor);
        candleDraw.setDownColor(sellPriceColor);

        volDraw.setUpColor(buyPriceColor);
        volDraw.setDownColor(sellPriceColor);

        macdDraw.setUpColor(buyPriceColor);
        macdDraw.setDownColor(sellPriceColor);
    }

    public void setKlineStyle(Painter painter){
        // Painter decides how the candle drawer renders bars; other drawers are not affected.
        candleDraw.setStyle(painter);
    }

    /**
     * 设置涨跌颜色是否是中国式
     */
    public void setRateColor(boolean rate) {
        // The flag must be set before setCandleColor runs, because that method reads it to choose
        // which stored colour means up. Calling this before any setCandleColor reapplies whatever
        // greenColor and redColor the base view holds.
        this.isRateColor = rate;
        setCandleColor(greenColor, redColor);
    }

    /**
     * 设置简单图表的文字颜色
     */
    public void setSimpleChartDrawTextColor(int color) {
        // Only the BBI drawer receives this text colour.
        bbiDraw.setTextColor(color);
    }


    @Override
    public void setLightTheme(boolean isNight) {
        // The base view applies its own theme first. The same flag then goes to setDarkMode on
        // every indicator drawer, but not on candleDraw.
        super.setLightTheme(isNight);
        maDraw.setDarkMode(isNight);
        emaDraw.setDarkMode(isNight);
        bollDraw.setDarkMode(isNight);
        mikeDraw.setDarkMode(isNight);
        bbiDraw.setDarkMode(isNight);
        sarDraw.setDarkMode(isNight);
        volDraw.setDarkMode(isNight);
        macdDraw.setDarkMode(isNight);
        kdjDraw.setDarkMode(isNight);
        rsiDraw.setDarkMode(isNight);
        wrDraw.setDarkMode(isNight);
        cciDraw.setDarkMode(isNight);
        kdDraw.setDarkMode(isNight);
        obvDraw.setDarkMode(isNight);
        stochRsiDraw.setDarkMode(isNight);
    }

    /**
     * Empty overrides: neither side callback does anything in this view.
     */
    @Override
    public void onLeftSide() {

    }

    @Override
    public void onRightSide() {

    }

    public void setMainType(int mainType){
        // Unlike the other candle setters here, this one redraws straight away.
        candleDraw.setMainType(mainType);
        invalidate();
    }

    public void setMinuteWhiteColor(int minuteWhiteColor) {
        // No invalidate follows, so the colour shows on the next redraw.
        candleDraw.setMinuteWhiteColor(minuteWhiteColor);
    }
}
