/*
 * Records one user's process state: a step, identity and birth date, the chosen platform, account
 * type and currency, and several nullable Boolean flags.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

/**
 * nationalityId and countryId default to -1 instead of null; emailEventID is the only val and has
 * no default, so every constructor call must pass it.
 */
@Keep
data class SaveProcessObj (
    var userId: String? = null,
    var step: String? = null,
    var email: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var dob: String? = null,
    var tradingPlatform: String? = null,
    var accountType: String? = null,
    var currency: String? = null,
    var accountCreated: Boolean? = null,
    var accountReadOnly: Boolean? = null,
    var source: String? = null,
    var skipNextStep: Boolean? = null,
    var hideAccountType: Boolean? = null,
    var nationalityId: Int  = -1,
    var countryId: Int  = -1,
    var flag: Boolean? = null,

    val emailEventID: String?
)
