// Backend stand-in: the endpoints of funding (deposit methods and orders, the funds overview and records, coupons, feedback) and of the one-time passcode step.
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** What funding changes: deposit and withdrawal records, each user's coupons, redeem codes, feedback, passcodes. */
class MoneyState {
    /**
     * A deposit method, its amount limits and the notice its rules page shows ([paymentMethod] "1" to "3"); [payType] is
     * what the card screens send for it (the deposit's second step hands the card method on as "053").
     */
    class Method(val code: String, val name: String, val depositType: String, val min: Double, val max: Double,
                 val paymentMethod: String, val payType: String = code)

    /** A deposit ("00") or withdrawal ("01") of an account; [status] 1 pending, 2 done, 5 cancelled. */
    class Record(val orderNo: String, val accountId: String, val userId: String, val type: String, val amount: Double,
                 val currency: String, val payType: String, val time: Long, var status: Int, var couponId: String = "")

    /** A user's coupon; [status] "1" usable, "2" used, "3" expired. */
    class Coupon(val userCouponId: String, val couponId: String, val amount: Double, val currency: String,
                 val type: String, val expire: Long, var status: String = "1", var activated: Boolean = false)

    /** An invite coupon's notice to a user: the coupon's [name] and [type] (1 or 0); [agreed] once the user confirms it. */
    class Invite(val name: String, val type: Int, var agreed: Boolean = false)

    /** A passcode sent for a verification ([srcId]): its code and the checks still to pass. */
    class Otp(val srcId: String, val userId: String, val checks: MutableList<String>) {
        var code: String? = null
    }

    val methods = CopyOnWriteArrayList(listOf(
        Method("10", "Bank transfer", "2", 50.0, 50_000.0, "2"),
        Method("16", "Credit card", "1", 20.0, 10_000.0, "1", "053"),
        Method("20", "E-wallet", "5", 10.0, 5_000.0, "3")))
    val records = ConcurrentHashMap<String, Record>()
    val coupons = ConcurrentHashMap<String, CopyOnWriteArrayList<Coupon>>()

    /** Redeem codes and the coupon amount each gives (once per user). */
    val redeemCodes = ConcurrentHashMap(mapOf("WELCOME50" to 50.0, "TRADE100" to 100.0))
    val redeemed: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val feedback = CopyOnWriteArrayList<Pair<String, String>>()

    /** The cards each user paid with (holder, number, expiry), listed for the next deposit. */
    val cards = ConcurrentHashMap<String, CopyOnWriteArrayList<Map<String, String>>>()
    val otps = ConcurrentHashMap<String, Otp>()
    val invites = ConcurrentHashMap<String, CopyOnWriteArrayList<Invite>>()

    fun couponsOf(userId: String): MutableList<Coupon> = coupons.getOrPut(userId) { CopyOnWriteArrayList() }

    /** The promotions (the tabs' eventIds) that a deposit takes part in while they run. */
    val depositPromotions: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add("pr-deposit") }
}

object MoneyRoutes {
    private const val DAY = 24 * 3600_000L
    private fun time(ms: Long) = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(Date(ms))

