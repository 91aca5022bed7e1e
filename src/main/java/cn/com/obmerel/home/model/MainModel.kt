/*
 * Each method builds a request from the caller's arguments and passes them unchanged to an
 * ApiClient service. It then subscribes that request to the caller's BaseObserver through
 * RxHelper. With one exception, it returns the observer's disposable so the caller can cancel the
 * request. The model holds no state, and results and errors reach the caller only through the
 * observer. Most calls go to appApiService; tradeSeason goes to tradeService instead.
 */
package cn.com.obmerel.home.model

import cn.com.obmerel.home.presenter.MainContract
import java.util.HashMap
import okhttp3.RequestBody
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.RxHelper

class MainModel : MainContract.Model {

    override fun needUploadAddressProof(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().needUploadAddressProof(map), baseObserver)
        // The disposable is read after RxHelper.subscribe returns, so the caller gets whatever the
        // observer holds once the subscription is in place. The same order is used in every method
        // below that returns one.
        return baseObserver.disposable
    }



    /**
     * This method takes no parameters, so the service call is made without a request map.
     */
    override fun getServerBaseUrl(baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().getServerBaseUrl(), baseObserver)
        return baseObserver.disposable
    }

    override fun isH5Withdraw(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().isH5Withdraw(map), baseObserver)
        return baseObserver.disposable
    }

    override fun checkDepositStatus(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkDepositStatus(map), baseObserver)
        return baseObserver.disposable
    }

    override fun requestInAppInfo(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().requestInAppInfo(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * Unlike its neighbours, this method returns nothing. A caller that needs to cancel this
     * request has to read the disposable from baseObserver itself.
     */
    override fun queryUserIsProclient(map: HashMap<String, Any>, baseObserver: BaseObserver) {
        RxHelper.subscribe(ApiClient.appApiService().queryUserIsProclient(map),baseObserver)
    }

    override fun recordAdd(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().recordAdd(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * The body is nullable and is handed to the service as is, with no null check here.
     */
    override fun notificationMarketingClickCntUpdate(
        body: RequestBody?,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().notificationMarketingClickCntUpdate(body), baseObserver)
        return baseObserver.disposable
    }

    /**
     * This is the only method here that uses ApiClient.tradeService rather than appApiService, so
     * its request goes to a different service.
     */
    override fun tradeSeason(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.tradeService().tradeSeason(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * It takes a String-to-String map, unlike the String-to-Any maps of the other methods, to fit
     * this service call's parameter type.
     */
    override fun queryMT4AccountState(
        map: HashMap<String, String>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().queryMT4AccountState(map), baseObserver)
        return baseObserver.disposable
    }


    override fun updateLastActionTime(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().updateLastActionTime(map), baseObserver)
        return baseObserver.disposable
    }


    override fun userActionHasChanges(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().userActionHasChanges(map), baseObserver)
        return baseObserver.disposable
    }

    override fun updateAccountLogin(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().updateAccountLogin(map), baseObserver)
        return baseObserver.disposable
    }

    override fun updateStAccountLogin(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().updateStAccountLogin(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * It sends the token string alone instead of a request map.
     */
    override fun userCollectDataSwitch(
        token: String,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().userCollectDataSwitch(token), baseObserver)
        return baseObserver.disposable
    }

    override fun checkAppVersion(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkAppVersion(map), baseObserver)
        return baseObserver.disposable
    }


    override fun addressproofWithrawNeedUploadIdPoaProof(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().addressproofWithrawNeedUploadIdPoaProof(map), baseObserver)
        return baseObserver.disposable
    }

    override fun mainEventImgQuery(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().mainEventImgQuery(map), baseObserver)
        return baseObserver.disposable
    }

    /**
     * The type value goes straight to the service call, and its allowed values are not checked
     * here.
     */
    override fun checkMaintain(type: Int, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkMaintain(type), baseObserver)
        return baseObserver.disposable
    }

    /**
     * The region may be null and is forwarded without a check.
     */
    override fun isShowSt(region: String?, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().isShowSt(region), baseObserver)
        return baseObserver.disposable
    }

    /**
     * This calls the same checkMaintain service method, with the same type, as checkMaintain
     * above. The two therefore produce the same request and differ only in which contract method
     * the caller uses.
     */
    override fun checkMaintenanceV2(type: Int, baseObserver: BaseObserver): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().checkMaintain(type), baseObserver)
        return baseObserver.disposable
    }

    override fun popWindow(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().popWindow(map), baseObserver)
        return baseObserver.disposable
    }

    override fun promoTab(
        map: HashMap<String, Any>,
        baseObserver: BaseObserver
    ): Disposable {
        RxHelper.subscribe(ApiClient.appApiService().promoTab(map), baseObserver)
        return baseObserver.disposable
    }
}
