/*
 * Lets the user choose the app theme: follow the system, light (state 0) or dark (state 1).
 * initParam restores the saved choice from SpManager and paints the page. Each option click
 * records the choice through changeYourThemeView or applySystemTheme, repaints through
 * initThemeView and pushes the change to Flutter. A tick on the light or dark row, or the
 * follow-system icon, marks the current choice, while the bar, header and text colours follow the
 * state. Any option click sets themeChanged, and exitThemePage reads it, whether reached from the
 * header back icon or system back.
 */
package cn.com.torrovo.ui.common.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.application.VauApplication
import cn.com.torrovo.common.mvvm.base.BaseMvvmBindingActivity
import cn.com.torrovo.common.storage.SpManager

import unnamed.AppInfo
import androidx.activity.OnBackPressedCallback
import unnamed.ChooseYourThemeBinding
import org.greenrobot.eventbus.EventBus
import unnamed.FlutterEngineHolder
import unnamed.FlutterManager
import unnamed.Logger8
import unnamed.SensorsTracker
import unnamed.ThemeMethodHandler
import unnamed.UserSession
import unnamed.setClickListener

open class ChooseYourThemeActivityMain : BaseMvvmBindingActivity<ChooseYourThemeBinding>() {

    /**
     * Set by any option click, even one that reselects the current theme; exitThemePage posts the
     * event and reopens MainActivity only when it is true.
     */
    private var themeChanged: Boolean = false

    private fun onBackConfirmed() {
        exitThemePage()
    }

    /**
     * Unlike the light and dark handlers, this path saves follow-system as true and then stores
     * the system's current mode as the style state.
     */
    private fun onSystemThemeClick(view: View) {
        themeChanged = true
        applySystemTheme()
        notifyFlutterTheme()
    }

    private fun onLightThemeClick(view: View) {
        themeChanged = true
        // 切换为白天模式
        changeYourThemeView(0)
        // Runs after changeYourThemeView has already saved state 0. It turns follow-system off, so
        // initParam later takes the explicit-state branch.
        SpManager.setStyleFollowSystem(false)
        notifyFlutterTheme()
    }

    private fun onDarkThemeClick(view: View) {
        themeChanged = true
        // 切换为夜晚模式
        changeYourThemeView(1)
        SpManager.setStyleFollowSystem(false)
        notifyFlutterTheme()
    }

    /**
     * Built on first use and then reused. At each update only one of the light and dark rows is
     * given this drawable, and the other is cleared.
     */
    private val tickDrawableLazy = lazy { createTickDrawable() }
    /**
     * The change event is posted before MainActivity opens, and the tracking event fires only for
     * users who are not logged in. finish runs whether or not anything changed.
     */
    fun exitThemePage() {
        if (themeChanged) {
            EventBus.getDefault().post("change_of_language")
            openActivity(MainActivity::class.java)
            if (!UserSession.isLogin()) {
                // track event
                SensorsTracker.trackEvent("NLIProfileSettingPage_Theme_Switch")
            }
        }
        finish()
    }
    fun getTickDrawable(): Drawable? = tickDrawableLazy.value
    /**
     * Follow-system is saved first, and changeYourThemeView(-1) only updates icons and the
     * navigation bar without storing a state. The state is then written from AppInfo.isDarkTheme
     * (dark gives 1, light gives 0) and the page is repainted with it.
     */
    fun applySystemTheme() {
        val spStyle = SpManager
        spStyle.setStyleFollowSystem(true)
        changeYourThemeView(-1)
        val isDarkMode = AppInfo.isDarkTheme()
        spStyle.setStyleState(if (isDarkMode) 1 else 0)
        initThemeView(if (isDarkMode) 1 else 0)
    }

    /**
     * setCompoundDrawablesRelative draws with the bounds already on the drawable, unlike its
     * WithIntrinsicBounds variant. The intrinsic size is therefore set here; without bounds the
     * tick would draw at zero size.
     */
    private fun createTickDrawable(): Drawable? {
        return ContextCompat.getDrawable(
            VauApplication.context,
            R.drawable.bitmap_img_source_tick11x8_c00c79c
        )?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }

    override fun initListener() {
        super.initListener()
        mBinding.mHeaderBar.setStartBackIconClickListener { onBackConfirmed() }
        mBinding.viewFollowSystem.setClickListener { onSystemThemeClick(it) }
        mBinding.tvLight.setClickListener { onLightThemeClick(it) }
        mBinding.tvDark.setClickListener { onDarkThemeClick(it) }
    }

