/*
 * An email login fragment that adds Google and Facebook buttons to LoginPwdEmailFragmentMain,
 * shows or hides the Facebook and extra-login views from StorageConfig flags, and supplies one
 * fixed drawable as the disabled background. Each button passes its platform id to a replaceable
 * callback. The default callback ignores the id, so the host must call setPlatformListener to
 * react.
 */
package cn.com.torrovo.page.user.login

import android.view.View
import androidx.core.view.isVisible
import cn.com.torrovo.R
import unnamed.LoginPlatformTypes
import unnamed.StorageConfig
import unnamed.clickNoRepeat

class LoginPwdEmailFragment: LoginPwdEmailFragmentMain() {

    companion object{
        fun newInstance(): LoginPwdEmailFragment{
            return LoginPwdEmailFragment()
        }
    }

    // 监听平台点击事件
    private var platformListener:(Int) -> Unit = { ignorePlatformSelected(it) }

    private val backgroundRes by lazy { getBackgroundResId() }

    override fun getDisabledBackground(): Int = backgroundRes

    override fun initListeners() {
        super.initListeners()
        // 添加控件点击事件
        getBinding().googleLoginView.clickNoRepeat { onGoogleClick(it) }
        getBinding().facebookLoginView.clickNoRepeat { onFacebookClick(it) }
    }

    override fun initView() {
        super.initView()

        with(getBinding()){
            // The Next button starts with the disabled-state background.
            tvNext.setBackgroundResource(getDisabledBackground())
            facebookLoginView.isVisible = StorageConfig.isFacebookLoginEnabled()
            extraLoginView.isVisible = StorageConfig.isExtraLoginEnabled()
            // Google login is shown whatever the config flags say.
            googleLoginView.isVisible = true
        }
    }
    private fun getBackgroundResId(): Int {
        return R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100
    }

    fun setPlatformListener(e: (Int) -> Unit) {
        platformListener = e
    }

    private fun onGoogleClick(view: View) = platformListener.invoke(LoginPlatformTypes.GoogleLoginPlatformType.id)
    private fun onFacebookClick(view: View) = platformListener.invoke(LoginPlatformTypes.FacebookLoginPlatformType.id)
    private fun ignorePlatformSelected(ignore: Int) = Unit
}
