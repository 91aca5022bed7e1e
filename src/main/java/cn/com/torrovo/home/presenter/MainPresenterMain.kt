/*
 * Drives the main screen's network requests and turns their replies into view calls, stored flags
 * and bus events. Each public method builds a parameter map or JSON body from UserSession. It
 * sends that through mModel, or through RetrofitClient and HttpHelper, and handles the reply in an
 * anonymous BaseObserver whose onResult branches on a result code. Startup checks form a chain:
 * checkAppVersion can call checkMaintain with type 13, which goes on to serverMigrationListApi and
 * then goOnPopWindowApi, which issues the type-14 query and calls popWindowApi only when its flag
 * is true. popWindowApi fills the update, account-error and push fields and stores the supervise
 * number that the withdraw chain later reads. That chain runs needUploadAddressProofApi or
 * addressproofWithrawNeedUploadIdPoaProofApi before fundIsH5WithdrawApi opens HtmlActivity.
 */
package cn.com.torrovo.home.presenter

import android.os.Bundle
import android.text.TextUtils
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.vm.MainViewModel
import cn.com.torrovo.data.BaseBean
import cn.com.torrovo.data.DataObjBooleanBean
import cn.com.torrovo.data.account.KycVerifyLevelDataBean
import cn.com.torrovo.data.account.MT4AccountTypeBean
import cn.com.torrovo.data.depositcoupon.NeedH5WithdrawBean
import cn.com.torrovo.data.depositcoupon.NeedUploadAddressProofBean
import cn.com.torrovo.data.depositcoupon.NeedUploadIdProofData
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import cn.com.torrovo.data.discover.WbpStatusData
import cn.com.torrovo.data.enums.EnumLinkSkipState
import cn.com.torrovo.data.init.AppVersionBean
import cn.com.torrovo.data.init.CheckDepositStatusBean
import cn.com.torrovo.data.init.CollectDataBean
import cn.com.torrovo.data.init.InAppBean
import cn.com.torrovo.data.init.MaintenanceBean
import cn.com.torrovo.data.init.MaintenanceObj
import cn.com.torrovo.data.init.PopWindowAppEvent
import cn.com.torrovo.data.init.PopWindowBean
import cn.com.torrovo.data.init.PopWindowDemoAccount
import cn.com.torrovo.data.init.PopWindowObj
import cn.com.torrovo.data.init.PromoTabBean
import cn.com.torrovo.data.init.SeasonData
import cn.com.torrovo.data.init.ServerBaseUrlBean
import cn.com.torrovo.data.init.ServerMigrationBean
import cn.com.torrovo.data.init.StIsShowBean
import cn.com.torrovo.data.msg.CSContactusData
import cn.com.torrovo.data.msg.PushBean
import cn.com.torrovo.data.msg.PushParam
import cn.com.torrovo.data.strategy.StrategyOfferParseCodeDataBean
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.openAccountFifth.OpenFifthAddressSelectActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.util.GsonUtil
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import unnamed.AccountTypeHelper
import unnamed.AdIdConfig
import unnamed.AnalyticsHelper
import unnamed.AppInfo
import unnamed.BaseObserver
import unnamed.CryptoUtil
import io.reactivex.disposables.Disposable
import unnamed.DomainSwitcher
import org.greenrobot.eventbus.EventBus
import unnamed.NetworkUtils
import unnamed.RetrofitClient
import unnamed.HttpHelper
import unnamed.SensorsTracker
import unnamed.StorageConfig
import unnamed.StringUtils
import unnamed.StringUtils3
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.parseIntOrDefault


/**
 * Open presenter whose state lives in public vars. Most of them are written by popWindowApi, so
 * they hold the values of the last successful pop-window reply.
 */
open class MainPresenterMain : MainContract.Presenter() {

    /**
     * Optional; when it is null, fundCheckDepositStatusApi's result is dropped.
     */
    var viewModel: MainViewModel? = null

    /**
     * Last successful pop-window payload; it is replaced only when the reply's resultCode is
     * "00000000".
     */
    var popWindowBean: PopWindowObj? = null
    var bottomDialogBean: InAppBean.InAppData? = null
    var wbpDataBean: WbpStatusData.Obj? = null

    /**
     * -1 means the last pop-window reply carried no app-version data; otherwise this holds that
     * reply's forceFlag.
     */
    var updateFlag: Int = -1
    var updateVersionName: String = ""
    var updateUrl: String = ""
    var updateContent: String = ""

    /**
     * Reset to "-1" at the start of each popWindowApi call, set to "1" for the demo-account code
     * and to "2" when realAccount is true. "2" wins when both apply because it is checked second.
     */
    var accountError: String = "-1"
    var accountErrorMsg: String = ""

    var eventImgUrl: String = ""
    /**
     * Both push beans fall back to a fresh PushBean rather than null when the reply lacks them, so
     * readers get a non-null bean.
     */
    var appEventPushBean: PushBean = PushBean()
    var accountApplyPushBean: PushBean = PushBean()

    var firstInto = true
    var deepSymbolName = ""
    var appLinkType = -1
    var isEEACountry = false
    var firebaseDataDisplay = false
    /**
     * Defaults to true, and popWindowApi passes true as the fallback when reading currentSwitch,
     * whereas isEEACountry and firebaseDataDisplay fall back to false.
     */
    var currentSwitch = true


