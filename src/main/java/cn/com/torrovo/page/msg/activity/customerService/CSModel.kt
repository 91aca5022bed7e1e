/*
 * Hands the API service's consult call to HttpHelper with the given callback, then returns that
 * callback's disposable as read right after subscribing.
 */
package cn.com.torrovo.page.msg.activity.customerService

import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.HttpHelper
import unnamed.za2

class CSModel: CSContract.Model {

    override fun getCSConsult(map: HashMap<String, Any>, baseObserver: ApiCallback): za2{
        HttpHelper.subscribe(ApiClient.appApiService().getCSConsult(map), baseObserver)
        return baseObserver.disposable
    }

}
