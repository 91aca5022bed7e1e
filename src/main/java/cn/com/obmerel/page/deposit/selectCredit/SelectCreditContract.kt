/*
 * Declares the screen's model and presenter contract. Four of the model calls take a BaseObserver
 * and return the Disposable for that request. depositUserInfo instead returns an Observable that
 * the caller subscribes to. The abstract presenter lists the steps the screen can trigger:
 * checking deposit info, applying for an order, paying with the card's code and CVV, and loading
 * deposit user info.
 */
package cn.com.obmerel.page.deposit.selectCredit

import cn.com.obmerel.data.depositcoupon.DepositUserInfoBean
import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable
import unnamed.Observable

interface SelectCreditContract {
    interface Model : BaseModel {
        fun goPayCredit(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
        fun checkDepositInfo(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
        fun depositUserInfo(map: HashMap<String, Any>): Observable<DepositUserInfoBean>
        fun goApplyOrder(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
        fun goPayCredit3D(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
    }

    abstract class Presenter : BasePresenter() {

        abstract fun goApplyOrder(
            userName: String,
            cardNo: String,
            creditCvc: String,
            orderNo: String?
        )

        abstract fun checkDepositInfo(userName: String, cardNo: String, bankName: String?)

        abstract fun goPay(
            userName: String,
            cardNo: String,
            cardCenter: String,
            cvc: String,
            goPayCreditFor3D: String?
        )

        abstract fun depositUserInfo()
    }
}
