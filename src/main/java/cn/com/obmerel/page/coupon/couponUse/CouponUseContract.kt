/*
 * Defines the coupon-use contract between a model, whose three request calls each take a parameter
 * map and an observer and return a Disposable, and a presenter bound to that model and
 * CouponUseView.
 */
package cn.com.obmerel.page.coupon.couponUse

import unnamed.BaseModel
import unnamed.BaseObserver
import unnamed.BasePresenter
import unnamed.CouponUseView
import io.reactivex.disposables.Disposable

interface CouponUseContract {

    /**
     * The map value types differ: the account list request takes only String values.
     */
    interface Model : BaseModel {

        /**
         * 体验金转出
         */
        fun couponWithdraw(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
        /**
         * 币种转换
         */
        fun currencyTransform(map: HashMap<String, Any>, baseObserver: BaseObserver): Disposable
        /**
         * 账户列表查询
         */
        fun getAccountList(map: HashMap<String, String>, baseObserver: BaseObserver): Disposable
    }

    abstract class Presenter : BasePresenter<Model, CouponUseView>() {

        abstract fun couponWithdraw()

        abstract fun currencyTransform()

        abstract fun getAccountList()

        abstract fun initUserInfo()
    }


}
