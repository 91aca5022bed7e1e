/*
 * Runs a card payment authentication flow: it polls the server for pending three-DS orders, shows
 * a pay dialog or a verification-code dialog for each one, and submits the user's approval or
 * rejection. A viewModelScope job collects orderPollingFlow, and each non-null emission becomes
 * the current order. handleOrder routes it by authForm, either to device reporting plus
 * verify-state polling or to the verification-code dialog. Dialogs and other screens answer
 * through EventBus DataEvent tags handled in onMsgEvent, which start biometric signing, OTP,
 * switch-bar signing or rejection. The fields order, verifyMethod, switchBarAuthToken,
 * isNeedLoopOrder and the timeout job tie these steps together, and dataAndViewReset returns them
 * to idle.
 */
package cn.com.torrovo.common.vm

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.CardPayDialogParams
import cn.com.torrovo.data.card.CardPayOrderData
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.page.security.CardPaySettingActivity
import cn.com.torrovo.ui.card.main.CardPayResultActivity
import cn.com.torrovo.ui.src.otp.OTPActivity
import cn.com.torrovo.ui.src.otp.OtpVerificationHelper
import cn.com.torrovo.util.GsonUtil
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import cn.com.torrovo.widget.dialog.BottomPayDialogFragment
import cn.com.torrovo.widget.dialog.BottomPayVerificationCodeDialogFragment
import java.security.Signature
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.ApiClient
import unnamed.AppContext
import unnamed.AppInfo
import unnamed.BiometricHelper
import unnamed.CardEventType
import unnamed.ClipboardUtil
import unnamed.KeyStoreHelper
import unnamed.Logger8
import unnamed.RequestIdGenerator
import unnamed.RequestUtils
import unnamed.ResourceHelper
import unnamed.SignHelper
import unnamed.StorageConfig
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.ifNull

/**
 * Registers itself on EventBus when constructed and unregisters in onCleared, so each instance
 * receives DataEvent posts for its whole lifetime; its application comes from AppContext rather
 * than from a factory argument.
 */
class CardViewModel : AndroidViewModel(AppContext.get()) {

    companion object {
        private const val TAG = "CardViewModel"
        const val MAX_TIMEOUT_MILLIS = 240_000L

        /**
         * Sent as the status field of verifyThreeDsAuth by orderSubmitApi.
         */
        const val SUBMIT_STATE_SUCCESS = 0
        const val SUBMIT_STATE_FAIL = 1

        // 验证方式
        const val VERIFY_STATE_WAIT = -1
        /**
         * WAIT is also returned locally while verify-state polling is switched off; TIME_OUT is
         * produced locally when the status request fails with AUTHENTICATION_TIMED_OUT.
         */
        const val VERIFY_STATE_TIME_OUT = -2
        /**
         * Compared with verifyMethod from getThreeDsAuthStatus: SWITCH_BAR selects token signing
         * in orderVerifySubmit, REJECT closes the order, and other values are handed to the pay
         * dialog.
         */
        const val VERIFY_STATE_BIOMETRIC = 0
        const val VERIFY_STATE_SWITCH_BAR = 2
        const val VERIFY_STATE_REJECT = 4

        // 授权方式
        private const val AUTH_FORM_OOB = "0"
        /**
         * Compared with order.authForm in handleOrder: "0" goes to reportDeviceInfoApi and "1"
         * goes to the verification-code dialog.
         */
        private const val AUTH_FORM_OTP = "1"

        /**
         * Read once when the companion object is initialised, so a later change stored in
         * SpManager does not alter the interval of a running process.
         */
        private val ORDER_LOOPER_DELAY = SpManager.getOrderLooperDelay()

        // 鉴权
        private const val AUTHENTICATION_FAILED = "72003"
        /**
         * Error codes from reportThreeDsDevice and getThreeDsAuthStatus; 72003 leads to result 3,
         * and 72004 leads to result 4 or VERIFY_STATE_TIME_OUT.
         */
        private const val AUTHENTICATION_TIMED_OUT = "72004"

        /**
         * Keeps a final-state dialog on screen this long before the reset and the result screen.
         */
        private const val DIALOG_DISMISS_DELAY_MILLIS = 2_000L
    }

