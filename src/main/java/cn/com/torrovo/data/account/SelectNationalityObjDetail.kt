/*
 * Nationality entry of four nullable string fields, Serializable and kept by @Keep from shrinking.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SelectNationalityObjDetail(
    var id: String? = null,
    var nationality: String? = null,
    var nationalityCn: String? = null,
    var isShow: String? = null
) : Serializable
