package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Reads the current theme: the colour an attribute stands for (light or dark theme), or the
 * resource (drawable, colour) it points at.
 */

object ContextColorUtils {

    /** The colour the theme attribute stands for (0 when the theme does not set it). */
    @JvmStatic
    fun getAttrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data
        else if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId)
        else value.data
    }

    /** The resource the theme attribute points at (0 when the theme does not set it). */
    @JvmStatic
    fun getAttrResId(context: Context, attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.resourceId else 0
    }

    /** A colour from a colour resource or from a theme attribute, whichever the id is. */
    @JvmStatic
    fun getColor(context: Context, id: Int): Int =
        if (runCatching { context.resources.getResourceTypeName(id) }.getOrNull() == "attr") getAttrColor(context, id)
        else ContextCompat.getColor(context, id)

}
