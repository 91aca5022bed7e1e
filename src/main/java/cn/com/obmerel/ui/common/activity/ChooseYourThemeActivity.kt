/*
 * Lets the user pick a light or dark screen theme, or have it follow the system night mode, and
 * repaints this screen to match. The integer mode 0 means light, any other value means dark, and
 * -1 only clears the selection. applyThemeStyle saves the mode under "style_state" and
 * applyThemeColors paints the bars, background and text, while SpUtils also holds the
 * "style_follow_system" flag. The "type_from" extra picks a first-run layout with a Next button,
 * which forces light, or a settings layout that restores the saved choice. Leaving by back or the
 * title icon after a change posts "change_of_language" on EventBus and reopens MainActivity.
 */
package cn.com.obmerel.ui.common.activity

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import cn.com.obmerel.MainActivity
import cn.com.obmerel.R
import cn.com.obmerel.common.base.activity.BaseActivity

import unnamed.ChooseThemeBinding
import org.greenrobot.eventbus.EventBus
import unnamed.OnBackPressedCallback
import unnamed.SpUtils

class ChooseYourThemeActivity : BaseActivity() {
    /**
     * Copied from the "type_from" extra, and 0 when the intent or extra is missing. The value 0
     * selects the first-run layout and the forced light theme.
     */
    private var typeFrom = 0
    private val binding by lazy { ChooseThemeBinding.inflate(layoutInflater) }
    /**
     * Set by taps on dark and follow-system, and by a light tap only when follow-system is off. It
     * decides whether leaving broadcasts the change and restarts MainActivity.
     */
    private var themeChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs the same exit path as the title's back icon in onClick.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (themeChanged) {
                    EventBus.getDefault().post("change_of_language")
                    openActivity(MainActivity::class.java)
                }
                finish()
            }
        })
    }

    /**
     * The back key is consumed here and not passed to the superclass. Returning true marks the
     * key-down event as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initListeners() {
        super.initListeners()
        binding.layoutTitle.ivLeft.setOnClickListener(this)
        binding.ctlTint.setOnClickListener(this)
        binding.ctlDark.setOnClickListener(this)
        binding.ctlFollowSystem.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
    }

    override fun initData() {
        super.initData()
        typeFrom = intent?.extras?.getInt("type_from") ?: 0
        if (typeFrom == 0) {
            // First-run path: light is shown and also written to "style_state" by applyThemeStyle.
            applyThemeStyle(0)
        } else {
            // 通用，获取保存的主题
            val saveStyle = SpUtils.getInt("style_state", 0)
            // 保存是否跟随系统
            val saveFollowSystem = SpUtils.getBoolean("style_follow_system", false)
            // When following the system, only the colors track the current night mode.
            // "style_state" is not rewritten and cbDark is not touched.
            if (saveFollowSystem) {
                // 跟随系统-开启
                binding.cbFollowSystem.isChecked = true
                // 白色
                binding.cbTint.isChecked = false
                applyThemeColors(if (isSystemDarkMode()) 1 else 0)
            } else {
                applyThemeColors(saveStyle)
                applyThemeStyle(saveStyle)
                if (saveStyle != 0) {
                    binding.cbTint.isChecked = false
                    binding.cbDark.isChecked = true
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        binding.layoutTitle.tvTitle.text = getString(R.string.choose_your_theme)
        // 跟随系统，Android 10以上才可供选择
        binding.ctlFollowSystem.visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) View.VISIBLE else View.GONE
        // The first-run layout shows the logo, heading, tip and Next button and hides the title
        // bar. The settings layout does the reverse.
        if (typeFrom == 0) {
            binding.layoutTitle.root.visibility = View.GONE
            binding.ivLogo.visibility = View.VISIBLE
            binding.tvChooseTheme.visibility = View.VISIBLE
            binding.tvChooseThemeTip.visibility = View.VISIBLE
            binding.viewBottom.visibility = View.VISIBLE
            binding.tvNext.visibility = View.VISIBLE
        } else {
            binding.layoutTitle.root.visibility = View.VISIBLE
            binding.ivLogo.visibility = View.GONE
            binding.tvChooseTheme.visibility = View.GONE
            binding.tvChooseThemeTip.visibility = View.GONE
            binding.viewBottom.visibility = View.GONE
            binding.tvNext.visibility = View.GONE
        }
    }

    /**
     * Mode -1 unchecks both options and removes their highlight, without saving or recoloring. Any
     * other mode is saved, recolors the screen, unchecks follow-system and highlights light for 0
     * or dark otherwise. For example, mode 1 checks cbDark, gives ivDark the highlight shape and
     * sets a dark navigation bar.
     */
    private fun applyThemeStyle(mode: Int) {
        if (mode == -1) {
            binding.cbTint.isChecked = false
            binding.cbDark.isChecked = false
            binding.ivTint.setBackgroundResource(R.color.transparent)
            binding.ivDark.setBackgroundResource(R.color.transparent)
        } else {
            // 保存当前主题
            SpUtils.putInt("style_state", mode)
            applyThemeColors(mode)
            binding.cbFollowSystem.isChecked = false
            binding.ivTint.setBackgroundResource(if (mode == 0) R.drawable.shape_c3eadff_r6 else R.color.transparent)
            binding.cbTint.isChecked = mode == 0
            binding.ivDark.setBackgroundResource(if (mode == 0) R.color.transparent else R.drawable.shape_c3eadff_r6)
            binding.cbDark.isChecked = mode != 0
            // 操作底部虚拟键的颜色
            window.navigationBarColor =
                ContextCompat.getColor(this, if (mode == 0) R.color.cf5f5f5 else R.color.c0e1324)
        }
    }


    /**
     * Switching off applies the system's current mode as an explicit choice and stores false.
     * Switching on stores true, clears both options with mode -1, then saves and paints the system
     * mode; with night mode on, that stores 1 and paints dark. applyThemeColors is used here
     * instead of applyThemeStyle(mode), because that would uncheck the follow-system box again.
     */
    private fun toggleFollowSystem() {
        if (binding.cbFollowSystem.isChecked) {
            binding.cbFollowSystem.isChecked = false
            applyThemeStyle(if (isSystemDarkMode()) 1 else 0)
            SpUtils.putBoolean("style_follow_system", false)
        } else {
            // 异常场景处理，选择跟随系统时，需要清除其它的开启状态
            binding.cbFollowSystem.isChecked = true
            SpUtils.putBoolean("style_follow_system", true)
            applyThemeStyle(-1)
            // 保存当前状态
            val mode = if (isSystemDarkMode()) 1 else 0
            SpUtils.putInt("style_state", mode)
            applyThemeColors(mode)
        }
    }

    /**
     * Sets or clears only the light-status-bar bit and keeps every other system UI flag. A set bit
     * gives dark icons for the light theme.
     */
    override fun setLightStatusBar(isLight: Boolean) {
        val decorView = window.decorView
        val systemUiVisibility = decorView.systemUiVisibility
        // 浅色主题时使用深色状态栏图标
        decorView.systemUiVisibility = if (isLight) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun applyThemeColors(mode: Int) {
        // Mode 0 paints light; any other value paints dark.
        setLightStatusBar(mode == 0)
        if (mode == 0) {
            setStatusBarColor(this, R.color.cf5f5f5)
            binding.clContent.setBackgroundColor(ContextCompat.getColor(context, R.color.cf5f5f5))
            binding.layoutTitle.ivLeft.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.c3d3d3d))
            binding.layoutTitle.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.c3d3d3d))
            binding.ivLogo.setImageResource(R.drawable.icon_logo_txt_light)
            binding.tvChooseTheme.setTextColor(ContextCompat.getColor(context, R.color.c3d3d3d))
            binding.tvChooseThemeTip.setTextColor(ContextCompat.getColor(context, R.color.c868686))
            binding.tvTint.setTextColor(ContextCompat.getColor(context, R.color.c3d3d3d))
            binding.tvDark.setTextColor(ContextCompat.getColor(context, R.color.c3d3d3d))
            binding.ctlFollowSystem.setBackgroundResource(R.drawable.shape_cffffff_r10)
            binding.tvFollowSystem.setTextColor(ContextCompat.getColor(context, R.color.c3d3d3d))
        } else {
            setStatusBarColor(this, R.color.c0e1324)
            binding.clContent.setBackgroundColor(ContextCompat.getColor(context, R.color.c0e1324))
            binding.layoutTitle.ivLeft.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ce1e2e2))
            binding.layoutTitle.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.cf3f5f7))
            binding.ivLogo.setImageResource(R.drawable.icon_logo_txt_dark)
            binding.tvChooseTheme.setTextColor(ContextCompat.getColor(context, R.color.cffffff))
            binding.tvChooseThemeTip.setTextColor(ContextCompat.getColor(context, R.color.cc6c6c6))
            binding.tvTint.setTextColor(ContextCompat.getColor(context, R.color.cffffff))
            binding.tvDark.setTextColor(ContextCompat.getColor(context, R.color.cffffff))
            binding.ctlFollowSystem.setBackgroundResource(R.drawable.shape_c1d243a_r10)
            binding.tvFollowSystem.setTextColor(ContextCompat.getColor(context, R.color.cdeffffff))
        }
    }

    /**
     * Reads the night bits of the current configuration's uiMode. Both undefined and not-night
     * count as light.
     */
    private fun isSystemDarkMode(): Boolean {
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * color is a resource id that is resolved here. The flag lets the window paint the status bar
     * color itself. Any exception is printed and leaves the bar unchanged.
     */
    fun setStatusBarColor(activity: Activity, color: Int) {
        try {
            val window = activity.window
            // 绘制系统栏背景，并设置自定义颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val color1 = activity.resources.getColor(color)
            window.statusBarColor = color1
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Broadcasts and reopens MainActivity only if the theme was touched, then always
            // finishes.
            R.id.ivLeft -> {
                if (themeChanged) {
                    // 发送一次事件
                    EventBus.getDefault().post("change_of_language")
                    openActivity(MainActivity::class.java)
                }
                finish()
            }

            R.id.ctlTint -> {
                // While follow-system is stored as on, light taps are ignored until the user
                // switches follow-system off.
                if (SpUtils.getBoolean("style_follow_system", false)) {
                    // 跟随系统没有真正关闭
                    return
                }
                themeChanged = true
                applyThemeStyle(0)
                // 设置不跟随系统
                SpUtils.putBoolean("style_follow_system", false)
            }

            R.id.ctlDark -> {
                // The change flag is set before the follow-system guard, so a dark tap that is
                // ignored still triggers the broadcast on exit.
                themeChanged = true
                if (SpUtils.getBoolean("style_follow_system", false)) {
                    // 跟随系统没有真正关闭
                    return
                }
                applyThemeStyle(1)
                // 设置不跟随系统
                SpUtils.putBoolean("style_follow_system", false)
            }

            R.id.ctlFollowSystem -> {
                themeChanged = true
                toggleFollowSystem()
            }

            // Visible only in the first-run layout. It moves on without posting the theme event.
            R.id.tvNext -> {
                openActivity(MainActivity::class.java)
                finish()
            }
        }
    }

}
