/*
 * Implements MainContract.Model as a stateless layer of network calls. Each method picks a service
 * object from RetrofitClient (appService or strategyService) or from ApiClient (appApiService),
 * builds one request from the caller's map, body or int, and hands it to HttpHelper with the
 * observer. No field is shared between calls, so they can run in any order and can overlap.
 * Parameters are passed on unchanged: nothing is checked or defaulted here except the empty map
 * that apiTradeTimeZoneGetCurrentValApi sends.
 */
package cn.com.torrovo.home.model

import io.reactivex.disposables.Disposable

import cn.com.torrovo.home.presenter.MainContract
import unnamed.BaseObserver
import unnamed.RetrofitClient
import unnamed.HttpHelper
import okhttp3.RequestBody

import unnamed.ApiClient
/**
 * Every method here passes one request and the caller's observer to HttpHelper.subscribe.
 * Results and errors reach the caller only through baseObserver. All but queryUserIsProclient
 * return baseObserver.getDisposable().
 */
class MainModel : MainContract.Model{

    /**
     * The map goes straight into the request. getDisposable is read only after subscribe has been
     * called, so the caller gets whatever handle the observer holds at that point; every map-based
     * method below follows the same two steps.
     */
    override fun imgAdvertInfoApi(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().imgAdvertInfo(map), baseObserver)
        return baseObserver.getDisposable()
    }
    override fun popWindowApi(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().popWindow(map), baseObserver)
        return baseObserver.getDisposable()
    }
    override fun getServerBaseUrl(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().getServerBaseUrl(map), baseObserver)
        return baseObserver.getDisposable()
    }
    override fun checkAppVersion(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().checkAppVersion(map), baseObserver)
        return baseObserver.getDisposable()
    }
    // Only subscribes; the caller does not get the subscription handle back
    override fun queryUserIsProclient(baseObserver: BaseObserver<*>) {
        HttpHelper.subscribe(ApiClient.appApiService().queryProClientStatus(), baseObserver)
    }
    /**
     * Takes no parameters and goes through ApiClient rather than RetrofitClient, so moving a call
     * between the two clients changes which service object builds the request.
     */
    override fun userCollectDataSwitch(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchCollectDataSwitch(), baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * The int is passed on with no range check, and checkMaintenanceV2 sends its imgType into this
     * same service call, so both deliver the same response type to their observers.
     */
    override fun checkMaintain(
        type: Int,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().checkMaintain(type), baseObserver)
        return baseObserver.getDisposable()
    }
    // Uses the same endpoint as checkMaintain
    override fun checkMaintenanceV2(
        imgType: Int,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().checkMaintain(imgType), baseObserver)
        return baseObserver.getDisposable()
    }
    override fun updateAccountLogin(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().updateAccountLogin(map),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun updateStAccountLogin(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().updateStAccountLogin(map),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun updateLastActionTime(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().updateLastActionTime(map),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun userActionHasChanges(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().userActionHasChanges(map),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun tradeSeason(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().tradeSeason(map),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun promoTab(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().promoTab(map),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun recordAdd(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().recordAdd(map),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun requestInAppInfo(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().inAppInfo(map),baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * The only map-based call that goes through ApiClient; every other method taking a HashMap
     * uses RetrofitClient.appService.
     */
    override fun userQueryUserLevel(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchUserVerifyLevel(map),baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * Sends the same tradeSeason request as tradeSeason above, but with a new HashMap that has no
     * entries, so any change to that service method changes this one as well.
     */
    override fun apiTradeTimeZoneGetCurrentValApi(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().tradeSeason(HashMap()),baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * The body may be null and is handed on as it is; what a null body means is left to the
     * service method.
     */
    override fun fundCheckDepositStatusApi(
        body: RequestBody?,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().checkDepositStatus(body),baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * As with fundCheckDepositStatusApi, the nullable body goes to an ApiClient call unchanged.
     */
    override fun fundIsH5WithdrawApi(
        body: RequestBody?,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchH5Withdraw(body),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun addressproofWithrawNeedUploadIdPoaProofApi(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().needUploadIdPoaProof(map),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun addressproofWithrawNeedUploadAddressProofApi(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().needUploadAddressProof(map),baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * The only call routed through strategyService; every other method uses appService or
     * appApiService.
     */
    override fun strategyOfferParseCodeApi(
        body: RequestBody?,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.strategyService().offerParseCode(body),baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * One of only two RequestBody calls that go through RetrofitClient, the other being
     * strategyOfferParseCodeApi; the remaining body-based calls use ApiClient.
     */
    override fun notificationMarketingClickCntUpdate(
        body: RequestBody?,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().notificationMarketingClickCntUpdate(body),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun serverMigrationListApi(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().serverMigrationList(),baseObserver)
        return baseObserver.getDisposable()
    }
    override fun isShowSt(baseObserver: BaseObserver<*>): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().getStIsShow(),baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * Takes HashMap<String, String> instead of HashMap<String, Any>, as the contract declares, so
     * every value must already be a string before the call.
     */
    override fun consultContactus(
        map: HashMap<String, String>,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(RetrofitClient.appService().consultContactus(map),baseObserver)
        return baseObserver.getDisposable()
    }
    /**
     * Makes the same ApiClient call as MainNewComerEventModel.queryMT4AccountState, so both send
     * this request the same way.
     */
    override fun queryMT4AccountState(
        body: RequestBody?,
        baseObserver: BaseObserver<*>
    ): Disposable {
        HttpHelper.subscribe(ApiClient.appApiService().fetchMt4AccountApplyType(body),baseObserver)
        return baseObserver.getDisposable()
    }
}
