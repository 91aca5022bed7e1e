/*
 * Runs the launch splash screen: it sets up the window, closes a duplicate launcher copy, records
 * startup traces and reports device info, then leaves for the next screen. After super.onCreate it
 * reads the push and account-switch extras and closes other activities. initData then either
 * navigates at once or posts timeoutTask for two seconds on mainHandler. The timer, the skip
 * button and the account-switch path all go through navigateNext. Its navigated flag lets only the
 * first caller open a screen, and onDestroy removes the pending task.
 */
package cn.com.torrovo.page.start

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import cn.com.torrovo.MainActivity
import cn.com.torrovo.common.mvvm.base.BaseMvvmActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.msg.PushParam
import cn.com.torrovo.util.LaunchTaskHelper
import cn.com.torrovo.util.opt.PerfTraceUtil
import cn.com.torrovo.util.opt.PerfTraceUtil.StartTrace
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.ActivitySplashBinding
import unnamed.ActivityStack
import unnamed.AnalyticsHelper
import unnamed.AppInfo
import unnamed.AppInitManager
import unnamed.AppsFlyerManager
import unnamed.DateUtils
import unnamed.DealLogInfo
import unnamed.FeatureSwitch
import unnamed.ImageLoader2
import unnamed.ImageOptions
import unnamed.LottieRawResHelper
import org.greenrobot.eventbus.EventBus
import unnamed.StatusBarHelper
import unnamed.UserSession

open class SplashActivityMain<VB: ActivitySplashBinding,VM: SplashViewModel> : BaseMvvmActivity<VB,VM>() {
    /**
     * Posting and removing timeoutTask both go through this one handler, so removeCallbacks
     * matches what initData posted.
     */
    private val mainHandler: Handler by lazy { createMainHandler() }
    /**
     * An empty string when the extra is absent; it is forwarded only on the push branch of
     * navigateNext.
     */
    private val fcmType: String by lazy { readFcmType(this) }
    /**
     * Non-null selects the push branch in navigateNext, ahead of the first-launch and default
     * branches.
     */
    val pushParam: PushParam? by lazy { parsePushParam(this) }
    /**
     * Built once, so the instance removed in onSkipClick and onDestroy is the same one that
     * initData posted.
     */
    val timeoutTask: Runnable by lazy { createTimeoutTask(this) }
    private val splashDelayMillis = 2_000L
    /**
     * Stays at its default false until onCreate reads the "isSwitchAccount" extra after
     * super.onCreate returns.
     */
    var switchingAccount = false
    /**
     * One-shot guard: set on the first navigateNext call and never reset.
     */
    var navigated = false

