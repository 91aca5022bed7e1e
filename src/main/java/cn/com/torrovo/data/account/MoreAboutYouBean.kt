/*
 * Extends BaseBean with an optional MoreAboutYouData payload in the data field.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class MoreAboutYouBean(
    var data: MoreAboutYouData? = null
) : BaseBean()
