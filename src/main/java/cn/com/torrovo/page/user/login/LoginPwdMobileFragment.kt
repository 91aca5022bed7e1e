/*
 * Mobile-number password login sub-page that shows the selected area code, shows or hides the
 * Facebook and Google entries from stored config, and forwards platform button taps to a
 * replaceable callback. Both buttons pass their platform id to platformCallback, and
 * LoginPwdFragment replaces that callback so it can start the matching login.
 */
package cn.com.torrovo.page.user.login

import android.view.View
import cn.com.torrovo.R
import unnamed.LoginPlatformTypes
import unnamed.StorageConfig
import unnamed.clickNoRepeat
import unnamed.orDefault

class LoginPwdMobileFragment : LoginPwdMobileFragmentMain() {

    // 懒加载的登录按钮背景
    private val backgroundResId: Int by lazy {
        R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }

    // 第三方登录点击回调，初始为空实现，由 LoginPwdFragment 设置
    private var platformCallback: Function1<Int, Unit> = { onPlatformSelected(it) }

    override val backgroundDisabled: Int
        get() = backgroundResId

    fun setPlatformCallback(callback: Function1<Int, Unit>) {
        platformCallback = callback
    }

    override fun bindListeners() {
        super.bindListeners()
        binding.googleLogin.clickNoRepeat {
            platformCallback(LoginPlatformTypes.GoogleLoginPlatformType.id)
        }
        binding.facebookLogin.clickNoRepeat {
            platformCallback(LoginPlatformTypes.FacebookLoginPlatformType.id)
        }
    }

    override fun initData() {
        super.initData()

        // Each new area code clears popupWindow and rewrites the label; for area code 86 the text
        // "+ 86 " loses its spaces and shows "+86".
        viewModel.areaCodeLiveData.observe(this) { areaCode ->
            popupWindow = null
            // 显示区号并去掉其中的空白字符
            binding.tvAreaCode.text = "+ $areaCode ".orDefault(" ")
                ?.filterNot { it.isWhitespace() }
                ?.toString()
        }
    }


    override fun initView() {
        super.initView()

        // The next button starts with the disabled background taken from backgroundDisabled.
        binding.tvNext.setBackgroundResource(backgroundDisabled)

        val b = binding
        val config = StorageConfig.config
        b.facebookLogin.setVisibility(
            if (config.isFacebookEnabled) View.VISIBLE else View.GONE
        )
        b.googleLoginEntry.setVisibility(
            if (config.isGoogleEnabled) View.VISIBLE else View.GONE
        )

        // googleLogin is made visible unconditionally, while only googleLoginEntry follows
        // isGoogleEnabled.
        b.googleLogin.setVisibility(View.VISIBLE)
    }

    // 默认的空实现
    private fun onPlatformSelected(loginPlatformTypeId: Int) {
    }

    companion object {

        fun create(): LoginPwdMobileFragment {
            return LoginPwdMobileFragment()
        }
    }
}
