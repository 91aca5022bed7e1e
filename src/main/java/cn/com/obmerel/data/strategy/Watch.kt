/*
 * Describes a watched account with its return rate, risk and follow state, and implements
 * Serializable.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Watch(
    var accountId: String?,
    var name: String?,
    var profilePictureUrl: String?,
    var returnRate: Double?,
    var risk: Int?,
    var type: String?,
    var watchFansAccountId: String?,
    var watchFansMasterPortfolioId: String?,
    var isFollowed: Boolean, // 是否被本人已经关注
    var accountLevel: Int, //用户等级
    var isWatched: Boolean,
): Serializable
