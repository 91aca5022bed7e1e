package cn.com.torrovo.data.init

import androidx.annotation.Keep

/**
 *
 * 图片信息对象的data obj
 *
 *
 */
@Keep
data class ImgAdvertInfoObj (
    val showClose: String? = null,
    val eventsList: List<ImgQueryData.DataObj>? = null
)