    // 轮询大循环
    private var job: Job? = null

    // 订单展示弹窗
    internal var payDialog: BottomPayDialogFragment? = null

    // 标识是否需要轮询
    internal var isNeedLoopOrder = true
    /**
     * Gates looperOrderVerifyStateApi: it is set true before verify-state polling starts and false
     * once a final state, an error response or a logout is seen.
     */
    private var isNeedLoopOrderVerifyState = false

    // 订单数据
    internal var order: CardPayOrderData? = null

    // 验证方式
    private var verifyMethod: Int? = null
    /**
     * authToken from the status response; in switch-bar submits it is both part of the signed text
     * and the signing key passed to SignHelper.
     */
    private var switchBarAuthToken: String? = null

    // OTP
    private var optTryCount = 0

    // 订单有效时间
    private var timeoutJob: Job? = null
    /**
     * Wall-clock milliseconds that checkAndReset compares with now; the timeout task sets it, and
     * notice_card_pay_dismiss sets it to 0.
     */
    internal var timeoutMillis = 0L

    /**
     * Registration happens before the first request, and card info is fetched only when the card
     * feature is enabled.
     */
    init {
        EventBus.getDefault().register(this)
        if (StorageConfig.isCardEnabled()) {
            cardAppWalletHomeCardInfoApi()
        }
    }

    /**
     * Stores whether cardApplyStatus equals "5" as the card-open flag, and null data stores false;
     * orderPollingFlow skips its request while that flag is false, so this call gates polling.
     */
    private fun cardAppWalletHomeCardInfoApi() {
        RequestUtils.requestNet(this, execute = {
            ApiClient.appApiService().getWalletHomeCardInfo()
        }, success = {
            if (this.isSuccess()) {
                Logger8.d("CardViewModel", "putCardApplyStatus:${this.data()?.cardApplyStatus}")
                SpManager.setCardOpenState(this.data()?.cardApplyStatus == "5")
            } else {
                Logger8.logWarning("CardViewModel", "cardAppWalletHomeCardInfoApi failed: ${this.message()}")
            }
        }, error = {
            Logger8.logError("CardViewModel", "cardAppWalletHomeCardInfoApi error!", true)
        })
    }

