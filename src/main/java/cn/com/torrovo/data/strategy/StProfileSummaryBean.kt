/*
 * Profile header data; every field is nullable, and counts are kept as strings.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep

@Keep
data class StProfileSummaryBean(
    val avatar: String?,
    val nickname: String?,
    val stUserId: String?,
    // 公共策略数量
    val publicStrategyCount: String? = "0",
    // 策略最大数量
    val maxStrategyCount: String?,
    // 跟随数量
    val copiers: String?,
    //是否允许创建策略
    val allowToCreateStrategy: Boolean?,
)
