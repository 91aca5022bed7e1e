/*
 * Holds a single nullable verification flag that defaults to null.
 */
package cn.com.torrovo.data.wallet

import androidx.annotation.Keep

@Keep
data class OpenAccountValidateData(
    val verificationFlag: Boolean? = null
)
