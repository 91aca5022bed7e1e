package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** Resources that the current theme names through its attributes (light and dark themes differ). */
object AttrResourceUtil {

    /** The drawable resource id the attribute points at, or 0 when the theme sets none. */
    @JvmStatic
    fun getDrawableRes(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    /** The colour the attribute names. */
    @JvmStatic
    fun getColor(context: Context, @AttrRes attr: Int): Int = context.getAttrColor(attr)
}
