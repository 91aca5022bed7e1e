/*
 * Value object that carries a K-line chart choice: the selected period position, the main and
 * sub-chart indicator names, and a TradingViewSettingData object. The constructor fills all four
 * fields, and each one can be read or replaced afterwards through its own accessor.
 */
package cn.com.obmerel.trade.bean;

import cn.com.obmerel.common.view.popup.bean.TradingViewSettingData;

public class KLineEvent {

    private String chartSubTypeName;
    private String chartTypeName;
    private int periodPosition;
    /**
     * Holds the reference passed in; the constructor and setter store it directly.
     */
    private TradingViewSettingData userDataTV;

    /**
     * Parameter order differs from the field order: period position first, then the main
     * indicator, then the sub indicator, so swapping the two strings compiles but mixes them up.
     */
    public KLineEvent(int periodPosition, String chartTypeName, String chartSubTypeName, TradingViewSettingData userDataTV) {
        this.periodPosition = periodPosition;
        this.chartTypeName = chartTypeName;
        this.chartSubTypeName = chartSubTypeName;
        this.userDataTV = userDataTV;
    }

    public String getChartSubTypeName() {
        return chartSubTypeName;
    }

    public String getChartTypeName() {
        return chartTypeName;
    }

    public int getPeriodPosition() {
        return periodPosition;
    }

    public TradingViewSettingData getUserDataTV() {
        return userDataTV;
    }

    public void setChartSubTypeName(String chartSubTypeName) {
        this.chartSubTypeName = chartSubTypeName;
    }

    public void setChartTypeName(String chartTypeName) {
        this.chartTypeName = chartTypeName;
    }

    public void setPeriodPosition(int periodPosition) {
        this.periodPosition = periodPosition;
    }

    public void setUserDataTV(TradingViewSettingData userDataTV) {
        this.userDataTV = userDataTV;
    }
}
