/*
 * Wraps an AccoSelectObj as the nullable data field of a BaseBean subclass.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class AccoSelectData(
    var data: AccoSelectObj? = null
) : BaseBean()
