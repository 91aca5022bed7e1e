/*
 * Implements the network side of the contract. Each method passes its Retrofit service call and
 * the given observer to HttpHelper.subscribe, then returns the observer's disposable. Results and
 * errors arrive only through that observer, never through the return value.
 */
package cn.com.torrovo.page.user.openAccountFifth

import cn.com.torrovo.page.user.openAccountFirst.OpenAccountCacheModel
import okhttp3.MultipartBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper

class OpenAccountFifthModel : OpenAccountCacheModel(), OpenAccountFifthContract.Model {

    override fun getRealInfo(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getRealInfo(map), baseObserver)
        // This is read after subscribing, so it holds whatever the observer has by the time the
        // call has started.
        return baseObserver.getDisposable()
    }

    override fun registerRealAccount(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().registerRealAccount(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun uploadFile(body: MultipartBody, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().uploadFile(body), baseObserver)
        return baseObserver.getDisposable()
    }

}
