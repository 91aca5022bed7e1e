/*
 * Response wrapper extending BaseBean whose EmailBindObj payload defaults to null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class BitEmailBindBean(
    var data: EmailBindObj? = null
) : BaseBean()
