/*
 * Declares the coupon list's network calls and the presenter steps that drive them, with each
 * model method taking a request parameter map and a typed callback.
 */
package cn.com.torrovo.page.coupon.couponList

import unnamed.ApiCallback
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.CouponListView
import io.reactivex.disposables.Disposable
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.depositcoupon.CouponManagerBean

/**
 * Coupon list contract. Each Model call returns the Disposable taken from its callback.
 */
interface CouponListContract {
    interface Model : BaseModel {
        /**
         * Only this call takes a String-valued map; the others accept Any values.
         */
        fun queryMT4AccountType(params: HashMap<String, String>, callback: ApiCallback<MT4AccountTypeBean>): Disposable
        fun activateCoupon(params: HashMap<String, Any>, callback: ApiCallback<BaseBean>): Disposable
        fun getCouponList(params: HashMap<String, Any>, callback: ApiCallback<CouponManagerBean>): Disposable
        fun usercouponReleaseCoupon(params: HashMap<String, Any>, callback: ApiCallback<BaseBean>): Disposable
        fun usercouponUsedOrOut(params: HashMap<String, Any>, callback: ApiCallback<CouponManagerBean>): Disposable
    }

    /**
     * Concrete presenters must implement all four steps; the model and view types are fixed
     * through BasePresenter's type arguments.
     */
    abstract class Presenter : BasePresenter<Model, CouponListView>() {


        abstract fun initCouponInfo()

        /**
         * Callers that omit showLoading get false.
         */
        abstract fun getCouponList(showLoading: Boolean = false)
        abstract fun queryMT4AccountType(position: Int)

        abstract fun usercouponReleaseCoupon(position: Int)


    }
}
