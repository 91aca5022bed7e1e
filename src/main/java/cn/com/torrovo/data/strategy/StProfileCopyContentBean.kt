/*
 * Describes one follower's profile, account identifiers and master trade account number, plus a
 * mutable, nullable list of strategy copy items.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileCopyContentBean(
    val followerUserId: String?,
    val avatar: String?,
    val name: String?,
    val strategyCopyListItem: MutableList<StrategyCopyListItemBean>?,
    val followerAccountId: String?,
    val followerAccountNo: String?,
    val masterTradeAccountNo: String?,
)
