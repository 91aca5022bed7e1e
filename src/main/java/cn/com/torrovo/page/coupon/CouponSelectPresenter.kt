/*
 * Drives the coupon list of the coupon selection screen: it builds the coupons usable with the
 * chosen deposit method and amount, redeems promotion codes into that list, and releases coupons.
 * sortCoupon filters the coupons of payMethod into dataList, and exchangeCoupon and
 * usercouponReleaseCoupon later change dataList in place before calling the view's
 * onCouponListChanged. A coupon is enabled when depositAmount minus its limitMinDeposit is at
 * least zero. It is marked selected (hasSelected 1, otherwise 2) only when both selectCouponId and
 * selectUserCouponId match it. Network calls report through ApiCallback and register their
 * disposables with mRxManager.
 */
package cn.com.torrovo.page.coupon

import android.app.Activity
import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.CouponExchangeBean
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.data.depositcoupon.DepositMethodObj
import cn.com.torrovo.page.coupon.couponManager.CouponManagerContract
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import unnamed.ApiCallback
import unnamed.AppConfig
import unnamed.CouponListUtils
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.ListElementUtil
import unnamed.ContextColorUtils
import unnamed.ToastUtil
import unnamed.parseDouble

import unnamed.ToastUtils
import unnamed.UserSession
class CouponSelectPresenter : CouponManagerContract.Presenter() {

    /**
     * Deposit amount as text; each coupon's limitMinDeposit is subtracted from it to decide
     * isEnable.
     */
    var depositAmount: String? = null

    /**
     * Chosen deposit method; its code is matched against each coupon's limitPayTypes, and "-1" is
     * matched instead when it is null.
     */
    var payMethod: DepositMethodObj? = null

    /**
     * Together with selectUserCouponId this identifies the selected coupon; both must match for
     * hasSelected to be 1.
     */
    var selectCouponId: String? = null

    var selectUserCouponId: String? = null

    /**
     * Reset to false at the start of a redemption or release and set true only when dataList was
     * actually changed.
     */
    var isCouponListChanged: Boolean = false

    var isSelected: Boolean = true

    /**
     * Becomes false after a redemption whose coupon does not accept the current pay method.
     */
    var isBelongPayMethod: Boolean = true

    /**
     * List shown to the view; sortCoupon appends to it and the request callbacks edit it in place.
     */
    var dataList: ArrayList<DepositCouponDetail> = ArrayList()

    /**
     * Scratch list cleared and rebuilt on every sortCoupon call before its contents are copied
     * into dataList.
     */
    private var availableCouponList: MutableList<DepositCouponDetail> = ArrayList()

