/*
 * Loads and manages a coupon list for the current MT4 account and currency, keeping the rows the
 * view reads in dataList. getCouponList builds the shared request parameters and, based on
 * pageType, hands them to commonCouponList or outDateCouponList; each replaces dataList on success
 * and then calls refreshList. Releasing a coupon updates its row and reloads the list, while
 * activating a coupon and querying the MT4 account type report back through view callbacks.
 * initCouponInfo should run before loading so mt4AccountId is set, and every request's Disposable
 * is handed to mRxManager.
 */
package cn.com.torrovo.page.coupon.couponList

import android.text.TextUtils

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.account.MT4AccountTypeObj
import cn.com.torrovo.data.depositcoupon.CouponManagerBean
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail

import java.util.ArrayList
import java.util.HashMap

import unnamed.AppConfig
import unnamed.ApiCallback
import io.reactivex.disposables.Disposable
import unnamed.ToastUtil

import unnamed.ToastUtils
import unnamed.UserSession
class CouponListPresenter : CouponListContract.Presenter() {
    /**
     * Set only by a successful queryMT4AccountType, so it stays null until that call succeeds.
     */
    var mT4AccountTypeObj: MT4AccountTypeObj?=null
    var payType: String? = null
    var selectCouponId: String? = null//已经选择了的优惠券id
    var currency = UserSession.getCurrencyType() //当前货币单位
    var isFrom = 1
    var dataList = ArrayList<DepositCouponDetail>()
    var mt4AccountId: String? = null//当前MT4账户号
    var pageType = 1//优惠券列表页面类型
    /**
     * Starts true; only getCouponList(true) clears it, and nothing shown here sets it back.
     */
    var isFirstLoadData = true
    override fun initCouponInfo() {
        mt4AccountId = UserSession.getAccountCd()
    }

    override fun getCouponList(showLoading: Boolean) {
        if (showLoading) {
            isFirstLoadData = false
        }
        var map = HashMap<String, Any>()
        map["userToken"] = UserSession.getToken()
        // If initCouponInfo has not run yet, an empty account id is sent.
        map["mt4AccountId"] = mt4AccountId ?: ""
        map["currency"] = currency//当前货币单位

        // pageType 4 sends queryType "2" and pageType 3 sends "1", both to the used/expired
        // endpoint; any other value, such as the default 1, sends an empty queryType to the
        // regular list call.
        when (pageType) {
            4 -> {
                map["queryType"] = "2"
                outDateCouponList(map)
            }

            3 -> {//过期的优惠券
                map["queryType"] = "1"
                outDateCouponList(map)
            }

            else -> {
                map["queryType"] = ""
                commonCouponList(map)
            }
        }
    }

