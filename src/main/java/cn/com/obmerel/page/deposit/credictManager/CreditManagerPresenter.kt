/*
 * Fetches the current user's credit list using their token and reports back to the view. Loading
 * is shown before the request and hidden on both result and error. A result whose code is not
 * "00000000" is shown as a toast and leaves the list unchanged; otherwise the list is refilled and
 * onCreditListLoaded is called. The deposit fields are set by the activity, and the subscription
 * is registered with mRxManager.
 */
package cn.com.obmerel.page.deposit.credictManager

import cn.com.obmerel.data.depositcoupon.CreditDetailObj
import cn.com.obmerel.data.depositcoupon.CreditManagerBean

import unnamed.BaseObserver
import unnamed.CreditManagerView
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

class CreditManagerPresenter : CreditManagerContract.Presenter() {
    var couponId: String? = null
    var userCouponId: String? = null
    var mt4AccountId: String? = null
    var currency: String? = null
    var realAmount: String? = null
    var orderAmount: String = "0.00"
    var couponSource: String? = null
    /**
     * Refilled in place rather than reassigned, because the activity's adapter holds this same
     * instance.
     */
    var dataList = arrayListOf<CreditDetailObj>()

    override fun getCreditList() {
        val userInfo = UserManager.getInstance().getUserInfo()
        val map = HashMap<String, Any>()
        map["userToken"] = userInfo.userToken
        (mView as CreditManagerView?)?.showLoading()
        (mModel as CreditManagerContract.Model?)?.getCreditList(map, object : BaseObserver() {
            override fun onHandleResult(o: Any?) = onResult(o as CreditManagerBean?)
            override fun onHandleSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            private fun onResult(bean: CreditManagerBean?) {
                (mView as CreditManagerView?)?.hideLoading()
                // A null bean also fails this check, since its code reads as null.
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                dataList.clear()
                // Null data or obj leaves the list empty, yet the view is still told the load
                // finished.
                bean?.data?.obj?.let { dataList.addAll(it) }
                (mView as CreditManagerView?)?.onCreditListLoaded()
            }

            override fun onError(throwable: Throwable?) {
                super.onError(throwable)
                (mView as CreditManagerView?)?.hideLoading()
            }
        })
    }
}
