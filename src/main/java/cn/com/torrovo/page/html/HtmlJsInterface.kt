/*
 * Exposes methods that JavaScript in a WebView page can call through the JavascriptInterface
 * annotation, and turns those calls into native screen launches, EventBus posts and DataEvents
 * sent to the shared BaseViewModel. Most calls go through webEvent. It parses a JSON string,
 * dispatches on its "code" field, may finish the page when "removeCurrent" is true, and reports
 * the raw payload to the optional HtmlTracker. Many branches check login state in UserSession or
 * flags in SpManager before choosing a screen. Branches that need permissions or an OTP dialog act
 * only later, through the result handlers kept in the companion object.
 */
package cn.com.torrovo.page.html

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.page.StickyEvent
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.photopreview.PhotoActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicFifthActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicQuizActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccountFifthActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.page.user.openAccoGuide.lv1.OpenAccoGuideLv1Activity
import cn.com.torrovo.page.user.openAccoGuide.same.OpenAccoSameNameActivity
import cn.com.torrovo.page.user.openAccount.OpenAccountSuccessAsicActivity
import cn.com.torrovo.page.user.question.AsicQuestionnaireActivity
import cn.com.torrovo.page.user.sumsub.SumSubJumpHelper
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.profile.activity.authentication.AuthenticationActivityMain
import cn.com.torrovo.profile.activity.depositNew.DepositDetailsActivity
import cn.com.torrovo.profile.activity.kycAuth.KycAuthActivity
import cn.com.torrovo.profile.activity.manageFunds.FundsActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAChangingPromptActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAResetActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFAVerifyActivity
import cn.com.torrovo.profile.stfund.StFundsActivity
import cn.com.torrovo.signals.stsignal.LiveEventData
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardActivity
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.CenterActionDialog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AccountTypeHelper
import unnamed.ActivityStack
import unnamed.BitmapCaptureUtils
import unnamed.FundsPasswordFlow
import unnamed.Logger5
import unnamed.Logger8
import unnamed.OtpHelper
import unnamed.PermissionCallbacks
import unnamed.ResourceHelper
import unnamed.ShareManager
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.UpdateState
import unnamed.UserSession
import unnamed.WebUrls
import unnamed.ifNull
import unnamed.orDefault
import unnamed.toIntCatching

/**
 * HTML页面与原生交互JS接口
 */
