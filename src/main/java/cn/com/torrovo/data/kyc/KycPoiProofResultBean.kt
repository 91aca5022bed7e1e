/*
 * Wraps one nullable WalletPoiResultBean under the field walletPoi.
 */
package cn.com.torrovo.data.kyc

import androidx.annotation.Keep

@Keep
data class KycPoiProofResultBean(
    var walletPoi: WalletPoiResultBean?,
)
