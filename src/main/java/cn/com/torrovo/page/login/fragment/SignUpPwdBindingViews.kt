package cn.com.torrovo.page.login.fragment

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import cn.com.torrovo.common.view.login.LoginInputContentView
import cn.com.torrovo.common.view.login.LoginInputMobileView
import cn.com.torrovo.common.view.login.LoginInputPwdView
import cn.com.torrovo.common.view.system.LinkSpanTextView
import unnamed.FragmentSignUpPwdBinding
import unnamed.LayoutPasswordCheckBinding

// The sign-up form's views under the names the fragment reads them by (the binding names them after their roles).
val FragmentSignUpPwdBinding.etMobile: LoginInputMobileView get() = mobileView
val FragmentSignUpPwdBinding.etEmail: LoginInputContentView get() = emailView
val FragmentSignUpPwdBinding.etPassword: LoginInputPwdView get() = pwdView
val FragmentSignUpPwdBinding.etReferral: LoginInputContentView get() = referralView
val FragmentSignUpPwdBinding.tvReferral: TextView get() = referralTitleText
val FragmentSignUpPwdBinding.ivArrow: ImageView get() = referralIcon
val FragmentSignUpPwdBinding.cbAgreement: CheckBox get() = checkBoxAgreement
val FragmentSignUpPwdBinding.tvPrivacyPolicy: LinkSpanTextView get() = agreementTipText
val FragmentSignUpPwdBinding.tvLoginLink: LinkSpanTextView get() = loginText
val FragmentSignUpPwdBinding.btnSignUp: TextView get() = nextText
val FragmentSignUpPwdBinding.tvPasswordError: TextView get() = pwdErrorTips
val FragmentSignUpPwdBinding.layoutPasswordRules: LayoutPasswordCheckBinding get() = passwordCheckLayout

// The password rules; the confirmation rule is the one a single password field hides.
val LayoutPasswordCheckBinding.tvLengthRule: TextView get() = lengthRule
val LayoutPasswordCheckBinding.tvCaseRule: TextView get() = mixedCaseRule
val LayoutPasswordCheckBinding.tvDigitRule: TextView get() = digitRule
val LayoutPasswordCheckBinding.tvSpecialCharRule: TextView get() = specialCharRule
val LayoutPasswordCheckBinding.tvExtraRule: TextView get() = confirmMatchRule