    override fun initParam(savedInstanceState: Bundle?) {
        // System back is sent to exitThemePage, so leaving with back also broadcasts a theme
        // change, as the header back icon does.
        onBackPressedDispatcher.addCallback(
            this@ChooseYourThemeActivityMain,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitThemePage()
                }
            })
        val spStyle = SpManager

        // Read before the branch but used only when not following the system. Any value other than
        // 0 counts as dark: a stored 2 ticks the dark row and initThemeView(2) applies dark
        // colours.
        val state = SpManager.getStyleState(0)

        // 如果是跟随系统模式
        if (spStyle.isStyleFollowSystem(true)) {
            // In follow-system mode neither row gets a tick. The colours follow
            // AppInfo.isDarkTheme rather than the stored state.
            mBinding.ivFollowSystem.visibility = View.VISIBLE
            mBinding.tvLight.setCompoundDrawablesRelative(null, null, null, null)
            mBinding.tvDark.setCompoundDrawablesRelative(null, null, null, null)

            // 如果系统是夜间模式
            if (AppInfo.isDarkTheme()) {
                initThemeView(1)
            } else {
                // 白天模式
                initThemeView(0)
            }
        } else {
            // 不是跟随系统模式
            mBinding.ivFollowSystem.visibility = View.INVISIBLE

            // 白天
            if (state == 0) {
                mBinding.tvLight.setCompoundDrawablesRelative(
                    null,
                    null,
                    getTickDrawable(),
                    null
                )
                mBinding.tvDark.setCompoundDrawablesRelative(null, null, null, null)

            } else {
                // 夜间
                mBinding.tvLight.setCompoundDrawablesRelative(null, null, null, null)
                mBinding.tvDark.setCompoundDrawablesRelative(
                    null,
                    null,
                    getTickDrawable(),
                    null
                )
            }
            initThemeView(state)
        }
    }

    /**
     * The value -1 means follow system: it shows the follow-system icon, clears both ticks and
     * colours the navigation bar from the current system mode. It saves nothing and leaves the
     * page colours to the caller. Any other value is saved as the style state, repainted, and
     * ticks the light row for 0 or the dark row otherwise. For example, 1 saves 1, ticks dark and
     * sets the navigation bar to c010E1C.
     */
    open fun changeYourThemeView(themeTypeInt: Int) {
        if (themeTypeInt == -1) {
            mBinding.ivFollowSystem.visibility = View.VISIBLE
            mBinding.tvLight.setCompoundDrawablesRelative(null, null, null, null)
            mBinding.tvDark.setCompoundDrawablesRelative(null, null, null, null)
            val color = ContextCompat.getColor(
                this,
                // 需要知道此时系统的模式
                if (
                    // 夜间模式-黑色
                AppInfo.isDarkTheme()
                ) {
                    R.color.c010E1C
                } else {
                    // 白天模式-白色
                    R.color.cF6F4F9
                }
            )

            window.navigationBarColor = color
        } else {
            SpManager.setStyleState(themeTypeInt)
            initThemeView(themeTypeInt)
            mBinding.ivFollowSystem.visibility = View.INVISIBLE
            if (themeTypeInt == 0) {
                // 选中白天模式
                mBinding.tvLight.setCompoundDrawablesRelative(
                    null,
                    null,
                    getTickDrawable(),
                    null
                )
                mBinding.tvDark.setCompoundDrawablesRelative(null, null, null, null)
            } else {
                // 选中黑夜模式
                mBinding.tvLight.setCompoundDrawablesRelative(null, null, null, null)
                mBinding.tvDark.setCompoundDrawablesRelative(
                    null,
                    null,
                    getTickDrawable(),
                    null
                )
            }
            val color = ContextCompat.getColor(
                this,
                if (themeTypeInt == 0) {
                    R.color.cF6F4F9
                } else {
                    R.color.c010E1C
                }
            )

            window.navigationBarColor = color
        }

    }

    /**
     * Applies only colours and the status-bar icon style: 0 gives the light set and any other
     * value the dark set. Ticks, the follow-system icon, the navigation bar and the stored state
     * are left untouched.
     */
    open fun initThemeView(themeTypeInt: Int) {
        // 白天模式
        if (themeTypeInt == 0) {
            // 修改状态栏字体颜色
            setDarkStatusIcon(true)

            val color = ContextCompat.getColor(VauApplication.context, R.color.cF6F4F9)
            setWindowStatusBarColor(
                this@ChooseYourThemeActivityMain,
                R.color.cF6F4F9
            )
            mBinding.root.setBackgroundColor(color)
            mBinding.mHeaderBar.apply {
                startBackIconImageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.c1e1e1e
                    )
                )
                setTitleTextColor(ContextCompat.getColor(context, R.color.c1e1e1e))
            }

            // 修改字体颜色
            with(mBinding) {
                tvFollowSystem.setTextColor(
                    ContextCompat.getColor(
                        VauApplication.context,
                        R.color.c1e1e1e
                    )
                )
                tvFollowSystemPrompt.setTextColor(
                    ContextCompat.getColor(
                        VauApplication.context,
                        R.color.ca61e1e1e
                    )
                )
                tvLight.setTextColor(
                    ContextCompat.getColor(
                        VauApplication.context,
                        R.color.c1e1e1e
                    )
                )
                tvDark.setTextColor(
                    ContextCompat.getColor(
                        VauApplication.context,
                        R.color.c1e1e1e
                    )
                )
                viewLine.setBackgroundResource(R.color.c1f1e1e1e)
            }
        } else {
            // 不修改状态栏字体图标颜色
            setDarkStatusIcon(false)

            val color = ContextCompat.getColor(VauApplication.context, R.color.c010E1C)
            setWindowStatusBarColor(this@ChooseYourThemeActivityMain, R.color.c010E1C)
            mBinding.root.setBackgroundColor(color)
            mBinding.mHeaderBar.apply {
                startBackIconImageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.cebffffff
                    )
                )
                setTitleTextColor(ContextCompat.getColor(context, R.color.cebffffff))
            }

            // 修改字体颜色
            with(mBinding) {
                tvFollowSystem.setTextColor(
                    ContextCompat.getColor(
                        VauApplication.context,
                        R.color.cebffffff
                    )
                )
                tvFollowSystemPrompt.setTextColor(
                    ContextCompat.getColor(
                        VauApplication.context,
                        R.color.c99ffffff
                    )
                )
                tvLight.setTextColor(
                    ContextCompat.getColor(
                        VauApplication.context,
                        R.color.cebffffff
                    )
                )
                tvDark.setTextColor(
                    ContextCompat.getColor(
                        VauApplication.context,
                        R.color.cebffffff
                    )
                )
                viewLine.setBackgroundResource(R.color.c1fffffff)
            }
        }
    }

    /**
     * The follow-system option is visible only on API 29 (Q) and later and is removed from layout
     * below that.
     */
    override fun initView() {
        mBinding.groupFollowSystem.visibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) View.VISIBLE else View.GONE
    }

    // 设置黑色图标
    fun setDarkStatusIcon(bDark: Boolean) {
        val decorView = window.decorView
        // Starts from the current flags and flips only the light-status-bar bit, keeping every
        // other system UI flag.
        var vis = decorView.systemUiVisibility
        vis = if (bDark) {
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.systemUiVisibility = vis
    }

    /**
     * 设置窗口栏颜色
     *
     * @param activity Activity
     * @param colorResId 颜色id
     */
    @SuppressLint("ObsoleteSdkInt")
    fun setWindowStatusBarColor(activity: Activity, colorResId: Int) {
        // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. Any
        // exception is printed and swallowed, so a failure leaves the earlier colour in place.
        try {
            // 修改颜色
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = activity.resources.getColor(colorResId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通知Flutter主题变更
     */
    fun notifyFlutterTheme() {
        // 检查 Flutter 引擎是否正常
        if (!FlutterEngineHolder.isReady()) {
            // When the engine is not ready the change is only logged, so Flutter is not told about
            // it.
            Logger8.log("zt flutter 引擎是null 通道返回null")
        } else {
            //获取flutter 通道
            val channel =
                FlutterManager.getChannels()["app_get_theme_method"] as? ThemeMethodHandler
            // The safe cast gives null when nothing under that key is a ThemeMethodHandler, and
            // the notification is then skipped.
            channel?.notifyThemeChanged()
        }
    }
}
