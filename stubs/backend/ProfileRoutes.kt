// Backend stand-in: the endpoints of the profile, security and settings screens (user settings, language list, account deletion, authenticator binding, security status, devices, passkeys).
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** What the profile screens change for one user: settings, authenticator secret, passkeys. */
class ProfileState {
    class Passkey(val id: String, var displayName: String, val credential: String, val created: Long)

    /** One authenticator business (bind, change, unbind, reset): its ids and how far it got. */
    class Business(val businessNo: String, val srcId: String, val userId: String, val scene: String) {
        var secret: String? = null
        var verified = false
    }

    val settings = ConcurrentHashMap<String, String>()
    var tfaSecret: String? = null
    /** The secret the settings call offered, until a code from it binds it (enable or change). */
    var tfaPending: String? = null
    var tfaBindTime: Long = 0
    var phoneDeleted = false
    var fundPwd: String? = null
    /** An introducing broker: the profile tab offers the IB portal. */
    var ib = false
    /** The code that friends sign up with under the user's invitation, made on the first ask. */
    var inviteCode: String? = null
    /** The business processes switched on for the user ("google": the authenticator binds through Google's flow). */
    val processes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val passkeys = CopyOnWriteArrayList<Passkey>()
    val passkeyChallenges = ConcurrentHashMap<String, String>()
}

/** Time-based one-time codes (RFC 6238: HMAC-SHA1, 30 s steps, 6 digits) over a Base32 secret. */
object Totp {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

    fun newSecret(random: java.util.Random = java.security.SecureRandom()): String =
        (1..16).map { ALPHABET[random.nextInt(32)] }.joinToString("")

    fun code(secret: String, time: Long = System.currentTimeMillis()): String {
        val key = decode(secret)
        val step = time / 30_000
        val msg = ByteArray(8) { i -> (step ushr (8 * (7 - i))).toByte() }
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }.doFinal(msg)
        val off = mac[mac.size - 1].toInt() and 0xf
        val bin = ((mac[off].toInt() and 0x7f) shl 24) or ((mac[off + 1].toInt() and 0xff) shl 16) or
            ((mac[off + 2].toInt() and 0xff) shl 8) or (mac[off + 3].toInt() and 0xff)
        return (bin % 1_000_000).toString().padStart(6, '0')
    }

    /** A code matches the current step or one step either side (clock drift). */
    fun check(secret: String?, code: String?): Boolean {
        if (secret == null || code == null) return false
        val now = System.currentTimeMillis()
        return (-1..1).any { code(secret, now + it * 30_000L) == code.trim() }
    }

    private fun decode(s: String): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        var buf = 0
        var bits = 0
        for (c in s.uppercase()) {
            val v = ALPHABET.indexOf(c).takeIf { it >= 0 } ?: continue
            buf = (buf shl 5) or v
            bits += 5
            if (bits >= 8) {
                out.write((buf shr (bits - 8)) and 0xff)
                bits -= 8
            }
        }
        return out.toByteArray()
    }
}

object ProfileRoutes {

    /** The key the app decrypts the authenticator settings with (AES, its bytes padded to 16). */
    private const val SETTINGS_KEY = "AES_KEY_PLACEHOLDER"

