/*
 * Hosts the password login screen with a mobile sub-page and an email sub-page, and adds Facebook
 * and Google sign-in on top of the base fragment. Both sub-pages report a platform id through
 * callbacks set in initListeners. handleLoginPlatform turns that id into a Facebook or Google
 * login, and a tracking event tagged with the source page is then logged. Results come back
 * through onActivityResult: the Google request code is handled by ThirdPartyLoginManager and every
 * other code goes to loginHelper. onResume reattaches the current ThirdPartyLoginManager to this
 * fragment, loginHelper and presenter so that later login callbacks reach this page.
 */
package cn.com.torrovo.page.user.login

import android.content.Intent
import android.os.Bundle
import cn.com.torrovo.R
import cn.com.torrovo.page.common.selectArea.NewSelectAreaCodeActivity
import cn.com.torrovo.page.user.loginPwd.LoginPwdModel
import cn.com.torrovo.page.user.loginPwd.LoginPwdPresenter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import unnamed.ContextColorUtils
import unnamed.LoginHelper
import unnamed.LoginPlatformTypes
import unnamed.ToastUtils
import unnamed.StorageConfig
import unnamed.ThirdPartyLoginManager
import unnamed.noRepeat

class LoginPwdFragment : LoginPwdFragmentMain<LoginPwdPresenter, LoginPwdModel>() {

    // 懒加载的手机号登录子页面
    private val mobilePage = lazy {
        LoginPwdMobileFragment.create()
    }

    // 懒加载的邮箱登录子页面
    private val emailPage = lazy {
        LoginPwdEmailFragment.newInstance()
    }

    // 懒加载的主题色
    private val themeColor: Int by lazy {
        ContextColorUtils.getColor(requireContext(), R.attr.color_ca61e1e1e_c034854)
    }

    // 第三方登录助手
    private val loginHelper: LoginHelper by lazy {
        LoginHelper.create()
    }

    // 手机号登录子页面
    override fun getMobileFragment(): LoginPwdMobileFragment = mobilePage.value

    // 邮箱登录子页面
    override fun getEmailFragment(): LoginPwdEmailFragment = emailPage.value

    // 根据第三方登录平台类型 id 分发点击事件
    fun handleLoginPlatform(loginPlatformTypeId: Int) {
        // An id that matches neither the Facebook id nor the Google id falls through both branches
        // and is ignored.
        if (loginPlatformTypeId == LoginPlatformTypes.FacebookLoginPlatformType.id) {
            noRepeat { loginWithFacebook() }
        } else if (loginPlatformTypeId == LoginPlatformTypes.GoogleLoginPlatformType.id) {
            noRepeat { loginWithGoogle() }
        }
    }

    override fun initListeners() {
        super.initListeners()

        getMobileFragment().setForgotListener {
            // The mobile page's forgot listener opens the area-code picker here rather than
            // anything password related.
            openSelectAreaCode()
        }
        getMobileFragment().setPlatformCallback { loginPlatformTypeId ->
            handleLoginPlatform(loginPlatformTypeId)
            // Tracking runs after the dispatch for every reported id, including ids that
            // handleLoginPlatform ignores.
            presenter.sensorsTrackThirdLogin("mobile_login_page")
        }

        getEmailFragment().setPlatformListener { loginPlatformTypeId ->
            handleLoginPlatform(loginPlatformTypeId)
            presenter.sensorsTrackThirdLogin("email_login_page")
        }
    }

    override fun initView() {
        super.initView()

        binding.headerBar.setEndIconResource(
            ContextColorUtils.getAttrResId(requireContext(), R.attr.icon1Cs)
        )
    }

    // 打开区号选择页，未选择时使用默认区号与国家码
    private fun openSelectAreaCode() {
        val bundle = Bundle()

        // A null country number or a null country code falls back to the stored default, so both
        // extras are put into the bundle on every call.
        val countryNum = presenter.areaCodeData.countryNum
        val selectAreaCode = countryNum ?: StorageConfig.config.defaultAreaCode
        bundle.putString("selectAreaCode", selectAreaCode)

        val countryCode = presenter.areaCodeData.countryCode
        val selectCountryCode = countryCode ?: StorageConfig.config.defaultCountryCode
        bundle.putString("selectCountryCode", selectCountryCode)

        // Request code 10000 identifies the picker when its result arrives in onActivityResult.
        startActivityWithBundle(NewSelectAreaCodeActivity::class.java, bundle, 10000)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only GOOGLE_REQUEST_CODE is treated as a Google sign-in result. Every other code goes to
        // loginHelper.
        if (requestCode == ThirdPartyLoginManager.GOOGLE_REQUEST_CODE) {
            // Google 登录结果
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            ThirdPartyLoginManager.handleSignInResult(task)
        } else {
            loginHelper.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onResume() {
        super.onResume()
        // 将当前 Fragment 与登录助手/表现层重新绑定，保证登录回调能回到本页面
        val currentLoginManager = ThirdPartyLoginManager.current()
        // If current() returns null, attach is skipped and nothing is rebound for this resume.
        currentLoginManager?.attach(
            null,
            this,
            loginHelper,
            presenter
        )
    }


    // 发起 Facebook 登录
    private fun loginWithFacebook() {
        // Facebook login goes through loginHelper, which also receives every activity result that
        // does not carry the Google request code.
        ThirdPartyLoginManager.loginFacebook(loginHelper)
    }

    // 发起 Google 登录，不可用时提示暂不支持
    private fun loginWithGoogle() {
        val manager = ThirdPartyLoginManager.current()
        // Login starts only when a current manager exists and reports itself available; in every
        // other case a not-supported toast is shown.
        if (manager != null && manager.isAvailable()) {
            val currentManager = ThirdPartyLoginManager.current()
            currentManager?.login()
        } else {
            ToastUtils.show(getString(R.string.not_supported_coming_soon))
        }
    }
}
