/*
 * Serializable signal projection: a nickname plus an optional list of TimePointItem entries.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ProjectionObj(
    var signalNickname: String? = null,
    var timePointList: ArrayList<TimePointItem>? = null
) : Serializable
