/*
 * Carries nullable binding flags and ids; every property defaults to null when omitted.
 */
package cn.com.torrovo.data.card

import androidx.annotation.Keep

@Keep
data class CardBindData  (
    val deviceId: String ?=null,
    val deviceType: Int ?=null,
    val faceIdBind: Boolean ?=null,
    val touchIdBind: Boolean ?=null,
    val userId: String? = null,

)
