/*
 * Lets the user change or unbind the authenticator. Two tappable views each open a bottom warning
 * dialog that wraps one shared, lazily inflated custom view, and confirming calls the view model's
 * change or unbind API with the stored fromType. The view model's LiveData notifications then
 * start TFAVerifyingActivity with changeBusinessNo and a type string. EventBus DataEvents from
 * later screens store results, open the binding or unbind-confirm screen, or close this one. A tag
 * collected from eventFlow shows a notice dialog whose button opens either the KYC dialog or an
 * account-state notice.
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
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAChangeViewModel
import cn.com.torrovo.util.KycVerifyHelper
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityTfaChangingBinding
import unnamed.DialogTfaChangingBinding
import unnamed.clickNoRepeat
import unnamed.orDefault

/**
 * 修改谷歌验证器或解除绑定页面
 */
open class TFAChangingPromptActivityMain <VB : ActivityTfaChangingBinding, VM : TFAChangeViewModel> : BaseMvvmActivity<VB, VM>() {
    /**
     * dialog底部弹窗
     */
    private val binding3: Lazy<DialogTfaChangingBinding> = lazy { inflateBinding() }

    /**
     * Runs at most once through the lazy in binding3, so the change and unbind dialogs share a
     * single inflated view.
     */
    private fun inflateBinding(): DialogTfaChangingBinding {
        return DialogTfaChangingBinding.inflate(layoutInflater)
    }


    /**
     * Returns the same instance on every call, so whichever dialog was shown last owns the button
     * texts and click listeners on it.
     */
    fun getBinding(): DialogTfaChangingBinding {
        return binding3.value
    }


    companion object {
        /**
         * Starts TFAChangingPromptActivity, not this class, and passes s as "from_type". A null s
         * reaches initParam as "", because Bundle.getString returns the default when the stored
         * value is null.
         */
        fun start(context: Context, s: String?) {
            val intent = Intent(context, TFAChangingPromptActivity::class.java)
            intent.putExtra("from_type", s)
            context.startActivity(intent)
        }
    }

    /**
     * Posts a reset-success DataEvent carrying false, then a security refresh notice, and only
     * then finishes.
     */
    private fun finishAfterResetSuccess() {
        EventBus.getDefault().post(DataEvent("tfa_reset_success", false))
        EventBus.getDefault().post("notice_security_refresh")
        finish()
    }

    /**
     * Posts one tfa_reset_success event and one refresh notice for each result that is set. If
     * both results are set, two pairs are posted; if neither is set, the activity only finishes.
     */
    private fun finishAfterSuccess() {
        if (mViewModel.changingResult!=null) {
            EventBus.getDefault().post(
                DataEvent(
                    "tfa_reset_success",
                    mViewModel.changingResult
                )
            )
            EventBus.getDefault().post("notice_security_refresh")
        }

        if(mViewModel.unbindingResult!=null){
            EventBus.getDefault().post(
                DataEvent(
                    "tfa_reset_success",
                    mViewModel.unbindingResult
                )
            )
            EventBus.getDefault().post("notice_security_refresh")
        }
        finish()
    }

    /**
     * The Unit parameter is ignored; it exists so that the method reference fits the observer of
     * willUnbindSuccessNotify.
     */
    private fun startUnbindVerify(unit: Unit) {
        TFAVerifyingActivity.start(
            this,
            mViewModel.changeBusinessNo,
            "type_unbinding"
        )
    }


    /*****************修改谷歌验证器相关******************/
    private fun startChangeVerify(it: Unit) {
        //启动tfa密码验证
        TFAVerifyingActivity.start(
            this@TFAChangingPromptActivityMain, mViewModel.changeBusinessNo,
            "type_changing")
    }

    private fun showChangeDialog(view: View) {
        //显示修改弹窗
        val dialog = BottomActionWithIconDialog.Builder(this)
            .setLottieRes(R.raw.lottie_dialog_warning)
            .setTitle2(getString(R.string.safety_reminder))
            .setContent3(getString(R.string.to_ensure_the_withdrawals_been_changed))
            .setCustomButtonStyle(true)
            .build()

        // The listeners are set again on every show, so that they capture this dialog instance and
        // dismiss it.
        val binding = getBinding()
        binding.continueButton.setText(getString(R.string.tv_continue))
        binding.cancelButton.setText(getString(R.string.cancel))
        binding.continueButton.clickNoRepeat {
            onChangeConfirmed(dialog, it)
        }
        binding.cancelButton.clickNoRepeat {
            closeChangeDialog(dialog, it)
        }
        dialog.setCustomView(getBinding().getRoot())
            .showDialog()
    }

