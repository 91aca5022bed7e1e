/*
 * Holds an optional list of ResidenceObj entries, null when never set.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class ResidenceData(
    var obj: List<ResidenceObj>? = null
)
