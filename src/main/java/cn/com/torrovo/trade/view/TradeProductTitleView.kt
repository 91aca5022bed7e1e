/*
 * Specializes the trade header summary view in two ways: it resizes the chart entry icon to 20 dp,
 * and it swaps the fixed margin risk drawables for ones resolved from theme attributes. The resize
 * happens in initView, which the base class calls from its own init block. The icon resource
 * holders are read only when setMarginRiskLevel runs.
 */
package cn.com.torrovo.trade.view

import android.content.Context
import android.util.AttributeSet
import cn.com.torrovo.R
import unnamed.ContextColorUtils
import unnamed.DimensionUtils
import unnamed.LazyFactory
import unnamed.MarginRiskLevel

/**
 * 交易页顶部摘要视图。
 *
 * 使用主题属性中的风险图标，并调整 K 线入口尺寸。
 */
class TradeProductTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TradeProductTitleViewMain(context, attrs, defStyleAttr) {

    /** 低风险图标资源。 */
    private val imgRiskLowRes = LazyFactory.create { resolveIconRiskLow(context) }
    /** 中风险图标资源。 */
    private val imgRiskMediumRes = LazyFactory.create { resolveIconRiskMedium(context) }
    /** 高风险图标资源。 */
    private val imgRiskHighRes = LazyFactory.create { resolveIconRiskHigh(context) }
    /** 当前低风险图标资源。 */
    private val imgRiskLow: Int
        get() = imgRiskLowRes.value
    /** 当前中风险图标资源。 */
    private val imgRiskMedium: Int
        get() = imgRiskMediumRes.value
    /** 当前高风险图标资源。 */
    private val imgRiskHigh: Int
        get() = imgRiskHighRes.value

    /**
     * 初始化视图并调整 K 线入口尺寸。
     */
    override fun initView() {
        // This runs from the superclass init block, before this subclass's own properties are
        // initialized, so it must not read the imgRisk holders.
        super.initView()

        val chartIcon = mBinding.ivKLine
        val layoutParams = chartIcon.layoutParams
        val size = 20
        // Width and height use the same converted 20 dp value, and toInt drops any fraction of a
        // pixel.
        layoutParams.width = DimensionUtils.dp2px(size).toInt()
        layoutParams.height = DimensionUtils.dp2px(size).toInt()
        // Reassigning layoutParams makes the view request a new layout, so the new size takes
        // effect.
        chartIcon.layoutParams = layoutParams
    }

    /**
     * 根据保证金比率风险等级切换图标。
     *
     * @param type 当前保证金比率风险等级。
     */
    override fun setMarginRiskLevel(type: MarginRiskLevel) {
        when (type) {
            MarginRiskLevel.Low -> {
                // The imgRisk holders are set only after the base constructor finishes, so this
                // override must not be reached from the base init block.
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

    companion object {
        /**
         * 解析高风险图标资源。
         */
        private fun resolveIconRiskHigh(context: Context): Int {
            // getAttrResId turns a theme attribute into a drawable resource id, so the set of risk
            // icons changes with the theme.
            return ContextColorUtils.getAttrResId(
                context,
                R.attr.icon2MarginLevelRiskHigh
            )
        }

        /**
         * 解析低风险图标资源。
         */
        private fun resolveIconRiskLow(context: Context): Int {
            return ContextColorUtils.getAttrResId(
                context,
                R.attr.icon2MarginLevelRiskLow
            )
        }

        /**
         * 解析中风险图标资源。
         */
        private fun resolveIconRiskMedium(context: Context): Int {
            return ContextColorUtils.getAttrResId(
                context,
                R.attr.icon2MarginLevelRiskMedium
            )
        }
    }
}
