/*
 * Landscape candle-chart screen that keeps the parent's setup, returns the down-color resource id
 * through ce35728, and shows the optional view only when AppConfig.isEnabled is set.
 */
package cn.com.torrovo.trade.kchart.tradingview

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.trade.model.ChartLandscapeModel
import unnamed.ActivityChartCandleLandscapeBinding
import unnamed.AppConfig

class ChartCandleLandscapeActivity :  ChartCandleLandscapeActivityMain<ActivityChartCandleLandscapeBinding, ChartLandscapeModel>() {

    override val ce35728: Int
        get() = downColor

    private val downColor by lazy {
        R.color.common_down_color
    }


    override fun initView() {
        super.initView()

        // Hidden with GONE, so the view takes no layout space.
        mBinding.optionalView.visibility = if (AppConfig.isEnabled) View.VISIBLE else View.GONE
    }
}
