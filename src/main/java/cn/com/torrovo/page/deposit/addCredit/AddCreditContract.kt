/*
 * Declares the add-credit screen's contract. The Model returns RxJava Observables for four
 * card-deposit requests, each built from a string-keyed map of request fields. The Presenter is
 * bound to that Model and AddCreditView through BasePresenter and exposes card payment and
 * camera-permission entry points.
 */
package cn.com.torrovo.page.deposit.addCredit

import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean

import unnamed.AddCreditView
import io.reactivex.Observable
import unnamed.BaseModel
import unnamed.BasePresenter

interface AddCreditContract {
    interface Model : BaseModel {
        fun goApplyOrder(builderMap: HashMap<String, Any?>): Observable<DepositFundData>
        fun goPayCredit(builderMap: HashMap<String, Any?>): Observable<DataObjStringBean>
        fun goPayCredit3D(builderMap: HashMap<String, Any?>): Observable<PayToDayPreOrderBean>
        fun checkDepositInfo(builderMap: HashMap<String, Any?>): Observable<DataObjStringBean>
    }

    /**
     * Subclasses get mModel and mView typed by these two arguments, which goPayCredit relies on.
     */
    abstract class Presenter : BasePresenter<AddCreditContract.Model, AddCreditView>() {
        /**
         * 发起支付
         */
        abstract fun goPayCredit(
            cardName: String,
            cardNumber: String,
            cardCvv: String,
            bankName: String?
        )

        /**
         * 初始化权限
         */
        abstract fun initPermission()
    }
}
