/*
 * Chart fragment built on KLineChartNewFragmentMain that adds lazily resolved colored pill
 * drawables and theme colors, then adjusts a few views after the base view setup.
 */
package cn.com.torrovo.trade.fragment.kchart

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import unnamed.AppInfo
import unnamed.KlineChartFragmentBinding
import unnamed.getAttrColor
import unnamed.visibleOrGone

class KLineChartNewFragment :
    KLineChartNewFragmentMain<KlineChartFragmentBinding>() {

    /**
     * Resolved from the context on first access; getDrawable may return null, which is why the
     * type is nullable.
     */
    val redDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.shape_cf44040_r100
        )
    }

    val greenDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.shape_c00c79c_r100
        )
    }

    val grayDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.draw_shape_c731e1e1e_c61ffffff_r100
        )
    }

    private val backgroundColor: Int by lazy {
        requireContext().getAttrColor(
            R.attr.color_cf5f5f5_c1d1d1d
        )
    }

    private val redColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.cf44040)
    }

    /**
     * Chart text takes the theme background attribute color, so it follows the active light or
     * dark attribute values.
     */
    override fun getTextColorOnChart(): Int {
        return backgroundColor
    }

    override fun initView() {
        // Base setup runs first, so the padding, theme and visibility changes below are applied on
        // top of it.
        super.initView()
        binding.ivSetting.setPadding(4, 4, 4, 4)
        binding.kCharView.setLightTheme(AppInfo.isLightTheme())
        binding.tvSentimentSell.visibleOrGone()
        binding.tvSentimentBuy.visibleOrGone()
    }
}
