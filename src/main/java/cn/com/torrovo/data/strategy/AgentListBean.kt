/*
 * Holds one agent request record in read-only nullable fields; fees and times stay strings and
 * statuses stay integers.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from dropping or renaming this class or its fields.
 */
@Keep
data class AgentListBean(
    val agentRequestId: String?,
    val approveStatus: Int?,
    val avatar: String?,
    val nickname: String?,
    val reviewTime: String?,
    val agentFeePercentage: String?,
    val scope: Int?,
    val potentialClientBase: Int?,
    val message: String?,
    val clientIntroduced: String?,
    val agentFeePaid: String?,
    val strategyCurrency: String?,
)
