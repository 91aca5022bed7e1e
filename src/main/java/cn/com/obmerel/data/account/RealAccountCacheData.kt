package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * 获取缓存的账户数据
 */
@Keep
data class RealAccountCacheData(
    var isAppraisal: Boolean?,
    var obj: RealAccountCacheObj?,
    val emailEventID: String?
)
