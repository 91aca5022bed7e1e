/*
 * Loads and caches the data for the user's profile screen: account home data, audit status,
 * two-factor security status and copy-trading follower data. Each request is handled by a
 * BaseObserver whose subscription handle goes to mRxManager, and each result is stored in a public
 * field before the view is told. queryMyHome is the combined entry point: it calls accountHome
 * only in demo mode and checks audit status unless the stored "supervise_num" is "1". A successful
 * accountHome runs initFragmentViewData, which updates the cached fields and the local database
 * before calling showHome.
 */
package cn.com.obmerel.profile.presenter

import android.text.TextUtils

import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.account.AccountHomeData
import cn.com.obmerel.data.account.AuditStatusData
import cn.com.obmerel.data.account.SecurityStatusData
import cn.com.obmerel.data.msg.PushBean
import cn.com.obmerel.data.strategy.StStrategySignalProviderCenterBean

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.StProfileContract
import unnamed.AccountPrefs
import unnamed.ApiClient
import unnamed.BaseObserver
import unnamed.SubscriptionHandle
import unnamed.RxHelper
import unnamed.SpUtils
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserManager

class StProfilePresenter : StProfileContract.Presenter() {
    /**
     * 获取APPLY通知
     * */
    var accountApplyPushBean: PushBean? = null

    var verifiedStatus: CharSequence = ""

    /**
     * Set only when accountHome gets result code "00000000" with a non-null obj; otherwise it
     * keeps its previous value.
     */
    var accountHomeData: AccountHomeData.Obj? = null

    /**
     * 广告Banner数据
     * */
    var bannerList: ArrayList<AccountHomeData.ProfileAdvertData> = arrayListOf()

    /**
     * 广告Banner图片地址
     * */
    val bannerPicList: ArrayList<String> = arrayListOf()

    /**
     * 用户账户的币种名称
     * */
    var currency: String = ""


    /**
     * 邀请好友URL
     */
    var referFriendUrl: String = ""

    /* 安全状态 */
    var securityStatusData: SecurityStatusData.Obj? = null

    /**
     * Set by a successful strategy center response, with "0" when the count is missing; a failed
     * response leaves the previous value.
     */
    var followers: String? = null


    /**
     * 获取当前的审核状态
     * */
    private fun getPOAStatus(){
        val userInfo = UserManager.getInstance().userInfo
        val params = HashMap<String,String>()
        params["token"] = userInfo.token?:""
        // The token falls back to an empty string, so the request is still sent when the user has
        // no token.
        RxHelper.subscribeWithObserver(ApiClient.appApiService().getAuditStatus(UserManager.getInstance().userInfo.token?:""),object : BaseObserver<AuditStatusData>(){
            override fun onHandleSuccess(t: AuditStatusData?) {
                // Any other result code, including a null response, returns without updating the
                // view.
                if (t?.resultCode != "V00000") {
                    return
                }

                // 判断身份信息是否验证通过
                val accountAuditStatus = t.data?.obj?.accountAuditStatus
                mView?.showAuditStatus(accountAuditStatus,t.data?.obj?.poiAuditStatus)
            }

            override fun onHandleSubscribe(sy: SubscriptionHandle) {
                // Adding the handle to mRxManager lets the presenter's manager hold the
                // subscription.
                mRxManager.add(sy)
            }
            override fun onError(e: Throwable) {//网络异常、请求超时等
                super.onError(e)
                // A failed call reports "-1" for both the account and the POI audit status.
                mView?.showAuditStatus("-1","-1")//接口调用失败走这里
            }

        })
    }

    /**
     * 加载"我的"页面Fragment数据
     */
    private fun initFragmentViewData(obj: AccountHomeData.Obj) {
        val userInfo = UserManager.getInstance().userInfo
        val accountInfo = UserManager.getInstance().accountInfo
        accountApplyPushBean = obj.accountApply
        currency = obj.myHome?.currency ?: ""

        // Currency is saved only when non-empty; demo sessions update the account record and live
        // sessions update the user record.
        if (!TextUtils.isEmpty(currency)) {
            //把当前币种信息保存到数据库中
            if (AccountPrefs.isDemo()) {
                UserManager.getInstance().accountInfo.currency = currency
                UserManager.getInstance().database.accountInfoDao().update(accountInfo)
            } else {
                UserManager.getInstance().userInfo.currency = currency
                UserManager.getInstance().database.userInfoDao().update(userInfo)
            }
        }
        bannerList.clear()
        bannerList.addAll(obj.myHome?.advert ?: arrayListOf())
        bannerPicList.clear()
        // Builds one URL per banner in the same order, using "" where imgUrl is null. For example,
        // three banners with the second missing its image give ["a", "", "c"], so index i in both
        // lists refers to the same banner.
        bannerList.indices.mapTo(bannerPicList) {
            bannerList.getOrNull(it)?.imgUrl ?: ""
        }

        //用户真实姓名
        userInfo?.realName = obj.myHome?.userRealName ?: ""
        userInfo?.pic = obj.myHome?.pic ?: ""

        // IB用户未绑定时，ibType 默认设为 0
        if (obj.myHome?.isIB == true && !userInfo.isIbBound) {
            userInfo.ibType = 0
        }
        //把当前用户信息保存到数据库中
        UserManager.getInstance().database.userInfoDao().update(userInfo)

        // A null referFriendUrl becomes an empty string here.
        referFriendUrl = obj.myHome?.referFriendUrl?.toString() ?: ""
        // The view is told last, after the fields and the database have been updated.
        mView?.showHome(obj)
    }

