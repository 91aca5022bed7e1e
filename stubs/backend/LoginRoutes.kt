// Backend stand-in: the endpoints of log in, sign up, forgotten passwords and verification codes (users stored on sign-up, passwords checked, codes issued and checked).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Registers the login, sign-up and code handlers; each answer is computed from the request and the state. */
object LoginRoutes {

    /** The keys the app encrypts request data with (AES, its bytes cut or padded to 16). */
    private val KEYS = listOf(
        "YOUR_16_BYTE_KEY", "YOUR_AES_KEY_HERE", "YOUR_ENCRYPTION_KEY", "AES_KEY_PLACEHOLDER", "YOUR_AES_KEY",
        "YOUR_REQUEST_ENCRYPT_KEY", "YOUR_AES_KEY_16B", "ENCRYPTION_KEY_PLACEHOLDER", "AES_KEY_16_CHARS",
        "DATA_AES_KEY_PLACEHOLDER", "REPLACE_WITH_KEY", "YOUR_ENCRYPT_KEY", "<ENCRYPTION_KEY>", "AES_KEY_16_BYTES",
        "YOUR_16_CHAR_KEY",
    )

    /** Phone area codes offered for sign-up and login: ISO code, name, dialling code. */
    val COUNTRIES = listOf(
        Triple("AU", "Australia", "61"), Triple("CN", "China", "86"), Triple("DE", "Germany", "49"),
        Triple("FR", "France", "33"), Triple("GB", "United Kingdom", "44"), Triple("JP", "Japan", "81"),
        Triple("MY", "Malaysia", "60"), Triple("TH", "Thailand", "66"), Triple("US", "United States", "1"),
        Triple("VN", "Vietnam", "84"),
    )

    private val random = Random()

    /** Users whose next password login comes from a device not yet verified (it asks for a code first). */
    val newDevice: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Wrong passwords in a row by account name; once five came, its password logins are refused (V70000). */
    val failedLogins = ConcurrentHashMap<String, Int>()

