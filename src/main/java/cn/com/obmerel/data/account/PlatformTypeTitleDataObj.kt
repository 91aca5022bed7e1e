package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * 平台类型返回的data数据
 */
@Keep
data class PlatformTypeTitleDataObj(
    var obj: PlatformTypeObj? = null
)
