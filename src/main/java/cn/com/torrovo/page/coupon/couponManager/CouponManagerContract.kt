/*
 * Declares the coupon manager's contract: the Model sends each request with a parameter map,
 * reports through an ApiCallback and returns the request's Disposable, while the Presenter, tied
 * to a Model and a CouponManagerView, turns screen actions into those requests.
 */
package cn.com.torrovo.page.coupon.couponManager

import java.util.HashMap

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.CouponExchangeBean
import cn.com.torrovo.data.depositcoupon.CouponOutDateBean

import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface CouponManagerContract {

    interface Model : BaseModel {
        fun checkCouponOutDate(map: HashMap<String, Any>, apiCallback: ApiCallback<CouponOutDateBean>): Disposable
        fun confirmCouponOutDate(map: HashMap<String, Any>, apiCallback: ApiCallback<BaseBean>): Disposable
        fun couponExchange(map: HashMap<String, Any>, apiCallback: ApiCallback<CouponExchangeBean>): Disposable
        fun usercouponReleaseCoupon(map: HashMap<String, Any>, apiCallback: ApiCallback<BaseBean>): Disposable
    }


    /**
     * Only exchangeCoupon and usercouponReleaseCoupon must be overridden; the other three actions
     * default to doing nothing when a subclass leaves them alone.
     */
    abstract class Presenter : BasePresenter<Model, CouponManagerView>() {
        open fun checkCouponOutDate() {}
        open fun confirmCouponOutDate() {}
        open fun sortCoupon() {}
        abstract fun exchangeCoupon(exchangeCode: String)
        abstract fun usercouponReleaseCoupon(position: Int)
    }
}
