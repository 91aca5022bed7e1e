/*
 * Asks for the security code and acts according to sourceType read from the launching intent. In
 * mode 0 it sends a withdrawal through the presenter using the stored account values and the
 * passed WithdrawalBundleBean. In mode 3 it returns the code to the caller under "payPwd" with
 * result code 255. On withdrawal success, a dialog shows the returned code and the screen closes
 * two seconds later.
 */
package cn.com.obmerel.profile.activity.inputPWD

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.common.view.dialog.GenericDialog
import cn.com.obmerel.page.WithdrawalBundleBean
import cn.com.obmerel.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivity
import com.lxj.xpopup.core.BasePopupView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccountPrefs
import unnamed.ActivityInputPwdBinding
import unnamed.InputPWDView
import unnamed.ThemeManager
import unnamed.ToastUtils

class InputPWDActivity : BaseFrameActivity<InputPWDPresenter, InputPWDModel>(), InputPWDView {
    private val binding by lazy { ActivityInputPwdBinding.inflate(layoutInflater) }

    private var withdrawalType: Int =
        0  //提现类型

    private var sourceType: Int = 0//　　来源：0 提现、3 将输入的安全码返回给上一页

    private var withdrawalBean: WithdrawalBundleBean? = null

    override fun onClick(view: View) {
        super.onClick(view)
        // A fresh bundle is made on every click but used only by the sourceType 3 branch.
        val mBundle = Bundle()
        when (view.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.tv_ForgotPWD -> {
                AddOrForgotSecurityPWDActivity.launcher.launch(
                    this,
                    1, "transfer", withdrawalType
                    , withdrawalBean
                )
            }

            R.id.tv_Next -> {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows the prompt toast.
                if (TextUtils.isEmpty(binding.etPassword.getText().trim().toString())) {
                    ToastUtils.show(resources.getString(R.string.please_enter_the_password))
                    return
                }

                // A sourceType other than 0 or 3 passes the empty check and then does nothing.
                if (sourceType == 0) {
                    //提现请求
                    submitWithdrawal();
                } else if (sourceType == 3) {
                    //将安全码返回给上一页
                    mBundle.putString("payPwd", binding.etPassword.getText().trim().toString())
                    // putExtras adds payPwd to this activity's own launch intent and returns it.
                    // The caller therefore also gets back the original extras, such as sourceType.
                    setResult(
                        255,
                        intent.putExtras(mBundle)
                    )
                    finish()
                }
            }
        }
    }

    private fun submitWithdrawal() {
        val pwd = binding.etPassword.getText().trim().toString()
        // If no WithdrawalBundleBean arrived in the extras, the tap sends nothing and shows no
        // message.
        if (withdrawalBean != null) {
            mPresenter?.withdrawal(
                AccountPrefs.getUserToken(), AccountPrefs.getAccountId(),
                AccountPrefs.getCustomerId(), withdrawalBean!!, pwd,
                withdrawalType
            )
        }
    }

    /**
     * The received code is shown in the title as "No. <code>". The dialog has no buttons, so
     * closing relies on finishAfterDelay.
     */
    override fun showSuccessDialog(errorCode: String?) {
        GenericDialog.Builder()
            .setIconRes(ThemeManager.Companion.getInstance().getAttrRes(context, R.attr.icon2FASuccessful))
            .setTitle("No. ${errorCode}")
            .setDetail(getString(R.string.congratulations_your_withdrawal_request_days))
            .setOnCreated { dialog ->
                finishAfterDelay(dialog)
            }
            .setHideAllButtons(true)
            .show(this)
    }

    private fun finishAfterDelay(dialog: BasePopupView?) {
        // Running in lifecycleScope means the two-second wait is cancelled if the activity is
        // destroyed first, so finish is not called on a dead screen.
        lifecycleScope.launch {
            delay(2000L)
            dialog?.p()
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initTitle() {
        super.initTitle()
        binding.layoutTitle.tvTitle.text = getString(R.string.enter_your_security_code)
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        val mBundle = intent.extras
        mBundle?.run {
            // getInt returns 0 for a missing key, so an intent without sourceType is treated as a
            // withdrawal.
            sourceType = getInt("sourceType")
            if (sourceType == 0) {
                withdrawalType = getInt("withdrawalType")
                // The cast to a nullable type lets a missing extra become null instead of
                // throwing.
                withdrawalBean = (getSerializable("withdrawalBean") as WithdrawalBundleBean?)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.tvForgotPWD.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }
}
