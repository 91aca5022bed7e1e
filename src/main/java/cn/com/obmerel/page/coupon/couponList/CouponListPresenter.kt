/*
 * Loads, filters and updates a user's deposit coupons for a list screen. initCouponInfo fills the
 * account id and currency from either the MT4 account or the plain user info. getCouponList then
 * builds a request map and sends it, by pageType, to the used/expired endpoint or to the general
 * list. Each successful response replaces the shared dataList and asks the view to refresh.
 * Release and activate requests change single coupons, and queryMT4AccountType caches the account
 * type for the view. Every request registers its Disposable with mRxManager.
 */
package cn.com.obmerel.page.coupon.couponList

import android.text.TextUtils

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.MT4AccountTypeBean
import cn.com.obmerel.data.account.MT4AccountTypeObj
import cn.com.obmerel.data.depositcoupon.CouponManagerBean
import cn.com.obmerel.data.depositcoupon.DepositCouponDetail

import unnamed.AccountPrefs
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ListUtils
import unnamed.ToastUtils
import unnamed.UserManager

class CouponListPresenter :CouponListContract.Presenter(){

    var currency: String? = null
    var mt4AccountId: String? = null
    var isFrom = 1
    var dataList = arrayListOf<DepositCouponDetail>()
    var selectCouponId: String? = null
    var payType: String? = null
    /**
     * Any value other than 3 or 4, including this default of 1, sends getCouponList to the general
     * coupon list.
     */
    var pageType = 1
    /**
     * Set to false by the first getCouponList call made with firstLoad true, so callers can tell
     * that the initial load has already been requested.
     */
    var isFirstLoadData = true

    var mT4AccountTypeObj: MT4AccountTypeObj? = null

    override fun initCouponInfo() {
        // The MT4 flag picks the source of both values, and a null value in either source becomes
        // an empty string.
        val mAccountInfo = UserManager.getInstance().getUserInfo().isMt4Account
        if (mAccountInfo){
            mt4AccountId = UserManager.getInstance().getMt4Account().accountId ?: ""
            currency = UserManager.getInstance().getMt4Account().currency ?: ""
        }else {
            mt4AccountId = UserManager.getInstance().getUserInfo().getAccountId() ?: ""
            currency = UserManager.getInstance().getUserInfo().getCurrency() ?: ""
        }

    }

    override fun getCouponList(firstLoad: Boolean) {
        if (firstLoad) isFirstLoadData = false
        val map = HashMap<String, Any>()
        map["userToken"] = UserManager.getInstance().getUserInfo().token ?: ""
        map["mt4AccountId"] = mt4AccountId ?: ""
        // On the general-list path, commonCouponList overwrites this currency with
        // AccountPrefs.getCurrency().
        map["currency"] = currency ?: ""

        // 3: expired coupons, 4: used coupons
        when(pageType){
            3 -> {
                map["queryType"] = "1"
                this.outDateCouponList(map)
            }
            4 -> {
                map["queryType"] = "2"
                this.outDateCouponList(map)
            }
            else -> {
                map["queryType"] = ""
                this.commonCouponList(map)
            }
        }
    }

