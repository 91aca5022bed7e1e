/*
 * Groups stateless helpers for text metrics, drawable tinting, measure specs, size parsing, colour
 * blending, bit tests and view geometry. The geometry helpers build on each other:
 * getRelativeBounds sums parent offsets through accumulateOffset, or falls back to
 * getVisibleWindowBounds, which uses getStatusBarHeight and getBoundsOnScreen. Helpers that take a
 * Rect fill it and return that same instance.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Ascent is negative, so descent minus ascent gives the full positive line height; a null paint
 * gives 0.
 */
fun getFontHeight(paint: Paint?): Float {
	return paint?.run {
		descent() - ascent()
	}?: 0F
}

fun measureTextWidth(paint: Paint?, text: String?): Float {
	if(TextUtils.isEmpty(text)) {
		return 0F
	}
	return paint?.run {
		return measureText(text)
	}?: 0F
}

/**
 * Wrapping and mutating before tinting keeps the tint off other drawables that share the same
 * constant state; null is returned unchanged.
 */
fun tintDrawable(drawable: Drawable?, color: Int): Drawable? {
	if(drawable == null) {
		return drawable
	}
	return DrawableCompat.wrap(drawable).mutate().apply {
		DrawableCompat.setTint(this, color)
	}
}

fun tintViewDrawables(view: View, color: Int) {
	if(view is TextView) {
		// Compound drawables come in left, top, right, bottom order, and empty slots stay null.
		val drawables: Array<Drawable?> = Array(4){ null }
		view.compoundDrawables.forEachIndexed { index, it ->
			drawables[index] = it?.run {
				tintDrawable(it, color)
			}
		}
		view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
	}
	else if(view is ImageView) {
		view.setImageDrawable(view.drawable?.run {
			tintDrawable(this, color)
		})
	}
}

fun atMostMeasureSpec(maxDimen: Int): Int {
	return View.MeasureSpec.makeMeasureSpec(maxDimen, View.MeasureSpec.AT_MOST)
}

/**
 * Width specs end in sw or pw and height specs in sh or ph, scaling a fraction by the screen or
 * parent size minus padding: "0.5sw" on a 1080-pixel screen with paddingH 40 gives 0.5 × 1040 =
 * 520. An empty or unparsable side stays MATCH_PARENT.
 */
fun parseSizeSpec(
	view: View,
	widthSpec: String,
	heightSpec: String,
	parentWidth: Int,
	parentHeight: Int,
	paddingH: Int,
	paddingV: Int
): IntArray {
	val parsedSize = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
	if(TextUtils.isEmpty(widthSpec) && TextUtils.isEmpty(heightSpec)) {
		return parsedSize
	}
	if(!TextUtils.isEmpty(widthSpec)) {
		// sw is tested first, so a spec that contains both markers uses the screen width.
		if(widthSpec.contains("sw", true)) {
			widthSpec.replace("sw", "", true).toFloatOrNull()?.run {
				parsedSize[0] = (this * (getScreenWidth(view) - paddingH)).toInt()
			}
		}
		else if(widthSpec.contains("pw", true)) {
			widthSpec.replace("pw", "", true).toFloatOrNull()?.run {
				parsedSize[0] = (this * (parentWidth - paddingH)).toInt()
			}
		}
	}
	if(!TextUtils.isEmpty(heightSpec)) {
		if(heightSpec.contains("sh", true)) {
			heightSpec.replace("sh", "", true).toFloatOrNull()?.run {
				parsedSize[1] = (this * (getScreenHeight(view) - paddingV)).toInt()
			}
		}
		else if(heightSpec.contains("ph", true)) {
			heightSpec.replace("ph", "", true).toFloatOrNull()?.run {
				parsedSize[1] = (this * (parentHeight - paddingV)).toInt()
			}
		}
	}
	return parsedSize
}

fun Int.clampInt(min: Int, max: Int): Int {
	return when {
		this < min -> min
		this > max -> max
		else -> this
	}
}

/**
 * Each 8-bit channel is interpolated on its own, with t clamped to 0..1. For t = 0.5 from
 * 0xFF000000 to 0xFFFFFFFF, every colour channel becomes 0 + (255 × 0.5).toInt() = 127, giving
 * 0xFF7F7F7F; ushr keeps alpha in 0..255 for negative ints.
 */
fun blendColor(t: Float, color0: Int, color1: Int): Int {
	val a: Float = t.coerceIn(0.0F, 1.0F)
	var A0 = color0 ushr 24
	var R0 = (color0 shr 16) and 0xFF
	var G0 = (color0 shr 8) and 0xFF
	var B0 = color0 and 0xFF
	val A1 = color1 ushr 24
	val R1 = (color1 shr 16) and 0xFF
	val G1 = (color1 shr 8) and 0xFF
	val B1 = color1 and 0xFF

	A0 += ((A1 - A0)*a).toInt()
	R0 += ((R1 - R0)*a).toInt()
	G0 += ((G1 - G0)*a).toInt()
	B0 += ((B1 - B0)*a).toInt()
	return (A0 shl 24) or (R0 shl 16) or (G0 shl 8) or B0
}

fun Float.toExactMeasureSpec(): Int {
	return this.toInt().exactMeasureSpec()
}

fun Int.exactMeasureSpec(): Int {
	return View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.EXACTLY)
}

fun Int.isZero(): Boolean {
	return (this == 0)
}

