/*
 * Serializable holder pairing an integer account type with a nullable id.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Mt4AccountApplyType : Serializable {
    var mt4AccountType = 0

    var mt4AccountId: String? = null
}
