/*
 * Defines the three requests the model makes and the two actions the presenter offers. Each model
 * method takes a parameter map and a BaseObserver that receives the result, and the presenter is
 * bound to ManageFundsDetailsView and Model through BasePresenter.
 */
package cn.com.obmerel.profile.activity.manageFundsDetails

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.ManageFundsDetailsView

interface ManageFundsDetailsContract {

    interface Model : BaseModel {
        fun queryManageFundsWithdrawDetails(map: HashMap<String, Any>, baseObserver: BaseObserver)
        fun fundMoneyInDetail(map: HashMap<String, Any>, baseObserver: BaseObserver)
        fun fundCancelWithdrawalOrder(map: HashMap<String, Any>, baseObserver: BaseObserver)
    }

    abstract class Presenter : BasePresenter<ManageFundsDetailsView, Model>() {
        abstract fun queryDepositDetails(userToken: String, accountId: String, orderNo: String, orderType: String)
        abstract fun fundCancelWithdrawalOrder()
    }


}
