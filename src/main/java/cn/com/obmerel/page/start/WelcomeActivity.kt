/*
 * First-run introduction: a three-image pager with start and skip buttons. On Android 13 and later
 * it requests notification permission when created. initWindow logs the first-open event and fixes
 * the style to state 1 with system following off. Both buttons set "app_start_first" to false, the
 * flag SplashActivity reads, so later launches go straight to MainActivity.
 */
package cn.com.obmerel.page.start

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity
import unnamed.ActivityWelcomeBinding
import unnamed.SensorsTracker
import unnamed.PermissionChecker
import unnamed.PopupAnimation
import unnamed.PrefsUtils
import unnamed.SpUtils
import unnamed.WelcomePagerAdapter

class WelcomeActivity : BaseActivity() {

    private val binding: ActivityWelcomeBinding by lazy {
        ActivityWelcomeBinding.inflate(layoutInflater)
    }

    private val welcomePages = listOf(R.drawable.welcome_01,R.drawable.welcome_02,R.drawable.welcome_03)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PopupAnimation.setTransparentStatus(window)
        PopupAnimation.resetStatus(window)
        setContentView(binding.root)
        // ✅ 请求通知权限（Android 13+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionChecker.request(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionChecker.requestCode()) {
            for (result in grantResults) {
            }
        }
    }


   override fun initListeners() {
        super.initListeners()

        // Start 按钮点击
        binding.startButton.setOnClickListener {
            // Clearing the flag here and in startMainAndMarkSeen is what stops SplashActivity from
            // showing this screen again.
            PrefsUtils.put("app_start_first", false)
            openPage(MainActivity::class.java)
            finish()
        }
        binding.skipButton.setOnClickListener {
            startMainAndMarkSeen()
        }
    }

    override fun initWindow() {
        super.initWindow()
        // 上报首次打开
        SensorsTracker.getInstance().track("first_open_app")

        // Setting follow-system to false means SplashActivity's syncDarkModeStyle leaves this
        // stored style_state of 1 untouched on later launches.
        SpUtils.putInt("style_state", 1)
        SpUtils.putBoolean("style_follow_system", false)
    }
    override fun initView() {
        super.initView()
        val adapter = WelcomePagerAdapter(welcomePages)
        binding.viewPager.adapter = adapter
        // A limit equal to the page count (3) keeps every page attached while swiping.
        binding.viewPager.offscreenPageLimit = welcomePages.size
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The skip button appears once the last page (index 2) is selected; nothing here
                // hides it again.
                if (position == welcomePages.size - 1) {
                    binding.skipButton.visibility = View.VISIBLE
                }
            }
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) = Unit
            override fun onPageScrollStateChanged(p0: Int) = Unit
        })
    }
    /**
     * Does the same as the start button but launches MainActivity with a plain intent instead of
     * openPage.
     */
    private fun startMainAndMarkSeen() {
        PrefsUtils.put("app_start_first", false)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
