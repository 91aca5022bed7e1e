// Backend stand-in: the payment card's endpoints (the card and its balance, limits and spending, its full details, freeze and unfreeze, the operation history, the pay settings, the payments held for the app's check).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The users' payment cards, what they spent, what was done to them, and each user's pay settings. */
class CardState {
    /**
     * A card; [level] "1" Lite, "2" platinum, "3" VIP; [type] "1" physical; [status] "3" active, "4" frozen; amounts in USDT;
     * [cardNo] as the screens show it, [pan] the full number, with its [expiry] and [cvv].
     */
    class Card(val cardId: String, val userId: String, val cardNo: String, val holder: String,
               var level: String = "1", val type: String = "0", var status: String = "3", var balance: Double = 0.0,
               val perMaxPay: Double = 5_000.0, val maxDaily: Double = 10_000.0, val maxMonthly: Double = 50_000.0,
               val maxYearly: Double = 200_000.0, val pan: String = "", val expiry: String = "", val cvv: String = "") {
        val spending = CopyOnWriteArrayList<Spend>()
        val operations = CopyOnWriteArrayList<Operation>()
        /** The message the card's screen shows until it is read (a messageKey and its colour). */
        var notice: Pair<String, Int>? = null
        /** Whether the card's screen offers the holder password-free pay. */
        var offerFrictionless = false
    }

    /** A payment with the card. */
    class Spend(val id: String, val merchant: String, val amount: Double, val time: Long)

    /** An operation on the card: [type] 1 apply, 2 freeze ([reason] 101-103), 3 unfreeze ([reason] 999), 4 terminate, 5 upgrade. */
    class Operation(val id: Int, val type: Int, val reason: Int, val time: Long)

    /** A user's pay settings: password-free pay on, whether it may be turned on, Touch ID bound on a device. */
    class PaySetting(var frictionless: Boolean = false, var allowFrictionless: Boolean = true) {
        val touchIdDevices: MutableSet<String> = ConcurrentHashMap.newKeySet()
    }

    /** A card application: the tier asked for, the residence address it is sent to, and whether it was submitted. */
    class Application(val recordNo: String, val userId: String, var tier: String, var referralCode: String = "") {
        var address: Map<String, String>? = null
        var submitted = false
    }

    /**
     * A payment with [card] that the issuer holds until the user confirms it in the app (3-D Secure): [authForm] "0" confirmed
     * in the app (the button on a device with Touch ID bound, else the slide bar, signed with [authToken]), "1" by the one-time
     * [otpCode] the app shows for the merchant's page; it lapses at [expireAt]. [state] "0" waiting, "1" read, "2" paid,
     * "3" rejected; [deviceId] the device that reported it.
     */
    class PayOrder(val orderNo: String, val card: Card, val merchant: String, val amount: Double, val authForm: String,
                   val otpCode: String? = null, val time: Long = System.currentTimeMillis(), val expireAt: Long = time + 240_000) {
        @Volatile var state = "0"
        @Volatile var deviceId = ""
        @Volatile var authToken: String? = null
    }

    val cards = ConcurrentHashMap<String, Card>()
    val payOrders = CopyOnWriteArrayList<PayOrder>()
    /** The users' card applications, by user. */
    val applications = ConcurrentHashMap<String, Application>()
    val paySettings = ConcurrentHashMap<String, PaySetting>()
    /** The black-diamond referral code each recommended user was given, by user. */
    val referrals = ConcurrentHashMap<String, String>()
    /** The card-details pages handed out, by key: the card and the labels the app sent for them. */
    val detailPages = ConcurrentHashMap<String, Pair<Card, JsonObject>>()

    fun cardOf(userId: String, cardId: String?): Card? =
        cards[cardId.orEmpty()]?.takeIf { it.userId == userId } ?: cards.values.firstOrNull { it.userId == userId }

    fun paySettingOf(userId: String): PaySetting = paySettings.getOrPut(userId) { PaySetting() }
}

object CardRoutes {
    private const val WALLET = "hgw/wallet-api/capi/v1/"
    private fun time(ms: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(ms))

