package unnamed

import java.io.Serializable

/**
 * What the two-factor screens need to verify a login or a change: who (e-mail, phone and its country
 * code and number, third-party account), how they logged in (loginType 0 e-mail, 1 phone; the
 * passwords and third-party tokens to repeat the login with) and where the check came from.
 */
data class VerifyParams(
    var email: String? = null,
    var mobile: String? = null,
    var countryCode: String? = null,
    var countryNumber: String? = null,
    var verifyType: Int = -1,
    var verifyFrom: Int = -1,
    var isThirdParty: Boolean = false,
    var thirdPartyId: String? = null,
    var thirdPartyEmail: String? = null,
    var thirdPartyType: String? = null,
    var loginType: Int = -1,
    var userName: String? = null,
    var password: String? = null,
    var mobilePassword: String? = null,
    var accessToken: String? = null,
    var openId: String? = null,
    var login: String? = null,
    var rebateCode: String? = null,
    var secret: String? = null,
    var action: Int = 0,
) : Serializable {

    /** Where the check came from (0: a phone login), as the verify screen reads it. */
    var source: Int
        get() = verifyFrom
        set(value) {
            verifyFrom = value
        }

    /** The phone's country number (e.g. "44") for the code SMS. */
    fun getSmsPrefixCode(): String? = countryNumber

    /** The phone number the code SMS goes to. */
    fun getSmsContactNumber(): String? = mobile

    /** The kind of code asked for, or null when none was given. */
    fun getVerifyCodeType(): String? = verifyType.takeIf { it >= 0 }?.toString()
}
