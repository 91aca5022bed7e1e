/*
 * Implements the account-manager Model by forwarding each request to an ApiClient service and
 * subscribing the given observer through RxHelper. Every method takes the same two steps:
 * subscribe, then return the disposable held by the observer the caller passed in. Cancelling a
 * request therefore goes through that observer. The follow-account margin, follow-account login
 * and trade-account login calls use ApiClient.tradingApi(), and every other call uses
 * ApiClient.apiService().
 */
package cn.com.obmerel.page.user.accountManager

import okhttp3.RequestBody
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ApiClient
import unnamed.RxHelper

/**
 * Has no fields, so the lifetime of each request is tracked only by its observer.
 */
class AccountManagerModel  :AccountManagerContract.Model {

    /**
     * java.util.HashMap is the same type that Kotlin's HashMap alias in the interface points to,
     * so this still overrides the contract method. The map is passed to the service unchanged.
     */
    override fun queryDemoAccount(map: java.util.HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().queryDemoAccount(map), baseObserver)
        return baseObserver.disposable
    }

    override fun queryAccountInfo(paramMap: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().queryAccountInfo(paramMap), baseObserver)
        return baseObserver.disposable
    }

    override fun queryDemoAccountList(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().queryDemoAccountList(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * String values only, matching the contract's nickname signature; modifyStNickName below takes
     * the same map shape.
     */
    override fun modifyNickName(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().modifyNickName(map), baseObserver)
        return baseObserver.disposable
    }

    override fun modifyStNickName(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().modifyStNickName(map), baseObserver)
        return baseObserver.disposable
    }

    override fun stAccountAccMargin(stToken: String, baseObserver: BaseObserver): Disposable {
        // The follow-account token goes to tradingApi() as is, and no parameter map is built.
        RxHelper.subscribe(ApiClient.tradingApi().stAccountAccMargin(stToken), baseObserver)
        return baseObserver.disposable
    }

    override fun stAccountLogin(requestBody: RequestBody, baseObserver: BaseObserver): Disposable {
        // The caller builds the RequestBody; this method neither reads nor alters it.
        RxHelper.subscribe(ApiClient.tradingApi().stAccountLogin(requestBody), baseObserver)
        return baseObserver.disposable
    }

    override fun tradeAccountLogin(body: RequestBody, baseObserver: BaseObserver): Disposable {
        // Trade-account login also goes through tradingApi(), just like the follow-account login
        // above.
        RxHelper.subscribe(ApiClient.tradingApi().tradeAccountLogin(body), baseObserver)
        return baseObserver.disposable
    }

    override fun getCopyTradingDefaultImg(token: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().getCopyTradingDefaultImg(token), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Only the token is sent, and it goes through apiService() rather than tradingApi().
     */
    override fun queryAccountEquitList(token: String, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().queryAccountEquitList(token), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Reset takes a String-to-String map, unlike the demo-account add and sync calls, which take
     * String-to-Any maps.
     */
    override fun resetDemoAccount(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().resetDemoAccount(map), baseObserver)
        return baseObserver.disposable
    }

    override fun getAccountFirst(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().getAccountFirst(map), baseObserver)
        return baseObserver.disposable
    }

    override fun synDemo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().synDemo(map), baseObserver)
        return baseObserver.disposable
    }

    override fun addDemoAccount(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().addDemoAccount(map), baseObserver)
        return baseObserver.disposable
    }

    override fun addAndDemoAccount(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.apiService().addAndDemoAccount(map), baseObserver)
        return baseObserver.disposable
    }

    override fun accountOpeningGuide(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        // Follows the same subscribe-then-return pattern; the map goes straight to
        // accountOpeningGuide on apiService().
        RxHelper.subscribe(ApiClient.apiService().accountOpeningGuide(map), baseObserver)
        return baseObserver.disposable
    }

    override fun accountUpgradeGroup(
        paramMap: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        // accountUpgradeGroup follows the same pattern, with paramMap forwarded untouched.
        RxHelper.subscribe(ApiClient.apiService().accountUpgradeGroup(paramMap), baseObserver)
        return baseObserver.disposable
    }

    override fun queryMT4AccountType(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ): Disposable {
        // Takes a String-to-String map, like the nickname and reset calls.
        RxHelper.subscribe(ApiClient.apiService().queryMT4AccountType(map), baseObserver)
        return baseObserver.disposable
    }
}
