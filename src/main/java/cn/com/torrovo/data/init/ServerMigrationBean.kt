/*
 * Extends BaseBean with mutable ServerMigrationData that stays null unless set.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ServerMigrationBean(
    var data: ServerMigrationData? = null
) : BaseBean()