    private fun onChangeConfirmed(dialog: BottomActionWithIconDialog, view: View) {
        // Only sends the request and closes the dialog; moving on to verification is left to the
        // willChangeSuccessNotify observer.
        mViewModel.businessGoogleChangeBindApi(mViewModel.fromType)
        dialog.dismiss()
    }
    private fun closeChangeDialog(dialog: BottomActionWithIconDialog, view: View) {
        dialog.dismiss()
    }
    /*****************解除谷歌验证器相关******************/
    private fun showUnbindDialog(view: View) {
        //显示解除绑定
        val dialog = BottomActionWithIconDialog.Builder(this)
            .setLottieRes(R.raw.lottie_dialog_warning)
            .setTitle2(getString(R.string.safety_reminder))
            .setContent3(getString(R.string.to_secure_your_withdrawals_your_2fa))
            .setCustomButtonStyle(true)
            .build()
        val binding = getBinding()
        binding.continueButton.setText(getString(R.string.tv_continue))
        binding.cancelButton.setText(getString(R.string.cancel))
        binding.continueButton.clickNoRepeat {
            onUnbindConfirmed(dialog, it)
        }
        binding.cancelButton.clickNoRepeat {
            closeUnbindDialog(dialog, it)
        }
        dialog.setCustomView(getBinding().getRoot())
            .showDialog()
    }

    private fun onUnbindConfirmed(dialog: BottomActionWithIconDialog, view: View) {
        // Same pattern as the change confirm, but calls the unbind API.
        mViewModel.businessGoogleUnbindApi(mViewModel.fromType)
        dialog.dismiss()
    }
    private fun closeUnbindDialog(dialog: BottomActionWithIconDialog, view: View) {
        dialog.dismiss()
    }
    /****************** Viewmodel相关******************/
    override fun createObserver() {
        super.createObserver()
        //谷歌验证器修改
        mViewModel.willChangeSuccessNotify.observe(
            this,
            ::startChangeVerify
        )
        mViewModel.willUnbindSuccessNotify.observe(
            this,
            ::startUnbindVerify
        )

        //显示权限不足弹窗
        lifecycleScope.launch {
            // collectLatest cancels handling of a tag when a newer one arrives; tags other than
            // the one matched below are ignored. The collection runs in lifecycleScope, so it
            // stops with the activity.
            mViewModel.eventFlow.collectLatest { tag ->
                when (tag) {
                    "event_tag_google_tfa_need_complete_lv1" -> {
                        BottomActionWithIconDialog.Builder(this@TFAChangingPromptActivityMain)
                            .setLottieRes(R.raw.lottie_dialog_warning)
                            .setTitle2(getString(R.string.verify_to_unlock_feature))
                            .setContent3(getString(R.string.please_complete_the_authenticator_app))
                            .setSingleButton3(true)
                            .setSingleButtonText2(getString(R.string.ok))
                            .setSingleButtonListener3({
                                // it is the dialog's button; verifyOrNotify does not use it.
                                verifyOrNotify(it)
                            })
                            .build().showDialog()
                    }
                }

            }

        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // A missing extra becomes "" through the getString default, so both APIs always receive
        // the value stored here.
        mViewModel.fromType =
            intent?.extras?.getString("from_type", "").orDefault()
    }

    override fun initView() {
        mBinding.changeView.clickNoRepeat {
            showChangeDialog(it)
        }

        mBinding.unbindView.clickNoRepeat {
            showUnbindDialog(it)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataEvent(event: DataEvent) {
        // Tags not listed here are ignored. For the two result tags, data that is not a Boolean is
        // stored as false, which still counts as non-null in finishAfterSuccess.
        when (event.tag) {
            "google_tfa_guide_custom_help" -> {
                finishAfterResetSuccess()
            }
            //修改谷歌验证器结果返回
            "google_tfa_bind_result" -> mViewModel.changingResult = event.data as? Boolean
                ?: false
            //跳转到谷歌验证器界面
            "event_tag_google_tfa_change_bind_src_verify_success" -> {
                // A missing or mistyped payload makes bean null, and TFABindingActivity then
                // receives null ids.
                val bean = event.data as? OtpNoticeBean
                TFABindingActivity.launch(
                    this, bean?.businessId,
                    bean?.srcId, "type_changing"
                )
            }

            //解绑结果返回
            "google_tfa_unbind_result" -> mViewModel.unbindingResult = event.data as? Boolean
                ?: false
            //跳转到解绑确认页面
            "event_tag_google_tfa_un_bind_src_verify_success" -> {
                val bean = event.data as? OtpNoticeBean
                TFAUnbindingConfirmActivity.start(
                    this, bean?.businessId,
                    bean?.srcId
                )
            }

            "google_tfa_success_closing" -> finishAfterSuccess()
        }
    }

    /**
     * Special accounts get the KYC dialog with code "1"; all other accounts only post
     * "notice_mt4_account_state".
     */
    private fun verifyOrNotify(view: TextView) {
        if (SpManager.isSpecialAccount()) {
            KycVerifyHelper.showKycDialog(
                this,
                mapOf("code" to "1")
            )
        } else {
            EventBus.getDefault().post("notice_mt4_account_state")
        }
    }


}
