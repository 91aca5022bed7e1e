/*
 * Overrides setMarginRiskLevel from TradeAccountInfoViewMain to show a margin-level risk icon,
 * resolved from theme attributes, on the parent's binding.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.R
import unnamed.MarginRiskLevel
import unnamed.ContextColorUtils

class TradeAccountInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TradeAccountInfoViewMain(context, attrs, defStyleAttr) {
    /**
     * Each icon is resolved from the view's theme on first use and then reused.
     */
    private val imgRiskLow by lazy { ContextColorUtils.getAttrResId(context, R.attr.icon2MarginLevelRiskLow) }
    private val imgRiskMedium by lazy { ContextColorUtils.getAttrResId(context, R.attr.icon2MarginLevelRiskMedium) }
    private val imgRiskHigh by lazy { ContextColorUtils.getAttrResId(context, R.attr.icon2MarginLevelRiskHigh) }

    /**
     * Each branch only swaps the drawable, and nothing else on the view changes.
     */
    override fun setMarginRiskLevel(risk: MarginRiskLevel) {
        when (risk) {
            MarginRiskLevel.Low -> {
                mBinding.ivMarginRiskLevel.setImageResource(imgRiskLow)
            }
            MarginRiskLevel.Medium -> {
                mBinding.ivMarginRiskLevel.setImageResource(imgRiskMedium)
            }
            MarginRiskLevel.High -> {
                mBinding.ivMarginRiskLevel.setImageResource(imgRiskHigh)
            }
        }
    }
}
