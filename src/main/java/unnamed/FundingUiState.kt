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
) {
    // The names the funding tab reads them by.
    val homeData: WalletHomeData? get() = data
    /** The pull-to-refresh is answered, so its spinner stops. */
    val refreshing: Boolean get() = refreshFinish
    /** A load has ended, so coming back to the tab loads again. */
    val needsRefresh: Boolean get() = moreLoaded
}
