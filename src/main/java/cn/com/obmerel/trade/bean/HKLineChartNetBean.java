/*
 * Mutable holder for the state of one K-line chart screen: how many points are shown, which main,
 * volume and sub-chart indicators are selected, period settings, cross-line positions, decimal
 * digits and which trade lines are drawn. Each field starts from a fixed default and is read and
 * written only through plain getters and setters. No setter checks ranges or links one field to
 * another, so any such rule is left to the caller.
 */
package cn.com.obmerel.trade.bean;

import androidx.annotation.Keep;

/**
 * Keeps this class and its members from being removed or renamed when the app is shrunk, so code
 * that reaches the fields by name still finds them.
 */
@Keep
public class HKLineChartNetBean {
    /**
     * 副图Index 0
     */
    private int subChartPosition = 0;
    /**
     * K线默认展示数
     */
    private int defaultShowPointNums = 105;
    /**
     * Lower bound on the visible point count; the initial values keep 18 ≤ 105 ≤ 174, but the
     * setters do not enforce that order.
     */
    private int minShownPointNums =  18;
    /**
     * Upper bound on the visible point count; setMaxShownPointNums accepts any value, including
     * one below the minimum.
     */
    private int maxShownPointNums = 174;
    /**
     * Starts at -1, a value outside any valid zero-based index, until a position is set.
     */
    private int dataPosition = -1;
    /**
     * 主图指标
     */
    private String chartTypeName = "MA";

    /**
     * 成交量指标
     */
    private String chartVolumeTypeName = "V";
    /**
     * 副图指标
     */
    private String chartSubTypeName = "MACD";
    /**
     * Starts at 0 and is changed only through setSeason.
     */
    private int season = 0;
    /**
     * Both this field and periodPosition start at 1 and are stored independently, so setting one
     * leaves the other unchanged.
     */
    private int period = 1;
    private int periodPosition = 1;
    /**
     * Starts at 0 and is read and written only through its getter and setter.
     */
    private int chartShowEndPosition = 0;
    /**
     * Both name fields start as null until their setters are called.
     */
    private String nameEn;
    private String nameCn;
    /**
     * Starts false and is changed only through setTimeShare.
     */
    private boolean timeShare = false;
    /**
     * 十字线数值
     */
    private int crossLineY = 0;
    /**
     * The sub-chart and time-chart cross-line values start at 0, like crossLineY, and each has its
     * own setter.
     */
    private int subCrossLineY = 0;
    private int timeCrossLineY = 0;
    /**
     * 当前展示的K线索引
     */
    private int currenMoveIndex = 0;

    /**
     * Starts at 3; setDigits stores any int, including zero or a negative value.
     */
    private int digits = 3;  //小数位数
    /**
     * Starts false; nothing here runs a timer, the flag is only stored.
     */
    private boolean timerRefresh = false;  //定时刷新

    /**
     * All four line flags below start true, so every line is on until a setter turns it off.
     */
    private boolean openAskLine = true;  //买入线
    private boolean openBidLine = true;  //卖出线
    private boolean takeProfitLine = true;  //止盈线
    private boolean stopLossLine = true;  //止损线

    /**
     * Starts null and is only passed through its getter and setter.
     */
    private String typeFrom;

    public int getChartShowEndPosition() {
        return chartShowEndPosition;
    }

    public String getChartSubTypeName() {
        return chartSubTypeName;
    }

    public String getChartTypeName() {
        return chartTypeName;
    }

    public String getChartVolumeTypeName() {
        return chartVolumeTypeName;
    }

    public int getCrossLineY() {
        return crossLineY;
    }

    public int getCurrenMoveIndex() {
        return currenMoveIndex;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public int getDefaultShowPointNums() {
        return defaultShowPointNums;
    }

    public int getDigits() {
        return digits;
    }

    public int getMaxShownPointNums() {
        return maxShownPointNums;
    }

    public int getMinShownPointNums() {
        return minShownPointNums;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public int getPeriod() {
        return period;
    }

    public int getPeriodPosition() {
        return periodPosition;
    }

    public int getSeason() {
        return season;
    }

    public int getSubChartPosition() {
        return subChartPosition;
    }

    public int getSubCrossLineY() {
        return subCrossLineY;
    }

    public int getTimeCrossLineY() {
        return timeCrossLineY;
    }

    public String getTypeFrom() {
        return typeFrom;
    }

    public boolean isOpenAskLine() {
        return openAskLine;
    }

    public boolean isOpenBidLine() {
        return openBidLine;
    }

    public boolean isStopLossLine() {
        return stopLossLine;
    }

    public boolean isTakeProfitLine() {
        return takeProfitLine;
    }

    public boolean isTimeShare() {
        return timeShare;
    }

    public boolean isTimerRefresh() {
        return timerRefresh;
    }

    public void setChartShowEndPosition(int chartShowEndPosition) {
        this.chartShowEndPosition = chartShowEndPosition;
    }

    public void setChartSubTypeName(String chartSubTypeName) {
        this.chartSubTypeName = chartSubTypeName;
    }

    public void setChartTypeName(String chartTypeName) {
        this.chartTypeName = chartTypeName;
    }

    public void setChartVolumeTypeName(String chartVolumeTypeName) {
        this.chartVolumeTypeName = chartVolumeTypeName;
    }

    public void setCrossLineY(int crossLineY) {
        this.crossLineY = crossLineY;
    }

    public void setCurrenMoveIndex(int currenMoveIndex) {
        this.currenMoveIndex = currenMoveIndex;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    /**
     * Stored as given, with no clamping between the current minimum and maximum.
     */
    public void setDefaultShowPointNums(int defaultShowPointNums) {
        this.defaultShowPointNums = defaultShowPointNums;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public void setMaxShownPointNums(int maxShownPointNums) {
        this.maxShownPointNums = maxShownPointNums;
    }

    public void setMinShownPointNums(int minShownPointNums) {
        this.minShownPointNums = minShownPointNums;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setOpenAskLine(boolean openAskLine) {
        this.openAskLine = openAskLine;
    }

    public void setOpenBidLine(boolean openBidLine) {
        this.openBidLine = openBidLine;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPeriodPosition(int periodPosition) {
        this.periodPosition = periodPosition;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setStopLossLine(boolean stopLossLine) {
        this.stopLossLine = stopLossLine;
    }

    public void setSubChartPosition(int subChartPosition) {
        this.subChartPosition = subChartPosition;
    }

    public void setSubCrossLineY(int subCrossLineY) {
        this.subCrossLineY = subCrossLineY;
    }

    public void setTakeProfitLine(boolean takeProfitLine) {
        this.takeProfitLine = takeProfitLine;
    }

    public void setTimeCrossLineY(int timeCrossLineY) {
        this.timeCrossLineY = timeCrossLineY;
    }

    public void setTimeShare(boolean timeShare) {
        this.timeShare = timeShare;
    }

    public void setTimerRefresh(boolean timerRefresh) {
        this.timerRefresh = timerRefresh;
    }

    public void setTypeFrom(String typeFrom) {
        this.typeFrom = typeFrom;
    }
}