    private fun seal(text: String): String {
        val cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, SecretKeySpec(SETTINGS_KEY.toByteArray().copyOf(16), "AES"))
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
    }

    const val WRONG_CODE = "1002001005"
    private const val GOOGLE = "hgw/security-client-api/bsn/v1/api/business/google/"
    private const val SETTING = "hgw/user-api/bsn/user/app/setting/"

    /** The languages the app can show, as (code, own name, English name). */
    val languages = listOf(
        Triple("en", "English", "English"), Triple("zh-TW", "繁體中文", "Traditional Chinese"),
        Triple("th", "ไทย", "Thai"), Triple("vi", "Tiếng Việt", "Vietnamese"),
        Triple("es", "Español", "Spanish"), Triple("pt", "Português", "Portuguese"),
        Triple("ja", "日本語", "Japanese"), Triple("ko", "한국어", "Korean"),
    )

    fun register(b: Backend) {
        val s = b.state
        fun profile(c: Backend.Call) = s.profiles.getOrPut(c.user().userId) { ProfileState() }
        fun plain(data: Any?) = mapOf("resultCode" to "00000000", "code" to "00000000", "msgInfo" to "success", "data" to data)

        // Settings (us0027 is screenshot sharing; a missing value reads as enabled).
        b.route(SETTING + "userSetItems") { c ->
            plain(profile(c).settings.map { (k, v) -> mapOf("code" to k, "itemName" to k, "value" to v) })
        }
        b.route(SETTING + "saveUserSetItem") { c ->
            val code = c.param("code") ?: return@route b.fail("10001", "code is required")
            profile(c).settings[code] = c.param("value") ?: ""
            plain(null)
        }
        b.route(SETTING + "language/list") { _ ->
            plain(mapOf("defaultLanguageCode" to "en", "availableLanguages" to languages.map { (code, own, en) ->
                mapOf("languageCode" to code, "sourceLanguageName" to own, "translatedLanguageName" to en,
                    "appLanguageName" to en, "searchKey" to "")
            }))
        }
        // Deleting the account's phone closes the account: its sessions end.
        b.route("hgw/user-api/bsn/phone/app/delete") { c ->
            val user = c.user()
            profile(c).phoneDeleted = true
            s.sessions.entries.removeIf { it.value == user.userId }
            plain(null)
        }
        // The login password before the authenticator is enabled: the body is the sealed `{password}` as a JSON string.
        b.route("hgw/user-api/bsn/profile/app/verifyPassword") { c ->
            if (LoginRoutes.payload(c)["password"] == c.user().password) plain(null) else b.fail("V10017", "Incorrect password")
        }

        // The funds (security) password: optType "1" changes it (the old one, or a code to the phone, must match), others set it; the gateway's
        // path and the non-trade service's (ChangeFundsPwdActivity's) take the same sealed form.
        for (path in listOf("hgw/user-api/bsn/fundPwd/update", "mo/userset/upfundpwd")) b.route(path) { c ->
            val p = LoginRoutes.payload(c)
            val user = s.userOf(p["userToken"] ?: "") ?: throw Backend.TokenExpired("Your login has expired, please log in again")
            val state = s.profiles.getOrPut(user.userId) { ProfileState() }
            val pwd = p["fundPwd"] ?: ""
            // A set or reset with a code to the phone or the e-mail: the code must be the one sent (or checked by the code
            // screen before); it stands for the old password.
            val target = if (!p["phone"].isNullOrBlank()) "sms:${p["code"].orEmpty()}${p["phone"]}"
                else p["email"]?.takeIf { it.isNotBlank() }?.let { "email:${it.lowercase()}" }
            val coded = target != null && p["validateCode"] != null
            when {
                coded && !SecurityRoutes.proved(s, target!!, p["validateCode"]) ->
                    b.fail("V10004", "The verification code is incorrect")
                p["optType"] == "1" && !coded && p["oldFundPwd"] != state.fundPwd -> b.fail("V10021", "The current funds password is incorrect")
                pwd.length !in 8..16 -> b.fail("V10022", "The funds password must be 8-16 characters")
                pwd != p["confirmPwd"] -> b.fail("V10023", "The two passwords do not match")
                else -> {
                    state.fundPwd = pwd
                    plain(null).plus("msgInfo" to "Funds password updated")
                }
            }
        }

        b.route("mo/userset/hasfundpwd") { c -> b.ok(if (profile(c).fundPwd != null) "YES" else "NO") }

        // A code to the phone before the funds password is set or reset (the old "mo" form: V00000).
        b.route("mo/getBindingTelSms") { c ->
            val p = LoginRoutes.payload(c)
            val phone = p["userTel"].orEmpty()
            if (phone.isBlank()) return@route mapOf("resultCode" to "V10001", "msgInfo" to "Please enter the phone number")
            s.codes["sms:${p["code"].orEmpty()}$phone"] = String.format("%06d", java.util.Random().nextInt(1_000_000))
            mapOf("resultCode" to "V00000", "msgInfo" to "The verification code has been sent",
                "data" to mapOf("obj" to mapOf("smsCodeId" to s.newId())))
        }

        // The profile tab's header: the user and the account asked for (mt4AccountId), from the user's accounts. A user with
        // a wallet gets the Crypto wallet entry and the wallet pages' address, which the tab needs to offer the card and earn.
        // The users here hold regulator 1's accounts, whose coupons the app opens for pro clients only (PushRouter's coupon
        // view types): a pro client gets the Coupons entry.
        b.route("hgw/account-api/bsn/accountHome") { c ->
            val user = c.user()
            val account = s.accounts[c.param("mt4AccountId") ?: ""]?.takeIf { it.userId == user.userId }
            val name = user.email.substringBefore('@').ifBlank { user.phone }
            val wallet = s.wallet.wallets.containsKey(user.userId)
            b.okData(mapOf("myHome" to mapOf("mt4AccountId" to (account?.accountId ?: ""), "userNickName" to name,
                "userRealName" to name, "crmUserId" to user.userId, "currency" to (account?.currency ?: ""), "pic" to "",
                "isIB" to (s.profiles[user.userId]?.ib == true), "showWallet" to wallet, "showCoupon" to user.proClient,
                "walletUrl" to (if (wallet) "${Backend.start()}h5/feature/appWallet/wallet" else null))))
        }
        // Verification: the account is approved ("1") once the user holds one, under review ("0") once level 1 is submitted,
        // else not submitted ("-1"); identity verified ("2") from KYC level 2, address from 3, else not submitted ("1"). Whether
        // the guide's personal step (basicInfo) and its account step (tradeAccount, sent with the declarations) are saved.
        b.route("hgw/user-api/bsn/auditStatus/get") { c ->
            val user = c.user()
            val level = s.tabs.kycLevels[user.userId] ?: 0
            val steps = AccountRoutes.state.steps[user.userId].orEmpty()
            // The gateway's envelope: resultCode V00000 (the profile's check) with code 200 (the guide's check).
            b.okData(mapOf("accountAuditStatus" to if (s.accounts.values.any { it.userId == user.userId }) "1" else if (level >= 1) "0" else "-1",
                "poiAuditStatus" to if (level >= 2) "2" else "1", "poaAuditStatus" to if (level >= 3) "2" else "1",
                "basicInfo" to if ("1" in steps) 1 else 0, "tradeAccount" to if ("4" in steps) 1 else 0))
                .plus(mapOf("resultCode" to "V00000", "code" to "200"))
        }

        // A withdrawal confirmed with the funds password: it must match the one set, and the amount
        // leaves the account's balance; the answer's obj is the withdrawal's order number.
        b.route("hgw/payment-api/mo/fund/withdraw") { c ->
            val user = c.user()
            val state = s.profiles.getOrPut(user.userId) { ProfileState() }
            val account = s.accounts[c.param("accountId") ?: ""]?.takeIf { it.userId == user.userId }
                ?: return@route b.fail("V10030", "Account not found")
            val amount = c.param("amount")?.toDoubleOrNull()?.takeIf { it > 0 }
                ?: return@route b.fail("V10031", "Please enter the amount")
            when {
                state.fundPwd == null || c.param("fundSafePwd") != state.fundPwd -> b.fail("V10021", "The funds password is incorrect")
                amount > account.balance -> b.fail("V10032", "The amount exceeds the available balance")
                else -> {
                    account.balance -= amount
                    val orderNo = s.newId()
                    HistoryRoutes.funded(s, account.accountId, 3, -amount, orderNo)
                    b.ok(orderNo)
                }
            }
        }
        // The IB portal link of the signed-in user (the profile tab's IB entry opens it in HtmlActivity).
        b.route("mo/getIbpUrl") { c ->
            val user = c.user()
            b.ok(mapOf("url" to "${Backend.start()}h5/ibp", "crmUserId" to user.userId))
        }
        b.route("h5/ibp") { c -> Backend.Page("<html><body><h1>IB portal</h1><p>${c.param("crmUserId").orEmpty()}</p></body></html>") }
        // The invitation under one of the user's IB rebate accounts, or the user's own without one or for another account
        // of the user (the share popup asks with the current trading account): the user's invite code and the link that
        // signs a friend up under it ("V00000" envelope). The stand-in draws no QR picture, so the card keeps its default one.
        b.route("mo/getRefereeInfo") { c ->
            val user = c.user()
            val account = c.param("mt4AccountId")?.let { id -> s.accounts[id]?.takeIf { it.userId == user.userId }
                ?: return@route b.fail("V10005", "No such account") }?.takeIf { it.accountId in AccountRoutes.state.rebate }
            val p = profile(c)
            val code = p.inviteCode ?: (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("").also { p.inviteCode = it }
            b.v0(mapOf("obj" to mapOf("isInvite" to "1", "nickName" to user.email.substringBefore('@'), "refereeUserId" to user.userId,
                "refereeMt4AccountId" to account?.accountId, "inviteCode" to code, "qrcodeUrl" to null, "listActivityPic" to emptyList<String>(),
                "refereeUrl" to "${Backend.start()}h5/invite?inviteCode=$code" + (account?.let { "&mt4AccountId=${it.accountId}" } ?: ""))))
        }

        // Security status and device history.
        b.route("mo/twoFactor/status") { c ->
            val p = profile(c)
            b.ok(mapOf("strongPassword" to (c.user().password.length >= 8), "twoFactorUser" to (p.tfaSecret != null),
                "passKeyStatus" to p.passkeys.isNotEmpty()))
        }
        b.route("mo/userDevice/getHistory") { c ->
            val user = c.user()
            val token = listOf("token", "userToken").firstNotNullOfOrNull { c.param(it) }
            b.ok(s.sessions.filter { it.value == user.userId }.keys.mapIndexed { i, t ->
                mapOf("id" to i + 1, "deviceId" to t.take(8), "currentDevice" to (t == token), "model" to "Android",
                    "systemType" to "Android", "timeZone" to "UTC", "lastLoginDateTime" to
                    HistoryRoutes.time(s.loginTimes[t] ?: 0L))
            })
        }

        // Authenticator (Google) binding: request -> secret/get -> secret/bind; change and unbind
        // first prove the old code (secret/oldvalid) or reset it (secret/forget).
        fun business(c: Backend.Call, scene: String): Any {
            val p = profile(c)
            if (scene != "bind" && p.tfaSecret == null) return b.fail("1002001001", "Two-factor authentication is not enabled")
            if (scene == "bind" && p.tfaSecret != null) return b.fail("1002001002", "Two-factor authentication is already enabled")
            val biz = ProfileState.Business(s.newId(), s.newId(), c.user().userId, scene)
            s.tfaBusinesses[biz.businessNo] = biz
            return plain(mapOf("businessNo" to biz.businessNo, "srcId" to biz.srcId, "nextVerifyList" to emptyList<String>()))
        }
        fun found(c: Backend.Call): ProfileState.Business? =
            s.tfaBusinesses[c.param("businessNo") ?: ""]?.takeIf { it.userId == c.user().userId }

        b.route(GOOGLE + "request") { c -> business(c, "bind") }
        b.route(GOOGLE + "changebind") { c -> business(c, "change") }
        b.route(GOOGLE + "unbind") { c -> business(c, "unbind") }
        b.route(GOOGLE + "secret/oldvalid") { c ->
            val biz = found(c) ?: return@route b.fail("1002001003", "The request has expired")
            if (!Totp.check(profile(c).tfaSecret, c.param("verificationCode"))) return@route b.fail(WRONG_CODE, "Incorrect verification code")
            biz.verified = true
            plain(mapOf("businessNo" to biz.businessNo, "srcId" to biz.srcId))
        }
        b.route(GOOGLE + "secret/forget") { c ->
            val biz = found(c) ?: return@route b.fail("1002001003", "The request has expired")
            biz.verified = true
            plain(mapOf("businessNo" to biz.businessNo, "srcId" to biz.srcId, "nextVerifyList" to emptyList<String>()))
        }
        b.route(GOOGLE + "secret/get") { c ->
            val biz = found(c) ?: return@route b.fail("1002001003", "The request has expired")
            if (biz.scene != "bind" && !biz.verified) return@route b.fail("1002001004", "Verify your current code first")
            val secret = Totp.newSecret().also { biz.secret = it }
            val email = c.user().email
            plain(mapOf("businessNo" to biz.businessNo, "secretKey" to secret,
                "qrcode" to "otpauth://totp/Torrovo:$email?secret=$secret&issuer=Torrovo"))
        }
        b.route(GOOGLE + "secret/bind") { c ->
            val biz = found(c) ?: return@route b.fail("1002001003", "The request has expired")
            if (!Totp.check(biz.secret, c.param("verificationCode"))) return@route b.fail(WRONG_CODE, "Incorrect verification code")
            val p = profile(c)
            p.tfaSecret = biz.secret
            p.tfaBindTime = System.currentTimeMillis()
            s.tfaBusinesses.remove(biz.businessNo)
            plain(mapOf("bindResult" to "1", "bindTime" to p.tfaBindTime.toString()))
        }
        b.route(GOOGLE + "secret/unbind") { c ->
            val biz = found(c) ?: return@route b.fail("1002001003", "The request has expired")
            if (!biz.verified) return@route b.fail("1002001004", "Verify your current code first")
            profile(c).tfaSecret = null
            s.tfaBusinesses.remove(biz.businessNo)
            plain(mapOf("result" to "1", "bindTime" to System.currentTimeMillis().toString()))
        }

        // Authenticator by the "mo" calls: settings offers a secret (its JSON encrypted as the app reads it),
        // enable binds it with a code and the login password, changeBind proves the old code and binds the new (both
        // answer V00000, the code their result page reads as done).
        b.route("mo/twoFactor/settings") { c ->
            val p = profile(c)
            val secret = p.tfaPending ?: Totp.newSecret().also { p.tfaPending = it }
            val obj = mapOf("secretKey" to secret, "qrCode" to "otpauth://totp/Torrovo:${c.user().email}?secret=$secret&issuer=Torrovo",
                "twoFactorMsg" to "", "twoFactorChangeMsg" to "")
            b.ok(seal(b.gson.toJson(obj)))
        }
        b.route("mo/twoFactor/enable") { c ->
            val p = LoginRoutes.payload(c)
            val user = s.userOf(p["token"].orEmpty()) ?: throw Backend.TokenExpired("Your login has expired, please log in again")
            val state = s.profiles.getOrPut(user.userId) { ProfileState() }
            when {
                state.tfaSecret != null -> b.fail("1002001002", "Two-factor authentication is already enabled")
                p["password"] != user.password -> b.fail("V10017", "Incorrect password")
                !Totp.check(state.tfaPending, p["authCode"]) -> b.fail(WRONG_CODE, "Incorrect verification code")
                else -> {
                    state.tfaSecret = state.tfaPending
                    state.tfaPending = null
                    plain(null).plus(listOf("resultCode" to "V00000", "code" to "V00000"))
                }
            }
        }
        b.route("mo/twoFactor/changeBind") { c ->
            val p = profile(c)
            when {
                !Totp.check(p.tfaSecret, c.param("tCode")) -> b.fail(WRONG_CODE, "The current authenticator code is incorrect")
                !Totp.check(p.tfaPending, c.param("newTCode")) -> b.fail(WRONG_CODE, "The new authenticator code is incorrect")
                else -> {
                    p.tfaSecret = p.tfaPending
                    p.tfaPending = null
                    b.ok(mapOf("msg" to "Your authenticator has been changed")).plus(listOf("resultCode" to "V00000", "code" to "V00000"))
                }
            }
        }
        // How a change proves the account first: a code to the user's phone (authType 3), or by e-mail (1) when it has none.
        b.route("mo/twoFactor/getVerificationList") { c ->
            b.ok(mapOf("authType" to if (c.user().phone.isBlank()) 1 else 3))
        }
        // Proving the authenticator's current code (before a change, a withdrawal or an e-mail update).
        b.route("mo/twoFactor/validateCode") { c ->
            val p = profile(c)
            if (p.tfaSecret == null) return@route b.fail("1002001001", "Two-factor authentication is not enabled")
            if (!Totp.check(p.tfaSecret, c.param("authCode"))) return@route b.fail(WRONG_CODE, "Incorrect verification code")
            b.ok(mapOf("bizType" to c.param("bizType")))
        }
        b.route("mo/twoFactor/judgeUserChangeDevice") { c ->
            c.user()
            b.ok(mapOf("deviceChange" to false, "popUpMsg" to ""))
        }

        // Passkeys: a registration challenge, then the created credential is saved under it.
        b.route("mo/passKey/getRegisterData") { c ->
            val user = c.user()
            val challenge = s.newId()
            profile(c).passkeyChallenges[challenge] = user.userId
            val options = mapOf("challenge" to challenge, "rp" to mapOf("id" to "torrovo.example", "name" to "Torrovo"),
                "user" to mapOf("id" to user.userId, "name" to user.email, "displayName" to user.email),
                "pubKeyCredParams" to listOf(mapOf("type" to "public-key", "alg" to -7)), "timeout" to 60000,
                "authenticatorSelection" to mapOf("residentKey" to "required", "userVerification" to "required"))
            b.ok(b.gson.toJson(options))
        }
        b.route("mo/passKey/saveRegister") { c ->
            val p = profile(c)
            val challenge = c.param("challenge")
            if (challenge == null || p.passkeyChallenges.remove(challenge) == null) return@route b.fail("V10041", "The passkey request has expired")
            val key = ProfileState.Passkey(s.newId(), c.param("displayName") ?: "Passkey ${p.passkeys.size + 1}",
                c.param("registerJsonResult") ?: "", System.currentTimeMillis())
            p.passkeys.add(key)
            b.ok(mapOf("passKeyId" to key.id))
        }
        b.route("mo/passKey/hasSet") { c ->
            val p = profile(c)
            b.ok(mapOf("passKeyStatus" to p.passkeys.isNotEmpty(), "twoFactorUser" to (p.tfaSecret != null),
                "currentDeviceHasSet" to p.passkeys.isNotEmpty(), "overLimitUser" to (p.passkeys.size >= 10)))
        }
        b.route("mo/passKey/list") { c ->
            val user = c.user()
            b.ok(profile(c).passkeys.map { mapOf("passKeyId" to it.id, "displayName" to it.displayName, "userId" to user.userId,
                "model" to "Android", "createDateTime" to java.time.Instant.ofEpochMilli(it.created).toString()) })
        }
        b.route("mo/passKey/updateDisplayName") { c ->
            val key = profile(c).passkeys.firstOrNull { it.id == c.param("passKeyId") } ?: return@route b.fail("V10042", "No such passkey")
            key.displayName = c.param("displayName") ?: key.displayName
            b.ok(mapOf("passKeyId" to key.id, "displayName" to key.displayName))
        }
        b.route("mo/passKey/delete") { c ->
            val p = profile(c)
            val key = p.passkeys.firstOrNull { it.id == c.param("passKeyId") } ?: return@route b.fail("V10042", "No such passkey")
            p.passkeys.remove(key)
            b.ok(mapOf("passKeyId" to key.id))
        }
    }
}
