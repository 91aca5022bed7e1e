package unnamed

import cn.com.torrovo.data.account.AccountListDataBean
import io.reactivex.disposables.Disposable
import java.util.HashMap

/**
 * The security centre in its MVP form (SecurityPresenter): the accounts to e-mail, the security
 * status, the data-collection switch and whether a funds password is set.
 */
interface SecurityContract {

    interface Model : BaseModel {
        fun queryAccountListOnSendEmail(userToken: String?, apiObserver: ApiObserver<*>): Disposable

        fun sendAccountEmailToCrm(userToken: String?, accountId: String?, apiObserver: ApiObserver<*>): Disposable

        fun twoFactorStatus(userToken: String, apiObserver: ApiObserver<*>): Disposable

        fun userCollectDataDisplay(userToken: String, apiObserver: ApiObserver<*>): Disposable

        fun userCollectDataSwitch(userToken: String, apiObserver: ApiObserver<*>): Disposable

        fun whetherSetUpFundsPWD(map: HashMap<String, Any>, apiObserver: ApiObserver<*>)
    }

    abstract class Presenter : BasePresenter<Model, SecurityView>() {
        abstract fun queryAccountListOnSendEmail()

        abstract fun sendAccountEmailToCrm(accountId: String?)

        abstract fun checkSecurityStatus()

        abstract fun userCollectDataDisplay()

        abstract fun userCollectDataSwitch()

        abstract fun whetherSetUpFundsPWD()
    }
}

/** The security centre as SecurityPresenter drives it. */
interface SecurityView : BaseView {
    /** The accounts whose details can be e-mailed. */
    fun showAccountList(list: AccountListDataBean.AccountObjBean.AccountListBean?)

    fun sendEmailResult(success: Boolean)

    /** The presenter's securityStatusData changed (null when it could not be read). */
    fun refreshSecurityStatus()

    /** The presenter's firebaseDataBean (the data-collection switch) changed. */
    fun refreshCollectDataStatus()

    /** Whether a funds password is set, as the server answers it ("true"/"false"). */
    fun showFundsPwdStatus(status: String?)
}
