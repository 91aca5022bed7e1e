/*
 * Defines the MVP contract for the coupon list. The Model starts one backend request for each
 * coupon operation. Each request takes a parameter map and a BaseObserver that receives the
 * response, and returns an sy1. The Presenter offers position-based actions to the view. Only
 * queryMT4AccountType takes a String-valued map.
 */
package cn.com.obmerel.page.coupon.couponList

import java.util.HashMap
import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.sy1

interface CouponListContract {

    interface Model : BaseModel {
        fun getCouponList(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1
        fun activateCoupon(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1
        fun usercouponReleaseCoupon(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1
        fun queryMT4AccountType(map: HashMap<String, String>, baseObserver: BaseObserver): sy1
        fun usercouponUsedOrOut(map: HashMap<String, Any>, baseObserver: BaseObserver): sy1
    }

    abstract class Presenter : BasePresenter<Model>() {
        abstract fun getCouponList(showLoading: Boolean = false)
        abstract fun initCouponInfo()
        abstract fun usercouponReleaseCoupon(position: Int)
        abstract fun queryMT4AccountType(position: Int)
    }

}
