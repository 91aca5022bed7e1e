package unnamed

import cn.com.torrovo.data.account.AccountHomeData
import cn.com.torrovo.data.strategy.StStrategySignalProviderCenterBean
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody
import java.util.HashMap

/**
 * The profile tab of a copy-trading account in its MVP form (StProfilePresenter): the account home,
 * the security status, the audit states and the signal provider centre.
 */
interface StProfileContract {

    interface Model : BaseModel {
        fun accountHome(map: HashMap<String, Any>, baseObserver: ApiCallback<*>): Disposable

        fun publicTradeCondition(accountId: String, baseObserver: ApiCallback<*>): Disposable

        fun queryUserIsProclient(map: HashMap<String, Any>, baseObserver: ApiCallback<*>)

        fun stStrategySignalProviderCenter(requestBody: RequestBody, baseObserver: ApiCallback<*>): Disposable

        fun twoFactorStatus(token: String, baseObserver: ApiCallback<*>): Disposable
    }

    interface View : BaseView {
        /** The account's and the identity document's audit states ("-1" when they could not be read). */
        fun updateAuditStatus(accountAuditStatus: String?, poiAuditStatus: String?)

        fun showAccountHome(obj: AccountHomeData.Obj)

        /** The presenter's securityStatusData changed (null when the server refused). */
        fun updateSecurityStatus()

        fun showStrategyCenter(data: StStrategySignalProviderCenterBean.Data?)
    }

    abstract class Presenter : BasePresenter<Model, View>() {
        abstract fun accountHome()

        abstract fun checkSecurityStatus()

        abstract fun eventsAddClicksCount(eventId: String)

        abstract fun queryMyHome()

        abstract fun stStrategySignalProviderCenter()
    }
}
