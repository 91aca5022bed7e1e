/*
 * Mutable state holder for a product detail chart: visible point counts, selected main and
 * sub-chart indicators, period settings, cross-line values, digits and refresh flags. Unlike
 * fields with fixed defaults, the two indicator names are chosen at construction from the global
 * K-line setting in ChartGlobals. If that setting is absent, they fall back to fixed names.
 * Afterwards every field is read and written through plain accessors with no range checks.
 */
package cn.com.obmerel.trade.bean;

import cn.com.obmerel.trade.bean.kchart.KLineSettingData;

import unnamed.ChartGlobals;

public class ProductDetailsNetBean {
    /**
     * 副图Index 0
     */
    private int subChartPosition = 0;
    /**
     * K线默认展示数
     */
    private int defaultShowPointNums = 70;
    /**
     * Bounds for the visible point count start at 9 and 116, around the default of 70; the setters
     * do not keep that order.
     */
    private int minShownPointNums = 9;
    private int maxShownPointNums = 116;
    /**
     * Starts at -1, outside any valid zero-based index, until a position is set.
     */
    private int dataPosition = -1;

    /**
     * 主图指标
     */
    private String chartTypeName;
    /**
     * 副图指标
     */
    private String chartSubTypeName;
    private int chartShowEndPosition = 0;
    /**
     * Starts false and changes only through setAddOptional.
     */
    private boolean addOptional = false;
    private int season = 0;
    private int period = 1;
    /**
     * Starts at 1, like period, and the two are set independently.
     */
    private int lastPosition = 1;

    private boolean timeShare = false;
    /**
     * 十字线数值
     */
    private int crossLineY;
    /**
     * This field and timeCrossLineY have no initializer here; the constructor sets both to 0.
     */
    private int subCrossLineY;
    private int timeCrossLineY;

    /**
     * Null until setNameEn is called.
     */
    private String nameEn;
    private int digits = 3;  //小数位数
    private boolean timerRefresh = false;  //定时刷新

    /**
     * 当前展示的K线索引
     */
    private int currenMoveIndex = 0;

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

    public int getLastPosition() {
        return lastPosition;
    }

    public int getMaxShownPointNums() {
        return maxShownPointNums;
    }

    public int getMinShownPointNums() {
        return minShownPointNums;
    }

    public String getNameEn() {
        return nameEn;
    }

    public int getPeriod() {
        return period;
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

    public boolean isAddOptional() {
        return addOptional;
    }

    public boolean isTimeShare() {
        return timeShare;
    }

    public boolean isTimerRefresh() {
        return timerRefresh;
    }

    public void setAddOptional(boolean addOptional) {
        this.addOptional = addOptional;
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

    public void setCrossLineY(int crossLineY) {
        this.crossLineY = crossLineY;
    }

    public void setCurrenMoveIndex(int currenMoveIndex) {
        this.currenMoveIndex = currenMoveIndex;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public void setDefaultShowPointNums(int defaultShowPointNums) {
        this.defaultShowPointNums = defaultShowPointNums;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setMaxShownPointNums(int maxShownPointNums) {
        this.maxShownPointNums = maxShownPointNums;
    }

    public void setMinShownPointNums(int minShownPointNums) {
        this.minShownPointNums = minShownPointNums;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setSubChartPosition(int subChartPosition) {
        this.subChartPosition = subChartPosition;
    }

    public void setSubCrossLineY(int subCrossLineY) {
        this.subCrossLineY = subCrossLineY;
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

    /**
     * Field initializers run before this body, so any value assigned here replaces the declared
     * default for that field.
     */
    public ProductDetailsNetBean(){
        KLineSettingData kLineInfoD = ChartGlobals.kLineSettingData;
        // With no global setting, the main indicator is "MA"; otherwise it takes whatever name the
        // setting returns.
        chartTypeName = (kLineInfoD == null) ? "MA" : kLineInfoD.getMainChartName();
        KLineSettingData kLineSettingData = ChartGlobals.kLineSettingData;
        // Same fallback rule for the sub-chart: "MACD" when the global setting is null.
        chartSubTypeName = (kLineSettingData == null) ? "MACD" : kLineSettingData.getSubChartName();

        // These assignments repeat the declared defaults, so changing a default in its declaration
        // alone has no effect on new instances.
        crossLineY = 0;
        subCrossLineY = 0;
        timeCrossLineY = 0;
        digits = 3;  //小数位数
        currenMoveIndex = 0;
        timerRefresh = false;  //定时刷新
    }


}
