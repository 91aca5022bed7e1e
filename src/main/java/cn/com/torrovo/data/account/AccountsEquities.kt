package cn.com.torrovo.data.account

import androidx.annotation.Keep

/** The equity of each of the user's accounts: copy-trading ones and demo/live trading ones. */
@Keep
data class AccountsEquities(
    val listStAccount: List<StAccountEquity>? = null,
    val listTradingAccount: List<TradingAccountEquity>? = null
) {
    @Keep
    data class StAccountEquity(
        val serverAccountId: String? = null,
        val accountId: String? = null,
        val equity: String? = null,
        val followEquity: String? = null,
        val currencyType: String? = null,
        val isArchive: Boolean? = null
    )

    @Keep
    data class TradingAccountEquity(
        val acountCd: String? = null,
        val equity: String? = null,
        val currencyType: String? = null,
        val readyOnlyAccount: Boolean? = null,
        val isArchive: Boolean? = null
    )
}
