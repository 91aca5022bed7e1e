/*
 * Launch screen that decides where the app opens next. onCreate reads the account-switch flag and
 * reports device details for logged-in users. It turns a recognised deep link into an appLinkType
 * and prefs entries, and starts an asynchronous dynamic-link lookup that may fill pendingUrl.
 * initData then runs navigateNext either at once or after a 3-second job that the skip button can
 * cancel. navigateNext sends the user on by priority: push payload first, then a stored dynamic
 * link, otherwise home or the first-run welcome screen.
 */
package cn.com.obmerel.page.start

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.common.application.MoApplication
import cn.com.obmerel.common.base.activity.BaseActivity
import cn.com.obmerel.data.msg.PushBean
import cn.com.obmerel.data.msg.PushParam
import cn.com.obmerel.data.msg.PushTitle
import cn.com.obmerel.data.msg.PushUrl
import cn.com.obmerel.home.activity.EconomicCalendarActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.dynamicLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AccountActionHelper
import unnamed.AccountPrefs
import unnamed.ActivitySplashBinding
import unnamed.ActivityStack
import unnamed.AppConfig
import unnamed.DateUtils
import unnamed.DeviceLog
import unnamed.FeatureSwitch
import unnamed.ImageLoader2
import unnamed.ImageOptions
import unnamed.PopupAnimation
import unnamed.PrefsUtils
import unnamed.SdkInitializer
import unnamed.SpUtils
import unnamed.ThemeManager
import unnamed.TimeZoneUtils
import unnamed.UserManager

class SplashActivity : BaseActivity() {

    private val binding: ActivitySplashBinding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    /**
     * Empty string when the launching intent carries no fcm_type extra.
     */
    private val fcmType: String by lazy {
        intent.getStringExtra("fcm_type") ?: ""
    }

    /**
     * Non-null only when the fcm_data extra is a PushParam; any other serializable type is treated
     * as absent.
     */
    private val pushParam: PushParam? by lazy {
        val data = intent.extras?.getSerializable("fcm_data")
        if (data is PushParam) data else null
    }

    /**
     * When true, navigation runs without the 3-second delay, and the welcome screen is skipped
     * even on a first start.
     */
    private var isSwitchAccount = false
    /**
     * Written only by the dynamic-link success listener; onResume and navigateNext both branch on
     * it being non-null.
     */
    private var pendingUrl: String? = null
    /**
     * Kept so the skip button can cancel the pending delayed navigateNext before calling it
     * directly.
     */
    private var delayJob: Job? = null
    /** 传给 MainActivity 的 app_link_type */
    private var appLinkType = -1

