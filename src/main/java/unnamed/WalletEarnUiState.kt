/*
 * Immutable state holder whose defaults describe a fresh screen: no earn data, no skeleton,
 * refresh finished, and entrance visibility still null.
 */
package unnamed

import cn.com.torrovo.data.wallet.WalletHomeEarnData

data class WalletEarnUiState(
    val walletHomeEarnData: WalletHomeEarnData? = null,
    val isShowSkeleton: Boolean = false,
    val isRefreshFinished: Boolean = true,
    val showEarnHomeEntrance: Boolean? = null,
    val needRefreshOnResume: Boolean = false,
    val isRefreshFinishOrEarnOnResume: Boolean = false
)
