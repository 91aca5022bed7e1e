/*
 * Gathers the profile screen's data for the logged-in user. queryMyHome starts the home base, home
 * other, audit status and pro-client requests one after another, with no chaining between them, so
 * each result reaches the view through its own callback, such as onHomeBaseLoaded or
 * showAuditStatus. Parsed results are kept in public fields that the view reads after those
 * callbacks. Every observer hands its disposable to mRxManager. Each handler checks a result code
 * first: "00000000" for the account home calls and "V00000" for security and audit status.
 */
package cn.com.obmerel.profile.presenter

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.AccountHomeBaseData
import cn.com.obmerel.data.account.AccountHomeOtherData
import cn.com.obmerel.data.account.AuditStatusData
import cn.com.obmerel.data.account.SecurityStatusData
import cn.com.obmerel.data.depositcoupon.QueryUserIsProclientBean

import java.util.ArrayList
import java.util.HashMap

import unnamed.AccountPrefs
import unnamed.ApiClient
import unnamed.BaseObserver
import io.reactivex.disposables.Disposable
import unnamed.ProfileView
import unnamed.RxHelper
import unnamed.SpUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserManager

class ProfilePresenter : ProfileContract.Presenter() {
    var homeBaseData: AccountHomeBaseData.MyHome? = null
    var homeOtherData: AccountHomeOtherData.Obj? = null
    var securityStatusData: SecurityStatusData.Obj? = null
    var bannerList: ArrayList<AccountHomeOtherData.ProfileAdvertData> = ArrayList()
    val bannerPicList: ArrayList<String> = ArrayList()
    /**
     * This is read once when the presenter is built, so later changes to the stored value do not
     * reach it. queryMyHome reads the same key again directly for the pro-client decision.
     */
    val supervise = SpUtils.getString("supervise_num", "")

    var currency = ""
    var referFriendUrl = ""
    var verifiedStatus: CharSequence = ""


