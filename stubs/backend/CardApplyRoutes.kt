// Backend stand-in: applying for the payment card (the tiers' benefits, the application, the residence address it is sent to, the switch to the Lite card).
package backend

import java.util.UUID

object CardApplyRoutes {
    private const val APPLY = "hgw/wallet-api/capi/v1/card/apply/"

    /** The tiers offered: "2" platinum (the recommended one), "3" black diamond. */
    val TIERS = mapOf(
        "2" to mapOf("tierCode" to "2", "recommend" to true, "cardCurrency" to "USDT", "issuanceFee" to "0", "applyBonus" to "20",
            "bonusCurrency" to "USDT", "cashbackCap" to "5", "ongoingCashbackCap" to "1", "monthlyCashbackCapAmt" to "100",
            "monthlyCashbackCapCurrency" to "USDT", "applyThreshold" to listOf("POI", "POA"), "paymentLimitAmt" to "200000",
            "paymentLimitCurrency" to "USDT", "singleMaximumAmt" to "5000", "singleMaximumCurrency" to "USDT"),
        "3" to mapOf("tierCode" to "3", "recommend" to false, "cardCurrency" to "USDT", "issuanceFee" to "0", "applyBonus" to "100",
            "bonusCurrency" to "USDT", "cashbackCap" to "8", "ongoingCashbackCap" to "2", "monthlyCashbackCapAmt" to "500",
            "monthlyCashbackCapCurrency" to "USDT", "supportVipCardDesign" to true, "applyThreshold" to listOf("POI", "POA"),
            "paymentLimitAmt" to "1000000", "paymentLimitCurrency" to "USDT", "singleMaximumAmt" to "50000", "singleMaximumCurrency" to "USDT"),
    )
    private val ADDRESS = listOf("residenceStreet", "residenceCity", "residenceCountry", "residencePostalCode")

    fun register(b: Backend) {
        val cs = b.state.card

        // The application's result: the holder and the identity, address and funds checks (2 passed, 0 not started).
        fun result(a: CardState.Application) = mapOf("applyRecordNo" to a.recordNo, "cardholderId" to a.userId,
            "poiStatus" to CardKycRoutes.state.poiStatus(a.userId), "poaStatus" to if (a.address != null) "2" else "0", "pofStatus" to "2", "nextCardTier" to "")
        // The same as the address screens read it (CardOpenAddressBean: the checks as numbers), with the tier to offer next.
        fun addressResult(a: CardState.Application, nextTier: String = "") =
            result(a).mapValues { (k, v) -> if (k.endsWith("Status")) (v as String).toInt() else v } + ("nextCardTier" to nextTier)

        b.route("${APPLY}query-card-tier-benefits") { c ->
            c.user()
            b.okData(TIERS[c.param("tierCode")] ?: TIERS.getValue("2"))
        }
        // A recommended user applies for black diamond with the referral code given (checked once it matched).
        b.route("${APPLY}query-referral-verify-result") { c ->
            val user = c.user()
            val code = cs.referrals[user.userId]
            b.okData(mapOf("recommendedUser" to (code != null), "recCodeCheckResult" to if (code != null && cs.applications[user.userId]?.referralCode == code) 1 else 0))
        }
        // An application is recorded for the tier; a recommended user's black diamond needs the referral code (999203); it
        // is submitted once the identity check passed (999213) and the user's residence address is known, else the app is
        // asked for the address first (999207).
        b.route("${APPLY}submit-card-apply") { c ->
            val user = c.user()
            if (cs.cards.values.any { it.userId == user.userId }) return@route b.fail("999204", "You already have a card")
            val tier = c.param("cardTier")?.takeIf { it in TIERS } ?: return@route b.fail("999910", "This card tier is not offered")
            val a = cs.applications.getOrPut(user.userId) { CardState.Application(UUID.randomUUID().toString(), user.userId, tier) }
            if (a.submitted) return@route b.fail("40001", "Your application is being reviewed")
            a.tier = tier
            a.referralCode = c.param("referralCode").orEmpty()
            if (tier == "3" && cs.referrals[user.userId]?.let { it != a.referralCode } == true) return@route b.fail("999203", "The referral code is incorrect")
            if (CardKycRoutes.state.poiStatus(user.userId) != "2") return@route b.fail("999213", "Please verify your identity") + ("data" to result(a))
            if (a.address == null) return@route b.fail("999207", "Please complete your residence address")
            a.submitted = true
            b.okData(result(a))
        }
        // The applicant settles for the Lite card (level "1"): the application is submitted as Lite, and the tier first asked
        // for is its next tier (the one the result screen offers as the upgrade).
        b.route("${APPLY}switch-lite-card") { c ->
            val a = cs.applications[c.user().userId]?.takeIf { !it.submitted } ?: return@route b.fail("40002", "No card application to switch")
            val next = a.tier
            a.tier = "1"
            a.submitted = true
            b.okData(addressResult(a, next))
        }
        // The address known so far: the application's, else the country of residence of the live-account guide.
        b.route("${APPLY}query-user-address-info") { c ->
            val user = c.user()
            cs.applications[user.userId]?.address?.let { return@route b.okData(it) }
            val id = AccountRoutes.state.steps[user.userId]?.values?.firstNotNullOfOrNull { it["countryId"] }
            val name = id?.toIntOrNull()?.let { LoginRoutes.COUNTRIES.getOrNull(it - 6903)?.second }
            b.okData(mapOf("residenceCountryId" to id.takeIf { name != null }, "residenceCountry" to name))
        }
        b.route("${APPLY}has-complete-address-info") { c ->
            b.okData(mapOf("hasCompleteAddressInfo" to if (cs.applications[c.user().userId]?.address != null) 1 else 0))
        }
        // The address completes the application (a platinum one when none was started), which is then submitted.
        b.route("${APPLY}complete-user-address") { c ->
            val user = c.user()
            if (ADDRESS.any { c.param(it).isNullOrBlank() }) return@route b.fail("999208", "Please complete your residence address")
            val a = cs.applications.getOrPut(user.userId) { CardState.Application(UUID.randomUUID().toString(), user.userId, "2") }
            a.address = (ADDRESS + "residenceCountryId").associateWith { c.param(it).orEmpty() }
            a.submitted = true
            b.okData(addressResult(a))
        }
    }
}
