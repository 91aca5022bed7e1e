/*
 * Describes one follower in a copy list, with nullable profile fields and a list of strategy copy
 * items.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileCopyContentBean(

    val followerUserId: String?,
    val avatar: String?,
    val name: String?,
    val strategyCopyListItem: List<StrategyCopyListItemBean>?
)
