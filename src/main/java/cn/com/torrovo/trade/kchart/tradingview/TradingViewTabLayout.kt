/*
 * Draws a two-tab header. The selected tab gets a semi-bold font and its indicator, while the
 * other tab gets a medium font and a hidden indicator. Taps call selectFirstTab or
 * selectSecondTab. These return early when that tab is already selected, otherwise update the
 * views and report index 0 or 1 to the listener. selectedIndex starts at -1, so the first tab is
 * selected during construction. The listener is still null then, so no callback fires for that
 * first selection. Each tap is also reported to the Sensors auto-track helper.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.graphics.TypefaceCompat
import cn.com.torrovo.R
import cn.com.torrovo.databinding.TradingViewTabLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@SuppressLint("RestrictedApi")
class TradingViewTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: TradingViewTabLayoutBinding =
        TradingViewTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Loaded on first use, which is the selectFirstTab call in init. A null result leaves the tab
     * on its default typeface.
     */
    private val boldFont: Typeface? by lazy { loadSemiBoldFont(context) }
    private val mediumFont: Typeface? by lazy { loadMediumFont(context) }

    /**
     * -1 means no tab selected yet, so the first select call always runs.
     */
    private var selectedIndex = -1
    private var onTabSelected: ((Int) -> Unit)? = null

    init {
        initSelection()
        bindTabClicks()
    }

    /**
     * Calling this again replaces both click listeners rather than adding more.
     */
    fun bindTabClicks() {
        val layout = this
        binding.tabFirst.setOnClickListener { view ->
            layout.selectFirstTab()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.tabSecond.setOnClickListener { view ->
            layout.selectSecondTab()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun initSelection() {
        selectFirstTab()
    }

    fun selectFirstTab() {
        // The early return means re-tapping the current tab neither restyles the views nor calls
        // the listener.
        if (selectedIndex == 0) return
        selectedIndex = 0
        binding.tabFirst.typeface = boldFont
        binding.tabSecond.typeface = mediumFont
        binding.indicatorFirst.visibility = VISIBLE
        binding.indicatorSecond.visibility = GONE
        onTabSelected?.invoke(selectedIndex)
    }

    fun selectSecondTab() {
        if (selectedIndex == 1) return
        selectedIndex = 1
        binding.tabSecond.typeface = boldFont
        binding.tabFirst.typeface = mediumFont
        binding.indicatorSecond.visibility = VISIBLE
        binding.indicatorFirst.visibility = GONE
        onTabSelected?.invoke(selectedIndex)
    }

    /**
     * The listener is not called for the tab already selected. Passing null stops callbacks.
     */
    fun setOnTabSelectedListener(listener: ((Int) -> Unit)? = null) {
        onTabSelected = listener
    }

    companion object {
        private fun loadSemiBoldFont(context: Context): Typeface? {
            // Uses a restricted AndroidX call, which is why the class suppresses RestrictedApi.
            return TypefaceCompat.createFromResourcesFontFile(context, context.resources, R.font.gilroy_semi_bold, "", 0)
        }

        private fun loadMediumFont(context: Context): Typeface? {
            return TypefaceCompat.createFromResourcesFontFile(context, context.resources, R.font.gilroy_medium, "", 0)
        }
    }
}
