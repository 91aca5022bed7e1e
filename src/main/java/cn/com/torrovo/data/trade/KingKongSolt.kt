package cn.com.torrovo.data.trade

import androidx.annotation.Keep

/**
 * 金刚位
 */
@Keep
data class KingKongSolt(
    var name: String? = null,
    var iconUrl: String? = null,
    var iconUrlDark: String? = null,
    var jumpRoute: String? = null, //native路由
    var code: String? = null,
)
