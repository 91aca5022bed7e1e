/*
 * Onboarding screen: a three-page pager built from a fixed list, with the enter button revealed on
 * the last page. On Android 13 and above it asks for notification permission on startup. Both
 * buttons end in goHome, which opens MainActivity and clears the first-launch flag that the splash
 * checks, so the welcome screen is not shown again.
 */
package cn.com.torrovo.page.start

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.com.torrovo.MainActivity
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivityWelcomeBinding
import unnamed.PermissionCallbacks
import unnamed.StatusBarHelper
import unnamed.WelcomePagerAdapter

open class WelcomeActivityMain : BaseMvvmBindingActivity<ActivityWelcomeBinding>(){
    /**
     * Built once and shared by the adapter and the last-page check, so the list size decides when
     * the enter button appears.
     */
    private val beans by lazy { createBeans() }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionCallbacks.request(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            )
        }
    }

    override fun initTheme() {
        super.initTheme()
        StatusBarHelper.initWindow(window)
        StatusBarHelper.applySystemBars(window)
    }

    override fun initListener() {
        super.initListener()
        mBinding.skipButton.setOnClickListener {
            onStartClick(this,it)
        }
        mBinding.enterButton.setOnClickListener {
            onSkipClick(this,it)
        }
    }

    override fun initView() {
        mBinding.viewPager.adapter = WelcomePagerAdapter(beans)
        // With three pages and a limit of 2, all pages stay attached from any position.
        mBinding.viewPager.offscreenPageLimit = 2
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The enter button only appears on the last page
                if (position == beans.size - 1) {
                    // Nothing hides the button again, so it stays visible after swiping back.
                    mBinding.enterButton.visibility = View.VISIBLE
                }
            }
        })
    }

    companion object {
        private fun createBeans(): MutableList<WelcomeBean> {
            return mutableListOf(
                WelcomeBean("Trade faster", "Seamless execution &\nstable performance"),
                WelcomeBean("Trade better", "Lower trading costs &\npeace of mind"),
                WelcomeBean(
                    "Trade smarter",
                    "Leading global multi-asset broker\nwith 12+ years’ experience"
                )
            )
        }

        @JvmStatic
        fun onStartClick(main: WelcomeActivityMain, view: View) {
            // Both click handlers do the same thing: goHome, then report the click for tracking.
            main.goHome()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        public fun onSkipClick(main: WelcomeActivityMain, view: View) {
            main.goHome()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Open so that WelcomeActivity can clear the flag before navigating; here navigation is
     * requested first.
     */
    open fun goHome(){
        openActivity(MainActivity::class.java)
        SpManager.setAppStartFirst(false)
        finish()
    }
}
