/*
 * Forwards the presenter's parameter maps to the residence or place-of-birth API call and lets
 * HttpHelper subscribe the given observer, which then receives the result or error.
 */
package cn.com.torrovo.page.common.selectResidence.activity;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ApiObserver;
import unnamed.HttpHelper;

public class SelectResidenceModel implements SelectResidenceContract.Model {
    @Override
    public void queryResidence(HashMap<String, Object> map, ApiObserver apiObserver) {
        HttpHelper.subscribe(ApiClient.appApiService().queryResidence(map), apiObserver);
    }

    @Override
    public void queryPlaceOfBirth(HashMap<String, Object> map, ApiObserver apiObserver) {
        HttpHelper.subscribe(ApiClient.appApiService().queryPlaceOfBirth(map), apiObserver);
    }
}
