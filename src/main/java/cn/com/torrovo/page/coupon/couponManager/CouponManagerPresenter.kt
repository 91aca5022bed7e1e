/*
 * Runs the coupon screen's server requests: it fetches outdated-coupon entries and shows a dialog
 * built from one of them, sends the stored type back on confirmation, and redeems exchange codes.
 * Each callback registers its disposable with mRxManager and toasts msgInfo when resultCode is
 * anything other than "00000000". The activity fills the account, currency and selection fields
 * from its intent, while type is set by checkCouponOutDate and read by confirmCouponOutDate, so
 * the confirm call must follow a check.
 */
package cn.com.torrovo.page.coupon.couponManager

import android.text.TextUtils
import java.util.HashMap

import cn.com.torrovo.R
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.CouponExchangeBean
import cn.com.torrovo.data.depositcoupon.CouponOutDateBean

import unnamed.ApiCallback
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.defaultAccountId
import unnamed.defaultCurrency
import unnamed.userId
import unnamed.userToken

import unnamed.ToastUtils
class CouponManagerPresenter : CouponManagerContract.Presenter() {

    var type = 1
    var currencyType: String = defaultCurrency()
    var accountId: String = defaultAccountId()
    var isFrom: Int = 1
    var isSelected: Boolean = true
    var selectCouponId: String? = null
    var userToken: String? = null

    var payType: String? = null

    override fun checkCouponOutDate() {
        val params = HashMap<String, Any>()
        params["userId"] = userId()
        mModel?.checkCouponOutDate(params, object : ApiCallback<CouponOutDateBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onSuccess(bean: CouponOutDateBean) {
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                val dataList = bean?.data?.obj
                // An empty list ends here with no dialog; a null list passes this test, but the
                // lookup below then yields null and returns as well.
                if (dataList?.isEmpty() == true) {
                    return
                }
                // prefer an entry of type 1, fall back to type 0
                val couponManagerBean =
                    dataList?.firstOrNull { it.type == 1 } ?: dataList?.firstOrNull { it.type == 0 }
                    ?: return
                // Both matches above require type 1 or 0, so the fallback to 1 is never reached
                // here; for a list with types [0, 1] the type-1 entry wins and type becomes 1.
                type = couponManagerBean.type ?: 1
                var dialogContent: String? = null
                // Type 1 fills the chosen entry's name into the message; type 0 gets a fixed
                // message with no name.
                dialogContent = if (type == 1) {
                    mView?.context?.getString(
                        R.string.x_invited_by_you_the_and_removed,
                        couponManagerBean.name
                    )
                } else {
                    mView?.context?.getString(R.string.you_are_not_the_removed)
                }
                mView?.showMessageDialog(
                    dialogContent
                )
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }

    override fun confirmCouponOutDate() {
        val params = HashMap<String, Any>()
        params["userId"] = userId()
        params["type"] = type
        // hideLoading runs in both onSuccess and onError, so the loading state is cleared
        // whichever way the request ends.
        mView?.showLoading()
        mModel?.confirmCouponOutDate(params, object : ApiCallback<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onSuccess(bean: BaseBean) {
                mView?.hideLoading()
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()

            }
        })
    }

    override fun exchangeCoupon(exchangeCode: String) {
        // Only an empty string is rejected here; the activity trims the input before calling, so
        // whitespace-only codes land here too.
        if (TextUtils.isEmpty(exchangeCode)) {
            ToastUtils.show(mView?.context?.getString(R.string.enter_your_promotion_code))
            return
        }
        val params = HashMap<String, Any>()
        params["userToken"] = userToken()
        params["mt4AccountId"] = accountId
        params["currency"] = currencyType
        params["exchangeCode"] = exchangeCode
        mView?.showLoading()
        mModel?.couponExchange(params, object : ApiCallback<CouponExchangeBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onSuccess(bean: CouponExchangeBean) {
                mView?.hideLoading()
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }
                // Reloads the lists with the default isUsed of false before opening the success
                // dialog; a failed result returns above and reloads nothing.
                mView?.refreshFragments()
                mView?.showRedeemSuccessDialog()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun usercouponReleaseCoupon(position: Int) {}

}
