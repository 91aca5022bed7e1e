/*
 * obj is typed as a plain String, while nested Obj groups qrCode, secretKey and two messages, each
 * defaulting to empty.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class TFASettingData(
    val obj: String?
) {
    @Keep
    data class Obj(
        val qrCode: String? = "",
        val secretKey: String? = "",
        val twoFactorMsg: String? = "",
        val twoFactorChangeMsg: String? = ""
    )
}
