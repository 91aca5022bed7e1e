/*
 * Carries one signal's profile, follower, watch, follow state and investment-return figures as a
 * single value that can be passed along through Java serialization.
 */
package cn.com.obmerel.data.strategy

import androidx.annotation.Keep
import java.io.Serializable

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
    val masterPortFolioId: String?, //主defaultPortFolio
    val followPortFolioId: String?, //跟随signal得defaultPortFolio
    val signalCreateTime: String?,
    val signalStatus: Boolean,
    val watch: Int?,
    val copiers: Int?,
    val watchList: List<Watch>?,
    val followed: Boolean?,
    val followerCount: String?,
    var watched: Boolean,
    val assestAllocatedForSignal: Double,
    val currentValueOfTheInvestment: Double,
    val differencesOfCurrentValueOfTheInvestment: Double,
    val returnPercentFromSignal: Double,
    val tradesFollowed: Long,
    val topThreeFrequentTradeProducts: String = "",
    val profitSharePercentage: Double?,
    val status: String?,
    var profitShareExempted: Boolean?,
    var profitShareExemptionEnd: String?
) : Serializable
