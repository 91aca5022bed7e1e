/*
 * Hosts a two-tab sign-up page, phone number and email, each a SignUpPwdFragmentMain built from
 * one shared request bean. initParam reads the bean before initView builds the tabs. The tab
 * indicator callback then writes the chosen handle type into that same bean.
 */
package cn.com.torrovo.page.login.activity

import android.os.Bundle
import android.view.MotionEvent
import cn.com.torrovo.R
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.login.LoginHandleType
import cn.com.torrovo.page.login.SignUpRequestBean
import cn.com.torrovo.page.login.fragment.SignUpPwdFragment
import cn.com.torrovo.page.login.fragment.SignUpPwdFragmentMain
import cn.com.torrovo.util.KeyboardUtil
import unnamed.ActivitySignUpPwdBinding
import unnamed.IndicatorType
import unnamed.bindPager
import unnamed.bindIndicator

/**
 * 注册界面
 */
class SignUpPwdActivity : BaseMvvmBindingActivity<ActivitySignUpPwdBinding>() {

    //整体参数bean
    private var signUpRequestBean: SignUpRequestBean? = null

    /**
     * Lazy, so the fragment is created after initParam has set signUpRequestBean; the second
     * argument is 0 for phone and 1 for email, matching the tab positions.
     */
    private val phoneFragment by lazy {
        SignUpPwdFragmentMain.newInstance(signUpRequestBean, 0)
    }

    private val emailFragment by lazy {
        SignUpPwdFragmentMain.newInstance(signUpRequestBean, 1)
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // Falls back to a new SignUpRequestBean when the extra is missing, so the fragments and
        // the tab callback never receive null.
        signUpRequestBean =
            intent?.getParcelableExtra<SignUpRequestBean>("signUpRequestBean") ?: SignUpRequestBean()
    }

    override fun initView() {
        setupTabs()
    }

    override fun initListener() {
        mBinding.mHeaderBar.setEndIconClickListener {
            openActivity(HelpCenterActivity::class.java)
        }
    }

    /**
     * 设置Tab切换
     */
    private fun setupTabs() {
        // Fragment order must match tabTitles: index 0 is phone and index 1 is email.
        val fragments = arrayListOf<SignUpPwdFragment>()
        val tabTitles = listOf(getString(R.string.phone_number), getString(R.string.email))
        fragments.add(phoneFragment)
        fragments.add(emailFragment)
        mBinding.mViewPager2.bindPager(
            fragments,
            tabTitles,
            supportFragmentManager,
            this
        )
        mBinding.mTabLayout.bindIndicator(mBinding.mViewPager2, tabTitles, IndicatorType.LINE_INDICATOR) { index ->
            when (index) {
                1 -> {
                    signUpRequestBean?.handleType = LoginHandleType.EMAIL
                }

                else -> {
                    signUpRequestBean?.handleType = LoginHandleType.PHONE
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Uses the root view of the focused view, which is null when nothing has focus.
        KeyboardUtil.hideKeyboardOnTouchOutside(
            this,
            currentFocus?.rootView,
            ev,
            R.id.bgView,
            R.id.barrier
        )
        return super.dispatchTouchEvent(ev)
    }
}