    /**
     * Masks the night bits of the application-wide configuration, so it reflects the system
     * setting rather than this activity's.
     */
    private val isSystemDarkMode: Boolean
        get() = (MoApplication.instance.resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Only rewrites style_state when following the system is enabled: 1 for system dark, 0
     * otherwise; with the flag off, the stored style is left as is.
     */
    private fun syncDarkModeStyle() {
        val followSystem = SpUtils.getBoolean("style_follow_system", false)
        if (followSystem) {
            SpUtils.putInt("style_state", if (isSystemDarkMode) 1 else 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PopupAnimation.setTransparentStatus(window)
        super.onCreate(savedInstanceState)
        PopupAnimation.resetStatus(window)
        setContentView(binding.root)
        SdkInitializer.init()
        FeatureSwitch.load()
        // Missing extras or a missing key both give false.
        isSwitchAccount = intent.extras?.getBoolean("isSwitchAccount", false) ?: false
        // 手动管理 Activity 栈
        ActivityStack.getInstance().addActivity(SplashActivity::class.java)

        // 设备信息上报
        if (AccountPrefs.isLoggedIn()) {
            // Built only for logged-in users. The time-zone sign is added by hand: an offset of 8
            // gives "+8", -5 keeps its own minus as "-5", and 0 gives "0".
            val deviceLog = DeviceLog().apply {
                timestamp = System.currentTimeMillis().toString()
                dateFormat = DateUtils.format("dd/MM/yyyy HH:mm:ss")
                val offset = TimeZoneUtils.timeZoneOffset()
                deviceInfo = "model:${TimeZoneUtils.deviceModel()}" +
                        "  os:${TimeZoneUtils.osVersion()}" +
                        "  versions:${TimeZoneUtils.appVersion(MoApplication.instance)}" +
                        "  time zone:${if (offset > 0) "+" else ""}$offset"
                // A null account id is sent as an empty string.
                account = UserManager.getInstance().userInfo.accountId ?: ""
            }
            UserManager.getInstance().report(deviceLog)
        }

        // 解析深度链接参数
        val dataUri: Uri? = intent?.data
        // A null URI gives a null string here, so the whole deep-link block is skipped.
        if (dataUri?.toString().isNullOrEmpty().not()) {
            val uriString = dataUri?.toString()
            if (uriString != null && uriString.startsWith("https://broker.example")) {
                val dataStr = dataUri.toString()
                // The first matching case wins, so a link containing both "Open_Live" and
                // "Deposit" gets type 1; a link matching none leaves appLinkType at -1.
                when {
                    dataStr.contains("Open_Live") -> appLinkType = 1
                    dataStr.contains("Deposit") -> appLinkType = 2
                    dataStr.contains("h5/app/H5") -> {
                        if (dataStr.contains("link=")) {
                            // Keeps the text between the first and second "link=":
                            // "...H5?link=abc" stores "abc". Nothing follows "link=" → empty
                            // string; "link=" only at the end → empty string.
                            SpUtils.putString("url_h5", dataStr.split("link=").getOrNull(1))
                            appLinkType = 3
                        } else if (dataStr.contains("Coupon")) {
                            appLinkType = 4
                        } else if (dataStr.contains("TopTrader")) {
                            appLinkType = 5
                        }
                    }
                }
            } else if (dataUri.toString().startsWith("https://broker-link.example/")) {
                // 注册邀请码
                dataUri?.getQueryParameter("deep_link_value")?.let { code ->
                    when {
                        // The test is contains, not startsWith, yet drop(5) strips the first five
                        // characters: "code-AB12" stores "AB12". "mt4id-" is six characters, hence
                        // drop(6) below; both prefixes share type 7 and the same prefs key.
                        code.contains("code-") -> {
                            appLinkType = 7
                            SpUtils.putString("invite_code_register", code.drop(5))
                        }
                        code.contains("mt4id-") -> {
                            appLinkType = 7
                            SpUtils.putString("invite_code_register", code.drop(6))
                        }
                    }
                }
                // 跟单信号源链接
                dataUri?.getQueryParameter("deep_link_sub1")?.let { signalCode ->
                    if (AccountPrefs.isLoggedIn() && signalCode.contains("spid-")) {
                        appLinkType = 8
                        SpUtils.putString("id_signal_source", signalCode.drop(5))
                    }
                }
            }
        }

        // The lookup is asynchronous and its listeners are bound to this activity, so the result
        // may arrive after initData has started the delay. The result is only stored; navigation
        // happens later.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { data ->
                data?.let { pendingData ->
                    val path = pendingData.link.toString().trim()
                    pendingUrl = path
                }
            }
            .addOnFailureListener(this) { e ->
            }

        syncDarkModeStyle()
    }

    override fun onResume() {
        super.onResume()
        // When a dynamic link is already stored at resume time, this goes straight to home or
        // welcome with appLinkType, bypassing the URL routing in navigateNext.
        if (pendingUrl != null) {
            navigateToHomeOrWelcome()
        }
    }

    override fun initData() {
        super.initData()

        // Load runs before refresh, and both run before the theme is applied and navigation is
        // scheduled.
        AppConfig.load()
        AppConfig.refresh()

        ThemeManager.apply()

        if (isSwitchAccount) {
            navigateNext()
        } else {
            // Launched in lifecycleScope, so the 3-second wait is cancelled if the activity is
            // destroyed first.
            delayJob = lifecycleScope.launch(Dispatchers.Main) {
                delay(3000L)
                navigateNext()
            }
        }

    }

    override fun initWindow() {
        super.initWindow()
        window.addFlags(0x04000000)
    }

    override fun initListeners() {
        super.initListeners()
        // Cancelling the job first stops the timer from calling navigateNext a second time after
        // this tap.
        binding.skipButton.setOnClickListener {
            delayJob?.cancel()
            getSplashAd()?.dismiss()
            navigateNext()
            finish()
        }
    }

    override fun initView() {
        super.initView()
        val imageUrl = SpUtils.getString("app_start_up_image_url", "")
        // An empty stored URL falls back to the bundled splash drawable.
        ImageLoader2.load(binding.splashImage, imageUrl.ifEmpty { R.drawable.splash_welcome }, binding.splashImage, ImageOptions.DEFAULT)
        binding.skipButton.visibility = View.VISIBLE
    }

    private fun navigateNext() {
        // Priority order: push payload, then a dynamic link not pointing at Home, then the default
        // home/welcome path.
        when {
            pushParam != null -> {
                val bundle = Bundle().apply {
                    putString("fcm_type", fcmType)
                    putSerializable("fcm_data", pushParam ?: PushParam())
                }
                openPage(MainActivity::class.java, bundle)
                finish()
            }
            pendingUrl != null && !pendingUrl!!.contains("https://Home", true) -> {
                val url = pendingUrl!!
                when {
                    // economic_calendar 链接 → 直接跳 EconomicCalendarActivity
                    url == "https://economic_calendar/" -> {
                        openPage(EconomicCalendarActivity::class.java)
                    }
                    // All these checks ignore case. Any existing MainActivity is removed first,
                    // then a new one receives the raw link under "dynamic_links".
                    // "is_switch_account" is added, with an empty value, only when switching
                    // accounts, so the receiver can test for the key's presence.
                    url.contains("http://Trade_", true) ||
                    url.contains("http://TopTrader", true) ||
                    url.contains("http://Open_Live", true) ||
                    url.contains("http://Deposit", true) ||
                    url.contains("http://Coupon", true) ||
                    url.contains("https://Trade_", true) ||
                    url.contains("https://TopTrader", true) ||
                    url.contains("https://Open_Live", true) ||
                    url.contains("https://Deposit", true) ||
                    url.contains("https://Coupon", true) ||
                    url.contains("https://Livestream", true) ||
                    url.contains("https://promo", true) ||
                    url.contains("https://discover", true) ||
                    url.contains("https://copytrading", true) ||
                    url.contains("https://login", true) -> {
                        // 移除之前的 MainActivity 实例
                        ActivityStack.getInstance().removeActivity(cn.com.obmerel.MainActivity::class.java)
                        val bundle = Bundle().apply {
                            putString("dynamic_links", pendingUrl)
                            if (isSwitchAccount) {
                                putString("is_switch_account", "")
                            }
                        }
                        openPage(MainActivity::class.java, bundle)
                        finish()
                    }
                    else -> {
                        // Any other link is wrapped as a url-type PushBean, with the same URL in
                        // all six slots and empty titles, and handed to AccountActionHelper. This
                        // branch does not finish the splash.
                        val push = PushBean().apply {
                            openType = "url"
                            titles = PushTitle("", "", "", "")
                            urls = PushUrl(url, url, url, url, url, url)
                        }
                        AccountActionHelper.handle(this, push)
                    }
                }
            }
            else -> navigateToHomeOrWelcome()
        }
    }

    private fun navigateToHomeOrWelcome() {
        // Defaults to true, so a fresh install goes to WelcomeActivity unless the launch comes
        // from an account switch.
        val isFirstStart = PrefsUtils.get("app_start_first", true) as Boolean
        if (isFirstStart && !isSwitchAccount) {
            openPage(WelcomeActivity::class.java)
            finish()
        } else {
            // 清除所有 MainActivity 实例
            for (activity in ActivityStack.getInstance().activityList) {
                if (activity is MainActivity) {
                    ActivityStack.getInstance().removeActivity(MainActivity::class.java)
                }
            }
            val bundle = Bundle().apply { putInt("app_link_type", appLinkType) }
            openPage(MainActivity::class.java, bundle)
            finish()
        }
    }
}