class HtmlJsInterface(
    val activity: AppCompatActivity,
    val viewModel: BaseViewModel,
    val jsReporter: HtmlTracker? = null,
) {

    /**
     * The result handlers here take the activity or the interface as an explicit parameter instead
     * of capturing it. Each one is called from a permission or dialog result lambda in webEvent.
     */
    companion object {

        /**
         * 权限请求回调：处理用户授权结果。
         * callback.isGranted 是 Boolean
         */
        private fun onUploadPermissionResult(activity: FragmentActivity, isGranted: Boolean) {
            // Only the two HTML host activities can show the upload sheet. If permission is
            // granted while the host is any other FragmentActivity, nothing happens.
            if (isGranted) {
                when (activity) {
                    is HtmlActivity -> activity.showUploadBottomDialog()
                    is NewHtmlActivity -> activity.showUploadBottomDialog()
                }
            } else {
                // A denial only informs the user. No new request is made here, so the page has to
                // send code "237" again to retry.
                ToastUtils.show(activity.getString(R.string.please_give_us_settings))
            }
        }

        /**
         * 保存图片权限请求回调：未授权时弹框引导去设置。
         */
        private fun onSaveImagePermissionResult(
            onGranted: () -> Unit,
            activity: Activity,
            isGranted: Boolean,
        ) {
            // On grant, the caller's save action runs directly inside the permission callback.
            if (isGranted) {
                onGranted.invoke()
            } else {
                // The strings are loaded from the application context, but the dialog itself is
                // built on the activity, because a dialog needs an activity window. The end button
                // only opens the app settings screen.
                val context = VauApplication.context
                CenterActionDialog.Builder(activity)
                    .setTitle(context.getString(R.string.save_failed))
                    .setContent(context.getString(com.brand.config.R.string.to_save_images))
                    .setEndText(context.getString(R.string.go_settings))
                    .setOnEndListener { Logger5.launchAppSettings() }
                    .build()
                    .showDialog()
            }
        }

        /**
         * Handles the OTP dialog result for code "239". A true result opens the binding prompt for
         * the requested scene. A false result opens the bind screen with the fixed source
         * "withdrawals" instead of the scene.
         */
        private fun onTfaBindPermissionResult(
            jsInterface: HtmlJsInterface,
            bizScene: String,
            isGranted: Boolean,
        ) {
            if (isGranted) {
                TFABindingPromptActivity.start(
                    jsInterface.activity,
                    bizScene,
                )
            } else {
                TFABindActivity.launch(
                    jsInterface.activity,
                    "withdrawals",
                )
            }
        }

        /**
         * 根据结果进入更换提示页或重置页。
         */
        private fun onTfaChangeOrResetResult(
            jsInterface: HtmlJsInterface,
            bizScene: String,
            isGranted: Boolean,
        ) {
            // Handles the OTP dialog result for code "801". A true result opens the changing
            // prompt with the caller's scene; a false result opens the reset screen, which takes
            // no scene.
            if (isGranted) {
                TFAChangingPromptActivity.launch(
                    jsInterface.activity,
                    bizScene,
                )
            } else {
                TFAResetActivity.start(
                    jsInterface.activity,
                )
            }
        }

        /**
         * 有文件时带文件跳转，否则只带文本跳转；失败时退回到只带文本。
         */
        private fun installApkOrOpenUrl(
            jsInterface: HtmlJsInterface,
            url: String,
            apkFile: File?,
        ) {
            // Any exception thrown while building the URI or starting the install intent is
            // caught, and the text-intent fallback runs instead. The fallback in onFailure is
            // itself outside runCatching, so an exception there is not caught.
            runCatching {
                if (apkFile != null) {
                    // The authority is the package name plus a fixed suffix. It must match a
                    // FileProvider declared in the manifest; otherwise getUriForFile throws and
                    // the fallback runs.
                    val uri = FileProvider.getUriForFile(
                        /* context = */ jsInterface.activity,
                        /* authority = */ "${jsInterface.activity.packageName}.installapkdemo",
                        /* file = */ apkFile
                    )
                    jsInterface.activity.startActivity(
                        Logger5.apkIntent(url, uri)
                    )
                } else {
                    // With no file, only the URL text is passed on, through the same intent
                    // builder the fallback uses.
                    jsInterface.activity.startActivity(Logger5.textIntent(url))
                }
            }.onFailure {
                // 异常直接打开下载链接
                jsInterface.activity.startActivity(Logger5.textIntent(url))
            }
        }
    }

    /**
     * 通用权限请求回调：处理用户授权结果。
     * callback.isGranted 是 Boolean
     */
    private fun requestSavePermissions(activity: Activity, onGranted: () -> Unit) {
        // The spread operator expands the array from StorageConfig into the vararg. Because the
        // result goes to onSaveImagePermissionResult, a denial shows the settings dialog and
        // onGranted is never called.
        PermissionCallbacks.requestPermissions(
            /* activity = */ activity,
            /* permissions = */ *StorageConfig.getPermissions(),
        ) { isGranted ->
            onSaveImagePermissionResult(
                onGranted = onGranted,
                activity = activity,
                isGranted = isGranted,
            )
        }
    }

    /**
     * Logged-out users are sent to the login screen, and logged-in users get a fixed toast. Either
     * way, the call is reported when a tracker was supplied.
     */
    @JavascriptInterface
    fun showLoginDialog() {
        if (!UserSession.isLogin()) {
            activity.startActivity(
                Intent(
                    activity,
                    LoginActivity::class.java
                )
            )
        } else {
            ToastUtils.show("User has logged in")
        }
        jsReporter?.track(
            sourceType = HtmlTracker.JsEventSource.JS_INTERFACE,
            code = "showLoginDialog",
        )
    }

    /**
     * The JS array is copied into an ArrayList because putStringArrayListExtra accepts only that
     * type. The position is forwarded as given, with no range check here.
     */
    @JavascriptInterface
    fun startPhotoActivity(images: Array<String>, position: Int) {
        val list = ArrayList<String>()
        list.clear()
        for (image in images) {
            list.add(image)
        }
        val intent = Intent(activity, PhotoActivity::class.java)
        intent.putStringArrayListExtra("imageslist", list)
        intent.putExtra("images_position", position)
        activity.startActivity(intent)
        jsReporter?.track(
            sourceType = HtmlTracker.JsEventSource.JS_INTERFACE,
            code = "startPhotoActivity",
        )
    }

    /**
     * Behaves the same as showLoginDialog: both send logged-out users to LoginActivity. Only the
     * code reported to the tracker differs.
     */
    @JavascriptInterface
    fun startRegisterActivity() {
        if (!UserSession.isLogin()) {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
        } else {
            ToastUtils.show("User has logged in")
        }
        jsReporter?.track(
            sourceType = HtmlTracker.JsEventSource.JS_INTERFACE,
            code = "startRegisterActivity",
        )
    }

    // 已登录时执行 action，否则跳转登录页
    private fun runIfLoggedIn(context: Context?, action: (() -> Unit)?) {
        // The action runs only when the user is logged in. Otherwise the login screen starts with
        // FLAG_ACTIVITY_NEW_TASK, which lets the call work from a non-activity context. A null
        // context or a null action makes the matching path do nothing.
        if (UserSession.isLogin()) {
            action?.invoke()
        } else {
            context?.startActivity(
                Intent(context, LoginActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Main bridge entry. The page sends JSON with a "code" field and, optionally, "removeCurrent"
     * and "message". Only code "05" returns data. For example, {"code":"05"} from a logged-out
     * user returns {"account":"0"}. Every other path returns an empty string.
     */
    @JavascriptInterface
    fun webEvent(data: String): String {
        Logger8.debug("JavaScriptInterface webEvent ---- ", data)
        // An empty payload or the literal text "undefined" skips everything, including tracking,
        // and falls through to the final return.
        if (!TextUtils.isEmpty(data) && "undefined" != data) {
            // Malformed JSON, or an exception thrown by any branch, is caught below and printed.
            // In that case the removeCurrent check is skipped, but tracking still runs because it
            // sits after the catch.
            try {
                var out: JSONObject
                val jsonObject = JSONObject(data)
                // A missing code becomes "" from optString and matches no branch. Only the
                // removeCurrent check and tracking then apply.
                val code = jsonObject.optString("code")
                // optBoolean defaults to false here, so the page is finished only when the payload
                // explicitly sets true.
                val removeCurrent = jsonObject.optBoolean("removeCurrent", false)
                val message = jsonObject.optString("message")
                // Codes are compared as exact strings, so "8" would not match "08". Unknown codes
                // match no branch and are ignored without an error.
                when (code) {
                    "08" -> {
                        // Opens the account manager without checking login state.
                        val intent = Intent(activity, AccountManagerActivity::class.java)
                        activity.startActivity(intent)
                    }

                    "09" -> EventBus.getDefault().post("js_open_account_open_app")
                    "10" -> if (!UserSession.isLogin()) {
                        // Code "10" repeats the login check used by showLoginDialog.
                        val login = Intent(activity, LoginActivity::class.java)
                        activity.startActivity(login)
                    } else {
                        ToastUtils.show("User has logged in")
                    }

                    "106" -> {
                        // Starts MainActivity, then posts a plain (non-sticky) event. A plain post
                        // reaches only subscribers that are registered at that moment, so a
                        // MainActivity created by this start may not receive it.
                        run {
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                            EventBus.getDefault().post("main_show_position_first")
                        }
                    }

                    "50" -> if (!UserSession.isLogin()) {
                        // Logged-out users are sent to login. Logged-in users go on to the
                        // account-state check.
                        val login = Intent(activity, LoginActivity::class.java)
                        activity.startActivity(login)
                    } else {
                        // Fully opened accounts go straight to the deposit page. Other accounts
                        // post "js_interface_50" for whichever subscriber handles that case.
                        if (UserSession.isFullOpened()) {
                            NewHtmlActivity.startPage(activity, WebUrls.getDepositUrl())
                        } else {
                            EventBus.getDefault().post("js_interface_50")
                        }
                    }

                    "60", "105" -> {
                        // Codes "60" and "105" share this branch.
                        val intent = Intent(activity, CouponManagerActivity::class.java)
                        activity.startActivity(intent)
                    }

                    "05" -> {
                        // This branch returns early, so the removeCurrent check and the tracker
                        // call at the end are skipped for "05". A logged-in user gets
                        // {"account":<account code from UserSession>}.
                        out = JSONObject()
                        if (UserSession.isLogin()) {
                            out.put("account", UserSession.getAccountCd())
                            return out.toString()
                        } else {
                            out.put("account", "0")
                            return out.toString()
                        }
                    }

                    "103" -> {
                        // Opens the success screen with type 4 and isAppraisal set to true, then
                        // asks the account manager to refresh.
                        val success = Intent(activity, OpenAccountSuccessAsicActivity::class.java)
                        success.putExtra("type", 4)
                        success.putExtra("isAppraisal", true)
                        activity.startActivity(success)
                        EventBus.getDefault().post("refresh_account_manager")
                    }

                    "104" -> {
                        if (AccountTypeHelper.isAsic()) {
                            // The safe cast gives null for any view model other than
                            // NewHtmlViewModel. orDefault(1) is applied to that result before
                            // launching.
                            val skipType = (viewModel as? NewHtmlViewModel)?.openType.orDefault(1)
                            OpenAccoAsicFifthActivity.launch(
                                activity,
                                openType = skipType,
                            )
                        } else {
                            val openAcc = Intent(activity, OpenAccountFifthActivity::class.java)
                            // When isAsic() is false, the skip type comes from SpManager (called
                            // with argument 1), and fromType is fixed at 1.
                            openAcc.putExtra("skipType", SpManager.getSkipTypeOpenAccount(1))
                            openAcc.putExtra("fromType", 1)
                            activity.startActivity(openAcc)
                        }
                        // Both events are posted after either launch path.
                        EventBus.getDefault().post("refresh_open_account_guide")
                        EventBus.getDefault().post("js_interface_104")
                    }

                    "107" -> {
                        // Campaign id and type travel as a Pair inside a DataEvent. Each is ""
                        // when the field is absent.
                        val id = jsonObject.optString("campaignId")
                        val type = jsonObject.optString("campaignType")
                        EventBus.getDefault().post(DataEvent("js_open_account_guide", Pair(id, type)))
                    }

                    "201" -> {
                        // The intent is built first. Then any AccountManagerActivity in the stack
                        // is finished, this page is finished, and the manager is started again.
                        // The finished activity can still start it here, because finish only
                        // schedules the close.
                        val intent = Intent(activity, AccountManagerActivity::class.java)
                        ActivityStack.getInstance().finishActivity(AccountManagerActivity::class.java)
                        activity.finish()
                        activity.startActivity(intent)
                    }

                    "241" -> {
                        // The page's URL is opened with ACTION_VIEW. If no app can handle it,
                        // startActivity throws and the catch below prints the error.
                        val uri = Uri.parse(jsonObject.optString("url"))
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }

                    "243" -> EventBus.getDefault().post("notice_h5_account_type")
                    "247" -> {
                        // The stored data is followed by RESULT_OK and finish, so the activity
                        // that opened this page receives a successful result.
                        val authData = jsonObject.optString("data").ifNull()
                        Logger8.info("telegram", authData)
                        SpManager.setTelegramAuthorizeData(authData)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }

                    "602" -> KycVerifyHelper.postSetupDialog(activity, jsonObject.optString("descriptionString"))
                    "238" -> {
                        // Special accounts get the KYC dialog with a parameter map, and everyone
                        // else gets the same-name account page. The same split recurs in codes
                        // "256", "254" and "246" with different map keys and extras.
                        if (SpManager.isSpecialAccount()) {
                            KycVerifyHelper.showKycDialog(
                                activity,
                                mapOf(
                                    "code" to "2",
                                    "canOnlyOpenCopyTrading" to "1",
                                )
                            )
                        } else {
                            val openAcc = Intent(activity, OpenAccoSameNameActivity::class.java)
                            openAcc.putExtras(bundleOf("from" to "238"))
                            activity.startActivity(openAcc)
                        }
                    }

                    "256" -> runIfLoggedIn(activity) {
                        // Runs only after runIfLoggedIn's check, so logged-out users are sent to
                        // login instead.
                        if (SpManager.isSpecialAccount()) {
                            KycVerifyHelper.showKycDialog(
                                activity,
                                mapOf(
                                    "code" to "2",
                                    "fromH5NeedShowAlert" to "1",
                                )
                            )
                        } else {
                            val openAcc = Intent(activity, OpenAccoSameNameActivity::class.java)
                            openAcc.putExtra("fromWallet", true)
                            activity.startActivity(openAcc)
                        }
                    }

                    "254" -> runIfLoggedIn(activity) {
                        // Same login gate and special-account split as "256", but the non-special
                        // path opens the level-1 guide.
                        if (SpManager.isSpecialAccount()) {
                            KycVerifyHelper.showKycDialog(
                                activity,
                                mapOf(
                                    "code" to "2",
                                    "fromH5NeedShowAlert" to "1",
                                )
                            )
                        } else {
                            val openAcc = Intent(activity, OpenAccoGuideLv1Activity::class.java)
                            openAcc.putExtra("fromWallet", true)
                            // optInt returns 0 when "currentStep" is absent or cannot be read as a
                            // number.
                            openAcc.putExtra("index", jsonObject.optInt("currentStep"))
                            activity.startActivity(openAcc)
                        }
                    }

                    "605" -> {
                    }

                    "204" -> {
                        // Opens the page URL in HtmlActivity with a fixed set of flags; tradeType
                        // is always 3.
                        val url = jsonObject.optString("url")
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        bundle.putBoolean("isNeedFresh", false)
                        bundle.putInt("tradeType", 3)
                        bundle.putBoolean("isNeedBack", false)
                        bundle.putBoolean("isProgress", true)
                        val openAcc = Intent(activity, HtmlActivity::class.java)
                        openAcc.putExtras(bundle)
                        activity.startActivity(openAcc)
                    }

                    "233" -> {
                        // A missing or blank signalId does nothing.
                        val signalId = jsonObject.optString("signalId")
                        if (!signalId.isNullOrBlank()) {
                            StStrategyDetailsActivityMain.startStrategyDetails(context = activity, strategyId = signalId)
                        }
                    }

                    "255" -> runIfLoggedIn(activity) {
                        // Passes a fixed "2" plus an isFromWallet flag, and only for logged-in
                        // users.
                        SumSubJumpHelper.jumpToNextLevel(
                            activity,
                            "2",
                            Bundle().apply {
                                putBoolean("isFromWallet", true)
                            }
                        )
                    }

                    "500" -> {
                        // The message field is read for every code but used only here, and only
                        // when non-empty.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.show(message)
                        }
                    }

                    "501" //返回键
                    -> activity.finish()

                    "503" //注销登录
                    -> if (UserSession.isLogin()) {
                        // Only for logged-in users. The exit status is saved before
                        // "logout_account" is posted, so logout subscribers already see it set.
                        EventBus.getDefault().post("subscribe_topic")
                        SpManager.setExitStatus(true)
                        EventBus.getDefault().post("logout_account")
                    }

                    "600" -> {
                        // Unlike "503", this logs out directly with no login check and posts no
                        // events.
                        UserSession.logout()
                    }

                    "601" -> {
                        // nextLevel and source are forwarded as strings, each "" when absent.
                        KycVerifyHelper.showKycDialog(
                            activity,
                            mapOf(
                                "code" to "2",
                                "nextLevel" to jsonObject.optString("nextLevel"),
                                "source" to jsonObject.optString("source"),
                            )
                        )
                    }

                    "606" -> EventBus.getDefault().post(
                        "socket_kyc_level_changed"
                    )

                    "603" -> {
                        // nextLevel goes through toIntCatching. isTest takes the "isJumpFace"
                        // flag, which defaults to false.
                        KycVerifyHelper.requestKycGuidance(
                            activity,
                            nextLevel = jsonObject.optString("nextLevel").toIntCatching(),
                            popUpTitle = jsonObject.optString("titleString"),
                            content = jsonObject.optString("descriptionString"),
                            source = jsonObject.optString("source"),
                            isTest = jsonObject.optBoolean("isJumpFace")
                        )
                    }

                    "604" -> {
                        // Email and phone are each updated only when non-blank, so a payload with
                        // one field leaves the other value unchanged.
                        val email = jsonObject.optString("email")
                        if (!email.isNullOrBlank()) {
                            UserSession.setEmail(email)
                        }
                        val phone = jsonObject.optString("phone")
                        if (!phone.isNullOrBlank()) {
                            UserSession.setUserTel(phone)
                        }
                    }

                    "607" -> KycAuthActivity.start(activity)

                    "242" -> {
                        // postSticky keeps the event for subscribers that register later. This
                        // matters because MainActivity is started only after the post.
                        EventBus.getDefault().postSticky(
                            StickyEvent(
                                "main_show_orders_item_free"
                            )
                        )

                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    }

                    "608" -> {
                        // Any source other than "wallet" or "payment", including a missing one,
                        // opens the deposit page. Those two sources instead post the "way" value.
                        val source = jsonObject.optString("source")
                        if ("wallet" != source && "payment" != source) {
                            NewHtmlActivity.startPage(activity, WebUrls.getDepositUrl())
                        } else {
                            val payment = jsonObject.optString("way")
                            EventBus.getDefault().post(DataEvent("SOCKET_KYC_JUMP_DEPOSIT", payment))
                        }
                    }

                    "609" -> {
                        // Sends the whole raw JSON string, not the parsed object, to the view
                        // model.
                        viewModel.sendEvent(DataEvent("html_show_captcha", data))
                    }

                    "610" -> SpManager.setH5Data("")

                    "700" -> {
                        // Card fields are passed in a fixed order, and each is "" when absent.
                        CardMainActivity.launch(
                            activity,
                            jsonObject.optString("cardId"),
                            jsonObject.optString("cardNo"),
                            jsonObject.optString("cardLevel"),
                            jsonObject.optString("cardApplyStatus")
                        )
                    }

                    "701" -> {
                        OpenCardActivity.start2(
                            activity,
                            jsonObject.optString("cardApplyStatus"),
                            jsonObject.optString("cardLevel"),
                            jsonObject.optString("cardholderId")
                        )
                    }

                    "702" -> {
                        // Only a NewHtmlViewModel can fetch card info. With any other view model,
                        // this code does nothing.
                        if (viewModel is NewHtmlViewModel) {
                            viewModel.getCardInfo { cardInfo: CardInfoData? ->
                                SpManager.setCardOpenState(cardInfo?.cardApplyStatus == "5")
                                // The open state is saved before navigating. It is true only when
                                // the status equals "5"; a null cardInfo compares false and takes
                                // the open-card branch.
                                if (cardInfo?.cardApplyStatus == "5") {
                                    CardMainActivity.launch(
                                        activity,
                                        cardInfo?.cardId.ifNull(),
                                        cardInfo?.cardNo.ifNull(),
                                        cardInfo?.cardLevel.ifNull(),
                                        cardInfo?.cardApplyStatus.ifNull()
                                    )
                                } else {
                                    OpenCardActivity.start2(
                                        activity,
                                        cardInfo?.cardApplyStatus.ifNull(),
                                        cardInfo?.cardLevel.ifNull(),
                                        cardInfo?.cardholderId.ifNull()
                                    )
                                }
                            }
                        }
                    }

                    "200" -> {
                        // imageUrl is the file to download, and textInfo is the URL passed to the
                        // intents. A blank imageUrl skips the download and sends only the text.
                        val downloadUrl = jsonObject.optString("imageUrl")
                        val url = jsonObject.optString("textInfo")
                        if (!downloadUrl.isBlank()) {
                            BitmapCaptureUtils.downloadImage(activity, downloadUrl) { result: File? ->
                                installApkOrOpenUrl(
                                    this,
                                    url,
                                    result
                                )
                            }
                        } else {
                            activity.startActivity(Logger5.textIntent(url))
                        }
                    }

                    "245" -> {
                        // Only HtmlActivity has screenShot, so this code is ignored on any other
                        // host.
                        if (activity is HtmlActivity) {
                            activity.screenShot()
                        }
                    }

                    "244" -> SumsubPromptActivity.launch(
                        context = activity,
                        type = jsonObject.optString("type"),
                        campaignId = jsonObject.optString("campaignId"),
                    )

                    "208" -> {//保存图片
                        // The save runs only after storage permission is granted. Before decoding,
                        // the PNG data-URL prefix is removed; a value with any other prefix is
                        // decoded as is.
                        requestSavePermissions(activity) {
                            UpdateState.instance.setUpdating(true)
                            val base64 = jsonObject.optString("base64")
                            BitmapCaptureUtils.saveBitmap(
                                BitmapCaptureUtils.decodeBase64(base64.replace("data:image/png;base64,", ""))
                            )
                            ToastUtils.show(ResourceHelper.getString(R.string.image_saved))
                            // Clears the updating flag 1000 ms after the save, in a standalone
                            // main-thread scope that is not tied to the page.
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(1000)
                                UpdateState.instance.setUpdating(false)
                            }
                        }
                    }

                    "259" -> {
                        // Codes "259" and "260" are silently ignored for logged-out users, with no
                        // redirect to login.
                        if (UserSession.isLogin()) {
                            FundsPasswordFlow(activity).onForgetFundsPwdClick()
                        }
                    }

                    "260" -> {
                        if (UserSession.isLogin()) {
                            FundsPasswordFlow(activity).onAddFundsPwdClick()
                        }
                    }

                    "257" -> runIfLoggedIn(activity) {
                        // The tab index comes from optInt, so it is 0 when absent.
                        AuthenticationActivityMain.startActivity(
                            activity,
                            index = jsonObject.optInt("defaultSelectedIndex"),
                        )
                    }

                    "237" -> {//上传图片
                        // Storage permissions and CAMERA are requested together, and the single
                        // combined result decides whether the upload sheet opens.
                        PermissionCallbacks.requestPermissions(
                            activity,
                            *StorageConfig.getPermissions(),
                            Manifest.permission.CAMERA,
                        ) { isGranted: Boolean -> onUploadPermissionResult(activity, isGranted) }
                    }

                    "263" -> {
                        // The page finishes whether or not the user is logged in. Logged-in users
                        // see the funds screen that matches isStAccount.
                        if (UserSession.isLogin()) {
                            if (UserSession.isStAccount()) {
                                activity.startActivity(Intent(activity, StFundsActivity::class.java))
                            } else {
                                activity.startActivity(Intent(activity, FundsActivity::class.java))
                            }
                        }
                        activity.finish()
                    }
                    "239" -> {
                        var scene = jsonObject.optString("bizScene")
                        if ("5" == scene) {
                            scene = "5"
                        } else if ("6" == scene) {
                            scene = "6"
                        }
                        // The dialog result and the scene go to onTfaBindPermissionResult, which
                        // picks the next screen.
                        OtpHelper.launchWithDialog(activity) { isGranted: Boolean ->
                            onTfaBindPermissionResult(
                                jsInterface = this,
                                bizScene = scene,
                                isGranted = isGranted,
                            )
                        }
                    }
                    "240" -> {
                        // Opens verification with the fixed source "withdrawals".
                        TFAVerifyActivity.start(activity, fromType = "withdrawals")
                    }

                    "801" -> {
                        val scene = jsonObject.optString("bizScene")
                        // Same flow as "239", but the result goes to the change-or-reset handler.
                        // this@HtmlJsInterface is the same instance that "239" passes as this.
                        OtpHelper.launchWithDialog(activity) { isGranted: Boolean ->
                            onTfaChangeOrResetResult(
                                jsInterface = this@HtmlJsInterface,
                                bizScene = scene,
                                isGranted = isGranted,
                            )
                        }
                    }

                    "232" -> {
                        // Both paths finish this page: logged-out users go to login, and logged-in
                        // users go to the deposit details for the given order and account.
                        if (!UserSession.isLogin()) {
                            activity.startActivity(Intent(activity, LoginActivity::class.java))
                            activity.finish()
                        } else {
                            val orderNo = jsonObject.optString("orderNo")
                            val accountID = jsonObject.optString("accountID")
                            val intent = Intent(activity, DepositDetailsActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("orderNo", orderNo)
                            bundle.putString("accountID", accountID)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                    "235" -> {
                        // When isAsic() is true, the quiz opens and this page stays. Otherwise the
                        // questionnaire opens with from=235 and this page finishes.
                        if (AccountTypeHelper.isAsic()) {
                            OpenAccoAsicQuizActivity.start(activity, "235")
                        } else {
                            val bundle = Bundle()
                            bundle.putString("from", "235")
                            val intent = Intent(activity, AsicQuestionnaireActivity::class.java)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                    "236" -> {
                        // Closes the page with no other action.
                        activity.finish()
                    }

                    "250" -> {
                        //设置H5导航栏

                        // isUseAppTitle: 是否使用APP自带的导航栏
                        val isUseAppTitle = jsonObject.optBoolean("isUseAppTitle")
                        // Navigation-bar settings are sent as separate DataEvents in a fixed
                        // order. Missing booleans default to false.
                        viewModel.sendEvent(DataEvent("HTML_IS_USE_APP_TITLE", isUseAppTitle))

                        if (!isUseAppTitle) {
                            // 标题
                            val title = jsonObject.optString("title")
                            // The page title is sent only when the app's own title bar is not
                            // used.
                            viewModel.sendEvent(DataEvent("html_title", title))
                        }

                        // 图标列表
                        val iconList = GsonUtil.fromJsonType<List<String>>(jsonObject.optString("iconList"), GsonUtil.listTypeOf(String::class.java))
                        // "iconList" is expected as a JSON array encoded inside a string field,
                        // decoded to List<String>.
                        viewModel.sendEvent(DataEvent("html_icon_list", iconList))

                        // 是否可返回
                        val isCanBack = jsonObject.optBoolean("isCanBack")
                        viewModel.sendEvent(DataEvent("html_is_can_back", isCanBack))

                        // 是否可关闭
                        val isCanClose = jsonObject.optBoolean("isCanClose")
                        viewModel.sendEvent(DataEvent("html_is_can_close", isCanClose))


                        // 是否隐藏回退键
                        val isHideBack = jsonObject.optBoolean("isHideBack")
                        // The view model receives all five settings, even those the page left out.
                        viewModel.sendEvent(DataEvent("html_is_hide_back", isHideBack))

                    }

                    "251" -> viewModel.sendEvent(DataEvent("html_back"))
                    "248" -> viewModel.sendEvent(DataEvent("html_control_loading", false))
                    "249" -> viewModel.sendEvent(DataEvent("html_control_loading", true))
                    "246" -> {
                        // Special accounts get accountTypeNum in the dialog map. Other accounts
                        // get it as an extra only when it is non-blank.
                        val defaultAccountType = jsonObject.optString("accountTypeNum")
                        if (SpManager.isSpecialAccount()) {
                            KycVerifyHelper.showKycDialog(
                                activity,
                                mapOf(
                                    "code" to "2",
                                    "defaultAccountTypeNum" to defaultAccountType,
                                )
                            )
                        } else {
                            val openAcc = Intent(activity, OpenAccoSameNameActivity::class.java)
                            if (!defaultAccountType.isNullOrBlank()) {
                                openAcc.putExtras(bundleOf("defaultSelectAccountTypeNum" to defaultAccountType))
                            }
                            activity.startActivity(openAcc)
                        }
                    }

                    "261" -> {
                        // Codes "261" and "262" differ only in the isDeposit3 flag.
                        NewHtmlActivity.startPage(
                            context = activity,
                            url = jsonObject.optString("url"),
                        )
                    }

                    "262" -> {
                        NewHtmlActivity.startPage(
                            context = activity,
                            url = jsonObject.optString("url"),
                            isDeposit3 = true
                        )
                    }

                    "703" -> {
                        // A missing isLight defaults to false.
                        val isLight = jsonObject.optBoolean("isLight")
                        viewModel.sendEvent(DataEvent("html_status_bar_color", isLight))
                    }

                    "704" -> {
                        EventBus.getDefault().post("notice_wallet_balance_visibility_changed")
                    }

                    "800" -> jsonObject.optJSONObject("srcOriginalResponse")?.let {
                        // Does nothing unless "srcOriginalResponse" is a JSON object. Missing
                        // string fields become "", and a missing "nextVerifyList" gives an empty
                        // list.
                        val otpCode = it.optString("code")
                        val message = it.optString("msg")
                        val defaultSrcId = it.optString("srcId")
                        val businessNo = it.optString("businessId")
                        val nextVerifyArray = it.optJSONArray("nextVerifyList")
                        val nextVerifyList = nextVerifyArray?.let { array ->
                            mutableListOf<String>().apply {
                                for (index in 0 until array.length()) {
                                    add(array.optString(index))
                                }
                            }
                        } ?: emptyList()

                        // Bridge methods run on a WebView background thread, so the notification
                        // is posted to the UI thread.
                        activity.runOnUiThread {
                            OtpVerificationHelper.notifyOtpSuccess(
                                otpCode,
                                defaultSrcId,
                                nextVerifyList,
                                message,
                                businessNo,
                                "notice_h5_src_otp_success",
                            )
                        }
                    }

                    "210" -> {
                        // Posts a sticky event with no payload for MainActivity to pick up, then
                        // closes this page.
                        EventBus.getDefault().postSticky(StickyEvent("main_show_signals_item_analyses", null))
                        activity.finish()
                    }

                    "211" -> {
                        val liveStreamID = jsonObject.optString("liveStreamID")
                        // An empty id becomes 0, and "123" becomes 123L. A non-numeric id makes
                        // toLong throw; the catch below handles it, so no event is posted and the
                        // page stays open.
                        val liveStreamIDLong = if (TextUtils.isEmpty(liveStreamID)) 0L else liveStreamID.toLong()
                        EventBus.getDefault().postSticky(
                            StickyEvent(
                                "main_show_signals_item_live_room",
                                LiveEventData(liveStreamIDLong, 0, 0)
                            )
                        )

                        activity.finish()
                    }

                    "220" -> {
                        // Starts the help center with an empty Bundle of extras.
                        activity.startActivity(Intent(activity, HelpCenterActivity::class.java).apply {
                            this.putExtras(Bundle())
                        })

                    }

                    "221" -> {
                        // Same action as "106".
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                        EventBus.getDefault().post("main_show_position_first")
                    }

                    "225" -> EventBus.getDefault().post("html_hide_title_bar")
                    "101" -> ShareManager.share(activity)
                }
                // The check looks at the activity on top of ActivityStack, not at this interface's
                // activity. The one finished, though, is always this interface's activity.
                if (removeCurrent && ActivityStack.getInstance().currentActivity() is NewHtmlActivity) {
                    activity.finish()
                }
            } catch (e: Exception) {
                // The exception is only printed, and the page still receives "".
                e.printStackTrace()
            }

            // Unlike the other bridge methods, which report their method name, this one reports
            // the whole raw payload as the code.
            jsReporter?.track(
                sourceType = HtmlTracker.JsEventSource.JS_INTERFACE,
                code = data,
            )
        }
        // Every path except the early return for "05" ends here with an empty string.
        return ""
    }

}
