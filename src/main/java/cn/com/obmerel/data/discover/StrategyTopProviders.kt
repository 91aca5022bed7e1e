/*
 * One provider entry; every field, counts included, is a nullable String defaulting to null.
 */
package cn.com.obmerel.data.discover

import androidx.annotation.Keep

@Keep
data class StrategyTopProviders(
    var stUserId: String? = null,  //领航员id
    var nickname: String? = null,  //昵称
    var avatar: String? = null,  //头像
    var copiers: String? = null,  //跟随者
    var strategies: String? = null //策略数量
)
