/*
 * Response wrapper adding a nullable maintenance payload to BaseBean.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
class MaintenanceBean(
    var data: MaintenanceData?
) : BaseBean()
