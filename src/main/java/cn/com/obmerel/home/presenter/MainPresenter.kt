/*
 * Drives the main screen. It sends each request through the model, or straight through ApiClient,
 * and registers every subscription with mRxManager. The results go to MainView, MainViewModel,
 * AppState, SpUtils and EventBus. At startup, checkAppVersion(true) leads to checkMaintain(13),
 * whose MaintenanceCheckCallback may go on to 14. Separately, checkMaintenance leads into
 * popWindow, which fills the public fields the view reads after refreshPopWindow. popWindow also
 * stores supervise_num, and the withdraw flow (needUploadAddressProof, then an ID/POA or address
 * check, then isH5Withdraw) reads it later to choose its route and the H5 "type" parameter.
 */
package cn.com.obmerel.home.presenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import cn.com.obmerel.R
import cn.com.obmerel.common.application.MoApplication
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.event.TokenErrorData
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.data.BaseBean
import cn.com.obmerel.data.DataObjBooleanBean
import cn.com.obmerel.data.account.MT4AccountTypeBean
import cn.com.obmerel.data.depositcoupon.NeedH5WithdrawBean
import cn.com.obmerel.data.depositcoupon.NeedUploadAddressProofBean
import cn.com.obmerel.data.depositcoupon.NeedUploadIdProofBean
import cn.com.obmerel.data.depositcoupon.QueryUserIsProclientBean
import cn.com.obmerel.data.discover.WbpStatusData
import cn.com.obmerel.data.enums.EnumLinkSkipState
import cn.com.obmerel.data.init.AppVersionBean
import cn.com.obmerel.data.init.CheckDepositStatusBean
import cn.com.obmerel.data.init.CollectDataBean
import cn.com.obmerel.data.init.ImgAdvertInfoBean
import cn.com.obmerel.data.init.InAppBean
import cn.com.obmerel.data.init.MaintenanceBean
import cn.com.obmerel.data.init.PopWindowBean
import cn.com.obmerel.data.init.PopWindowDemoAccount
import cn.com.obmerel.data.init.PopWindowObj
import cn.com.obmerel.data.init.PromoTabBean
import cn.com.obmerel.data.init.SeasonBean
import cn.com.obmerel.data.init.ServerBaseUrlBean
import cn.com.obmerel.data.init.StIsShowBean
import cn.com.obmerel.data.msg.PushBean
import cn.com.obmerel.data.msg.PushParam
import cn.com.obmerel.page.coupon.couponManager.CouponManagerActivity
import cn.com.obmerel.page.html.HtmlActivity
import cn.com.obmerel.page.user.openAccoGuide.lv2.OpenAccoGuideLv2Activity
import cn.com.obmerel.page.user.openAccoGuide.lv3.OpenAccoGuideLv3Activity
import cn.com.obmerel.page.user.openAccountFifth.OpenFifthAddressSelectActivity
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.AccountPrefs
import unnamed.AnalyticsHelper
import unnamed.ApiClient
import unnamed.AppState
import unnamed.BaseObserver
import unnamed.BaseView
import org.greenrobot.eventbus.EventBus
import unnamed.InAppManager
import unnamed.MainView
import unnamed.MainViewModel
import unnamed.MapBuilder
import unnamed.NotificationAccess
import unnamed.PrefsUtils
import io.reactivex.disposables.Disposable
import unnamed.RxHelper
import unnamed.SpUtils
import unnamed.StringUtils
import unnamed.TimeZoneUtils
import unnamed.ToastUtils

/**
 * 主页Presenter
 * 职责：协调Model层与View层，处理维护检查、版本更新、弹窗/广告、提现前置检查及各类数据查询
 */
class MainPresenter : MainContract.Presenter() {

    /**
     * Set from outside the presenter. mainEventImgQuery and checkDepositStatus write their results
     * only through it, so while it is null those results are dropped.
     */
    var viewModel: MainViewModel? = null

    // === 应用状态 ===
    var lastClickBackMilli = 0L
    /**
     * Until popWindow succeeds this stays -1, and the three strings below stay empty. A successful
     * response without appVersion also resets them to these values.
     */
    var updateFlag = -1
    var updateVersionName = ""
    var updateUrl = ""
    var updateContent = ""

    /**
     * Codes used by popWindow: "-1" means no account problem, "1" means the demo code matched, and
     * "2" means the real account is flagged. popWindow resets this to "-1" before every request,
     * but it never clears accountErrorMsg, so the old text stays when no check matches.
     */
    var accountError = "-1"
    var accountErrorMsg = ""

    /**
     * Filled from popWindow's appEvent.imgUrl. It becomes empty when the response has no appEvent.
     */
    var eventImgUrl = ""

    /**
     * popWindow replaces both push beans with fresh empty PushBean instances when the response
     * lacks them, so readers never see null.
     */
    var appEventPushBean: PushBean = PushBean()
    var accountApplyPushBean: PushBean = PushBean()

