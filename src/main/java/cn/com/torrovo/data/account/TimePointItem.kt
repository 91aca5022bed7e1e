/*
 * Holds one time label paired with an optional numeric value, serializable.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TimePointItem(
    var time: String? = null,
    var value: Double? = null,
) : Serializable
