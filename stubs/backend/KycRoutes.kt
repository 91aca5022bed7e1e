// Backend stand-in: the endpoints of a verified (KYC) user's contact details and login password (the current password
// checked, an e-mail or phone bound or changed once its code is checked, the password changed after a code step) and
// of the face check (drabelio) that a security step may ask for first.
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap

/** Registers the KYC contact-detail handlers; each answer is computed from the request and the users. */
object KycRoutes {

    /** Users enrolled in face verification: their security steps ask for the face check (drabelio), then the e-mail's code. */
    val faceUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The face check started for each security step (its srcId): the check's pofId. */
    private val pofs = ConcurrentHashMap<String, String>()

    /** The checks a security step of [userId] asks for, in order. */
    fun checksOf(userId: String): MutableList<String> = if (userId in faceUsers) mutableListOf("drabelio", "email") else mutableListOf("email")

    /** Whether [pofId] is the face check the device completed for step [srcId] (a check counts once). */
    fun facePassed(srcId: String, pofId: String?): Boolean = pofId != null && pofs.remove(srcId, pofId)

    private fun ok(msg: String, data: Any? = null) = mapOf("code" to "200", "msg" to msg, "data" to data)
    private fun refuse(code: String, msg: String) = mapOf("code" to code, "msg" to msg)

    fun register(b: Backend) {
        val s = b.state
        registerFace(b)

        // The current login password (`currentPass`, sealed on its own) before a contact detail changes.
        b.route("hgw/user-api/bsn/profile/checkPassword") { c ->
            val right = c.user().password in LoginRoutes.unseal(c.param("currentPass"))
            ok(if (right) "success" else "The password is incorrect", mapOf("value" to right))
        }

        // How a change is verified (get-auth-config): by the phone's code (2) when the user has a phone, else by e-mail (1).
        b.route("mo/get-auth-config") { c ->
            val u = c.user()
            b.ok(mapOf("validateType" to if (u.phone.isEmpty()) 1 else 2, "email" to u.email, "phone" to u.phone,
                "phoneCode" to u.countryNum, "phoneCountryCode" to u.countryCode,
                "totpBindStatus" to if (s.profiles[u.userId]?.tfaSecret != null) 1 else 0))
        }

        // The message that a restriction on this change would show; the stand-in keeps none.
        b.route("hgw/payment-api/mo/fund/withdrawRestrictionMessage") { c -> c.user(); b.ok(null) }

        // An e-mail bound (type 26) or verified (25) with its code, or changed (28) once the old and the new
        // address's codes were checked.
        b.route("hgw/user-api/bsn/api/multiFactorAuth/updateAppUserEmail") { c ->
            val u = c.user()
            val email = c.param("email").orEmpty().trim()
            val checked = if (c.param("type") == "28") s.verified.remove("email:${u.email.lowercase()}") && SecurityRoutes.proved(s, "email:${email.lowercase()}", null)
                else SecurityRoutes.proved(s, "email:${email.lowercase()}", c.param("code"))
            when {
                !email.contains('@') -> refuse("1001004003", "Please enter the correct email")
                !checked -> refuse("1001004010", "The verification code is incorrect")
                s.users.values.any { it !== u && it.email.equals(email, true) } -> refuse("1001004004", "This email is already in use")
                else -> {
                    u.email = email
                    ok("Your email has been updated", mapOf("userId" to u.userId, "email" to email, "emailEventID" to "email-${u.userId}"))
                }
            }
        }

        // A new login password: the current one must match and, unless the change needs no code, the code step of the
        // user's e-mail (authOptType 2) or phone (1) must have passed. The user's sessions end.
        b.route("hgw/user-api/bsn/profile/app/updatePassword") { c ->
            val u = c.user()
            val pwd = c.param("userNewPassword").orEmpty()
            val target = when (c.param("authOptType")) {
                "2" -> "email:${u.email.lowercase()}"
                "1" -> "sms:${u.countryNum}${u.phone}"
                else -> null
            }
            when {
                c.param("userPassword") != u.password -> refuse("1001004013", "The current password is incorrect")
                target != null && !SecurityRoutes.proved(s, target, c.param("validateCode")) -> refuse("1001004010", "Please verify the code first")
                pwd.length !in 8..16 -> refuse("1001004011", "The password must be 8-16 characters")
                pwd != c.param("userPasswordConfirm") -> refuse("1001004012", "The passwords do not match")
                else -> {
                    u.password = pwd
                    s.sessions.values.removeIf { it == u.userId }
                    val msg = "Your password has been changed, please log in again"
                    ok(msg, mapOf("type" to "2", "msg" to msg))
                }
            }
        }
    }

    private fun registerFace(b: Backend) {
        val s = b.state
        // A face check set up for a step whose next check is the face: the SDK's client configuration, read from the
        // device's description (metaInfo).
        b.route("hgw/security-client-api/bsn/api/src/center/pof/init") { c ->
            val srcId = c.param("srcId").orEmpty()
            val otp = s.money.otps[srcId]?.takeIf { it.userId == c.user().userId && it.checks.firstOrNull() == "drabelio" }
                ?: return@route refuse("1001001229", "This verification cannot use the face check")
            val device = runCatching { JsonParser.parseString(c.param("metaInfo").orEmpty()).asJsonObject }.getOrNull()
                ?: return@route refuse("1001001230", "The device could not be described")
            val pofId = "pof-" + s.newId()
            pofs[otp.srcId] = pofId
            ok("success", mapOf("pofId" to pofId, "transactionId" to otp.srcId, "clientCfg" to
                JsonObject().apply { addProperty("pofId", pofId); add("deviceType", device.get("deviceType")) }.toString()))
        }
        // A face check the user left: it no longer counts.
        b.route("hgw/security-client-api/bsn/api/src/center/pof/interrupted") { c ->
            c.user()
            pofs.values.remove(c.param("pofId"))
            ok("success")
        }
    }}
