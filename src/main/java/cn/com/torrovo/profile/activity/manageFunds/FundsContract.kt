/*
 * Declares the presenter and model pair used by the manage-funds screen. Each of the presenter's
 * four abstract actions has a model method of the same name. Each model method takes a request
 * map, whose values may be null, and an observer that receives the server response.
 */
package cn.com.torrovo.profile.activity.manageFunds

import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.FundsView
import unnamed.ResultObserver

interface FundsContract {

    abstract class Presenter : BasePresenter<Model, FundsView>() {
        abstract fun queryManageFunds(userToken: String?, accountId: String?, isDemo: String?, isShowDialog: Boolean)

        abstract fun needUploadAddressProof()

        abstract fun isH5Withdraw()

        abstract fun addressproofWithrawNeedUploadIdPoaProof()
    }

    interface Model : BaseModel {
        fun queryManageFunds(map: HashMap<String, Any?>, observer: ResultObserver<*>)
        fun needUploadAddressProof(map: HashMap<String, Any?>, observer: ResultObserver<*>)
        fun isH5Withdraw(map: HashMap<String, Any?>, observer: ResultObserver<*>)
        fun addressproofWithrawNeedUploadIdPoaProof(map: HashMap<String, Any?>, observer: ResultObserver<*>)
    }
}
