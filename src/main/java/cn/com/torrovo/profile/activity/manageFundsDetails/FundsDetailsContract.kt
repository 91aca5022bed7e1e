/*
 * Defines how the funds-detail presenter and model cooperate: the presenter builds a parameter map
 * plus an ApiObserver, and the model sends the request and answers through that observer. Both
 * detail queries yield ManageFundsDetailsBean.
 */
package cn.com.torrovo.profile.activity.manageFundsDetails

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.ManageFundsDetailsBean
import unnamed.ApiObserver
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.FundsDetailsView

interface FundsDetailsContract {

    interface Model : BaseModel {

        /*
            资金明细，入金详情
         */
        fun fundMoneyInDetail(map : HashMap<String, Any>, observ: ApiObserver<ManageFundsDetailsBean>)

        /*
            资金明细，出金详情
         */
        fun queryManageFundsWithdrawDetails(map : HashMap<String, Any>, observ: ApiObserver<ManageFundsDetailsBean>)


        /*
            取消出金
         */
        fun fundCancelWithdrawalOrder(map : HashMap<String, Any>, observ: ApiObserver<DataObjStringBean>)

    }

    abstract class Presenter : BasePresenter<Model, FundsDetailsView>() {

        /**
         * Takes no parameters, so the implementation cancels the order held from the last detail
         * query.
         */
        abstract fun fundCancelWithdrawalOrder()

        abstract fun queryDepositDetails(userToken :String, accountId :String, orderNo :String, orderType :String)


    }

}
