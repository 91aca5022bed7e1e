/*
 * Wraps one page of asset-flow entries with nullable paging and count totals.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class WalletAssetFlowResBean(
    val currentPage: Int?,
    val totalPage: Int?,
    val totalCount: Int?,
    val data: List<WalletAssetFlowListBean>?
)
