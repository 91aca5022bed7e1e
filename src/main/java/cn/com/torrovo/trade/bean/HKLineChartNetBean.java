/*
 * Mutable holder of one K-line chart's display state: instrument names, the main, volume and
 * sub-chart indicator names, visible point-count bounds, scroll and crosshair positions, decimal
 * digits, and toggles for the ask, bid, take-profit and stop-loss lines. It has no logic beyond
 * plain getters and setters, so any rule linking fields, such as period versus periodPosition or
 * the point-count bounds, must be kept by the callers.
 */
package cn.com.torrovo.trade.bean;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class, so its
 * members keep their names in release builds.
 */
@Keep
public class HKLineChartNetBean {
	private String baseNameEn;
	private String typeFrom;
	private String nameEn,nameCn;//名称
	private int subChartPosition = 0;//副图当前坐标
	/**
	 * The default count of shown points lies between the minimum (18) and maximum (174), but the
	 * setters never check this, so callers must keep min <= default <= max.
	 */
	private int defaultShowPointNums = 105;//默认显示的数据量
	private int minShownPointNums = 18;
	private int maxShownPointNums = 174;
	/**
	 * This is the only position field that starts at -1; the others start at 0 or 1.
	 */
	private int dataPosition = -1;
	/**
	 * Default indicator names for the main chart, the volume chart and the sub-chart; the setters
	 * accept any string, including null.
	 */
	private String chartTypeName = "MA";
	private String chartVolumeTypeName = "V";
	private String chartSubTypeName = "MACD";
	private int season = 0;//季节
	/**
	 * Period and periodPosition both start at 1, but they are stored separately and setting one
	 * never changes the other.
	 */
	private int period = 1;//周期
	private int periodPosition = 1;
	private int chartShowEndPosition = 0;//K线图最新坐标
	private boolean timeShare = false;
	/**
	 * The three crosshair Y values are kept apart for the main chart, the sub-chart and the
	 * time-share chart, so moving one does not reset the others.
	 */
	private int crossLineY = 0;
	private int subCrossLineY = 0;
	private int timeCrossLineY = 0;//分时图十字线Y坐标
	private int currenMoveIndex = 0;
	/**
	 * Three decimal places is only the starting value; setDigits stores any int, including zero or
	 * negative values.
	 */
	private int digits = 3;//小数位
	private boolean timerRefresh = false;
	/**
	 * All four price-line toggles start enabled, so a new bean shows every line until a setter
	 * turns one off.
	 */
	private boolean openAskLine = true;
	private boolean openBidLine = true;
	private boolean takeProfitLine = true;
	private boolean stopLossLine = true;
	public String getBaseNameEn() {
		return baseNameEn;
	}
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
	public void setBaseNameEn(String baseNameEn) {
		this.baseNameEn = baseNameEn;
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
	public void setCurrenMoveIndex(int currenMoveIndex) {
		this.currenMoveIndex = currenMoveIndex;
	}
	public void setDataPosition(int dataPosition) {
		this.dataPosition = dataPosition;
	}
	public void setDefaultShowPointNums(int defaultShowPointNums) {
		this.defaultShowPointNums = defaultShowPointNums;
	}
	/**
	 * Stored as given, with no range check; formatting code that reads getDigits gets exactly this
	 * value.
	 */
	public void setDigits(int digits) {
		this.digits = digits;
	}
	/**
	 * Raising or lowering the maximum here does not clamp the default or minimum point counts.
	 */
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
	public void setTakeProfitLine(boolean takeProfitLine) {
		this.takeProfitLine = takeProfitLine;
	}
	/**
	 * Only flips the flag; the crosshair fields and chart type names stay as they were.
	 */
	public void setTimeShare(boolean timeShare) {
		this.timeShare = timeShare;
	}
	
	public void setTimerRefresh(boolean timerRefresh) {
		this.timerRefresh = timerRefresh;
	}
	/**
	 * The stored value is read back unchanged by getTypeFrom; null is allowed.
	 */
	public void setTypeFrom(String typeFrom) {
		this.typeFrom = typeFrom;
	}
}
