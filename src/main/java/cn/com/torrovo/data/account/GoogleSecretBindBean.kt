/*
 * Data class pairing nullable bindResult and bindTime strings, and @Keep stops shrinking from
 * renaming them.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class GoogleSecretBindBean(
    var bindResult: String? = null,
    var bindTime: String? = null
)