    fun register(b: Backend) {
        val s = b.state

        // Password login (MVP and MVVM): `data` holds the encrypted account, password and area code.
        // A login from a device not yet verified ([newDevice]) first asks for a code: by phone (V10035), or for an
        // e-mail login by e-mail, then a phone to bind (V10005); a login that brings the phone's code completes.
        // A user with an authenticator is asked for its code (V10036), which the next login brings (type 16), or instead
        // the code sent to the user's phone (type 10, as the authenticator screen's "send OTP via SMS" offers).
        b.route("mo/loginNew") { call ->
            val p = payload(call)
            val user = find(s, p["count"], p["code"])
            val byEmail = p["count"].orEmpty().contains('@')
            val tfa = user?.let { s.profiles[it.userId]?.tfaSecret }
            fun ask(code: String, msg: String) = mapOf("resultCode" to code, "code" to code, "msgInfo" to msg,
                "data" to mapOf("obj" to mapOf("userTel" to user!!.phone, "code" to user.countryNum,
                    "countryCode" to user.countryCode, "email" to user.email)))
            val name = p["count"].orEmpty()
            when {
                (failedLogins[name] ?: 0) >= 5 -> b.fail("V70000", "Too many login attempts")
                user == null || user.password != p["userPassword"] -> {
                    failedLogins.merge(name, 1, Int::plus)
                    b.fail("V10001", "The account or password is incorrect")
                }
                user.userId in newDevice && p["validateCode"].isNullOrBlank() ->
                    ask(if (byEmail) "V10005" else "V10035", "Please verify this device")
                user.userId in newDevice && !check(s, "sms:${user.countryNum}${user.phone}", p["validateCode"]) ->
                    b.fail("V10004", "The verification code is incorrect")
                tfa != null && p["type"] != "16" && !(p["type"] == "10" && check(s, "sms:${user.countryNum}${user.phone}", p["validateCode"])) ->
                    ask("V10036", "Please enter your authenticator code")
                tfa != null && p["type"] == "16" && !Totp.check(tfa, p["validateCode"]) -> b.fail(ProfileRoutes.WRONG_CODE, "Incorrect verification code")
                else -> {
                    newDevice.remove(user.userId)
                    failedLogins.remove(name)
                    mapOf("resultCode" to "V10017", "code" to "V10017", "msgInfo" to "success",
                        "data" to mapOf("obj" to loginObj(s, user)))
                }
            }
        }

        // Email codes by map: 4 login on a new device, 10 binding, 1 a signed-in user's (its token names the e-mail); the answer's txId names the code.
        b.route("mo/email/sendEmailCode") { call ->
            val email = emailOf(s, call)
            if (!email.contains('@')) return@route b.fail("V10003", "Please enter the correct email")
            issue(s, "email:${email.lowercase()}")
            b.v0(mapOf("obj" to mapOf("txId" to txId(email))), "The verification code has been sent")
        }

        b.route("mo/email/preValidateEmailCode") { call ->
            val email = emailOf(s, call)
            if (check(s, "email:${email.lowercase()}", call.param("code")))
                b.v0()
            else b.fail("V10004", "The verification code is incorrect")
        }

        // Email codes by body (forgotten password, bizType 8; email OTP); the body may be encrypted.
        b.route("hgw/user-api/bsn/email/sendEmailVerificationCode") { call ->
            val email = payload(call)["email"].orEmpty()
            if (!email.contains('@')) return@route mapOf("code" to "1001004003", "msg" to "Please enter the correct email")
            if (bizForReset(payload(call)) && find(s, email, null) == null)
                return@route mapOf("code" to "1001004002", "msg" to "This email is not registered")
            issue(s, "email:${email.lowercase()}")
            mapOf("code" to "200", "msg" to "The verification code has been sent", "data" to mapOf("txId" to txId(email)))
        }

        b.route("hgw/user-api/bsn/sms/sendVerificationCode") { call ->
            val p = payload(call)
            val phone = p["phoneNumber"] ?: p["userTel"] ?: ""
            val area = p["phoneCode"] ?: p["code"] ?: ""
            if (phone.isBlank()) return@route mapOf("code" to "1001004003", "msg" to "Please enter the phone number")
            if (bizForReset(p) && find(s, phone, area) == null)
                return@route mapOf("code" to "1001004002", "msg" to "This phone number is not registered")
            // A sign-up's code (bizType 0) for a phone that has an account: the user is sent to log in.
            if (p["bizType"] == "0" && find(s, phone, area) != null)
                return@route mapOf("code" to "1010100025", "msg" to "This phone number is already registered, please log in")
            issue(s, "sms:$area$phone")
            mapOf("code" to "200", "msg" to "The verification code has been sent", "data" to mapOf("smsCodeId" to s.newId()))
        }

        // SMS codes of the code login and sign-up (`data` encrypted): the phone, its area code, the bizType.
        b.route("mo/getTelSms") { call ->
            val p = payload(call)
            val phone = p["userTel"] ?: p["phoneNumber"] ?: p["phoneNum"] ?: ""
            val area = p["code"] ?: p["phoneCode"] ?: p["nationalCode"] ?: ""
            if (phone.isBlank()) return@route b.fail("V10003", "Please enter the phone number")
            issue(s, "sms:$area$phone")
            b.v0(mapOf("obj" to mapOf("smsCodeId" to s.newId(), "txId" to s.newId())), "The verification code has been sent")
        }

        b.route("mo/sms/validateSmsCode") { call ->
            val p = payload(call)
            val target = "sms:${p["phoneCode"] ?: p["nationalCode"] ?: p["code"] ?: ""}${p["phoneNumber"] ?: p["phoneNum"] ?: p["userTel"] ?: ""}"
            if (check(s, target, p["verificationCode"] ?: p["validateCode"] ?: p["smsCode"]))
                b.v0()
            else b.fail("V10004", "The verification code is incorrect")
        }

        b.route("hgw/user-api/bsn/sms/validateVerificationCode") { call ->
            val p = payload(call)
            val target = "sms:${p["phoneCode"] ?: p["code"] ?: ""}${p["phoneNumber"] ?: p["userTel"] ?: ""}"
            if (check(s, target, p["verificationCode"] ?: p["smsCode"])) mapOf("code" to "200", "msg" to "success")
            else mapOf("code" to "1001004010", "msg" to "The verification code is incorrect")
        }

        b.route("hgw/user-api/bsn/email/validateEmailVerificationCode") { call ->
            val p = payload(call)
            if (check(s, "email:${p["email"].orEmpty().lowercase()}", p["verificationCode"] ?: p["code"]))
                mapOf("code" to "200", "msg" to "success")
            else mapOf("code" to "1001004010", "msg" to "The verification code is incorrect")
        }

        // A new password for an account whose code was checked.
        b.route("hgw/user-api/bsn/profile/app/submitResetPassword") { call ->
            val p = payload(call)
            val email = p["email"].orEmpty()
            val target = if (email.isNotBlank()) "email:${email.lowercase()}" else "sms:${p["code"].orEmpty()}${p["userTel"].orEmpty()}"
            val user = if (email.isNotBlank()) find(s, email, null) else find(s, p["userTel"], p["code"])
            val pwd = p["userNewPassword"].orEmpty()
            when {
                user == null || !s.verified.contains(target) -> mapOf("code" to "1001004010", "msg" to "Please verify the code first")
                pwd.length !in 8..16 -> mapOf("code" to "1001004011", "msg" to "The password must be 8-16 characters")
                pwd != p["userPasswordConfirm"] -> mapOf("code" to "1001004012", "msg" to "The passwords do not match")
                else -> {
                    user.password = pwd
                    s.verified.remove(target)
                    s.sessions.values.removeIf { it == user.userId }
                    mapOf("code" to "200", "msg" to "Your password has been reset", "data" to mapOf("msg" to "success"))
                }
            }
        }

        b.route("hgw/user-api/bsn/address/selectCountryNumberClassifyScreening") { _ ->
            // The older picker's presenter reads the older envelope ("V00000") of the same answer. The popular countries
            // come first (the pickers leave that group out of their search), then every one under its initial.
            val groups = mapOf("Popular" to COUNTRIES.filter { it.first in setOf("AU", "GB", "MY") }) + COUNTRIES.groupBy { it.second.take(1) }.toSortedMap()
            mapOf("code" to "200", "msg" to "success", "resultCode" to "V00000", "msgInfo" to "success", "data" to groups.map { (letter, list) ->
                mapOf("letterName" to letter, "list" to list.map { mapOf("countryCode" to it.first, "countryName" to it.second, "countryNum" to it.third) })
            })
        }

        b.route("hgw/user-api/bsn/country/selectCountryByPhoneCode") { c ->
            val country = COUNTRIES.firstOrNull { it.third == c.param("code") } ?: return@route b.fail("V10050", "No country has this code")
            b.okData(mapOf("phoneNum" to country.third, "countryCode" to country.first, "countryName" to country.second))
        }

        b.route("hgw/user-api/bsn/address/queryNationalities") { _ ->
            // Ids are the country table's numbers (as the residence list's), which the KYC steps store as numbers.
            mapOf("code" to "200", "msg" to "success", "data" to COUNTRIES.groupBy { it.second.take(1) }.toSortedMap().map { (letter, list) ->
                mapOf("letterName" to letter, "list" to list.map { mapOf("id" to (6903 + COUNTRIES.indexOf(it)).toString(), "nationality" to it.second, "isShow" to "1") })
            })
        }

        b.route("hgw/user-api/bsn/email/checkEmailIsExist") { call ->
            val email = payload(call)["email"].orEmpty()
            mapOf("code" to "200", "msg" to "success", "data" to mapOf("emailStatus" to (find(s, email, null) != null)))
        }

        b.route("hgw/user-api/bsn/phone/phoneIsUsed") { call ->
            val p = payload(call)
            if (find(s, p["phoneNumber"] ?: p["phoneNum"] ?: p["userTel"], p["phoneCode"] ?: p["code"]) == null) mapOf("code" to "200", "msg" to "success")
            else mapOf("code" to "1001004020", "msg" to "This phone number is already in use")
        }

        // Sign-up: the account's email or phone must be new and its code checked; the new user is logged in.
        b.route("hgw/user-api/bsn/registration/register") { call ->
            val p = payload(call)
            val email = p["email"].orEmpty()
            val phone = p["userTel"] ?: p["phoneNumber"] ?: p["mobile"] ?: ""
            val area = p["code"] ?: p["phoneCode"] ?: p["countryNum"] ?: ""
            val pwd = p["userPassword"] ?: p["pwd"] ?: p["password"] ?: ""
            val smsCode = p["smsCode"] ?: p["verificationCode"] ?: p["validateCode"]
            val target = if (phone.isNotBlank()) "sms:$area$phone" else "email:${email.lowercase()}"
            when {
                email.isBlank() && phone.isBlank() -> mapOf("code" to "1001004003", "msg" to "Please enter your email or phone number")
                email.isNotBlank() && find(s, email, null) != null ->
                    mapOf("code" to "1010100008", "msg" to "This email is already registered")
                phone.isNotBlank() && find(s, phone, area) != null ->
                    mapOf("code" to "1001004021", "msg" to "This phone number is already registered")
                pwd.length !in 8..16 -> mapOf("code" to "1001004011", "msg" to "The password must be 8-16 characters")
                !(smsCode != null && check(s, target, smsCode)) && !s.verified.contains(target) ->
                    mapOf("code" to "1001004010", "msg" to "The verification code is incorrect")
                else -> {
                    val user = BackendState.User(s.newId(), email, pwd, p["countryCode"] ?: p["phoneCountryCode"] ?: "", phone, area)
                    s.users[user.userId] = user
                    s.verified.remove(target)
                    // A new user starts on a demo account, which the app logs into next.
                    val demo = BackendState.Account((800000 + s.accounts.size).toString(), user.userId, AccountRoutes.DEMO_SERVER, "USD", 10000.0)
                    s.accounts[demo.accountId] = demo
                    mapOf("code" to "200", "msg" to "success", "data" to loginObj(s, user) + ("accountMN" to mapOf(
                        "acountCd" to demo.accountId, "accountServer" to demo.serverId, "currencyType" to demo.currency,
                        "accountType" to "V", "platform" to "mt5")))
                }
            }
        }

        // Google, Facebook or Telegram: a bound account logs in, an unknown one is sent to sign up. From a device not
        // yet verified ([newDevice]) a bound account first asks for its password (status 8), which the next login brings.
        b.route("hgw/auth-api/login/customer/app/thirdPartyLogin") { call ->
            val p = payload(call)
            val key = "${p["thirdpartyType"].orEmpty()}:${p["thirdpartyId"] ?: p["telegramId"] ?: ""}"
            val user = s.users.values.firstOrNull { key in it.thirdParty }
            when {
                user == null -> mapOf("code" to "1001004044", "msg" to "Please link your account", "data" to mapOf("status" to "6"))
                user.userId in newDevice && p["userPassword"] == null ->
                    mapOf("code" to "1001004044", "msg" to "Please enter your password", "data" to mapOf("status" to "8"))
                user.userId in newDevice && p["userPassword"] != user.password ->
                    mapOf("code" to "1001004001", "msg" to "The account or password is incorrect")
                else -> {
                    newDevice.remove(user.userId)
                    mapOf("code" to "1001004028", "msg" to "success", "data" to loginObj(s, user))
                }
            }
        }

        // Telegram sign-in (its login widget is not rebuilt): the page that holds the widget, which hands the Telegram
        // account to the app through the page's bridge (code 247).
        b.route("hgw/user-api/bsn/telegram/getBotId") { _ ->
            mapOf("code" to "200", "msg" to "success", "data" to mapOf("url" to "${Backend.start()}h5/telegram/login"))
        }
        b.route("h5/telegram/login") { _ -> Backend.Page("<!DOCTYPE html><html><body><h1>Log in with Telegram</h1></body></html>") }

        // Binds the third-party account in the request to the account whose password it gives. From a device not yet
        // verified ([newDevice]) it first asks for the e-mail's code (V10005), then a phone to bind (thirdparty/bindPhone).
        b.route("mo/thirdparty/bind") { call ->
            val p = payload(call)
            val user = find(s, p["count"] ?: p["userEmail"] ?: p["userTel"], p["code"])
            if (user == null || user.password != p["userPassword"]) return@route b.fail("V10001", "The account or password is incorrect")
            if (user.userId in newDevice) return@route mapOf("resultCode" to "V10005", "code" to "V10005",
                "msgInfo" to "Please verify this device", "data" to mapOf("obj" to mapOf("email" to user.email)))
            user.thirdParty.add("${p["thirdpartyType"].orEmpty()}:${p["thirdpartyId"] ?: p["telegramId"] ?: ""}")
            mapOf("resultCode" to "V10017", "code" to "V10017", "msgInfo" to "success", "data" to mapOf("obj" to loginObj(s, user)))
        }
        // An e-mail login from a new device, its e-mail code checked, binds a phone by its code (`randStr`); it then
        // logs in. A third-party account being linked (thirdparty/bindPhone, the older envelope) is bound to it too.
        fun bindPhone(call: Backend.Call, thirdParty: Boolean): Map<String, Any?> {
            val p = payload(call)
            val email = p["userEmail"].orEmpty()
            val user = find(s, email, null)
            val phone = p["userTel"].orEmpty()
            val area = p["code"].orEmpty()
            val refused = when {
                user == null || user.password != p["userPassword"] -> "1001004001" to "The account or password is incorrect"
                !s.verified.contains("email:${email.lowercase()}") -> "1001004010" to "Please verify the e-mail first"
                find(s, phone, area).let { it != null && it !== user } -> "1001004020" to "This phone number is already in use"
                !check(s, "sms:$area$phone", p["randStr"]) -> "1001004010" to "The verification code is incorrect"
                else -> null
            }
            if (refused != null) return b.fail(refused.first, refused.second) + ("msg" to refused.second)
            user!!.phone = phone
            user.countryNum = area
            user.countryCode = p["phoneCountryCode"].orEmpty()
            s.verified.remove("email:${email.lowercase()}")
            s.verified.remove("sms:$area$phone")
            newDevice.remove(user.userId)
            if (!thirdParty) return mapOf("code" to "1001004028", "msg" to "success", "data" to loginObj(s, user))
            user.thirdParty.add("${p["thirdpartyType"].orEmpty()}:${p["thirdpartyId"] ?: p["telegramId"] ?: ""}")
            return mapOf("resultCode" to "V10017", "code" to "V10017", "msgInfo" to "success", "data" to mapOf("obj" to loginObj(s, user)))
        }
        b.route("hgw/user-api/bsn/email/bindEmail") { call -> bindPhone(call, false) }
        b.route("mo/thirdparty/bindPhone") { call -> bindPhone(call, true) }
        // A sign-up whose e-mail has an account links to it: the account of that e-mail and password takes the
        // checked phone, and is logged in.
        b.route("mo/emailbindingPhone") { call ->
            val p = payload(call)
            val user = find(s, p["email"], null)
            val target = "sms:${p["phoneCode"].orEmpty()}${p["phoneNum"].orEmpty()}"
            when {
                user == null || user.password != p["password"] -> b.fail("V10001", "The account or password is incorrect")
                !s.verified.contains(target) -> b.fail("V10004", "Please verify the phone number first")
                else -> {
                    user.phone = p["phoneNum"].orEmpty()
                    user.countryNum = p["phoneCode"].orEmpty()
                    user.countryCode = p["countryCode"].orEmpty()
                    s.verified.remove(target)
                    mapOf("resultCode" to "V10017", "code" to "V10017", "msgInfo" to "success", "data" to mapOf("obj" to loginObj(s, user)))
                }
            }
        }
        // Bind e-mail after a phone sign-up: the phone's account gets the e-mail and password, and is logged in.
        b.route("mo/user/bindRegisterEmail") { call ->
            val p = payload(call)
            val user = find(s, p["phoneNum"], p["phoneCode"]) ?: return@route b.fail("V10001", "No account has this phone number")
            val email = p["email"].orEmpty().trim()
            val password = p["password"].orEmpty()
            if (!email.contains('@') || password.isEmpty()) return@route b.fail("V10002", "Enter the e-mail and a password")
            if (s.users.values.any { it !== user && it.email.equals(email, true) }) return@route b.fail("V10003", "This e-mail is already registered")
            user.email = email
            user.password = password
            mapOf("resultCode" to "V10017", "code" to "V10017", "msgInfo" to "success", "data" to mapOf("obj" to loginObj(s, user)))
        }
        // Bind e-mail for a signed-in visitor (`userId`): the account of that e-mail and password takes over, with the
        // visitor's third-party sign-ins; its id and a new token are answered. A user without an e-mail (a phone
        // sign-up) whose new e-mail no account has takes that e-mail and password.
        b.route("mo/user/bindEmail") { call ->
            val p = payload(call)
            val email = p["email"].orEmpty().trim()
            val user = find(s, email, null) ?: s.users[p["userId"].orEmpty()]
                ?.takeIf { it.email.isEmpty() && email.contains('@') && !p["password"].isNullOrEmpty() }
                ?.also { it.email = email; it.password = p["password"].orEmpty() }
            if (user == null || user.password != p["password"]) return@route b.fail("V10001", "The account or password is incorrect")
            s.users[p["userId"].orEmpty()]?.takeIf { it !== user }?.let { user.thirdParty.addAll(it.thirdParty) }
            b.v0(mapOf("obj" to mapOf(
                "type" to "1", "reserveUserId" to user.userId, "deletedUserId" to p["userId"], "reserveUserToken" to s.login(user),
                "xtoken" to s.newId(), "userType" to "1", "countryId" to user.countryCode)))
        }
    }

