/*
 * Declares the network calls the search presenter needs; each takes either a prebuilt JSON
 * RequestBody or a parameter map, plus the observer that receives the parsed response.
 */
package cn.com.obmerel.trade.presenter;

import java.util.HashMap;

import okhttp3.RequestBody;

import unnamed.BaseModel;
import unnamed.BaseObserver;

public interface SearchContract$Model extends BaseModel{

    void queryWeekTrend(RequestBody requestBody, BaseObserver observer);

    void querySTHistoryGetRunChart(RequestBody requestBody, BaseObserver observer);

    void querySTProductHot(BaseObserver observer);

    void addSearchRecord(HashMap<String,Object> map,BaseObserver observer);

    void querySearchHot(HashMap<String,Object> map,BaseObserver observer);

    void updOptionalProd(HashMap<String,Object> map,BaseObserver observer);
}
