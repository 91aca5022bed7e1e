/*
 * Holds one strategy signal's profile, follower and watcher lists, investment figures and
 * profit-share state as a serializable value. Most fields are nullable, so readers must handle
 * absent values. Only watched and the two profit-share exemption fields are var and can change
 * after construction.
 */
package cn.com.torrovo.data.strategy

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class, so its property names stay as
 * declared.
 */
@Keep
data class StSignalInfoData(
    val accountLevel: Int?,
    val fans: String?,
    val fansList: List<Fans>?,
    val introduction: String?,
    val location: String?,
    val nickname: String?,
    val name: String?,
    val strategyNo: String?,
    val profilePictureUrl: String?,
    val risk: String?,
    val signalId: String?,
    val masterPortFolioId: String?,
    val followPortFolioId: String?,
    val signalCreateTime: String?,
    val signalStatus: Boolean,
    val watch: Int?,
    //跟单人数
    val copiers: Int?,
    val watchList: List<Watch>?,
    val followed: Boolean?,
    val followerCount: String?,
    var watched: Boolean,
    //战略配置投资额 (总额)
    val assestAllocatedForSignal: Double,
    //投资的当前总价值
    val currentValueOfTheInvestment: Double,
    //投资的当前总价值 差額
    val differencesOfCurrentValueOfTheInvestment: Double,
    //从信号返回百分比
    val returnPercentFromSignal: Double,
    //跟单的交易数量
    val tradesFollowed: Long,
    //跟单的交易 前3交易品种
    val topThreeFrequentTradeProducts: String = "",
    //分润比例
    val profitSharePercentage: Double?,
    val status: String?,
    var profitShareExempted: Boolean?,
    var profitShareExemptionEnd: String?
): Serializable
