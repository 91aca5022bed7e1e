/*
 * Response envelope extending BaseBean; its nullable data carries the maintenance payload.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
class MaintenanceBean(
    var data: MaintenanceData?
) : BaseBean()