    /** A user by email, or by phone number within an area code. */
    fun find(s: BackendState, account: String?, area: String?): BackendState.User? {
        val a = account?.trim().orEmpty()
        if (a.isEmpty()) return null
        return if (a.contains('@')) s.users.values.firstOrNull { it.email.equals(a, true) }
        else s.users.values.firstOrNull { it.phone == a && (area.isNullOrBlank() || it.countryNum == area) }
    }

    private fun loginObj(s: BackendState, user: BackendState.User) = mapOf(
        "userId" to user.userId, "token" to s.login(user), "xtoken" to s.newId(), "countryCode" to user.countryCode,
        "code" to user.countryNum, "userTel" to user.phone, "email" to user.email,
        "userNick" to (user.email.substringBefore('@').ifBlank { user.phone }), "twoFactorUser" to (s.profiles[user.userId]?.tfaSecret != null), "regulator" to "1",
    )

    private fun issue(s: BackendState, target: String) {
        s.codes[target] = String.format("%06d", random.nextInt(1_000_000))
    }

    /** Whether [code] is the one issued to [target]; a right code is used up and marks the target verified. */
    private fun check(s: BackendState, target: String, code: String?): Boolean {
        if (code.isNullOrBlank() || s.codes[target] != code) return false
        s.codes.remove(target)
        s.verified.add(target)
        return true
    }

