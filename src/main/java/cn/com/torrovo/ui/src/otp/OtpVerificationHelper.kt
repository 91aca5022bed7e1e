/*
 * Routes a security-verification flow from a server answer to the next screen. It asks the server
 * which checks an event needs, reads the result code, and then opens a binding or two-factor
 * screen, shows a toast, posts an EventBus event, or launches face or OTP verification. One shared
 * object holds weak references to the current activity and its OTPViewModel; attachActivity sets
 * both and registers the object as that activity's lifecycle observer. Most entry points call
 * refreshActivityRef first when either reference is gone. Control runs sendVerifyRequest,
 * requestSecurityVerify, the view model's API call, onSecurityVerifyResponse, handleErrorCode and
 * then startVerification, and outside callers can also enter midway with a result they already
 * hold.
 */
package cn.com.torrovo.ui.src.otp

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.activity.BaseActivity
import cn.com.torrovo.common.base.mvvm.BaseDataBindingActivity
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.mvvm.network.ApiResponse
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.activity.VerifySmsCodeActivity
import cn.com.torrovo.profile.activity.kycLink.BindEmailKycActivity
import cn.com.torrovo.profile.activity.kycLink.BindPhoneKycActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.TFABindingPromptActivity
import cn.com.torrovo.ui.card.otp.data.OTPSendRequestBean
import cn.com.torrovo.ui.card.otp.data.SecurityVerifyBean
import cn.com.torrovo.ui.src.pof.FaceVerificationActivity
import cn.com.torrovo.util.GsonUtil
import java.lang.ref.WeakReference
import unnamed.ActivityStack
import unnamed.CardEventType
import unnamed.Logger
import unnamed.OtpHelper
import unnamed.ToastUtils
import unnamed.ViewUtils
import org.greenrobot.eventbus.EventBus

/**
 * Being an object, all screens share this state, so the last attached activity receives every
 * launch and loading dialog.
 */
object OtpVerificationHelper : DefaultLifecycleObserver {

    /**
     * Weak, so this process-wide object does not keep a finished activity alive; read with get(),
     * which yields null after collection or clearReferences.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    /**
     * Held separately from the activity because it carries otpSendRequestBean between
     * startVerification and the screen it launches.
     */
    private var viewModelRef: WeakReference<OTPViewModel>? = null
    /**
     * Collects every reference handed to the two setters so clearReferences can empty them all at
     * once, including the two above.
     */
    private val pendingReferences = mutableListOf<WeakReference<*>>()

    /**
     * A code counts as success only when it equals one of these fixed strings exactly; null and
     * any other value are not success.
     */
    fun isSuccessCode(code: String?): Boolean {
        return code == "200"
                || code == "V00000"
                || code == "V10000"
                || code == "00000001"
                || code == "00000000"
                || code == "H00000000"
                || code == "0"
    }

    /**
     * Passing null drops the current reference without recording anything for later clearing.
     */
    fun setActivityRef(reference: WeakReference<AppCompatActivity>?) {
        activityRef = reference
        reference?.let { addPendingReference(it) }
    }

    fun setViewModelRef(reference: WeakReference<OTPViewModel>?) {
        viewModelRef = reference
        reference?.let { addPendingReference(it) }
    }

    /**
     * WeakReference does not override equals, so this skips only the very same reference object,
     * not a second reference to the same activity.
     */
    fun addPendingReference(reference: WeakReference<*>) {
        if (!pendingReferences.contains(reference)) {
            pendingReferences.add(reference)
        }
    }

    /**
     * Runs when the observed activity is destroyed: it hides the dialog and cancels the view
     * model's request before the references it uses are cleared.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        hideLoadingOnUiThread()
        viewModelRef?.get()?.cancelRequest()
        activityRef?.get()?.runOnUiThread {
            unregisterLifecycleObserver(owner)
        }
        // Must come last, because clearing empties activityRef and viewModelRef as well, and every
        // step above reads them.
        clearReferences()
    }

    /**
     * 清理引用
     */
    fun clearReferences() {
        // The posted block reads activityRef when it runs; on the UI thread it runs at once,
        // before the clearing below empties that reference.
        activityRef?.get()?.runOnUiThread {
            removeActivityObserver()
        }
        // Clearing each reference, not just the list, makes activityRef?.get() and
        // viewModelRef?.get() return null everywhere afterwards.
        pendingReferences.forEach { weakRef -> weakRef.clear() }
        pendingReferences.clear()
    }

