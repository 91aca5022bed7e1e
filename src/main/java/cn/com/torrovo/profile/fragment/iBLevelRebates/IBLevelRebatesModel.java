/*
 * Sends the IB level user query to the app API service, passing the caller's parameter map through
 * unchanged and handing the callback to HttpHelper to subscribe.
 */
package cn.com.torrovo.profile.fragment.iBLevelRebates;

import cn.com.torrovo.data.ib.IBLevelBean;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.HttpHelper;

public class IBLevelRebatesModel implements IBLevelRebatesContract.Model {

    @Override
    public void queryIBLevelUsers(HashMap<String, Object> paras, ApiCallback<IBLevelBean> callback) {
        HttpHelper.subscribe(ApiClient.appApiService().queryIBLevelUsers(paras), callback);
    }
}
