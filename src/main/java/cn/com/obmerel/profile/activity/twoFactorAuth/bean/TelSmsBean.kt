/*
 * Carries the smsCodeId string that Gson reads from JSON; it has no default value.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TelSmsBean(
    @SerializedName("smsCodeId")
    val smsCodeId: String?,
)
