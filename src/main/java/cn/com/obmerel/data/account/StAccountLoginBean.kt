/*
 * Models a login response of code, msg and a nested Data holding the user ids and token, all
 * nullable.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class StAccountLoginBean (
    val code: String?,
    val data: Data?,
    val msg: String?
){
    @Keep
    data class Data(
        var appUserId: String? = null,
        var token: String? = null,
        var stUserId: String? = null
    )
}
