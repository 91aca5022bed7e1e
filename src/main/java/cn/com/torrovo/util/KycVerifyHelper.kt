/*
 * Drives the KYC verification prompts: requestKycGuidance shows a cancelable loading dialog,
 * fetches the guidance level for nextLevel through KycVerifyViewModel, and turns the returned
 * dependency list into a bottom verify dialog whose main button either starts verification or
 * opens the status page. The object holds a single shared LoadingDialog in `dialog`. It is created
 * lazily against the current activity and cleared on cancel, on activity destruction and after
 * every response, so the next request builds a fresh one. Popup views and clicks are reported
 * through trackKycEvent together with the user's account level. showKycDialog opens the web KYC
 * page with common session parameters added, and the setup dialog from postSetupDialog uses it as
 * well.
 */
package cn.com.torrovo.util

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseViewModel
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.dialog.BottomVerifyDialog
import cn.com.torrovo.data.account.KycGuidanceLevelData
import cn.com.torrovo.data.account.KycGuidanceLevelObj
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.profile.activity.kycAuth.KycAuthActivity
import cn.com.torrovo.widget.KycDialogContentView
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import org.json.JSONObject
import unnamed.ActivityStack
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Job
import unnamed.LoadingDialog
import unnamed.Logger8
import unnamed.NumberUtil
import unnamed.RequestUtils
import unnamed.SensorsTracker
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.WebUrls

/**
 * KYC验证的工具类，提供KYC相关功能的辅助方法
 */
object KycVerifyHelper {
    
    // 请求KYC引导等级时显示的加载弹窗
    private var dialog: LoadingDialog? = null

    /**
     * ViewModel类
     */
    class KycVerifyViewModel : BaseViewModel() {
        /**
         * Holds only the latest request, because userGuidanceLevel overwrites it on each call, so
         * cancelRequest can stop only the most recent one.
         */
        private var userGuidanceLevelJob: Job? = null

        fun cancelRequest() {
            userGuidanceLevelJob?.cancel()
            userGuidanceLevelJob = null
        }

        /**
         * The callback gets null on a network error. On a non-success response it shows a toast
         * and still passes whatever response.data?.obj holds, which may be non-null.
         */
        fun userGuidanceLevel(nextLevel: Int, callback: (KycGuidanceLevelObj?) -> Unit) {
            userGuidanceLevelJob =
                RequestUtils.requestNet<ApiResponse<KycGuidanceLevelData>>(
                    model = this,
                    execute = { ApiClient.appApiService().getKycGuidanceLevel(hashMapOf("nextLevel" to nextLevel)) },
                    success = { response ->
                        if (!response.isSuccess()) {
                            ToastUtils.show(response.message())
                        }
                        callback(response.data?.obj)
                    },
                    error = { callback(null) },
                )
        }
    }

    private fun showLoadingDialog(activity: AppCompatActivity) {
        createDialogIfNeeded(activity)
        // The dialog is shown only while the activity is neither finishing nor destroyed, so it is
        // never attached to a dying window.
        if (dialog?.isShowing != true && !activity.isFinishing && !activity.isDestroyed && dialog?.isShowing == false) dialog?.show()
    }

    /**
     * Reuses the existing dialog whenever the field is non-null, so that dialog stays tied to the
     * activity it was first built for until some caller sets the field back to null.
     */
    private fun createDialogIfNeeded(activity: AppCompatActivity) {
        if (dialog == null) {
            dialog = LoadingDialog(activity).apply {
                setCanCancel(true)
            }
        }
    }

    /**
     * Only hides the dialog and leaves the field set; callers that want a new dialog next time
     * clear `dialog` themselves.
     */
    private fun dismissDialog() {
        if (dialog?.isShowing == true) dialog?.dismiss()
    }

