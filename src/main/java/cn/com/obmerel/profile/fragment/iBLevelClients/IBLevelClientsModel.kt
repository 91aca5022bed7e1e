/*
 * Forwards an IB-level user query, given as a parameter map, to the app API and subscribes the
 * caller's observer to the result.
 */
package cn.com.obmerel.profile.fragment.iBLevelClients

import java.util.HashMap

import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper

class IBLevelClientsModel : IBLevelClientsContract.Model {

    override fun queryIBLevelUsers(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.appApiService().queryIBLevelUsers(map), baseObserver)
    }
}
