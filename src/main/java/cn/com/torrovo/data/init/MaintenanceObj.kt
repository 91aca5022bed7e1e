/*
 * Maintenance text, a string display flag, and an optional in-app entry list defaulting to null.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class MaintenanceObj(
    var maintenanceMessage: String?,
    var showMaintenance: String?,//1展示
    var inAPPPinInformation: MutableList<InAppInformationData>? = null //消息盒子展示数据
)
