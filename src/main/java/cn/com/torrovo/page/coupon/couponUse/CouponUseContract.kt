/*
 * Declares the coupon-use contract: the model issues three requests, each taking a parameter map
 * and an ApiCallback and returning a Disposable, while the presenter ties that model to a
 * CouponUseView and exposes matching request methods plus initUserInfo.
 */
package cn.com.torrovo.page.coupon.couponUse

import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.CouponUseView
import io.reactivex.disposables.Disposable

class CouponUseContract {

    interface Model : BaseModel {
        //获取交易账户列表
        fun getAccountList(paramMap: HashMap<String, String>, apiCallback: ApiCallback<Any>): Disposable
        //货币转换
        fun currencyTransform(paramMap: HashMap<String, Any>, apiCallback: ApiCallback<Any>): Disposable
        //账户提现券
        fun couponWithdraw(paramMap: HashMap<String, Any>, apiCallback: ApiCallback<Any>): Disposable
    }

    abstract class Presenter : BasePresenter<Model, CouponUseView>() {
        abstract fun getAccountList()
        abstract fun currencyTransform()
        abstract fun couponWithdraw()
        abstract fun initUserInfo()
    }

}
