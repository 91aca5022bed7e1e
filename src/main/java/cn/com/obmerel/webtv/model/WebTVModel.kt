/*
 * Sends the web TV list request with the caller's parameters and lets the supplied observer
 * receive the result.
 */
package cn.com.obmerel.webtv.model

import cn.com.obmerel.data.discover.WebTVBean
import cn.com.obmerel.page.user.accountManager.WebTVContract
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.RxHelper
import unnamed.sy1
import java.util.HashMap

class WebTVModel : WebTVContract.Model {

    override fun queryWebTVList(map: HashMap<String, Any>, baseObserver: BaseObserver<WebTVBean>): sy1 {
        RxHelper.subscribe(ApiClient.appApiService().webTvList(map), baseObserver)
        // Returns the observer's disposable, read after RxHelper.subscribe has run.
        return baseObserver.disposable
    }
}