    fun commonCouponList(paramMap: HashMap<String, Any>) {
        paramMap["payType"] = payType ?: ""
        paramMap["couponStatus"] = "1"
        // Overwrites the currency from getCouponList with a fresh session read, so only this path
        // picks up a currency change made after the presenter was created.
        paramMap["currency"] = UserSession.getCurrencyType()
        // The key is added only when a coupon is selected; a null or empty id leaves it out.
        if (!TextUtils.isEmpty(selectCouponId)) {
            paramMap["hasSelectCouponId"] = selectCouponId ?: ""
        }
        mModel?.getCouponList(paramMap, object : ApiCallback<CouponManagerBean>() {
            override fun onSubscribe(o: Disposable) {
                mRxManager.add(o)
            }

            override fun onNext(bean: CouponManagerBean) {
                handleResult(bean)
            }

            override fun onError(e: Throwable) {
                // Only delegates, so after a failure dataList keeps its previous rows.
                super.onError(e)
            }

            private fun handleResult(bean: CouponManagerBean?) {
                // A null bean also fails here, because bean?.resultCode is then null.
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }

                dataList.clear()
                // Drops rows whose userCouponStatus is "4"; for example, statuses 1, 4 and 2 leave
                // 1 and 2. A null obj leaves the list empty after the clear.
                val tempDataList = bean.data.obj?.filter { it.userCouponStatus != "4" }
                dataList.addAll(tempDataList ?: ArrayList())
                mView?.refreshList()
            }
        })
    }

    fun outDateCouponList(paramMap: HashMap<String, Any>) {

        // The start offset is fixed at "0", so only the first page is requested.
        paramMap["start"] = "0"
        mModel?.usercouponUsedOrOut(paramMap, object : ApiCallback<CouponManagerBean>() {
            override fun onSubscribe(o: Disposable) {
                mRxManager.add(o)
            }

            override fun onNext(bean: CouponManagerBean) {
                handleResult(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            private fun handleResult(bean: CouponManagerBean?) {
                if ("00000000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo)
                    return
                }

                dataList.clear()
                // Unlike the regular list, no status filter is applied here.
                dataList.addAll(bean.data.obj ?: ArrayList())
                mView?.refreshList()
            }
        })
    }

    //激活优惠券
    fun activateCoupon(c: DepositCouponDetail) {
        mView?.showLoading()
        var map = HashMap<String, Any>()
        map["userToken"] = UserSession.getToken()
        map["couponId"] = c.couponId ?: ""
        map["userCouponId"] = c.userCouponId ?: ""
        map["couponSource"] = c.couponSource ?: ""
        mModel?.activateCoupon(map, object : ApiCallback<BaseBean>() {
            override fun onSubscribe(o: Disposable) {
                mRxManager?.add(o)
            }

            override fun onNext(bean: BaseBean) {
                handleResult(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Clears the spinner that was shown before the request when the call fails.
                mView?.hideLoading()
            }

            private fun handleResult(bean: BaseBean?) {
                // The spinner is hidden before either outcome, and the success flag is true only
                // for "00000000".
                mView?.hideLoading()
                if ("00000000" != bean?.resultCode) {
                    mView?.showActivateResult(
                        bean?.msgInfo,
                        c.couponType,
                        false
                    )
                } else {
                    mView?.showActivateResult(
                        bean?.msgInfo,
                        c.couponType,
                        true
                    )
                }
            }
        })
    }

    //释放优惠券
    override fun usercouponReleaseCoupon(index: Int) {
        mView?.showLoading()
        // An out-of-range index gives a null coupon, so empty strings are sent for all three ids.
        val coupon = dataList.getOrNull(index)
        var params = HashMap<String, Any>()
        params["userToken"] = UserSession.getToken()
        params["couponId"] = coupon?.couponId ?: ""
        params["userCouponId"] = coupon?.userCouponId ?: ""
        params["couponType"] = coupon?.couponType ?: ""
        mModel?.usercouponReleaseCoupon(params, object : ApiCallback<BaseBean>() {
            override fun onSubscribe(o: Disposable) {
                mRxManager?.add(o)
            }

            override fun onNext(bean: BaseBean) {
                handleResult(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            private fun handleResult(bean: BaseBean?) {
                mView?.hideLoading()
                ToastUtils.show(bean?.msgInfo)
                // The server message is shown on both outcomes, and the list is reloaded either
                // way.
                if ("00000000" != bean?.resultCode) {
                    getCouponList()
                    return
                }
                // The row is marked "1" locally first; the reload that follows replaces dataList
                // when it succeeds.
                dataList.getOrNull(index)?.userCouponStatus = "1"
                getCouponList()
            }
        })
    }

    //查询MT4账号类型
    override fun queryMT4AccountType(nextFunctionCode: Int) {
        // When logged out, the method returns without showing loading or calling the view.
        if (!UserSession.isLogin()) {
            return
        }
        mView?.showLoading()
        var paramMap = HashMap<String, String>()
        paramMap["token"] = UserSession.getToken()
        mModel?.queryMT4AccountType(paramMap, object : ApiCallback<MT4AccountTypeBean>() {
            override fun onSubscribe(o: Disposable) {
                mRxManager.add(o)
            }

            override fun onNext(bean: MT4AccountTypeBean) {
                handleResult(bean)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            private fun handleResult(bean: MT4AccountTypeBean?) {
                mView?.hideLoading()
                // This endpoint reports success as "V00000" rather than the "00000000" used by the
                // other calls.
                if ("V00000" != bean?.resultCode) {
                    ToastUtils.show(bean?.msgInfo ?: "")
                    return
                }
                mT4AccountTypeObj = bean?.data
                // nextFunctionCode is passed through unchanged, so the view can resume the action
                // that requested the account type.
                mView?.onMT4AccountTypeLoaded(nextFunctionCode)
            }
        })
    }

}
