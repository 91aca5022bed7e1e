/*
 * Wraps a response under BaseBean whose nested obj carries two nullable flags, strongPassword and
 * twoFactorUser.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

@Keep
data class SecurityStatusData(val data: Data?) : BaseBean() {
    @Keep
    data class Data(val obj: Obj? = null)

    @Keep
    data class Obj(val strongPassword: Boolean? = null, val twoFactorUser: Boolean? = null)

}