    override fun accountHome() {
        val params = HashMap<String, Any?>()
        params["userId"] = AccountPrefs.getUserId()
        params["token"] = AccountPrefs.getToken()
        params["apkType"] = "android"

        params["type"] = "3"
        params["mt4AccountId"] = AccountPrefs.getMt4AccountId()
        // Demo mode or account type "2" sends "1", and type "3" sends "0"; any other live type
        // sends no isDemoAccount key.
        if (AccountPrefs.isDemo()) {
            params["isDemoAccount"] = "1"
        } else {
            when(AccountPrefs.getAccountType()){
                "2"-> {
                    params["isDemoAccount"] = "1"
                }
                "3"-> params["isDemoAccount"] = "0"
            }

        }

        mModel?.accountHome(params, object : BaseObserver<AccountHomeData>() {
            override fun onHandleSuccess(data: AccountHomeData?) {
                mView?.hideLoading()
                // hideLoading runs before the check, so the loader clears on every response. This
                // call treats "00000000" as success, while the others use "V00000".
                if (data?.resultCode != "00000000") {
                    return
                }

                // A successful response with no obj stops here, leaving the earlier cached data in
                // place.
                val obj = data.data?.obj ?: return
                accountHomeData = obj
                initFragmentViewData(obj)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideLoading()
            }

            override fun onHandleSubscribe(sy: SubscriptionHandle) {
                mRxManager.add(sy)
            }
        })
    }


    override fun checkSecurityStatus() {
        val mToken = StringUtils.nullToEmpty(UserManager.getInstance().userInfo.token)
        // With no token no request is made, and securityStatusData keeps its previous value.
        if(mToken.isEmpty())
            return
        mToken.let {
            mModel?.twoFactorStatus(it, object : BaseObserver<SecurityStatusData>(){
                override fun onHandleSuccess(t: SecurityStatusData?) {
                    // On failure the message is toasted and the cached status is cleared, but
                    // updateSecurity still runs so the view can show the cleared state.
                    if(t?.resultCode!="V00000"){
                        ToastUtils.show(StringUtils.nullToEmpty(t?.msgInfo))
                        securityStatusData = null
                        mView?.updateSecurity()
                        return
                    }
                    // A success without obj stores a default Obj, so the view sees non-null data
                    // after a successful call.
                    securityStatusData = t?.data?.obj?: SecurityStatusData.Obj()
                    mView?.updateSecurity()
                }

                override fun onHandleSubscribe(sy: SubscriptionHandle) {
                    mRxManager.add(sy)
                }

            })
        }

    }

    override fun eventsAddClicksCount(eventId: String) {
        val token = UserManager.getInstance().userInfo.token ?: ""
        // The response is ignored; this call only records a click for eventId.
        RxHelper.subscribe(ApiClient.appApiService().addEventClicksCount(eventId, token), object : BaseObserver<BaseBean>() {
            override fun onHandleSubscribe(sy: SubscriptionHandle) {
                mRxManager.add(sy)
            }

            override fun onHandleSuccess(bean: BaseBean?) {

            }

        })
    }

    override fun queryMyHome() {
        // Live accounts do not reload the home data here.
        if (AccountPrefs.isDemo()) {
            accountHome()
        }

        // Audit status is skipped only when the stored value is exactly "1"; a missing value reads
        // as "" and still triggers the query.
        val superviesNumIsOne = SpUtils.getString("supervise_num", "")
        if (superviesNumIsOne != "1") {
            getPOAStatus()//查询审核状态
        }
    }

    /**
     * 跟单个人中心，查询用户跟单信息
     * */
    override fun stStrategySignalProviderCenter() {
        val params = JsonObject()
        params.addProperty("stUserId", UserManager.getInstance().accountInfo.stUserId ?: "")
        // The stUserId is sent as a JSON body, with "" when the account has none.
        val requestParams = params.toString().toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.stStrategySignalProviderCenter(requestParams, object : BaseObserver<StStrategySignalProviderCenterBean>() {

            override fun onHandleSuccess(bean: StStrategySignalProviderCenterBean?) {
                // Success is the string "200"; any other code, or a null bean, shows the message
                // and returns.
                if (bean?.code != "200") {
                    ToastUtils.show(bean?.msg)
                    return
                }

                followers = bean.data?.followers ?: "0"

                mView?.showStrategyData(bean.data)
            }

            override fun onHandleSubscribe(sy: SubscriptionHandle) {
                mRxManager.add(sy)
            }

        })
    }
}