    /**
     * 查询是否有新版本request
     */
    override fun checkAppVersion(isCheckPopWindow: Boolean) {
        val params: HashMap<String, Any> = HashMap()
        params["versionName"] = AppInfo.getVersionName()
        params["apkType"] = "android"
        mModel?.checkAppVersion(params, object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                // Hands the subscription to mRxManager, as most callbacks in this presenter do.
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                // The cast throws if the reply is of another type; every onNext in this class
                // casts its reply the same unchecked way.
                onResult(o as AppVersionBean)
            }

            fun onResult(bean: AppVersionBean) {
                // The loading dialog closes whatever the result code is; a non-success code then
                // does nothing more.
                mView?.hideNetDialog()
                if ("00000000" == bean.resultCode) {
                    if (isCheckPopWindow) {
                        val obj = bean.data?.obj
                        // Operator precedence makes this (obj present and id 1) or obj missing or
                        // forceFlag not 1. The forced-update screen therefore appears only when
                        // obj exists, id is not 1 and forceFlag is 1. For example, id 2 with
                        // forceFlag 1 shows it, while id 1 with forceFlag 1 goes on to the
                        // maintenance check.
                        if (obj != null && obj.id == 1 || obj == null || obj.forceFlag != 1) {
                            // Passes false for isCheckPopWindow, so this path runs the maintenance
                            // and migration checks without reaching popWindowApi.
                            checkMaintain(13, false)
                        } else {
                            mView?.showForceUpdate(obj)
                        }
                    } else {
                        // Outside the startup check, the update dialog receives obj even when it
                        // is null.
                        mView?.showUpdateDialog(bean.data?.obj)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }
        })

    }

