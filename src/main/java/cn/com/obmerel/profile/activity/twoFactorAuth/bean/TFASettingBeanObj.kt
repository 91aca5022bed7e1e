/*
 * Wraps the TFASettingBean under the JSON key obj; unlike the other wrappers, it declares no
 * default.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TFASettingBeanObj(
    @SerializedName("obj")
    val obj: TFASettingBean,
)
