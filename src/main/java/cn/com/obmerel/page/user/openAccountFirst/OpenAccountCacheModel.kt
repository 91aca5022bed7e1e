/*
 * Implements the contract's Model by forwarding each call to the matching method of
 * ApiClient.appApiService(), passing the caller's map unchanged. It subscribes the given observer
 * to the result through RxHelper.subscribe and then returns that observer's own Disposable. Every
 * method follows this same subscribe-then-return order. The class is open, so it can be
 * subclassed.
 */
package cn.com.obmerel.page.user.openAccountFirst

import java.util.HashMap

import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

open class OpenAccountCacheModel: OpenAccountCacheContract.Model {

    override fun getSelectData(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ) : Disposable{
        RxHelper.subscribe(ApiClient.appApiService().getSelectData(map),baseObserver)
        // getDisposable() is called only after RxHelper.subscribe has run, so the caller receives
        // whatever the observer holds once the subscription call returns.
        return baseObserver.getDisposable()
    }

    override fun getEmploymentData(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ) : Disposable{
        RxHelper.subscribe(ApiClient.appApiService().getEmploymentData(map),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getFinanceData(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ) : Disposable{
        RxHelper.subscribe(ApiClient.appApiService().getFinanceData(map),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getPlatFormAccountTypeCurrency(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ) : Disposable{
        RxHelper.subscribe(ApiClient.appApiService().getPlatFormAccountTypeCurrency(map),baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * For saveRealInfo, getRealInfo and checkEmail, the Any-valued map goes to the API without any
     * conversion, so preparing its values is up to the caller.
     */
    override fun saveRealInfo(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().saveRealInfo(map),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getRealInfo(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getRealInfo(map),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun checkEmail(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkEmail(map),baseObserver)
        return baseObserver.getDisposable()
    }

}
