/*
 * Each method sends the caller's parameter map to the matching call on ApiClient.appApiService()
 * through HttpHelper.subscribe and passes the callback through unchanged. The model keeps no
 * state, so callers build the parameters and handle the results.
 */
package cn.com.torrovo.profile.activity.commissionManage;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.HttpHelper;

public class CommissionManageModel implements CommissionManageContract.Model {

    @Override
    public void queryCommissionManage(HashMap<String, Object> params, ApiCallback callback) {
        HttpHelper.subscribe(ApiClient.appApiService().queryCommissionManage(params), callback);
    }

    @Override
    public void getFundDetails(HashMap<String, Object> params, ApiCallback callback) {
        HttpHelper.subscribe(ApiClient.appApiService().getFundDetails(params), callback);
    }

    @Override
    public void isH5Withdraw(HashMap<String, Object> params, ApiCallback callback) {
        HttpHelper.subscribe(ApiClient.appApiService().isH5Withdraw(params), callback);
    }

    @Override
    public void needUploadAddressProof(HashMap<String, Object> params, ApiCallback callback) {
        HttpHelper.subscribe(ApiClient.appApiService().needUploadAddressProof(params), callback);
    }

}
