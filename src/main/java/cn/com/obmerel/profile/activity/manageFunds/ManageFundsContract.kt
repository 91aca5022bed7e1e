/*
 * Contract between the funds screen's presenter and its model. Each model operation takes a
 * parameter map and a BaseObserver that receives the response. The presenter operations are the
 * entry points the activity calls: loading fund data on resume, and running the withdraw checks.
 */
package cn.com.obmerel.profile.activity.manageFunds

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter

interface ManageFundsContract {
    interface Model : BaseModel {
        fun queryManageFunds(params: HashMap<String, Any>, callback: BaseObserver)
        fun needUploadAddressProof(params: HashMap<String, Any>, callback: BaseObserver)
        fun addressproofWithrawNeedUploadIdPoaProof(
            params: HashMap<String, Any>,
            callback: BaseObserver
        )

        fun isH5Withdraw(params: HashMap<String, Any>, callback: BaseObserver)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * Called by the activity with the token, the account id as date, action type "1", and
         * whether to show progress.
         */
        abstract fun queryManageFunds(token: String?, date: String?, actionType: String?, showProgressStatus: Boolean)

        abstract fun needUploadAddressProof()

        abstract fun addressproofWithrawNeedUploadIdPoaProof()

        abstract fun isH5Withdraw()
    }
}
