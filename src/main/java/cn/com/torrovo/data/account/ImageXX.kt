/*
 * Same three nullable fields as Image and ImageX, in its own type.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class ImageXX(
    val imgSize: String?,
    val imgType: Int?,
    val imgUrl: String?
)
