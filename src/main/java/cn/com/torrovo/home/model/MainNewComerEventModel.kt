/*
 * Backs the newcomer-event contract with two pass-through calls, each subscribing one request to
 * the given observer through HttpHelper and returning that observer's disposable.
 */
package cn.com.torrovo.home.model

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.MainNewComerEventContract
import unnamed.RetrofitClient
import unnamed.HttpHelper
import okhttp3.RequestBody

import unnamed.ApiClient
class MainNewComerEventModel : MainNewComerEventContract.Model {

    override fun newerGiftActivityGetWBPStatusApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().newerGiftActivityGetWBPStatus(map), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * Identical to MainModel.queryMT4AccountState, including the nullable body passed on
     * unchanged.
     */
    override fun queryMT4AccountState(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchMt4AccountApplyType(body),baseObserver)
        return baseObserver.getDisposable()
    }
}
