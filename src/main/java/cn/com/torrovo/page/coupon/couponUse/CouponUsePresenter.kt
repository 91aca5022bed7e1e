/*
 * Holds the session and selection state for using a coupon and drives the three requests from it.
 * initUserInfo copies the token, user id and account code from UserSession, so it has to run
 * before the request methods; otherwise they send empty strings. getAccountList fills
 * transferAccountList and settles the current account, name, currency and index, currencyTransform
 * then fetches couponMoney for that account, currency and currentCoupon, and couponWithdraw
 * submits the same data and closes the screen with a result on success. Each callback hands its
 * Disposable to mRxManager and hides the loading view on both result and error.
 */
package cn.com.torrovo.page.coupon.couponUse

import android.app.Activity
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.depositcoupon.CurrencyTransformData
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo
import cn.com.torrovo.data.depositcoupon.TransferAccountListBean
import unnamed.ApiCallback
import unnamed.UserSession
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil
import unnamed.ifNull

import unnamed.ToastUtils
class CouponUsePresenter : CouponUseContract.Presenter(){

    /**
     * Set from the session by initUserInfo; getAccountList replaces it with the first listed
     * account's code when the session account type is "3".
     */
    var currentAccount:String? = null
    /**
     * Appended to on each successful getAccountList and only receives entries whose mt4AccountType
     * is "1" or "5".
     */
    val transferAccountList: MutableList<TransferAccountInfo> = ArrayList()
    var loginToken: String? = null //用户登录token
    var userId: String? = null
    /**
     * Index in transferAccountList of the entry whose code equals currentAccount; it keeps its
     * previous value (0 at first) when nothing matches.
     */
    var selectIndex = 0
    /**
     * Read from UserSession once, when the presenter is constructed.
     */
    var currentCurrency = UserSession.getCurrencyType()
    var couponId: String? = ""
    var currentAccountName :String? = null
    var couponMoney = "0"
    var currentCoupon: DepositCouponDetail?=null

    override fun getAccountList() {
        mView?.showLoading()
        // Any null session value is sent as an empty string.
        val paramMap = hashMapOf(
            "token" to (loginToken?:""),
            "loginUserId" to (userId?:""),
            "mt4AccountId" to (currentAccount?:"")
        )
        mModel?.getAccountList(paramMap, object :ApiCallback<Any>(){
            override fun onResult(model: Any?) {
                val bean = model as TransferAccountListBean
                mView?.hideLoading()
                // A non-matching resultCode shows the server's msgInfo and returns before the list
                // changes, so refreshAccountView is not called.
                if (bean.resultCode != "V00000") {
                    ToastUtils.show(bean.msgInfo)
                    return
                }
                val mBeanList = bean.data?.obj
                transferAccountList.addAll(
                    mBeanList?.fromMT4AccountList?.filter {
                        it.mt4AccountType == "1" || it.mt4AccountType == "5"
                    } ?: emptyList()
                )
                if (("3" == UserSession.getAccountType())) {
                    //默认选择第一个账户
                    val accountInfo = transferAccountList.firstOrNull()
                    currentAccount = accountInfo?.code
                    // An empty list leaves the code and name null, and the currency becomes
                    // whatever ifNull returns for null.
                    currentCurrency = accountInfo?.currency.ifNull()
                    currentAccountName = accountInfo?.name
                } else {
                    //根据currentAccount选择账户
                    run loop@{
                        transferAccountList.forEachIndexed { index, accountInfo ->
                            if (accountInfo.code == currentAccount) {
                                currentAccountName = accountInfo.name
                                selectIndex = index
                                return@loop
                            }
                        }
                    }
                }
                mView?.refreshAccountView()
            }

            override fun addSubscription(d: Disposable?) {
                // Registering the subscription lets the presenter's RxManager cancel the request.
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun currencyTransform() {
        mView?.showLoading()
        if (null==mModel) return
        val paramMap = hashMapOf<String, Any>(
            "token" to (loginToken?:""),
            "login" to (currentAccount?:""),
            "currency" to (currentCurrency?:""),
            "couponId" to (currentCoupon?.couponId?:""),
            "userCouponId" to (currentCoupon?.userCouponId?:"")
        )
        mModel!!.currencyTransform(paramMap,object :ApiCallback<Any>(){
            override fun onResult(model: Any?) {
                val bean = model as CurrencyTransformData?
                mView?.hideLoading()
                // Any other code, or a null bean, returns silently, leaving couponMoney unchanged
                // and showing no message.
                if (bean?.resultCode != "00000000"){
                    return
                }
                // A response whose money is "12.5" sets couponMoney to "12.5"; a missing value
                // resets it to "0" before the view is told to update.
                couponMoney = bean?.data?.obj?.money?:"0"
                mView?.updateCouponMoney()
            }

            override fun addSubscription(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun couponWithdraw() {
        mView?.showLoading()

        // money comes from the coupon's own amount; serverId is always empty and version is fixed
        // at "2".
        val paramMap = hashMapOf<String, Any>(
            "token" to (loginToken?:""),
            "login" to (currentAccount?:""),
            "currency" to (currentCurrency?:""),
            "money" to (currentCoupon?.amount?:""),
            "serverId" to "",
            "couponId" to (currentCoupon?.couponId?:""),
            "userCouponId" to (currentCoupon?.userCouponId?:""),
            "version" to "2"
        )
        mModel?.couponWithdraw(paramMap,object :ApiCallback<Any>(){
            override fun onResult(model: Any?) {
                val bean = model as BaseBean?
                mView?.hideLoading()
                // Any other result code or a null bean shows msgInfo and keeps the screen open.
                if ("00000000" != bean?.resultCode){
                   ToastUtils.show(bean?.msgInfo)
                }else{
                    mView?.activity?.apply {
                        // RESULT_FIRST_USER is 1, so the caller receives result code 2.
                        setResult(Activity.RESULT_FIRST_USER+1)
                        finish()
                    }
                }
            }

            override fun addSubscription(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    /**
     * Must run before the request methods, which read these fields.
     */
    override fun initUserInfo() {
        loginToken = UserSession.getToken()
        userId = UserSession.getUserId()
        currentAccount = UserSession.getAccountCd()
    }

}
