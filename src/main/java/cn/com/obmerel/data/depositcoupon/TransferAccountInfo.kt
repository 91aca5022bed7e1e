/*
 * Mutable, serializable holder for one account's balance, currency and platform details, with
 * every field starting as null.
 */
package cn.com.obmerel.data.depositcoupon

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.j80

@Keep
class TransferAccountInfo : Serializable, j80 {
    var availableBalance: String? = null
    var currency: String? = null
    var currencySymbol: String? = null
    var mt4AccountType: String? = null
    var name: String? = null
    var code: String? = null
    var platformName: String? = null
    var platform: String? = null

    /**
     * Returns the account name, or an empty string when name is null.
     */
    override fun getShowItemValue(): String {
        return name ?: ""
    }
}
