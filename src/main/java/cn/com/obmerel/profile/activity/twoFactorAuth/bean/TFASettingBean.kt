/*
 * Gson fills these three nullable strings from matching JSON keys, and each defaults to empty;
 * @Keep keeps the class through shrinking so that reflection still finds it.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TFASettingBean(
    @SerializedName("qrCode")
    val qrCode: String? = "",
    @SerializedName("secretKey")
    val secretKey: String? = "",
    @SerializedName("twoFactorMsg")
    val twoFactorMsg: String? = "",
)
