/*
 * Response holding an optional Obj with a device-change flag and popup message.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class TFADeviceData(
    val obj: Obj?
) {
    @Keep
    data class Obj(
        val deviceChange: Boolean? = null,
        val popUpMsg: String? = ""
    )
}
