/*
 * Provides the homepage presenter's network calls behind HomepageContract.Model, covering account
 * state, deposit status, maintenance, user level and financial profile queries. Results reach the
 * caller only through the observer it passes in, and the returned Disposable is the caller's
 * handle for cancelling. Most calls go through ApiClient.appApiService. The maintenance check and
 * image-close calls use RetrofitClient.appService instead.
 */
package cn.com.torrovo.trade.model

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody
import unnamed.BaseObserver
import unnamed.HomepageContract
import unnamed.RetrofitClient
import unnamed.HttpHelper

import unnamed.ApiClient
/**
 * Open so HomepageModelOld can reuse every call. Each method starts its request through
 * HttpHelper with the given observer, then returns that observer's disposable, read after
 * subscribing.
 */
open class HomepageModel : HomepageContract.Model {

    /**
     * A null requestBody is handed to the service method as is.
     */
    override fun queryMT4AccountState(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchMt4AccountApplyType(requestBody), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun checkMaintenanceV2(imgType: Int, baseObserver: BaseObserver<*>): Disposable {
        // imgType is forwarded unchanged, and this call uses RetrofitClient rather than ApiClient.
        HttpHelper.subscribe(RetrofitClient.appService().checkMaintain(imgType), baseObserver)
        return baseObserver.getDisposable()
    }


    /**
     * The map is sent exactly as the caller built it, so its keys must match what the endpoint
     * expects.
     */
    override fun imgCloseApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().imgClose(map), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun fundCheckDepositStatusApi(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().checkDepositStatus(requestBody), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun queryVirtualAccount(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryVirtualAccount(), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun accountOpeningGuide(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchAccountOpeningGuide(), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * param is passed through without changes.
     */
    override fun userQueryUserLevel(
        param: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchUserVerifyLevel(param), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun queryFirstAccountAuditStatus(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getFirstAccountAuditStatus(), baseObserver)
        return baseObserver.getDisposable()
    }

    override fun bffUserFinancialProfileQueryApi(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryUserFinancialProfile(requestBody), baseObserver)
        return baseObserver.getDisposable()
    }
}
