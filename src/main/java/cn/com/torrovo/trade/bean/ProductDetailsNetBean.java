/*
 * Holds the mutable state of a product chart screen: how many points to show and the zoom limits,
 * the tapped and last visible positions, the selected main and sub indicator names, crosshair Y
 * values, quote digits and refresh mode. Every field is a plain getter/setter pair with no
 * validation, so callers keep related values consistent, such as the default 70 points lying
 * between the 9 and 116 limits. The constructor seeds the indicator names from KLineConfig.setting
 * when it is present and resets the remaining non-default fields.
 */
package cn.com.torrovo.trade.bean;

import unnamed.KLineConfig;

public class ProductDetailsNetBean {

    private String nameEn;
    private int subChartPosition = 0; //默认展示第一个副图
    private int defaultShowPointNums = 70;      //默认显示 70 个点数据
    private int minShownPointNums = 9;     //只显示一个点时的最小值
    private int maxShownPointNums = 116; //缩到最大时显示的最大点数
    /**
     * Starts at -1, which lies outside any list index, until a tapped position is stored.
     */
    private int dataPosition = -1;  //点击时点的位置
    private int chartShowEndPosition = 0;  //显示最后一个点的position
    private boolean addOptional = false;  //是否加自选
    /**
     * Stored and returned as given; nothing here reads or checks it.
     */
    private String typeFrom;
    private int season = 0;
    private int period = 1;
    private int lastPosition = 1;
    /**
     * Defaults to false, so a new instance starts as a non time-share chart.
     */
    private boolean timeShare = false;    // 是否为分时图
    private String chartTypeName; //k线主图当前展示的指标
    private String chartSubTypeName;//k线副图当前展示的指标
    //中线
    private int crossLineY;
    private int subCrossLineY;
    private int timeCrossLineY;
    /**
     * Set to 3 both here and in the constructor, so a change to one must be made in the other too.
     */
    private int digits = 3; // 报价位数
    /**
     * 当前操作记录的index
     */
    private int currenMoveIndex = 0;
    /**
     * true 定时调取时调到此处 false 切周期调取时调到此处
     */
    private boolean timerRefresh = false;

    public int getChartShowEndPosition() {
        return chartShowEndPosition;
    }

    public void setChartShowEndPosition(int chartShowEndPosition) {
        this.chartShowEndPosition = chartShowEndPosition;
    }


    public boolean isAddOptional() {
        return addOptional;
    }

    public void setAddOptional(boolean addOptional) {
        this.addOptional = addOptional;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public int getSubChartPosition() {
        return subChartPosition;
    }

    public void setSubChartPosition(int subChartPosition) {
        this.subChartPosition = subChartPosition;
    }

    public int getDefaultShowPointNums() {
        return defaultShowPointNums;
    }

    public void setDefaultShowPointNums(int defaultShowPointNums) {
        this.defaultShowPointNums = defaultShowPointNums;
    }

    public int getMinShownPointNums() {
        return minShownPointNums;
    }

    public void setMinShownPointNums(int minShownPointNums) {
        this.minShownPointNums = minShownPointNums;
    }

    public int getMaxShownPointNums() {
        return maxShownPointNums;
    }

    public void setMaxShownPointNums(int maxShownPointNums) {
        this.maxShownPointNums = maxShownPointNums;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getTypeFrom() {
        return typeFrom;
    }

    public void setTypeFrom(String typeFrom) {
        this.typeFrom = typeFrom;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public boolean isTimeShare() {
        return timeShare;
    }

    public void setTimeShare(boolean timeShare) {
        this.timeShare = timeShare;
    }

    public String getChartTypeName() {
        return chartTypeName;
    }

    public void setChartTypeName(String chartTypeName) {
        this.chartTypeName = chartTypeName;
    }

    public String getChartSubTypeName() {
        return chartSubTypeName;
    }

    public void setChartSubTypeName(String chartSubTypeName) {
        this.chartSubTypeName = chartSubTypeName;
    }

    /**
     * The main and sub indicator names depend on global state at construction time. Instances made
     * before KLineConfig.setting exists keep the fallbacks even after it is set later.
     */
    public ProductDetailsNetBean() {
        super();
        // With no setting, the main indicator name is empty and the sub indicator is "MACD".
        // Otherwise both come from the stored setting's chart names.
        this.chartTypeName = KLineConfig.setting == null ? "" : KLineConfig.setting.getMainChartName();
        this.chartSubTypeName = KLineConfig.setting == null ? "MACD" : KLineConfig.setting.getSubChartName();
        // Every assignment from here on repeats its field's initial value. Changing a default in
        // only one place has no effect, because the constructor's value is written last.
        this.crossLineY = 0;
        this.subCrossLineY = 0;
        this.timeCrossLineY = 0;
        this.digits = 3;
        this.currenMoveIndex = 0;
        this.timerRefresh = false;
    }

    public int getCrossLineY() {
        return crossLineY;
    }

    public void setCrossLineY(int crossLineY) {
        this.crossLineY = crossLineY;
    }

    public int getSubCrossLineY() {
        return subCrossLineY;
    }

    public void setSubCrossLineY(int subCrossLineY) {
        this.subCrossLineY = subCrossLineY;
    }

    public int getTimeCrossLineY() {
        return timeCrossLineY;
    }

    public void setTimeCrossLineY(int timeCrossLineY) {
        this.timeCrossLineY = timeCrossLineY;
    }

    public int getDigits() {
        return digits;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public void setDigits(int digits) {
        this.digits = digits;
    }

    public boolean isTimerRefresh() {
        return timerRefresh;
    }

    public void setTimerRefresh(boolean timerRefresh) {
        this.timerRefresh = timerRefresh;
    }

    public int getCurrenMoveIndex() {
        return currenMoveIndex;
    }

    public void setCurrenMoveIndex(int currenMoveIndex) {
        this.currenMoveIndex = currenMoveIndex;
    }
}
