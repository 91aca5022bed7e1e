/*
 * Result holder whose nested Obj carries an optional msg string.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class TFAResultData(
    val obj: Obj?
) {
    @Keep
    data class Obj(
        val msg: String? = null,
    )
}
