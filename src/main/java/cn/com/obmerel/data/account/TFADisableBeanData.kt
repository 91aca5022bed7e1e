package cn.com.obmerel.data.account

import androidx.annotation.Keep
import cn.com.obmerel.data.BaseBean

/**
 * 关闭Google双步验证
 */
@Keep
data class TFADisableBeanData(
    val data: TFADisableBeanObj? = null
): BaseBean()
