/*
 * Serializable account entry with return rate, risk and follow or watch state.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import java.io.Serializable

/**
 * No parameter has a default, so every construction passes all eleven, and isFollowed,
 * accountLevel and isWatched cannot be null.
 */
@Keep
data class Fans(
    var accountId:String?,
    var name:String?,
    var profilePictureUrl:String?,
    var returnRate:Double?,
    var risk:Int?,
    var type:String?,
    var watchFansAccountId:String?,
    var watchFansMasterPortfolioId:String?,
    var isFollowed:Boolean,
    var accountLevel:Int,
    var isWatched:Boolean,
):Serializable
