/*
 * Middle layer of the maintenance response, wrapping the nullable obj payload.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class MaintenanceData(
    var obj: MaintenanceObj?
)