    override fun accountHomeBase(isLoadDialog: Boolean) {
        // When called from queryMyHome with isLoadDialog true, showLoading runs a second time
        // here. Both the success handler and onError hide it.
        if (isLoadDialog) {
            //展示加载中弹框
            (mView as ProfileView?)?.showLoading()
        }
        val userBean = UserManager.getInstance().getUserInfo()
        val parameter = HashMap<String, Any>()
        // Missing user values are sent as empty strings rather than left out of the map.
        parameter["userId"] = userBean.getUserId() ?: ""
        parameter["mt4AccountId"] = userBean.getAccountId() ?: ""
        parameter["token"] = userBean.getLoginToken() ?: ""
        parameter["apkType"] = "android"
        val accountType = userBean.getAccountType() ?: ""
        // Only account types "2" and "3" set isDemoAccount. For any other type, such as "1" or an
        // empty value, the key is absent from the request.
        if (accountType == "2") {
            //1 标识模拟账号
            parameter["isDemoAccount"] = "1"
        } else if (accountType == "3") {
            //0 标识真实账号
            parameter["isDemoAccount"] = "0"
        }
        (mModel as ProfileContract.Model?)?.accountHomeBase(parameter, object : BaseObserver() {
            override fun onSuccess(baseBean: Any?) {
                handleAccountHomeBase(baseBean as AccountHomeBaseData?)
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as ProfileView?)?.hideLoading()
            }

            private fun handleAccountHomeBase(baseBean: AccountHomeBaseData?) {
                (mView as ProfileView?)?.hideLoading()
                // A null bean or any other code returns here. homeBaseData stays as it was and the
                // view is not notified, though the dialog is already hidden.
                if ("00000000" != baseBean?.resultCode) {
                    return
                }
                // Missing nested data falls back to an empty MyHome, so after a good code
                // homeBaseData is never null.
                homeBaseData = baseBean.data?.obj?.myHome ?: AccountHomeBaseData.MyHome()
                (mView as ProfileView?)?.onHomeBaseLoaded()
            }
        })
    }

    override fun accountHomeOther() {
        val userBean = UserManager.getInstance().getUserInfo()
        val parameter = HashMap<String, Any>()
        parameter["userId"] = userBean.getUserId() ?: ""
        parameter["mt4AccountId"] = userBean.getAccountId() ?: ""
        parameter["token"] = userBean.getLoginToken() ?: ""
        parameter["apkType"] = "android"
        parameter["type"] = "3"
        val accountType = userBean.getAccountType() ?: ""
        if (accountType == "2") {
            //1 标识模拟账号
            parameter["isDemoAccount"] = "1"
        } else if (accountType == "3") {
            //0 标识真实账号
            parameter["isDemoAccount"] = "0"
        }
        (mModel as ProfileContract.Model?)?.accountHomeOther(parameter, object : BaseObserver() {
            override fun onSuccess(baseBean: Any?) {
                handleAccountHomeOther(baseBean as AccountHomeOtherData?)
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }

            // Only the base handling runs on failure, so onHomeOtherLoaded is not called and the
            // earlier fields keep their values.
            override fun onError(e: Throwable?) {
                super.onError(e)
            }

            private fun handleAccountHomeOther(baseBean: AccountHomeOtherData?) {
                if ("00000000" != baseBean?.resultCode) {
                    return
                }
                homeOtherData = baseBean.data?.obj ?: AccountHomeOtherData.Obj()

                // The server currency is used first, then the user's stored currency, then an
                // empty string.
                currency = homeOtherData?.myHome?.currency ?: UserManager.getInstance().getUserInfo().getCurrency() ?: ""

                bannerList.clear()
                bannerList.addAll(homeOtherData?.myHome?.advert ?: arrayListOf())
                bannerPicList.clear()
                // Only adverts with a non-null imgUrl are added, so the two lists can differ in
                // length. For example, three adverts where the middle one has no image give
                // bannerPicList two entries, and its index 1 maps to bannerList index 2.
                for (i in bannerList.indices) {
                    bannerList.getOrNull(i)?.imgUrl?.let {
                        bannerPicList.add(it)
                    }
                }
                // A null referFriendUrl is stored as "".
                referFriendUrl = homeOtherData?.myHome?.referFriendUrl?.toString() ?: ""

                (mView as ProfileView?)?.onHomeOtherLoaded()
            }
        })

    }

    override fun checkSecurityStatus() {
        // With no login token the request is skipped and onSecurityStatusLoaded is not called.
        val twoFactorToken = StringUtils.ifNull(UserManager.getInstance().getUserInfo().getLoginToken())
        if (twoFactorToken.isEmpty()) {
            return
        }
        (mModel as ProfileContract.Model?)?.twoFactorStatus(twoFactorToken, object : BaseObserver() {
            override fun onSuccess(baseBean: Any?) {
                handleSecurityStatus(baseBean as SecurityStatusData?)
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }

            private fun handleSecurityStatus(baseBean: SecurityStatusData?) {
                // On any code but "V00000", the server message is toasted and securityStatusData
                // is cleared to null. The view is still notified, so it redraws from the cleared
                // state.
                if ("V00000" != baseBean?.resultCode) {
                    ToastUtils.show(StringUtils.ifNull(baseBean?.msgInfo))
                    securityStatusData = null
                    (mView as ProfileView?)?.onSecurityStatusLoaded()
                    return
                }
                securityStatusData = baseBean.data?.obj ?: SecurityStatusData.Obj()
                (mView as ProfileView?)?.onSecurityStatusLoaded()
            }
        })

    }

    /**
     * This calls the API directly rather than through mModel. queryMyHome runs it only when
     * supervise is not "1".
     */
    private fun getPOAStatus() {
        val body = ApiClient.appApiService().getAuditStatus(UserManager.getInstance().getUserInfo().getLoginToken() ?: "")
        RxHelper.subscribe(body, object : BaseObserver() {
            override fun onSuccess(baseBean: Any?) {
                handleAuditStatus(baseBean as AuditStatusData?)
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }

            private fun handleAuditStatus(baseBean: AuditStatusData?) {
                // A non-"V00000" code shows nothing. A failed request sends "-1" for both statuses
                // through onError.
                if ("V00000" != baseBean?.resultCode) {
                    return
                }
                (mView as ProfileView?)?.showAuditStatus(baseBean.data?.obj?.accountAuditStatus, baseBean.data?.obj?.poiAuditStatus)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as ProfileView?)?.showAuditStatus("-1", "-1")
            }
        })
    }

    override fun queryMyHome(
        isLoadDialog: Boolean
    ) {
        if (isLoadDialog) {
            //展示加载中弹框
            (mView as ProfileView?)?.showLoading()
        }

        if (AccountPrefs.isLoggedIn()) {
            accountHomeBase(isLoadDialog)
            // The cached supervise field gates the POA check, while the fresh read below gates the
            // pro-client query. When both are "1", only the pro-client flag is fetched. For any
            // other value, such as "", audit status is fetched and showProclient(true) is called
            // directly.
            if (supervise != "1") {
                getPOAStatus()
            }
            accountHomeOther()
            if (SpUtils.getString("supervise_num", "") == "1") {
                queryUserIsProclient()
            } else {
                (mView as ProfileView?)?.showProclient(true)
            }
        }
    }

    override fun queryUserIsProclient() {
        val param = HashMap<String, Any>()
        param["userId"] = UserManager.getInstance().getUserInfo().getUserId() ?: ""
        (mModel as ProfileContract.Model?)?.queryUserIsProclient(param, object : BaseObserver() {
            override fun onSuccess(baseBean: Any?) {
                handleProclientResult(baseBean as QueryUserIsProclientBean?)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }

            // No result code is checked here. Only a literal true proclient shows the pro-client
            // state; a null bean, data or obj, or a false value, all pass false.
            private fun handleProclientResult(bean: QueryUserIsProclientBean?) {
                (mView as ProfileView?)?.showProclient(true == bean?.data?.obj?.proclient)
            }
        })
    }

    /**
     * Records a click for eventId with the login token, or an empty string if there is none. It
     * uses subscribeEvent rather than subscribe, and nothing reaches the view.
     */
    override fun eventsAddClicksCount(eventId: String) {
        val body = ApiClient.appApiService()
            .eventsAddClicksCount(eventId, UserManager.getInstance().getUserInfo().getLoginToken() ?: "")
        RxHelper.subscribeEvent(body, object : BaseObserver() {
            override fun onSuccess(baseBean: Any?) {
                handleBaseResult(baseBean as BaseBean?)
            }

            override fun onAddDisposable(d: Disposable) {
                mRxManager.add(d)
            }

            private fun handleBaseResult(baseBean: BaseBean?) {
                // 无需处理返回结果
            }
        })
    }
}
