/*
 * Serializable holder pairing a signal nickname with its list of time points.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class ProjectionObj(
    var signalNickname: String? = null,
    var timePointList: ArrayList<TimePointItem>? = null
) : Serializable
