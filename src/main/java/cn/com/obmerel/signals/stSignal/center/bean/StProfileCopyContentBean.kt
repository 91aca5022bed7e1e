/*
 * Holds one follower's id, avatar, name and nullable list of strategy copy items.
 */
package cn.com.obmerel.signals.stSignal.center.bean

import androidx.annotation.Keep

@Keep
data class StProfileCopyContentBean(
    val followerUserId: String?,
    val avatar: String?,
    val name: String?,
    val strategyCopyListItem: List<StrategyCopyListItemBean>?
)
