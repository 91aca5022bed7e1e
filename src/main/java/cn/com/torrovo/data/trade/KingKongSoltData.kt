package cn.com.torrovo.data.trade

import androidx.annotation.Keep

/**
 * 金刚位
 */
@Keep
data class KingKongSoltData(
    var obj: KingKongSoltBean? = null
)