    /**
     * 查询维护
     */
    override fun checkMaintain(type: Int, isCheckPopWindow: Boolean) {
        // type picks how the reply is used: 13 steers the startup chain and 14 only records state
        // in StorageConfig; the reply to any other type is ignored.
        mModel?.checkMaintain(type, object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any)
            {
                val bean = o as MaintenanceBean?
                when (type) {
                    13 -> {
                        val obj: MaintenanceObj? = bean?.data?.obj
                        // A failed maintenance query does not block startup; it moves straight on
                        // to the migration check.
                        if ("00000000" != bean?.resultCode) {
                            serverMigrationListApi(isCheckPopWindow)
                            return
                        }
                        // Only the exact string "1" shows maintenance, and that ends the chain, so
                        // no migration or pop-window request follows.
                        if ("1" == obj?.showMaintenance) {
                            mView?.showMaintenance(obj)
                            return
                        } else {
                            mView?.showLoadingFailed()
                            serverMigrationListApi(isCheckPopWindow)
                        }
                    }
                    14 -> {
                        // A failed reply leaves StorageConfig as the previous type-14 query left
                        // it.
                        if ("00000000" != bean?.resultCode) {
                            return
                        }
                        if ("1" == bean.data?.obj?.showMaintenance) {
                            // A missing maintenanceMessage is stored as an empty string, while
                            // isLoggedIn still becomes true.
                            StorageConfig.storagePath = bean.data?.obj?.maintenanceMessage?:""
                            StorageConfig.isLoggedIn = true
                        } else {
                            StorageConfig.storagePath = ""
                            StorageConfig.isLoggedIn = false
                        }
                    }

                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Errors while offline stop the chain. Errors while online continue with
                // isFromError true, which makes goOnPopWindowApi skip the type-14 query.
                if (NetworkUtils.INSTANCE.isConnected()) {
                    serverMigrationListApi(isCheckPopWindow, isFromError = true)
                }
            }
        })
    }

    /**
     * 联系我们
     */
    override fun consultContactus() {
        val param = hashMapOf<String, String>(
            Pair("userToken", UserSession.getToken()),
        )
        val callback = object : BaseObserver<Any>() {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(o: Any) {
                onResult(o as CSContactusData?)
            }

            fun onResult(bean: CSContactusData?) {
                // Only the first contact entry is used; a null or empty list changes nothing.
                bean?.obj?.let {

                    val firstOrNull = it.firstOrNull()
                    firstOrNull?.let {
                        // An empty email keeps the previously stored StorageConfig.email.
                        it.email?.takeIf { !TextUtils.isEmpty(it) }?.let {
                            StorageConfig.email = it
                        }

                    }
                }
            }
        }
        (mModel as MainContract.Model).consultContactus(param, callback)
    }


    /**
     * 活动index点击
     */
    override fun eventsAddClicksCount(eventId: String) {
        // Bypasses mModel and sends through RetrofitClient and HttpHelper directly; the reply is
        // cast but nothing is done with it.
        val api = RetrofitClient.appService()
        val observable = api.addClicksCount(eventId, UserSession.getToken())
        HttpHelper.subscribe(observable, object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as BaseBean?)
            }

            fun onResult(bean: BaseBean?) {

            }
        })

    }

    /*
   * 查询是否已经充过值
   * */
    override fun fundCheckDepositStatusApi() {
        // Logged-out users send nothing, and viewModel keeps its current deposit flag.
        if (!UserSession.isLogin()) {
            return
        }
        val requestBodyMap =
            hashMapOf<String, Any>(Pair("userToken", UserSession.getToken()))
        val requestBody =
            GsonUtil.toJson(requestBodyMap).toRequestBody("application/json".toMediaTypeOrNull())

        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as CheckDepositStatusBean?)
            }

            fun onResult(bean: CheckDepositStatusBean?) {
                // Anything other than exactly "0" is passed as true, including a null bean or a
                // missing isDepositMoney.
                viewModel?.setUserDeposited("0" != bean?.data?.obj?.isDepositMoney)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }
        mModel?.fundCheckDepositStatusApi(requestBody, callback)
    }


    /**
     * isFromError is forwarded only on the logged-out shortcut. Once the request is sent, the
     * reply decides instead: results pass false and errors pass true.
     */
    fun serverMigrationListApi(isCheckPopWindow: Boolean, isFromError: Boolean = false) {
        if (!UserSession.isLogin()) {
            goOnPopWindowApi(isCheckPopWindow, isFromError)
            return
        }

        (mModel as MainContract.Model).serverMigrationListApi(object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as ServerMigrationBean?
                onResult(bean)
            }

            private fun onResult(bean: ServerMigrationBean?) {
                mView?.hideNetDialog()
                // A failure code does not block startup; the chain continues as if no migration
                // applied.
                if ("V00000" != bean?.resultCode) {
                    goOnPopWindowApi(isCheckPopWindow, false)
                    return
                }
                val list = bean.data?.obj.orEmpty()
                // Picks the first migration entry whose maintainServerId equals the user's server
                // id; later matches are ignored.
                val firstOrNull = list.firstOrNull { UserSession.getServerId() == it.maintainServerId }

                // A missing entry or whitelist gives false. Only a matched entry whose
                // whiteUserList StringUtils3.contains reports as holding the account code counts
                // as whitelisted.
                val isFromWhiteIp = firstOrNull?.whiteUserList?.let {
                    StringUtils3.contains(it, UserSession.getAccountCd(), false)
                }?:false


                // Showing the migration screen ends the chain; whitelisted accounts and servers
                // with no entry go on as normal.
                if (firstOrNull != null && !isFromWhiteIp) {
                    mView?.showServerMigration(firstOrNull)
                } else {
                    mView?.showLoadingFailed()
                    goOnPopWindowApi(isCheckPopWindow,false)
                }
            }

            override fun onError(e: Throwable) {
                mView?.hideNetDialog()
                // As in checkMaintain, errors while offline stop the chain here.
                if (NetworkUtils.INSTANCE.isConnected()) {
                    goOnPopWindowApi(isCheckPopWindow, isFromError = true)
                }
            }
        })
    }

    /**
     * Shared tail of the startup chain. It issues the type-14 query first, unless the chain came
     * from an error, then the pop-window request only when asked for.
     */
    private fun goOnPopWindowApi(isCheckPopWindow: Boolean, isFromError: Boolean = false) {
        if (!isFromError) checkMaintain(14, false)
        if (isCheckPopWindow) {
            popWindowApi()
        }
    }

    /**
     * Reached from needUploadAddressProofApi when the stored supervise number is not "1". The
     * dialog shown here is hidden by this callback and shown again if fundIsH5WithdrawApi follows.
     */
    private fun addressproofWithrawNeedUploadIdPoaProofApi() {
        mView?.showNetDialog()
        val requestMap = hashMapOf<String, Any>(
            Pair("token", UserSession.getToken()),
        )
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as NeedUploadIdProofData)
            }

            fun onResult(bean: NeedUploadIdProofData) {
                mView?.hideNetDialog()
                if ("V00000" != bean.resultCode) {
                    ToastUtils.show(bean.msg)
                    return
                }

                // A null flag becomes an empty string, which falls through to the toast branch
                // below.
                val needUploadIdPoaProof = StringUtils.nullToEmpty(bean.data?.obj?.needUploadIdPoaProof)
                // "0" means no proof is needed, so the withdraw page flow starts at once.
                if ("0" == needUploadIdPoaProof) {
                    fundIsH5WithdrawApi()
                    return
                }

                val map = hashMapOf<String, String?>(
                    Pair("Position", "Withdraw_button"),
                )
                // "1" or "3" calls jumpToNextLevel with "2", and "4" or "6" calls it with "3";
                // each jump is logged with Position Withdraw_button. Any other value, such as "2"
                // or "5", only shows the server's message.
                when (needUploadIdPoaProof) {
                    "1", "3" -> {
                        // No jump happens when the view or its ac is null, but the analytics event
                        // is still logged.
                        mView?.ac?.let { SumSubJumpHelper.jumpToNextLevel(it, "2") }
                        AnalyticsHelper.logEventWithMap("register_live_lvl2_button_click",map)
                    }

                    "4", "6" -> {
                        mView?.ac?.let { SumSubJumpHelper.jumpToNextLevel(it, "3") }
                        AnalyticsHelper.logEventWithMap("register_live_lvl3_button_click",map)
                    }

                    else -> ToastUtils.show(bean.data?.obj?.msg)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

        }
        mModel?.addressproofWithrawNeedUploadIdPoaProofApi(requestMap, callback)
    }


    /**
     * Counterpart of updateAccountLogin for ST accounts, chosen by updateAccountLoginTime; the
     * reply is ignored.
     */
    private fun updateStAccountLogin() {
        val param = HashMap<String, Any>()
        param["userId"] = UserSession.getUserId()
        param["mtsAccountId"] = UserSession.getStAccountId()
        param["serverId"] = UserSession.getServerId()
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as BaseBean?)
            }

            fun onResult(bean: BaseBean?) {

            }

        }
        mModel?.updateStAccountLogin(param, callback)
    }

    /**
     * A null event tracks nothing. Otherwise the same popup fields as sensorsTrackWhenPopupShow
     * are sent, plus the clicked button's name.
     */
    fun sensorsTrackWhenPopupClick(data: PopWindowAppEvent?,buttonName: String) {

        data?.let {
            SensorsTracker.track2("Popup_Click",JSONObject().apply {
                put("platform_type", "Android")
                put("activity_name", it.promoLibraryName)
                put("popup_name", it.originalEventDesc)
                put("popup_id", it.eventId)
                put("popup_type", it.imgType)
                put("button_name",buttonName)
            })
        }

    }

    /**
     * Tracks the push id and title under Message_PushClick; a null param sends nothing.
     */
    fun sensorsPushClick(param: PushParam?) {
        param?.let {
            val params = JSONObject()
            params.put("message_id",it.pushId)
            params.put("message_title",it.pushTitle)
            SensorsTracker.track2("Message_PushClick",params)
        }
    }



    /**
     * Exposure event with the same popup fields as the click event but no button name; a null
     * event tracks nothing.
     */
    fun sensorsTrackWhenPopupShow(data: PopWindowAppEvent?) {

        data?.let {
            SensorsTracker.track2("Popup_Exposure",JSONObject().apply {
                put("platform_type", "Android")
                put("activity_name", it.promoLibraryName)
                put("popup_name", it.originalEventDesc)
                put("popup_id", it.eventId)
                put("popup_type", it.imgType)
            })
        }
    }

    /**
     * Sent by tradeSeason ahead of its own request; the reply is ignored.
     */
    private fun recordAdd() {
        val params: HashMap<String, Any> = HashMap()
        params["userId"] = UserSession.getUserId()
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as BaseBean?)
            }

            private fun onResult(bean: BaseBean?) {

            }
        }
        mModel?.recordAdd(params, callback)
    }

    /**
     * A null dataBean still sends a body, with ruleId and pushId as empty strings.
     */
    override fun notificationMarketingClickCntUpdate(dataBean: PushParam?) {
        val body = JsonObject().apply {
            addProperty("ruleId", dataBean?.ruleId ?: "")
            addProperty("pushId", dataBean?.pushId ?: "")
        }
        val convertBody = body.toString().toRequestBody("application/json".toMediaTypeOrNull())
        val callback = object : BaseObserver<Any>() {

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(o: Any) {
                val result = o as BaseBean?
                onResult(result)
            }

            private fun onResult(result: BaseBean?) {

            }
        }
        (mModel as MainContract.Model).notificationMarketingClickCntUpdate(convertBody, callback)
    }

    /**
     * Fetches the startup pop-window payload and copies its parts into this presenter's fields.
     */
    override fun popWindowApi() {
        // Cleared before sending, so a failed or non-success reply leaves accountError at "-1"
        // rather than at an earlier error.
        accountError = "-1"
        val params1: MutableMap<String, Any> = HashMap()
        params1["imgType"] = 1
        params1["fitModel"] = 0
        params1["versionName"] = AppInfo.getVersionName()
        params1["apkType"] = "android"
        // Account fields, including the stored password, are added only for logged-in users.
        if (UserSession.isLogin()) {
            params1["userId"] = UserSession.getUserId()
            params1["token"] = UserSession.getToken()
            params1["login"] = UserSession.getAccountCd()
            params1["serverId"] = UserSession.getServerId()
            params1["passwd"] = UserSession.getPassword()
        }

        // The whole parameter map is serialized to JSON, passed through CryptoUtil.encrypt and
        // sent as the single data entry, so none of params1 travels as a separate field.
        val request: HashMap<String, Any> = HashMap()
        // 请求参数加密后放入 data
        request["data"] =
            CryptoUtil.encrypt(GsonUtil.toJson(params1), "AES_KEY_16_BYTES")
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as PopWindowBean?
                onResult(bean)
            }

            fun onResult(bean: PopWindowBean?) {

                // A non-success reply changes no field apart from the accountError reset above.
                if ("00000000" == bean?.resultCode) {
                    popWindowBean = bean.data?.obj
                    // The supervise number is stored only when logged in, defaulting to "0".
                    // needUploadAddressProofApi and fundIsH5WithdrawApi read it later.
                    if(UserSession.isLogin()){
                        SpManager.setSuperviseNum(
                            StringUtils.stringOrDefault(popWindowBean?.supervise, "0"))
                    }

                    //App版本
                    val appVersion = popWindowBean?.appVersion
                    // Each update field falls back to -1 or an empty string when appVersion or the
                    // member in question is missing.
                    updateFlag = appVersion?.forceFlag ?: -1
                    updateVersionName =
                        if (appVersion == null || appVersion.versionName == null) "" else appVersion.versionName
                    updateUrl =
                        if (appVersion == null || appVersion.dlPath == null) "" else appVersion.dlPath
                    updateContent =
                        if (appVersion == null || appVersion.introduction == null) "" else appVersion.introduction
                    firebaseDataDisplay =
                        StringUtils.booleanOrDefault(popWindowBean?.display, false)

                    isEEACountry =
                        StringUtils.booleanOrDefault(popWindowBean?.eeaCountry, false)

                    currentSwitch =
                        StringUtils.booleanOrElse(popWindowBean?.currentSwitch, true)

                    accountApplyPushBean =
                        if (popWindowBean == null || popWindowBean?.accountApply == null) PushBean() else popWindowBean?.accountApply!!
                    // Unlike the push beans, bottomDialogBean becomes null when the reply has no
                    // bottomGuidePopUp.
                    bottomDialogBean = popWindowBean?.bottomGuidePopUp

                    //token 失效弹窗提示
                    if ("2" == popWindowBean?.tokenExpire){
                        EventBus.getDefault().post(
                            DataEvent(
                                "login_error_of_token",
                                TokenErrorData("1",getContext().getString(R.string.log_in_to_if_please_know_immediately))
                            )
                        )
                    }
                    //模拟账户
                    val demoAccount = popWindowBean?.demoAccount ?: PopWindowDemoAccount()
                    // Only the demo code "10100026" sets the demo error, taking its message from
                    // demoMsg.
                    if ("10100026" == demoAccount.demoCode) {
                        accountError = "1"
                        accountErrorMsg = demoAccount.demoMsg
                    }

                    // Checked after the demo code, so a true realAccount overrides a demo error
                    // with the localized message from R.string.
                    if (popWindowBean?.realAccount == true) {
                        accountError = "2"
                        accountErrorMsg = getContext().getString(R.string.this_account_has_been_archived_please_customer_service)
                    }


                    val event = popWindowBean?.appEvent
                    eventImgUrl =
                        if (event == null || event.imgUrl == null) "" else event.imgUrl
                    appEventPushBean =
                        if (event == null || event.appJumpDefModel == null) PushBean() else event.appJumpDefModel!!
                    // Called only after every field above is updated, so the view sees this
                    // reply's values.
                    mView?.showAgreement()
                }
            }

        }
        mModel?.popWindowApi(request, callback)
    }

    /**
     * 活动提升tab
     */
    override fun promoTab() {
        // Like eventsAddClicksCount, this bypasses mModel.
        val api = RetrofitClient.appService()
        val params: HashMap<String, Any> = HashMap()
        params["userId"] = UserSession.getUserId()

        val observable = api.promoTab(params)
        HttpHelper.subscribe(observable, object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as PromoTabBean?
                onResult(bean)
            }

            fun onResult(bean: PromoTabBean?) {
                // A missing reply or promoTab value counts as true for both the view and
                // StorageConfig.storageEnabled. The bus event is posted whatever the value.
                mView?.setLoginRequired(bean?.data?.promoTab?:true)
                StorageConfig.storageEnabled = bean?.data?.promoTab?:true
                EventBus.getDefault().post("asic_change_promo_to_info")
            }

        })
    }

    //查询mt4账户类型 - 只获取账户类型
    override fun queryMT4AccountState(type: Int) {
        // This overload reports the account type to the view together with the caller's type; the
        // other overload routes the data to handleLinkSkip instead.
        mView?.showNetDialog()
        val params: HashMap<String, Any> = HashMap()
        params["token"] = UserSession.getToken()
        val request = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.queryMT4AccountState(request, object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as MT4AccountTypeBean
                onResult(bean)
            }

            fun onResult(bean: MT4AccountTypeBean) {
                mView?.hideNetDialog()
                // Success here is code "200", not the "00000000" used by the version and
                // pop-window calls.
                if ("200" == bean.code) {
                    mView?.onAccountTypeLoaded(type,bean.data)
                } else {
                    ToastUtils.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
                // In this overload only the error path posts html_dialog_net_finish.
                EventBus.getDefault().post("html_dialog_net_finish")
            }

        })
    }

    /**
     * 查询用户是否专业客户
     */
    override fun queryUserIsProclient(isParam: Boolean) {
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as QueryUserIsProclientData?
                onResult(bean)
            }

            private fun onResult(bean: QueryUserIsProclientData?) {
                // A missing reply or flag counts as not a pro client, and then nothing happens.
                val isProClient = bean?.data?.proClient ?: false
                if (isProClient) {
                    // isParam picks navigateToHome over opening CouponManagerActivity.
                    if (isParam) mView?.navigateToHome() else openActivity(
                        CouponManagerActivity::class.java
                    )
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }
        mModel?.queryUserIsProclient(callback)
    }

    /**
     * 请求缩小的图片弹窗信息
     */
    override fun requestInAppInfo() {
        // Skips the request when no user id is stored.
        if (TextUtils.isEmpty(UserSession.getUserId())) {
            return
        }
        val params = HashMap<String, Any>()

        // imgType is sent as the string "20" here, the same type that inAppDismissReport reports,
        // while popWindowApi sends the number 1.
        params["imgType"] = "20"
        params["fitModel"] = "0"
        params["apkType"] = "android"
        params["versionName"] = AppInfo.getVersionName()
        params["userId"] = UserSession.getUserId()
        params["token"] = UserSession.getToken()
        params["login"] = UserSession.getAccountCd()

        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as InAppBean?
                onResult(bean)
            }

            fun onResult(bean: InAppBean?) {
                if ("00000000" == bean?.resultCode) {
                    // The data is stored in AdIdConfig before showGuide is called; a non-success
                    // reply does neither.
                    AdIdConfig.setInAppData(bean.data)
                    mView?.showGuide()
                }

            }

        }
        mModel?.requestInAppInfo(params, callback)
    }


    override fun strategyOfferParseCodeApi(code: String?) {

        val requestMap = HashMap<String, Any?>()
        // accountId is included only for logged-in users; offerCode is put into the map even when
        // null.
        if (UserSession.isLogin()) {
            requestMap["accountId"] = UserSession.getStAccountId()
        }
        requestMap["offerCode"] = code

        val requestBody = GsonUtil.toJson(requestMap)
            .toRequestBody("application/json".toMediaTypeOrNull())

        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as StrategyOfferParseCodeDataBean
                onResult(bean)
            }

            private fun onResult(bean: StrategyOfferParseCodeDataBean) {
                if ("200" != bean.code) {
                    ToastUtils.show(bean.msg)
                    return
                }

                // The caller's code, not a value from the reply, is passed on as offerCode,
                // together with the reply's strategyId and offerId.
                StStrategyDetailsActivityMain.startStrategyDetails(
                    getContext(),
                strategyId = bean.data?.strategyId,
                offerId = bean.data?.offerId,
                offerCode = code
                )
            }
        }

        mModel?.strategyOfferParseCodeApi(requestBody, callback)
    }

    override fun tradeSeason() {
        // recordAdd is sent first and on its own; its outcome does not affect the season query.
        recordAdd()
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager?.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as SeasonData)
            }

            private fun onResult(bean: SeasonData) {
                // Success here is code "0".
                if ("0" != bean.code) {
                    return
                }
                // Both values come from the same timeZone string. serverTimeZone uses
                // parseIntOrDefault's own default, while the season falls back to 2 when parsing
                // fails.
                StorageConfig.serverTimeZone = bean.data?.timeZone.parseIntOrDefault()
                SpManager.setSeason(bean.data?.timeZone.parseIntOrDefault(2))
            }
        }
        mModel?.apiTradeTimeZoneGetCurrentValApi(callback)
    }
    /*
    * 更新登录账户时间
    * */
    override fun updateAccountLogin() {
        // Non-ST counterpart of updateStAccountLogin that sends the account profile from
        // UserSession; the reply is ignored.
        val map = HashMap<String, Any>()
        map["userId"] = UserSession.getUserId()
        map["acountCd"] = UserSession.getAccountCd()
        map["state"] = UserSession.getState()
        map["platform"] = UserSession.getPlatform()
        map["accountType"] = UserSession.getAccountType()
        map["accountServer"] = UserSession.getServerId()
        map["currencyType"] = UserSession.getCurrencyType()
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as BaseBean?)
            }

            fun onResult(bean: BaseBean?) {

            }

        }
        mModel?.updateAccountLogin(map, callback)
    }

    override fun updateAccountLoginTime() {
        // Logged-out users send nothing; isStAccount picks which of the two update requests runs.
        if (!UserSession.isLogin()) {
            return
        }
        if (UserSession.isStAccount()) {
            updateStAccountLogin()
        } else {
            updateAccountLogin()
        }
    }

    override fun updateLastActionTime() {
        val api = RetrofitClient.appService()
        val params: HashMap<String, Any> = HashMap()
        params["token"] = UserSession.getToken()
        // Fire-and-forget with the same token and actionType "1" that userActionHasChanges sends;
        // the reply is ignored.
        params["actionType"] = "1"
        HttpHelper.subscribe(api.updateLastActionTime(params), object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as BaseBean?
                onResult(bean)
            }

            fun onResult(bean: BaseBean?) {
            }

        })
    }

    /**
     * 检查用户已同意协议是否有修改
     */
    override fun userActionHasChanges() {
        val api = RetrofitClient.appService()
        val params: HashMap<String, Any> = HashMap()
        params["token"] = UserSession.getToken()
        params["actionType"] = "1"
        HttpHelper.subscribe(api.userActionHasChanges(params), object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as DataObjBooleanBean?
                onResult(bean)
            }

            fun onResult(bean: DataObjBooleanBean?) {
                // True only when data exists and obj is exactly true; a null obj or missing reply
                // gives false.
                mView?.setAgreementState(bean?.data != null && bean.data!!.obj == true)
            }

        })
    }


    /**
     * Opens the withdraw H5 page with account parameters appended to the URL the server returns.
     */
    private fun fundIsH5WithdrawApi() {
        mView?.showNetDialog()
        val requestMap =
            hashMapOf<String, Any>(Pair("userToken", UserSession.getToken()))
        val requestBody =
            GsonUtil.toJson(requestMap).toRequestBody("application/json".toMediaTypeOrNull())

        mModel?.fundIsH5WithdrawApi(requestBody, object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as NeedH5WithdrawBean
                onResult(bean)
            }

            private fun onResult(bean: NeedH5WithdrawBean) {
                mView?.hideNetDialog()
                if ("00000000" != bean.resultCode) {
                    ToastUtils.show(bean.msgInfo)
                    return
                }

                val obj = bean.data?.obj

                // Adds "?" only when h5Url has none, so later parameters can start with "&". For
                // example, "/w" becomes "/w?" and then "/w?&userToken=T…", while "/w?a=1" is left
                // as it is.
                val url = StringUtils.nullToEmpty(obj?.h5Url) + if (StringUtils3.contains(
                        StringUtils.nullToEmpty(obj?.h5Url),
                        "?",
                        false
                    )
                ) {
                    ""
                } else {
                    "?"
                }

                val urlSocialTradingType = if (UserSession.isStAccount()) {
                    "1"
                } else {
                    "0"
                }

                // userToken, mt4AccountId, currency and type are each appended only when their key
                // text is not already in the URL, so values supplied by the server take
                // precedence.
                var urlToken = url
                if (!StringUtils3.contains(urlToken, "userToken=", false)) {
                    urlToken = urlToken + "&userToken=" + UserSession.getToken()
                }

                if (!StringUtils3.contains(urlToken, "mt4AccountId=", false)) {
                    urlToken = urlToken + "&mt4AccountId=" + UserSession.getAccountCd()
                }

                if (!StringUtils3.contains(urlToken, "currency=", false)) {
                    urlToken = urlToken + "&currency=" + UserSession.getCurrencyType()
                }

                if (!StringUtils3.contains(urlToken, "type=", false)) {
                    // type comes from the supervise number stored by popWindowApi, read with an
                    // empty default.
                    val superviseNum = SpManager.getSuperviseNum("")
                    urlToken = urlToken + "&type=" + superviseNum
                }

                // socialtradingtype is appended without a check: "1" for ST accounts and "0"
                // otherwise.
                urlToken = urlToken + "&socialtradingtype=" + urlSocialTradingType

                val bundle = Bundle()
                bundle.putString("url", urlToken)
                bundle.putString(
                    "title",
                    mView?.ac?.getString(R.string.withdraw)
                )
                // HtmlActivity receives the URL, the localized withdraw title, tradeType 3 and
                // isNoTitleCanBack. The title is null when the view or its ac is missing.
                bundle.putInt("tradeType", 3)
                bundle.putBoolean("isNoTitleCanBack", true)

                openActivity(HtmlActivity::class.java, bundle)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

        })
    }

    override fun isShowSt() {
        // The entrance is turned off before the request, so it stays hidden unless a "200" reply
        // turns it back on.
        SpManager.setShowStEntrance(false)

        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as StIsShowBean?)
            }

            fun onResult(bean: StIsShowBean?) {
                if ("200" != bean?.code) {
                    return
                }
                // A missing value also leaves it hidden; show_st_entrance is posted only after a
                // successful reply.
                SpManager.setShowStEntrance(bean.data?.value ?: false)
                EventBus.getDefault().post("show_st_entrance")
            }
        }
        mModel?.isShowSt(callback)
    }

    override fun needUploadAddressProofApi() {
        // Only supervise number "1" uses the address-proof check. Any other value, including an
        // empty one when none was stored, goes to the ID and address check instead.
        if ("1" != SpManager.getSuperviseNum("")) {
            addressproofWithrawNeedUploadIdPoaProofApi()
            return
        }

        mView?.showNetDialog()

        val requestMap = hashMapOf<String, Any>(
            Pair("token", UserSession.getToken()),
        )

        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as NeedUploadAddressProofBean)
            }

            fun onResult(bean: NeedUploadAddressProofBean) {
                if ("V00000" != bean.resultCode) {
                    mView?.hideNetDialog()
                    ToastUtils.show(bean.msgInfo)
                    return
                }

                val needUploadAddressProof =
                    StringUtils.nullToEmpty(bean.data?.obj?.needUploadAddressProof)
                // "0" means nothing needs uploading, so the withdraw page flow starts at once.
                if (TextUtils.equals("0", needUploadAddressProof)) {
                    fundIsH5WithdrawApi()
                    return
                }

                when {
                    TextUtils.equals("3", needUploadAddressProof)
                            || TextUtils.equals("1", needUploadAddressProof) -> {
                        // "1" or "3" opens an address upload screen: OpenAccoAsicFifthActivity at
                        // intoIndex 1 when AccountTypeHelper.isAsic() is true, otherwise
                        // OpenFifthAddressSelectActivity with is_from 1.
                        if (AccountTypeHelper.isAsic()){
                            OpenAccoAsicFifthActivity.launch(
                                    this@MainPresenterMain.getContext(),
                                    intoIndex = 1
                                )
                        } else {
                            openActivity(OpenFifthAddressSelectActivity::class.java, Bundle().apply {
                                putInt("is_from", 1)
                            })
                        }
                        mView?.hideNetDialog()
                    }

                    // "2" and every other value only show the server's message.
                    TextUtils.equals("2", needUploadAddressProof) -> {
                        mView?.hideNetDialog()
                        ToastUtils.show(bean.data?.obj?.msg)
                    }

                    else -> {
                        mView?.hideNetDialog()
                        ToastUtils.show(bean.data?.obj?.msg)
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
            }

        }

        mModel?.addressproofWithrawNeedUploadAddressProofApi(requestMap, callback)
    }

    /**
     * Requests base URLs and regions, then switches domains to match. isNeedRegion tells the
     * request whether a stored region is blank.
     */
    fun getServerBaseUrl() {
        val param = HashMap<String, Any>()
        val isNeedRegion: Boolean
        if (UserSession.isLogin()) {
            // ST accounts send their ST account id; other accounts send the account code.
            param["accountId"] =
                if (UserSession.isStAccount()) UserSession.getStAccountId() else UserSession.getAccountCd()
            // Logged in, a region is needed when either the build-config region or the account
            // region is blank; logged out, only the device region is checked.
            isNeedRegion = StringUtils3.isBlank(SpManager.getRegionBuildConfig())
                    || StringUtils3.isBlank(SpManager.getRegionAccount())
        } else {
            isNeedRegion = StringUtils3.isBlank(SpManager.getRegionDevice())
        }
        param["isNeedRegion"] = isNeedRegion
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as ServerBaseUrlBean)
            }

            fun onResult(bean: ServerBaseUrlBean) {
                // Nothing is stored or switched when data or obj is missing.
                if (bean.data != null && bean.data?.obj != null) {
                    // The whole bean is saved before any domain is switched.
                    SpManager.setServerBaseUrl(bean)

                    //登录之后根据用户的地区切换域名
                    if (UserSession.isLogin()) {
                        // 交易域名：userRegion， 非交易域名：accountRegion
                        val userRegion = bean.data?.obj?.userRegion
                        // Blank or missing regions are skipped, leaving the current domains in
                        // place.
                        if (userRegion != null && !StringUtils3.isBlank(userRegion)) {
                            DomainSwitcher.setTradeDomain(userRegion)
                        }
                        val accountRegion = bean.data?.obj?.accountRegion
                        if (accountRegion != null && !StringUtils3.isBlank(accountRegion)) {
                            DomainSwitcher.setNontradeDomain(accountRegion)
                        }
                        //国家id
                        val countryId = bean.data?.obj?.countryId
                        if (countryId != null && !StringUtils3.isBlank(countryId)) {
                            UserSession.setCountryId(countryId)
                        }
                    } else {
                        // Logged out, a non-blank device region resets every domain at once.
                        val deviceRegion = bean.data?.obj?.deviceRegion
                        if (deviceRegion != null && !StringUtils3.isBlank(deviceRegion)) {
                            //重置全部域名
                            DomainSwitcher.setAllDomains(deviceRegion)
                        }
                    }

                    //xToken
                    val xtoken = bean.data?.obj?.xtoken
                    // A non-blank xtoken is stored in either login state.
                    if (xtoken != null && !StringUtils3.isBlank(xtoken)) {
                        UserSession.setXToken(xtoken)
                    }

                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }

        mModel?.getServerBaseUrl(param,callback)
    }


    /**
     * eventId may be null and is passed through as it is, with type "20" as in requestInAppInfo;
     * the reply is ignored.
     */
    override fun inAppDismissReport(eventId: String?) {
        val token = UserSession.getToken()
        val type = "20"
        val userId = UserSession.getUserId()
        val account = UserSession.getAccountCd()
        val observable = RetrofitClient.appService().dismissInApp(token,type,userId, eventId, account)
        HttpHelper.subscribe(observable, object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                val bean = o as BaseBean?
                onResult(bean)
            }

            fun onResult(bean: BaseBean?) {


            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

        })
    }

    /**
     * The reply is cast but not used.
     */
    override fun userCollectDataSwitch() {
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as CollectDataBean?)
            }

            fun onResult(bean: CollectDataBean?) {

            }

        }
        mModel?.userCollectDataSwitch(callback)
    }

    override fun userQueryUserLevel() {
        // The request map is sent empty.
        val map: HashMap<String, Any> = HashMap()
        val callback = object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as KycVerifyLevelDataBean)
            }

            private fun onResult(bean: KycVerifyLevelDataBean) {
                if ("200" != bean.code) {
                    return
                }

                // A missing or unreadable level is stored as "0".
                UserSession.setAccountLevel(StringUtils.intOrDefault(bean.data?.level, 0).toString())
                // Listeners receive the reply's data on sync_kyc_user_level, even when it is null.
                EventBus.getDefault().post(DataEvent("sync_kyc_user_level", bean.data))
            }

        }

        mModel?.userQueryUserLevel(map,callback)

    }

    /**
     * 查询mt4账户类型 -  获取跳转链接
     */
    override fun queryMT4AccountState(linkSkipState: EnumLinkSkipState, source: String?) {
        // This overload hands the data to handleLinkSkip together with the caller's linkSkipState
        // and source.
        mView?.showNetDialog()
        val params: HashMap<String, Any> = HashMap()
        params["token"] = UserSession.getToken()
        val request = GsonUtil.toJson(params).toRequestBody("application/json".toMediaTypeOrNull())
        mModel?.queryMT4AccountState(request, object : BaseObserver<Any>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(o: Any) {
                onResult(o as MT4AccountTypeBean)
            }

            fun onResult(bean: MT4AccountTypeBean) {
                mView?.hideNetDialog()
                // In this overload html_dialog_net_finish is posted on every outcome, before the
                // result code is checked.
                EventBus.getDefault().post("html_dialog_net_finish")
                if ("200" == bean.code) {
                    mView?.handleLinkSkip(linkSkipState,bean.data,source)
                } else {
                    ToastUtils.show(bean.msg)
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                mView?.hideNetDialog()
                EventBus.getDefault().post("html_dialog_net_finish")
            }

        })
    }

}
