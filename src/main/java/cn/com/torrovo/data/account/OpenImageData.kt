/*
 * Holds nullable crmAddress and oosAddress; neither has a default, so both are required.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class OpenImageData(
    var crmAddress: String?,
    var oosAddress: String?,
)