/**
 * A view that is not a group returns itself for any index; a group returns null for an index
 * outside its children.
 */
fun View.getChildOrNull(index: Int): View?{
	return if(this is ViewGroup) {
		if(index in 0 until childCount) getChildAt(index) else null
	}
	else this
}

fun getScreenDensity(): Float {
	return(Resources.getSystem().displayMetrics.density)
}

/**
 * Truncates the density, so 2.75 becomes 2.
 */
fun getScreenDensityInt(): Int {
	return getScreenDensity().toInt()
}

fun View.getViewDensity(): Int {
	return(this.context.resources.displayMetrics.density.toInt())
}

/**
 * Bounds are taken relative to relativeTo, or to the direct parent when that is null, and fall
 * back to screen bounds when there is neither; the size comes from the measured dimensions, so
 * call this after measuring.
 */
fun View.getRelativeBounds(relativeTo: View?, out: Rect): Rect {
	var targetParent = relativeTo?: parent as? View

	if(targetParent == null) {
		getVisibleWindowBounds(out)
	}
	else {
		out.set(0, 0, 0, 0)
		if(this != targetParent) {
			this.accumulateOffset(targetParent, out)
		}
		out.right = (out.left + measuredWidth)
		out.bottom = (out.top + measuredHeight)
	}

	return out
}

/**
 * Adds this view's left and top, then recurses upward until the parent is target, which gives the
 * offset inside target; the climb stops at a parent that is not a View.
 */
fun View.accumulateOffset(target: View, out: Rect): Unit {
	this.parent?.run {
		if(this !is View) {
			return
		}
		out.left += this@accumulateOffset.left
		out.top += this@accumulateOffset.top

		if(this != target) {
			this.accumulateOffset(target, out)
		}
	}
}

fun getScreenHeight(view: View): Int {
	return(view.context.resources.displayMetrics.heightPixels)
}

fun getScreenWidth(view: View): Int {
	return(view.context.resources.displayMetrics.widthPixels)
}

fun View.getContentHeight(): Int {
	return (measuredHeight - paddingTop - paddingBottom)
}

fun View.getContentWidth(): Int {
	return (measuredWidth - paddingLeft - paddingRight)
}


fun View.getBoundsOnScreen(offsetX: Int, offsetY: Int, out: Rect): Rect {
	val locs = intArrayOf(0, 0)
	getLocationOnScreen(locs)
	val screenLeft: Int = locs[0] + offsetX
	val screenTop: Int = locs[1] + offsetY
	out.set(screenLeft, screenTop, screenLeft + measuredWidth, screenTop + measuredHeight)

	return out
}

fun discard(anything: Any?): Unit {
	anything.toString()
}

fun View.getVisibleWindowBounds(out: Rect): Rect {
	val activity = (this.context as? Activity)
	var statusBarHeight = 0
	activity?.run {
		window.decorView.getGlobalVisibleRect(out)
		// A decor wider than tall counts as landscape, and only then is the status-bar height
		// passed as the x offset.
		if(out.width() > out.height()) {
			statusBarHeight = getStatusBarHeight(this)
		}
	}
	this.getBoundsOnScreen(statusBarHeight, 0, out)
	return out
}

fun Int.isFlagSet(flag: Int): Boolean {
	if(this.isZero() || flag.isZero()) {
		return false
	}
	// Zero on either side gives false; otherwise both values need the same sign and every bit of
	// flag set in this, so 6.isFlagSet(2) is true.
	return (this == 0 && flag == 0) || ((this > 0 && flag > 0) || (this < 0 && flag < 0)) && (this and flag) == flag
}

fun ViewGroup.inflateView(resourceId: Int, attachToRoot: Boolean): View {
	if(resourceId == -1) {
		// -1 resolves to the parent itself
		return this
	}
	// The view is inflated without attaching so this only supplies layout params, and addView
	// attaches it only when asked.
	return(LayoutInflater.from(context).inflate(resourceId, this, false)
            .also { newView -> if(attachToRoot) this.addView(newView) })
}

fun Collection<*>?.sizeOf(): Int {
	return this?.run{this.size}?: 0
}

fun Int.clearBits(mask: Int): Int {
	return this and mask.inv()
}

/**
 * Lists of equal size, counting null as size 0, are compared element by element with equals; any
 * difference in size or elements returns true.
 */
inline fun List<*>?.isListChanged(another: List<*>?): Boolean {
	if(sizeOf() != another.sizeOf()) {
		return true
	}
	this?.forEachIndexed { index, it ->
		if(it != another?.let { list -> ListUtils.getOrNull(list, index) }) {
			return true
		}
	}
	return false
}

// Difference between the decor view and the content area
fun getStatusBarHeight(context: Context): Int {
	var result = 0
	(context as? Activity)?.run {
		val displayRect: Rect = Rect()
		val windowRect: Rect = Rect()
		val rootView: View? = window.decorView
		rootView?.getGlobalVisibleRect(displayRect)
		window.findViewById<View>(android.R.id.content).getGlobalVisibleRect(windowRect)
		// In landscape the width difference is used, otherwise the gap between bottom edges; a
		// context that is not an Activity gives 0.
		result = if(displayRect.width() > displayRect.height()) {
			displayRect.width() - windowRect.width()
		} else {
			displayRect.bottom - windowRect.bottom
		}
	}

	return result
}
