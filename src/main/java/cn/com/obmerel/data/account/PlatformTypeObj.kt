package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * 平台类型返回的obj数据
 */

@Keep
data class PlatformTypeObj(
    var mt4Title: String? = null,
    var mt4Content: String? = null,
    var mt5Title: String? = null,
    var mt5Content: String? = null,
    var mtsTitle: String? = null,
    var mtsContent: String? = null
)
