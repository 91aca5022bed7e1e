/*
 * Setup response whose data.obj is a nullable String; nested Obj separately holds QR code, secret
 * key and message.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

/**
 * 设置Google双步验证
 */
@Keep
data class TFASettingBean(
    val data: Data
): BaseBean() {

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
