// Backend stand-in: the push registration endpoints (device token upload/delete, user info upload), the marketing push click count and the H5 pages WebUrls opens.
package backend

import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

object PushRoutes {

    /** Device token -> the user it was registered for ("" when none was logged in). */
    val deviceTokens = ConcurrentHashMap<String, String>()

    /** User -> the device token the app last reported with the user's info. */
    val userDevices = ConcurrentHashMap<String, String>()

    /** Marketing push rule -> the taps on its notifications the app reported (the page it opened counts one). */
    val ruleClicks = ConcurrentHashMap<String, Int>()

    /**
     * The H5 paths under "h5/feature/" that WebUrls opens: those the tree names and those the
     * stand-in chose (README). Each answers a small page titled by its path, listing its query.
     */
    private val pages = listOf(
        "funds/active/deposit", "funds/active/transfer", "convertPage",
        "appWallet/wallet/deposit", "appWallet/wallet/withdraw", "appWallet/wallet/productOrder",
        "appWallet/wallet/tradeRecord", "appWallet/wallet/help", "appWallet/wallet/history",
        "support/regPro", "support/productIntro", "termsAndConditions", "cardTerms", "cardHelp", "agreement",
        "simulatedSegregationDisclaimer", "passkeyFaq", "download", "ibtVerify", "html", "event", "h5Activity",
        "noTitle/socialTradingAccount/copyTrading", "socialTrading/grossary", "profitSharingStatement", "statement",
        "strategySettlement", "strategyOverview", "agentSettlement", "agentLink", "growthShield"
    )

    fun register(b: Backend) {
        b.route("mo/push/deviceToken/upload") { c ->
            val token = c.param("deviceToken").orEmpty()
            if (token.isEmpty()) return@route Backend.fail("400", "deviceToken is required")
            deviceTokens[token] = c.param("userId").orEmpty()
            Backend.ok(null)
        }
        b.route("mo/notificationMarketing/clickCnt/update") { c ->
            val ruleId = c.param("ruleId").orEmpty()
            if (ruleId.isEmpty()) return@route Backend.fail("400", "ruleId is required")
            Backend.ok(mapOf("ruleId" to ruleId, "clickCnt" to ruleClicks.merge(ruleId, 1, Int::plus)))
        }
        b.route("mo/push/deviceToken/delete") { c ->
            c.param("deviceToken")?.let { deviceTokens.remove(it) }
            Backend.ok(null)
        }
        b.route("mo/push/userInfo/upload") { c ->
            val userId = c.param("userId").orEmpty()
            if (userId.isEmpty()) return@route Backend.fail("400", "userId is required")
            userDevices[userId] = c.param("deviceToken").orEmpty()
            Backend.ok(null)
        }
        for (path in pages) {
            b.route("h5/feature/$path") { c ->
                val query = c.request.requestUrl?.query.orEmpty().split('&').filter { it.isNotEmpty() }
                    .joinToString("") { "<li>${esc(URLDecoder.decode(it, "UTF-8"))}</li>" }
                Backend.Page("<!DOCTYPE html><html><head><title>$path</title></head><body><h1>$path</h1><ul>$query</ul></body></html>")
            }
        }
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}