    /**
     * Builds a cold, endless flow that sleeps ORDER_LOOPER_DELAY on every pass. It skips silently
     * while looping is paused or the card is not open, emits null when logged out, and emits the
     * response data on success; failed responses and caught exceptions emit nothing.
     * isNeedLoopOrder is re-read on each pass, so dialogs can pause and resume polling without
     * cancelling the job.
     */
    private fun orderPollingFlow() = flow<CardPayOrderData?> {
        while (true) {
            Logger8.d("LoopOrder", "polling isNeedLoopOrder=${isNeedLoopOrder}, cardApplyStates=${SpManager.isCardOpenState()}")
            if (!isNeedLoopOrder) {
                delay(ORDER_LOOPER_DELAY)
                continue
            }
            if (!SpManager.isCardOpenState()) {
                delay(ORDER_LOOPER_DELAY)
                continue
            }
            if (!UserSession.isLogin()) {
                // The collector ignores null, so this emission only keeps the loop cycling.
                emit(null)
                delay(ORDER_LOOPER_DELAY)
                continue
            }

            try {
                val response = ApiClient.appApiService().getPendingThreeDsOrders()
                if (response.isSuccess()) {
                    val returnData = response.data
                    emit(returnData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            delay(ORDER_LOOPER_DELAY)
        }
    }

    /**
     * Restarts polling. First checkAndReset rejects an expired order whose dialog is still
     * showing, then any previous job is cancelled before the new one is stored. Nothing happens
     * while isNeedLoopOrder is false, and logged-out users get no job.
     */
    fun looperOrder() {
        if (!StorageConfig.isCardEnabled()) return
        Logger8.d("LoopOrder", "start isNeedLoopOrder=$isNeedLoopOrder")
        if (!isNeedLoopOrder) return

        job?.cancel()
        checkAndReset()
        if (!UserSession.isLogin()) return

        job = viewModelScope.launch {
            orderPollingFlow()
                .catch { e -> e.printStackTrace() }
                .collect { orderData ->
                    Logger8.d("LoopOrder", "collect isNeedLoopOrder=$isNeedLoopOrder, orderData=${orderData}")
                    if (orderData != null) {
                        order = orderData
                        // Collection is sequential, so the flow stays suspended at emit until
                        // handleOrder returns; for OOB orders that includes the whole verify-state
                        // polling.
                        handleOrder(orderData)
                    }
                }
        }
    }

    /**
     * Acts only while looping is enabled, so an order whose dialog has paused looping survives a
     * stop; otherwise it cancels polling and clears the order, verify data and dialog.
     */
    fun stopLoopOrder() {
        Logger8.d("LoopOrder", "stop isNeedLoopOrder=$isNeedLoopOrder")
        if (!isNeedLoopOrder) return

        job?.cancel()
        dataAndViewReset()
    }

    /**
     * 校验本地预存的私钥是否有效
     */
    fun checkPrivateKey() {
        // Asks the server whether touch ID is bound for this user and device. If it is bound, the
        // local key is checked; if the server says unbound but the local flag says bound, the
        // server binding is cleared and the flag is reset so both agree. A failed response changes
        // nothing.
        RequestUtils.requestNet(this,
            execute = {
                val params = mapOf(
                    "userId" to UserSession.getUserId(),
                    "deviceId" to AppInfo.getDeviceId(),
                )
                val jsonObject = GsonUtil.createGson().toJsonTree(params).asJsonObject
                ApiClient.appApiService().getLiveInfoBinding(jsonObject)
            },
            success = {
                if (this.isSuccess()) {
                    if (this.data?.touchIdBind == true) {
                        checkLocalPrivateKey()
                    } else {
                        if (SpManager.isBindTouchId()) {
                            unBindKeyApi()
                            SpManager.setBindTouchId(false)
                        }
                    }
                }
            }
        )
    }

    /**
     * A null or unknown authForm is only logged; the order stays set and looping stays enabled, so
     * the same order can arrive again on the next poll.
     */
    internal suspend fun handleOrder(order: CardPayOrderData) {
        if (order.authForm == null) {
            Logger8.logWarning("CardViewModel", "handleOrder order.authForm is null")
            return
        }
        when (order.authForm) {
            AUTH_FORM_OOB -> reportDeviceInfoApi(order)
            AUTH_FORM_OTP -> showPayVerificationCodeDialog(order)
            else -> Logger8.logWarning("CardViewModel", "handleOrder order.authForm(${order.authForm}) is illegal")
        }
    }

    /**
     * 关闭弹窗并清空订单与验证数据
     */
    private fun dataAndViewReset() {
        // isNeedLoopOrder is not changed here; onMsgEvent sets it back to true on
        // notice_card_pay_dismiss.
        payDialog?.dismissDialog()
        order = null
        resetVerifyMethod()

        // Resets the OTP failure count so the next order starts again from zero.
        optTryCount = 0
    }

    /**
     * Handles three cases: flag bound but no keystore key leads to unbind and a prompt; no key and
     * not bound leads to nothing; a present key is tried in an ECDSA signer, and if that throws,
     * the key is deleted and the binding removed.
     */
    private fun checkLocalPrivateKey() {
        if (!KeyStoreHelper.hasKey(UserSession.getUserId()) && SpManager.isBindTouchId()) {
            performUnbindKey()
            return
        }

        // 无私钥无需走以下逻辑
        if (!KeyStoreHelper.hasKey(UserSession.getUserId())) return

        val key = KeyStoreHelper.getPrivateKey(UserSession.getUserId())
        val signature = try {
            // initSign makes the keystore check that the key is usable; the signer itself is
            // discarded on success.
            Signature.getInstance("SHA256withECDSA").apply {
                initSign(key)
            }
        } catch (e: Exception) {
            Logger8.i("checkPrivateKey", "创建与密钥关联的签名对象时出现异常: $e")
            null
        }
        if (signature != null) {
            Logger8.logWarning("checkPrivateKey", "密钥存在")
        } else {
            // 删除无效密钥
            KeyStoreHelper.deleteKey(UserSession.getUserId())
            Logger8.w("checkPrivateKey", "指纹等发生变化，无法验证，需重新设置", true)
            performUnbindKey()
        }
    }

    /**
     * Order matters only for the user: the server binding and the local flag are cleared before
     * the dialog offers a reset.
     */
    private fun performUnbindKey() {
        unBindKeyApi()
        SpManager.setBindTouchId(false)
        showRebindTouchIdDialog()
    }

    private fun showRebindTouchIdDialog() {
        BottomActionWithIconDialog.Builder(ActivityStack.getInstance().getActivities().last())
            .setLottieRes(R.raw.lottie_dialog_warning)
            .setTitle2(AppContext.get().getString(R.string.unable_to_process_touch_id))
            .setContent3(AppContext.get().getString(com.brand.config.R.string.your_biometric_information_for_please_id_recognition))
            .setSingleButton3(true)
            .setSingleButtonText2(AppContext.get().getString(R.string.reset_touch_id))
            .setLinkText3(AppContext.get().getString(R.string.maybe_later))
            .setSingleButtonListener3 {
                // Reads the top activity again at click time, so settings open from whatever
                // screen is on top then.
                CardPaySettingActivity.start(ActivityStack.getInstance().getActivities().last())
            }
            .build()
            .showDialog()
    }

    /**
     * 上报设备信息并处理OOB验证
     */
    private suspend fun reportDeviceInfoApi(order: CardPayOrderData?) {
        if (order == null) return
        // Only the request is wrapped; if it throws, onSuccess is skipped and no dialog appears
        // for this order.
        runCatching {
            val params = mapOf(
                "orderNo" to order.orderNo,
                "deviceId" to AppInfo.getDeviceId(),
                "deviceType" to "APP"
            )
            ApiClient.appApiService()
                .reportThreeDsDevice(GsonUtil.createGson().toJsonTree(params).asJsonObject)
        }.onSuccess { response ->
            if (!response.isSuccess() || response.data == null) {
                // On failure, codes other than 72003 and 72004 reset quietly; those two show the
                // dialog for DIALOG_DISMISS_DELAY_MILLIS, then reset and open result 3 for 72003
                // or result 4 for 72004.
                val code = response.code()
                if (code != AUTHENTICATION_FAILED && code != AUTHENTICATION_TIMED_OUT) {
                    dataAndViewReset()
                    return
                }
                showPayDialog(ActivityStack.getInstance().getActivities().last(), order, null)
                delay(DIALOG_DISMISS_DELAY_MILLIS)
                dataAndViewReset()
                openPayResultActivity(if (code == AUTHENTICATION_FAILED) 3 else 4)
                return
            }

            // 1. 展示支付弹窗
            showPayDialog(ActivityStack.getInstance().getActivities().last(), order, null)

            // 2. 处理状态
            val status = response.data!!.status
            // Status "0" starts verification; the other statuses fall through to the delayed reset
            // below, where "1" opens result 3, "2" opens result 4, and anything else only resets.
            if (status == "0") {
                // 开始验证
                order.expireAt?.let {
                    // Worked example: expireAt 1_000_120_000 with serverTime 1_000_000_000 gives a
                    // 120_000 ms timer; device time is used only when serverTime is absent.
                    val remainingTime = it - (order.serverTime ?: System.currentTimeMillis())
                    startTimeoutTask(remainingTime)
                }
                isNeedLoopOrderVerifyState = true
                // Suspends until a final verify state arrives; null means the order was cleared
                // meanwhile, for example by the timeout task, and then nothing further happens.
                looperOrderVerifyStateApi(order.orderNo)?.let {
                    this.verifyMethod = it.first
                    this.switchBarAuthToken = it.second
                    // Any state other than timeout or reject is passed to the dialog, and the
                    // timeout task keeps running until a submit or a rejection cancels it.
                    when (this.verifyMethod) {
                        VERIFY_STATE_TIME_OUT -> {
                            openPayResultActivity(4)
                            orderRejectApi()
                        }
                        VERIFY_STATE_REJECT -> {
                            timeoutJob?.cancel()
                            dataAndViewReset()
                            openPayResultActivity(3)
                        }
                        else -> payDialog?.onVerifyMethodResult(verifyMethod)
                    }
                }
                return
            }

            // Reached only for statuses other than "0".
            delay(DIALOG_DISMISS_DELAY_MILLIS)
            dataAndViewReset()
            if (status == "1") {
                openPayResultActivity(3)
            } else if (status == "2") {
                openPayResultActivity(4)
            }
        }
    }

    /**
     * 弹窗仍在显示且订单已超时时拒绝订单并关闭弹窗
     */
    private fun checkAndReset() {
        // A timeoutMillis of 0, its value after notice_card_pay_dismiss, counts as expired, so the
        // isDialogShowing check is what spares a live dialog.
        if (payDialog?.isDialogShowing() == true && timeoutMillis <= System.currentTimeMillis()) {
            orderRejectApi()
            payDialog?.dismiss()
        }
    }

    /**
     * Pauses looping before showing, so the next poll does not deliver the order again. payDialog
     * is not assigned here; it is set when the dialog posts notice_card_pay_show.
     */
    private fun showPayDialog(activity: Activity, orderData: CardPayOrderData, verifyMethod: Int?) {
        isNeedLoopOrder = false
        payDialog?.dismissDialog()

        BottomPayDialogFragment.show(
            activity,
            CardPayDialogParams(
                cardPayData = orderData,
                verifyMethod = verifyMethod
            )
        )
    }

    internal fun resetVerifyMethod() {
        verifyMethod = null
        switchBarAuthToken = null
    }

    /**
     * A zero or negative delay fires at once, because delay returns immediately for such values;
     * when it fires, the task closes the dialog, opens result 4 and clears the order and verify
     * data. orderRejectApi, orderSubmitApi, the REJECT branch and a restart all cancel it.
     */
    private fun startTimeoutTask(delayMillis: Long) {
        timeoutJob?.cancel()
        timeoutJob = viewModelScope.launch {
            delay(delayMillis)
            timeoutMillis = System.currentTimeMillis() + delayMillis
            payDialog?.dismissDialog()
            openPayResultActivity(4)
            order = null
            resetVerifyMethod()
        }
    }

    /**
     * order?.orderNo is read inside execute, so the order must still be set when the request runs;
     * both callbacks then reset data and dialog.
     */
    private fun orderRejectApi() {
        timeoutJob?.cancel()
        RequestUtils.requestNet(this,
            execute = {
                val params = mapOf(
                    "orderNo" to order?.orderNo,
                )
                val jsonObject = GsonUtil.createGson().toJsonTree(params).asJsonObject
                ApiClient.appApiService()
                    .rejectThreeDsAuth(jsonObject)
            },
            success = {
                dataAndViewReset()
                if (!this.isSuccess()) {
                    ToastUtils.show(this.message())
                }
            },
            error = {
                dataAndViewReset()
            }
        )
    }

    /**
     * Polls getThreeDsAuthStatus once a second by recursing after delay(1000). It returns null if
     * the order has been cleared, WAIT if polling is off, the server's verifyMethod and authToken
     * once they differ from WAIT or the data is null, and TIME_OUT or REJECT for error responses.
     * Request exceptions are retried, and the outer catch rethrows cancellation, so cancelling the
     * polling job ends the loop.
     */
    private suspend fun looperOrderVerifyStateApi(orderNo: String?): Pair<Int?, String?>? {
        try {
            if (order == null) {
                return null
            }
            if (!isNeedLoopOrderVerifyState) {
                return Pair(VERIFY_STATE_WAIT, null)
            }

            if (!UserSession.isLogin()) {
                // The request still goes out on this pass; the next recursion then returns WAIT,
                // which reportDeviceInfoApi hands to the dialog.
                isNeedLoopOrderVerifyState = false
            }

            val params = mapOf(
                "orderNo" to orderNo,
            )

            try {
                val jsonObject = GsonUtil.createGson().toJsonTree(params).asJsonObject
                val response = ApiClient.appApiService()
                    .getThreeDsAuthStatus(jsonObject)
                if (response.isSuccess()) {
                    val verifyStateData = response.data
                    // 仍在等待验证时继续轮询
                    if (verifyStateData == null || verifyStateData.verifyMethod != VERIFY_STATE_WAIT) {
                        isNeedLoopOrderVerifyState = false
                        return Pair(verifyStateData?.verifyMethod, verifyStateData?.authToken)
                    }
                } else {
                    isNeedLoopOrderVerifyState = false
                    return if (response.code() == AUTHENTICATION_TIMED_OUT) {
                        Pair(VERIFY_STATE_TIME_OUT, null)
                    } else {
                        Pair(VERIFY_STATE_REJECT, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            delay(1000)
            return looperOrderVerifyStateApi(orderNo)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            return looperOrderVerifyStateApi(orderNo)
        }
    }

    /**
     * Chooses among three paths. Switch bar signs orderNo + token + deviceId with the token. A
     * keystore key uses biometric signing of orderNo and falls back to OTP on failure. With no
     * key, OTP is used directly.
     */
    private fun orderVerifySubmit() {
        if (order == null) return

        if (verifyMethod != null && verifyMethod == VERIFY_STATE_SWITCH_BAR) {
            val orderNo = order?.orderNo
            val token = switchBarAuthToken
            // Example: orderNo "A1", token "T" and deviceId "D" give "A1TD".
            val tempKey = if (orderNo != null && token != null) {
                "${order?.orderNo}$token${AppInfo.getDeviceId()}"
            } else {
                Logger8.logWarning(
                    TAG,
                    "orderVerifySubmit VERIFY_STATE_SWITCH_BAR ${order?.orderNo}, $token"
                )
                ""
            }
            val verifyCode = if (switchBarAuthToken != null) {
                SignHelper.sign(tempKey.trim(), switchBarAuthToken)
            } else {
                null
            }
            orderSubmitApi(
                status = SUBMIT_STATE_SUCCESS,
                sign = verifyCode
            )
            return
        }

        if (KeyStoreHelper.hasKey(UserSession.getUserId())) {
            val key = KeyStoreHelper.getPrivateKey(
                UserSession.getUserId()
            )
            if (key != null) {
                // The biometric helper needs a FragmentActivity, so the top activity must be one.
                val activity = ActivityStack.getInstance().getActivities().last() as FragmentActivity
                BiometricHelper.INSTANCE.signAndAuthenticate(
                    activity,
                    key,
                    order?.orderNo.ifNull(),
                    { signature ->
                        orderSubmitApi(SUBMIT_STATE_SUCCESS, sign = signature as String)
                    },
                    { _, _ ->
                        Logger8.logTrace("orderSubmitWithOtp")
                        // Any biometric failure or cancel falls back to OTP instead of rejecting
                        // the order.
                        orderSubmitWithOtp()
                    },
                    null
                )
            }
        } else {
            orderSubmitWithOtp()
        }
    }

    /**
     * The OTP flow answers with a notice_card_payment event carrying srcId, matching the tag
     * passed here, and onMsgEvent forwards that srcId to orderSubmitApi.
     */
    private fun orderSubmitWithOtp() {
        OtpVerificationHelper.sendVerifyRequest(
            CardEventType.PAYMENT_AUTH_CARD,
            order?.orderNo.ifNull(),
            "notice_card_payment"
        )
    }

    /**
     * Cancels the timeout first so it cannot fire during the request, then sends the current
     * verifyMethod. Success opens result 1 and clears the order; a failed response opens result 3
     * but keeps the order; an error opens result 2 and clears it.
     */
    private fun orderSubmitApi(status: Int, srcId: String? = null, sign: String? = null) {
        timeoutJob?.cancel()
        payDialog?.showLoadDialog()

        RequestUtils.requestNet(this,
            execute = {
                val params = mapOf(
                    "orderNo" to order?.orderNo,
                    "verifyMethod" to verifyMethod,
                    "status" to status,
                    "srcId" to srcId,
                    "sign" to sign
                )
                val jsonObject = GsonUtil.createGson().toJsonTree(params).asJsonObject

                ApiClient.appApiService()
                    .verifyThreeDsAuth(jsonObject)
            },
            success = {
                payDialog?.dismissDialog()
                if (this.isSuccess()) {
                    openPayResultActivity(1)
                    order = null
                    resetVerifyMethod()
                } else {
                    openPayResultActivity(3)
                }
            },
            error = {
                openPayResultActivity(2)
                payDialog?.dismissDialog()
                order = null
                resetVerifyMethod()
            }
        )
    }

    // ===== 验证逻辑 =====
    private fun showPayVerificationCodeDialog(order: CardPayOrderData) {
        // An order without otpCode is dropped before looping pauses, so polling continues.
        if (order.otpCode == null) {
            Logger8.logWarning("CardViewModel", "copyVerificationCode order.otpCode is null")
            return
        }
        isNeedLoopOrder = false

        Logger8.d("CardViewModel", "showPayVerificationCodeDialog")
        BottomPayVerificationCodeDialogFragment.show(
            getLastActivityOfStack(),
            CardPayDialogParams(order, null)
        )
    }

    /**
     * Copies the code if asked, then marks the order read; the dialog closes only after the server
     * confirms. A missing order or code closes the dialog at once.
     */
    private fun handleVerificationCodeCopy(performCopy: Boolean) {
        val order = order ?: run {
            Logger8.logWarning("CardViewModel", "copyVerificationCode order is null")
            dismissVerificationCodeDialog()
            return
        }
        val code = order.otpCode ?: run {
            Logger8.logWarning("CardViewModel", "copyVerificationCode order.otpCode is null")
            dismissVerificationCodeDialog()
            return
        }

        if (performCopy) {
            Logger8.d("CardViewModel", "copyVerificationCode performCopy")
            ClipboardUtil.copyText(code, ResourceHelper.getString(R.string.copy_successful_only))
        }

        Logger8.d("CardViewModel", "copyVerificationCode requestThreeDsAppOrderReadApi")
        requestThreeDsAppOrderReadApi(this.order?.orderNo)
    }

    /**
     * The posted tag asks the code dialog to close; looping resumes and the order is cleared.
     */
    private fun dismissVerificationCodeDialog() {
        Logger8.d("CardViewModel", "dismissVerificationCodeDialog")
        EventBus.getDefault().post(DataEvent("notice_card_pay_verification_code_dismiss"))
        isNeedLoopOrder = true
        order = null
    }

    /**
     * A failed response shows a toast and keeps the dialog open; a network error is only logged.
     */
    private fun requestThreeDsAppOrderReadApi(orderNo: String?) {
        val params = mapOf(
            "orderNo" to orderNo,
        )
        RequestUtils.requestNet(this,
            execute = {
                val jsonObject = GsonUtil.createGson().toJsonTree(params).asJsonObject
                ApiClient.appApiService()
                    .markThreeDsOrderRead(jsonObject)
            },
            success = {
                Logger8.logResult(TAG, "threeDsAppOrdersReadApi onSuccess ${this.isSuccess()}, ${this.message()}")

                if (this.isSuccess()) dismissVerificationCodeDialog() else ToastUtils.show(this.message())
            },
            error = {
                Logger8.logWarning("CardViewModel", "threeDsAppOrdersReadApi onError")
            })
    }

    /**
     * Callers pass 1 after a successful submit, 2 after a submit error or the third OTP failure, 3
     * on 72003, REJECT, status "1" or a failed submit, and 4 on 72004, timeout or status "2".
     */
    private fun openPayResultActivity(result: Int) {
        CardPayResultActivity.start(ActivityStack.getInstance().getActivities().last(), result)
    }

    /**
     * The result is ignored, so callers clear the local bind flag whether or not this succeeds;
     * each call gets a fresh requestId.
     */
    private fun unBindKeyApi() {
        val params = mapOf(
            "userId" to UserSession.getUserId(),
            "deviceId" to AppInfo.getDeviceId(),
            "deviceType" to 0,
            "touchIdBind" to false,
            "encryptKey" to "",
            "requestId" to RequestIdGenerator.generate()
        )
        RequestUtils.requestNet(this,
            execute = {
                val jsonObject = GsonUtil.createGson().toJsonTree(params).asJsonObject
                ApiClient.appApiService()
                    .saveUserLiveInfoBinding(jsonObject)
            },
            success = {

            }
        )
    }

    private fun getLastActivityOfStack(): Activity {
        return ActivityStack.getInstance().getActivities().last()
    }

    /**
     * Unregistering stops EventBus from holding this instance; viewModelScope jobs are cancelled
     * by the framework.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread and dispatches on the event tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(msg: DataEvent) {
        when (msg.tag) {
            "notice_card_pay_complete" -> {
                // 支付弹窗卡片交互
                orderVerifySubmit()
            }
            "notice_card_pay_dismiss" -> {
                // A dismissed pay dialog resumes looping and zeroes timeoutMillis, which
                // checkAndReset then treats as expired.
                isNeedLoopOrder = true
                timeoutMillis = 0
                payDialog?.hideLoadDialog()
            }
            "notice_card_pay_show" -> {
                // Null clears the reference, and data of any other type is ignored.
                if (msg.data == null || msg.data is BottomPayDialogFragment) {
                    payDialog =
                        msg.data as BottomPayDialogFragment?
                }
            }
            "notice_card_pay_verification_code_complete" -> {
                handleVerificationCodeCopy(true)
            }
            "notice_card_pay_verification_code_click_close" -> {
                handleVerificationCodeCopy(false)
            }
            "notice_card_failed" -> {
                if (order == null) return
                if (msg.data == order?.orderNo) {
                    // Only failures for the current order count: the first two do nothing, and the
                    // third rejects the order, closes the OTP screen and opens result 2.
                    optTryCount++
                    // 第3次后调用接口
                    if (optTryCount >= 3) {
                        orderRejectApi()
                        ActivityStack.getInstance().finishActivity(OTPActivity::class.java)
                        openPayResultActivity(2)
                    }
                }
            }
            "notice_card_pay_reject" -> {
                // 拒绝支付
                orderRejectApi()
            }
            // otp
            "notice_card_payment" -> {
                // OTP success submits with the srcId from the event, using whatever verifyMethod
                // is currently stored.
                orderSubmitApi(
                    status = SUBMIT_STATE_SUCCESS,
                    srcId = (msg.data as OtpNoticeBean).srcId
                )
            }
        }
    }

}
