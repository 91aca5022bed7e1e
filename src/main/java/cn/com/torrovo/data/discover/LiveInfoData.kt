/*
 * Response extending BaseBean that carries a nullable live-info payload under data.
 */
package cn.com.torrovo.data.discover

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class LiveInfoData(
    val data: LiveInfoBean? = null
) : BaseBean()
