/*
 * Forwards each fetch to the matching ApiClient service call and passes it to RxHelper.subscribe
 * with the caller's observer, so responses and errors arrive there.
 */
package cn.com.obmerel.page.common.selectResidence.activity;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.BaseObserver;
import unnamed.RxHelper;

public class SelectResidenceModel implements SelectResidenceContract$Model {

    @Override
    public void queryResidence(HashMap<String, Object> params, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.appApiService().getResidence( params), observer);
    }

    @Override
    public void queryPlaceOfBirth(HashMap<String, Object> params, BaseObserver observer) {
        RxHelper.subscribe(ApiClient.appApiService().getPlaceOfBirth( params), observer);
    }
}
