/*
 * Holds one strategy search result: the signal's identity and counts, the trader's profile, and
 * the viewer's follow, watch and pending-approval state. Every field is nullable with a null
 * default, so an entry with missing keys still builds.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class SearchStrategyBean(
    val accountLevel: Int? = null,
    val copiedFunds: String? = null,
    val copiers: String? = null,
    val followPortFolioId: String? = null,
    val followerTotalTradeCount: Int? = null,
    val isFollowed: Boolean? = null,
    val isWatched: Boolean? = null,
    val masterPortFolioId: String? = null,
    val profilePictureUrl: String? = null,
    val returnRate: String? = null,
    // 信号创建时间
    val signalCreateTime: Long? = null,
    val signalFaceStatus: String?= null,
    val signalFansCount: Int? = null,
    // 信号策略ID
    val signalId: String? = null,
    val signalName: String? = null,
    val signalWatchCount: Int? = null,
    val totalTradeCount: Int? = null,
    val tradeAccountNo: String? = null,
    // 交易者ID
    val stUserId: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    // 跟随申请是否等待审批
    val pendingApplyApproval: Boolean? = null,
    // 跟随请求ID
    val followRequestId: String? = null,
)