    var firstInto = true
    var deepSymbolName = ""
    var appLinkType = -1
    var isDeposited = true

    /** 弹窗/WBP数据 */
    var popWindowBean: PopWindowObj? = null
    var wbpDataBean: WbpStatusData.Obj? = null

    /** Firebase数据展示标志 */
    var firebaseDataDisplay = false
    /** 欧盟国家标志 */
    var isEEACountry = false
    /**
     * popWindow sets this through booleanOrTrue with a default of true, so it keeps the same
     * default as this initial value.
     */
    var currentSwitch = true

    /**
     * Taken from popWindow's bottomGuidePopUp. It is null before the first success or when the
     * server omits it.
     */
    var bottomDialogBean: InAppBean.Data? = null

    /**
     * 查询提现是否需要上传身份/地址证明
     * 根据返回的 needUploadIdPoaProof 值决定直接提现或跳转哪个开户阶段页面
     */
    private fun addressproofWithrawNeedUploadIdPoaProof() {
        (mView as? BaseView)?.showLoading()
        // The server reply decides whether withdrawal can go ahead or must first open an
        // account-level page.
        val map = MapBuilder.toHashMap(
            "token" to AccountPrefs.token(),
        )
        (mModel as? MainContract.Model)?.addressproofWithrawNeedUploadIdPoaProof(map, object : BaseObserver<NeedUploadIdProofBean>() {

            // The subscription is added to mRxManager so it can be disposed together with the
            // presenter's other requests.
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: NeedUploadIdProofBean) {
                (mView as? MainView)?.hideLoading()
                // This endpoint signals success with "V00000", while others here use "00000000".
                // On failure the server msg is shown and nothing opens.
                if ("V00000" != dataBean.resultCode) {
                    ToastUtils.show(dataBean.msg)
                    return
                }
                val needUploadIdPoaProof = dataBean.data?.obj?.needUploadIdPoaProof
                // Only the values 0, 1, 3, 4 and 6 lead anywhere. Any other value, or a missing
                // one, ends in the toast of the server's obj.msg.
                val str = StringUtils.stringOrEmpty(needUploadIdPoaProof)
                // "0" chains straight into isH5Withdraw, which shows and hides its own loading.
                if ("0" == str) {
                    // 0：不需要上传，直接尝试提现
                    isH5Withdraw()
                    return
                }

                // Both guide branches send the same Position value with their tracking event.
                val mapValue = MapBuilder.toHashMap(
                    "Position" to "Withdraw_button",
                )
                // 根据返回值跳转到对应开户阶段页面
                when (str) {
                    "4", "6" -> {
                        // Values "4" and "6" open the level-3 guide. Values "1" and "3" below open
                        // the level-2 guide.
                        openActivity(OpenAccoGuideLv3Activity::class.java)
                        AnalyticsHelper.getInstance().track("register_live_lvl3_button_click",mapValue)
                    }
                    "1", "3" -> {
                        openActivity(OpenAccoGuideLv2Activity::class.java)
                        AnalyticsHelper.getInstance().track("register_live_lvl2_button_click",mapValue)
                    }
                    else -> ToastUtils.show(dataBean.data?.obj?.msg)
                }
            }

            // Loading is also hidden on failure. Without this the spinner shown at the start would
            // stay up.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as? MainView)?.hideLoading()
            }
        })
    }

    /**
     * 查询H5提现地址，拼接账户参数后打开H5提现页面
     */
    private fun isH5Withdraw() {
        (mView as? MainView)?.showLoading()
        // This endpoint takes the token under "userToken", not "token".
        val map = MapBuilder.toHashMap(
            "userToken" to AccountPrefs.token(),
        )
        (mModel as? MainContract.Model)?.isH5Withdraw(map, object : BaseObserver<NeedH5WithdrawBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: NeedH5WithdrawBean) {
                (mView as? MainView)?.hideLoading()
                // Any code other than "00000000" shows msgInfo and stops, so no page opens.
                if ("00000000" != dataBean.resultCode) {
                    ToastUtils.show(dataBean.msgInfo)
                    return
                }
                // 服务端返回了H5提现地址，拼接参数后打开
                val h5Url = dataBean.data?.obj?.h5Url
                var str = StringUtils.stringOrEmpty(h5Url)
                // A "?" is added only when missing, and each parameter is appended with "&". So a
                // server URL "/w?type=2" becomes
                // "/w?type=2&userToken=…&mt4AccountId=…&currency=…&socialtradingtype=0". type is
                // skipped there because the substring "type=" is already present.
                str += if (str.contains("?")) "" else "?"
                val currency = AccountPrefs.currency()
                val socialTag = if (AccountPrefs.isSocial()) "1" else "0"
                if (!str.contains("userToken=")) {
                    str += "&userToken=" + AccountPrefs.token()
                }
                if (!str.contains("mt4AccountId=")) {
                    str += "&mt4AccountId=" + AccountPrefs.mt4AccountId()
                }
                if (!str.contains("currency=")) {
                    str += "&currency=$currency"
                }
                if (!str.contains("type=")) {
                    // supervise_num is written by popWindow. Before that succeeds, the parameter
                    // is sent empty.
                    str += "&type=" + SpUtils.getString("supervise_num", "")
                }
                // Unlike the parameters above, this one is appended whether or not it is already
                // present.
                str += "&socialtradingtype=$socialTag"

                val bundle = Bundle()
                bundle.putString("url", str)
                // The title is null when the view is not a MainView or has no activity.
                bundle.putString("title", (mView as? MainView)?.getActivity()?.getString(R.string.withdraw))
                // HtmlActivity reads the keys "url", "title" and "tradeType". 3 is passed as is.
                bundle.putInt("tradeType", 3)
                openActivity(HtmlActivity::class.java, bundle)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as? MainView)?.hideLoading()
            }
        })
    }

    /**
     * 上报用户记录
     */
    private fun recordAdd() {
        // Called only from tradeSeason. The response is ignored.
        val map = HashMap<String, Any?>()
        map["userId"] = AccountPrefs.userId()
        (mModel as? MainContract.Model)?.recordAdd(map, object : BaseObserver<BaseBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: BaseBean?) {
                // 记录上报，无需额外处理
            }
        })
    }

    /**
     * 更新 Social Trading 账户登录信息
     */
    private fun updateStAccountLogin() {
        // Used by updateAccountLoginTime for social users. updateAccountLogin covers everyone
        // else.
        val map = HashMap<String, Any?>()
        map["userId"] = AccountPrefs.userId()
        map["mtsAccountId"] = AccountPrefs.mtsAccountId()
        map["serverId"] = AccountPrefs.serverId()
        (mModel as? MainContract.Model)?.updateStAccountLogin(map, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: BaseBean?) {
                // 更新成功，无需额外处理
            }

        })
    }

    /**
     * 检查App版本更新
     * @param isAutoCheck true=需要强制更新时弹出更新窗口，否则继续检查维护状态；
     *                    false=仅显示当前版本信息
     */
    override fun checkAppVersion(isAutoCheck: Boolean) {
        val map = HashMap<String, Any?>()
        // The installed version name and platform let the server decide whether an update applies.
        map["versionName"] = TimeZoneUtils.versionName(context)
        map["apkType"] = "android"
        (mModel as? MainContract.Model)?.checkAppVersion(map, object : BaseObserver<AppVersionBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            // This hides loading even though checkAppVersion never shows it, which clears any
            // spinner the caller started.
            override fun onNext(dataBean: AppVersionBean) {
                (mView as? MainView)?.hideLoading()

                // On a failed result code this returns quietly. In auto mode that means
                // checkMaintain(13) never runs for this call.
                if ("00000000" != dataBean.resultCode) {
                    return
                }

                if (isAutoCheck) {
                    // 自动检查模式：有新版本则强制更新
                    val obj = dataBean.data?.obj
                    // The branches are tested in order. id == 1 wins over forceFlag, so an obj
                    // with id 1 and forceFlag 1 goes to checkMaintain(13) and shows no dialog.
                    // Only when id is not 1 and forceFlag is 1 is the update dialog shown and
                    // maintenance skipped.
                    when {
                        obj != null && obj.id == 1 -> checkMaintain(13)
                        obj != null && obj.forceFlag == 1 -> (mView as? MainView)?.showUpdateDialog(obj)
                        else -> checkMaintain(13)
                    }
                } else {
                    // 手动检测模式：显示版本信息
                    (mView as? MainView)?.showAppVersionInfo(dataBean.data?.obj)
                }
            }

            // A network error also ends the chain here, so the maintenance check is not started.
            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as? MainView)?.hideLoading()
            }
        })
    }

    /**
     * 检查维护状态
     * @param type 维护检查类型（13 或 14）
     */
    override fun checkMaintain(type: Int) {
        (mModel as? MainContract.Model)?.checkMaintain(type, MaintenanceCheckCallback(type, this))
    }

    /**
     * 检查维护状态（V2接口）
     * 需要维护时显示维护提示，否则（包括请求出错）继续弹窗检查 popWindow()
     */
    override fun checkMaintenance() {
        (mModel as? MainContract.Model)?.checkMaintenanceV2(13, object : BaseObserver<MaintenanceBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager?.add(d)
            }

            // Both a success code and showMaintenance "1" are needed. A failed code is treated
            // like "no maintenance".
            override fun onNext(dataBean: MaintenanceBean?) {
                if ("00000000" == dataBean?.resultCode
                    && "1" == dataBean?.data?.obj?.showMaintenance
                ) {
                    // 需要显示维护提示
                    (mView as? MainView)?.showMaintenance(dataBean?.data?.obj)
                    // While maintenance is shown, popWindow is skipped, so the popup fields keep
                    // their earlier values.
                    return
                }
                // 无需维护，开始弹窗/广告检查
                popWindow()
            }

            // A failed request still runs popWindow, so startup does not stall on this check.
            override fun onError(e: Throwable?) {
                super.onError(e)
                // 出错时也继续后续流程
                popWindow()
            }
        })
    }

    /**
     * 事件点击计数统计
     * 当用户点击事件时调用此方法统计点击量
     */
    override fun eventsAddClicksCount(eventId: String) {
        // This goes straight to ApiClient and skips the model. The response is ignored.
        RxHelper.subscribe(ApiClient.apiService().addClicksCount(eventId, AccountPrefs.token()), object : BaseObserver<BaseBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: BaseBean?) {
                // 点击计数上报成功，无需额外处理
            }
        })
    }

    /**
     * 获取服务器基础URL配置并缓存
     */
    fun getServerBaseUrl() {
        (mModel as? MainContract.Model)?.getServerBaseUrl(object : BaseObserver<ServerBaseUrlBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            // The cache is written only when both data and data.obj are present. Otherwise the
            // earlier "server_base_url_prod" entry stays.
            override fun onNext(dataBean: ServerBaseUrlBean) {
                if (dataBean.data == null) {
                    return
                }
                if (dataBean.data?.obj == null) {
                    return
                }
                // The whole data object is stored, not just obj.
                SpUtils.putObject("server_base_url_prod", dataBean.data)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    /**
     * 上报应用内消息关闭状态
     */
    override fun inAppDismissReport(id: String?) {
        val token = AccountPrefs.token()
        val userId = AccountPrefs.userId()
        // The literal "20" is the same value requestInAppInfo sends as imgType.
        RxHelper.subscribe(ApiClient.apiService().inAppDismiss(token, "20", userId, id, AccountPrefs.mt4AccountId()), object : BaseObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: BaseBean?) {
                // 上报结果无需处理
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    /**
     * 首次进入且通知未开启时，提示用户前往系统设置开启通知
     */
    override fun initNotifition() {
        // Any stored ntf_state means the prompt has already been considered once, so nothing
        // happens.
        if (!TextUtils.isEmpty("${PrefsUtils.getValue("ntf_state", "")}")) {
            return
        }
        // The flag is written before the permission check. So the dialog is offered at most once,
        // even if notifications are turned off later.
        PrefsUtils.putValue("ntf_state", "1")
        // This is a hard cast: mView must be a MainView with an activity here, or this throws.
        val notificationAccess = NotificationAccess.from((mView as MainView).getActivity())
        if (notificationAccess.areNotificationsEnabled()) {
            return
        }
        GenericDialog.Builder()
            .setDetail(context.getString(R.string.x_vantage_fx_would_like_notifications,context.getString(R.string.app_name)))
            .setDetailTextSize(18)
            .setRightClick {
                val intent = Intent()
                // This is the system action for an app's details settings page. The intent's data
                // is set to "package:<name>".
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                // If there is no activity, it falls back to the application's own package name.
                val packageName = (mView as? MainView)?.getActivity()?.packageName ?: MoApplication.instance.packageName
                intent.data = Uri.fromParts("package", packageName, null)
                (mView as? MainView)?.getActivity()?.startActivity(intent)
            }
            .show((mView as? MainView)?.getActivity())
    }

    /**
     * 检查当前用户是否展示Social Trading入口
     */
    override fun isShowSt() {
        // 移除本地标记
        SpUtils.remove("show_st_entrance")
        (mModel as? MainContract.Model)?.isShowSt(AccountPrefs.userId(), object : BaseObserver<StIsShowBean>() {
            // The stored show_st_entrance flag is removed before the request and is never written
            // back here.
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            // Only a "V00000" response posts the "show_st_entrance" event. On failure the entrance
            // is not announced, since the local flag was already removed.
            override fun onNext(dataBean: StIsShowBean?) {
                if ("V00000" != dataBean?.resultCode) {
                    return
                }
                // 通知订阅者展示 Social Trading 入口
                EventBus.getDefault().post("show_st_entrance")
            }
        })
    }

    /**
     * 查询主页活动广告图
     * 根据用户是否为 social 切换不同广告类型
     */
    override fun mainEventImgQuery() {
        // The image type depends on the social flag: 11 for social accounts, 21 otherwise.
        val isSocial = AccountPrefs.isSocial()
        val req = MapBuilder.toHashMap(
            "userId" to AccountPrefs.userId(),
            "token" to AccountPrefs.token(),
            "mt4AccountId" to AccountPrefs.mt4AccountId(),
            // social账户为 11，否则为 21
            "imgType" to if (isSocial) 11 else 21,
            "fitModel" to 0,
        )

        (mModel as? MainContract.Model)?.mainEventImgQuery(req, object : BaseObserver<ImgAdvertInfoBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            // Both a success code and a non-empty eventsList are needed. Otherwise, including a
            // success with an empty list, the advert is set to null and cleared.
            override fun onNext(dataBean: ImgAdvertInfoBean?) {
                if ("00000000" == dataBean?.resultCode) {
                    val eventsList = dataBean?.data?.obj?.eventsList
                    if (!eventsList.isNullOrEmpty()) {
                        viewModel?.setEventAdvert(dataBean?.data?.obj)
                        return
                    }
                }
                // 无广告数据或请求失败，清空广告数据
                viewModel?.setEventAdvert(null)
            }
        })
    }

    /**
     * 检查提现是否需要上传地址证明
     * 根据返回的 needUploadAddressProof 值决定: 跳转地址填写页面 / 直接走提现流程 / 提示信息
     */
    override fun needUploadAddressProof() {
        // supervise_num 不为 1 时改为检查身份/地址证明
        if ("1" != SpUtils.getString("supervise_num", "")) {
            // Any value but "1", including empty before popWindow succeeds, takes the ID/POA-proof
            // route instead.
            addressproofWithrawNeedUploadIdPoaProof()
            return
        }

        (mView as? MainView)?.showLoading()
        val map = MapBuilder.toHashMap(
            "token" to AccountPrefs.token(),
        )
        (mModel as? MainContract.Model)?.needUploadAddressProof(map, object : BaseObserver<NeedUploadAddressProofBean>() {
            override fun onSubscribe(d: Disposable) {
                mRxManager.add(d)
            }

            // On the "0" path loading stays visible, and isH5Withdraw hides it after its own
            // response.
            override fun onNext(dataBean: NeedUploadAddressProofBean) {
                if ("V00000" != dataBean.resultCode) {
                    (mView as? MainView)?.hideLoading()
                    ToastUtils.show(dataBean.msgInfo)
                    return
                }
                val needUploadAddressProof = dataBean.data?.obj?.needUploadAddressProof
                val str = StringUtils.stringOrEmpty(needUploadAddressProof)

                when {
                    // 0=直接走提现
                    TextUtils.equals("0", str) -> isH5Withdraw()

                    // 1,3=跳转地址信息页面
                    TextUtils.equals("3", str) || TextUtils.equals("1", str) -> {
                        val bundle = Bundle()
                        bundle.putInt("is_from", 1)
                        // is_from 1 tells the address page how it was opened. The value is passed
                        // as is.
                        openActivity(OpenFifthAddressSelectActivity::class.java, bundle)
                        (mView as? MainView)?.hideLoading()
                    }

                    // 2=提示服务端返回的信息
                    TextUtils.equals("2", str) -> {
                        (mView as? MainView)?.hideLoading()
                        // "2" and every unlisted value behave the same: hide loading and show the
                        // server's obj.msg.
                        ToastUtils.show(dataBean.data?.obj?.msg)
                    }

                    else -> {
                        (mView as? MainView)?.hideLoading()
                        ToastUtils.show(dataBean.data?.obj?.msg)
                    }
                }
            }

            // On error only loading is hidden. No navigation happens.
            override fun onError(e: Throwable) {
                super.onError(e)
                (mView as? MainView)?.hideLoading()
            }
        })
    }

    /**
     * 通知营销点击上报
     * 上报推送通知的点击事件
     */
    override fun notificationMarketingClickCntUpdate(pushParam: PushParam?) {
        // 构建JSON格式请求体
        val json = JsonObject().apply {
            // Null params or fields are sent as empty strings, so the JSON always has both keys.
            addProperty("ruleId", pushParam?.ruleId ?: "")
            addProperty("pushId", pushParam?.pushId ?: "")
        }
        // The JSON body goes to the model with a callback that ignores the outcome.
        val body = json.toString().toRequestBody("application/json".toMediaTypeOrNull())
        (mModel as MainContract.Model).notificationMarketingClickCntUpdate(body, EmptyBaseBeanCallback())
    }

    /**
     * 查询可展示的弹窗/广告图
     * 返回的弹窗对象 PopWindowObj 存储在popWindowBean中，并更新版本、账户状态、活动等信息后通知View刷新
     */
    override fun popWindow() {
        // The account error is reset before the request. So even a failed call leaves it at "-1"
        // while the other fields keep their previous values.
        this.accountError = "-1"
        val map = HashMap<String, Any?>()
        // Popup query fields; when logged in, the account fields below are added.
        map["imgType"] = 1
        map["fitModel"] = 0
        map["versionName"] = TimeZoneUtils.versionName(context)
        map["apkType"] = "android"
        // 登录用户需要附加用户和账户信息用于获取个性化弹窗
        if (AccountPrefs.isLogin()) {
            map["userId"] = AccountPrefs.userId()
            map["token"] = AccountPrefs.token()
            map["login"] = AccountPrefs.mt4AccountId()
            map["serverId"] = AccountPrefs.serverId()
            map["passwd"] = AccountPrefs.password()
        }
        (mModel as? MainContract.Model)?.popWindow(map, object : BaseObserver<PopWindowBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(bean: PopWindowBean?) {
                // On a failed code every popup field except accountError keeps its previous value,
                // and the view is not refreshed.
                if ("00000000" != bean?.resultCode) {
                    return
                }
                popWindowBean = bean?.data?.obj
                // 监管用户标记
                SpUtils.put("supervise_num", popWindowBean?.supervise ?: "0")
                val appVersion = popWindowBean?.appVersion
                // With no appVersion the update fields fall back to -1 and empty strings.
                updateFlag = appVersion?.forceFlag ?: -1
                updateVersionName = appVersion?.versionName ?: ""
                updateUrl = appVersion?.dlPath ?: ""
                updateContent = appVersion?.introduction ?: ""

                firebaseDataDisplay = StringUtils.booleanOrDefault(popWindowBean?.display)
                isEEACountry = StringUtils.booleanOrDefault(popWindowBean?.eeaCountry)
                currentSwitch = StringUtils.booleanOrTrue(popWindowBean?.currentSwitch, true)

                accountApplyPushBean = popWindowBean?.accountApply ?: PushBean()
                bottomDialogBean = popWindowBean?.bottomGuidePopUp
                // tokenExpire "2" posts a login_error_of_token DataEvent carrying
                // TokenErrorData("1", message). The rest of this handler still runs.
                if ("2" == popWindowBean?.tokenExpire) {
                    EventBus.getDefault().post(
                        DataEvent(
                            "login_error_of_token",
                            TokenErrorData("1", context.getString(R.string.log_in_to_if_please_know_immediately))
                        )
                    )
                }
                // 账户异常状态校验
                val demoAccount = popWindowBean?.demoAccount ?: PopWindowDemoAccount()
                // The demo check runs first and realAccount second. When both hold, accountError
                // ends as "2" with the archived-account message.
                if ("10100026" == demoAccount.demoCode) {
                    accountError = "1"
                    accountErrorMsg = demoAccount.demoMsg
                }
                if (popWindowBean?.realAccount == true) {
                    accountError = "2"
                    accountErrorMsg = context.getString(R.string.this_account_has_been_archived_please_customer_service)
                }
                val appEvent = popWindowBean?.appEvent
                // Missing appEvent yields an empty URL and an empty PushBean.
                eventImgUrl = appEvent?.imgUrl ?: ""
                appEventPushBean = appEvent?.appJumpDefModel ?: PushBean()

                // 通知 View 刷新弹窗相关的 UI
                (mView as? MainView)?.refreshPopWindow()

            }
        })
    }

    /**
     * There is no result-code check here. Any response, including one without data, sets the promo
     * tab to true unless the server says false. It then posts "asic_change_promo_to_info".
     */
    override fun promoTab() {
        val service = ApiClient.apiService()
        val map = HashMap<String, Any?>()
        map["userId"] = AccountPrefs.userId()
        RxHelper.subscribe(service.promoTab(map), object : BaseObserver<PromoTabBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(bean: PromoTabBean?) {
                (mView as? MainView)?.setPromoTab(bean?.data?.promoTab ?: true)
                AppState.setPromoTab(bean?.data?.promoTab ?: true)
                EventBus.getDefault().post("asic_change_promo_to_info")
            }
        })
    }

    /**
     * 查询MT4账户类型状态
     * @param type 状态类型，回调时原样传回 View
     */
    override fun queryMT4AccountState(type: Int) {
        (mView as? MainView)?.showLoading()
        // Only the token is sent.
        val map = HashMap<String, String?>()
        map["token"] = AccountPrefs.token()
        (mModel as? MainContract.Model)?.queryMT4AccountState(map, object : BaseObserver<MT4AccountTypeBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(typeBean: MT4AccountTypeBean) {
                (mView as? MainView)?.hideLoading()
                // type is handed back to the view unchanged, so callers can tell which entry
                // asked.
                if ("V00000" != typeBean.resultCode) {
                    ToastUtils.show(typeBean.msgInfo)
                    return
                }
                (mView as? MainView)?.showMt4AccountState(type, typeBean.data?.obj)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as? MainView)?.hideLoading()
                // This overload posts "html_dialog_net_finish" only on error. The
                // EnumLinkSkipState overload posts it on every outcome.
                EventBus.getDefault().post("html_dialog_net_finish")
            }
        })
    }

    /**
     * 查询用户是否为Pro，如果是，跳转优惠券页面
     */
    override fun queryUserIsProclient() {
        val req = HashMap<String, Any?>()
        req["userId"] = AccountPrefs.userId()
        (mModel as? MainContract.Model)?.queryUserIsProclient(req, object : BaseObserver<QueryUserIsProclientBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: QueryUserIsProclientBean?) {
                // A null or false proclient does nothing. Only true opens the coupon page.
                val isProClient = dataBean?.data?.obj?.proclient == true
                if (isProClient) {
                    // proclient用户跳转优惠券管理页面
                    openActivity(CouponManagerActivity::class.java)
                    return
                }
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    /**
     * This needs a user id: with none, no request is made. A success result code saves the data
     * through InAppManager and then notifies the view.
     */
    override fun requestInAppInfo() {
        if (AccountPrefs.userId().isNullOrEmpty())
            return
        val map = HashMap<String, Any?>()
        map["imgType"] = "20"
        map["fitModel"] = "0"
        map["apkType"] = "android"
        map["versionName"] = TimeZoneUtils.versionName(context)
        map["userId"] = AccountPrefs.userId()
        map["token"] = AccountPrefs.token()
        // The same "20" imgType is used when inAppDismissReport reports a dismissal.
        map["login"] = AccountPrefs.mt4AccountId()
        (mModel as? MainContract.Model)?.requestInAppInfo(map, object : BaseObserver<InAppBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(inAppBean: InAppBean?) {
                if ("00000000" != inAppBean?.resultCode)
                    return
                // The data is saved before the view callback, so onInAppInfoLoaded can read it
                // from InAppManager.
                InAppManager.save(inAppBean?.data)
                (mView as? MainView)?.onInAppInfoLoaded()
            }
        })
    }

    /**
     * 查询当前赛季并写入 AppState
     */
    override fun tradeSeason() {
        // Calling tradeSeason also sends the record report, whatever the season result.
        recordAdd()
        val map = HashMap<String, Any?>()
        (mModel as? MainContract.Model)?.tradeSeason(map, object : BaseObserver<SeasonBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager?.add(d)
            }

            override fun onNext(dataBean: SeasonBean) {
                // This endpoint reports success in code with "200", not in resultCode.
                if ("200" != dataBean.code) {
                    return
                }
                // A success without obj sets the season to 0.
                AppState.season = dataBean.obj?.season ?: 0
            }
        })
    }

    /**
     * 更新账户登录信息
     */
    override fun updateAccountLogin() {
        val map = HashMap<String, Any?>()
        map["userId"] = AccountPrefs.userId()
        // The key names are sent exactly as the server expects them.
        map["acountCd"] = AccountPrefs.mt4AccountId()
        map["state"] = AccountPrefs.state()
        map["platform"] = AccountPrefs.platform()
        map["accountType"] = AccountPrefs.accountType()
        map["accountServer"] = AccountPrefs.serverId()
        map["currencyType"] = AccountPrefs.currency()

        (mModel as? MainContract.Model)?.updateAccountLogin(map, object : BaseObserver<BaseBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: BaseBean?) {
            }
        })
    }

    /**
     * 更新账户登录时间
     * 根据是否为Social Trading用户，选择更新 ST 账户或普通账户登录信息
     */
    override fun updateAccountLoginTime() {
        // 未登录用户不上报登录信息
        if (!AccountPrefs.isLogin()) {
            // Logged-out users skip both updates.
            return
        }
        // Social Trading用户更新 ST 账户，否则更新普通账户
        if (AccountPrefs.isSocial()) {
            // Social users update the ST account. Everyone else goes to updateAccountLogin.
            updateStAccountLogin()
        } else {
            updateAccountLogin()
        }
    }

    /**
     * 更新用户最后活动时间
     */
    override fun updateLastActionTime() {
        val service = ApiClient.apiService()
        val map = HashMap<String, Any?>()
        map["token"] = AccountPrefs.token()
        // actionType "1" is shared with userActionHasChanges.
        map["actionType"] = "1"
        RxHelper.subscribe(service.updateLastAction(map), object : BaseObserver<BaseBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: BaseBean?) {
                // 最后活动时间更新成功，不需要额外处理
            }
        })
    }

    /**
     * 检查用户活动状态是否有变更，并通知View
     */
    override fun userActionHasChanges() {
        val service = ApiClient.apiService()
        val map = HashMap<String, Any?>()
        map["token"] = AccountPrefs.token()
        map["actionType"] = "1"
        RxHelper.subscribe(service.userActionStatus(map), object : BaseObserver<DataObjBooleanBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            // A null body or a non-true obj reports "no change".
            override fun onNext(dataBean: DataObjBooleanBean?) {
                (mView as? MainView)?.setUserActionChanged(dataBean?.data?.obj == true)
            }
        })
    }

    /**
     * 查询用户是否已入金，结果写入 ViewModel
     */
    override fun checkDepositStatus() {
        if (!AccountPrefs.isLogin()) {
            return
        }
        (mModel as? MainContract.Model)?.checkDepositStatus(MapBuilder.toHashMap("userToken" to AccountPrefs.token()), object : BaseObserver<CheckDepositStatusBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager?.add(d)
            }

            override fun onNext(bean: CheckDepositStatusBean?) {
                // Only "0" means not deposited. A null bean or a missing field makes "0" != null
                // true, so failures count as deposited.
                viewModel?.setDeposited("0" != bean?.data?.obj?.isDepositMoney)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
            }
        })
    }

    /**
     * 用户数据采集状态切换
     */
    override fun userCollectDataSwitch() {
        (mModel as? MainContract.Model)?.userCollectDataSwitch(AccountPrefs.token(), object : BaseObserver<CollectDataBean>() {
            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(dataBean: CollectDataBean?) {
                if ("V00000" != dataBean?.resultCode) {
                    return
                }
            }
        })
    }

    /**
     * 查询MT4账户类型状态
     * @param state 跳转来源类型，用于区分不同入口的后续跳转逻辑
     */
    override fun queryMT4AccountState(state: EnumLinkSkipState) {
        (mView as? MainView)?.showLoading()
        val map = HashMap<String, String?>()
        map["token"] = AccountPrefs.token()
        (mModel as? MainContract.Model)?.queryMT4AccountState(map, object : BaseObserver<MT4AccountTypeBean>() {

            override fun onSubscribe(d: Disposable?) {
                mRxManager.add(d)
            }

            override fun onNext(typeBean: MT4AccountTypeBean) {
                (mView as? MainView)?.hideLoading()
                // The finish event is posted before the result code is checked, so listeners are
                // released on success and failure alike.
                EventBus.getDefault().post("html_dialog_net_finish")
                if ("V00000" != typeBean.resultCode) {
                    ToastUtils.show(typeBean.msgInfo)
                    return
                }
                (mView as? MainView)?.showMt4AccountStateByLink(state, typeBean.data?.obj)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                (mView as? MainView)?.hideLoading()
                EventBus.getDefault().post("html_dialog_net_finish")
            }
        })
    }

    /**
     * 空BaseBean回调，用于不需要处理返回值的上报
     */
    class EmptyBaseBeanCallback : BaseObserver<BaseBean>() {
        /**
         * With no presenter reference, this callback adds its Disposable to no mRxManager and
         * ignores the result.
         */
        override fun onSubscribe(d: Disposable?) {}
        override fun onNext(t: BaseBean?) {}
    }

    /**
     * 维护检查回调
     * 13：请求失败或无需维护时继续检查 14，并把结果交给View；14：结果写入 AppState
     */
    class MaintenanceCheckCallback(
        private val checkType: Int,
        private val presenter: MainPresenter
    ) : BaseObserver<MaintenanceBean>() {

        /**
         * The subscription goes through the owning presenter's mRxManager.
         */
        override fun onSubscribe(d: Disposable?) {
            presenter.mRxManager.add(d)
        }

        override fun onNext(t: MaintenanceBean?) {
            handleMaintenance(t)
        }

        private fun handleMaintenance(t: MaintenanceBean?) {
            // Type 13 logic. A failed code goes to 14 and stops. A success without maintenance
            // goes to 14 and also calls showMaintenance with the obj. A success with
            // showMaintenance "1" only shows maintenance, and 14 is never queried.
            when (checkType) {
                13 -> {
                    if ("00000000" != t?.resultCode) {
                        // 当前类型接口失败，尝试下一个类型
                        presenter.checkMaintain(14)
                        return
                    }
                    if ("1" != t?.data?.obj?.showMaintenance) {
                        // 当前类型无需维护，尝试下一个类型
                        presenter.checkMaintain(14)
                    }
                    // 通知View维护信息
                    (presenter.mView as? MainView)?.showMaintenance(t?.data?.obj)
                }

                14 -> {
                    // A failed 14 response leaves AppState's maintenance values as they were.
                    if ("00000000" != t?.resultCode) {
                        return
                    }
                    // 不需要维护时清空维护信息
                    val showMaintenance = t?.data?.obj?.showMaintenance
                    // No maintenance for 14 clears the message and sets the flag to false.
                    if ("1" != showMaintenance) {
                        AppState.setMaintenanceMessage("")
                        AppState.setMaintenanceShow(false)
                        return
                    }
                    // If the message is missing while maintenance is on, an empty message is
                    // stored with the flag true.
                    AppState.setMaintenanceMessage(t?.data?.obj?.maintenanceMessage ?: "")
                    AppState.setMaintenanceShow(true)
                }
            }
        }

        /**
         * Errors are only passed to the base observer. A network error on 13 does not go on to 14,
         * so AppState stays unchanged.
         */
        override fun onError(e: Throwable?) {
            super.onError(e)
        }
    }
}
