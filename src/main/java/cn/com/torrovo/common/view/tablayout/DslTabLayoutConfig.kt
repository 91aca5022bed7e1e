package cn.com.torrovo.common.view.tablayout

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * How a [DslTabLayout] styles its tabs: text colour, weight and scale of the selected and the
 * other tabs, tab padding, a shared background and dividers. Callers set it through
 * [DslTabLayout.configTabLayoutConfig]; the layout applies it to every tab on each selection.
 */
class DslTabLayoutConfig(private val tabLayout: DslTabLayout) {

    var tabClickable = true
        private set
    var textScaleModeEnable = false
        private set
    var textSelectBold = false
        private set
    /** Scale of the selected tab's text when [textScaleModeEnable] is on. */
    var textSelectSize = 1f
        private set
    /** Scale of the other tabs' text when [textScaleModeEnable] is on. */
    var textUnSelectSize = 1f
        private set
    var textSelectColor = Color.BLACK
        private set
    var textUnSelectColor = Color.GRAY
        private set
    var tabUniformBackground = false
        private set
    var tabUniformBackgroundColor = Color.TRANSPARENT
        private set
    var paddingHorizontal = 0
        private set
    var paddingVertical = 0
        private set
    var verticalDivider = false
        private set
    var dividerCenterVertical = false
        private set
    var dividerColor = Color.LTGRAY
        private set

    /** Finds the text view of a tab (the tab itself when it is a TextView and no finder is set). */
    var tabViewInflater: (View, Int) -> TextView? = { view, _ -> view as? TextView }
        private set

    /** Finds the view of a tab that is inked like its text (an arrow or divider icon). */
    var dividerViewInflater: ((View, Int) -> View?)? = null
        private set

    fun setTabClickable(clickable: Boolean) { tabClickable = clickable }
    fun setTextScaleModeEnable(enable: Boolean) { textScaleModeEnable = enable }
    fun setTextSelectBold(bold: Boolean) { textSelectBold = bold }
    fun setTextSelectSize(scale: Float) { textSelectSize = scale }
    fun setTextUnSelectSize(scale: Float) { textUnSelectSize = scale }
    fun setTextSelectColor(color: Int) { textSelectColor = color }
    fun setTextUnSelectColor(color: Int) { textUnSelectColor = color }
    fun setTabUniformBackground(uniform: Boolean) { tabUniformBackground = uniform }
    fun setTabUniformBackgroundColor(color: Int) { tabUniformBackgroundColor = color }
    fun setPaddingHorizontal(padding: Int) { paddingHorizontal = padding }
    fun setPaddingVertical(padding: Int) { paddingVertical = padding }
    fun setVerticalDivider(show: Boolean) { verticalDivider = show }
    fun setDividerCenterVertical(center: Boolean) { dividerCenterVertical = center }
    fun setDividerColor(color: Int) { dividerColor = color }
    fun setTabViewInflater(inflater: (View, Int) -> TextView?) { tabViewInflater = inflater }
    fun setDividerViewInflater(inflater: (View, Int) -> View?) { dividerViewInflater = inflater }

    /** Once, when a tab is added: its padding and the shared background. */
    fun onTabAdded(tab: View, index: Int) {
        tabViewInflater(tab, index)?.let {
            if (paddingHorizontal != 0 || paddingVertical != 0) {
                it.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            }
        }
        if (tabUniformBackground && tabUniformBackgroundColor != Color.TRANSPARENT) {
            tab.background = GradientDrawable().apply {
                setColor(tabUniformBackgroundColor)
                cornerRadius = tabLayout.resources.displayMetrics.density * 100
            }
        }
    }

    /** On every selection change: ink, weight and scale of one tab. */
    fun onTabStyle(tab: View, index: Int, selected: Boolean) {
        val color = if (selected) textSelectColor else textUnSelectColor
        tabViewInflater(tab, index)?.let { text ->
            text.setTextColor(color)
            if (textSelectBold) {
                text.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
            if (textScaleModeEnable) {
                val scale = if (selected) textSelectSize else textUnSelectSize
                text.pivotX = text.width / 2f
                text.pivotY = text.height.toFloat()
                text.scaleX = scale
                text.scaleY = scale
            }
        }
        (dividerViewInflater?.invoke(tab, index) as? ImageView)?.setColorFilter(color)
    }
}