    fun register(b: Backend) {
        val s = b.state
        val cs = s.card

        fun info(card: CardState.Card) = mapOf("cardId" to card.cardId, "cardNo" to card.cardNo, "cardholderId" to card.userId,
            "cardHolderName" to card.holder, "cardLevel" to card.level, "cardType" to card.type, "cardApplyStatus" to "5",
            "poaAuditStatus" to CardKycRoutes.state.poaStatus(card.userId), "perMaxPayAmt" to money(minOf(card.perMaxPay, card.balance)),
            "enableShowEntrance" to true, "popUpFrictionlessWindow" to card.offerFrictionless, "showPaymentSettingsMenu" to true,
            "threeDSPollingInterval" to 20)
        fun card(c: Backend.Call): CardState.Card? = cs.cardOf(c.user().userId, c.param("cardId"))
        val noCard = b.fail("V10080", "No card found")
        // A passcode step ([srcId]) that this user has passed.
        fun passed(c: Backend.Call) = c.param("srcId")?.let { s.money.otps[it] }
            ?.let { it.userId == c.user().userId && it.code != null && it.checks.isEmpty() } == true

        b.route("${WALLET}card/home") { c -> card(c)?.let { b.okData(info(it)) } ?: noCard }
        b.route("${WALLET}card/wallet-home-card-info") { c ->
            // No card: an application, submitted or waiting for its checks, is pending review (1; 3 and 4 are the
            // rejected ones the app shows as unable to apply), else none is started (0).
            val a = cs.applications[c.user().userId]
            b.okData(card(c)?.let(::info) ?: mapOf("cardApplyStatus" to if (a == null) "0" else "1",
                "cardholderId" to c.user().userId, "enableShowEntrance" to true))
        }
        b.route("${WALLET}card/three-ds/app/homepage/report") { c -> c.user(); b.okData(null) }
        b.route("${WALLET}card/payment/account/total-available-balance") { c ->
            card(c)?.let { b.okData(mapOf("totalUSDTAvailableBalance" to money(it.balance))) } ?: noCard
        }
        b.route("${WALLET}card/payment/limit/query-payment-limit") { c ->
            val card = card(c) ?: return@route noCard
            val now = System.currentTimeMillis()
            fun since(pattern: String) = card.spending.filter {
                SimpleDateFormat(pattern, Locale.ENGLISH).run { format(Date(it.time)) == format(Date(now)) }
            }.sumOf { it.amount }
            b.okData(mapOf("cardId" to card.cardId, "cardLevel" to card.level, "userId" to card.userId,
                "curDate" to time(now).take(10), "maxDailyAmt" to money(card.maxDaily), "maxMonthlyAmt" to money(card.maxMonthly),
                "maxYearlyAmt" to money(card.maxYearly), "dailyTradeAmt" to money(since("yyyyMMdd")),
                "monthlyTradeAmt" to money(since("yyyyMM")), "yearlyTradeAmt" to money(since("yyyy"))))
        }
        b.route("${WALLET}card/transaction/item") { c ->
            val card = card(c) ?: return@route noCard
            val num = c.param("pageNum")?.toIntOrNull() ?: 1
            val size = c.param("pageSize")?.toIntOrNull() ?: 10
            val all = card.spending.sortedByDescending { it.time }
            b.okData(mapOf("total" to all.size, "pageNum" to num, "pageSize" to size, "list" to all.drop((num - 1) * size).take(size).map {
                mapOf("id" to it.id, "merchantName" to it.merchant, "paymentType" to 1, "cardNo" to card.cardNo,
                    "tradeTime" to time(it.time), "tradeTimeStamp" to it.time, "status" to "1", "payAmount" to money(it.amount),
                    "currencyCode" to "USDT", "consumptionCategories" to 1, "tradeOrderNo" to it.id, "createTimeStamp" to it.time)
            }))
        }

        // The card's management: its state, freeze and unfreeze after a passed passcode step, its messages.
        b.route("${WALLET}card/base-info") { c ->
            val card = card(c) ?: return@route noCard
            b.okData(mapOf("cardHolderName" to card.holder, "cardNo" to card.cardNo, "cardStatus" to card.status,
                "cardLevel" to card.level, "cardType" to card.type, "cardholderId" to card.userId, "enableUpgradeLimit" to (card.level == "1"),
                "poaAuditStatus" to CardKycRoutes.state.poaStatus(card.userId), "showPaymentSettingsMenu" to true, "googlePaySwitch" to false))
        }
        fun operate(c: Backend.Call, freeze: Boolean): Any {
            val card = card(c) ?: return noCard
            if (!passed(c)) return b.fail("V10070", "The verification has expired")
            if ((card.status == "3") != freeze) return b.fail("V10081", if (freeze) "The card is frozen" else "The card is active")
            card.status = if (freeze) "4" else "3"
            card.operations.add(CardState.Operation(card.operations.size + 1, if (freeze) 2 else 3,
                c.param("reason")?.toIntOrNull() ?: 0, System.currentTimeMillis()))
            card.notice = if (freeze) null else "card.unfreeze.success" to 1
            return b.okData(true)
        }
        b.route("${WALLET}card/freeze") { c -> operate(c, true) }
        b.route("${WALLET}card/unfreeze") { c -> operate(c, false) }
        // The card's full details after a passed passcode step: the address of a page that shows them under the labels the app sent.
        b.route("${WALLET}card/query-sensitive-info") { c ->
            val card = card(c) ?: return@route noCard
            if (!passed(c)) return@route b.fail("V10070", "The verification has expired")
            val key = s.newId()
            cs.detailPages[key] = card to (c.param("pageKeyInfo")?.let { JsonParser.parseString(it) as? JsonObject } ?: JsonObject())
            b.okData(mapOf("infoUrl" to c.request.requestUrl!!.newBuilder().encodedPath("/h5/card/details").query("key=$key").build().toString()))
        }
        b.route("h5/card/details") { c ->
            val (card, labels) = cs.detailPages[c.param("key").orEmpty()] ?: return@route MockResponse().setResponseCode(404)
            fun label(name: String) = labels.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: name
            val rows = listOf("cardName" to card.holder, "cardNumber" to card.pan, "expiryDate" to card.expiry, "cvv" to card.cvv)
                .joinToString("") { (name, value) -> "<dt>${label(name)}</dt><dd>$value</dd>" }
            val dir = if (labels.get("isRTL")?.asBoolean == true) "rtl" else "ltr"
            Backend.Page("<!DOCTYPE html><html dir=\"$dir\"><body><dl>$rows</dl></body></html>")
        }
        b.route("${WALLET}message-notify/notRead") { c ->
            val card = card(c) ?: return@route noCard
            b.okData(card.notice?.let { mapOf("messageKey" to it.first, "operationStyle" to 1, "contentStatus" to it.second) })
        }
        b.route("${WALLET}message-notify/read") { c -> card(c)?.let { it.notice = null; b.okData(true) } ?: noCard }
        b.route("${WALLET}card/operation/list") { c ->
            val card = card(c) ?: return@route noCard
            val num = c.param("pageNum")?.toIntOrNull() ?: 1
            val size = c.param("pageSize")?.toIntOrNull() ?: 10
            val all = card.operations.sortedByDescending { it.id }
            b.okData(mapOf("total" to all.size, "list" to all.drop((num - 1) * size).take(size).map {
                mapOf("id" to it.id, "cardId" to card.cardId, "cardType" to card.type, "cardNo" to card.cardNo,
                    "operationType" to it.type, "operationStyle" to 1, "reason" to it.reason,
                    "createTimeMillis" to it.time, "createTime" to time(it.time), "createUser" to card.holder)
            }))
        }

        // The pay settings: password-free pay (turned on after a passed passcode step) and the device's Touch ID binding.
        b.route("${WALLET}card/customer/queryPaymentSetting") { c ->
            val set = cs.paySettingOf(c.user().userId)
            b.okData(mapOf("isFrictionless" to if (set.frictionless) 1 else 0, "allowEnableFrictionless" to set.allowFrictionless))
        }
        b.route("${WALLET}card/customer/updatePaymentSetting") { c ->
            val set = cs.paySettingOf(c.user().userId)
            val on = c.param("isFrictionless") == "1"
            if (on && !set.allowFrictionless) return@route b.fail("V10082", "Password-free pay is not available")
            if (on && !passed(c)) return@route b.fail("V10070", "The verification has expired")
            set.frictionless = on
            b.okData(mapOf("result" to true))
        }
        // Payments held for the app's check (3-D Secure): the user's waiting one, the device that shows it, how it is confirmed,
        // the confirmation (a passed passcode step, or the slide bar's signature: HMAC-SHA256 of order, token and device under
        // the token; a Touch ID signature is not checked here, no public key being stored), a rejection, a shown code read.
        fun order(c: Backend.Call) = cs.payOrders.firstOrNull { it.orderNo == c.param("orderNo") && it.card.userId == c.user().userId }
        val noOrder = b.fail("72001", "Order not found")
        val timedOut = b.fail("72004", "Authentication timed out")
        fun lapsed(o: CardState.PayOrder) = System.currentTimeMillis() > o.expireAt
        fun hmac(text: String, key: String) = javax.crypto.Mac.getInstance("HmacSHA256").run {
            init(javax.crypto.spec.SecretKeySpec(key.toByteArray(), "HmacSHA256"))
            doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
        }
        b.route("${WALLET}card/three-ds/app/orders/pending") { c ->
            val o = cs.payOrders.firstOrNull { it.card.userId == c.user().userId && it.state == "0" && !lapsed(it) }
            b.okData(o?.let { mapOf("orderNo" to it.orderNo, "cardNumber" to it.card.cardNo, "merchantName" to it.merchant,
                "originalAmount" to money(it.amount), "originalCurrency" to "USD", "estimatedFrozenAmount" to money(it.amount),
                "estimatedFrozenCurrency" to "USDT", "transactionTime" to it.time, "expireAt" to it.expireAt,
                "serverTime" to System.currentTimeMillis(), "authForm" to it.authForm, "otpCode" to it.otpCode) })
        }
        b.route("${WALLET}card/three-ds/app/device/report") { c ->
            val o = order(c) ?: return@route noOrder
            if (lapsed(o)) return@route timedOut
            if (o.state == "3") return@route b.fail("72003", "Authentication failed")
            o.deviceId = c.param("deviceId").orEmpty()
            b.okData(mapOf("status" to if (o.state == "0") "0" else "1", "userId" to o.card.userId))
        }
        b.route("${WALLET}card/three-ds/app/auth/status") { c ->
            val o = order(c) ?: return@route noOrder
            if (lapsed(o)) return@route timedOut
            when {
                o.state == "3" -> b.okData(mapOf("verifyMethod" to 4))
                o.deviceId in cs.paySettingOf(o.card.userId).touchIdDevices -> b.okData(mapOf("verifyMethod" to 0))
                else -> b.okData(mapOf("verifyMethod" to 2, "authToken" to (o.authToken ?: s.newId().also { o.authToken = it })))
            }
        }
        b.route("${WALLET}card/three-ds/app/auth/verify") { c ->
            val o = order(c)?.takeIf { it.state == "0" } ?: return@route noOrder
            if (lapsed(o)) return@route timedOut
            val token = o.authToken
            val signed = token != null && c.param("sign") == hmac("${o.orderNo}$token${o.deviceId}", token)
            if (!passed(c) && !signed) return@route b.fail("72003", "Authentication failed")
            o.state = "2"
            o.card.balance -= o.amount
            o.card.spending.add(CardState.Spend(o.orderNo, o.merchant, o.amount, System.currentTimeMillis()))
            b.okData(null)
        }
        b.route("${WALLET}card/three-ds/app/auth/reject") { c ->
            val o = order(c)?.takeIf { it.state == "0" } ?: return@route noOrder
            o.state = "3"
            b.okData(null)
        }
        b.route("${WALLET}card/three-ds/app/order/read") { c ->
            val o = order(c) ?: return@route noOrder
            if (o.state == "0") o.state = "1"
            b.okData(true)
        }

        val binding = "hgw/security-client-api/bsn/userLiveInformationBinding/"
        b.route("${binding}selectByUserIdAndDeviceId") { c ->
            val user = c.user()
            val device = c.param("deviceId").orEmpty()
            b.okData(mapOf("userId" to user.userId, "deviceId" to device, "deviceType" to 0, "faceIdBind" to false,
                "touchIdBind" to (device in cs.paySettingOf(user.userId).touchIdDevices)))
        }
        b.route("${binding}saveUserLiveInformationBinding") { c ->
            val set = cs.paySettingOf(c.user().userId)
            val device = c.param("deviceId").orEmpty()
            if (c.param("touchIdBind") == "true") set.touchIdDevices.add(device) else set.touchIdDevices.remove(device)
            b.okData(true)
        }
    }
}
