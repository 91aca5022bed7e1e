/*
 * Presenter for a profile screen that requests account home data, audit status, two-factor
 * security status, signal-provider figures and event click counts, then hands the results to the
 * view. Each request adds its Disposable to mRxManager. Replies are accepted only when their
 * result code matches, and then values are cached in public fields such as accountHomeData,
 * securityStatusData, bannerList and followers, which the view can read after its callback.
 * queryMyHome is the combined entry point: it loads account home only for demo sessions and audit
 * status unless a stored flag equals "1".
 */
package cn.com.torrovo.profile.presenter

import android.text.TextUtils
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.account.AccountHomeData
import cn.com.torrovo.data.account.AuditStatusData
import cn.com.torrovo.data.account.ProfileAdvertData
import cn.com.torrovo.data.account.SecurityStatusData
import cn.com.torrovo.data.msg.PushBean
import cn.com.torrovo.data.strategy.StStrategySignalProviderCenterBean
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ApiCallback
import unnamed.ApiClient
import cn.com.torrovo.util.AccountUtil
import io.reactivex.disposables.Disposable
import unnamed.HttpHelper
import unnamed.SharedPreferencesHelper
import unnamed.StProfileContract
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
class StProfilePresenter : StProfileContract.Presenter() {

    var bannerList = ArrayList<ProfileAdvertData>()
    /**
     * Holds one image URL per banner in the same order as bannerList, with "" where an advert has
     * no URL.
     */
    val bannerPicList = ArrayList<String>()
    /**
     * Set to null after a failed check, or to a default Obj when the reply succeeds without an
     * obj.
     */
    var securityStatusData: SecurityStatusData.Obj? = null
    var accountHomeData: AccountHomeData.Obj? = null
    var currency: String = ""
    var referFriendUrl: String = ""
    var accountApplyPushBean: PushBean? = null
    var verifiedStatus: CharSequence = ""
    /**
     * Set only by a successful signal-provider reply, and defaults to "0" when the reply has no
     * follower count.
     */
    var followers: String? = null

