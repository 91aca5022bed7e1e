/*
 * Screen for changing the fund password with three inputs, live rule checks and a submit button.
 * initView wires the click handlers and text listeners. Each edit of the new or confirm field runs
 * validateFields, which stores each rule's pass/fail as the selected state of a rule label.
 * refreshPasswordRules then reads those five states back, sets allFieldsValid and restyles the OK
 * button. Tapping OK hands the three field texts to the presenter only when allFieldsValid is
 * true, and the presenter calls closePage on success. Subclasses can replace the disabled
 * background and the binding through the open getters.
 */
package cn.com.torrovo.profile.activity.changeSecurityPWD

import android.os.Bundle
import android.view.View

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseFrameActivity
import cn.com.torrovo.profile.activity.addOrForgotSecurityPWD.AddOrForgotSecurityPWDActivityMain
import cn.com.torrovo.util.KeyboardUtil

import unnamed.ActivityChangeSecurityPwdBinding
import unnamed.ChangeSecurityPWDView
import unnamed.ContextColorUtils
import unnamed.EmailValidator
import unnamed.ViewUtils2
import unnamed.UserSession

/**
 * 修改资金密码
 */
open class ChangeSecurityPWDActivityMain<P : ChangeSecurityPWDPresenter, M : ChangeSecurityPWDModel> :
    BaseFrameActivity<P, M>(), ChangeSecurityPWDView {

    /**
     * Disabled OK background, used when any rule fails unless a subclass overrides
     * getButtonBackgroundRes.
     */
    private val defaultButtonBackgroundRes by lazy { R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100 }
    /**
     * The JvmName rename is needed because this property's default getter would clash on the JVM
     * with the explicit getBinding() below.
     */
    @get:JvmName("bindingValue")
    private val binding: ActivityChangeSecurityPwdBinding by lazy {
        // Inflated on first access, which onCreate triggers through setContentView.
        ActivityChangeSecurityPwdBinding.inflate(layoutInflater)
    }
    @get:JvmName("disabledTextColorValue")
    private val disabledTextColor by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_c731e1e1e_c61ffffff) }
    @get:JvmName("enabledTextColorValue")
    private val enabledTextColor by lazy { ContextColorUtils.getAttrColor(this, R.attr.color_cebffffff_c1e1e1e) }
    /**
     * Gate for submission, written only by refreshPasswordRules.
     */
    var allFieldsValid = false

    fun getDisabledTextColor(): Int = disabledTextColor

    fun getEnabledTextColor(): Int = enabledTextColor

    open fun getButtonBackgroundRes(): Int = defaultButtonBackgroundRes

    open fun getBinding(): ActivityChangeSecurityPwdBinding = binding

    override fun closePage() {
        finish()
    }

    /**
     * This relies on validateFields having just set the selected flags. The flags are the only
     * record of which rules passed.
     */
    fun refreshPasswordRules() {
        if (
            getBinding().layoutPwdRules.tvRuleLength.isSelected &&
            getBinding().layoutPwdRules.tvRuleLetter.isSelected &&
            getBinding().layoutPwdRules.tvRuleNumber.isSelected &&
            getBinding().layoutPwdRules.tvRuleSpecial.isSelected &&
            getBinding().layoutPwdRules.tvRuleMatch.isSelected
        ) {
            allFieldsValid = true
            getBinding().tvOk.setTextColor(getEnabledTextColor())
            // The enabled background is fixed here. Only the disabled background can be
            // overridden.
            getBinding().tvOk.setBackgroundResource(
                R.drawable.draw_shape_c1e1e1e_cebffffff_r100
            )
        } else {
            allFieldsValid = false
            getBinding().tvOk.setTextColor(getDisabledTextColor())
            getBinding().tvOk.setBackgroundResource(
                getButtonBackgroundRes()
            )
        }
    }

    override fun initView() {
        super.initView()
        //title
        getBinding().titleBar.setTitleText(getString(R.string.change_funds_password))

        // The activity itself is the listener, and onClick dispatches on the view id.
        getBinding().tvForgotSecurityCode.setOnClickListener(this)
        getBinding().tvOk.setOnClickListener(this)

        // Appends the literal set of accepted special characters to the rule label.
        getBinding().layoutPwdRules.tvRuleSpecial.text = getString(R.string.at_least_1_following_characters) + " !@#$%^&*.()"

        // 监听输入框内容变化
        getBinding().etNewPwd.setAfterTextChangedListener {
            validateFields()
        }

        getBinding().etConfirmPwd.setAfterTextChangedListener {
            validateFields()
        }

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ivLeft -> {
                finish()
            }

            R.id.tvForgotSecurityCode -> {
                //忘记密码
                AddOrForgotSecurityPWDActivityMain.start(this, 1, "setup")
            }

            R.id.tvOk -> {
                //提交
                ViewUtils2.runDelayed(action = {
                    if (allFieldsValid) {
                        mPresenter?.updateFundPWD(
                            UserSession.getToken(),
                            "1",
                            getBinding().etOldPwd.text,
                            getBinding().etNewPwd.text,
                            getBinding().etConfirmPwd.text
                        )
                    }
                })
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
    }

    override fun onDestroy() {
        // The keyboard is hidden before super.onDestroy, while the window is still available.
        KeyboardUtil.hideSoftInput(this.window)
        super.onDestroy()
    }

    fun validateFields() {
        val new = getBinding().etNewPwd.text
        val confirm = getBinding().etConfirmPwd.text

        // 更新密码规则样式
        getBinding().layoutPwdRules.tvRuleLength.isSelected = new.length in 8..16   // 长度在 8 到 16 之间
        getBinding().layoutPwdRules.tvRuleLetter.isSelected = EmailValidator.containsLetter(new)
        getBinding().layoutPwdRules.tvRuleNumber.isSelected = EmailValidator.containsNumber(new)
        getBinding().layoutPwdRules.tvRuleSpecial.isSelected = EmailValidator.containsSpecialChar(new) // 包含特殊符号
        // The blank check stops two empty fields from counting as a match, since "" == "" would
        // otherwise pass.
        getBinding().layoutPwdRules.tvRuleMatch.isSelected = new.isNotBlank() && new == confirm

        // Pushes the freshly computed flags into allFieldsValid and the button style.
        refreshPasswordRules()
    }

}
