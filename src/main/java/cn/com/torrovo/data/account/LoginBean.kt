/*
 * Wraps login data in a BaseBean, reaching LoginObjBean through LoginDataBean.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class LoginBean(
    var data: LoginDataBean?
) : BaseBean()
