/*
 * Drives the coupon-management screen's three server calls: checking expired coupons, confirming
 * them, and redeeming a promotion code. Each call builds a HashMap of parameters and passes it to
 * mModel with a BaseObserver. Each observer also adds its subscription to mRxManager.
 * checkCouponOutDate stores the picked entry's type in the shared type field, and
 * confirmCouponOutDate sends that same value back, so the check is meant to run first; if it has
 * not, the default of 1 is sent. A response counts as successful only when resultCode equals
 * "00000000"; any other code shows msgInfo as a toast.
 */
package cn.com.obmerel.page.coupon.couponManager

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.depositcoupon.CouponExchangeBean
import cn.com.obmerel.data.depositcoupon.CouponOutDateBean
import cn.com.obmerel.data.depositcoupon.CouponOutDateObj
import unnamed.AccountPrefs
import unnamed.BaseObserver
import unnamed.ToastUtils
import unnamed.UserManager
import unnamed.sy1

/**
 * 优惠券管理
 */
class CouponManagerPresenter : CouponManagerContract.Presenter() {
    var userToken: String? = null
    /**
     * Filled by exchangeCoupon from either the MT4 user fields or the MT5 account fields, then
     * sent as the request's mt4AccountId and currency.
     */
    var mt4AccountId: String? = null
    var currency: String? = null
    var payType: String? = null
    var selectCouponId: String? = null
    /**
     * Type of the expired-coupon entry picked in checkCouponOutDate. It stays 1 when no entry was
     * picked or the picked entry's type was null.
     */
    var type = 1
    var isFrom = 1
    var isSelected = true

    /**
     * 检查过期优惠券
     */
    override fun checkCouponOutDate() {
        val param = HashMap<String, Any>()
        param["userId"] = AccountPrefs.getUserId()
        mModel?.checkCouponOutDate(param, object : BaseObserver<CouponOutDateBean>() {
            override fun onSuccess(bean: CouponOutDateBean?) {
                handleCheckResult(bean)
            }

            override fun onSubscribe(disposable: sy1?) {
                mRxManager?.add(disposable)
            }

            private fun handleCheckResult(bean: CouponOutDateBean?) {
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                val couponOutDateList: List<CouponOutDateObj?>? = bean?.data?.obj
                // A null list and an empty list both end here without any message.
                if ((couponOutDateList?.size ?: 0) == 0) {
                    return
                }
                // 优先找type为1的
                var couponOutDateObj = couponOutDateList?.firstOrNull { it?.type == 1 }
                // 如果couponOutDateObj为null，则找type为0的
                couponOutDateObj = couponOutDateObj ?: couponOutDateList?.firstOrNull { it?.type == 0 } ?: return
                // Stores the picked type for confirmCouponOutDate and chooses the message: type 1
                // formats the entry's name into the string, type 0 uses a fixed string. For
                // example, a list of [type 0, type 1] still picks the type 1 entry.
                type = couponOutDateObj.type ?: 1
                (if (type == 1) mView?.context?.getString(R.string.x_invited_by_you_the_and_removed, couponOutDateObj.name)
                else mView?.context?.getString(R.string.you_are_not_the_removed)).let {
                    mView?.showMessage(it)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    /**
     * 确认过期优惠券
     */
    override fun confirmCouponOutDate() {
        val param = HashMap<String, Any>()
        param["userId"] = UserManager.getInstance().userInfo.userId ?: ""
        param["type"] = type
        mView?.showLoading()
        mModel?.confirmCouponOutDate(param, object : BaseObserver<BaseBean>() {
            override fun onSuccess(bean: BaseBean?) {
                handleConfirmResult(bean)
            }

            override fun onSubscribe(disposable: sy1?) {
                mRxManager?.add(disposable)
            }

            private fun handleConfirmResult(bean: BaseBean?) {
                // Loading is hidden on both the success and error paths, so the indicator does not
                // stay on screen after the request ends.
                mView?.hideLoading()
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * 优惠码兑换
     */
    override fun exchangeCoupon(exchangeCode: String) {
        if (TextUtils.isEmpty(exchangeCode)) {
            ToastUtils.show(mView?.context?.getString(R.string.enter_your_promotion_code))
            return
        }
        val userInfo = UserManager.getInstance().userInfo
        val accountInfo = UserManager.getInstance().accountInfo
        val jsonObject = HashMap<String, Any>()
        // An empty accountId leads to the userInfo values, and a non-empty one to the MT5 account
        // fields. Null values become empty strings before they are sent.
        if (TextUtils.isEmpty(accountInfo.accountId)) {
            //mt4账号
            mt4AccountId = userInfo.mt4AccountId ?: ""
            currency = userInfo.currency ?: ""
        } else {
            //mt5账号
            mt4AccountId = accountInfo.mt5AccountId ?: ""
            currency = accountInfo.accountCurrency ?: ""
        }
        jsonObject["userToken"] = userInfo.token ?: ""
        jsonObject["mt4AccountId"] = mt4AccountId ?: ""
        jsonObject["currency"] = currency ?: ""
        jsonObject["exchangeCode"] = exchangeCode

        mView?.showLoading()
        mModel?.couponExchange(jsonObject, object : BaseObserver<CouponExchangeBean?>() {
            override fun onSubscribe(disposable: sy1?) {
                mRxManager?.add(disposable)
            }

            override fun onSuccess(exchangeBean: CouponExchangeBean?) {
                handleExchangeResult(exchangeBean)
            }

            fun handleExchangeResult(exchangeBean: CouponExchangeBean?) {
                mView?.hideLoading()
                if ("00000000" != exchangeBean?.resultCode) {
                    ToastUtils.show(exchangeBean?.msgInfo)
                    return
                }
                // Only a successful redemption resets the coupons and reloads the data; a rejected
                // code leaves the screen as it was.
                mView?.resetCoupons()
                mView?.refreshData()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun usercouponReleaseCoupon(i: Int) {
    }
}
