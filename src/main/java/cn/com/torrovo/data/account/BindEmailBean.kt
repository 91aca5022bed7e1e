/*
 * Response wrapper that adds a nullable BindEmailData payload to BaseBean.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class BindEmailBean(
    var data: BindEmailData?
) : BaseBean()
