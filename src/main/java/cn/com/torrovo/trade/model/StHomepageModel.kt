/*
 * Starts the copy-trading homepage's network calls. Each method subscribes the BaseObserver it is
 * given to one API call through HttpHelper, then returns that observer's Disposable so the caller
 * can cancel the call. The class is open so that StHomepageModelOld can reuse these calls.
 */
package cn.com.torrovo.trade.model

import okhttp3.RequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RetrofitClient
import unnamed.HttpHelper
import unnamed.StHomepageContract

import unnamed.ApiClient
open class StHomepageModel :StHomepageContract.Model {

    //信号发现-全部接口
    override fun strategyDiscoverListAllApi(
        body: String,
        baseObserver: BaseObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.tradingApi().strategyDiscoverListAll(body), baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * 查询用户开户流程
     */
    override fun userQueryUserLevel(
        body: HashMap<String, Any>,
        baseObserver: BaseObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchUserVerifyLevel(body), baseObserver)
        return baseObserver.getDisposable()
    }


    /**
     * Goes through RetrofitClient's app service rather than ApiClient, with the map passed as the
     * body.
     */
    override fun imgCloseApi(
        body: HashMap<String, Any>,
        baseObserver: BaseObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().imgClose(body), baseObserver)
        return baseObserver.getDisposable()
    }

    /**
     * 查询出入金状态
     */
    override fun fundCheckDepositStatusApi(
        body: RequestBody?,
        baseObserver: BaseObserver<*>,
    ): Disposable {
        // The body may be null and is handed on as is, as it is for the questionnaire query below.
        HttpHelper.subscribe(ApiClient.appApiService().checkDepositStatus(body), baseObserver)
        return baseObserver.getDisposable()

    }

    /**
     * 查询用户是否填写问卷
     */
    override fun bffUserFinancialProfileQueryApi(
        body: RequestBody?,
        baseObserver: BaseObserver<*>,
    ): Disposable {

        HttpHelper.subscribe(ApiClient.appApiService().queryUserFinancialProfile(body), baseObserver)
        return baseObserver.getDisposable()

    }
}
