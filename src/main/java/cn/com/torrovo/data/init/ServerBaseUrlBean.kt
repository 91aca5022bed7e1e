/*
 * Outer BaseBean layer of the base URL chain, whose data defaults to null.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ServerBaseUrlBean(
    var data: ServerBaseUrlData? = null
) : BaseBean()
