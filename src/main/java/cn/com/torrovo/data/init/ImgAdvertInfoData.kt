package cn.com.torrovo.data.init

import androidx.annotation.Keep

/**
 *
 * 图片信息对象的 data
 *
 *
 */
@Keep
data class ImgAdvertInfoData (
    val obj: ImgAdvertInfoObj? = null
)
