// Backend stand-in: the security screens' codes to the phone: the funds password set or reset with one, and a change
// of the mobile number (the code sent to the new number proves it, and the login password where the screen asks it).
package backend

object SecurityRoutes {

    /** Whether [code] is the one sent to [target] (used up), or the target's code was checked before. */
    fun proved(s: BackendState, target: String, code: String?): Boolean =
        (!code.isNullOrBlank() && s.codes.remove(target, code)) || s.verified.remove(target)

    fun register(b: Backend) {
        val s = b.state
        // A forgotten funds password reset: the code sent to the phone (or the e-mail) proves it, whether given here or
        // checked by the code screen before.
        b.route("mo/userset/forgetSafePwd") { c ->
            val p = LoginRoutes.payload(c)
            val user = s.userOf(p["userToken"].orEmpty()) ?: throw Backend.TokenExpired("Your login has expired, please log in again")
            val target = if (!p["phone"].isNullOrBlank()) "sms:${p["code"].orEmpty()}${p["phone"]}" else "email:${p["email"].orEmpty().lowercase()}"
            val pwd = p["fundPwd"].orEmpty()
            when {
                !proved(s, target, p["validateCode"]) -> b.fail("V10004", "The verification code is incorrect")
                pwd.length !in 8..16 -> b.fail("V10022", "The funds password must be 8-16 characters")
                pwd != p["confirmPwd"] -> b.fail("V10023", "The two passwords do not match")
                else -> {
                    s.profiles.getOrPut(user.userId) { ProfileState() }.fundPwd = pwd
                    b.v0(msg = "Funds password reset")
                }
            }
        }
        b.route("hgw/user-api/bsn/phone/updatePhone") { c ->
            val p = LoginRoutes.payload(c)
            val user = s.userOf(p["userToken"].orEmpty()) ?: c.user()
            val phone = p["phone"].orEmpty()
            val area = p["code"].orEmpty()
            val other = LoginRoutes.find(s, phone, area)
            when {
                phone.isBlank() -> mapOf("code" to "1001004003", "msg" to "Please enter the phone number")
                p["password"] != null && p["password"] != user.password -> mapOf("code" to "1001004013", "msg" to "Incorrect password")
                other != null && other !== user -> mapOf("code" to "1001004020", "msg" to "This phone number is already in use")
                !proved(s, "sms:$area$phone", p["validateCode"]) -> mapOf("code" to "1001004010", "msg" to "The verification code is incorrect")
                else -> {
                    user.phone = phone
                    user.countryNum = area
                    user.countryCode = p["countryCode"].orEmpty()
                    // The app logs out on type 4 and the user logs in with the new number.
                    mapOf("code" to "200", "msg" to "Your mobile number has been changed",
                        "data" to mapOf("type" to "4", "msg" to "Your mobile number has been changed, please log in again"))
                }
            }
        }
    }
}