    /**
     * Only a "V00000" reply updates the view, and its two statuses may be null. A network error
     * sends "-1" for both, and any other result code leaves the view unchanged.
     */
    private fun getPOAStatus() {
        val params = hashMapOf<String, String>()
        params["token"] = UserSession.getToken()
        val call = ApiClient.appApiService().getAuditStatus()
        HttpHelper.subscribe(call, object : ApiCallback<AuditStatusData>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(result: AuditStatusData) {
                handleAuditStatus(result)
            }

            fun handleAuditStatus(data: AuditStatusData?) {
                if (data?.resultCode == "V00000") {
                    mView?.let { view ->
                        val accountAuditStatus = data?.data?.accountAuditStatus
                        val poiAuditStatus = data?.data?.poiAuditStatus
                        view.updateAuditStatus(accountAuditStatus, poiAuditStatus)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.updateAuditStatus("-1", "-1")
            }
        })
    }

    /**
     * Currency is saved to the session only when it is non-empty, so an empty reply keeps the
     * earlier value. User name and picture are always overwritten, with "" when absent.
     */
    private fun initFragmentViewData(obj: AccountHomeData.Obj) {
        accountApplyPushBean = obj.accountApply
        val myHomeData = obj.myHome
        currency = myHomeData?.currency ?: ""
        if (!TextUtils.isEmpty(currency)) {
            UserSession.setCurrencyType(currency)
        }
        // Both lists are rebuilt on every call so repeated loads don't pile up. For example, two
        // adverts where the second has no imgUrl give bannerPicList ["url1", ""].
        bannerList?.clear()
        myHomeData?.advert?.let { adverts -> bannerList?.addAll(adverts) }
        bannerPicList?.clear()
        for (m in 0 until bannerList.size) {
            bannerPicList.add(bannerList.getOrNull(m)?.imgUrl ?: "")
        }
        UserSession.setUserName(myHomeData?.userRealName ?: "")
        UserSession.setPic(myHomeData?.pic ?: "")
        // The IB type is set to 0 only when the server reports IB and the session does not already
        // treat the user as IB.
        if (myHomeData?.isIB == true && !UserSession.isIB()) {
            UserSession.setIBType(0)
        }
        referFriendUrl = myHomeData?.referFriendUrl ?: ""

        mView?.showAccountHome(obj)
    }

    override fun accountHome() {
        val params = hashMapOf<String, Any>()
        params["userId"] = UserSession.getUserId()
        params["token"] = UserSession.getToken()
        params["apkType"] = "android"
        params["type"] = "3"
        params["mt4AccountId"] = UserSession.getAccountCd()
        // A demo session sends "1". Otherwise account type "2" sends "1", "3" sends "0", and any
        // other type leaves the key out.
        if (UserSession.isDemo()) {
            params["isDemoAccount"] = "1"
        } else {
            val type = UserSession.getAccountType()
            when (type) {
                "2" -> params["isDemoAccount"] = "1"
                "3" -> params["isDemoAccount"] = "0"
            }
        }
        mModel?.accountHome(params, object :
            ApiCallback<AccountHomeData?>() {

            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(result: AccountHomeData?) {
                handleAccountHome(result)
            }

            fun handleAccountHome(data: AccountHomeData?) {
                // Loading is hidden for every reply, including failing result codes, and on error.
                // Success here is "00000000", not "V00000".
                mView?.hideLoading()
                if (data?.resultCode == "00000000") {
                    data?.data?.let {
                        accountHomeData = it
                        initFragmentViewData(it)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }
        })
    }

    override fun checkSecurityStatus() {
        val token = UserSession.getToken()
        // No request is made without a token, and the view is not told anything in that case.
        if (token.isNotEmpty()) {
            mModel?.twoFactorStatus(token, object :
                ApiCallback<SecurityStatusData?>() {

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onSuccess(result: SecurityStatusData?) {
                    handleSecurityStatus(result)
                }

                fun handleSecurityStatus(data: SecurityStatusData?) {
                    if (data?.resultCode != "V00000") {
                        ToastUtils.show(AccountUtil.getMsg(data?.msgInfo))
                        securityStatusData = null
                        // The view is notified on both paths so it re-reads securityStatusData.
                        mView?.updateSecurityStatus()
                        return
                    }
                    securityStatusData = data?.data?.obj ?: SecurityStatusData.Obj()
                    mView?.updateSecurityStatus()
                }
            })
        }
    }

    override fun eventsAddClicksCount(eventId: String) {
        val call =
            ApiClient.appApiService().addEventClicks(eventId, UserSession.getToken())
        HttpHelper.subscribe(call, object : ApiCallback<BaseBean?>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onSuccess(result: BaseBean?) {
                handleResult(result)
            }

            // The reply is not inspected; the call is only sent and its subscription registered.
            fun handleResult(bean: BaseBean?) {
            }
        })
    }

    override fun queryMyHome() {
        if (UserSession.isDemo()) {
            accountHome()
        }

        // A missing key reads as "", so the audit status is requested unless the flag is exactly
        // "1".
        val pageAccountSupervising = SharedPreferencesHelper.getString("supervise_num", "")
        if (pageAccountSupervising != "1") {
            getPOAStatus()
        }
    }

    override fun stStrategySignalProviderCenter() {
        val requestMap = JsonObject()
        requestMap.addProperty("stUserId", UserSession.getStUserId())
        // Sends the JSON {"stUserId": ...} as application/json.
        val RequestBody =
            requestMap.toString().toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.stStrategySignalProviderCenter(
            RequestBody,
            object : ApiCallback<StStrategySignalProviderCenterBean?>() {

                override fun onSubscribe(d: Disposable) {
                    mRxManager.add(d)
                }

                override fun onSuccess(result: StStrategySignalProviderCenterBean?) {
                    handleStrategySignal(result)
                }

                fun handleStrategySignal(bean: StStrategySignalProviderCenterBean?) {
                    // Any code other than "200", including a null bean, shows the message and
                    // keeps the previous followers value.
                    if (bean?.code != "200") {
                        ToastUtils.show(bean?.msg)
                        return
                    }
                    followers = bean?.data?.followers ?: "0"
                    // The view receives the data object, which may be null.
                    mView?.showStrategyCenter(bean?.data)
                }
            })
    }

}