    private fun removeActivityObserver() {
        activityRef?.get()?.lifecycle?.removeObserver(this)
    }

    private fun unregisterLifecycleObserver(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    /**
     * 创建并配置ViewModel
     */
    private fun attachActivity(activity: AppCompatActivity) {
        // Comparing with the stored activity keeps a repeat call for the same screen from adding a
        // second observer or replacing the view model.
        if (activityRef?.get() != activity) {
            // 清理旧的观察者
            removeActivityObserver()

            // 设置新的引用
            setActivityRef(WeakReference(activity))
            // ViewModelProvider scopes the view model to this activity, so attaching the same
            // activity again would return the same instance.
            setViewModelRef(WeakReference(ViewModelProvider(activity).get(OTPViewModel::class.java)))

            // 添加生命周期观察者
            activity.lifecycle.addObserver(this)
        }
    }

    /**
     * 刷新Activity引用
     */
    fun refreshActivityRef() {
        // Only the top of the stack is considered; if it is not a live AppCompatActivity, nothing
        // is attached and the references stay as they were.
        ActivityStack.getInstance().let { activityStack ->
            activityStack.getActivities().lastOrNull()?.let {
                if (it is AppCompatActivity &&
                    !it.isFinishing &&
                    !it.isDestroyed
                ) {
                    // 确保在UI线程执行
                    it.runOnUiThread {
                        // Off the UI thread this is queued, so a caller that reads the references
                        // right after refreshActivityRef may still find them null.
                        attachActivity(it)
                    }
                }
            }
        }
    }

    /**
     * 显示加载动画
     */
    private fun showLoading(activity: AppCompatActivity) {
        // Activities of none of these base types get no dialog; the type checks are tried in this
        // order.
        when (activity) {
            is BaseMvvmBindingActivity<*> -> activity.showLoadDialog()
            is BaseDataBindingActivity<*> -> activity.showLoadDialog()
            is BaseActivity -> activity.showNetDialog()
        }
    }

    /**
     * 隐藏加载动画
     */
    private fun hideLoading(activity: AppCompatActivity) {
        when (activity) {
            is BaseMvvmBindingActivity<*> -> activity.hideLoadDialog()
            is BaseDataBindingActivity<*> -> activity.hideLoadDialog()
            is BaseActivity -> activity.hideNetDialog()
        }
    }

    /**
     * 确保在UI线程中隐藏加载动画
     */
    private fun hideLoadingOnUiThread() {
        // Does nothing when no activity is attached, so a dialog on a detached screen is left as
        // it is.
        activityRef?.get()?.let { activity -> activity.runOnUiThread { hideLoading(activity) } }
    }

    /**
     * 确保在UI线程中显示加载动画
     */
    private fun showLoadingOnUiThread() {
        activityRef?.get()?.let { activity -> activity.runOnUiThread { showLoading(activity) } }
    }

    /**
     * 延迟发送验证请求
     *
     * @param eventType 事件类型
     * @param businessId 业务ID
     * @param eventTag 事件标签
     */
    fun sendVerifyRequest(
        eventType: CardEventType,
        businessId: String = "",
        eventTag: String = ""
    ) {
        // Deferring the request lets the caller's own screen change settle before the top activity
        // is looked up.
        ViewUtils.postDelayed {
            requestSecurityVerify(eventType, businessId, eventTag)
        }
    }

    /**
     * 请求安全验证
     *
     * 1.初始化和配置Activity和ViewModel
     * 2.发起安全验证请求并处理响应
     */
    private fun requestSecurityVerify(
        eventType: CardEventType,
        businessId: String,
        eventTag: String
    ) {
        // A missing view model counts the same as a missing activity, since the request below
        // cannot be made without it.
        if (activityRef?.get() == null ||
            viewModelRef?.get() == null
        ) {
            // 如果activityRef或viewModelRef为空，则尝试获取当前栈顶的AppCompatActivity
            refreshActivityRef()
        }

        // 在UI线程显示加载动画
        showLoadingOnUiThread()

        // If no view model could be attached, no request is sent, and the loading dialog, if
        // shown, is hidden by neither callback.
        viewModelRef?.get()?.applySecurityVerifyApi(
            eventType,
            businessId,
            {
                onSecurityVerifyResponse(businessId, eventTag, it)
            },
            {
                onSecurityVerifyError(it)
            }
        )
    }

    /**
     * 处理安全验证成功响应
     *
     * @param businessId 业务ID
     * @param eventTag 事件标签
     * @param response 响应
     */
    private fun onSecurityVerifyResponse(businessId: String, eventTag: String, response: ApiResponse<SecurityVerifyBean>) {
        // A false result already opened a screen or showed a toast in handleErrorCode, so only the
        // dialog remains to hide.
        if (!handleErrorCode(response.code(), response.message())) {
            hideLoadingOnUiThread()
            return
        }
        val bean = response.data()
        // A null body still reaches startVerification, which then only posts eventTag when that is
        // not blank.
        startVerification(bean?.srcId, bean?.nextVerifyList, businessId, eventTag)
    }

    /**
     * 处理安全验证失败响应
     *
     * @param throwable Throwable
     */
    private fun onSecurityVerifyError(throwable: Throwable) {
        // The throwable is not shown to the user; the failure only ends the loading state.
        hideLoadingOnUiThread()
    }

    /**
     * Lets other screens run the same code handling, including the binding and two-factor
     * redirects, on their own responses.
     */
    fun checkApiResponse(response: ApiResponse<*>): Boolean {
        if (activityRef?.get() == null ||
            viewModelRef?.get() == null
        ) {
            refreshActivityRef()
        }
        return handleErrorCode(response.code(), response.message())
    }

    /**
     * A security answer that a web page got ([code], [message], [srcId], [nextVerifyList]): handled
     * as the app's own answer, so a success starts the next verification step or posts [eventTag].
     */
    fun notifyOtpSuccess(
        code: String?,
        srcId: String?,
        nextVerifyList: List<String>?,
        message: String?,
        businessId: String,
        eventTag: String,
    ) {
        if (!handleErrorCode(code, message)) return
        startVerification(srcId, nextVerifyList, businessId, eventTag)
    }

    /**
     * Skips code checking entirely; use it only with a bean already known to be a success.
     */
    fun handleVerifyBean(bean: SecurityVerifyBean?, businessId: String, eventTag: String) {
        if (activityRef?.get() == null ||
            viewModelRef?.get() == null
        ) {
            refreshActivityRef()
        }
        startVerification(bean?.srcId, bean?.nextVerifyList, businessId, eventTag)
    }

    /**
     * Returns true only for a success code; each of the three special codes opens its screen and
     * returns false, even when no activity is attached to open it from.
     */
    fun handleErrorCode(resultCode: String?, resultMsg: String?): Boolean {
        if (activityRef?.get() == null ||
            viewModelRef?.get() == null
        ) {
            refreshActivityRef()
        }
        when (resultCode) {
            "1001001108" -> {
                val bean = SignUpRequestBean()
                bean.verifySmsCodeType = VerifySmsCodeActivity.VerifySmsCodeType.BIND_PHONE_KYC
                bean.sendCodeType = SendCodeType.PHONE
                activityRef?.get()?.let { activity ->
                    BindPhoneKycActivity.start(activity, bean)
                }
                return false
            }

            "1001001109" -> {
                val bean = SignUpRequestBean()
                bean.sendCodeType = SendCodeType.EMAIL
                activityRef?.get()?.let { activity ->
                    BindEmailKycActivity.start(activity, bean)
                }
                return false
            }

            "1001001110" -> {
                activityRef?.get()?.let { activity ->
                    OtpHelper.launchWithDialog(activity, false) { tfaOpened ->
                        openTfaSetting(activity, tfaOpened)
                    }
                }
                return false
            }

            else -> {
                // For example "200" returns true with no toast, while an unknown code shows
                // resultMsg and returns false.
                return if (isSuccessCode(resultCode)) {
                    true
                } else {
                    ToastUtils.show(resultMsg)
                    false
                }
            }
        }
    }

    /**
     * tfaOpened comes from OtpHelper's dialog and selects the binding prompt or the binding
     * screen.
     */
    private fun openTfaSetting(activity: AppCompatActivity, tfaOpened: Boolean) {
        if (tfaOpened) {
            TFABindingPromptActivity.start(activity, "9")
        } else {
            TFABindActivity.launch(activity, "setting")
        }
    }

    /**
     * 处理身份校验成功响应 根据结果启动验证
     *
     * @param resultCode 结果码
     * @param srcId 源ID
     * @param verifyList 验证列表
     * @param resultMsg 结果消息
     * @param businessId 业务ID
     * @param eventTag 事件标签
     */
    fun handleVerifyResult(
        resultCode: String, srcId: String?, verifyList: List<String>?,
        resultMsg: String?, businessId: String, eventTag: String
    ) {
        if (activityRef?.get() == null ||
            viewModelRef?.get() == null
        ) {
            refreshActivityRef()
        }
        // Same check as onSecurityVerifyResponse, but the caller supplies the code and method list
        // directly.
        if (!handleErrorCode(resultCode, resultMsg)) {
            hideLoadingOnUiThread()
            return
        }
        startVerification(srcId, verifyList, businessId, eventTag)
    }

    /**
     * 启动具体的验证逻辑，包括 FaceID、OTP 验证或直接发送事件
     *
     * @param srcId 源ID
     * @param verifyList 验证列表
     * @param businessId 业务ID
     * @param eventTag 事件标签
     */
    fun startVerification(
        srcId: String?,
        verifyList: List<String>?,
        businessId: String,
        eventTag: String
    ) {
        if (activityRef?.get() == null ||
            viewModelRef?.get() == null
        ) {
            refreshActivityRef()
        }
        // With no methods left, verification is finished and eventTag listeners receive srcId and
        // businessId; a blank tag posts nothing.
        if (verifyList.isNullOrEmpty()) {
            if (eventTag.isNotBlank()) {
                EventBus.getDefault().post(DataEvent(eventTag, OtpNoticeBean(srcId, businessId)))
            }
        } else {
            val verifyFirst = verifyList.firstOrNull()
            // Only the first list entry is used, split on "$": "drabelio $ x" becomes ["drabelio",
            // "x"]. A blank entry gives [""], which takes the OTP branch.
            val verifyAllList = verifyFirst?.split("$")?.map { it.trim() }
            if (verifyAllList.isNullOrEmpty()) {
                if (eventTag.isNotBlank()) {
                    EventBus.getDefault().post(DataEvent(eventTag, OtpNoticeBean(srcId, businessId)))
                }
            } else {
                val verifyFirstOne = verifyAllList.firstOrNull()
                Logger.log("所有验证方式${GsonUtil.toJson(verifyAllList)}，首位需要验证的是$verifyFirstOne")

                // The bean is stored on the view model so the launched screen works on the same
                // request; with no view model, the launch below receives null.
                viewModelRef?.get()?.let { viewModel ->
                    val bean = OTPSendRequestBean().apply {
                        this.srcId = srcId
                        this.verifyList = verifyAllList
                        this.eventTag = eventTag
                        this.businessId = businessId
                        this.sendCodeType = viewModelRef?.get()?.getOTPVerifyType(verifyFirstOne)
                    }
                    viewModel.otpSendRequestBean = bean
                }

                // Closing any open verification screen first leaves only one on the stack when the
                // next method starts.
                ActivityStack.getInstance().finishActivity(FaceVerificationActivity::class.java)
                ActivityStack.getInstance().finishActivity(OTPActivity::class.java)

                // "drabelio" is matched ignoring case; every other first method opens OTPActivity.
                activityRef?.get()?.let { activity ->
                    when {
                        "drabelio".equals(verifyFirstOne, true) -> {
                            FaceVerificationActivity.launch(
                                activity,
                                viewModelRef?.get()?.otpSendRequestBean
                            )
                        }

                        else -> {
                            OTPActivity.launch(
                                activity,
                                viewModelRef?.get()?.otpSendRequestBean
                            )
                        }
                    }
                }
            }
        }
        // Runs on every path, so the dialog from requestSecurityVerify is gone once a screen opens
        // or the event is posted.
        hideLoadingOnUiThread()
    }

}
