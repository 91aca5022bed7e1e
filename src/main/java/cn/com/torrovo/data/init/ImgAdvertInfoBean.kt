package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/**
 *
 * 图片信息对象
 *
 *
 */
@Keep
data class ImgAdvertInfoBean (
    val data: ImgAdvertInfoData? = null
) : BaseBean()
