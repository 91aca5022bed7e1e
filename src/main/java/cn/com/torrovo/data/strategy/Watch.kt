/*
 * Serializable data holder for one watched account: identity, name, picture, return rate, risk and
 * its follow and watch flags.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Only the last three fields reject null, so callers must always supply them.
 */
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
    var isFollowed: Boolean,
    var accountLevel: Int,
    var isWatched: Boolean
) : Serializable
