package cn.com.obmerel.data.account

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 时间点item
 */
@Keep
data class TimePointItem(
    var time: String? = null,
    var value: Double? = null
): Serializable
