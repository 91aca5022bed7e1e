/*
 * Data class pairing nullable result and bindTime strings; both are mutable and default to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class GoogleSecretUnBindBean(
    var result: String? = null,
    var bindTime: String? = null
)
