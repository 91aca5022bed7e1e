/*
 * Passes each caller-supplied parameter map unchanged to the matching app API service call and
 * hands that request to HttpHelper.subscribe with the caller's observer, so results come back only
 * through the observer.
 */
package cn.com.torrovo.profile.activity.manageFunds;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ApiObserver;
import unnamed.HttpHelper;

public class FundsModel implements FundsContract.Model {
    @Override
    public void queryManageFunds(HashMap<String, Object> params, ApiObserver<?> observer) {
        // Every method returns void and keeps no state, so the caller must fill params beforehand.
        HttpHelper.subscribe(ApiClient.appApiService().queryManageFunds(params), observer);
    }

    @Override
    public void isH5Withdraw(HashMap<String, Object> params, ApiObserver<?> observer) {
        HttpHelper.subscribe(ApiClient.appApiService().isH5Withdraw(params), observer);
    }

    @Override
    public void addressproofWithrawNeedUploadIdPoaProof(HashMap<String, Object> params, ApiObserver<?> observer) {
        // The misspelled service method name is called as it stands.
        HttpHelper.subscribe(ApiClient.appApiService().addressproofWithrawNeedUploadIdPoaProof(params), observer);
    }

    @Override
    public void needUploadAddressProof(HashMap<String, Object> params, ApiObserver<?> observer) {
        HttpHelper.subscribe(ApiClient.appApiService().needUploadAddressProof(params), observer);
    }
}
