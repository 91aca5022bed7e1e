/*
 * Immutable state holder in which only balance visibility and the current tab must be supplied;
 * every other field defaults to null, false or an empty list. Several fetched values sit beside
 * their own error flag, so each failure is recorded separately.
 */
package unnamed

import cn.com.torrovo.data.card.CardInfoData
import cn.com.torrovo.data.card.CardProgressResultBean
import cn.com.torrovo.data.wallet.AccountFlagData
import cn.com.torrovo.data.wallet.WalletCurrencyData

data class WalletMainUiState(
    val balanceVisible: Boolean,
    val currentTabId: Int,
    val accountFlag: AccountFlagData? = null,
    val requestAccountFlagError: Boolean = false,
    val showOverviewEarn: Boolean? = null,
    val queryOverviewEarnShowingError: Boolean = false,
    val cardInfoData: CardInfoData? = null,
    val queryCardInfoDataError: Boolean = false,
    val cardProgressResultBean: CardProgressResultBean? = null,
    val requestCardProgressError: Boolean = false,
    val userGuideCompleted: Boolean = false,

    val isLoading: Boolean = false,
    val error: String? = null,
    val fiatCurrencyList: List<WalletCurrencyData> = emptyList(),
    val cryptoCurrencyList: List<WalletCurrencyData> = emptyList()
)
