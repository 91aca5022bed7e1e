package unnamed

import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.enums.EnumLinkSkipState
import io.reactivex.disposables.Disposable

/**
 * The older trade tab's MVP contract: closing its banner events, the account-opening guide, the trading
 * account's state and the maintenance notice.
 */
interface TradesContract {

    interface Model : BaseModel {
        fun mainEventImgClose(paramsMap: HashMap<String, Any>, requestCallBack: BaseObserver<*>): Disposable

        fun accountOpeningGuide(paramsMap: HashMap<String, Any>, requestCallBack: BaseObserver<*>): Disposable

        fun queryMT4AccountState(paramsMap: HashMap<String, String>, requestCallBack: BaseObserver<*>): Disposable

        fun checkMaintenanceV2(type: Int, requestCallBack: BaseObserver<*>): Disposable
    }

    interface View : BaseView {
        fun showLoadingDialog()

        fun hideLoadingDialog()

        /** The trading account's state [obj], asked for on the way to [state]. */
        fun handleAccountState(state: EnumLinkSkipState, obj: MT4AccountTypeObj?)

        /** The presenter's accountGuideData is new. */
        fun showAccountGuide()
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun queryMT4AccountState(state: EnumLinkSkipState)

        /** Closes the banner events [idList] (comma-separated ids). */
        abstract fun mainEventImgClose(idList: String)

        abstract fun accountOpeningGuide()
    }
}
