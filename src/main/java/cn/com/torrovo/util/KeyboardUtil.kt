package cn.com.torrovo.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils

/**
 * The soft keyboard: show, hide, hide on a touch outside the focused input, and listen for its
 * height (0 when it closes). Built on utilcode's KeyboardUtils.
 */
object KeyboardUtil {

    // ---- hide and show ----

    @JvmStatic fun hideSoftInput(activity: Activity?) { activity?.let { KeyboardUtils.hideSoftInput(it) } }
    @JvmStatic fun hideSoftInput(window: Window?) { window?.let { KeyboardUtils.hideSoftInput(it) } }
    @JvmStatic fun hideSoftInput(view: View?) { view?.let { KeyboardUtils.hideSoftInput(it) } }

    @JvmStatic fun showSoftInput(activity: Activity?) { activity?.let { KeyboardUtils.showSoftInput(it) } }
    @JvmStatic fun showSoftInput(view: View?) { view?.let { KeyboardUtils.showSoftInput(it) } }
    @JvmStatic @Suppress("UNUSED_PARAMETER") fun showKeyboard(view: View?, context: Context?) = showSoftInput(view)

    @JvmStatic fun isSoftInputVisible(activity: Activity?): Boolean = activity != null && KeyboardUtils.isSoftInputVisible(activity)

    // ---- hide on a touch outside the input ----

    /**
     * On a touch down outside the focused input (and outside the view [keepId] in [root], the
     * input's own panel), hides the keyboard and clears the input's focus. True when it did.
     */
    @JvmStatic
    @JvmOverloads
    fun hideKeyboardOnTouchOutside(activity: Activity?, root: View?, event: MotionEvent?, keepId: Int = View.NO_ID): Boolean {
        if (activity == null || event?.action != MotionEvent.ACTION_DOWN) return false
        val focused = activity.currentFocus as? EditText ?: return false
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        if (contains(focused, x, y)) return false
        if (keepId != View.NO_ID && contains(root?.findViewById(keepId), x, y)) return false
        KeyboardUtils.hideSoftInput(focused)
        focused.clearFocus()
        return true
    }

    /** The same, also keeping the keyboard up for a touch on the view [otherKeepId]. */
    @JvmStatic fun hideKeyboardOnTouchOutside(activity: Activity?, root: View?, event: MotionEvent?, keepId: Int, otherKeepId: Int): Boolean {
        if (event != null && contains(root?.findViewById(otherKeepId), event.rawX.toInt(), event.rawY.toInt())) return false
        return hideKeyboardOnTouchOutside(activity, root, event, keepId)
    }

    /** The same, keeping the keyboard up for a touch on any of the views [keepIds] (null entries are skipped). */
    @JvmStatic
    fun hideSoftInputOnTouchOutside(activity: Activity?, root: View?, event: MotionEvent?, vararg keepIds: Int?): Boolean {
        if (event != null && keepIds.any { id -> id != null && contains(root?.findViewById(id), event.rawX.toInt(), event.rawY.toInt()) }) return false
        return hideKeyboardOnTouchOutside(activity, root, event)
    }

    private fun contains(view: View?, x: Int, y: Int): Boolean {
        if (view == null || !view.isShown) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height).contains(x, y)
    }

    // ---- keyboard height ----

    /** [listener] gets the keyboard height each time it changes, 0 when it closes. */
    @JvmStatic
    fun registerSoftInputChangedListener(activity: Activity, listener: (Int) -> Unit) =
        registerSoftInputChangedListener(activity.window, listener)

    @JvmStatic
    fun registerSoftInputChangedListener(window: Window, listener: (Int) -> Unit) =
        KeyboardUtils.registerSoftInputChangedListener(window) { height -> listener(height) }

    @JvmStatic fun unregisterSoftInputChangedListener(window: Window?) { window?.let { KeyboardUtils.unregisterSoftInputChangedListener(it) } }

}
