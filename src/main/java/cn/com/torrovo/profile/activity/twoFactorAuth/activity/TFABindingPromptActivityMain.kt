/*
 * Drives the screen that asks the user to set up an authenticator. initParam copies the
 * "from_type" and optional login URL extras into the TFABindingViewModel, and the next button asks
 * the view model to make the binding request. createObserver turns tags from the view model's
 * eventFlow into the failure page or warning dialogs. Results from later screens arrive as
 * EventBus DataEvents on the main thread, and onDataEvent either launches the binding screen or
 * closes this one. How the screen closes depends on fromType: "2" returns to account management
 * with the login URL, "5" and "6" ask for confirmation on back, and the others broadcast success
 * and refresh notices.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.card.OtpNoticeBean
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFABindingViewModel
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import androidx.core.os.bundleOf
import unnamed.TfaPromptBinding
import unnamed.UserSession
import unnamed.ViewUtils2
import unnamed.ifNull
import unnamed.orFalse

open class TFABindingPromptActivityMain<VB : TfaPromptBinding, VM : TFABindingViewModel> : BaseMvvmActivity<VB, VM>() {

    override fun useEventBus(): Boolean = true

    override fun registerBackPressEvent(): Boolean = true

    companion object {
        /**
         * Always targets TFABindingPromptActivity; when needLoginUrl is null the extra is left
         * out, and initParam then gets the "" default.
         */
        fun start(context: Context, fromType: String, needLoginUrl: String?, finishParent: Boolean) {
            val intent = Intent(context, TFABindingPromptActivity::class.java)
            intent.putExtra("from_type", fromType)
            if (null != needLoginUrl) {
                intent.putExtra("param_need_login_url", needLoginUrl)
            }
            context.startActivity(intent)
        }
    }

    protected open fun onBackIconClick() {
        back()
    }

    protected fun onSubmitClick(view: View?) {
        // The request type is the fromType stored by initParam; outcomes come back through
        // eventFlow or EventBus, not as a return value.
        mViewModel.businessGoogleRequestApi(mViewModel.fromType)
    }

    /**
     * Open so subclasses can change where back leads: fromType "2" goes to account management, "5"
     * or "6" shows a confirmation dialog, and anything else simply finishes.
     */
    open fun back() {
        if (mViewModel.fromType == "2") {
            openAccountManagerAndFinish()
            return
        }
        if (mViewModel.fromType == "5" || mViewModel.fromType == "6") {
            // Only the end action, labelled with the other-payment-method text, gets a listener,
            // and that listener finishes this screen.
            CenterActionWithIconDialog.Builder(this@TFABindingPromptActivityMain)
                .setTitle(getString(R.string.are_you_sure_up_2fa))
                .setContent(getString(R.string.you_will_not_up_2fa))
                .setSingleButton(true)
                .setStartText(getString(R.string.setup_2fa))
                .setEndText(getString(R.string.use_other_payment_method))
                .setOnEndListener {
                    finishOnClick(it)
                }.build().showDialog()
            // Returning here keeps finish() from running while the dialog is showing.
            return
        }

        finish()
    }

    fun finishOnClick(view: TextView?) {
        finish()
    }

    private fun openAccountManagerAndFinish() {
        // Forwards needLoginUrl, passed through ifNull, under the same key this screen reads on
        // entry.
        openActivity(
            AccountManagerActivity::class.java,
            bundleOf(Pair("param_need_login_url", mViewModel.needLoginUrl.ifNull()))
        )
        finish() // 要关闭当前
    }

    /**
     * 业务相关
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // The help tag comes from the failure screen and the closing tag from the success screen's
        // close button; both end this screen.
        when (event.tag) {
            "google_tfa_guide_custom_help" -> {
                onBindSuccess()
            }
            "google_tfa_success_closing" -> {
                onBindSuccessClosing()
            }
            "google_tfa_bind_result" -> {
                // as? yields null for missing or non-Boolean data, which is passed through orFalse
                // before being stored for onBindSuccessClosing.
                mViewModel.bindingResult = (event.data as? Boolean).orFalse()
            }
            "event_tag_google_tfa_bind_src_verify_success" -> {
                // A missing or wrongly typed payload leaves both ids null, and the binding screen
                // is still launched with them.
                val otpNoticeBean: OtpNoticeBean? = event.data as? OtpNoticeBean
                val srcId = otpNoticeBean?.srcId
                val businessId = otpNoticeBean?.businessId
                TFABindingActivity.launch(
                    this@TFABindingPromptActivityMain,
                    businessId, srcId, "type_binding"
                )
            }
        }
    }

    override fun createObserver() {
        super.createObserver()

        // The collection runs in lifecycleScope, so it stops with the activity; tags not matched
        // below are ignored.
        lifecycleScope.launch {
            mViewModel.eventFlow.collect { tag ->
                when (tag) {
                    "event_tag_google_tfa_bind_failed_to_custom" -> {
                        // 需要跳转到 绑定失败页面
                        TFABindingFailedResultActivity.launch(
                            this@TFABindingPromptActivityMain,
                            "type_binding"
                        )
                    }
                    "event_tag_google_tfa_bind_security_reject" -> {
                        // 谷歌验证安全评估问题，需要联系线上
                        BottomActionWithIconDialog.Builder(this@TFABindingPromptActivityMain)
                            .setLottieRes(R.raw.lottie_dialog_warning)
                            .setTitle2(getString(R.string.safety_reminder))
                            .setContent3(getString(R.string.sorry_google_services_is_contactsupport_lift_restrictions))
                            .setIconVisible(false)
                            .setAutoDismiss(false)
                            .setCustomButtonStyle(false)
                            .setSingleButtonText2(getString(R.string.ok))
                            .setSingleButton3(true)
                            .setSingleButtonListener3 {
                                onSecurityRejectClick(it)
                            }.build().showDialog()
                    }
                    "event_tag_google_tfa_need_complete_lv1" -> {
                        // 需要完善审核资料
                        BottomActionWithIconDialog.Builder(this@TFABindingPromptActivityMain)
                            .setLottieRes(R.raw.lottie_dialog_warning)
                            .setTitle2(getString(R.string.verify_to_unlock_feature))
                            .setContent3(getString(R.string.please_complete_the_authenticator_app))
                            .setSingleButton3(true)
                            .setSingleButtonText2(getString(R.string.ok))
                            .setSingleButtonListener3 {
                                onVerifyClick(it)
                            }.build().showDialog()
                    }
                }
            }
        }
    }

    protected fun onSecurityRejectClick(view: TextView?) {
        // Posts the reject tag for other subscribers, then closes exactly as onBindSuccess does,
        // including the account-manager path for fromType "2".
        EventBus.getDefault().post(DataEvent("google_tfa_security_reject"))
        onBindSuccess()
    }

    protected fun onVerifyClick(view: TextView?) {
        // Special accounts get the KYC dialog with code "1"; other accounts cause a plain string
        // event to be posted instead of a DataEvent.
        if (SpManager.isSpecialAccount()) {
            KycVerifyHelper.showKycDialog(
                this@TFABindingPromptActivityMain,
                mapOf(Pair("code", "1"))
            )
        } else {
            EventBus.getDefault().post("notice_mt4_account_state")
        }
    }

    /**
     * Reached from the help event and the security-reject button. Apart from fromType "2", it
     * reports tfa_bind_success with false, requests a security refresh, and finishes.
     */
    fun onBindSuccess() {
        if (mViewModel.fromType == "2") {
            openAccountManagerAndFinish()
            return
        }

        EventBus.getDefault().post(DataEvent("tfa_bind_success", false))
        EventBus.getDefault().post("notice_security_refresh")
        finish()
    }

    // 成功结果页关闭后
    fun onBindSuccessClosing() {
        if (mViewModel.fromType == "2") {
            openAccountManagerAndFinish()
            return
        }
        // bindingResult is set only by a "google_tfa_bind_result" event; if none arrived, no
        // notices are posted and the screen just finishes.
        if (null != mViewModel.bindingResult) {
            EventBus.getDefault().post(DataEvent("tfa_bind_success", mViewModel.bindingResult))
            EventBus.getDefault().post("notice_security_refresh")
        }
        finish()
    }

    /**
     * ui init
     */

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)

        // Stored in the view model so back(), the bind handlers and the request all read the same
        // fromType.
        mViewModel.fromType = intent?.extras?.getString("from_type", "").ifNull()
        mViewModel.needLoginUrl = intent?.extras?.getString("param_need_login_url", "").ifNull()
        val account = UserSession.getAccountCd()
        // Sets the current account's 2FA flag to true every time this screen opens, before any
        // binding request is made.
        SpManager.setUser2faBinded(account, true)
    }

    override fun initView() {
        // Goes through onBackIconClick so subclasses can change the header back action.
        mBinding.mHeaderBar.setStartBackIconClickListener {
            onBackIconClick()
        }

        ViewUtils2.clickNoRepeat(
            mBinding.tvNext,
        ) {
            onSubmitClick(it)
        }

    }

}
