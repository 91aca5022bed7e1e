package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Sizes on screen: dp to pixels, the screen and its bars, and the insets a landscape dialog keeps clear of. */
object DimensionUtils {

    private val metrics get() = Resources.getSystem().displayMetrics

    /** Pixels for a size in dp, unrounded. */
    @JvmStatic
    fun dpToPx(dp: Number): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)


    /** Whole pixels for a size in dp. */
    @JvmStatic fun dp2px(dp: Number): Int = (dpToPx(dp) + 0.5f).toInt()

    @JvmStatic fun pxToDp(px: Float): Float = px / metrics.density

    /** Two digits, zero padded: 7 -> "07". */
    @JvmStatic fun twoDigits(value: Int): String = if (value in 0..9) "0$value" else value.toString()

    @JvmStatic fun getScreenWidth(): Int = metrics.widthPixels
    @JvmStatic fun getScreenHeight(): Int = metrics.heightPixels
    @JvmStatic fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    @JvmStatic fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
    /** Pixels for a size in dp on [context]'s display, unrounded. */
    @JvmStatic fun dpToPx(context: Context, dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
    @JvmStatic fun getScreenSize(context: Context): IntArray =
        context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

    @JvmStatic fun getViewHeight(view: View): Int = view.height

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = dimen(context, "status_bar_height")
    @JvmStatic fun getStatusBarHeight(window: Window): Int = getStatusBarHeight(window.context)

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int = dimen(context, "navigation_bar_height")
    @JvmStatic fun getNavigationBarHeight(window: Window): Int = getNavigationBarHeight(window.context)

    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    private fun insets(activity: Activity?) = activity?.window?.decorView?.let { ViewCompat.getRootWindowInsets(it) }
        ?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

    /** The space the system bars and a cut-out take on the left (right) side, in pixels. */
    @JvmStatic fun getLeftInset(activity: Activity?): Int = insets(activity)?.left ?: 0
    @JvmStatic fun getRightInset(activity: Activity?): Int = insets(activity)?.right ?: 0

    /** Dims (alpha < 1) or restores the activity's window behind a popup. */
    @JvmStatic
    fun setBackgroundAlpha(activity: Activity, alpha: Float) {
        val params = activity.window.attributes
        params.alpha = alpha
        if (alpha < 1f) activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = params
    }

    /** Tablets (smallest width 600dp and up) get the wide layouts. */
    @JvmStatic fun isAppUseIpadUi(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /** Keeps the card details out of screenshots and the recent-apps preview while shown. */
    @JvmStatic fun onSensitiveContentShown(window: Window) = window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    @JvmStatic fun onSensitiveContentHidden(window: Window) = window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}
