/*
 * Wraps an optional AppsFlyerPointData payload in a BaseBean subclass; data defaults to null.
 */
package cn.com.torrovo.data.msg

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class AppsFlyerPointBean(
    var data: AppsFlyerPointData? = null
) : BaseBean()
