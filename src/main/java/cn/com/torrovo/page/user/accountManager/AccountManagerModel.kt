/*
 * Implements the account-manager Model by forwarding each call to a service from ApiClient. Most
 * calls go to appApiService, the two st calls go to tradingApi, and trading-account login goes to
 * tradeApi. Each method gives the resulting observable and the caller's ApiObserver to
 * HttpHelper.subscribe and then returns apiObserver.getDisposable(). Results therefore reach the
 * presenter only through the observer's callbacks. The class holds no state, and every argument is
 * passed to the service unchanged.
 */
package cn.com.torrovo.page.user.accountManager

import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.ApiObserver
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import java.util.HashMap

class AccountManagerModel :
    AccountManagerContract.Model {

    /**
     * The map goes to the service as is, so its keys and values are whatever the presenter put in.
     */
    override fun queryAccountInfo(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryAccountInfo(map), apiObserver)
        // Read after subscribe, so the caller receives the handle the observer holds once
        // subscription has been set up.
        return apiObserver.getDisposable()
    }

    override fun queryAccountEquitList(
        accountId: String,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        // Only the account id is sent here; no map or token is added by this method.
        HttpHelper.subscribe(ApiClient.appApiService().queryAccountEquitList(accountId), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun accountUpgradeGroup(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().accountUpgradeGroup(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun queryDemoAccountList(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryDemoAccountList(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun queryDemoAccount(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().queryDemoAccount(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun synDemo(map: HashMap<String, Any>, apiObserver: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().synDemo(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun queryMT4AccountType(
        map: HashMap<String, String>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        // The map is String to String, matching the contract; modifyStNickName and modifyNickName
        // below are the same.
        HttpHelper.subscribe(ApiClient.appApiService().queryMT4AccountType(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun getAccountFirst(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getAccountFirst(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun modifyStNickName(
        map: HashMap<String, String>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().modifyStNickName(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun modifyNickName(
        map: HashMap<String, String>,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().modifyNickName(map), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun stAccountAccMargin(
        accountId: String,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        // Routed through ApiClient.tradingApi() rather than appApiService(), the same as
        // stAccountLogin below.
        HttpHelper.subscribe(ApiClient.tradingApi().stAccountAccMargin(accountId), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun stAccountLogin(
        body: RequestBody,
        apiObserver: ApiObserver<*>,
    ): Disposable {
        // The body is built by the caller, and this method neither reads nor changes it.
        HttpHelper.subscribe(ApiClient.tradingApi().stAccountLogin(body), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun accountOpeningGuide(
        map: HashMap<String, Any>,
        apiObserver: ApiObserver<*>
    ): Disposable {
        // Sent to appApiService like the map-based account queries above.
        HttpHelper.subscribe(ApiClient.appApiService().accountOpeningGuide(map),apiObserver)
        return apiObserver.getDisposable()
    }

    /**
     * 获取跟单默认图片
     */
    override fun getCopyTradingDefaultImg(accountId: String, apiObserver: ApiObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getCopyTradingDefaultImg(accountId), apiObserver)
        return apiObserver.getDisposable()
    }

    override fun tradeAccountLogin(body: RequestBody, apiObserver: ApiObserver<*>): Disposable {
        // Trading-account login goes to the trade server (tradeApi), a third service separate from
        // both the gateway and the copy-trading server.
        HttpHelper.subscribe(ApiClient.tradeApi().tradeAccountLogin(body), apiObserver)
        return apiObserver.getDisposable()
    }
}
