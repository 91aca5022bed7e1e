/*
 * Declares the two sides of an add-credit flow. The presenter exposes a permission step and a
 * payment call taking order number, amount, currency and an optional coupon id. The model exposes
 * four requests, and each one takes a parameter map.
 */
package cn.com.obmerel.page.deposit.addCredit

import cn.com.obmerel.data.DataObjStringBean
import cn.com.obmerel.data.depositcoupon.DepositFundData
import cn.com.obmerel.data.depositcoupon.PayToDayPreOrderBean
import unnamed.BaseModel
import unnamed.BasePresenter
import unnamed.se5
import java.util.HashMap

class AddCreditContract {
    /**
     * P 定义
     */
    abstract class Presenter : BasePresenter() {
        abstract fun initPermission()
        /**
         * couponId is nullable, so a payment can be requested without a coupon.
         */
        abstract fun goPayCredit(orderNo:String,amount:String,currency:String,couponId:String?)
    }

    /**
     * M 定义
     */
    interface Model : BaseModel {
        fun goPayCredit(params: HashMap<String, Any>): se5<DataObjStringBean>
        fun goPayCredit3D(params: HashMap<String, Any>): se5<PayToDayPreOrderBean>
        fun checkDepositInfo(params: HashMap<String, Any>): se5<DataObjStringBean>
        fun goApplyOrder(params: HashMap<String, Any>): se5<DepositFundData>
    }

}
