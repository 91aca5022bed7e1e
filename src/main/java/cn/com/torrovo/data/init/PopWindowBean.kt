package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

/**
 * Extends BaseBean with an optional PopWindowData payload that defaults to null.
 */
@Keep
data class PopWindowBean(
    val data: PopWindowData? = null
) : BaseBean()
