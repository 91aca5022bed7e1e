/*
 * Response model for a follower's strategy portfolio, wrapping one nullable Data payload under
 * BaseBean.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

/**
 * 跟随者信号源投资组合
 *
 */
@Keep
data class StFollowerStrategyPortfolioData(

    val data: Data?
) : BaseBean(){
    /**
     * Every field is nullable; money and ratio values are strings, and only settlementFrequency is
     * numeric.
     */
    @Keep
    data class Data(

        val accountId: String?,
        val currency: String?,
        val lastTotalProfit: String?,
        val netProfit: String?,
        val profitShareRatioPercentage: String?,
        val settlementFrequency: Int?,
        val totalSharedProfit: String?
    )
}
