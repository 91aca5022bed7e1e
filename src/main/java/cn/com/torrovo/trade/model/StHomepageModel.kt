package cn.com.torrovo.trade.model

import okhttp3.RequestBody
import unnamed.ApiObserver
import unnamed.RequestHandle
import unnamed.RxApiClient
import unnamed.RxExtensions
import unnamed.StHomepageContract

/**
 * Open so that StHomepageModelOld can reuse these requests.
 */
open class StHomepageModel :StHomepageContract.Model {

    //信号发现-全部接口
    override fun strategyDiscoverListAllApi(
        body: String,
        baseObserver: ApiObserver,
    ): RequestHandle {
        // Each call binds the request to the given observer and returns that observer's own
        // handle.
        RxExtensions.bindObserver(RxApiClient.strategyService().strategyDiscoverListAll(body), baseObserver)
        return baseObserver.getRequestHandle()
    }
    /**
     * 查询用户开户流程
     */
    override fun userQueryUserLevel(
        body: HashMap<String, Any>,
        baseObserver: ApiObserver,
    ): RequestHandle {
        RxExtensions.bindObserver(RxApiClient.accountService().userQueryUserLevel(body), baseObserver)
        return baseObserver.getRequestHandle()
    }


    override fun imgCloseApi(
        body: HashMap<String, Any>,
        baseObserver: ApiObserver,
    ): RequestHandle {
        RxExtensions.bindObserver(RxApiClient.imageService().imgClose(body), baseObserver)
        return baseObserver.getRequestHandle()
    }

    /**
     * 查询出入金状态
     */
    override fun fundCheckDepositStatusApi(
        body: RequestBody?,
        baseObserver: ApiObserver,
    ): RequestHandle {
        // A null body is passed to the service unchanged.
        RxExtensions.bindObserver(RxApiClient.accountService().fundCheckDepositStatus(body), baseObserver)
        return baseObserver.getRequestHandle()

    }

    /**
     * 查询用户是否填写问卷
     */
    override fun bffUserFinancialProfileQueryApi(
        body: RequestBody?,
        baseObserver: ApiObserver,
    ): RequestHandle {

        RxExtensions.bindObserver(RxApiClient.accountService().bffUserFinancialProfileQuery(body), baseObserver)
        return baseObserver.getRequestHandle()

    }
}
