package unnamed

import androidx.annotation.StringRes

/** Strings of the app's resources for code that has no context of its own (view models, helpers). */
object ResourceHelper {
    @JvmStatic
    fun getString(@StringRes resId: Int): String = AppContext.application.getString(resId)

    @JvmStatic
    fun formatString(@StringRes resId: Int, vararg args: Any?): String =
        AppContext.application.getString(resId, *args)
}
