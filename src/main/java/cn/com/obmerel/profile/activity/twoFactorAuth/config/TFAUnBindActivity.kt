/*
 * Runs the unbind screen of two-factor authentication and shares TFAUnBindViewModel with its
 * fragments. The view model's page type decides whether the top group shows, the title text and
 * whether the customer-service icon shows. An SMS-code response with code V10060 stores smsCodeId
 * and opens a captcha. A successful captcha hands its validate token to sendSmsCode, so the next
 * response arrives through smsCodeLiveData again. Back presses go through the same page check as
 * the back icon.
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
import cn.com.obmerel.R
import cn.com.obmerel.common.base.mvvm.BaseMvvmActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.ActivityTwoFactorAuthUnbindBinding
import unnamed.CaptchaManager
import unnamed.PrefsUtils
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.TFAUnBindViewModel

class TFAUnBindActivity : BaseMvvmActivity<ActivityTwoFactorAuthUnbindBinding, TFAUnBindViewModel>() {

    companion object {
        fun start(context: Context){
            context.startActivity(Intent(context,TFAUnBindActivity::class.java))
        }
    }

    private var captcha: Captcha? = null
    /**
     * Activity-scoped instance, so fragments that use activityViewModels get this same object, and
     * initViewModel returns it to the base class.
     */
    private val viewModel: TFAUnBindViewModel by viewModels()

    override fun initData() {
        super.initData()
        getViewModel().loadData(true)
    }

    override fun initListener() {
        super.initListener()
        // page 12 is the unbind prompt set by TFAUnBindPromptFragment
        viewModel.pageTypeLiveData.observe(this) {
            // The top group is hidden only on page types 12 and 5. Theme colors are reapplied on
            // every page change.
            getBinding().groupTop.visibility =
                if (it == 12||
                        it == 5) View.GONE
                else View.VISIBLE
            applyThemeColors()
            // Hidden for 2, 3 and 4, and then also for 12 and 5 below, so the icon shows only for
            // other types. For example, page 3 shows the top group but hides the icon.
            getBinding().layoutTop.ivRight.visibility =
                if (it == 2 ||
                    it == 3 ||
                    it == 4
                ) View.GONE else View.VISIBLE
            if (it == 12) {
                getBinding().layoutTop.tvTitle.text = getString(R.string.two_factor_authentication)
                getBinding().layoutTop.ivRight.visibility = View.GONE
            } else if (it == 5) {
                getBinding().layoutTop.tvTitle.text = getString(R.string.disable_authenticator)
                getBinding().layoutTop.ivRight.visibility = View.GONE
            }
        }
        viewModel.smsCodeLiveData.observe(this) {
            it?.let {
                // V10060 keeps smsCodeId in prefs before the captcha starts. V50005 shows a
                // one-button dialog, and any other code toasts msgInfo when it is non-null.
                if (it.resultCode == "V10060") {
                    val smsCodeId = it.data?.obj?.smsCodeId ?: ""
                    PrefsUtils.putString("smsCodeId", smsCodeId)
                    validateCaptcha()
                } else if(it.resultCode == "V50005") {
                    GenericDialog.Builder()
                        .setDetail(it.msgInfo)
                        .setButtonOnly(true)
                        .setButtonText(getString(R.string.ok))
                        .show(this)

                }else{
                    it.msgInfo?.let { msg ->
                        ToastUtils.show(msg)
                    }
                }
            }
        }
    }

    override fun initIntent() {
        super.initIntent()
        viewModel.setOperationType("unbind")
    }

    override fun initParams() {
        super.initParams()
        getBinding().layoutTop.tvTitle.text = getString(R.string.two_factor_authentication)
        getBinding().layoutTop.ivBack.setOnClickListener {
            checkAndFinish()
        }
        getBinding().layoutTop.ivRight.setOnClickListener {
            this.openActivity(CustomServiceActivity::class.java)
        }
    }

    /**
     * Finishes only when the page type is 12 or 5. On any other page the activity stays open.
     */
    private fun checkAndFinish() = MainScope().launch {
        val value = viewModel.pageTypeLiveData.value
        if (value == 12 ||
            value == 5
        ) {
            finish()
        }
    }

    private fun validateCaptcha() {
        // Creates a new Captcha on each call and replaces the previous reference before
        // validating.
        initCaptcha()
        captcha?.validate()
    }

    private fun initCaptcha() {
        val listener: CaptchaListener = object : CaptchaListener {

            override fun onReady() {
                // 验证码加载就绪
            }

            override fun onClose(closeType: Captcha.CloseType) {
                if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE){
                    Handler(Looper.getMainLooper()).post {
                    }

                }

                // 用户关闭验证码
            }

            override fun onValidate(result: String, validate: String, msg: String) {
                // An empty validate token sends nothing, so no new SMS request follows.
                if (!TextUtils.isEmpty(validate)) {
                    viewModel.sendSmsCode(validateCode = validate)
                }
            }

            override fun onError(code: Int, msg: String) {
                // 验证出错
            }
        }

        captcha= CaptchaManager.createCaptcha(this, listener)
    }

    override fun initViewModel(): TFAUnBindViewModel = viewModel

    private fun applyThemeColors() {
        getBinding().apply {
            // Colors are resolved from theme attributes on each call, so they follow the current
            // theme. The three icons share one tint, and the three texts share one color.
            val backgroundColor = ThemeManager.getInstance().getAttrColor(this@TFAUnBindActivity,R.attr.color_c733d3d3d_c61ffffff)
            val tintList = ColorStateList.valueOf(backgroundColor)
            ivIcon1.imageTintList = tintList
            ivIcon2.imageTintList = tintList
            ivIcon3.imageTintList = tintList

            tvText1.setTextColor(ThemeManager.getInstance().getAttrColor(this@TFAUnBindActivity,R.attr.color_ca63d3d3d_c99ffffff))
            tvText2.setTextColor(ThemeManager.getInstance().getAttrColor(this@TFAUnBindActivity,R.attr.color_ca63d3d3d_c99ffffff))
            tvText3.setTextColor(ThemeManager.getInstance().getAttrColor(this@TFAUnBindActivity,R.attr.color_ca63d3d3d_c99ffffff))
        }
    }

    override fun onBackPressed() {
        // Does not call super, so system back follows the same page-type check as the back icon.
        checkAndFinish()

    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_two_factor_auth_unbind
}
