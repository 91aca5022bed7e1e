package unnamed

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/** The colour a theme attribute of this context's theme names (a colour or a colour resource). */
fun Context.getAttrColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/** [getAttrColor] under the names other callers use. */
fun Context.getColorFromAttr(@AttrRes attr: Int): Int = getAttrColor(attr)

fun Context.getColorWithId(@AttrRes attr: Int): Int = getAttrColor(attr)

/** The colour of theme attribute [attr], as the adapters name it. */
fun Context.resolveColorAttr(@AttrRes attr: Int): Int = getAttrColor(attr)

fun Context.getColorAttr(@AttrRes attr: Int): Int = getAttrColor(attr)

/** The resource (a drawable, a colour) a theme attribute of this context's theme names; 0 when none. */
fun Context.resolveAttrResId(@AttrRes attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.resourceId else 0
}
fun Context.getColorByAttr(@AttrRes attr: Int): Int = getAttrColor(attr)
