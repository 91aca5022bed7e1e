/*
 * Declares both halves of a model and presenter pair. In Model, each method is one network call
 * that takes its inputs plus a BaseObserver, and all but queryUserIsProclient return a Disposable.
 * Presenter is the abstract base that a concrete presenter extends, tied through BasePresenter to
 * this Model and to MainView. Presenter methods take only inputs such as flags, codes, ids or a
 * push payload and return nothing, so their results have to reach the view by some path other than
 * a return value.
 */
package cn.com.torrovo.home.presenter

import io.reactivex.disposables.Disposable

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.MainView
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.msg.PushParam
import okhttp3.RequestBody

interface MainContract {

    interface Model: BaseModel{

        fun imgAdvertInfoApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun popWindowApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun getServerBaseUrl(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun checkAppVersion(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        /**
         * The only Model method with no return value, so a caller cannot dispose of this request
         * through the contract.
         */
        fun queryUserIsProclient(baseObserver: BaseObserver<*>)

        fun userCollectDataSwitch(baseObserver: BaseObserver<*>): Disposable

        fun checkMaintain(type: Int, baseObserver: BaseObserver<*>): Disposable

        fun checkMaintenanceV2(imgType: Int, baseObserver: BaseObserver<*>): Disposable

        fun updateAccountLogin(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun updateStAccountLogin(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun updateLastActionTime(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun userActionHasChanges(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun tradeSeason(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun promoTab(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun recordAdd(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun requestInAppInfo(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun userQueryUserLevel(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        /**
         * Takes no map at all; MainModel supplies an empty one itself.
         */
        fun apiTradeTimeZoneGetCurrentValApi(baseObserver: BaseObserver<*>): Disposable

        fun fundCheckDepositStatusApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun fundIsH5WithdrawApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun addressproofWithrawNeedUploadIdPoaProofApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun addressproofWithrawNeedUploadAddressProofApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun strategyOfferParseCodeApi(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun notificationMarketingClickCntUpdate(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun serverMigrationListApi(baseObserver: BaseObserver<*>): Disposable

        fun isShowSt(baseObserver: BaseObserver<*>): Disposable

        fun consultContactus(map: HashMap<String, String>, baseObserver: BaseObserver<*>): Disposable

        fun queryMT4AccountState(body: RequestBody?, baseObserver: BaseObserver<*>): Disposable
    }

    /**
     * Fixes BasePresenter's two type arguments to this contract's Model and to MainView.
     */
    abstract class Presenter: BasePresenter<Model, MainView>(){

        abstract fun popWindowApi()

        abstract fun checkAppVersion(onlyCheckForce: Boolean)

        /**
         * Overrides inherit default values from abstract functions, and Kotlin does not let an
         * override declare its own, so a call such as queryUserIsProclient() always passes false.
         */
        abstract fun queryUserIsProclient(isParam: Boolean = false)

        /**
         * The same inherited-default rule applies here: checkMaintain(1) passes isCheckPopWindow =
         * false.
         */
        abstract fun checkMaintain(type: Int, isCheckPopWindow: Boolean = false)

        abstract fun updateAccountLogin()

        abstract fun updateAccountLoginTime()

        abstract fun updateLastActionTime()

        abstract fun userActionHasChanges()

        abstract fun tradeSeason()

        abstract fun promoTab()

        abstract fun requestInAppInfo()

        abstract fun userQueryUserLevel()

        abstract fun fundCheckDepositStatusApi()

        abstract fun needUploadAddressProofApi()

        /**
         * offerCode is nullable, so implementations have to handle a null code.
         */
        abstract fun strategyOfferParseCodeApi(offerCode: String?)

        abstract fun notificationMarketingClickCntUpdate(dataBean: PushParam?)

        abstract fun isShowSt()

        abstract fun consultContactus()

        /**
         * Overloaded with the Int version below. A call with an EnumLinkSkipState value resolves
         * here, with campaignId null unless given, while a call with an Int argument resolves to
         * the viewType version.
         */
        abstract fun queryMT4AccountState(state: EnumLinkSkipState, campaignId: String? = null)

        abstract fun eventsAddClicksCount(eventId: String)

        abstract fun queryMT4AccountState(viewType: Int)

        /**
         * eventId is nullable here, while eventsAddClicksCount requires a non-null String.
         */
        abstract fun inAppDismissReport(eventId: String?)

        abstract fun userCollectDataSwitch()
    }
}
