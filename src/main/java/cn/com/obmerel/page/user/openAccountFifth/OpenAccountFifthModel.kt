/*
 * Implements three model calls by subscribing the supplied observer to the matching ApiClient
 * request. saveRealInfo is not overridden here, so this concrete class relies on
 * OpenAccountCacheModel to provide it.
 */
package cn.com.obmerel.page.user.openAccountFifth

import cn.com.obmerel.page.user.openAccountFirst.OpenAccountCacheModel
import okhttp3.MultipartBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class OpenAccountFifthModel : OpenAccountCacheModel(), OpenAccountFifthContract.Model {

    /**
     * 注册真实账号
     */
    override fun registerRealAccount(
        map: HashMap<String, Any?>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().registerRealAccount(map), baseObserver)
        // The Disposable is read from the observer after subscribing, so it is whatever the
        // observer holds at that moment. The other two methods follow the same pattern.
        return baseObserver.disposable
    }

    override fun uploadFile(body: MultipartBody, baseObserver: BaseObserver<*>): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().uploadFile(body), baseObserver)
        return baseObserver.disposable
    }

    override fun getRealInfo(map: HashMap<String, Any?>, baseObserver: BaseObserver<*>): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getRealInfo(map), baseObserver)
        return baseObserver.disposable
    }
}
