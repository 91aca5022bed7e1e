/*
 * Declares the search screen's actions: loading hot products and trend data, logging a search, and
 * adding or removing a watchlist symbol.
 */
package cn.com.obmerel.trade.presenter;

import unnamed.BasePresenter;

public abstract class SearchContract$Presenter extends BasePresenter {

    public abstract void queryWeekTrend();

    public abstract void querySTHistoryGetRunChart();

    public abstract void querySTProductHot();

    public abstract void addSearchRecord(String login,String code,String extra);

    public abstract void querySearchHot();

    public abstract void updOptionalProd(String symbol,boolean isDelete);
}
