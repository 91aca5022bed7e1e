package cn.com.torrovo.trade.model

import io.reactivex.disposables.Disposable

import okhttp3.RequestBody
import unnamed.BaseObserver
import unnamed.HomepageContract
import unnamed.RetrofitClient
import unnamed.RxSubscribeUtil

/**
 * Open so HomepageModelOld can reuse every call. Each method starts its request through
 * RxSubscribeUtil with the given observer, then returns that observer's disposable, read after
 * subscribing.
 */
open class HomepageModel : HomepageContract.Model {

    /**
     * A null requestBody is passed to the service unchanged.
     */
    override fun queryMT4AccountState(requestBody: RequestBody?, baseObserver: BaseObserver): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.apiService().queryMT4AccountState(requestBody), baseObserver)
        return baseObserver.disposable
    }

    override fun checkMaintenanceV2(imgType: Int, baseObserver: BaseObserver): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.commonService().checkMaintenance(imgType), baseObserver)
        return baseObserver.disposable
    }


    /**
     * The map is passed to imgClose as given; no keys are added here.
     */
    override fun imgCloseApi(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.commonService().imgClose(map), baseObserver)
        return baseObserver.disposable
    }

    override fun fundCheckDepositStatusApi(requestBody: RequestBody?, baseObserver: BaseObserver): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.apiService().fundCheckDepositStatus(requestBody), baseObserver)
        return baseObserver.disposable
    }

    override fun queryVirtualAccount(baseObserver: BaseObserver): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.apiService().queryVirtualAccount(), baseObserver)
        return baseObserver.disposable
    }

    override fun accountOpeningGuide(baseObserver: BaseObserver): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.apiService().accountOpeningGuide(), baseObserver)
        return baseObserver.disposable
    }

    /**
     * param goes to userQueryUserLevel untouched; the caller supplies every field.
     */
    override fun userQueryUserLevel(
        param: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.apiService().userQueryUserLevel(param), baseObserver)
        return baseObserver.disposable
    }

    override fun queryFirstAccountAuditStatus(baseObserver: BaseObserver): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.apiService().queryFirstAccountAuditStatus(), baseObserver)
        return baseObserver.disposable
    }

    /**
     * requestBody may be null and is forwarded as is.
     */
    override fun bffUserFinancialProfileQueryApi(requestBody: RequestBody?, baseObserver: BaseObserver): Disposable {
        RxSubscribeUtil.subscribe(RetrofitClient.apiService().bffUserFinancialProfileQuery(requestBody), baseObserver)
        return baseObserver.disposable
    }
}
