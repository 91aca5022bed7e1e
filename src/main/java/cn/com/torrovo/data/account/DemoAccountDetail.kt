/*
 * Holds one demo account's type, server, currency, equity, margin, balance and leverage as
 * nullable strings, with showAccountInfo defaulting to false.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
data class DemoAccountDetail(

    var mt4AccountId: String?,
    var mt4AccountType: String?,
    var accountTypeName: String?,
    var accountServer: String?,
    var currency: String?,
    var equity: String?,
    var isArchive: String?,
    var margin: String?,
    var balance: String?,
    var leverage: String?,
    var platFrom: String?,

    var showAccountInfo: Boolean = false

)
