/*
 * Holds an image's size, type and URL; every field may be null.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class Image(
    val imgSize: String?,
    val imgType: Int?,
    val imgUrl: String?
)
