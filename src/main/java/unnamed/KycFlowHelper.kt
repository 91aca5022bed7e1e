/*
 * Drives a card-opening verification flow for one activity, turning KycViewModel results and
 * EventBus events into dialogs, screens and status polls. The constructor registers this instance
 * on EventBus and attaches four LiveData observers to lifecycleOwner, so the owner must call
 * release() to stop polling, close the dialog and unregister. Status results are routed by tag to
 * the step dialog, the address screen or the applying prompt. SDK events carry a type (7, empty or
 * 3) that selects the POI, POF or POA follow-up. A poll runs in pollJob until the poll observer
 * sees the awaited status reach 2.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.CardProgressResultBean
import cn.com.torrovo.data.card.OpenCardBean
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.ui.card.address.CardOpenAddressActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoiVerificationActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardResultActivity
import cn.com.torrovo.ui.card.utils.CardKycRequestHelper
import cn.com.torrovo.ui.card.utils.CardKycStateDialogHelper
import cn.com.torrovo.ui.wallet.vm.KycViewModel
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 承接开卡 KYC 流程，统一处理 ViewModel 回调、弹窗、轮询及跳转。
 */
class KycFlowHelper(
    private val activity: AppCompatActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val kycViewModel: KycViewModel,
    private val cardInfoProvider: () -> CardInfoData?,
    private val onPollSuccess: () -> Unit,
    private val navigator: ActivityLauncher
) {

    /**
     * Only one state dialog is kept: each new one dismisses the previous before replacing it, and
     * release() dismisses the last.
     */
    private var sumsubDialog: BottomActionWithIconDialog? = null
    /**
     * Handle to the running poll loop; null when no loop was started or after stopPolling.
     */
    private var pollJob: Job? = null
    /**
     * Theme-attribute colour used for the highlighted part of buildColoredText and for the bonus
     * text in the prompts.
     */
    private val themeColor by LazyFactory.create { ContextColorUtils.getAttrColor(activity, R.attr.color_c1e1e1e_cffffff) }

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The observers are bound to lifecycleOwner, so LiveData delivers results only while it is
        // at least started and drops the observers when it is destroyed.
        observeLiveData()
    }

    /**
     * EventBus holds a strong reference to registered subscribers, so skipping this call keeps
     * this helper and its activity reachable after the screen is gone.
     */
    fun release() {
        stopPolling()
        sumsubDialog?.dismissDialog()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * A null progress passes null for all three statuses. In the step callback, 1 and 2 ask the
     * ViewModel to decide the POI or POA route, with the answer arriving in the jump observers; 3
     * opens the applying prompt; any other step does nothing.
     */
    fun showKycStateDialog(progress: CardProgressResultBean?, tag: String?) {
        // Closes any dialog still showing so two never stack.
        sumsubDialog?.dismissDialog()
        sumsubDialog = CardKycStateDialogHelper.createApplyDialog(
            activity = activity,
            poiStatus = progress?.poiAuditStatus,
            poaStatus = progress?.poaAuditStatus,
            pofStatus = progress?.pofAuditStatus,
            cardLevel = getCardLevel(),
            isNotPermitted = tag == "kyc_state_dialog_not_permitted",
            showPoaRequiredTips = shouldShowPoaRequired(
                progress?.poiAuditStatus,
                progress?.pofAuditStatus,
                progress?.poaAuditStatus
            ),
            onCardStepResult = { step ->
                when (step) {
                    1 -> kycViewModel.decidePoiJump()
                    2 -> kycViewModel.decidePoaJump()
                    3 -> openApplyingPrompt()
                }
            },
            onOpenAddress = { showCompleteAddressDialog(progress) }
        )
    }

    /**
     * The tag is passed through to the ViewModel, and the progress observer branches on these same
     * tag values; a plain call uses the not-permitted tag.
     */
    fun requestKycStatus(tag: String = "kyc_state_dialog_not_permitted", type: String = "") {
        kycViewModel.requestKycStatus(getCardholderId(), tag, type)
    }

    /**
     * Restarts rather than stacks: an earlier loop is cancelled first. The type is passed to
     * pollKycStatus, and the poll observer dispatches only on loop_sumsub_poi and loop_sumsub_pof.
     */
    fun startPolling(type: String) {
        stopPolling()
        // 最多轮询 10 秒，每 3 秒请求一次状态
        pollJob = lifecycleOwner.lifecycleScope.launch {
            // If each request returns quickly, requests go out at about 0, 3, 6 and 9 seconds.
            // Then the timeout returns null and the loop ends without any callback. Because the
            // loop runs in lifecycleScope, it also stops when the owner is destroyed.
            withTimeoutOrNull(10000L) {
                while (isActive) {
                    LogUtils.debug("KycFlowHelper", "执行一次KYC($type)状态轮询...")
                    kycViewModel.pollKycStatus(getCardholderId(), type)
                    delay(3000)
                }
            }
        }
    }

    /**
     * With no active loop, only the ViewModel cancel and the log run.
     */
    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
        kycViewModel.cancelPollKycStatus()
        LogUtils.debug("KycFlowHelper", "KYC轮询停止")
    }

    /**
     * Finishing the host activity removes this flow from the back stack once the result screen is
     * shown.
     */
    fun openResultPage() {
        OpenCardResultActivity.launch(activity, getCardLevel(), "")
        activity.finish()
    }

    /**
     * Shows the prompt with confetti and no button. Both bonus text parts come from the current
     * tier benefits, coloured with themeColor. The empty type is the value the SDK event handlers
     * map to POF: apiType 2 on pending, and a loop_sumsub_pof poll on success.
     */
    fun openApplyingPrompt() {
        val (t1, t2) = KycExitPopup.buildBonusText(activity, getCurrentCardTierBenefits(), themeColor)
        val bean = KycExitDataBean(
            cardLevel = getCardLevel(),
            isShowConfetti = true,
            isButtonShow = false,
            title = activity.getString(R.string.applying_for_new_card),
            content1 = t1,
            content2 = t2
        )
        SumsubPromptActivity.launch(activity, type = "", kycExitDataBean = bean)
    }

    /**
     * True only for card level 3 when POI and POF are both 2, POA is not 2 and the apply status is
     * not 1. Example: level 3 with poi 2, pof 2, poa 1 and a null apply status gives true; poa 2
     * gives false.
     */
    fun shouldShowPoaRequired(poi: String?, pof: String?, poa: String?): Boolean {
        return getCardLevel() == "3" && poi == "2" && pof == "2" && poa != "2" && getCardApplyStatus() != "1"
    }

    /**
     * Only the highlight gets the colour. Example: prefix "Get " and highlight "X." put the span
     * over 4 to 6. INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the span start but
     * not at its end, and the builder is copied into an immutable SpannedString.
     */
    fun buildColoredText(prefix: String, highlight: String): CharSequence {
        val builder = SpannableStringBuilder()
        builder.append(prefix)
        val start = builder.length
        builder.append(highlight)
        builder.setSpan(ForegroundColorSpan(themeColor), start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(builder)
    }

    /**
     * Does nothing when POI and POA are both 2. Otherwise the popup's continue action asks for the
     * POA route decision, and its bonus-tools action starts the address check for the current card
     * level.
     */
    private fun showCompleteAddressDialog(progress: CardProgressResultBean?) {
        if (progress?.poiAuditStatus == "2" && progress?.poaAuditStatus == "2") return
        val bean = KycExitDataBean(
            cardLevel = getCardLevel(),
            isShowConfetti = false,
            title = activity.getString(R.string.black_diamond_card),
            content1 = buildColoredText(
                prefix = activity.getString(R.string.complete_the_address_get_the),
                highlight = activity.getString(R.string.black_diamond_card) + "."
            )
        )
        KycExitPopup.show(
            exitDataBean = bean,
            activity = activity,
            continueVerify = { kycViewModel.decidePoaJump() },
            bonusToolsVisible = { CardKycRequestHelper.startAddressCheck(activity, getCardLevel()) }
        )
    }

    private fun observeLiveData() {
        // The value pairs a tag with progress. For go_sumsub_pof a missing POF status counts as 0,
        // so only an explicit 2 starts a poll, and that poll is on loop_sumsub_poi; anything else
        // shows the applying prompt. Every tag other than the two named ones, including refresh
        // and not-permitted, rebuilds the state dialog.
        kycViewModel.kycProgressLiveData.observe(lifecycleOwner) { pair ->
            val tag = pair.first
            val progress = pair.second
            when (tag) {
                "go_sumsub_pof" -> {
                    val pofStatus = progress?.pofAuditStatus ?: "0"
                    if (pofStatus == "2") {
                        startPolling("loop_sumsub_poi")
                    } else {
                        openApplyingPrompt()
                    }
                }
                "kyc_state_dialog_need_address" -> {
                    CardOpenAddressActivity.start(activity, getCardLevel())
                }
                else -> showKycStateDialog(progress, tag)
            }
        }

        // The value is a triple of code, poll tag and progress. Code -1 is ignored, and 999207
        // opens the address screen and ends polling. Any other code goes to the handler for the
        // poll tag, and an unknown tag is dropped. Both handlers ignore progress whose status is
        // not yet 2, so polling continues until it is.
        kycViewModel.kycStatusPollLiveData.observe(lifecycleOwner) { (code, user, progress) ->
            when {
                code == "-1" -> return@observe
                code == "999207" -> {
                    CardOpenAddressActivity.start(activity, getCardLevel())
                    stopPolling()
                }
                else -> {
                    when (user) {
                        "loop_sumsub_poi" -> handlePoiSuccess(progress)
                        "loop_sumsub_pof" -> handlePofSuccess(progress)
                    }
                }
            }
        }

        // Result of decidePoiJump. True launches the prompt activity with type 7, which the SDK
        // event handlers map to POI: apiType 1 on pending, and a go_sumsub_pof status request on
        // success. False opens the in-app POI screen through navigator.
        kycViewModel.poiSumsubJumpLiveData.observe(lifecycleOwner) { support ->
            if (support) {
                val (t1, t2) = KycExitPopup.buildBonusText(activity, getCurrentCardTierBenefits(), themeColor)
                val bean = KycExitDataBean(
                    cardLevel = getCardLevel(),
                    isShowConfetti = true,
                    isButtonShow = false,
                    title = activity.getString(R.string.applying_for_new_card),
                    content1 = t1,
                    content2 = t2
                )
                SumsubPromptActivity.launch(activity, type = "7", kycExitDataBean = bean)
            } else {
                val intent = KycPoiVerificationActivity.createIntent(
                    activity,
                    cardLevel = getCardLevel(),
                    cardBean = getCurrentCardTierBenefits()
                )
                navigator.launch(intent)
            }
        }

        // Result of decidePoaJump. True launches the prompt activity with type 3 and no prompt
        // data; type 3 maps to apiType 3 on pending and to the result page on success. False opens
        // the POA screen as coming from the open-card page.
        kycViewModel.poaSumsubJumpLiveData.observe(lifecycleOwner) { support ->
            if (support) {
                SumsubPromptActivity.launch(activity, type = "3")
            } else {
                KycPoaVerificationActivity.launch(
                    activity,
                    cardLevel = getCardLevel(),
                    fromPage = "from_page_open_card",
                    bean = getCurrentCardTierBenefits()
                )
            }
        }
    }

    /**
     * If POI and POA are also 2, the result page opens and the activity finishes. Otherwise a
     * PollSuccessRefresh status request goes out, and onPollSuccess lets the owner react.
     */
    private fun handlePofSuccess(data: CardProgressResultBean?) {
        // Null data also returns here, because null differs from "2". This is why data is used
        // without null checks below.
        if (data?.pofAuditStatus != "2") return
        stopPolling()
        LogUtils.debug("KycFlowHelper", "POF status poll successful, navigating to result.")
        sumsubDialog?.dismissDialog()
        if (data.poiAuditStatus == "2" && data.poaAuditStatus == "2") {
            openResultPage()
        } else {
            requestKycStatus(type = "PollSuccessRefresh")
            onPollSuccess()
        }
    }

    /**
     * Stops polling and closes the dialog only once POI is 2, then requests fresh status with the
     * default not-permitted tag.
     */
    private fun handlePoiSuccess(data: CardProgressResultBean?) {
        if (data?.poiAuditStatus != "2") return
        stopPolling()
        LogUtils.debug("KycFlowHelper", "POI状态轮询成功，刷新弹窗")
        sumsubDialog?.dismissDialog()
        requestKycStatus(type = "PollSuccessRefresh")
    }

    /**
     * Read from the provider on every call, so values follow the current card. A missing card
     * gives an empty level, which fails the level-3 check in shouldShowPoaRequired.
     */
    private fun getCardLevel(): String = cardInfoProvider()?.cardLevel ?: ""

    private fun getCardApplyStatus(): String? = cardInfoProvider()?.cardApplyStatus

    private fun getCardholderId(): String? = cardInfoProvider()?.cardholderId

    private fun getCurrentCardTierBenefits(): OpenCardBean? = kycViewModel.getCurrentCardTierBenefits()

    /**
     * Delivered on the main thread, so the handlers can touch UI directly; tags other than the two
     * listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: DataEvent) {
        LogUtils.trace("KycFlowHelper", "onMsgEvent received with tag: ${event.tag}")
        when (event.tag) {
            "sumsub_status_change" -> handleSumsubStatusChange(event)
            "notice_sumsub_over" -> handleSumsubOverEvent(event)
        }
    }

    /**
     * EventBus selects subscriber methods by event type, so this overload receives posted String
     * events while the one above receives DataEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(tag: String) {
        if (tag == "kyc_verification_state_refresh") {
            LogUtils.trace("KycFlowHelper", "人工 POI、POA完成，刷新kyc状态接口")
            // The refresh tag falls into the progress observer's default branch, which rebuilds
            // the state dialog.
            kycViewModel.requestKycStatus(getCardholderId(), "kyc_state_dialog_refresh")
        }
    }

    /**
     * Reacts only to a Pending state; data that is not a Pair yields nulls and does nothing. Type
     * 7 maps to 1, empty to 2 and 3 to 3; any other type, including null, returns without
     * submitting.
     */
    private fun handleSumsubStatusChange(event: DataEvent) {
        val data = event.data
        val (status, type) = if (data is Pair<*, *>) data else null to null
        if (status is SNSSDKState.Pending) {
            val apiType = when (type) {
                "7" -> 1
                "" -> 2
                "3" -> 3
                else -> return
            }
            kycViewModel.requestSubmitKycAuditApi(apiType)
        }
    }

    /**
     * Data that is not a Pair is ignored. isDrawApp is true only when the status string equals the
     * SDK manager's success state. On success, type 7 requests status with go_sumsub_pof, the
     * empty type starts the POF poll, and 3 opens the result page. Any other outcome for these
     * three types requests a dialog refresh, and other types do nothing.
     */
    private fun handleSumsubOverEvent(event: DataEvent) {
        val data = event.data as? Pair<*, *> ?: return
        val (status, type) = data
        LogUtils.trace("KycFlowHelper", "onMsgEvent SUMSUB认证结束 status:$status, type:$type")
        val isDrawApp = (status as? String) == KycStateHolder.sdkManager.successState
        when (type as? String) {
            "7" -> if (isDrawApp) kycViewModel.requestKycStatus(getCardholderId(), "go_sumsub_pof")
                   else kycViewModel.requestKycStatus(getCardholderId(), "kyc_state_dialog_refresh")
            "" -> if (isDrawApp) startPolling("loop_sumsub_pof")
                  else kycViewModel.requestKycStatus(getCardholderId(), "kyc_state_dialog_refresh")
            "3" -> if (isDrawApp) openResultPage()
                   else kycViewModel.requestKycStatus(getCardholderId(), "kyc_state_dialog_refresh")
        }
    }
}
