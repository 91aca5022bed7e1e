/*
 * Each of the two methods passes the caller's map to an appApiService call and subscribes it to
 * the caller's BaseObserver through RxHelper. It then returns that observer's disposable, which
 * the caller can use to cancel the request.
 */
package cn.com.obmerel.home.model

import java.util.HashMap
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.MainNewComerEventContract
import unnamed.RxHelper

class MainNewComerEventModel : MainNewComerEventContract.Model {

    /**
     * It takes a String-to-String map and calls the same service method as MainModel's method of
     * the same name.
     */
    override fun queryMT4AccountState(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().queryMT4AccountState(map), baseObserver)
        return baseObserver.disposable
    }

    override fun getWBPStatus(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getWBPStatus(map), baseObserver)
        return baseObserver.disposable
    }
}
