/*
 * Forwards the IB level users query map to the app API service and subscribes the caller's
 * callback through HttpHelper, returning nothing.
 */
package cn.com.torrovo.profile.fragment.iBLevelClients

import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpHelper
import java.util.HashMap

class IBLevelClientsModel : IBLevelClientsContract.Model {

    override fun queryIBLevelUsers(map: HashMap<String, Any>, baseObserver: ApiCallback<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().queryIBLevelUsers(map), baseObserver)

    }

}
