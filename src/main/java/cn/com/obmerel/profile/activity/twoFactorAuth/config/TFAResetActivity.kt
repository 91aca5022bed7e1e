/*
 * Runs the reset flow of two-factor authentication around its own TFAViewModel. It passes the
 * TFAResetParam from the launching intent into the view model and then asks it to load data. It
 * reacts to stepLiveData by toggling the top group, the customer-service icon and the title. It
 * reacts to smsLiveData by storing the SMS code id and running a captcha, whose validate token
 * goes back through submitCaptcha. Back navigation closes the screen only at steps 13 or 5, and
 * finishing at step 5 also closes TFAVerifyActivity and posts a success event.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.config

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.com.obmerel.R
import cn.com.obmerel.common.base.DataEvent
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import cn.com.obmerel.profile.activity.twoFactorAuth.verify.TFAVerifyActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ActivityStack
import unnamed.ActivityTfaResetBinding
import unnamed.CaptchaManager
import org.greenrobot.eventbus.EventBus
import unnamed.PrefsUtils
import unnamed.TFAResetParam
import unnamed.TFAViewModel
import unnamed.ThemeManager
import unnamed.ToastUtil

import unnamed.ToastUtils
class TFAResetActivity : BaseMvvmActivity<ActivityTfaResetBinding, TFAViewModel>() {

    private var captcha: Captcha? = null

    /**
     * Fragments hosted here that use activityViewModels for TFAViewModel receive this same
     * instance.
     */
    private val viewModel by viewModels<TFAViewModel>()

    private val tintList by lazy {
        ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.c3eadff)
        )
    }

    override fun initData() {
        super.initData()
        viewModel.loadData()
    }

    override fun initListener() {
        super.initListener()
        viewModel.stepLiveData.observe(this) { current ->
            binding.groupTop.isVisible = current != 13 && current != 5
            binding.titleBar.ivRight.isVisible = current == 2 || current == 3
            updateIconColors()
            // These two steps also set their own title and hide the right icon again, overriding
            // the visibility set above.
            if (current == 13) {
                binding.titleBar.tvTitle.text = getString(R.string.two_factor_authentication)
                binding.titleBar.ivRight.visibility = View.GONE
            } else if (current == 5) {
                binding.titleBar.tvTitle.text = getString(R.string.reset_authenticator)
                binding.titleBar.ivRight.visibility = View.GONE
            }
        }

        viewModel.smsLiveData.observe(this) {
            if (it != null) {
                when (it.resultCode) {
                    "V10060" -> {
                        // A missing id is stored as an empty string, so any id stored earlier is
                        // overwritten.
                        val smsCodeId = it.data?.obj?.smsCodeId ?: ""
                        PrefsUtils.putString("smsCodeId", smsCodeId)
                        // The captcha is started only for this result code.
                        startCaptchaValidation()
                    }

                    "V50005" -> {
                        GenericDialog.Builder().setDetail(it.msgInfo).setButtonOnly(true)
                            .setButtonText(getString(R.string.ok))
                            .show(this)
                    }

                    else -> {
                        // For other codes, a toast appears only when msgInfo is non-null.
                        it.msgInfo?.let { it1 -> ToastUtils.show(it1) }
                    }
                }
            }
        }
    }

    override fun initIntent() {
        super.initIntent()
        // Marks the view model as the reset flow before the reset param is handed over.
        viewModel.setFromType("reset")
        // The safe cast turns a missing or mistyped extra into null instead of throwing.
        viewModel.resetParamLiveData.value = intent.getSerializableExtra("data") as? TFAResetParam
    }

    override fun initViewModel(): TFAViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_two_factor_auth_reset
    }

    override fun initParams() {
        super.initParams()

        binding.titleBar.tvTitle.text = getString(R.string.two_factor_authentication)

        // The title-bar back button follows the same rule as the system back key.
        binding.titleBar.ivBack.setOnClickListener() {
            exitIfDone()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.titleBar.ivRight.setOnClickListener {
            openActivity(CustomServiceActivity::class.java)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    private fun startCaptchaValidation() {
        // A new Captcha and listener are built on every such SMS response, replacing any previous
        // captcha.
        initCaptcha()
        captcha?.validate()
    }

    private fun updateIconColors() {
        val tintList = ColorStateList.valueOf(
            ThemeManager.getInstance()
                .getColor(this, R.attr.color_c733d3d3d_c61ffffff)
        )

        binding.ivIconOne.imageTintList = tintList
        binding.ivIconTwo.imageTintList = tintList

        binding.tvTipOne.setTextColor(
            ThemeManager.getInstance().getColor(this, R.attr.color_ca63d3d3d_c99ffffff)
        )
        binding.tvTipTwo.setTextColor(
            ThemeManager.getInstance()
                .getColor(this, R.attr.color_ca63d3d3d_c99ffffff)
        )
    }

    /**
     * Launched on a fresh MainScope, so the step is read on the main thread. At any other step,
     * back does nothing.
     */
    private fun exitIfDone() = MainScope().launch {
        val current = viewModel.stepLiveData.value
        if (current == 13 || current == 5) {
            viewModel.finishEvent.value = null
            finish()
        }
    }

    override fun finish() {
        val current = viewModel.stepLiveData.value
        // Whichever path calls finish, at step 5 it closes TFAVerifyActivity through ActivityStack
        // and posts a tfa_reset_success DataEvent on the default EventBus before this activity
        // closes.
        if (current == 5) {
            ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
            EventBus.getDefault().post(DataEvent("tfa_reset_success"))
        }
        super.finish()
    }

    override fun onBackPressed() {
        // Super is not called, so the default back handling never runs and back exits only at
        // steps 13 and 5.
        exitIfDone()
    }

    private fun initCaptcha() {
        val captchaListener: CaptchaListener = object : CaptchaListener {
            override fun onClose(closeType: Captcha.CloseType) {
                // Only a close after successful verification is acted on; other close types do
                // nothing.
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post { onVerifySuccess() }
                }
            }

            override fun onError(code: Int, msg: String) {}
            override fun onReady() {}
            override fun onValidate(result: String, validate: String, msg: String) {
                // An empty validate token is dropped without feedback.
                if (!TextUtils.isEmpty(validate)) {
                    viewModel.submitCaptcha(validate = validate)
                }
            }

            private fun onVerifySuccess() {}
        }
        captcha = CaptchaManager.getCaptcha(this, captchaListener)

    }

    override fun onDestroy() {
        // Hides the soft keyboard before the window goes away.
        KeyboardUtils.hideSoftInput(window)
        super.onDestroy()
    }

    companion object Launcher {
        /**
         * The param, possibly null, travels as the "data" extra that initIntent reads back.
         */
        fun start(context: Context, param: TFAResetParam?) {
            val intent = Intent(context, TFAResetActivity::class.java)
            intent.putExtra("data", param)
            context.startActivity(intent)
        }
    }
}
