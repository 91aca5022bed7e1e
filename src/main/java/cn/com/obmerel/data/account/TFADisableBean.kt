package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * 关闭Google双步验证
 */
@Keep
data class TFADisableBean(
    val disableSuccessMsg: String? = ""
)
