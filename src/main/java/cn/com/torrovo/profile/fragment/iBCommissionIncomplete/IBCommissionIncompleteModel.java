/*
 * Exposes two app API calls, applyCommission and queryCommission. Each passes the caller's
 * parameter map straight to the service and subscribes the call with HttpHelper so the result
 * reaches the given callback.
 */
package cn.com.torrovo.profile.fragment.iBCommissionIncomplete;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.HttpHelper;

public class IBCommissionIncompleteModel implements IBCommissionIncompleteContract.Model {

    @Override
    public void applyIBCommission(HashMap<String, Object> p, ApiCallback c) {
        HttpHelper.subscribe(ApiClient.appApiService().applyCommission(p),c);
    }

    @Override
    public void queryIBCommission(HashMap<String, Object> p, ApiCallback c) {
        HttpHelper.subscribe(ApiClient.appApiService().queryCommission(p),c);
    }
}
