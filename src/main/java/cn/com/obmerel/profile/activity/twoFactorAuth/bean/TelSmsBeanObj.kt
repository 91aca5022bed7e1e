/*
 * Wraps a TelSmsBean read from the JSON key obj, which defaults to null.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TelSmsBeanObj(
    @SerializedName("obj")
    val obj: TelSmsBean? = null,
)
