/*
 * Wraps a nullable list of per-device login records, with device, system, network and last-login
 * details.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class DeviceHistoryObj(
    val obj: List<Obj>?
) {
    /**
     * Most text fields default to empty strings, but the IP fields default to null.
     */
    @Keep
    data class Obj(
        var currentDevice: Boolean = false,
        var deviceId: String? = "",
        var id: Int? = 0,
        var ipAddress: String? = null,
        var ipLocation: String? = null,
        var lastLoginDateTime: String? = "",
        var model: String? = "",
        var systemType: String? = "",
        var timeZone: String? = "",
    )
}
