/*
 * Holds an optional msg and type, both defaulting to null.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
data class ChangeUserInfoData(
    var msg:String?=null,
    var type:String?=null
)
