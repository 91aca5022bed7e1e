/*
 * Declares the coupon manager's presenter and model pair. The presenter must implement coupon
 * redemption and coupon release. Each model call takes a parameter map and an observer and returns
 * a Disposable for the request.
 */
package cn.com.obmerel.page.coupon.couponManager

import java.util.HashMap

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import io.reactivex.disposables.Disposable

interface CouponManagerContract {
    abstract class Presenter : BasePresenter() {
        abstract fun exchangeCoupon(code: String)
        /**
         * These have empty default bodies, so a presenter overrides only the ones it uses.
         */
        open fun sortCoupon() {}
        open fun confirmCouponOutDate(){}
        open fun checkCouponOutDate() {}
        abstract fun usercouponReleaseCoupon(couponId:Int)
    }

    interface Model : BaseModel {
        fun couponExchange(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver
        ): Disposable

        fun checkCouponOutDate(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver
        ):Disposable
        fun usercouponReleaseCoupon(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver
        ):Disposable

        fun confirmCouponOutDate(
            map: HashMap<String, Any>,
            baseObserver: BaseObserver
        ):Disposable
    }
}
