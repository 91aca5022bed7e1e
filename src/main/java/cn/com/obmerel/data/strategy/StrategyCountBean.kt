/*
 * Extends BaseBean with a nullable Data payload; the strategy counts arrive as strings, while the
 * profile and money fields stay untyped.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StrategyCountBean(
    val data: Data?,
) : BaseBean() {
    /**
     * Fields typed Any need runtime type checks before use.
     */
    @Keep
    data class Data(
        val avatar: Any?,
        val copiers: Any?,
        val copyAum: Any?,
        val maxStrategyCount: String?,
        val nickname: Any?,
        val publicStrategyCount: String?,
        val stUserId: Any?,
        val totalReceivedProfit: Any?,
        val unpaidAmount: Any?
    )
}
