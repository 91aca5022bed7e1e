package unnamed

import cn.com.torrovo.data.account.KycVerifyLevelObj
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.enums.EnumLoginStatus
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

/**
 * The requests of the trade home tab. Each starts its request and reports the answer to the
 * observer; the returned handle cancels it.
 */
interface HomepageContract {

    interface Model : BaseModel {
        fun queryMT4AccountState(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun checkMaintenanceV2(imgType: Int, baseObserver: BaseObserver<*>): Disposable

        fun imgCloseApi(map: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun fundCheckDepositStatusApi(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable

        fun queryVirtualAccount(baseObserver: BaseObserver<*>): Disposable

        fun accountOpeningGuide(baseObserver: BaseObserver<*>): Disposable

        fun userQueryUserLevel(param: HashMap<String, Any>, baseObserver: BaseObserver<*>): Disposable

        fun queryFirstAccountAuditStatus(baseObserver: BaseObserver<*>): Disposable

        fun bffUserFinancialProfileQueryApi(requestBody: RequestBody?, baseObserver: BaseObserver<*>): Disposable
    }
    /** The trade home tab as HomepagePresenter reports to it: the account queries behind its board. */
    interface View : NetDialogHost {
        /** The account guide, deposit state or audit status changed: the guide is drawn again. */
        fun refreshAccountGuide()

        fun showUserLevel(kycInfo: KycVerifyLevelObj?)

        /** The user has no virtual account. */
        fun showNoVirtualAccount()

        fun showMT4AccountState(linkSkipState: EnumLinkSkipState, objData: MT4AccountTypeObj?)

        /** Whether the user has a virtual account ([hasAccount]), after a check that showed the loading dialog. */
        fun showVirtualAccountResult(hasAccount: Boolean)
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun accountOpeningGuide()

        /** The user level, deposit and audit state in one query (falls back to the single queries). */
        abstract fun bffUserFinancialProfileQueryApi(status: EnumLoginStatus?)

        abstract fun fundCheckDepositStatusApi()

        abstract fun queryFirstAccountAuditStatus()

        abstract fun queryMT4AccountState(status: EnumLinkSkipState)

        /** [isShow] true is a silent check that reports only a missing virtual account. */
        abstract fun queryVirtualAccount(isShow: Boolean)

        abstract fun userQueryUserLevel()
    }
}