    private fun bindCancelRequest(activity: AppCompatActivity, viewModel: KycVerifyViewModel) {
        createDialogIfNeeded(activity)
        // Captures this request's dialog so that the cancel and destroy handlers clear the shared
        // field only if it still points at the same instance, and leave a newer request's dialog
        // alone.
        val boundDialog = dialog
        dialog?.setOnCancelAction {
            viewModel.cancelRequest()
            if (dialog === boundDialog) dialog = null
        }
        // An observer is added on every call and stays registered for the activity's lifetime; on
        // ON_DESTROY it drops the dialog so the object no longer keeps the destroyed activity's
        // dialog.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && dialog === boundDialog) {
                dismissDialog()
                dialog = null
            }
        })
    }

    /**
     * 上报KYC交互事件到神策
     *
     * @param buttonName 按钮名称
     * @param popupTitle 弹窗标题
     * @param eventName 事件名称
     */
    private fun trackKycEvent(buttonName: String? = null, popupTitle: String, eventName: String) {
        // Builds the property set sent with each KYC popup event; button_name is omitted for view
        // events, which pass no button name.
        val properties = JSONObject()
        if (!buttonName.isNullOrBlank()) {
            properties.put("button_name", buttonName)
        }
        properties.put("popup_title", popupTitle)
        
        // 处理账户等级
        val accountLevelStr =
            when (NumberUtil.toIntOrDefault(UserSession.getAccountLevel(), -1)) {
                -1, 0 -> "LV0"
                1 -> "LV1"
                2 -> "LV2"
                3 -> "LV3"
                else -> "Advanced"
            }
        properties.put("account_level", accountLevelStr)
        
        SensorsTracker.track2(eventName, properties)
    }

    /**
     * 显示验证弹窗
     * 根据验证等级状态决定显示内容和按钮类型
     *
     * @param activity 当前Activity上下文
     * @param nextLevel 下一个验证等级
     * @param popUpTitle 弹窗标题
     * @param content 弹窗内容
     * @param dependOnLevelList 验证等级状态列表
     * @param source 触发源
     * @param isTest 是否是测试数据
     */
    private fun showVerifyDialog(
        activity: Activity,
        nextLevel: Int,
        popUpTitle: String,
        content: String,
        dependOnLevelList: List<Pair<Int, Int>>,
        source: String,
        isTest: Boolean
    ) {
        // 创建BottomVerifyDialog构建器，设置标题和内容
        val builder = BottomVerifyDialog.BottomVerifyDialogBuilder(activity)
            .withIcon(R.raw.lottie_dialog_warning)
            .withTitle(popUpTitle)
            .withContent(content)
        // The content view receives a mutable copy of the (level, status) pairs, so the caller's
        // list is not shared with it.
        val customView = KycDialogContentView(activity).apply {
            setData(dependOnLevelList.toMutableList())
        }
        builder.withCustomView(customView)
            .setOnDismissListener {
                // Any dismissal, whichever button caused it, posts the html_kyc_close event.
                EventBus.getDefault().post(DataEvent("html_kyc_close", true))
            }
        
        // 根据等级状态决定按钮显示
        if (dependOnLevelList.any { item -> item.second !in 0..1 }) {
            // 显示"立即验证"按钮
            builder.withButtonStr(activity.getString(R.string.verify_now))
            builder.withButtonClick { onVerifyNowClick(isTest, activity, nextLevel, source, popUpTitle) }
        } else {
            // 显示"查看状态"按钮
            builder.withButtonStr(activity.getString(R.string.check_status))
            builder.withButtonClick { onCheckStatusClick(activity, popUpTitle) }
        }
        
        // 设置"稍后再说"链接
        val spannableSb = SpannableStringBuilder()
        // The span covers the whole "maybe later" text, from start 0 to the builder's end.
        val colorSpan = UnderlineSpan()
        val start = spannableSb.length
        spannableSb.append(activity.getString(R.string.maybe_later))
        spannableSb.setSpan(colorSpan, start, spannableSb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.withLinkStr(SpannedString(spannableSb))
            .withLinkClick { onMaybeLater(popUpTitle) }
            .build()
            .showDialog()

        // The view event is tracked once per display, right after showDialog.
        trackKycEvent(popupTitle = popUpTitle, eventName = "KYCVerifypopup_View")
    }

    private fun onMaybeLater(popUpTitle: String) {
        trackKycEvent(buttonName = "Maybe later", popupTitle = popUpTitle, eventName = "KYCVerifypopup_Click")
    }

    private fun onCheckStatusClick(activity: Activity, popUpTitle: String) {
        KycAuthActivity.start(activity)
        trackKycEvent(buttonName = "Check Status", popupTitle = popUpTitle, eventName = "KYCVerifypopup_Click")
    }

    private fun onVerifyNowClick(
        isTest: Boolean,
        activity: Activity,
        nextLevel: Int,
        source: String,
        popUpTitle: String,
    ) {
        // With isTest set, the Sumsub prompt screen opens in place of the web KYC page, and the
        // click is tracked either way.
        if (isTest) {
            SumsubPromptActivity.launch(activity, "")
        } else {
            // Request code "1" carries the target level and the trigger source to the web page.
            showKycDialog(activity, mapOf("code" to "1", "nextLevel" to nextLevel, "source" to source))
        }
        trackKycEvent(buttonName = "Verify Now", popupTitle = popUpTitle, eventName = "KYCVerifypopup_Click")
    }

    /**
     * 显示KYC验证对话框
     *
     * @param context 上下文
     * @param postData POST参数数据
     * @param closeDialogAction 关闭对话框的回调
     */
    fun showKycDialog(context: Context?, postData: Map<String, Any?>, closeDialogAction: (() -> Unit)? = null) {
        // 添加通用参数
        val hashMapPostData = postData.toMutableMap().apply {
            // These common keys are put after copying postData, so they override any same-named
            // entries and leave the caller's map unchanged; platform is added only when non-empty.
            put("threat_session_id", SpManager.getTmxSessionId(""))
            put("isIB", UserSession.isIB().toString())
            val platform = UserSession.getPlatform()
            if (platform.isNotEmpty()) put("platform", platform)
        }
        Logger8.log("showKycDialog : $hashMapPostData")
        NewHtmlActivity.startPage(
            context = context,
            url = WebUrls.getHtmlUrl(),
            dataMap = hashMapPostData,
            callback = closeDialogAction
        )
    }

    /**
     * 延迟显示交易账户设置弹窗
     */
    fun postSetupDialog(activity: Activity, content: String) {
        // The setup dialog is built later through ViewUtils2.runDelayed rather than inside the
        // caller's current call.
        ViewUtils2.runDelayed {
            showSetupDialog(activity, content)
        }
    }

    private fun showSetupDialog(activity: Activity, content: String) {
        val builder = BottomActionWithIconDialog.Builder(activity)
            .setLottieRes(R.raw.lottie_dialog_warning)
            .setTitle2(activity.getString(R.string.setup_your_trading_account))
            .setContent3(content)
            .setSingleButton3(true)
            .setSingleButtonText2(activity.getString(R.string.trading_account_setup))
            .setStartListener {
                // Posts html_kyc_close from the dialog's start listener.
                EventBus.getDefault().post(DataEvent("html_kyc_close", true))
            }
            .setSingleButtonListener3 { view ->
                // 显示KYC对话框
                showKycDialog(activity, mapOf("code" to "3"))
            }

        // 添加"稍后再说"链接
        val spannableSb = SpannableStringBuilder()
        val colorSpan = UnderlineSpan()
        val start = spannableSb.length
        spannableSb.append(activity.getString(R.string.maybe_later))
        spannableSb.setSpan(colorSpan, start, spannableSb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setLinkText3(SpannedString(spannableSb))
            .build()
            .showDialog()
    }

    /**
     * 请求KYC引导等级，完成后显示验证弹窗
     */
    fun requestKycGuidance(
        context: Context,
        nextLevel: Int,
        popUpTitle: String,
        content: String,
        source: String = "App",
        isTest: Boolean = false,
    ) {
        // The whole flow runs inside ViewUtils2.runDelayed, so the loading dialog and request
        // start after this method returns.
        ViewUtils2.runDelayed {
            // When the context is not an AppCompatActivity, the last activity in ActivityStack is
            // used and cast to AppCompatActivity.
            val activity = context as? AppCompatActivity
                ?: ActivityStack.getInstance().getActivities().last() as AppCompatActivity
            // The ViewModel is scoped to the activity, so repeated calls from one activity share
            // one instance and its job field.
            val viewModel = ViewModelProvider(activity)[KycVerifyViewModel::class.java]
            showLoadingDialog(activity)
            bindCancelRequest(activity, viewModel)
            // showLoadingDialog must run before bindCancelRequest, because both go through
            // createDialogIfNeeded and the cancel binding has to attach to the dialog being shown.
            viewModel.userGuidanceLevel(nextLevel) { obj ->
                if (obj == null) {
                    dismissDialog()
                    dialog = null
                    return@userGuidanceLevel
                }
                // Each entry becomes a (level, showLevelStatus) pair through
                // StringUtils.toLevelStatus with 0 as its second argument; a missing list gives an
                // empty list and therefore Check Status.
                val dependOnLevelList = obj.dependOnLevelList?.map { item ->
                    StringUtils.toLevelStatus(item?.level, 0) to StringUtils.toLevelStatus(item?.showLevelStatus, 0)
                } ?: emptyList()
                showVerifyDialog(
                    activity = activity,
                    nextLevel = nextLevel,
                    popUpTitle = popUpTitle,
                    content = content,
                    dependOnLevelList = dependOnLevelList,
                    source = source,
                    isTest = isTest,
                )

                // The loading dialog is closed only after the verify dialog is shown, and the
                // field is cleared so the next request builds a new dialog for its own activity.
                dismissDialog()
                dialog = null
            }
        }
    }
}
