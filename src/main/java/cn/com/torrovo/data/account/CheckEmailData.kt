/*
 * Adds a nullable CheckEmailDataObj payload to the members inherited from BaseBean.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class CheckEmailData(
    var data: CheckEmailDataObj? = null
) : BaseBean()
