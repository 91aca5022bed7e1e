/*
 * Response type extending BaseBean whose nullable data carries profile figures; counts and amounts
 * arrive as strings, and several fields are typed Any.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class StStrategySignalProviderCenterBean(
    val data: Data?
) : BaseBean() {
    /**
     * Only followers is non-nullable; every other field may be null.
     */
    @Keep
    data class Data(
        val allowToCreateStrategy: Any?,
        val avatar: Any?,
        val followers: String,
        val copiers: String?,
        val copyAum: String?,
        val maxStrategyCount: String?,
        val nickname: Any?,
        val publicStrategyCount: String?,
        val stUserId: Any?,
        val totalReceivedProfit: Any?,
        val unpaidAmount: Any?
    )
}
