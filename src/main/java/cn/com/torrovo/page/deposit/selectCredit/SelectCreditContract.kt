/*
 * Declares the contract for a card-deposit screen between its data layer and its presenter. The
 * model offers one request that returns an Observable the caller must subscribe to, and four
 * requests that take an ApiCallback and return a Disposable for cancelling. The presenter base
 * class ties that model type to SelectCreditView and gets request inputs from the caller's
 * arguments instead of a map.
 */
package cn.com.torrovo.page.deposit.selectCredit

import cn.com.torrovo.data.depositcoupon.DepositUserInfoBean
import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import unnamed.SelectCreditView
import cn.com.torrovo.data.DataObjStringBean
import cn.com.torrovo.data.depositcoupon.DepositFundData
import cn.com.torrovo.data.depositcoupon.PayToDayPreOrderBean

interface SelectCreditContract {
    interface Model : BaseModel {
        /**
         * Unlike the other four requests, this one has no callback, so the caller owns
         * subscription and disposal.
         */
        fun depositUserInfo(map: HashMap<String, Any>): Observable<DepositUserInfoBean>
        fun checkDepositInfo(map: HashMap<String, Any>, callback: ApiCallback<DataObjStringBean>): Disposable
        fun goApplyOrder(map: HashMap<String, Any>, callback: ApiCallback<DepositFundData>): Disposable
        fun goPayCredit3D(map: HashMap<String, Any>, callback: ApiCallback<PayToDayPreOrderBean>): Disposable
        fun goPayCredit(map: HashMap<String, Any>, callback: ApiCallback<DataObjStringBean>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, SelectCreditView>() {
        abstract fun depositUserInfo()
        /**
         * bankName is nullable here and in the other presenter methods, so implementations must
         * handle a missing bank.
         */
        abstract fun checkDepositInfo(cardName: String, cardCvv: String, bankName: String?)
        abstract fun goApplyOrder(
            cardName: String,
            cardNumber: String,
            cardCvv: String,
            bankName: String?
        )

        /**
         * Unlike goApplyOrder, this takes an existing orderNo in addition to the card details.
         */
        abstract fun goPay(
            orderNo: String,
            cardName: String,
            cardNumber: String,
            cardCvv: String,
            bankName: String?
        )
    }
}
