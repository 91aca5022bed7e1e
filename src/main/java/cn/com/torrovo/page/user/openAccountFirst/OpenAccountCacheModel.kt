package cn.com.torrovo.page.user.openAccountFirst

import okhttp3.RequestBody
import unnamed.BaseObserver
import unnamed.Disposable
import unnamed.RetrofitClient
import unnamed.RxSubscribeUtil

/**
 * Each call subscribes at once and returns the observer's own disposable. Disposing it cancels
 * that request.
 */
open class OpenAccountCacheModel : OpenAccountCacheContract.Model {
    override fun saveRealInfo(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.service().saveRealInfo(body),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getRealInfo(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.service().getRealInfo(map),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getFinanceData(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        // Finance data comes from the secondary service, unlike every other call here.
        RxSubscribeUtil.subscribe(RetrofitClient.secondaryService().getFinanceData(map),baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * Takes no parameters, so every caller gets the same request.
     */
    override fun getEmploymentData(baseObserver: BaseObserver<*>): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.service().getEmploymentData(),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getPlatFormAccountTypeCurrency(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.service().getPlatFormAccountTypeCurrency(map),baseObserver)
        return baseObserver.getDisposable()
    }
}
