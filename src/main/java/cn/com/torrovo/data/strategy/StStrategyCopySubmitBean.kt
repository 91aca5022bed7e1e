/*
 * Mutable holder of five nullable strings; every field defaults to null, so an instance can start
 * empty.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StStrategyCopySubmitBean(
    var reviewDeadline: String? = null,
    var userId: String? = null,
    var nextLevel: String? = null,
    var titleString: String? = null,
    var descriptionString: String? = null
)
