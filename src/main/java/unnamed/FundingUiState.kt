package unnamed

import cn.com.torrovo.data.wallet.WalletHomeData

/**
 * The wallet's funding tab: the home data of the chosen currencies, the skeleton while it loads,
 * whether the pull-to-refresh is done and whether a load has ended (with or without data).
 */
data class FundingUiState(
    val data: WalletHomeData? = null,
    val loading: Boolean = false,
    val refreshFinish: Boolean = true,
    val moreLoaded: Boolean = false
)
