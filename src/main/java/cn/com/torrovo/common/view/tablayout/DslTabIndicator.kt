package cn.com.torrovo.common.view.tablayout

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

/**
 * The mark under (or behind) the selected tab of a [DslTabLayout]. Width and height are pixels,
 * or [ViewGroup.LayoutParams.MATCH_PARENT] (-1: the whole tab) or
 * [ViewGroup.LayoutParams.WRAP_CONTENT] (-2: the tab's text). A negative padding makes the mark
 * larger than the text, so it can sit behind it as a chip.
 */
class DslTabIndicator(private val tabLayout: DslTabLayout) {

    var drawable: Drawable? = null
        private set
    var width = ViewGroup.LayoutParams.MATCH_PARENT
        private set
    var height = (2 * tabLayout.resources.displayMetrics.density).toInt()
        private set
    var paddingVertical = 0
        private set
    var gravity = GRAVITY_BOTTOM
        private set

    fun setDrawable(drawable: Drawable?) { this.drawable = drawable; tabLayout.invalidate() }
    fun setWidth(width: Int) { this.width = width; tabLayout.invalidate() }
    fun setHeight(height: Int) { this.height = height; tabLayout.invalidate() }
    fun setPaddingVertical(padding: Int) { paddingVertical = padding; tabLayout.invalidate() }
    fun setGravity(gravity: Int) { this.gravity = gravity; tabLayout.invalidate() }

    /** Where the mark goes for [tab], in the layout's coordinates; its text view sets the wrap size. */
    fun bounds(tab: View, text: View?): Rect {
        val content = Rect(tab.left, tab.top, tab.right, tab.bottom)
        if (text != null && text !== tab) {
            // The text's bounds in the layout, through its parents up to the tab
            var x = text.left
            var y = text.top
            var parent = text.parent as? View
            while (parent != null && parent !== tab) {
                x += parent.left
                y += parent.top
                parent = parent.parent as? View
            }
            content.set(tab.left + x, tab.top + y, tab.left + x + text.width, tab.top + y + text.height)
        } else if (text != null) {
            content.set(tab.left + tab.paddingLeft, tab.top + tab.paddingTop, tab.right - tab.paddingRight, tab.bottom - tab.paddingBottom)
        }
        val w = when (width) {
            ViewGroup.LayoutParams.MATCH_PARENT -> tab.width
            ViewGroup.LayoutParams.WRAP_CONTENT -> content.width() - 2 * paddingVertical
            else -> width
        }
        val h = when (height) {
            ViewGroup.LayoutParams.MATCH_PARENT -> tabLayout.height
            ViewGroup.LayoutParams.WRAP_CONTENT -> content.height() - 2 * paddingVertical
            else -> height
        }
        val centerX = (tab.left + tab.right) / 2
        val top = when (gravity) {
            GRAVITY_TOP -> 0
            GRAVITY_CENTER -> (tabLayout.height - h) / 2
            else -> tabLayout.height - h
        }
        return Rect(centerX - w / 2, top, centerX - w / 2 + w, top + h)
    }

    fun draw(canvas: Canvas, tab: View, text: View?) {
        val d = drawable ?: return
        d.bounds = bounds(tab, text)
        d.draw(canvas)
    }

    companion object {
        const val GRAVITY_TOP = 1
        const val GRAVITY_BOTTOM = 2
        const val GRAVITY_CENTER = 4
    }
}
