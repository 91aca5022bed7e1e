/*
 * Pairs a drawable resource icon with optional currency details.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class WalletCurrencyData(
    @DrawableRes val iconResId: Int,
    val jsonData: WalletCurrencyJsonData? = null
) {

    /**
     * These getters read jsonData each time and give null while it is absent.
     */
    val description: String? get() = jsonData?.description

    val key: String? get() = jsonData?.key

    val value: String? get() = jsonData?.value

}
