/*
 * Holds pofId, transactionId and clientCfg, each a nullable string.
 */
package cn.com.torrovo.ui.card.otp.data

import androidx.annotation.Keep

@Keep
data class POFInitBean(
    val pofId: String?,
    val transactionId: String?,
    val clientCfg: String?,
    )
