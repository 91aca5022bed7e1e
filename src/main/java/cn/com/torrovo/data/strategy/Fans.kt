/*
 * Carries one fan account's profile and follow state in mutable fields, so flags can change in
 * place.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The three non-null fields have no defaults and must be passed; Serializable lets instances go
 * through Java serialization.
 */
@Keep
data class Fans(
    var accountId: String?,
    var name: String?,
    var profilePictureUrl: String?,
    var returnRate: Double?,
    var risk: Int?,
    var type: String?,
    var watchFansAccountId: String?,
    var watchFansMasterPortfolioId: String?,
    var isFollowed: Boolean,
    var accountLevel :Int,
    var isWatched :Boolean,

    ) : Serializable
