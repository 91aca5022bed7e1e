/*
 * Middle layer of the login response: LoginBean.data holds this class, and its obj holds a
 * LoginObjBean.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class LoginDataBean(var obj: LoginObjBean?)
