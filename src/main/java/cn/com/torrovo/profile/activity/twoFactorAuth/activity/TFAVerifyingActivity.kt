/*
 * Asks the user to enter the six-digit code from the current authenticator before the binding is
 * changed. Intent extras fill the business number and type in TFAChangeViewModel. The code is
 * submitted to businessGoogleSecretOldValidApi either when PasswordView reports completion or when
 * the submit button is tapped, and the forget button calls businessGoogleSecretForgetApi. Result
 * tags on the view model's eventFlow then decide what happens next: open the failure page, show a
 * blocking security dialog that ends the reset flow, or close this page after a short delay.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.viewmodel.TFAChangeViewModel
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.ActivityTfaVerifyingBinding
import org.greenrobot.eventbus.EventBus
import unnamed.StringUtils
import unnamed.ViewUtils2

/**
 * 验证原 Google 双重验证身份页。
 */
class TFAVerifyingActivity : BaseMvvmActivity<ActivityTfaVerifyingBinding, TFAChangeViewModel>() {

    /**
     * 监听 ViewModel 的事件流，处理绑定失败、安全拒绝和关闭旧验证页的事件。
     */
    override fun createObserver() {
        super.createObserver()
        // The collector lives in lifecycleScope until the activity is destroyed. collectLatest
        // cancels the handling of a tag when a newer one arrives, so the 500 ms wait below is
        // dropped if another tag comes in first.
        lifecycleScope.launch {
            mViewModel.eventFlow.collectLatest { tag ->
                when (tag) {
                    "event_tag_google_tfa_bind_failed_to_custom" -> {
                        // This passes the businessType restored in initParam.
                        TFABindingFailedResultActivity.launch(this@TFAVerifyingActivity, mViewModel.businessType)
                    }

                    "event_tag_google_tfa_bind_security_reject" -> {
                        // Back press, outside touch and drag are all disabled, so the single
                        // button is the only way out of this dialog.
                        BottomActionWithIconDialog.Builder(this@TFAVerifyingActivity)
                            .setIcon(R.raw.lottie_dialog_warning)
                            .setTitle2(getString(R.string.safety_reminder))
                            .setContent3(getString(R.string.sorry_google_services_is_contactsupport_lift_restrictions))
                            .setSingleButtonText2(getString(R.string.ok))
                            .setSingleButton3(true)
                            .setSingleButtonListener3 {
                                EventBus.getDefault().post(DataEvent("google_tfa_security_reject"))
                                // This broadcasts the reject event first, then ends the reset
                                // flow, which closes the prompt page and this page.
                                finishResetFlow()
                            }
                            .setDismissOnBackPressed(false)
                            .setDismissOnTouchOutside(false)
                            .setEnableDrag(false)
                            .build()
                            ?.showDialog()
                    }

                    "event_tag_google_tfa_close_old_google_verification" -> {
                        // The page waits 500 ms before closing. The state check skips finish() if
                        // the activity is already finishing or destroyed.
                        delay(500)
                        if (!isFinishing && !isDestroyed) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * 客服入口点击直接打开帮助中心。
     */
    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }
        mBinding.layoutCode.passwordView.setPasswordListener(object : PasswordView.PasswordListener {
            override fun passwordChange(password: String?) {
                // The submit button is enabled only at exactly 6 characters. Deleting one digit
                // from a full code leaves 5 and disables it again.
                val complete = mBinding.layoutCode.passwordView.password.length == 6
                mBinding.layoutCode.submitButton.isEnabled = complete
            }

            override fun passwordComplete() {
                // A completed code is submitted at once, without a tap. The submit button handler
                // repeats these same two steps.
                mBinding.layoutCode.passwordView.hiddenSoftInputFromWindow()
                mViewModel.businessGoogleSecretOldValidApi(mBinding.layoutCode.passwordView.password)
            }

            // Enter presses are ignored.
            override fun keyEnterPress(password: String?, complete: Boolean) {
            }
        })
    }

    /**
     * 从跳转参数中恢复本次旧设备密钥校验需要的业务上下文。
     */
    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        mViewModel.changeBusinessNo = intent?.extras?.getString(PARAM_BIND_BUSINESS_NO, "")
        // The type is passed through StringUtils.ifNull before it is stored. It is later handed to
        // the failure page.
        mViewModel.businessType = StringUtils.ifNull(intent?.extras?.getString(PARAM_BUSINESS_TYPE, ""))
    }

    /**
     * 校验页的核心交互：
     * 1. 设置提示文案
     * 2. 粘贴验证码
     * 3. 忘记按钮发起重置
     * 4. 页面处于 RESUMED 时延迟拉起软键盘
     */
    override fun initView() {
        mBinding.layoutCode.tvTip.text = getString(R.string.authenticator_app_verification_seconds)

        ViewUtils2.clickNoRepeat(mBinding.layoutCode.pasteButton) {
            mBinding.layoutCode.passwordView.copyFromClip()
        }

        ViewUtils2.clickNoRepeat(mBinding.forgetButton) {
            mViewModel.businessGoogleSecretForgetApi()
        }

        ViewUtils2.clickNoRepeat(mBinding.layoutCode.submitButton) {
            mBinding.layoutCode.passwordView.hiddenSoftInputFromWindow()
            mViewModel.businessGoogleSecretOldValidApi(mBinding.layoutCode.passwordView.password)
        }

        lifecycleScope.launch {
            // repeatOnLifecycle restarts this block on every resume, so the keyboard reopens 300
            // ms after each return to the page. If the page pauses within those 300 ms, the block
            // is cancelled and no keyboard is shown.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(300)
                mBinding.layoutCode.passwordView.showSoftInput()
            }
        }
    }

    override fun useEventBus(): Boolean = true

    /**
     * 通知重置流程结束，并关闭提示页和当前页。
     */
    fun finishResetFlow() {
        // The event is posted with false. It goes out before any page closes.
        EventBus.getDefault().post(DataEvent("tfa_reset_success", false))
        // The prompt page is closed through ActivityStack, so both pages of the reset flow leave
        // together.
        ActivityStack.getInstance().finishActivity(TFAChangingPromptActivity::class.java)
        finish()
    }

    /**
     * 用来启动“验证原 Google 双重验证身份页”。
     */
    companion object {
        private const val PARAM_BIND_BUSINESS_NO = "param_bind_business_no"
        private const val PARAM_BUSINESS_TYPE = "business_type"

        /**
         * Null arguments are stored as null extras. initParam reads the business number back as
         * "".
         */
        fun start(context: Context, changeBusinessNo: String?, businessType: String?) {
            val intent = Intent(context, TFAVerifyingActivity::class.java)
            intent.putExtra(PARAM_BIND_BUSINESS_NO, changeBusinessNo)
            intent.putExtra(PARAM_BUSINESS_TYPE, businessType)
            context.startActivity(intent)
        }
    }
}
