/*
 * Sends each account-opening request through the Retrofit service from RetrofitClient. Every
 * method hands the service call and the caller's observer to HttpHelper.subscribe, then returns
 * that observer's Disposable so the request can be cancelled. The model holds no state of its own.
 * Responses and errors reach the presenter only through the observer. Only checkEmail reshapes its
 * input, turning the map into a JSON body; the other methods pass their map or body to the service
 * as given.
 */
package cn.com.torrovo.page.user.openAccountFirst

import cn.com.torrovo.util.GsonUtil
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper

/**
 * Open, so a step can subclass it and replace single calls.
 */
open class OpenAccountCacheModel : OpenAccountCacheContract.Model {
    override fun saveRealInfo(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        // The Disposable is read after subscribing, so it belongs to the subscription just made.
        HttpHelper.subscribe(RetrofitClient.appService().saveRealInfo(body),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getRealInfo(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getRealInfo(map),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getFinanceData(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getFinanceData(map),baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * The only call with no request parameters.
     */
    override fun getEmploymentData(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getEmploymentData(),baseObserver)
        return baseObserver.getDisposable()
    }

    override fun getPlatFormAccountTypeCurrency(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getPlatFormAccountTypeCurrency(map),baseObserver)
        return baseObserver.getDisposable()
    }

    /** The title and ID-type lists of the personal step. */
    override fun getSelectData(map: HashMap<String, String>, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getSelectData(map),baseObserver)
        return baseObserver.getDisposable()
    }

    /** Whether another user has the e-mail: the map goes as a JSON body. */
    override fun checkEmail(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().checkEmailExcludeOwn(GsonUtil.toJson(map).toRequestBody("application/json".toMediaTypeOrNull())),baseObserver)
        return baseObserver.getDisposable()
    }
}