    override fun usercouponReleaseCoupon(position: Int) {
        mView?.showLoading()
        // If the position has no coupon, the ids and type below are sent as empty strings.
        val coupon = ListUtils.getOrNull(dataList,position)
        val map = HashMap<String, Any>()
        map["userToken"] = UserManager.getInstance().getUserInfo().token ?: ""
        map["couponId"] = coupon?.couponId ?: ""
        map["userCouponId"] = coupon?.userCouponId ?: ""
        map["couponType"] = coupon?.couponType ?: ""
        mModel?.usercouponReleaseCoupon(map,object :BaseObserver(){
            override fun onNext(bean: Any?) {
                bean as BaseBean?
                handleRelease(bean)
            }

            override fun onSubscribe(sy: Disposable?) {
                mRxManager?.add(sy)
            }

            fun handleRelease(bean: BaseBean?) {
                mView?.hideLoading()
                ToastUtils.show(bean?.msgInfo)
                // The list is reloaded whether or not the release succeeds, so the screen shows
                // the server's state in either case.
                if ("00000000" != bean?.resultCode){
                    getCouponList()
                    return
                }
                // The coupon is looked up again by position when the response arrives. The local
                // status change to "1" only shows until the reload replaces dataList.
                val coupon = ListUtils.getOrNull(dataList,position)
                coupon?.userCouponStatus = "1"
                getCouponList()
            }

            // Loading is hidden here too, so a failed request does not leave the spinner showing.
            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    fun activateCoupon(currentCoupon: DepositCouponDetail) {
        mView?.showLoading()
        val map = HashMap<String, Any>()
        map["userToken"] = UserManager.getInstance().getUserInfo().token ?: ""
        map["couponId"] = currentCoupon.couponId ?: ""
        map["userCouponId"] = currentCoupon.userCouponId ?: ""
        map["couponSource"] = currentCoupon.couponSource ?: ""
        mModel?.activateCoupon(map,object :BaseObserver(){
            override fun onNext(bean: Any?) {
                bean as BaseBean?
                handleActivate(bean)
            }

            override fun onSubscribe(sy: Disposable?) {
                mRxManager?.add(sy)
            }

            fun handleActivate(bean: BaseBean?) {
                mView?.hideLoading()
                // The outcome is passed to the view as a boolean together with the server message
                // and coupon type, and the view decides how to show it.
                if ("00000000" != bean?.resultCode) {
                    mView?.showActivateResult(bean?.msgInfo,currentCoupon.couponType,false)
                }else{
                    mView?.showActivateResult(bean?.msgInfo,currentCoupon.couponType,true)
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    fun commonCouponList(paramMap:HashMap<String, Any>){
        paramMap["payType"] = payType ?: ""
        paramMap["couponStatus"] = "1"
        paramMap["currency"] = AccountPrefs.getCurrency()
        // hasSelectCouponId is only added when a coupon is already selected; otherwise the key is
        // left out.
        if (!TextUtils.isEmpty(selectCouponId)) paramMap["hasSelectCouponId"] = selectCouponId ?: ""
        mModel?.getCouponList(paramMap, object : BaseObserver() {
            override fun onNext(bean: Any?) {
                bean as CouponManagerBean?
                handleCouponList(bean)
            }

            override fun onSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            fun handleCouponList(bean: CouponManagerBean?) {
                // A null bean also takes this branch, because a null resultCode never equals the
                // success code, so bean!! below cannot fail on a null bean.
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }

                // dataList is only cleared after a successful response, so a failed request keeps
                // the old list on screen.
                dataList.clear()
                val list = arrayListOf<DepositCouponDetail>()
                bean!!.data.obj?.forEach {
                    // Coupons with status "4" are dropped. For example, statuses "1", "4", "2"
                    // leave two coupons.
                    if ("4" != it.userCouponStatus) list.add(it)
                }
                dataList.addAll(list)
                mView?.refreshList()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    fun outDateCouponList(paramMap:HashMap<String, Any>){
        // The query always starts at offset "0", so each call reloads from the first item instead
        // of appending a page.
        paramMap["start"] = "0"
        mModel?.usercouponUsedOrOut(paramMap, object : BaseObserver() {
            override fun onNext(bean: Any?) {
                bean as CouponManagerBean?
                handleOutDate(bean)
            }

            override fun onSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            fun handleOutDate(bean: CouponManagerBean?) {
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }

                dataList.clear()
                val list = bean!!.data.obj
                // A missing obj leaves dataList empty, and the view still refreshes.
                dataList.addAll(list ?: arrayListOf())
                mView?.refreshList()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    override fun queryMT4AccountType(accountType:Int) {
        // When MT4 is disabled, the method returns before any loading indicator or request.
        if (!AccountPrefs.isMt4Enabled()) return
        mView?.showLoading()
        val map = HashMap<String, String>()
        map["token"] = UserManager.getInstance().getUserInfo().token ?: ""
        mModel?.queryMT4AccountType(map, object : BaseObserver() {
            override fun onNext(bean: Any?) {
                bean as MT4AccountTypeBean?
                handleAccountType(bean)
            }

            override fun onSubscribe(sy: Disposable?) {
                mRxManager.add(sy)
            }

            fun handleAccountType(bean: MT4AccountTypeBean?) {
                mView?.hideLoading()
                // This endpoint uses "V00000" as its success code, not the "00000000" checked by
                // the other calls.
                if ("V00000" != bean?.resultCode) {
                    val errorMsg = bean?.msgInfo ?: ""
                    ToastUtils.show(errorMsg)
                    return
                }
                // The cached object may be null. showAccountType receives the accountType argument
                // from the caller, not a value from the response.
                mT4AccountTypeObj = bean!!.data?.obj

                mView?.showAccountType(accountType)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

}
