/*
 * Runs the two-factor reset flow by feeding the received VerifyParams and the "reset" page type
 * into TFAViewModel and reacting to its LiveData. The current page number drives the step header,
 * the title and the help icon. SMS results either start a captcha, show a dialog or show a toast.
 * A captcha that returns a non-empty validate string calls getTelSms with it. Back presses close
 * the screen only on pages 13 and 5, and finishing on page 5 also closes TFAVerifyActivity and
 * posts a reset-success event.
 */
package cn.com.torrovo.profile.activity.twoFactorAuth.config

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import cn.com.torrovo.R
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.base.mvvm.BaseMvvmActivity
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.profile.activity.twoFactorAuth.api.TFAViewModel
import cn.com.torrovo.profile.activity.twoFactorAuth.verify.TFAVerifyActivity
import cn.com.torrovo.util.KeyboardUtil
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityStack
import unnamed.ActivityTwoFactorAuthResetBinding
import unnamed.AttrResourceUtil
import unnamed.CaptchaManager
import unnamed.KeyValueStore
import unnamed.ToastUtil
import unnamed.VerifyParams

import unnamed.ToastUtils
class TFAResetActivity : BaseMvvmActivity<ActivityTwoFactorAuthResetBinding, TFAViewModel>() {
    /**
     * It is created through viewModels, so it is scoped to this activity, and getViewModel hands
     * this same instance to the base class.
     */
    val tfaViewModel: TFAViewModel by viewModels()

    /**
     * It is read from a theme attribute on first use and serves as the tint for both step icons
     * and the color for both step labels.
     */
    val secondaryTintList: ColorStateList by lazy {
        ColorStateList.valueOf(AttrResourceUtil.getColor(this, R.attr.color_c731e1e1e_c61ffffff))
    }

    private val primaryTintList: ColorStateList by lazy {
        ColorStateList.valueOf(AttrResourceUtil.getColor(this, R.attr.color_c1e1e1e_cebffffff))
    }

    /**
     * This is null until runCaptchaValidation runs, and each run replaces it with a new instance.
     */
    private var captcha: Captcha? = null

    override fun getViewModel(): TFAViewModel = tfaViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_two_factor_auth_reset
    }

    override fun initParams() {
        super.initParams()
        tfaViewModel.setPageType("reset")
        // The safe cast leaves the value null when the extra is missing or of another type, which
        // start allows by defaulting its parameter to null.
        tfaViewModel.paramLiveData.value = intent.getSerializableExtra("data") as? VerifyParams
    }

    override fun loadData() {
        super.loadData()
        tfaViewModel.getUserAccountData()
    }

    override fun bindObservers() {
        super.bindObservers()
        tfaViewModel.currentPageLiveData.observe(this) {
            // For example, page 13 or 5 hides the step header, and any other value, null included,
            // shows it.
            getBinding().groupTop.visibility = if (it == 13 || it == 5) View.GONE else View.VISIBLE

            getBinding().titleBar.setEndIconVisible(it == 2 || it == 3)

            // Both step indicators are set back to the secondary tint on every page change.
            updateTintColors()

            // Only pages 13 and 5 set a title here, so other pages keep the current title, which
            // at first is the one set in initViews.
            if (it == 13) {
                getBinding().titleBar.setTitleText(getString(R.string.two_factor_authentication))
                getBinding().titleBar.setEndIconVisible(false)
            } else if (it == 5) {
                getBinding().titleBar.setTitleText(getString(R.string.reset_authenticator))
                getBinding().titleBar.setEndIconVisible(false)
            }
        }
        tfaViewModel.getSmsResultLiveData.observe(this) {
            // A null result falls through to the else branch, where the safe call skips the toast.
            when (it?.resultCode) {
                "V10060" -> {
                    // A missing id is stored as an empty string, and it is stored before the
                    // captcha starts.
                    val smsCodeId = it?.data?.obj?.smsCodeId.orEmpty()
                    KeyValueStore.putString("smsCodeId", smsCodeId)
                    runCaptchaValidation()
                }

                "V50005" -> {
                    GenericDialog.Builder()
                        .setContent(it?.msgInfo)
                        .setSingleButton(true)
                        .setSingleButtonText(getString(R.string.ok))
                        .show(this)
                }

                else -> {
                    it?.msgInfo?.let { msg -> ToastUtils.show(msg) }
                }
            }
        }
    }

    fun initCaptcha() {
        // Each call builds a new captcha through CaptchaManager, wired to this listener.
        captcha = CaptchaManager.initCaptcha(this, object : CaptchaListener {
            override fun onValidate(result: String, validate: String, msg: String) {
                // Only a non-empty validate string triggers another SMS request, passed as sec.
                if (!TextUtils.isEmpty(validate)) {
                    tfaViewModel.getTelSms(sec = validate)
                }
            }

            override fun onError(code: Int, msg: String) {}

            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                    Handler(Looper.getMainLooper()).post {}
                }
            }

            override fun onReady() {}
        })
    }

    fun runCaptchaValidation() {
        initCaptcha()
        captcha?.validate()
    }

    override fun initViews() {
        super.initViews()
        getBinding().titleBar.setTitleText(getString(R.string.two_factor_authentication))
        // The title bar back arrow goes through the same page check as the system back key.
        getBinding().titleBar.setBackClickListener { launchFinishJob() }
        getBinding().titleBar.setEndIconClickListener { openActivity(HelpCenterActivity::class.java) }
    }

    fun updateTintColors() {
        getBinding().ivFirstStep.imageTintList = secondaryTintList
        getBinding().ivSecondStep.imageTintList = secondaryTintList
        getBinding().tvFirstStep.setTextColor(secondaryTintList)
        getBinding().tvSecondStep.setTextColor(secondaryTintList)
    }

    override fun onBackPressed() {
        // super is not called, so the default back handling is skipped and closing depends only on
        // launchFinishJob.
        launchFinishJob()
    }

    // Only pages 13 and 5 may be left by going back
    fun launchFinishJob() = MainScope().launch {
        // This runs on the main thread through MainScope, and any other page value, null included,
        // leaves the activity open.
        when (tfaViewModel.currentPageLiveData.value) {
            13,
            5 -> {
                tfaViewModel.validateSmsCodeLiveData.value = null
                finish()
            }
        }
    }

    override fun finish() {
        // Finishing on page 5 also removes TFAVerifyActivity from the activity stack and posts
        // tfa_reset_success through EventBus, while other pages only finish.
        when (tfaViewModel.currentPageLiveData.value) {
            5 -> {
                ActivityStack.getInstance().finishActivity(TFAVerifyActivity::class.java)
                EventBus.getDefault().post(DataEvent("tfa_reset_success"))
            }
        }
        super.finish()

    }

    override fun onDestroy() {
        // The soft keyboard for this window is hidden before the base teardown runs.
        KeyboardUtil.hideSoftInput(window)
        super.onDestroy()
    }

    companion object {
        fun start(
            context: Context,
            serializable: VerifyParams? = null
        ) {
            val intent = Intent(context, TFAResetActivity::class.java)
            // The params go under the data key that initParams reads back.
            intent.putExtra("data", serializable)
            context.startActivity(intent)
        }
    }
}
