/*
 * Describes one strategy search result: the signal and its owner, follower, watch and trade
 * counts, return rate, and whether the viewer follows or watches it. Every property is nullable
 * and defaults to null, so any field may be absent.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep

@Keep
data class SearchStrategyBean(
    val accountLevel:Int?= null,
    val copiedFunds: String?=null,
    val copiers: String?=null,
    val followPortFolioId: String?=null,
    val followerTotalTradeCount:Int?= null,
    val isFollowed:Boolean?= null,
    val isWatched:Boolean?= null,
    val masterPortFolioId: String?=null,
    val profilePictureUrl: String?=null,
    val returnRate: String?=null,
    val signalCreateTime:Long?= null,
    val signalFaceStatus: String?=null,
    val signalFansCount:Int?= null,
    val signalId:String?= null,
    val signalName: String?=null,
    val signalWatchCount: Int?=null,
    val totalTradeCount:Int?= null,
    val tradeAccountNo: String?=null,
    val stUserId:String?= null,
    val nickname: String?=null,
    val avatar: String?=null,
    val pendingApplyApproval:Boolean?= null,
    val followRequestId:String?= null
)
