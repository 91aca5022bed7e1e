/*
 * Holds the nullable ImgAdvertInfoObj that ImgAdvertInfoBean reaches through data.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
data class ImgAdvertInfoData(
    val obj: ImgAdvertInfoObj? = null
)
