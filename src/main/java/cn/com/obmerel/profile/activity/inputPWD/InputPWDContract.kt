/*
 * Splits the withdrawal request into a presenter that takes account values, the withdrawal
 * details, the security code and the type, and a model that sends a prepared map to an observer.
 */
package cn.com.obmerel.profile.activity.inputPWD

import cn.com.obmerel.page.WithdrawalBundleBean
import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface  InputPWDContract {

    abstract class Presenter : BasePresenter() {

        /**
         * Only withdrawalBean is non-null. The activity checks for null before calling.
         */
        abstract fun withdrawal(
            userToken: String?,
            accountId: String?,
            customerId: String?,
            withdrawalBean: WithdrawalBundleBean,
            payPwd: String?,
            withdrawalType: Int
        )
    }

    interface Model : BaseModel {
        fun withdrawal(map: HashMap<String, Any>, resp: BaseObserver<*>)
    }
}