    override fun exchangeCoupon(exchangeCode: String) {
        isCouponListChanged = false
        isBelongPayMethod = true
        // An empty code is rejected locally with a toast, so neither a request nor the loading
        // indicator is started.
        if (TextUtils.isEmpty(exchangeCode)) {
            ToastUtils.show(getContext().getString(R.string.enter_your_promotion_code))
            return
        }
        mView?.showLoading()
        mModel?.couponExchange(HashMap<String, Any>().apply {
            put("userToken", UserSession.getToken())
            put("mt4AccountId", UserSession.getAccountCd())
            put("currency", UserSession.getCurrencyType())
            put("exchangeCode", exchangeCode)
        }, object : ApiCallback<CouponExchangeBean>() {
            override fun onSuccess(bean: CouponExchangeBean) {
                mView?.hideLoading()
                // Any result code other than "00000000" is treated as failure, and the server
                // message is shown.
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }

                val obj = bean.data.obj
                // Only coupon types 1, 6 and 10 are merged into this screen's list; other types
                // just get a success dialog.
                if (obj?.couponType == "1" || obj?.couponType == "6" || obj?.couponType == "10") {
                    // 校验可用支付方式
                    isBelongPayMethod = obj.limitPayTypes?.contains("all") == true || obj.limitPayTypes?.contains(payMethod?.code ?: "-1") == true
                    if (isBelongPayMethod) {
                        obj.apply {
                            expireTime = etime
                            isCouponListChanged = true

                            // Qualified so the presenter's amount is read inside the coupon's
                            // apply scope; for example, a deposit of "100" and a minimum of "50"
                            // give 50 >= 0, so the coupon is enabled and becomes the selection.
                            isEnable =
                                this@CouponSelectPresenter.depositAmount.parseDouble() - limitMinDeposit.parseDouble() >= 0
                            if (isEnable == true) {
                                this@CouponSelectPresenter.selectCouponId = couponId
                                this@CouponSelectPresenter.selectUserCouponId = userCouponId
                                this@CouponSelectPresenter.isSelected = true
                            }
                        }

                        // 如果兑换产生的优惠券包含在可用列表中则添加到可用列表中
                        dataList.add(obj)
                        // Every entry is recomputed because the new coupon may have replaced the
                        // previous selection.
                        dataList.forEach { coupon ->
                            coupon.hasSelected = if (TextUtils.equals(selectCouponId, coupon.couponId) && TextUtils.equals(
                                    selectUserCouponId,
                                    coupon.userCouponId
                                )
                            ) {
                                1
                            } else {
                                2
                            }
                        }

                        CouponListUtils.refresh(dataList)
                        mView?.onCouponListChanged()
                        mView?.showRedeemSuccessDialog()

                    } else {
                        // The code was redeemed but the coupon cannot be used with this method, so
                        // the button posts "refresh_deposit_list" on EventBus and closes the
                        // screen as cancelled.
                        CenterActionWithIconDialog.Builder(getContext() as Activity)
                            .setLottieIcon(R.raw.lottie_dialog_ok)
                            .setContent(getContext().getString(R.string.redeemed_successfully_account_now))
                            .setSingleButton(true)
                            .setSingleButtonText(getContext().getString(R.string.confirm))
                            .setOnSingleButtonListener {
                                EventBus.getDefault().post("refresh_deposit_list")
                                mView?.finishWithCancel()
                            }.build()
                            .showDialog()
                    }
                } else {
                    CenterActionWithIconDialog.Builder(getContext() as Activity)
                        .setLottieIcon(R.raw.lottie_dialog_ok)
                        .setTitle(getContext().getString(R.string.coupon_redemption_successful))
                        .setContent(getContext().getString(R.string.the_coupon_has_please_use_it))
                        .setSingleButton(true)
                        .setSingleButtonText(getContext().getString(R.string.confirm))
                        .build()
                        .showDialog()
                }
            }

            // The loading indicator is hidden after the base error handling runs.
            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            // Keeps this request's disposable together with the presenter's other requests.
            override fun addSubscription(disposable: Disposable?) {
                mRxManager?.add(disposable)
            }
        })
    }

    override fun sortCoupon() {
        availableCouponList.clear()

        // A null pay method or null coupon list yields no coupons; coupons with source crm pass
        // whatever their limitPayTypes hold.
        availableCouponList.addAll(payMethod?.typeCoupons?.filter { coupon ->
            (coupon.couponType == "1" || coupon.couponType == "6" || coupon.couponType == "10") &&
                    (coupon.couponSource == "crm" || coupon.limitPayTypes.contains("all") || coupon.limitPayTypes.contains(payMethod?.code ?: "-1"))
        } ?: emptyList())

        // 校验可用优惠券余额是否满足最小入金金额
        availableCouponList.forEach { coupon ->
            coupon.isEnable = this@CouponSelectPresenter.depositAmount.parseDouble() - coupon.limitMinDeposit.parseDouble() >= 0

            // Same selection rule as in exchangeCoupon: both ids must match the stored pair.
            coupon.hasSelected = if (TextUtils.equals(selectCouponId, coupon.couponId) && TextUtils.equals(
                    selectUserCouponId,
                    coupon.userCouponId
                )
            ) {
                1
            } else {
                2
            }
        }

        CouponListUtils.refresh(availableCouponList)

        // The filtered coupons are appended after whatever dataList already holds.
        dataList.addAll(availableCouponList)
    }

    override fun usercouponReleaseCoupon(position: Int) {
        isCouponListChanged = false
        mView?.showLoading()
        // Read before the request so the ids sent belong to the tapped row; a null item sends
        // empty strings.
        val couponDetail = ListElementUtil.getItem(dataList, position)
        mModel?.usercouponReleaseCoupon(HashMap<String, Any>().apply {
            put("userToken", UserSession.getToken())
            put("couponId", couponDetail?.couponId ?: "")
            put("userCouponId", couponDetail?.userCouponId ?: "")
            put("couponType", couponDetail?.couponType ?: "")
        }, object : ApiCallback<BaseBean>() {
            override fun onSuccess(bean: BaseBean) {
                mView?.hideLoading()

                // The server message is shown for every response, whether it succeeded or not.
                ToastUtils.show(bean?.msgInfo)
                // For this code the coupon sent is removed instead of being marked.
                if ("00010065" == bean?.resultCode) {
                    isCouponListChanged = true
                    // Removes the item read before the request, rather than looking the position
                    // up again.
                    couponDetail?.let { dataList.remove(it) }
                    mView?.onCouponListChanged(false)
                    return
                }

                // Other failures leave both the list and isCouponListChanged as they were.
                if ("00000000" != bean?.resultCode) {
                    return
                }

                isCouponListChanged = true
                // Looked up again by position, and its two status fields are set to "1" so the
                // entry is updated in place instead of being removed.
                val couponDetailBean = ListElementUtil.getItem(dataList, position)
                couponDetailBean?.run {
                    userCouponStatus = "1"
                    useStatus = "1"
                }
                mView?.onCouponListChanged(false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            override fun addSubscription(disposable: Disposable?) {
                mRxManager?.add(disposable)
            }
        })
    }
}
