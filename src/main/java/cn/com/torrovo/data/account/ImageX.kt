/*
 * Same three nullable fields as Image, kept as a separate type.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class ImageX(
    val imgSize: String?,
    val imgType: Int?,
    val imgUrl: String?
)
