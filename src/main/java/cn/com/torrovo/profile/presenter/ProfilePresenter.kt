/*
 * Loads the account data behind the profile screen through the model and the app API client. Each
 * request registers its Disposable with mRxManager. Successful results are stored in the public
 * fields, and only then is the view told to refresh. The view reads those fields back after the
 * refresh call. queryMyHome is the combined entry point, and it starts the requests only for a
 * logged-in session.
 */
package cn.com.torrovo.profile.presenter

import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.AccountHomeBaseData
import cn.com.torrovo.data.account.AccountHomeOtherData
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import unnamed.ApiCallback
import unnamed.ApiClient
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.SharedPreferencesHelper
import unnamed.ToastUtil
import unnamed.UserSession
import unnamed.formatMsg
import java.util.ArrayList
import java.util.HashMap

import unnamed.ToastUtils
class ProfilePresenter : ProfileContract.Presenter() {
    var homeBaseData: AccountHomeBaseData.MyHome? = null
    var homeOtherData: AccountHomeOtherData.Obj? = null
    var securityStatusData: SecurityStatusData.Obj? = null

    var bannerList: ArrayList<AccountHomeOtherData.ProfileAdvertData> = arrayListOf()
    val bannerPicList: ArrayList<String> = arrayListOf()

    /**
     * Read once when the presenter is built. queryMyHome uses this cached value to decide on the
     * audit-status call, but it re-reads the preference to decide on the pro-client query.
     */
    val supervise: String = SharedPreferencesHelper.getString("supervise_num", "")

    var currency: String = ""
    var referFriendUrl: String = ""
    var verifiedStatus: CharSequence = ""

    private fun getPOAStatus() {
        HttpHelper.subscribe(ApiClient.appApiService().getAuditStatus(), object : ApiCallback<AuditStatusData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: AuditStatusData) {
                // This endpoint treats "V00000" as success, while the home endpoints use
                // "00000000". Any other code leaves the view untouched. A network error instead
                // reports "-1" for both statuses.
                if ("V00000" != data?.resultCode) return
                mView?.updateAuditStatus(data.data?.accountAuditStatus, data.data?.poiAuditStatus)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.updateAuditStatus("-1", "-1")
            }
        })
    }

    override fun accountHomeBase(showLoading: Boolean) {
        if (showLoading) mView?.showLoading()
        val params = HashMap<String, Any>()
        params.put("userId", UserSession.getUserId())
        params.put("mt4AccountId", UserSession.getAccountCd())
        params.put("token", UserSession.getToken())
        params.put("apkType", "android")
        // Account type "2" sends isDemoAccount "1" and type "3" sends "0". Any other type leaves
        // the key out of the request.
        when (UserSession.getAccountType()) {
            "2" -> params.put("isDemoAccount", "1")
            "3" -> params.put("isDemoAccount", "0")
        }
        mModel?.accountHomeBase(params, object : ApiCallback<AccountHomeBaseData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: AccountHomeBaseData) {
                // The loading indicator is hidden before the result code is checked, so it also
                // closes on a failure code.
                mView?.hideLoading()
                if ("00000000" != data?.resultCode) return
                // Falls back to an empty MyHome, so after a success code the view always finds a
                // non-null object.
                homeBaseData = data.data?.obj?.myHome ?: AccountHomeBaseData.MyHome()
                mView?.refreshHomeBase()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })

    }

    override fun accountHomeOther() {
        val params = HashMap<String, Any>()
        params.put("userId", UserSession.getUserId())
        params.put("mt4AccountId", UserSession.getAccountCd())
        params.put("token", UserSession.getToken())
        params.put("apkType", "android")
        params.put("type", "3")
        when (UserSession.getAccountType()) {
            "2" -> params.put("isDemoAccount", "1")
            "3" -> params.put("isDemoAccount", "0")
        }
        mModel?.accountHomeOther(params, object : ApiCallback<AccountHomeOtherData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: AccountHomeOtherData) {
                if ("00000000" != data?.resultCode) return
                // A missing obj becomes an empty Obj. A missing currency then falls back to the
                // session default.
                homeOtherData = data.data?.obj ?: AccountHomeOtherData.Obj()
                currency = homeOtherData?.myHome?.currency ?: UserSession.getDefaultCurrency()
                bannerList.clear()
                bannerList.addAll(homeOtherData?.myHome?.advert ?: arrayListOf())
                // bannerPicList keeps only adverts whose imgUrl is non-null, so its indices can
                // drift from bannerList. For example, with 3 adverts where the middle imgUrl is
                // null, bannerPicList has 2 entries. With no adverts, the range 0..-1 is empty.
                bannerPicList.clear()
                (0..bannerList.size - 1).forEach {
                    bannerList.getOrNull(it)?.imgUrl?.let { imgUrl -> bannerPicList.add(imgUrl) }
                }
                referFriendUrl = homeOtherData?.myHome?.referFriendUrl ?: ""
                mView?.refreshHomeOther()

            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })

    }


    override fun checkSecurityStatus() {
        val token = UserSession.getToken()
        // With no token, no request is made and securityStatusData keeps its previous value.
        if (token.isEmpty()) return
        mModel?.twoFactorStatus(token, object : ApiCallback<SecurityStatusData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: SecurityStatusData) {
                // On a failure code, the message is toasted and the data is cleared. The view is
                // still told to show the status, so it renders the missing state. Network errors
                // go only to the base callback.
                if ("V00000" != data?.resultCode) {
                    ToastUtils.show(formatMsg(data?.msgInfo))
                    securityStatusData = null
                    mView?.showSecurityStatus()
                    return
                }
                securityStatusData = data.data?.obj ?: SecurityStatusData.Obj()
                mView?.showSecurityStatus()
            }
        })
    }

    override fun eventsAddClicksCount(eventId: String) {
        HttpHelper.subscribe(ApiClient.appApiService().addEventClicks(eventId, UserSession.getToken()), object : ApiCallback<BaseBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            // The response is ignored, and the request only records the click.
            override fun onSuccess(data: BaseBean) {
            }
        })
    }

    override fun queryMyHome(showLoading: Boolean) {
        // The spinner is shown here, and accountHomeBase is passed false so it does not show the
        // spinner again. Its callbacks still hide it.
        if (showLoading && UserSession.isLogin()) mView?.showLoading()
        if (UserSession.isLogin()) {
            accountHomeBase(false)
            // Audit status is fetched only when the cached supervise value is not "1". The
            // pro-client query runs only when the stored value is "1". Otherwise the view is told
            // the user is a pro client.
            if (supervise != "1") {
                getPOAStatus()
            }
            accountHomeOther()
            if (SharedPreferencesHelper.getString("supervise_num", "") == "1") {
                queryUserIsProclient()
            } else {
                mView?.setProclient(true)
            }
        }
    }

    override fun queryUserIsProclient() {
        val params = HashMap<String, Any>()
        params.put("userId", UserSession.getUserId())
        mModel?.queryUserIsProclient(params, object : ApiCallback<QueryUserIsProclientData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(data: QueryUserIsProclientData) {
                // A null data object or a null proClient counts as false. A network error leaves
                // the view unchanged.
                mView?.setProclient(data?.data?.proClient == true)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
}
