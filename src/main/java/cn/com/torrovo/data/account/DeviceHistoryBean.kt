/*
 * Carries device login history: data wraps a nullable Obj list, one entry per device with its
 * model, IP, time zone and last login.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class DeviceHistoryBean(
    private val data: ObjList?
): BaseBean() {

    /**
     * Gives read access to data, since the private constructor property has no generated getter.
     */
    fun getData(): ObjList? = data

    @Keep
    data class ObjList(
        val obj: List<Obj>?
    )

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
        var timeZone: String? = ""
    )

}
