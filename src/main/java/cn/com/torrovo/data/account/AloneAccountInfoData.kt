/*
 * Models an account-information payload as three nested layers: the outer type, which extends
 * BaseBean, holds a Data, and that Data holds an Obj with the account fields. Every property is
 * nullable, so any layer or field may be absent and callers must null-check down the chain. Each
 * class carries @Keep, which stops the app's shrinker from removing or renaming these classes and
 * their members.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class AloneAccountInfoData(
    val data: Data?
) : BaseBean() {
    /**
     * Middle layer; reach the account fields through data?.obj.
     */
    @Keep
    data class Data(
        val obj: Obj?
    )

    /**
     * Most amounts and rates are Strings and must be parsed before any arithmetic. Only createTime
     * and lastLogin are Long, and only wholeHistoryProfit is Double. Only ecnUpgrade and
     * accountTypeName are var, so they alone can be changed after the object is built.
     */
    @Keep
    data class Obj(
        val acountCd: String?,
        val currencyType: String?,
        val equity: String?,
        val guarantee: String?,
        val isArchive: Boolean?,
        val lastLoginDate: String?,
        val leverage: String?,
        val payRate: String?,
        val profit: String?,
        val profitRate: String?,
        val accountId: String?,
        val balance: String?,
        val createTime: Long?,
        val credit: String?,
        val floatingPl: String?,
        val followBalance: String?,
        val followEquity: String?,
        val followFloatingPl: String?,
        val followFreeMargin: String?,
        val followMarginUsed: String?,
        val followProfit: String?,
        val followTotalInvestment: String?,
        val freeMargin: String?,
        val isSignal: Boolean?,
        val lastLogin: Long?,
        val marginLevel: String?,
        val marginUsed: String?,
        val masterPortfolioId: String?,
        val nickName: String?,
        val profilePictureUrl: String?,
        val returnRate: String?,
        val serverAccountId: String?,
        val serverId: String?,
        val totalHistoryProfit: String?,
        val wholeHistoryProfit: Double?,
        var ecnUpgrade:Boolean?,
        var accountTypeName:String?
    )
}
