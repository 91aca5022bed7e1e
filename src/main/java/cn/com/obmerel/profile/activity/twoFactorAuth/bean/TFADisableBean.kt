/*
 * Gson maps the JSON key disableSuccessMsg into this nullable string, which defaults to empty.
 */
package cn.com.obmerel.profile.activity.twoFactorAuth.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TFADisableBean(
    @SerializedName("disableSuccessMsg")
    val disableSuccessMsg: String? = "",
)
