package cn.com.torrovo.page.user.accountManager

import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.ApiObserver
import unnamed.Disposable
import unnamed.HttpHelper
import java.util.HashMap

/**
 * Every method subscribes exactly one request via HttpHelper and returns the observer's
 * disposable. Only the service that builds the request differs.
 */
class AccountManagerModel :
    AccountManagerContract.Model {

    override fun queryAccountInfo(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.getService().queryAccountInfo(map), apiObserver)
        // The disposable is read from the observer after subscribing, not taken from the subscribe
        // call.
        return apiObserver.getDisposable()
    }

    override fun queryAccountEquitList(
        accountId: String,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        // The accountId goes to the service directly rather than in a parameter map.
        HttpHelper.subscribe(ApiClient.getService().queryAccountEquitList(accountId), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun accountUpgradeGroup(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.getService().accountUpgradeGroup(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun queryDemoAccountList(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.getService().queryDemoAccountList(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun queryDemoAccount(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.getService().queryDemoAccount(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun synDemo(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.getService().synDemo(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun queryMT4AccountType(
        map: HashMap<String, String>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        // The map is String-valued, matching the contract's signature for this endpoint.
        HttpHelper.subscribe(ApiClient.getService().queryMT4AccountType(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun getAccountFirst(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.getService().getAccountFirst(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun modifyStNickName(
        map: HashMap<String, String>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.getService().modifyStNickName(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun modifyNickName(
        map: HashMap<String, String>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.getService().modifyNickName(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun stAccountAccMargin(
        accountId: String,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        // The margin query and stAccountLogin use getStService, not getService like most calls
        // here. Moving one to the other service changes where the request goes.
        HttpHelper.subscribe(ApiClient.getStService().stAccountAccMargin(accountId), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun stAccountLogin(
        body: RequestBody,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        // The body is forwarded unchanged, so the caller must already have built it.
        HttpHelper.subscribe(ApiClient.getStService().stAccountLogin(body), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun accountOpeningGuide(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.getService().accountOpeningGuide(map),apiObserver)
        return apiObserver.getDisposable()
    }

    /**
     * 获取跟单默认图片
     */
    override fun getCopyTradingDefaultImg(accountId: String, apiObserver: ApiObserver<*>): Disposable {
        // The accountId is passed straight through, like queryAccountEquitList.
        HttpHelper.subscribe(ApiClient.getService().getCopyTradingDefaultImg(accountId), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun tradeAccountLogin(body: RequestBody, apiObserver: ApiObserver<*>): Disposable {
        // Trading-account login uses getTradingService, a third service separate from both
        // getService and getStService.
        HttpHelper.subscribe(ApiClient.getTradingService().tradeAccountLogin(body), apiObserver)
        return apiObserver.getDisposable()
    }
}
