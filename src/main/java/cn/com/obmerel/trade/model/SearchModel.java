/*
 * Routes each search contract call to a backend service from ApiClient and passes the resulting
 * stream, with the caller's observer, to RxHelper.subscribe. The class keeps no state, so results
 * and errors reach the presenter only through that observer. Week trends use the trend API. ST run
 * charts and ST hot products use the trading API. Search records, search hot lists and watchlist
 * updates use the app API service.
 */
package cn.com.obmerel.trade.model;

import cn.com.obmerel.trade.presenter.SearchContract$Model;

import java.util.HashMap;

import okhttp3.RequestBody;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.RxHelper;

public class SearchModel implements SearchContract$Model{

    @Override
    public void queryWeekTrend(RequestBody requestBody, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.getTrendApi().queryWeekTrend(requestBody),observer);
    }

    @Override
    public void querySTHistoryGetRunChart(RequestBody requestBody, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.tradingApi().queryStHistoryRunChart(requestBody),observer);
    }

    @Override
    public void querySTProductHot(BaseObserver observer) {
        RxHelper.subscribe(ApiClient.tradingApi().queryStProductHot(),observer);
    }

    @Override
    public void addSearchRecord(HashMap<String,Object> map, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.appApiService().addSearchRecord(map),observer);
    }

    @Override
    public void querySearchHot(HashMap<String,Object> map, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.appApiService().querySearchHot(map),observer);
    }

    @Override
    public void updOptionalProd(HashMap<String, Object> map, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.appApiService().updOptionalProd(map),observer);
    }
}
