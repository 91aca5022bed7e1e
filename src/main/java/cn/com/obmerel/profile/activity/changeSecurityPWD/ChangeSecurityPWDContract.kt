/*
 * Splits the fund-password change into a presenter that takes the separate field values and a
 * model that takes a ready request map plus an observer for the reply.
 */
package cn.com.obmerel.profile.activity.changeSecurityPWD

import cn.com.obmerel.data.BaseBean
import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface  ChangeSecurityPWDContract {

    abstract class Presenter : BasePresenter() {

        /**
         * Implementations receive possibly null strings and must turn them into request values
         * themselves.
         */
        abstract fun updateFundPWD(
            userToken: String?,
            optType: String?,
            oldFundPwd: String?,
            fundPwd: String?,
            confirmFundPwd: String?
        )
    }

    interface Model : BaseModel {
        fun updateFundPWD(map: HashMap<String, Any>, resp: BaseObserver<BaseBean>)
    }
}