    fun register(b: Backend) {
        val s = b.state
        val m = s.money
        // The routes that both the non-trade service (under mo/) and the gateway's declare.
        fun both(path: String, handler: (Backend.Call) -> Any?) { b.route(path, handler); b.route("mo/$path", handler) }

        b.route("mo/consult/logContent/v1") { c ->
            val user = c.user()
            val text = c.param("logContent").orEmpty()
            if (text.isBlank()) return@route b.fail("V10001", "Please enter feedback")
            m.feedback.add(user.userId to text)
            b.ok(mapOf("logUrl" to "", "uploadTime" to time(System.currentTimeMillis())))
        }

        // Coupons: the usable ones, the used or expired ones, activating, releasing and redeeming.
        fun couponJson(cp: MoneyState.Coupon) = mapOf("userCouponId" to cp.userCouponId, "couponId" to cp.couponId,
            "amount" to cp.amount.toString(), "currency" to cp.currency, "couponType" to cp.type,
            "userCouponStatus" to cp.status, "useStatus" to if (cp.activated) "1" else "0",
            "expireTime" to cp.expire.toString(), "etime" to time(cp.expire), "limitPayTypes" to listOf("all"),
            "aimUser" to 0, "isEnable" to (cp.status == "1"), "couponTitle" to "${cp.amount.toInt()} ${cp.currency} deposit bonus")
        fun expireOld(userId: String) = m.couponsOf(userId).filter { it.status == "1" && it.expire < System.currentTimeMillis() }
            .forEach { it.status = "3" }
        both("usercoupon/list") { c ->
            val user = c.user(); expireOld(user.userId)
            b.ok(m.couponsOf(user.userId).filter { it.status == "1" }.map(::couponJson))
        }
        both("usercoupon/usedOrOut") { c ->
            val user = c.user(); expireOld(user.userId)
            b.ok(m.couponsOf(user.userId).filter { it.status != "1" }.map(::couponJson))
        }
        fun findCoupon(c: Backend.Call) = m.couponsOf(c.user().userId).firstOrNull { it.userCouponId == c.param("userCouponId") }
        both("usercoupon/activateCoupon") { c ->
            val cp = findCoupon(c)?.takeIf { it.status == "1" } ?: return@both b.fail("V10051", "This coupon cannot be used")
            cp.activated = true
            b.ok(couponJson(cp))
        }
        both("usercoupon/releaseCoupon") { c ->
            val cp = findCoupon(c) ?: return@both b.fail("V10051", "This coupon cannot be used")
            cp.activated = false
            b.ok(null) + ("msgInfo" to "Coupon released")
        }
        both("usercoupon/exchange") { c ->
            val user = c.user()
            val code = c.param("exchangeCode").orEmpty().trim().uppercase()
            val amount = m.redeemCodes[code] ?: return@both b.fail("V10050", "Invalid redeem code")
            if (!m.redeemed.add("${user.userId}:$code")) return@both b.fail("V10052", "This code has been redeemed")
            val cp = MoneyState.Coupon(s.newId(), "cp-$code", amount, c.param("currency") ?: "USD", "1",
                System.currentTimeMillis() + 30 * DAY)
            m.couponsOf(user.userId).add(cp)
            b.ok(couponJson(cp))
        }

        // A voucher paid into a live account: the accounts offered, its value in the account's currency, the payment.
        b.route("hgw/account-api/bsn/account/getAppCouponTransferAccounts") { c ->
            val user = c.user()
            b.okData(mapOf("uid" to user.userId, "fromMT4AccountList" to s.accounts.values
                .filter { it.userId == user.userId && it.serverId != AccountRoutes.DEMO_SERVER }
                .map { mapOf("code" to it.accountId, "name" to it.accountId, "currency" to it.currency, "mt4AccountType" to "1") }))
        }
        fun inCurrency(cp: MoneyState.Coupon, to: String): Double? {
            if (cp.currency == to) return cp.amount
            s.symbols[cp.currency + to]?.let { return cp.amount * it.bid }
            return s.symbols[to + cp.currency]?.let { cp.amount / it.ask }
        }
        both("currencyTransform") { c ->
            val cp = findCoupon(c) ?: return@both b.fail("V10051", "This coupon cannot be used")
            val money = inCurrency(cp, c.param("currency").orEmpty()) ?: return@both b.fail("V10053", "Currency not supported")
            b.ok(mapOf("money" to money(money)))
        }
        both("invite/withdraw") { c ->
            val user = c.user()
            val cp = findCoupon(c)?.takeIf { it.status == "1" } ?: return@both b.fail("V10051", "This coupon cannot be used")
            val acc = s.accounts[c.param("login")]?.takeIf { it.userId == user.userId && it.serverId != AccountRoutes.DEMO_SERVER }
                ?: return@both b.fail("V10065", "No trading account")
            val money = inCurrency(cp, acc.currency) ?: return@both b.fail("V10053", "Currency not supported")
            cp.status = "2"
            acc.balance += money
            b.ok(null)
        }
        // The invite coupons a user has not yet confirmed; confirming takes those of the type sent.
        fun invites(c: Backend.Call) = m.invites.getOrPut(c.param("userId").orEmpty()) { CopyOnWriteArrayList() }
        b.route("mo/invite/coupon") { c ->
            b.ok(invites(c).filter { !it.agreed }.map { mapOf("userId" to c.param("userId"), "name" to it.name, "type" to it.type) })
        }
        b.route("mo/invite/coupon/agree") { c ->
            invites(c).filter { it.type.toString() == c.param("type") }.forEach { it.agreed = true }
            b.ok(null)
        }

        // Deposits: the methods with their limits and the coupons a deposit may carry, the check, the order and its payment (the balance grows).
        fun account(c: Backend.Call): BackendState.Account? {
            val user = c.user()
            val id = c.param("accountId") ?: c.param("mt4AccountId") ?: c.param("login")
            return s.accounts[id]?.takeIf { it.userId == user.userId } ?: s.accounts.values.firstOrNull { it.userId == user.userId }
        }
        val noAccount = b.fail("V10065", "No trading account")
        // The deposit's first step reads this answer in the older envelope ("V00000"); the balance as it stands now.
        b.route("fund/userAccounts") { c ->
            val user = c.user()
            b.v0(mapOf("type" to 1, "listAccount" to s.accounts.values.filter { it.userId == user.userId }.map {
                mapOf("accountId" to it.accountId, "serverId" to it.serverId, "currencyType" to it.currency,
                    "balance" to money(it.balance), "accountType" to "1", "name" to it.accountId,
                    "updateTime" to System.currentTimeMillis().toString())
            }))
        }
        b.route("fund/payMethod") { c ->
            val acc = account(c) ?: return@route noAccount
            expireOld(acc.userId)
            val coupons = m.couponsOf(acc.userId).filter { it.status == "1" }.map(::couponJson)
            b.ok(m.methods.map { mapOf("code" to it.code, "name" to it.name, "depositType" to it.depositType,
                "limitAmountMin" to it.min.toString(), "limitAmountMax" to it.max.toString(), "status" to 1, "typeCoupons" to coupons,
                "paymentMethod" to it.paymentMethod) })
        }
        b.route("fund/isH5Deposit") { c -> c.user(); b.okData(mapOf("obj" to mapOf("h5Url" to ""))) }
        // The deposit promotion in progress for the user's account: its texts (the second step shows position3Txt) and banner; none -> no obj.
        b.route("fund/activeInfo") { c ->
            account(c) ?: return@route noAccount
            val now = System.currentTimeMillis()
            val p = s.tabs.promotions.firstOrNull { it.eventId in m.depositPromotions && it.start <= now && it.end > now }
            b.ok(p?.let {
                mapOf("activeId" to it.eventId, "position1Txt" to it.name, "position2Txt" to it.desc, "position3Txt" to "${it.name}: ${it.desc}",
                    "banner" to listOf(mapOf("eventId" to it.eventId, "imgUrl" to it.imgUrl, "eventsStatus" to "0")))
            })
        }
        // Withdrawals go through the H5 withdraw page (WebRoutes' h5/withdraw), the app adding the account and currency to it.
        b.route("hgw/payment-api/mo/fund/isH5Withdraw") { c ->
            c.user()
            b.ok(mapOf("isH5page" to 1, "h5Url" to c.request.requestUrl!!.newBuilder().encodedPath("/h5/withdraw").query(null).build().toString()))
        }
        // A withdrawal needs the proof of address first (KYC level 3): "0" may withdraw, "1" must upload it (older envelope).
        both("addressproof/withrawNeedUploadAddressProof") { c ->
            val proven = (s.tabs.kycLevels[c.user().userId] ?: 0) >= 3
            b.v0(mapOf("obj" to mapOf("needUploadAddressProof" to if (proven) "0" else "1",
                "msg" to if (proven) "" else "Please upload a proof of address before withdrawing")))
        }
        b.route("fund/validateBankIdPoa") { c ->
            val level = s.tabs.kycLevels[c.user().userId] ?: 0
            if (level >= 2) b.ok(null) else b.fail("V10060", "Please complete identity and address verification")
        }
        fun limitsRefusal(c: Backend.Call): Map<String, Any?>? {
            val payType = c.param("payType")
            val method = m.methods.firstOrNull { it.code == payType || it.payType == payType } ?: return b.fail("V10061", "Unknown payment method")
            val amount = c.param("amount")?.toDoubleOrNull() ?: return b.fail("V10062", "Please enter the amount")
            if (amount < method.min || amount > method.max) {
                return b.fail("V10063", "The amount must be between ${method.min.toInt()} and ${method.max.toInt()}")
            }
            return null
        }
        // The rate from the method's currency (the account's here: every method pays in it) to the account's; shown only when they differ.
        b.route("fund/exchangeRate") { c ->
            val acc = account(c) ?: return@route noAccount
            val from = c.param("currency") ?: acc.currency
            val rate = if (from == acc.currency) 1.0 else s.symbols[from + acc.currency]?.bid ?: s.symbols[acc.currency + from]?.let { 1 / it.ask }
                ?: return@route b.fail("V10053", "Currency not supported")
            b.ok(mapOf("rate" to rate.toString(), "currencyFrom" to from, "currencyTo" to acc.currency, "showExchangeRate" to (from != acc.currency)))
        }
        b.route("fund/preCheck") { c -> account(c)?.let { limitsRefusal(c) ?: b.ok(null) } ?: noAccount }
        b.route("fund/applyOrder") { c ->
            val acc = account(c) ?: return@route noAccount
            limitsRefusal(c)?.let { return@route it }
            val rec = MoneyState.Record("D" + s.newId().take(10), acc.accountId, acc.userId, "00",
                c.param("amount")!!.toDouble(), acc.currency, c.param("payType")!!, System.currentTimeMillis(), 1,
                c.param("userCouponId").orEmpty())
            m.records[rec.orderNo] = rec
            b.ok(mapOf("orderNum" to rec.orderNo, "actPayType" to rec.payType))
        }
        fun pay(rec: MoneyState.Record) {
            rec.status = 2
            val coupon = m.couponsOf(rec.userId).firstOrNull { it.userCouponId == rec.couponId && it.status == "1" }
            coupon?.status = "2"
            s.accounts[rec.accountId]?.let { it.balance += rec.amount + (coupon?.amount ?: 0.0) }
            // The funding history lists the deposit, and a coupon's bonus as a credit.
            HistoryRoutes.funded(s, rec.accountId, 2, rec.amount, rec.orderNo)
            coupon?.let { HistoryRoutes.funded(s, rec.accountId, 4, it.amount, "Deposit bonus ${it.userCouponId}") }
        }
        fun pending(c: Backend.Call, key: String) =
            m.records[c.param(key)]?.takeIf { it.userId == c.user().userId && it.status == 1 }
        b.route("fund/preOrder") { c ->
            val rec = pending(c, "orderNum") ?: return@route b.fail("V10064", "Order not found")
            pay(rec)
            b.ok(mapOf("orderNum" to rec.orderNo, "status" to "2"))
        }
        // Card payments: the card's check (obj "0": a card the user has paid with, paid at once; "1": a new card, whose
        // photo is asked for), the payment of an order (the card is kept for the next time), the saved cards.
        fun savedCard(userId: String, number: String) = m.cards[userId].orEmpty()
            .any { number.startsWith(it["preFourNum"].orEmpty()) && number.endsWith(it["lastFourNum"].orEmpty()) && number.length >= 12 }
        b.route("credit/checkDepositInfo") { c ->
            val acc = account(c) ?: return@route noAccount
            limitsRefusal(c)?.let { return@route it }
            val number = c.param("cardNum").orEmpty()
            if (!number.matches(Regex("\\d{12,19}"))) return@route b.fail("V10068", "Please enter a valid card number")
            b.ok(if (savedCard(acc.userId, number)) "0" else "1")
        }
        // A card payment of the order: the paid order (the card kept for the next time), or the refusal.
        fun payCard(c: Backend.Call): Pair<MoneyState.Record?, Map<String, Any?>?> {
            val rec = pending(c, "orderNo") ?: return null to b.fail("V10064", "Order not found")
            val number = c.param("cardNo").orEmpty().filter { it.isDigit() }
            if (number.length < 12) return null to b.fail("V10068", "Please enter a valid card number")
            pay(rec)
            val cards = m.cards.getOrPut(rec.userId) { CopyOnWriteArrayList() }
            // The card's first six digits (its issuer) and last four are kept; the six between are asked for again.
            if (!savedCard(rec.userId, number)) {
                cards.add(mapOf("preFourNum" to number.take(6), "lastFourNum" to number.takeLast(4),
                    "cardHolder" to c.param("cardHolder").orEmpty(), "expireDate" to c.param("expireDate").orEmpty()))
            }
            return rec to null
        }
        b.route("credit/payCardOrder") { c -> payCard(c).second ?: b.ok("true") }
        // The 3D payment (every pay type but "05"): paid the same way; the answer is the bank's check page (dataType "1", a URL).
        b.route("credit/payCardOrder3D") { c ->
            val (rec, refusal) = payCard(c)
            refusal ?: b.ok(mapOf("content" to c.request.requestUrl!!.resolve("/credit/3ds?orderNum=${rec!!.orderNo}").toString(), "dataType" to "1",
                "orderNum" to rec.orderNo))
        }
        // The bank's check page that the 3D answer names: the order as it stands.
        b.route("credit/3ds") { c ->
            val rec = m.records[c.param("orderNum")] ?: return@route okhttp3.mockwebserver.MockResponse().setResponseCode(404)
            Backend.Page("<!DOCTYPE html><html><head><title>3-D Secure</title></head><body><h1>Order ${rec.orderNo}</h1>" +
                "<p>${money(rec.amount)} ${rec.currency}: ${if (rec.status == 2) "Successful" else "Processing"}</p></body></html>")
        }
        b.route("credit/list") { c -> b.ok(m.cards[c.user().userId].orEmpty()) }

        // The funds overview and its records.
        fun statusText(r: MoneyState.Record) = when (r.status) { 1 -> "Processing"; 2 -> "Successful"; else -> "Cancelled" }
        fun recordJson(r: MoneyState.Record) = mapOf("orderNo" to r.orderNo, "orderNum" to r.orderNo, "accountId" to r.accountId,
            "amount" to r.amount, "currency" to r.currency, "applyTime" to time(r.time), "createdTime" to time(r.time),
            // the method's name, which the details show (the record keeps the code the deposit sent)
            "payType" to (m.methods.firstOrNull { it.code == r.payType || it.payType == r.payType }?.name ?: r.payType), "withdrawMethod" to r.payType, "statusCode" to r.status.toString(),
            "orderStatus" to statusText(r),
            "isShowRetry" to false)
        // The account's fund flows, newest first.
        fun flowsOf(acc: BackendState.Account): List<Map<String, Any?>> {
            // A transfer's record stands under its source account (out); the account it went to lists it as money in.
            val transfersIn = AccountRoutes.state.transfers.filter { it.to == acc.accountId }.mapNotNull { m.records[it.orderNo] }
            return (m.records.values.filter { it.accountId == acc.accountId } + transfersIn).sortedByDescending { it.time }.map {
                mapOf("orderNo" to it.orderNo, "amount" to money(it.amount), "currency" to it.currency,
                    "actionCode" to it.type, "action" to when (it.type) { "00" -> "Deposit"; "10" -> "Transfer"; else -> "Withdrawal" },
                    "amountflag" to if (it.type == "00" || it in transfersIn) "+" else "-", "status" to statusText(it),
                    "createTimeStr" to time(it.time))
            }
        }
        b.route("hgw/payment-api/mo/fund/index") { c ->
            val acc = account(c) ?: return@route noAccount
            val flows = flowsOf(acc)
            // profit: the account's closed P&L, its closed deals' profit added up.
            val closedPnl = HistoryRoutes.deals.filter { it.accountId == acc.accountId }.sumOf { it.profit }
            b.ok(mapOf("accountId" to acc.accountId, "userId" to acc.userId, "netWorth" to acc.balance, "fundFlows" to flows,
                "profit" to money(closedPnl)))
        }
        fun record(c: Backend.Call): MoneyState.Record? {
            val user = c.user()
            return m.records[c.param("orderNo") ?: c.param("orderCode") ?: c.param("withdrawId")]?.takeIf { it.userId == user.userId }
        }
        // The fund flows of one account alone (the IB commission screen lists its IB account's).
        b.route("hgw/payment-api/mo/fund/fundDetails") { c -> account(c)?.let { b.ok(flowsOf(it)) } ?: noAccount }
        b.route("hgw/payment-api/mo/fund/moneyInDetail") { c ->
            record(c)?.let { b.ok(recordJson(it)) } ?: b.fail("V10064", "Order not found")
        }
        b.route("hgw/payment-api/mo/fund/withdrawDetail") { c ->
            record(c)?.let { b.ok(recordJson(it)) } ?: b.fail("V10064", "Order not found")
        }
        b.route("hgw/payment-api/mo/fund/cancelWithdrawalOrder") { c ->
            val rec = record(c)?.takeIf { it.type == "01" } ?: return@route b.fail("V10064", "Order not found")
            if (rec.status != 1 && rec.status != 5) return@route b.ok("false")
            rec.status = 5
            s.accounts[rec.accountId]?.let { it.balance += rec.amount }
            b.ok("true")
        }
        both("fund/fundDetailsRetry") { c ->
            record(c)?.let { b.ok(recordJson(it)) } ?: b.fail("V10064", "Order not found")
        }

        // The one-time passcode step: which checks a business needs, a code sent, a code checked.
        b.route("hgw/security-client-api/api/src/center/applySecurityVerify") { c ->
            val user = c.user()
            val otp = MoneyState.Otp(s.newId(), user.userId, KycRoutes.checksOf(user.userId))
            m.otps[otp.srcId] = otp
            b.okData(mapOf("srcId" to otp.srcId, "businessType" to c.param("businessType"),
                "businessId" to c.param("businessId"), "nextVerifyList" to listOf(otp.checks.joinToString(" $ "))))
        }
        b.route("hgw/security-client-api/api/src/center/sendMessage") { c ->
            val otp = m.otps[c.param("srcId")]?.takeIf { it.userId == c.user().userId }
                ?: return@route b.fail("V10070", "The verification has expired")
            otp.code = (100000 + java.util.Random().nextInt(900000)).toString()
            b.okData(mapOf("sendStatus" to true, "sendType" to c.param("sendType"), "srcId" to otp.srcId, "leftTime" to 60))
        }
        b.route("hgw/security-client-api/api/src/center/standardVerify") { c ->
            val otp = m.otps[c.param("srcId")]?.takeIf { it.userId == c.user().userId }
                ?: return@route b.fail("V10070", "The verification has expired")
            if (otp.checks.firstOrNull() == "drabelio") {
                if (!KycRoutes.facePassed(otp.srcId, c.param("validCodes"))) return@route b.fail("1001001136", "The face check did not pass")
            } else if (otp.code == null || otp.code != c.param("validCode")) return@route b.fail("V10071", "Incorrect verification code")
            otp.checks.removeAt(0)
            b.okData(mapOf("authFlag" to true, "nextVerifyList" to if (otp.checks.isEmpty()) emptyList() else listOf(otp.checks.joinToString(" $ "))))
        }
    }
}
