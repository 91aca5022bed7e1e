/*
 * Lets the user change the fund password by typing the old password, a new one and a confirmation.
 * Each edit to the new or confirm field re-checks five rules: length, letters, digits, special
 * characters and a match with the confirmation. The result marks each rule view as selected and
 * sets the OK button's background. Tapping OK goes through a repeat-click guard to submitPwd.
 * submitPwd hands the raw field texts to the presenter, and the presenter calls onSuccess, which
 * closes the screen.
 */
package cn.com.obmerel.profile.activity.changeSecurityPWD

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.view.View
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseFrameActivity
import cn.com.obmerel.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivity
import com.blankj.utilcode.util.KeyboardUtils
import unnamed.ActivityChangeSecurityPWDBinding
import unnamed.ChangeSecurityPWDView
import unnamed.ClickUtils
import unnamed.TextValidator
import unnamed.UserManager

/**
 * 修改交易密码
 */
class ChangeSecurityPWDActivity : BaseFrameActivity<ChangeSecurityPWDPresenter, ChangeSecurityPWDModel>(),
    ChangeSecurityPWDView {
    private val binding
            by lazy { ActivityChangeSecurityPWDBinding.inflate(layoutInflater) }

    private val accountManager
            by lazy { UserManager.getInstance().getUserInfo() }
    // 密码是否满足所有条件
    private var canSubmit = false

    /**
     * A null Editable skips the re-check. A non-null one re-reads the fields directly rather than
     * using its own contents.
     */
    fun onPwdTextChanged(editable: Editable?) {
        if (editable != null) {
            updateRules()
        }
    }

    /**
     * Edits to the confirmation can also change the match rule, so they trigger the same full
     * re-check as the new-password field.
     */
    fun onConfirmTextChanged(editable: Editable?) {
        if (editable != null) {
            updateRules()
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivLeft -> finish()
            R.id.tvForgotSecurityCode -> {
                // Opens the forgot/reset screen with 1 and "setup". This screen is not finished
                // here.
                AddOrForgotSecurityPWDActivity.launcher.launch(
                    this@ChangeSecurityPWDActivity,
                    1,
                    "setup"
                )
            }

            R.id.tvOk -> {
                ClickUtils.preventRepeatClick {
                    submitPwd()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun initViews() {
        super.initViews()

        binding.layoutTitle.tvTitle.text = getString(R.string.change_funds_password)
        binding.tvForgotSecurityCode.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.layoutTitle.ivLeft.setOnClickListener(this@ChangeSecurityPWDActivity)
        binding.tvForgotSecurityCode.setOnClickListener(this@ChangeSecurityPWDActivity)
        binding.tvOk.setOnClickListener(this@ChangeSecurityPWDActivity)

        // The literal character list is shown after the localized label. Editing it changes only
        // the text, not what TextValidator accepts.
        val specialCharacterDescription = "${getString(R.string.at_least_1_following_characters)} !@#$%^&*.()"
        binding.layoutPasswordRules.tvSpecialCharRule.text = specialCharacterDescription

        binding.etNewPassword.setOnTextChangedListener { s ->
            onPwdTextChanged(s)
        }
        binding.etConfirmPassword.setOnTextChangedListener { s ->
            onConfirmTextChanged(s)
        }
    }

    private fun updateRules() {

        val pwd = binding.etNewPassword.getText()
        // The range is inclusive, so 8 and 16 characters pass while 7 and 17 fail.
        binding.layoutPasswordRules.tvLengthRule.isSelected = pwd.length in 8..16
        binding.layoutPasswordRules.tvLetterRule.isSelected =
            TextValidator.hasLetters(pwd)
        binding.layoutPasswordRules.tvDigitRule.isSelected =
            TextValidator.hasDigits(pwd)
        binding.layoutPasswordRules.tvSpecialCharRule.isSelected =
            TextValidator.hasSpecialCharacters(pwd)

        // 确认密码
        binding.layoutPasswordRules.tvMatchRule.isSelected =
            pwd.isNotBlank() && pwd == binding.etConfirmPassword.getText()
        // updateSubmitButton reads the selected flags just set above, so it has to run after all
        // five rule views are updated.
        updateSubmitButton()
    }

    private fun updateSubmitButton() {
        // canSubmit is true only when all five rules are selected. For example, "abc12345!" with a
        // matching confirmation passes, but dropping the "!" fails the special-character rule.
        if (binding.layoutPasswordRules.tvLengthRule.isSelected &&
            binding.layoutPasswordRules.tvLetterRule.isSelected &&
            binding.layoutPasswordRules.tvDigitRule.isSelected &&
            binding.layoutPasswordRules.tvSpecialCharRule.isSelected &&
            binding.layoutPasswordRules.tvMatchRule.isSelected
        ) {
            canSubmit = true
            binding.tvOk.setBackgroundResource(R.drawable.draw_shape_c3eadff_r10)
        } else {
            canSubmit = false
            binding.tvOk.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10);
        }
    }

    private fun submitPwd() {
        // The button stays clickable when rules fail, since only its background changes. This
        // guard turns such taps into no-ops.
        if (!canSubmit) {
            return
        }
        // The old password is not checked locally, and "1" is sent as the operation type. All
        // three field texts are passed as typed.
        mPresenter?.updateFundPWD(
            accountManager.getUserToken(),
            "1",
            binding.etOldPassword.getText(),
            binding.etNewPassword.getText(),
            binding.etConfirmPassword.getText()
        )
    }

    override fun onSuccess() {
        finish()
    }

    override fun onDestroy() {
        KeyboardUtils.o(window)
        super.onDestroy()
    }
}
