/*
 * Holds an optional PlatformTypeObj under data, on top of BaseBean.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class PlatformTypeTitleData(
    var data:PlatformTypeObj? = null
) : BaseBean()
