/*
 * Wraps a TFADisableBean read from the JSON key obj, which defaults to null.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TFADisableBeanObj(
    @SerializedName("obj")
    val obj: TFADisableBean? = null,
)
