/*
 * Two-tab header that inflates its layout into itself. Selecting tab 0 or tab 1 swaps the
 * typefaces of f and g and the selected state of d and e, whose backgrounds are state lists built
 * from theme colors. Tab 0 is selected during init, before any listener can be attached. Later
 * taps on b or c switch tabs, are reported to SensorsDataAutoTrackHelper, and are ignored by the
 * guard when the tab is already current.
 */
package cn.com.obmerel.trade.kchart.tradingview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import cn.com.obmerel.R

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import unnamed.FontLoader
import unnamed.ThemeManager
import unnamed.TradingViewTabLayoutBinding

@SuppressLint("RestrictedApi")
class TradingViewTabLayout(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Starts at -1 so the first selectBoldTab call from init passes its guard.
     */
    private var selectedTab = -1
    /**
     * Both fonts load on the first selection, which happens in init, and are then reused for every
     * switch.
     */
    private val boldFont: Typeface by lazy { createBoldFont(context) }
    private val regularFont: Typeface by lazy { createRegularFont(context) }
    private var tabSelectedListener: ((Int) -> Unit)? = null
    /**
     * Declared before the init block so it is already set when initTabs runs, since Kotlin
     * initialises properties and init blocks in order. Passing true attaches the inflated views to
     * this layout.
     */
    private val binding = TradingViewTabLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        initTabs()
        binding.b.setOnClickListener { view ->
            selectBoldTab()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.c.setOnClickListener { view ->
            selectRegularTab()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun createBoldFont(context: Context): Typeface {
        return FontLoader.load(
            context, context.resources, R.font.centurygothic_medium, "", 0
        )
    }

    private fun createRegularFont(context: Context): Typeface {
        return FontLoader.load(
            context, context.resources, R.font.centurygothic_regular, "", 0
        )
    }

    /**
     * Called once per tab so d and e each get their own drawable. The selected state and the
     * unselected state each map to a theme attribute, resolved by ThemeManager into the id handed
     * to ContextCompat.getDrawable.
     */
    private fun createTabBackground(): Drawable {
        return StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(
                    context, ThemeManager.instance.resolveColor(
                        getContext(), R.attr.color_c3d3d3d_cdeffffff
                    )
                )
            )
            addState(
                intArrayOf(-android.R.attr.state_selected), ContextCompat.getDrawable(
                    context, ThemeManager.instance.resolveColor(
                        getContext(), R.attr.color_c733d3d3d_c61ffffff
                    )
                )
            )
        }
    }

    private fun initTabs() {
        binding.d.background = createTabBackground()
        binding.e.background = createTabBackground()
        selectBoldTab()
    }

    private fun selectBoldTab() {
        // Skips the typeface swap and the callback when tab 0 is already selected.
        if (selectedTab != 0) {
            selectedTab = 0
            binding.f.typeface = boldFont
            binding.g.typeface = regularFont
            binding.d.isSelected = true
            binding.e.isSelected = false
            tabSelectedListener?.invoke(selectedTab)
        }
    }

    private fun selectRegularTab() {
        if (selectedTab != 1) {
            selectedTab = 1
            binding.g.typeface = boldFont
            binding.f.typeface = regularFont
            binding.e.isSelected = true
            binding.d.isSelected = false
            tabSelectedListener?.invoke(selectedTab)
        }
    }

    /**
     * The listener is set after construction, so it never hears the initial tab 0 selection; null
     * removes it.
     */
    fun setOnTabSelectedListener(listener: ((Int) -> Unit)?) {
        tabSelectedListener = listener
    }
}
