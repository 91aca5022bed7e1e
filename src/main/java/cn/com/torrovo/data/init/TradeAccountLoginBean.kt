/*
 * Models a trade-account login response whose nullable data carries the token, group name, account
 * region and default domain.
 */
package cn.com.torrovo.data.init

import androidx.annotation.Keep
import cn.com.torrovo.data.BaseBean

@Keep
data class TradeAccountLoginBean(var data: Data?) : BaseBean() {
    @Keep
    class Data {
        var token: String? = null
        var groupName: String? = null
        val accountRegion: String? = null // 账户地区
        val defaultDomain: String? = null // 默认行情域名
    }
}