    companion object {

        private fun createMainHandler(): Handler {
            return Handler(Looper.getMainLooper())
        }

        private fun readFcmType(activity: SplashActivityMain<*,*>): String {
            return activity.intent.getStringExtra("fcm_type") ?: ""
        }

        private fun parsePushParam(activity: SplashActivityMain<*,*>): PushParam? {
            return activity.intent.extras?.getParcelable("fcm_data_p")
        }

        private fun createTimeoutTask(activity: SplashActivityMain<*,*>): Runnable {
            return Runnable {
                activity.navigateNext()
            }
        }

        @JvmStatic
        public fun onSkipClick(activity: SplashActivityMain<*,*>, view: View) {
            // Cancels the pending timer before navigating, so the delayed task cannot fire a
            // second navigation.
            activity.mainHandler.removeCallbacks(activity.timeoutTask)
            activity.navigateNext()
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    // A duplicate splash started from the launcher on top of an existing task closes itself
    fun finishSplashIfNeed(): Boolean {
        return isSplashTask() && isLauncherIntent() && !isTaskRoot()
    }

    override fun initData() {
        super.initData()
        PerfTraceUtil.startTrace(StartTrace.Perf_v6_InitHelper_Start_Connected)
        AppInitManager.loadServerTime()

        // An account switch skips the two-second delay entirely.
        if (switchingAccount) {
            navigateNext()
            return
        }
        mainHandler.postDelayed(timeoutTask, splashDelayMillis)
    }

    override fun initListener() {
        super.initListener()
        mBinding.skipView.setOnClickListener { view ->
            onSkipClick(this,view)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun initParam(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun initView() {
        val url = SpManager.getAppStartUpImageUrl("")
        // Here a URL of only spaces counts as missing, while SplashActivity tests for an empty
        // string only.
        if (!url.isBlank()) {
            mBinding.ivLogo.visibility = View.GONE
            ImageLoader2.load(
                mBinding.ivSplash,
                url,
                mBinding.ivSplash,
                ImageOptions.options
            )
        } else {
            mBinding.ivLogo.visibility = View.VISIBLE
            (mBinding.ivLogo.drawable as? AnimatedVectorDrawable)?.start()
        }
        mBinding.skipView.visibility = View.VISIBLE
    }

    fun isSplashTask() = FeatureSwitch.isEnabled("android_splash_task")

    fun saveLaunchSetting() {
        // When the style follows the system (true if never stored), the current night mode is
        // saved: 1 when night, 0 otherwise.
        if (SpManager.isStyleFollowSystem(true)) {
            SpManager.setStyleState(if (AppInfo.isNightMode()) 1 else 0)
        }
    }

    // True when started from the launcher icon and the existing task was brought to the front
    fun isLauncherIntent(): Boolean {
        if (intent == null) return false
        return (intent?.action == Intent.ACTION_MAIN
                && intent?.categories?.contains(Intent.CATEGORY_LAUNCHER) == true
                && intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0)
    }

    /**
     * Branch priority is push data, then first launch, then MainActivity; an account switch with
     * no push data skips the first-launch welcome even when the first-launch flag is still true.
     */
    fun navigateNext() {
        if (this.navigated) return
        this.navigated = true

        if (pushParam != null) {
            val extras = Bundle().apply {
                putString("fcm_type", fcmType)
                // pushParam is a lazy property, so it cannot be smart-cast here; the elvis
                // fallback only satisfies the non-null type.
                putParcelable("fcm_data_p", pushParam ?: PushParam())
            }
            openActivity(MainActivity::class.java, extras)
            finish()
        } else if (SpManager.isAppStartFirst(true) && !switchingAccount) {
            openActivity(WelcomeActivity::class.java)
            finish()
        } else {
            openActivity(MainActivity::class.java)
            finish()
        }
    }

    @AddTrace(name = "Method->SplashActivity_onCreate", enabled = true)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Started manually as well as through the annotation; it is stopped on both the early-exit
        // path and the normal path.
        val trace = FirebasePerformance.startTrace("Method->SplashActivity_onCreate")

        // Window and status-bar setup runs before super.onCreate.
        StatusBarHelper.initWindow(window)
        StatusBarHelper.setLightStatusBar(window,true)
        super.onCreate(savedInstanceState)

        // On early exit the intent and the current activity stack are logged as an error, then the
        // activity finishes and the trace is stopped before returning.
        if (finishSplashIfNeed()) {
            val errorStr = "SplashActivity_onCreate Intent:${intent} size=${ActivityStack.getInstance().getActivities().size} activity:${ActivityStack.getInstance().getActivities()}"
            AnalyticsHelper.logError(Exception(errorStr))
            finish()
            trace.stop()
            return
        }

        recordStartTrace()
        StatusBarHelper.applySystemBars(window)
        PerfTraceUtil.addFirstFrameTrace(
            window.decorView,
            StartTrace.Perf_v6_Start_SplashCreate_SplashFirst,
            StartTrace.Perf_v6_Start_SplashFirst_StartMain,
            intent
        )
        AnalyticsHelper.fetchAnalyticsId()
        AppsFlyerManager.requestPoints()
        // False whenever the extras or the key are missing.
        switchingAccount = this.intent.extras?.getBoolean("isSwitchAccount",false)?:false

        // Closes all other stacked activities except those of class SplashActivity.
        ActivityStack.getInstance().finishAllExcept(SplashActivity::class.java)

        // For a logged-in user, a device and time log record is posted on the default EventBus. In
        // the time zone text, only a positive offset gets a sign added: 8 gives "+8", 0 gives "0",
        // and a negative value keeps its own minus.
        if(UserSession.isLogin()){
            val logInfo = DealLogInfo()
            logInfo.timestamp = System.currentTimeMillis().toString()
            logInfo.formattedTime = DateUtils.formatCurrentWithOffset("dd/MM/yyyy HH:mm:ss")
            val timeZone = AppInfo.getTimeZoneOffset()
            logInfo.message = "model:${AppInfo.getDeviceModel()}" +
                    "  os:${AppInfo.getOsVersion()}" +
                    "  versions:${AppInfo.getAppVersion()}" +
                    "  time zone:${if(timeZone > 0) "+" else ""}${timeZone}"
            logInfo.sessionId = UserSession.getUserName()
            EventBus.getDefault().post(logInfo)
        }

        saveLaunchSetting()

        LottieRawResHelper.preloadAll()
        LaunchTaskHelper.runTasks()

        trace.stop()
    }

    override fun onDestroy() {
        // Removes the pending timer so navigateNext cannot run on a destroyed activity.
        mainHandler.removeCallbacks(timeoutTask)
        super.onDestroy()
    }

    fun recordStartTrace(){
        // Ends the app-create to splash-create segment and opens the splash-create to first-frame
        // segment that onCreate hands to addFirstFrameTrace.
        PerfTraceUtil.stopTrace(StartTrace.Perf_v6_Start_AppCreate_SplashCreate, intent)
        PerfTraceUtil.startTrace(StartTrace.Perf_v6_Start_SplashCreate_SplashFirst, intent)
    }
}