    /** The e-mail a code call names: its `email` parameter, else the e-mail of the user its token names ("" for none). */
    private fun emailOf(s: BackendState, call: Backend.Call) =
        call.param("email") ?: s.userOf(call.param("token").orEmpty())?.email.orEmpty()

    private fun txId(email: String) = "tx-" + Integer.toHexString(email.lowercase().hashCode())

    private fun bizForReset(p: Map<String, String>) = p["bizType"] == "8"

    /**
     * The request's fields: its parameters, with the encrypted `data` (or an encrypted body, plain or as
     * a JSON string) opened and merged in.
     */
    fun payload(call: Backend.Call): Map<String, String> {
        val out = HashMap(call.params)
        val raw = call.request.body.clone().readUtf8().trim()
        // A body sealed as a JSON string is read as JSON, which undoes Gson's escapes (`=` as \u003d).
        val sealed = call.params["data"] ?: raw.takeIf { it.startsWith("\"") }?.let { runCatching { JsonParser.parseString(it).asString }.getOrNull() }
            ?: raw.takeIf { it.isNotEmpty() && !it.startsWith("{") }
        sealed?.let { open(it) }?.entrySet()?.forEach { (k, v) -> out[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
        return out
    }

    /** What each of the app's keys opens a sealed [text] (AES, as Base64) to, key by key as they are asked for. */
    fun unseal(text: String?): Sequence<String> {
        val bytes = runCatching { Base64.getDecoder().decode(text.orEmpty()) }.getOrNull() ?: return emptySequence()
        return KEYS.asSequence().mapNotNull { key ->
            runCatching {
                Cipher.getInstance("AES/ECB/PKCS5Padding").run {
                    init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray().copyOf(16), "AES"))
                    String(doFinal(bytes))
                }
            }.getOrNull()
        }
    }

    private fun open(text: String): JsonObject? = unseal(text).firstNotNullOfOrNull { plain ->
        runCatching { JsonParser.parseString(plain) }.getOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
    }
}
