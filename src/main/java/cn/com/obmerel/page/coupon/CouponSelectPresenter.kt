/*
 * Backs a deposit screen's coupon picker: it builds the coupon list for the chosen payment method,
 * redeems a promotion code into that list, and releases a user coupon. All three work on the
 * shared dataList and on the selection pair selectCouponId/selectUserCouponId; a coupon's
 * hasSelected is 1 only when both ids match, otherwise 2. payMethod and depositAmount should be
 * set before sortCoupon or exchangeCoupon runs, because both feed the filtering and the
 * minimum-deposit check. sortCoupon appends to dataList and never clears it.
 */
package cn.com.obmerel.page.coupon

import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.depositcoupon.CouponExchangeBean
import cn.com.obmerel.data.depositcoupon.DepositCouponDetail
import cn.com.obmerel.data.depositcoupon.DepositMethodObj
import cn.com.obmerel.page.coupon.couponManager.CouponManagerContract
import unnamed.AccountPrefs
import unnamed.ArrayUtils
import unnamed.BaseObserver
import unnamed.CouponListUtils
import unnamed.IntParser
import unnamed.ListUtils
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.ha2
import unnamed.sy1

class CouponSelectPresenter : CouponManagerContract.Presenter() {
    /**
     * The chosen coupon is identified by this id together with selectUserCouponId; both must match
     * for an item to count as selected.
     */
    var selectCouponId: String? = null
    var selectUserCouponId: String? = null
    var isSelected = true
    var dataList = ArrayList<DepositCouponDetail>()
    /**
     * Scratch list that sortCoupon clears and refills on every call before its contents are
     * appended to dataList.
     */
    private val availableCouponList = mutableListOf<DepositCouponDetail>()
    var payMethod: DepositMethodObj? = null
    var depositAmount: String? = null
    /**
     * Set to true only when a redemption or release has actually changed coupon data, and reset at
     * the start of each of those requests.
     */
    var isCouponListChanged = false
    var isBelongPayMethod = true

