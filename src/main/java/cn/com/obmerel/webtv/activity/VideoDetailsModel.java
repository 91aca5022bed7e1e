/*
 * Passes each video call to ApiClient's app API service and subscribes the caller's observer
 * through RxHelper, keeping no state of its own.
 */
package cn.com.obmerel.webtv.activity;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.RxHelper;

public class VideoDetailsModel implements VideoDetailsContract$Model{

    @Override
    public void queryWebTVList(HashMap<String, Object> map, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.appApiService().queryWebTVList(map),observer);
    }

    @Override
    public void addWebTVRecord(HashMap<String, String> map, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.appApiService().addWebTVRecord(map),observer);
    }
}
