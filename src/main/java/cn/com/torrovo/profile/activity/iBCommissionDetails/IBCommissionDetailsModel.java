/*
 * Model that passes the commission details parameter map to the app API's getIbCommissionDetails
 * call and lets HttpHelper.subscribe deliver the response to the given callback.
 */
package cn.com.torrovo.profile.activity.iBCommissionDetails;

import cn.com.torrovo.data.ib.IBCommissionDetailsBean;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.HttpHelper;

/**
 * IB佣金查询详情
 */
public class IBCommissionDetailsModel implements IBCommissionDetailsContract.Model {

    public IBCommissionDetailsModel() {
    }

    @Override
    public void queryIBCommissionDetails(HashMap<String, Object> mapParams, ApiCallback<IBCommissionDetailsBean> apiCallback) {
        HttpHelper.subscribe(ApiClient.appApiService().getIbCommissionDetails(mapParams), apiCallback);
    }

}
