/*
 * Maintenance message and show flag as strings, plus optional in-app entries defaulting to null.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class MaintenanceObj(
    var maintenanceMessage: String?,
    var showMaintenance: String?,
    var inAPPPinInformation : List<InAppInformationData>? = null
)
