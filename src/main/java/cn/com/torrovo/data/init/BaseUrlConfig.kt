/*
 * Holds a single nullable country-names string, null by default and kept by @Keep.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep

@Keep
data class BaseUrlConfig(
    var countrysName: String?=null,

)
