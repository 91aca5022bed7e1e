/*
 * Sign-up password form that keeps all of SignUpPwdFragmentMain's behaviour and, after the shared
 * view setup, recolours the password error text with the cf44040 colour.
 */
package cn.com.torrovo.page.login.fragment

import androidx.core.content.ContextCompat

import cn.com.torrovo.R
import cn.com.torrovo.page.login.viewmodel.fragment.SignUpPwdViewModel

import unnamed.FragmentSignUpPwdBinding

class SignUpPwdFragment : SignUpPwdFragmentMain<FragmentSignUpPwdBinding, SignUpPwdViewModel>() {
    override fun initView() {
        super.initView()

        mBinding.tvPasswordError.setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.cf44040
            )
        )

    }
}
