/*
 * Holds one nullable MaintenanceObj, so readers must null-check both layers.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class MaintenanceData(
    var obj: MaintenanceObj?,
)
