package cn.com.torrovo.page.coupon.couponList

import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.o83

/**
 * Coupon list contract. Each Model call returns the o83 taken from its callback.
 */
interface CouponListContract {
    interface Model : BaseModel {
        /**
         * Only this request takes string-only params.
         */
        fun queryMT4AccountType(params: HashMap<String, String>, callback: ApiCallback): o83
        fun activateCoupon(params: HashMap<String, Any>, callback: ApiCallback): o83
        fun getCouponList(params: HashMap<String, Any>, callback: ApiCallback): o83
        fun usercouponReleaseCoupon(params: HashMap<String, Any>, callback: ApiCallback): o83
        fun usercouponUsedOrOut(params: HashMap<String, Any>, callback: ApiCallback): o83
    }

    abstract class Presenter : BasePresenter<Any?, Any?>() {


        abstract fun initCouponInfo()

        /**
         * The loading indicator stays off unless the caller asks for it.
         */
        abstract fun getCouponList(showLoading: Boolean = false)
        abstract fun queryMT4AccountType(position: Int)

        abstract fun usercouponReleaseCoupon(position: Int)


    }
}
