/*
 * Welcome screen used on first launch: its goHome clears the first-launch flag before starting
 * MainActivity. Its listeners replace the base wiring without calling super. initParam fixes the
 * style state at 1 and stops it following the system.
 */
package cn.com.torrovo.page.start

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.com.torrovo.MainActivity
import cn.com.torrovo.common.storage.SpManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WelcomeActivity : WelcomeActivityMain() {

    override fun goHome() {
        // The flag is cleared before leaving, so the splash's navigateNext picks MainActivity from
        // then on.
        SpManager.setAppStartFirst(false)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun initListener() {
        mBinding.skipButton.setOnClickListener {
            // The skip button goes to onStartClick, which opens MainActivity through openActivity
            // rather than goHome.
            onStartClick(this,it)
        }
        mBinding.enterButton.setOnClickListener {
            onSkipClick(this,it)
        }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        super.initParam(savedInstanceState)
        SpManager.setStyleState(1)
        // With follow-system off, the splash's saveLaunchSetting no longer overwrites the style
        // state on later launches.
        SpManager.setStyleFollowSystem(false)
        mBinding.root.fitsSystemWindows = false
    }

    companion object {
        @JvmStatic
        public fun onStartClick(activity: WelcomeActivity, view: View) {
            activity.openActivity(MainActivity::class.java)
            SpManager.setAppStartFirst(false)
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        public fun onSkipClick(activity: WelcomeActivity, view: View) {
            activity.goHome()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
