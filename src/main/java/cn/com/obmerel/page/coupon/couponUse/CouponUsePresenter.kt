/*
 * Drives the coupon-use screen: initUserInfo loads token, user id, account and currency from
 * UserManager, getAccountList fills and selects accounts, currencyTransform fetches the coupon's
 * converted money, and couponWithdraw submits the transfer. Every request reads the shared fields
 * when called, so it sends whatever initUserInfo and getAccountList have set by then.
 */
package cn.com.obmerel.page.coupon.couponUse

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.depositcoupon.CurrencyTransformBean
import cn.com.obmerel.data.depositcoupon.DepositCouponDetail
import cn.com.obmerel.data.depositcoupon.TransferAccountInfo
import cn.com.obmerel.data.depositcoupon.TransferAccountListBean

import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ToastUtils
import unnamed.UserManager

class CouponUsePresenter : CouponUseContract.Presenter() {

    val accountList = mutableListOf<TransferAccountInfo>()
    var currentCoupon: DepositCouponDetail? = null
    var loginToken: String? = null
    var userId: String? = null
    var currentAccount: String? = null
    var currentAccountName: String? = null
    var currentCurrency: String? = null
    var couponId: String? = ""
    /**
     * Set by currencyTransform; stays "0" until a successful response.
     */
    var couponMoney = "0"
    /**
     * Index into accountList of the selected account; stays 0 when none matches.
     */
    var selectIndex = 0

    /**
     * Transfers currentCoupon to currentAccount; null fields are sent as empty strings rather than
     * omitted.
     */
    override fun couponWithdraw() {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["token"] = loginToken ?: ""
        map["login"] = currentAccount ?: ""
        map["currency"] = currentCurrency ?: ""
        map["money"] = currentCoupon?.amount ?: ""
        map["serverId"] = ""
        map["couponId"] = currentCoupon?.couponId ?: ""
        map["userCouponId"] = currentCoupon?.userCouponId ?: ""
        map["version"] = "2"
        mModel?.couponWithdraw(map, object : BaseObserver() {
            override fun onNext(t: Any) {
                onCouponWithdrawResult(t as BaseBean)
            }

            override fun onSubscribe(disposable: Disposable) {
                // Each request's Disposable goes to the presenter's shared mRxManager.
                mRxManager.add(disposable)
            }

            fun onCouponWithdrawResult(t: BaseBean?) {
                mView?.hideLoading()
                // Any other resultCode, including a null bean, shows msgInfo and keeps the screen
                // open.
                if ("00000000" != t?.resultCode) {
                    ToastUtils.show(t?.msgInfo)
                    return
                }
                // On success the caller receives result code 2 and this activity closes.
                mView?.getActivity()?.setResult(2)
                mView?.getActivity()?.finish()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun currencyTransform() {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["token"] = loginToken ?: ""
        map["login"] = currentAccount ?: ""
        map["currency"] = currentCurrency ?: ""
        map["couponId"] = currentCoupon?.couponId ?: ""
        map["userCouponId"] = currentCoupon?.userCouponId ?: ""
        mModel?.currencyTransform(map, object : BaseObserver() {
            override fun onNext(t: Any) {
                onCurrencyTransformResult(t as CurrencyTransformBean)
            }

            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            fun onCurrencyTransformResult(t: CurrencyTransformBean?) {
                mView?.hideLoading()
                // Failure is silent here: no toast, and couponMoney keeps its old value.
                if ("00000000" != t?.resultCode) {
                    return
                }
                // Example: data.obj.money "12.50" sets couponMoney to "12.50"; a null data or obj
                // sets "0".
                couponMoney = t?.data?.obj?.money ?: "0"
                mView?.refreshCouponMoney()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Should run before any request; afterwards each field set here is non-null, empty when
     * UserManager has no value.
     */
    override fun initUserInfo() {
        val userInfo = UserManager.getInstance().userInfo
        val accountInfo = UserManager.getInstance().accountInfo
        loginToken = userInfo.token ?: ""
        userId = userInfo.userId ?: ""
        if (UserManager.getInstance().userInfo.isMt4Account) {
            currentAccount = accountInfo.accountId ?: ""
            currentCurrency = accountInfo.currency ?: ""
        } else {
            currentAccount = userInfo.account ?: ""
            currentCurrency = userInfo.currency ?: ""
        }
    }

    override fun getAccountList() {
        mView?.showLoading()
        val map = HashMap<String, String>()
        map["token"] = loginToken ?: ""
        map["loginUserId"] = userId ?: ""
        map["mt4AccountId"] = currentAccount ?: ""
        mModel?.getAccountList(map, object : BaseObserver() {
            override fun onNext(t: Any) {
                onAccountListResult(t as TransferAccountListBean)
            }

            override fun onSubscribe(disposable: Disposable) {
                mRxManager.add(disposable)
            }

            fun onAccountListResult(data: TransferAccountListBean) {
                mView?.hideLoading()
                // Success is judged by a different code than the other two requests; on mismatch
                // accountList is left unchanged.
                if ("V00000" != data.resultCode) {
                    ToastUtils.show(data.msgInfo)
                    return
                }
                val accountInfo = data.data?.obj
                // Only accounts of type "1" or "5" are appended; a null obj or list appends
                // nothing.
                accountList.addAll(accountInfo?.fromMT4AccountList?.filter {
                    "1" == it.mt4AccountType || "5" == it.mt4AccountType
                }
                    ?: emptyList())
                // Other user types keep their own account and just look up its name and index;
                // type "3" adopts the first listed account.
                if (UserManager.getInstance().userInfo.userType != "3") {
                    // 选中与当前账户相同的第一项
                    run loop@{
                        // return@loop leaves the run block at the first match: codes [A, B, B]
                        // with currentAccount B give selectIndex 1; no match keeps earlier values.
                        accountList.forEachIndexed { index, info ->
                            if (info.code == currentAccount) {
                                currentAccountName = info.name
                                selectIndex = index
                                return@loop
                            }
                        }
                    }
                } else {
                    // An empty list makes account, currency and name null.
                    val info = accountList.firstOrNull()
                    currentAccount = info?.code
                    currentCurrency = info?.currency
                    currentAccountName = info?.name
                }
                // Both branches end here, so the view reads the final selection.
                mView?.refreshAccountList()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

}
