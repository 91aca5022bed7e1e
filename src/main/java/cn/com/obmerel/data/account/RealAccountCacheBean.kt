package cn.com.obmerel.data.account

import androidx.annotation.Keep

import cn.com.obmerel.data.BaseBean

/**
 * 获取缓存的账户数据
 */

@Keep
data class RealAccountCacheBean(
    var data: RealAccountCacheData?
) : BaseBean()
