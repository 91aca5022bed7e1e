/*
 * Serializable record of an MT4 account id and its numeric type.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Mt4AccountApplyType : Serializable {
    var mt4AccountId: String? = null
    /**
     * Defaults to 0 rather than null when unset.
     */
    var mt4AccountType: Int = 0
}