    override fun exchangeCoupon(exchangeCode: String) {
        // Both flags are reset before validation, so an empty code still leaves them at false and
        // true.
        isCouponListChanged = false
        isBelongPayMethod = true
        if (TextUtils.isEmpty(exchangeCode)) {
            ToastUtils.show(context.getString(R.string.enter_your_promotion_code))
            return
        }
        mView?.showLoading()
        mModel?.couponExchange(hashMapOf<String, Any>().also {
            it["userToken"] = AccountPrefs.getUserToken()
            it["mt4AccountId"] = AccountPrefs.getMt4AccountId()
            it["currency"] = AccountPrefs.getCurrency()
            it["exchangeCode"] = exchangeCode
        }, object : BaseObserver<CouponExchangeBean>() {

            override fun onSubscribe(d: sy1) {
                mRxManager?.add(d)
            }

            override fun onSuccess(bean: CouponExchangeBean?) {
                mView?.hideLoading()
                when (bean?.resultCode) {
                    "00000000" -> {
                        val couponExchange = bean?.data?.obj
                        // A redeemed coupon fits the current method if limitPayTypes holds "all"
                        // or the method code; with no payMethod, "-1" is matched instead, so only
                        // "all" can pass.
                        isBelongPayMethod =
                            couponExchange?.limitPayTypes?.contains("all") == true
                                    || couponExchange?.limitPayTypes?.contains(payMethod?.code ?: "-1") ?: false
                        if (isBelongPayMethod) {
                            couponExchange?.apply {
                                expireTime = etime
                                isCouponListChanged = true
                                // The deposit must reach the coupon's minimum: deposit "100" with
                                // minimum "50" gives 50 >= 0 and enables it, an exact match gives
                                // 0 and also enables it, and deposit "30" gives -20 and disables
                                // it.
                                isEnable = IntParser.parseDouble(depositAmount) - IntParser.parseDouble(limitMinDeposit) >= 0
                                // Only an enabled redeemed coupon replaces the current selection;
                                // a disabled one is added to the list without being selected.
                                if (isEnable == true) {
                                    selectCouponId = couponId
                                    selectUserCouponId = userCouponId
                                    isSelected = true
                                }
                                dataList.add(this)
                                // The whole list is re-marked so the previously selected coupon
                                // drops to 2 when the new one takes over.
                                dataList.forEach {
                                    it.hasSelected = if (TextUtils.equals(selectCouponId, it.couponId) && TextUtils.equals(selectUserCouponId, it.userCouponId)) {
                                        1
                                    } else {
                                        2
                                    }
                                }
                                CouponListUtils.sort(dataList)
                                mView?.refreshItems()
                                mView?.notifyDataSetChanged()
                            }
                        } else {
                            // The code was redeemed but the coupon does not fit this payment
                            // method, so it is not added; the confirm handler passes
                            // "refresh_deposit_list" to ha2 and asks the view to reload its coupon
                            // list.
                            GenericDialog.Builder()
                                .setShowClose(true)
                                .setDetail(context.getString(R.string.redeemed_successfully_account_now))
                                .setIconRes(ThemeManager.getInstance().resolveAttr(context, R.attr.icon2FASuccessful))
                                .setButtonOnly(true)
                                .setButtonText(context.getString(R.string.confirm))
                                .setButtonClick {
                                    ha2.c().l("refresh_deposit_list")
                                    mView?.refreshCouponList()
                                }.show(context)
                        }
                    }
                    else -> ToastUtils.show(bean?.msgInfo)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun sortCoupon() {
        availableCouponList.clear()
        // Keeps coupon types "1", "6" and "10" that either come from "crm" or allow this method or
        // "all"; a null payMethod or null typeCoupons yields an empty list.
        availableCouponList.addAll(payMethod?.typeCoupons?.filter {
            (it.couponType == "1"
                    || it.couponType
                    == "6"
                    || it
                .couponType == "10") && (it.couponSource == "crm" || it.limitPayTypes.contains("all") || it.limitPayTypes.contains(
                payMethod?.code ?: "-1"
            ))
        } ?: ArrayUtils.emptyList())
        availableCouponList.forEach {
            // Coupons from "crm" and from other sources get the same enable and selection rules
            // here.
            if ("crm" == it.couponSource) {
                it.isEnable = IntParser.parseDouble(depositAmount) - IntParser.parseDouble(it.limitMinDeposit) >= 0.0
                it.hasSelected = if (TextUtils.equals(selectCouponId, it.couponId) && TextUtils.equals(selectUserCouponId, it.userCouponId)) 1 else 2
            } else {
                it.isEnable = IntParser.parseDouble(depositAmount) - IntParser.parseDouble(it.limitMinDeposit) >= 0.0
                it.hasSelected = if (TextUtils.equals(selectCouponId, it.couponId) && TextUtils.equals(selectUserCouponId, it.userCouponId)) 1 else 2
            }
        }
        CouponListUtils.sort(availableCouponList)
        // The sorted result is added after whatever dataList already holds.
        dataList.addAll(availableCouponList)
    }

    override fun usercouponReleaseCoupon(position: Int) {
        isCouponListChanged = false
        mView?.showLoading()
        // When no item is found, the release request is still sent, with empty strings for the
        // coupon fields.
        val item = ListUtils.getOrNull(dataList, position)
        val hashMap = hashMapOf<String, Any>().also {
            it["userToken"] = AccountPrefs.getUserToken()
            it["couponId"] = item?.couponId ?: ""
            it["userCouponId"] = item?.userCouponId ?: ""
            it["couponType"] = item?.couponType ?: ""
        }
        mModel?.usercouponReleaseCoupon(hashMap, object : BaseObserver<BaseBean>() {
            override fun onSuccess(aBoolean: BaseBean?) {
                mView?.hideLoading()
                // The server message is shown for every response, whether it succeeded or not.
                ToastUtils.show(aBoolean?.msgInfo)
                when (aBoolean?.resultCode) {
                    "00010065" -> {
                        isCouponListChanged = true
                        item?.let { dataList.remove(it) }
                        mView?.updateEmptyState(false)
                    }
                    "00000000" -> {
                        isCouponListChanged = true
                        // On success the item is looked up by position again after the request and
                        // marked with status "1".
                        ListUtils.getOrNull(dataList, position)?.apply {
                            userCouponStatus = "1"
                            useStatus = "1"
                        }
                        mView?.updateEmptyState(false)
                    }
                    else -> {
                    }
                }
            }

            override fun onSubscribe(d: sy1) {
                mRxManager?.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }
}
