/*
 * Describes a two-factor settings response whose data is non-null but whose obj is a nullable
 * string; Obj's three fields default to empty strings.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

import cn.com.torrovo.data.BaseBean

@Keep
data class TFASettingBean(val data: Data) : BaseBean() {

    @Keep
    data class Data(
        val obj: String?
    )

    @Keep
    data class Obj(
        val qrCode: String? = "",
        val secretKey: String? = "",
        val twoFactorMsg: String? = ""
    )

}
