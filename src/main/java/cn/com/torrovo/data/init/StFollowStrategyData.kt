/*
 * Holds followDetailsList, a nullable list of StShareStrategyData entries.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class StFollowStrategyData(
    var followDetailsList: List<StShareStrategyData>?
)
