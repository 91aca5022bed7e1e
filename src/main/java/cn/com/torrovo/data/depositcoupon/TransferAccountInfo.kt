/*
 * Holds one transfer account as nullable strings and builds its display label for LabelProvider in
 * getShowItemValue.
 */
package cn.com.torrovo.data.depositcoupon

import androidx.annotation.Keep

import java.io.Serializable

import unnamed.LabelProvider
import unnamed.containsText
import unnamed.ifNull

@Keep
class TransferAccountInfo : Serializable,LabelProvider {

    var currency: String? = null  //结算币种
    var currencySymbol: String? = null  //结算币种简写
    var code: String? = null
    var name: String? = null
    var availableBalance: String? = null
    var platform: String? = null  //MT4 MT5
    var platformName: String? = null //MT4 MT5
    var mt4AccountType: String? = null

    // Label methods come from the LabelProvider defaults
    override fun getShowItemValue(): String {
        // Only the exact string "5" takes this branch; any other type, null included, shows just
        // name.ifNull().
        return if (mt4AccountType == "5") {
            val name = this.name
            // If containsText finds code.ifNull() in the name, the name is returned as is;
            // otherwise, a null name included, the two ifNull values are joined with one space.
            if (!(name != null && name.containsText(code.ifNull()))) {
                "${name.ifNull()} ${code.ifNull()}"
            } else {
                // The local copy of the mutable property allows the smart cast to non-null String
                // here.
                name
            }
        }else {
            name.ifNull()
        }
    }

}
