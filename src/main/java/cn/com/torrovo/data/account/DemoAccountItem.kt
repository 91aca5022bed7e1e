/*
 * A demo account record that keeps every value as a nullable string, including numeric ones such
 * as equity and leverage.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

/**
 * showAccountInfo defaults to false, so those figures start hidden.
 */
@Keep
data class DemoAccountItem(
    var mt4AccountId: String?,
    var mt4AccountType: String?,
    var accountTypeName: String?,
    var accountServer: String?,
    var currency: String?,// 币种
    var equity: String?,// 净值
    var isArchive: String?,// 归档
    var margin: String?,// 保证金
    var balance: String?,// 余额
    var leverage: String?,// 杠杆
    var platFrom: String?,// mt4或者mt5
    var accountRegion: String?,
    var showAccountInfo: Boolean = false // 是否展示余额/净值/保证金
)
