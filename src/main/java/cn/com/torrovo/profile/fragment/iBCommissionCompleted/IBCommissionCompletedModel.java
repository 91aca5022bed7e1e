/*
 * Passes the given commission query map to the app API service's queryCommission call and
 * subscribes it through HttpHelper, which delivers the outcome to the given callback.
 */
package cn.com.torrovo.profile.fragment.iBCommissionCompleted;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.HttpHelper;

public class IBCommissionCompletedModel implements IBCommissionCompletedContract.Model {
    @Override
    public void queryIBCommission(HashMap<String, Object> p, ApiCallback c) {
        HttpHelper.subscribe(ApiClient.appApiService().queryCommission(p),c);
    }
}
