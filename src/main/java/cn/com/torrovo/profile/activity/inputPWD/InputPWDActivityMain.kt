/*
 * Screen that asks for the fund password before an action. The action depends on sourceType, which
 * initParam reads from the extras. For sourceType 0, tapping Next submits a withdrawal through the
 * presenter, whose success callback shows a dialog and then closes the screen after a delay. For
 * sourceType 3, tapping Next returns the trimmed password to the caller as an activity result. Any
 * other sourceType makes Next do nothing beyond the blank check.
 */
package cn.com.torrovo.profile.activity.inputPWD

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.page.WithdrawalBundleBean
import cn.com.torrovo.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivityMain
import cn.com.torrovo.widget.dialog.CenterActionWithIconDialog

import kotlinx.coroutines.delay

import unnamed.ActivityInputPwdBinding
import unnamed.ContextColorUtils
import unnamed.InputPWDView
import unnamed.ToastUtil
import unnamed.UserSession

import unnamed.ToastUtils
/**
 * 输入密码以确认
 */
open class InputPWDActivityMain<P : InputPWDPresenter, M : InputPWDModel> :
    BaseFrameActivity<P, M>(),
    InputPWDView {

    @get:JvmName("bindingValue")
    private val binding: ActivityInputPwdBinding by lazy {
        ActivityInputPwdBinding.inflate(layoutInflater)
    }
    /**
     * If the intent has no extras this stays 0 and withdrawData stays null, so Next reaches
     * submitWithdrawal but sends nothing.
     */
    var sourceType = 0
    var withdrawalType = 0
    var withdrawData: WithdrawalBundleBean? = null

    fun getBinding(): ActivityInputPwdBinding = binding

    override fun initParam() {
        super.initParam()
        intent.extras?.let { b ->
            sourceType = b.getInt("sourceType")
            if (sourceType == 0) {
                // The withdrawal type and bean are read only for sourceType 0. Otherwise they keep
                // their defaults.
                withdrawalType = b.getInt("withdrawalType")
                // A missing key yields null here rather than failing.
                withdrawData = b.getSerializable("withdrawalBean") as WithdrawalBundleBean?
            }
        }
    }

    override fun initView() {
        super.initView()
        // Appends a question mark to the localized label.
        binding.tvForgotPWD.text = "${getString(R.string.forgot_funds_password)}?"
        binding.tvForgotPWD.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_ForgotPWD -> {
                //忘记密码
                AddOrForgotSecurityPWDActivityMain.start(
                    this,
                    1,
                    "transfer",
                    withdrawalType,
                    withdrawData
                )
            }

            R.id.tv_Next -> {
                //下一步
                if (binding.etPwd.text.isBlank()) {
                    ToastUtils.show(getString(R.string.please_enter_your_security_code))
                    return
                }
                if (sourceType == 0) {
                    //提现
                    submitWithdrawal()
                } else if (sourceType == 3) {
                    val b = Bundle()
                    b.putString("payPwd", binding.etPwd.text.trim().toString())
                    // The password is added to the launching intent, which is returned with result
                    // code 255.
                    setResult(255, intent.putExtras(b))
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    fun closeAfterDelay() {
        // launchWhenStarted suspends the delay and finish while the activity is below STARTED, so
        // the close waits until it is visible again.
        lifecycleScope.launchWhenStarted {
            delay(2000)
            this@InputPWDActivityMain.finish() // 显式调用外部类方法
        }
    }

    /**
     * 显示提现成功对话框
     * @param id 提现订单号
     */
    override fun showWithdrawalSuccess(id: String) {
        // Both the end action and dismissal schedule the delayed close. The order number is shown
        // as the title.
        CenterActionWithIconDialog.Builder(this)
            .setLottieIcon(R.raw.lottie_dialog_ok)
            .setLinkText(getString(R.string.ok))
            .setTitle("No. $id")
            .setStartText(getString(R.string.congratulations_your_withdrawal_request_days))
            .setOnEndListener {
                closeAfterDelay()
            }
            .setOnDismissListener {
                closeAfterDelay()
            }
            .build()?.showDialog()
    }

    /**
     * 提交提现
     */
    fun submitWithdrawal() {
        val payPwd = binding.etPwd.text.trim().toString()

        // When withdrawData is null, nothing is sent and no message is shown.
        withdrawData?.let { bean ->
            this.mPresenter?.withdrawal(
                UserSession.getToken(),
                UserSession.getAccountId(),
                UserSession.getCurrencyType(),
                bean,
                payPwd,
                withdrawalType,
            )
        }


    }

}
