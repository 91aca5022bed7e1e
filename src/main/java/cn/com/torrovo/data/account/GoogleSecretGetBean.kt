/*
 * Data class of four nullable strings; the generated equality, hashing and copy cover all four.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class GoogleSecretGetBean(
    var businessNo: String? = null,
    var secretKey: String? = null,
    var qrcode: String? = null,
    var qrcodeImage: String? = null
)
