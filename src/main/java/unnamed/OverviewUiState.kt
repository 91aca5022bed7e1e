package unnamed

import cn.com.torrovo.data.wallet.WalletHomeData

/**
 * The wallet's overview tab: the home data of the chosen currencies, the skeleton while it loads,
 * whether the pull-to-refresh is done and whether a load has ended (with or without data).
 */
data class OverviewUiState(
    val data: WalletHomeData? = null,
    val loading: Boolean = false,
    val refreshFinish: Boolean = true,
    val moreLoaded: Boolean = false
) {
    // The names the overview tab reads them by.
    val walletHomeData: WalletHomeData? get() = data
    val homeData: WalletHomeData? get() = data
    /** The skeleton placeholder shows (and the list hides) while a load with skeleton runs. */
    val isContentVisible: Boolean get() = loading
    /** The pull-to-refresh is answered, so its spinner stops. */
    val isRefreshing: Boolean get() = refreshFinish
    /** A load has ended, so coming back to the tab loads again. */
    val isShouldRefresh: Boolean get() = moreLoaded
}
