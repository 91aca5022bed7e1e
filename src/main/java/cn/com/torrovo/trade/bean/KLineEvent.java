/*
 * Event object that carries a chart's period position, main and sub indicator names and a
 * TradingViewSettingData snapshot, plus an optional selected symbol and a follow-click flag. The
 * constructor fills the first four; selectSymbol stays null and isFollowClick false until their
 * setters are called.
 */
package cn.com.torrovo.trade.bean;

import cn.com.torrovo.common.view.popup.bean.TradingViewSettingData;

public class KLineEvent {
	private String selectSymbol,chartTypeName,chartSubTypeName;
	private int periodPosition;
	private boolean isFollowClick;
	private TradingViewSettingData userDataTV;

	/**
	 * Takes the settings object by reference, so later changes to it by the caller are seen
	 * through getUserDataTV.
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
	public String getSelectSymbol() {
		return selectSymbol;
	}

	public TradingViewSettingData getUserDataTV() {
		return userDataTV;
	}

	public boolean isFollowClick() {
		return isFollowClick;
	}
	public void setChartSubTypeName(String chartSubTypeName) {
		this.chartSubTypeName = chartSubTypeName;
	}
	public void setChartTypeName(String chartTypeName) {
		this.chartTypeName = chartTypeName;
	}
	/**
	 * The boolean field is named isFollowClick, so the setter parameter drops the prefix to avoid
	 * shadowing.
	 */
	public void setFollowClick(boolean followClick) {
		isFollowClick = followClick;
	}
	public void setPeriodPosition(int periodPosition) {
		this.periodPosition = periodPosition;
	}
	/**
	 * Must be called separately, because no constructor argument sets the symbol.
	 */
	public void setSelectSymbol(String selectSymbol) {
		this.selectSymbol = selectSymbol;
	}

	public void setUserDataTV(TradingViewSettingData userDataTV) {
		this.userDataTV = userDataTV;
	}
}
