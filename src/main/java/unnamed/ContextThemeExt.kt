package unnamed

import android.content.Context
import androidx.annotation.AttrRes

/** The colour the theme attribute stands for in this context's theme (light or dark). */
fun Context.resolveColor(@AttrRes attr: Int): Int = ContextColorUtils.getAttrColor(this, attr)

/** The resource (drawable, colour, ...) the theme attribute points at in this context's theme. */
fun Context.resolveThemeRes(@AttrRes attr: Int): Int = ContextColorUtils.getAttrResId(this, attr)

/** The resource a theme attribute points at in [context]'s theme. */
fun getAttrResId(context: Context, @AttrRes attr: Int): Int = ContextColorUtils.getAttrResId(context, attr)

/** The same lookup under the names the OTP switch list and the ID upload page call. */
fun Context.resolveAttr(@AttrRes attr: Int): Int = ContextColorUtils.getAttrResId(this, attr)

@JvmName("attrResIdOf")
fun Context.getAttrResId(@AttrRes attr: Int): Int = ContextColorUtils.getAttrResId(this, attr)
