/*
 * Wraps a follower's profit-sharing figures in a BaseBean response whose data may be null.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

@Keep
data class StProfileSharingFollowerData(
    var data: Data?,
) : BaseBean() {

    /**
     * Each amount arrives as a nullable string, so callers must null-check and parse it before
     * doing arithmetic.
     */
    @Keep
    data class Data(
        var currentTotalProfit: String?,
        var lastTotalProfit: String?,
        var netProfit: String?,
        var pendingProfit: String?,
        var sharableProfit: String?,
        var totalSharedProfit: String?
    )
}
