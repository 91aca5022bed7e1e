package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/**
 * Reads the current theme: the colour an attribute stands for (light or dark theme), or the
 * resource (drawable, colour) it points at.
 */
/** The same colour helpers under the name the wallet screens use. */
typealias AttrColorUtil = ContextColorUtils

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

    @JvmStatic fun getColorFromAttr(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun resolveColor(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun getThemeColor(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun getColorByAttr(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun resolveAttrColor(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun resolve(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun a(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun getColorByStyle(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun getColorAttr(context: Context, attr: Int): Int = getAttrColor(context, attr)
    @JvmStatic fun getColorByResId(context: Context, attr: Int): Int = getAttrColor(context, attr)

    @JvmStatic fun getAttrResourceId(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getResIdFromAttr(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getResId(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getResourceId(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun resolveDrawable(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getDrawableAttr(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun resolveAttrResource(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun resolveAttrResId(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun attrToResId(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getResourceIdByAttr(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun resolveAttribute(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getAttrDrawable(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getThemeResId(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun resolveDrawableRes(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getResIdByAttr(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun resolveThemeAttr(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getCompatDrawable(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getThemeResourceId(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getDrawableResFromAttr(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun resolveAttr(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun resolveResId(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getAttrResource(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getThemeResource(context: Context, attr: Int): Int = getAttrResId(context, attr)
    @JvmStatic fun getThemeDrawable(context: Context, attr: Int): Int = getAttrResId(context, attr)

    /** Whether the app shows its light theme. */
    @JvmStatic fun isLightMode(): Boolean = AppInfo.isLightMode()
}

/** The theme reader under the name the coupon, deposit, order and chart screens use. */
typealias ThemeUtil = ContextColorUtils
