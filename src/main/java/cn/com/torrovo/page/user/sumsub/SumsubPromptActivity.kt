/*
 * Shows a verification prompt screen that fetches an access token through its view model, asks for
 * microphone permission, then starts the verification SDK held by KycStateHolder. Intent extras
 * are read lazily and copied into the view model in initParam, and later steps read them from the
 * view model rather than from the activity. When a token arrives after the user taps verify, the
 * view model emits an event that this screen turns into the permission request while resumed. SDK
 * results are posted on EventBus and end in handleExit, which either finishes directly or shows an
 * exit popup, depending on the stored status and the exit data.
 */
package cn.com.torrovo.page.user.sumsub

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.kyc.KycExitDataBean
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.ui.card.utils.CardKycRequestHelper
import cn.com.torrovo.widget.dialog.BottomAgreeRejectDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.KycExitPopup
import unnamed.KycStateHolder
import unnamed.Logger8
import unnamed.PermissionCallbacks
import unnamed.SumsubPromptBinding
import unnamed.ToastUtils
import unnamed.clickNoRepeat
import unnamed.noRepeat

class SumsubPromptActivity : BaseMvvmActivity<SumsubPromptBinding, SumsubPromptViewModel>() {

    /**
     * Each extra is read from the intent only on first access, which happens in initParam when the
     * values are copied into the view model.
     */
    private val typeLazy = lazy { readTypeExtra() }
    private val campaignIdLazy = lazy { readCampaignIdExtra() }
    private val kycExitDataLazy = lazy { readKycExitData() }

    private val type: String?
        get() = typeLazy.value

    private val campaignId: String?
        get() = campaignIdLazy.value

    private val kycExitDataBean: KycExitDataBean?
        get() = kycExitDataLazy.value

    /**
     * Holds the last status reported by the SDK; it starts at the manager's initial state, so
     * handleExit treats a session that never reported as unfinished.
     */
    private var status = KycStateHolder.sdkManager.initState

    companion object {
        fun launch(
            context: Context,
            type: String? = null,
            campaignId: String? = null,
            kycExitDataBean: KycExitDataBean? = null,
        ) {
            noRepeat(block = {
                Intent(context, SumsubPromptActivity::class.java).apply {
                    putExtra("type", type)
                    putExtra("campaignId", campaignId)
                    putExtra("kycExitDataBean", kycExitDataBean)
                    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an
                    // activity, such as the application context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(this)
                }
            })
        }
    }

    override fun initParam(state: Bundle?) {
        super.initParam(state)
        // The token request reads type and campaignId from the view model, and handleExit reads
        // kycExitDataBean from it, so these values must be copied here.
        mViewModel.run {
            this.type = this@SumsubPromptActivity.type
            this.campaignId = this@SumsubPromptActivity.campaignId
            this.kycExitDataBean = this@SumsubPromptActivity.kycExitDataBean
        }
    }

    /**
     * Back press shares handleExit with the back view, so an unfinished flow with exit data shows
     * the popup instead of closing.
     */
    override fun handleBackPressEvent() {
        handleExit()
    }

    override fun registerBackPressEvent(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()
        // 先请求网络换取 accessToken
        mViewModel.getKycSumsubAccessToken()
    }

    override fun initListener() {
        super.initListener()
        mBinding.run {
            backView.clickNoRepeat { handleExit() }
            verifyView.clickNoRepeat {
                // If the first fetch failed or has not returned yet, a tap retries with isClick
                // true; on success the view model emits an event and createObserver continues to
                // the permission request.
                if (mViewModel.accessToken.isNullOrBlank()) {
                    // token 未就绪，重试请求
                    mViewModel.getKycSumsubAccessToken(true)
                } else {
                    requestRecordAudioPermission()
                }
            }
        }
    }

