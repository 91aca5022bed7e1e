package unnamed

import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The system bars of a screen: content drawn under a transparent status bar, and bar icons dark
 * on a light theme and light on a dark one.
 */
object StatusBarHelper {

    /** Lets the content run under a transparent status bar (the screens pad their own top). */
    @JvmStatic
    fun initWindow(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark icons on the status bar when [lightBar] (a light background behind it), light icons otherwise. */
    @JvmStatic
    fun setLightStatusBar(window: Window, lightBar: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightBar
    }

    /** Light navigation bar icons at night, dark ones by day. */
    @JvmStatic
    fun setNavigationBarDark(window: Window, isNight: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = !isNight
    }

    /** Bar icons as the current theme needs them. */
    @JvmStatic
    fun applySystemBars(window: Window) {
        val night = AppInfo.isNightMode()
        setLightStatusBar(window, !night)
        setNavigationBarDark(window, night)
    }

    /** Hides the status bar (a full-screen page such as a video). */
    @JvmStatic
    fun setFullScreen(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
    }

    @JvmStatic fun statusBarHeight(): Int = DimensionUtils.getStatusBarHeight(AppInfo.getContext())
}
