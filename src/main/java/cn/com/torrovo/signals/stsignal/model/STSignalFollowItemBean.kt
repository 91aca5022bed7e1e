/*
 * An immutable-shape, Serializable data holder for one followed signal: nickname, signal and
 * portfolio ids, follow/watch flags, account level, creation time. @Keep preserves it from code
 * shrinking.
 */
package cn.com.torrovo.signals.stSignal.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class STSignalFollowItemBean(
    var nickname: String,
    var signalId: String,
    var masterPortFolioId: String?,
    var followPortfolioId: String?,
    val accId: String,
    var isFollowed: Boolean,
    var accountLevel: Int,
    var isWatched: Boolean,
    val createTime: String
) : Serializable