    override fun initView() {
        // The consent dialog appears until the user agrees once, and agreement is saved in
        // SpManager; choosing back closes the screen, and the dialog cannot be cancelled,
        // dismissed by an outside touch or dragged away.
        if (!SpManager.getSumsubDialogAgreed()) {
            BottomAgreeRejectDialog.BottomAgreeRejectDialogBuilder(this)
                .setTitle(getString(R.string.allow_x_to_verification_function, getString(R.string.app_name)))
                .setContent(getString(R.string.x_sumsub_dialog_detail, getString(R.string.app_name)))
                .setStartText(getString(R.string.back))
                .setEndText(getString(R.string.agree))
                .setAgree(true)
                .setAgreeText(getString(R.string.i_agree_to_identity_verification))
                .setNeedAgreeOnEndClick(true)
                .setOnStartListener { finish() }
                .setOnEndListener { _, isAgree ->
                    if (isAgree) SpManager.setSumsubDialogAgreed(true)
                }
                .apply { setCancelable(false); setDismissOnTouchOutside(false); setEnableDrag(false) }
                .build()
                ?.showDialog()
        }
    }

    override fun createObserver() {
        super.createObserver()
        lifecycleScope.launch {
            // Events are collected only while the activity is at least RESUMED, and collectLatest
            // cancels an unfinished handler when a newer event arrives.
            mViewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { requestRecordAudioPermission() }
        }
    }

    fun requestRecordAudioPermission() {
        // On denial only a toast is shown and the screen stays open, so the user can tap verify
        // again to ask once more.
        PermissionCallbacks.request(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO)
        ) { granted ->
            if (granted) {
                startSumsubSdk()
            } else {
                ToastUtils.show(getString(R.string.please_give_us_settings))
            }
        }
    }

    fun startSumsubSdk() {
        // The first lambda handles a result status, the second opens the help center, and the last
        // forwards each state change together with the view model's type; the token is passed as
        // an empty string if it is null.
        KycStateHolder.sdkManager.startVerification(
            this@SumsubPromptActivity,
            mViewModel.accessToken.orEmpty(),
            mViewModel::getNewToken,
            { status ->
                Logger8.log("SumsubPromptActivity", ">> status:$status")
                // The status must be stored before handleExit runs, because handleExit reads it to
                // choose between finishing and showing the popup.
                this.status = status
                EventBus.getDefault().post(
                    DataEvent(
                        "notice_h5_sumsub_result",
                        status == KycStateHolder.sdkManager.successState
                    )
                )
                handleExit()
            },
            { openActivity(HelpCenterActivity::class.java) },
            { state ->
                EventBus.getDefault().post(
                    DataEvent(
                        "sumsub_status_change",
                        Pair(state, mViewModel.type)
                    )
                )
            })
    }

    private fun readTypeExtra(): String? = intent.getStringExtra("type")

    private fun readCampaignIdExtra(): String? = intent.getStringExtra("campaignId")

    @Suppress("DEPRECATION")
    private fun readKycExitData(): KycExitDataBean? {
        return intent.getParcelableExtra("kycExitDataBean")
    }

    /**
     * Without exit data the screen simply finishes. With exit data, a success or reject status
     * posts notice_sumsub_over with the status and type, then finishes; any other status, such as
     * the initial state, opens KycExitPopup instead. The popup's cancel action posts the same
     * event and finishes, and its other action starts the address check only when the bean is not
     * an upgrade.
     */
    fun handleExit() {
        val kycBean = mViewModel.kycExitDataBean
        if (kycBean != null) {
            val isFinished = status == KycStateHolder.sdkManager.successState ||
                    status == KycStateHolder.sdkManager.rejectState
            if (isFinished) {
                EventBus.getDefault().post(DataEvent("notice_sumsub_over", Pair(status, mViewModel.type)))
                finish()
            } else {
                KycExitPopup.show(
                    exitDataBean = kycBean,
                    activity = this@SumsubPromptActivity,
                    platinumCancle = {
                        EventBus.getDefault().post(DataEvent("notice_sumsub_over", Pair(status, mViewModel.type)))
                        finish()
                    },
                    bonusToolsVisible = {
                        if (!kycBean.isUpgrade) {
                            // A null cardLevel is passed as an empty string.
                            CardKycRequestHelper.startAddressCheck(this, kycBean.cardLevel ?: "")
                        }
                    },
                )
            }
        } else {
            finish()
        }
    }

}
