package unnamed

import android.content.Context
import androidx.annotation.ColorRes
import androidx.appcompat.view.ContextThemeWrapper
import cn.com.torrovo.R

/** Colours and themes for views made outside an activity's theme (banner cards on any screen). */
object ThemeHelper {

    /** The first colour in the light theme, the second in the dark one. */
    @JvmStatic
    fun getThemeColor(context: Context, @ColorRes lightColor: Int, @ColorRes darkColor: Int): Int =
        context.getColor(if (AppInfo.isDarkTheme()) darkColor else lightColor)

    /** The context under the app theme the screens use (the same choice as the base activities'). */
    @JvmStatic
    fun wrapContext(context: Context): Context =
        ContextThemeWrapper(context, if (AppInfo.isDarkTheme()) R.style.TintAppTheme else R.style.AppTheme)
}
