/*
 * Holds a count kept as text and a nullable watched flag; neither has a default.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StStrategyFansCountBean(
    var totalCount: String?,
    var watched: Boolean?
)
