/*
 * Wraps one optional Obj of four string identifiers.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class ChangeTFAOtpData(
    val obj: Obj?
) {
    /**
     * Every field defaults to null, so Obj() is valid.
     */
    @Keep
    data class Obj(
        val txId: String? = null,
        val smsCodeId: String? = null,
        val srcId: String? = null,
        val srcToken: String? = null,
    )
}
