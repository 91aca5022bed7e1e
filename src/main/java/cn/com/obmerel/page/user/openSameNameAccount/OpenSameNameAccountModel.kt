/*
 * Sends each request map to the matching API service endpoint and subscribes the caller's observer
 * through RxHelper. All four methods follow the same pattern, and responses reach the caller only
 * through the observer's callbacks.
 */
package cn.com.obmerel.page.user.openSameNameAccount

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class OpenSameNameAccountModel : OpenSameNameAccountContract.Model {
    override fun getPlatFormAccountTypeCurrency(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(
            ApiClient.appApiService().getGetPlatFormAccountTypeCurrency(map),
            baseObserver
        )
        // Returns whatever disposable the observer holds after the subscribe call, so the caller
        // can cancel the request with it.
        return baseObserver.disposable
    }

    override fun openSameAccount(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(
            ApiClient.appApiService().openSameAccount(map),
            baseObserver
        )
        return baseObserver.disposable
    }
    override fun checkNdbPromo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(
            ApiClient.appApiService().checkNdbPromo(map),
            baseObserver
        )
        return baseObserver.disposable
    }
    override fun exitNdbPromo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(
            ApiClient.appApiService().exitNdbPromo(map),
            baseObserver
        )
        return baseObserver.disposable
    }
}
