/*
 * BaseBean subclass whose mutable data field holds an optional LoginObjBean.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class ThirdPartyLoginBean(
    var data: LoginObjBean?,
) : BaseBean()
