// Backend stand-in: the copy-trading server's strategies, copies (load, submit, list, requests, settings, update, add/remove funds, closed deals, profit sharing, pause, resume, stop, and the stopped copies kept for their history), a product's strategies, follows (follow, unfollow, following list, fans), the provider centre (summary and strategy count, own strategies, delist, publish), agent requests and the agent's payment account, and the accounts and avatars a strategy can take, a signal's projection chart, and the figures of a strategy's share card (return, copiers, monthly returns, trades and their products).
package backend

import backend.TradeRoutes.Refused
import backend.TradeRoutes.answer
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList

/** The copy-trading server's strategies and the copies that trading accounts hold of them. */
class SignalsState {

    /** [profitShield]: a profit-shield (growth-shield) strategy, whose copy screen asks a user without a copy-trading account to sign up first;
     *  its terms, which the copy and funds screens' tips give: the funds (USD) a copy needs, [eligibleFundLevel], and the loss it covers, [lossCoverPercentage] (a fraction). */
    class Strategy(val strategyId: String, var name: String, val nickname: String, val minFollowAmount: Double,
                   val profitSharePercentage: Double, val settlementCycle: Int, val returnRate: Double,
                   val requireReview: Boolean, val leverage: String = "100", val stUserId: String = "provider-$strategyId",
                   val sourceAccount: String = "", val paymentAccount: String = "", var description: String = "",
                   val symbols: List<String> = emptyList(), val profitShield: Boolean = false,
                   val eligibleFundLevel: Double = 0.0, val lossCoverPercentage: Double = 0.0) {
        /** Taken off the public lists by its provider (delisted), until published again. */
        var delisted = false
        /** The number that the answers give as "strategyNo": the id without its "st-". */
        val strategyNo get() = strategyId.removePrefix("st-")
    }

    /** One account's copy of a strategy; [status] is ACTIVE, PAUSED or PendingReview. */
    class Copy(val portfolioId: String, val strategy: Strategy, val accountId: String, var followAmount: Double,
               var copyMode: String, var copyModeValue: String, var stopLossPercentage: String,
               var takeProfitPercentage: String, var status: String, val applyTime: Long) {
        /** Whether the copy runs (not a request pending review or rejected). */
        val copying get() = status == "ACTIVE" || status == "PAUSED"
        /** When the copy was stopped (it then stands among [stopped]). */
        var stopTime = 0L
    }

    val strategies = CopyOnWriteArrayList(listOf(
        Strategy("st-1001", "Steady Gold", "GoldHand", 50.0, 20.0, 2, 12.5, false, symbols = listOf("XAUUSD")),
        Strategy("st-1002", "FX Momentum", "TrendRider", 200.0, 30.0, 3, 31.2, true, symbols = listOf("EURUSD", "GBPUSD")),
    ))
    val copies = CopyOnWriteArrayList<Copy>()
    /** The copies that were stopped, kept for their copier's history. */
    val stopped = CopyOnWriteArrayList<Copy>()

    /** Who follows (watches) which strategy: the follower's user and account, and since when. */
    class Watch(val strategyId: String, val stUserId: String, val accountId: String, val since: Long)

    val watches = CopyOnWriteArrayList<Watch>()

    /** Money moved between an account and its copies: [amount] leaves the account when negative. */
    class FundEvent(val accountId: String, val action: String, val amount: Double, val time: Long)

    val fundEvents = CopyOnWriteArrayList<FundEvent>()

    /** Each user's public (community) profile: nickname and signature, by user id. */
    val profiles = java.util.concurrent.ConcurrentHashMap<String, MutableMap<String, String?>>()

    /** How often each strategy's and each provider's page was opened from the search (the "top searches"). */
    val strategyClicks = java.util.concurrent.ConcurrentHashMap<String, Int>()
    val userClicks = java.util.concurrent.ConcurrentHashMap<String, Int>()

    /** Becoming a public signal provider: the accounts that accepted the provider terms, and the providers. */
    val authorityAccepted: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val providers: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** The balance a provider's account must hold, by its currency (500 in the others). */
    val publicDeposit = mapOf("USC" to 50000.0, "INR" to 40000.0, "HKD" to 4000.0, "JPY" to 80000.0)

    /** Each strategy's offers (its terms per offer: profit share, audience, access, limits), by strategy id. */
    val offers = java.util.concurrent.ConcurrentHashMap<String, List<Map<String, Any?>>>()

    /** An agent's request to promote a strategy for a fee: [approveStatus] 0 pending, 1 approved, 2 rejected. */
    class AgentLink(val agentRequestId: String, val strategyId: String, val accountId: String, val nickname: String?,
                    val agentFeePercentage: String, val scope: Int, val message: String, var approveStatus: Int = 0) {
        /** When the provider answered it. */
        var reviewTime: Long? = null
        /** The agent's account that the fees are paid into: its id, currency and server. */
        var paymentAccount = ""
        var paymentCurrency = ""
        var paymentSid = ""
    }

    val agentLinks = CopyOnWriteArrayList<AgentLink>()

    /** How many stock pictures the server offers as strategy avatars. */
    val avatarCount = 6

    fun strategy(id: String?): Strategy? = strategies.firstOrNull { it.strategyId == id }
}

/**
 * The copy-trading server's calls (`stTradeApp/...`). A copy takes its amount out of the account's
 * balance; a strategy that requires review holds it as a request until the provider answers.
 */
object SignalsRoutes {

    const val BELOW_MINIMUM = "11024"
    const val NO_FUNDS = "11025"
    const val REFUSED = "400001"
    const val UPPER_LIMIT = "10583"
    const val NO_OFFER = "11026"

    /** How many strategies one provider may hold. */
    const val MAX_STRATEGIES = 100

    val state = SignalsState()

    fun register(b: Backend) {
        val s = state
        val accounts = b.state.accounts

        // The copy-trading domain's health check: a live host answers.
        b.route("stTradeApp/ok") { answer { null } }

        // A signal's projection chart: 1,000 copied now, grown at its strategy's yearly return rate, at each month's end for a year.
        b.route("stTradeApp/signal/chartProjection") { call ->
            answer {
                val id = call.param("signalId")
                val st = s.strategies.firstOrNull { it.strategyId == id || it.stUserId == id } ?: throw Refused(REFUSED, "No such signal")
                val start = java.time.YearMonth.now()
                mapOf("signalNickname" to st.nickname, "timePointList" to (1..12).map { m ->
                    mapOf("time" to start.plusMonths(m.toLong()).toString(),
                        "value" to Math.round(1000 * Math.pow(1 + st.returnRate / 100, m / 12.0) * 100) / 100.0)
                })
            }
        }

        // The search: strategies by name or provider (NICKNAME) or by a symbol they trade (PRODUCT), and providers by name.
        b.route("stTradeApp/signal/list/search") { call ->
            answer {
                val text = call.param("searchText").orEmpty()
                val found = s.strategies.filter {
                    if (call.param("sortBy") == "PRODUCT") it.symbols.any { sym -> sym.equals(text, true) }
                    else it.name.contains(text, true) || it.nickname.contains(text, true)
                }
                page(call, found).map { signalJson(s, it, call.param("accountId")) }
            }
        }

        // The chart's Copy tab: the public strategies that trade the product, best return first (numberOfSignals of them).
        b.route("stTradeApp/signal/list/monthly-signals-by-product") { call ->
            answer {
                s.strategies.filter { !it.delisted && it.symbols.any { sym -> sym.equals(call.param("productName"), true) } }
                    .sortedByDescending { it.returnRate }.take(call.param("numberOfSignals")?.toIntOrNull() ?: Int.MAX_VALUE)
                    .map { signalJson(s, it, call.param("accountId")) }
            }
        }

        b.route("stTradeApp/user/search") { call ->
            answer {
                val text = call.param("searchText").orEmpty()
                page(call, s.strategies.filter { it.nickname.contains(text, true) }.distinctBy { it.stUserId }).map { st ->
                    mapOf("stUserId" to st.stUserId, "nickname" to st.nickname,
                        "copiers" to s.strategies.filter { it.stUserId == st.stUserId }.sumOf { copiers(s, it) }.toString())
                }
            }
        }

        // A provider's page: its profile (copiers and fans over its strategies) and its strategies.
        b.route("stTradeApp/user/signalDetails") { call ->
            answer {
                val own = s.strategies.filter { it.stUserId == call.param("stUserId") }
                if (own.isEmpty()) throw Refused(REFUSED, "No such signal provider")
                mapOf("status" to true, "userDto" to mapOf("stUserId" to own[0].stUserId, "nickname" to own[0].nickname,
                    "totalCopiers" to own.sumOf { copiers(s, it) },
                    "totalFansCount" to s.watches.count { w -> own.any { it.strategyId == w.strategyId } }.toString()),
                    "strategies" to own.map { mapOf("strategyId" to it.strategyId, "strategyName" to it.name,
                        "stUserId" to it.stUserId, "nickname" to it.nickname, "returnRate" to it.returnRate.toString()) })
            }
        }

        b.route("stTradeApp/strategy/click") { call ->
            answer { call.param("strategyId")?.let { id -> s.strategyClicks.merge(id, 1, Int::plus) }; null }
        }

        b.route("stTradeApp/user/click") { call ->
            answer { call.param("stUserId")?.let { id -> s.userClicks.merge(id, 1, Int::plus) }; null }
        }

        // The top searches: the most opened strategies and providers, most first.
        b.route("stTradeApp/strategy/getTopClickStrategies") { _ ->
            answer {
                s.strategyClicks.entries.sortedByDescending { it.value }.mapNotNull { s.strategy(it.key) }.take(10).map { st ->
                    mapOf("clickedStrategyId" to st.strategyId, "strategyId" to st.strategyId, "strategyName" to st.name,
                        "nickname" to st.nickname, "threeMonthRR" to st.returnRate.toString(), "copiers" to copiers(s, st).toString())
                }
            }
        }

        b.route("stTradeApp/user/getTopClickSignals") { _ ->
            answer {
                s.userClicks.entries.sortedByDescending { it.value }.mapNotNull { e -> s.strategies.firstOrNull { it.stUserId == e.key } }
                    .take(10).map { st ->
                        mapOf("clickedUserId" to st.stUserId, "stUserId" to st.stUserId, "nickname" to st.nickname,
                            "copiers" to s.strategies.filter { it.stUserId == st.stUserId }.sumOf { copiers(s, it) }.toString())
                    }
            }
        }

        // The provider centre's header, the profile's strategy row and the order tab's strategy count: the provider's name,
        // its public strategies, the accounts that copy them and the users that follow them.
        val summary = { call: Backend.Call ->
            answer {
                val id = call.param("stUserId") ?: throw Refused(REFUSED, "No user")
                val own = s.strategies.filter { it.stUserId == id }
                mapOf("stUserId" to id, "avatar" to null, "nickname" to (s.profiles[id]?.get("userNick") ?: own.firstOrNull()?.nickname),
                    "publicStrategyCount" to own.count { !it.delisted }.toString(), "maxStrategyCount" to MAX_STRATEGIES.toString(),
                    "copiers" to own.sumOf { copiers(s, it) }.toString(), "allowToCreateStrategy" to (id in s.providers || own.isNotEmpty()),
                    "followers" to s.watches.count { w -> own.any { it.strategyId == w.strategyId } }.toString())
            }
        }
        b.route("stTradeApp/strategy/signal/multi-account-summary", summary)
        b.route("stTradeApp/strategy/signal/providerCenter", summary)
        b.route("stTradeApp/strategy/count", summary)

        // The provider's strategies on the centre's tabs: public and delisted.
        b.route("stTradeApp/strategy/multi-account-list-offer") { call ->
            answer {
                val (delisted, public) = s.strategies.filter { it.stUserId == call.param("stUserId") }.partition { it.delisted }
                val json = { st: SignalsState.Strategy ->
                    mapOf("strategyId" to st.strategyId, "strategyName" to st.name, "strategyNo" to st.strategyNo,
                        "stUserId" to st.stUserId, "copiers" to copiers(s, st), "sourceAccount" to st.sourceAccount,
                        "paymentAccount" to st.paymentAccount, "currency" to "USD", "description" to st.description)
                }
                mapOf("publicStrategies" to public.map(json), "delistedStrategies" to delisted.map(json))
            }
        }

        // The user's live accounts that can hold a strategy or be paid its fees (the create screen's and the agent form's pickers).
        b.route("hgw/account-api/bsn/account/getAppStrategyAccounts") { call ->
            val user = call.user()
            b.okData(accounts.values.filter { it.userId == user.userId && it.serverId != AccountRoutes.DEMO_SERVER }.sortedBy { it.accountId }
                .map { mapOf("accountId" to it.accountId, "currency" to it.currency, "serverId" to it.serverId, "platform" to "mt5") })
        }

        // The pictures offered as a new strategy's avatar (one is picked at random when none is set).
        b.route("mo/selectAllPic/v1") { _ ->
            b.ok((1..s.avatarCount).map { mapOf("id" to it, "url" to "https://127.0.0.1/avatar/pick-$it.png") })
        }

        // A new strategy (the create screen's or a draft's publish): it needs an active offer, whose terms it takes, and
        // a provider holds at most MAX_STRATEGIES.
        b.route("stTradeApp/strategy/new/v3") { call ->
            answer {
                val user = call.param("stUserId")?.takeIf { it.isNotBlank() } ?: throw Refused(REFUSED, "No user")
                if (s.strategies.count { it.stUserId == user } >= MAX_STRATEGIES) throw Refused(UPPER_LIMIT, "You have reached the upper limit of strategies")
                val offers = JsonParser.parseString(call.param("offers") ?: "[]").asJsonArray.map { it.asJsonObject }
                val offer = offers.firstOrNull { it.get("active")?.asBoolean == true } ?: throw Refused(NO_OFFER, "At least one offer is needed")
                val num = { key: String -> offer.get(key)?.takeIf { !it.isJsonNull }?.asString?.toDoubleOrNull() ?: 0.0 }
                val st = SignalsState.Strategy("st-" + b.state.newId(), call.param("strategyName").orEmpty(),
                    s.profiles[user]?.get("userNick") ?: s.strategies.firstOrNull { it.stUserId == user }?.nickname ?: user,
                    num("minInvestmentPerCopy"), num("profitShareRatio") * 100, num("settlementFrequency").toInt(), 0.0,
                    call.param("copierReview") == "true", stUserId = user, sourceAccount = call.param("sourceAccount").orEmpty(),
                    paymentAccount = call.param("paymentAccount").orEmpty(), description = call.param("description").orEmpty())
                s.strategies.add(st)
                @Suppress("UNCHECKED_CAST")
                s.offers[st.strategyId] = offers.map { Backend.gson.fromJson(it, Map::class.java) as Map<String, Any?> }
                mapOf("strategyId" to st.strategyId, "strategyName" to st.name, "stUserId" to user)
            }
        }

        b.route("stTradeApp/strategy/delist") { call -> answer { own(s, call).delisted = true; null } }

        b.route("stTradeApp/strategy/publish") { call ->
            answer { own(s, call).let { it.delisted = false; mapOf("strategyId" to it.strategyId, "strategyName" to it.name) } }
        }

        // The agent requests to the provider's strategies, counted by review state.
        b.route("stTradeApp/agent-link/totals") { call ->
            answer {
                val mine = s.agentLinks.filter { s.strategy(it.strategyId)?.stUserId == call.param("stUserId") }
                mapOf("pending" to mine.count { it.approveStatus == 0 }.toString(),
                    "approved" to mine.count { it.approveStatus == 1 }.toString(),
                    "rejected" to mine.count { it.approveStatus == 2 }.toString())
            }
        }

        // An agent's request for a strategy: its last one (the form again once a request was rejected), and a new one.
        b.route("stTradeApp/agent-link/submit-load") { call ->
            answer {
                val last = s.agentLinks.lastOrNull { it.accountId == call.param("accountId") && it.strategyId == call.param("strategyId") }
                last?.let { agentJson(it) + mapOf("allowReapply" to (it.approveStatus == 2)) } ?: mapOf("allowReapply" to true)
            }
        }

        b.route("stTradeApp/agent-link/submit") { call ->
            answer {
                val st = s.strategy(call.param("strategyId")) ?: throw Refused(REFUSED, "No such strategy")
                val account = call.param("accountId") ?: throw Refused(REFUSED, "No such account")
                if (s.agentLinks.any { it.accountId == account && it.strategyId == st.strategyId && it.approveStatus != 2 }) {
                    throw Refused(REFUSED, "This strategy already has your request")
                }
                val nickname = accounts[account]?.userId?.let { s.profiles[it]?.get("userNick") } ?: account
                s.agentLinks.add(SignalsState.AgentLink("agent-${s.agentLinks.size + 1}-$account", st.strategyId, account, nickname,
                    call.param("agentFeePercentage") ?: "0", call.param("scope")?.toDoubleOrNull()?.toInt() ?: 0, call.param("message").orEmpty()).also {
                    it.paymentAccount = call.param("agentPaymentAccount").orEmpty()
                    it.paymentCurrency = call.param("agentPaymentAccountCurrency").orEmpty()
                    it.paymentSid = call.param("agentPaymentAccountSid").orEmpty()
                })
                null
            }
        }

        // The provider's agent requests in one review state, a page at a time; approved or rejected by the provider.
        b.route("stTradeApp/agent-link/page") { call ->
            answer {
                val status = call.param("approveStatus")?.toDoubleOrNull()?.toInt()
                page(call, s.agentLinks.filter { s.strategy(it.strategyId)?.stUserId == call.param("stUserId") && it.approveStatus == status })
                    .map { agentJson(it) + mapOf("nickname" to it.nickname, "strategyCurrency" to "USD") }
            }
        }

        b.route("stTradeApp/agent-link/approve") { call -> answer { agentReview(s, call).let { it.approveStatus = 1; it.reviewTime = System.currentTimeMillis() }; null } }

        b.route("stTradeApp/agent-link/reject") { call -> answer { agentReview(s, call).let { it.approveStatus = 2; it.reviewTime = System.currentTimeMillis() }; null } }

        // An agent (by its user) moves its fees to another of its live accounts: every request of its accounts is paid there.
        b.route("stTradeApp/agentMst/updatePaymentAccount") { call ->
            answer {
                val user = call.param("crmUserId")
                val links = s.agentLinks.filter { accounts[it.accountId]?.userId == user }
                if (user.isNullOrEmpty() || links.isEmpty()) throw Refused(REFUSED, "You are not an agent")
                val paid = accounts[call.param("agentPaymentAccount") ?: ""]
                if (paid == null || paid.userId != user || paid.serverId == AccountRoutes.DEMO_SERVER) throw Refused(REFUSED, "No such live account")
                links.forEach {
                    it.paymentAccount = paid.accountId
                    it.paymentCurrency = call.param("agentPaymentAccountCurrency").orEmpty()
                    it.paymentSid = call.param("agentPaymentAccountSid").orEmpty()
                }
                null
            }
        }

        // Becoming a public signal provider: the account must hold the deposit and accept the terms.
        b.route("stTradeApp/account/get-deposit-authority-amount") { call ->
            answer { "%.0f".format(java.util.Locale.ROOT, s.publicDeposit[call.param("currency")] ?: 500.0) }
        }

        b.route("stTradeApp/account/openCondition") { call ->
            answer {
                val a = accounts[call.param("accountId") ?: ""] ?: throw Refused(REFUSED, "No such account")
                mapOf("authorityAccepted" to if (a.accountId in s.authorityAccepted) "1" else "0",
                    "depositAccepted" to if (a.balance >= (s.publicDeposit[a.currency] ?: 500.0)) "1" else "0")
            }
        }

        b.route("stTradeApp/account/update/authorityAccepted") { call ->
            answer {
                val a = accounts[call.param("accountId") ?: ""] ?: throw Refused(REFUSED, "No such account")
                s.authorityAccepted.add(a.accountId)
                null
            }
        }

        b.route("stTradeApp/user/become-signal") { call ->
            answer { s.providers.add(call.param("stUserId") ?: throw Refused(REFUSED, "No user")); null }
        }

        // A strategy's offers, read and replaced by its provider; one active offer starts from the strategy's own terms.
        b.route("stTradeApp/strategy/get-profit-share-cycle-type") { _ -> answer { "1,2,3" } }

        b.route("stTradeApp/strategy/offer/list") { call ->
            answer {
                val own = own(s, call)
                mapOf("strategyId" to own.strategyId, "stUserId" to own.stUserId, "offers" to s.offers.getOrPut(own.strategyId) {
                    listOf(mapOf("offerNo" to 1, "active" to true, "offerId" to "${own.strategyId}-1", "accessMode" to "1",
                        "profitShareRatio" to "%.2f".format(java.util.Locale.ROOT, own.profitSharePercentage / 100),
                        "settlementFrequency" to own.settlementCycle.toString(), "minInvestmentPerCopy" to own.minFollowAmount.toString()))
                })
            }
        }

        b.route("stTradeApp/strategy/offer/submit") { call ->
            answer {
                val own = own(s, call)
                val sent = JsonParser.parseString(call.param("offers") ?: "[]").asJsonArray.map { o ->
                    @Suppress("UNCHECKED_CAST")
                    (Backend.gson.fromJson(o, Map::class.java) as Map<String, Any?>).toMutableMap().also {
                        if (it["active"] == true && it["offerId"] == null) it["offerId"] = "${own.strategyId}-${(it["offerNo"] as? Double)?.toInt()}"
                    }
                }
                s.offers[own.strategyId] = sent
                mapOf("strategyId" to own.strategyId, "stUserId" to own.stUserId, "offers" to sent)
            }
        }

        // The provider's copier review: the copy requests to its strategies by review state, approved or rejected by it.
        b.route("stTradeApp/strategy-copy/multi-account-page-offer") { call ->
            answer {
                val state = mapOf("PENDING" to "PendingReview", "REJECTED" to "Rejected")[call.param("applyStatus")]
                val mine = s.copies.filter { it.strategy.stUserId == call.param("stUserId") &&
                    if (state != null) it.status == state else it.copying }
                val rows = page(call, mine).map { c ->
                    mapOf("followerUserId" to accounts[c.accountId]?.userId, "name" to c.accountId, "followerAccountId" to c.accountId,
                        "followerAccountNo" to c.accountId, "strategyCopyListItem" to listOf(mapOf("strategyId" to c.strategy.strategyId,
                            "strategyName" to c.strategy.name, "followAmount" to c.followAmount.toString(), "currency" to accounts[c.accountId]?.currency,
                            "applyTime" to c.applyTime.toString(), "applyStatus" to call.param("applyStatus"), "followRequestId" to c.portfolioId,
                            "profitShareRatio" to c.strategy.profitSharePercentage.toString())))
                }
                mapOf("content" to rows, "totalElements" to mine.size, "number" to (call.param("pageNum")?.toIntOrNull() ?: 1),
                    "first" to (call.param("pageNum") == "1"), "last" to true, "empty" to rows.isEmpty())
            }
        }

        b.route("stTradeApp/strategy-copy/multi-account-page/totals-offer") { call ->
            answer {
                val mine = s.copies.filter { it.strategy.stUserId == call.param("stUserId") }
                mapOf("pending" to mine.count { it.status == "PendingReview" }.toString(),
                    "approved" to mine.count { it.copying }.toString(),
                    "rejected" to mine.count { it.status == "Rejected" }.toString())
            }
        }

        b.route("stTradeApp/strategy-copy/account-offer-approve") { call ->
            answer { review(s, call).also { it.status = "ACTIVE" }.portfolioId }
        }

        // A rejected request gives its amount back to the account.
        b.route("stTradeApp/strategy-copy/account-offer-reject") { call ->
            answer {
                val c = review(s, call).also { it.status = "Rejected" }
                accounts[c.accountId]?.let { it.balance += c.followAmount }
                s.fundEvents.add(SignalsState.FundEvent(c.accountId, "Return (${c.strategy.name})", c.followAmount, System.currentTimeMillis()))
                c.portfolioId
            }
        }

        // What the copy screen shows before a copy: the strategy's terms and the account's balance.
        b.route("stTradeApp/strategy-copy/submit-load-kyc") { call ->
            answer {
                val st = s.strategy(call.param("strategyId")) ?: throw Refused(REFUSED, "No such strategy")
                val a = accounts[call.param("accountId") ?: ""] ?: throw Refused(REFUSED, "No such account")
                load(st, a.accountId, a.currency, a.balance)
            }
        }

        b.route("stTradeApp/strategy-copy/submit-kyc") { call ->
            answer {
                val st = s.strategy(call.param("strategyId")) ?: throw Refused(REFUSED, "No such strategy")
                val a = accounts[call.param("accountId") ?: ""] ?: throw Refused(REFUSED, "No such account")
                val amount = call.param("followAmount")?.toDoubleOrNull() ?: 0.0
                if (amount < st.minFollowAmount) throw Refused(BELOW_MINIMUM, "The minimum investment is ${st.minFollowAmount}")
                if (amount > a.balance) throw Refused(NO_FUNDS, "Insufficient balance")
                val now = System.currentTimeMillis()
                val copy = SignalsState.Copy(b.state.newId(), st, a.accountId, amount, call.param("copyMode") ?: "FORMULA",
                    call.param("copyModeValue") ?: "1.0", call.param("stopLossPercentage") ?: "35",
                    call.param("takeProfitPercentage") ?: "", if (st.requireReview) "PendingReview" else "ACTIVE", now)
                a.balance -= amount
                s.copies.add(copy)
                // An active copy opens the strategy's positions: the account's copy-trading socket gets a trade record of each.
                if (copy.copying) QuoteFeed.push(a.accountId, "2", mapOf("record" to b.state.positions.values
                    .filter { it.accountId == st.sourceAccount }.map { mapOf("TradeRecord" to mapOf("orderKey" to it.orderId)) }))
                s.fundEvents.add(SignalsState.FundEvent(a.accountId, "Investment (${st.name})", -amount, now))
                mapOf("reviewDeadline" to if (st.requireReview) (now + 3 * 24 * 3600_000L).toString() else null,
                    "userId" to a.userId)
            }
        }

        // The strategies the account copies (active or paused), with their positions.
        b.route("stTradeApp/strategy-copy/list") { call ->
            answer {
                val id = call.param("accountId")
                mapOf("followDetailsList" to s.copies.filter { it.accountId == id && it.copying }.map { copyJson(b.state, it) })
            }
        }

        // The account's copy requests in one review state (PendingReview, Rejected).
        b.route("stTradeApp/strategy-copy/request-list") { call ->
            answer {
                val id = call.param("accountId")
                val status = call.param("status")
                s.copies.filter { it.accountId == id && (status.isNullOrEmpty() || it.status == status) }.map { copyJson(b.state, it) }
            }
        }

        // A copy's settings (id its portfolio; type "Stopped" asks for a stopped one).
        b.route("stTradeApp/strategy-copy/settings") { call ->
            answer {
                val c = copy(s, call.param("id") ?: call.param("portfolioId"), if (call.param("type") == "Stopped") s.stopped else s.copies)
                val a = accounts[c.accountId]
                // Without the account id: the funds screen's settings bean reads it as a number.
                load(c.strategy, c.accountId, a?.currency, a?.balance ?: 0.0).minus("accountId") + mapOf(
                    "totalInvestment" to c.followAmount, "copyMode" to c.copyMode, "copyModeValue" to c.copyModeValue,
                    "settlementFrequency" to c.strategy.settlementCycle,
                    "stopLossPercentage" to c.stopLossPercentage.toDoubleOrNull(),
                    "takeProfitPercentage" to c.takeProfitPercentage.toDoubleOrNull(),
                    "copyTime" to c.applyTime.toString(), "stopTime" to c.stopTime.takeIf { it > 0 }?.toString())
            }
        }

        // A copy's profit sharing: its net profit (its closed deals) and the strategy's share and cycle; the stand-in
        // settles no share, so it answers no shared profit nor a high-water mark.
        b.route("stTradeApp/profit-sharing/profile/follower-portfolio") { call ->
            answer {
                val c = copy(s, call.param("portfolioId"))
                mapOf("accountId" to c.accountId, "currency" to accounts[c.accountId]?.currency, "netProfit" to netProfit(c).toString(),
                    "profitShareRatioPercentage" to (c.strategy.profitSharePercentage / 100).toString(),
                    "settlementFrequency" to c.strategy.settlementCycle)
            }
        }

        // The order tab's profit sharing: the net profit of the account's running copies (as above, no share settled).
        b.route("stTradeApp/profit-sharing/profile/follower") { call ->
            answer { mapOf("netProfit" to s.copies.filter { it.accountId == call.param("accountId") && it.copying }.sumOf { netProfit(it) }.toString()) }
        }

        // The order tab's history: the account's stopped copies, last stopped first, as each stood when it stopped.
        b.route("stTradeApp/strategy/history-follower-detail/list") { call ->
            answer {
                s.stopped.filter { it.accountId == call.param("accountId") }.sortedByDescending { it.stopTime }.map { c ->
                    mapOf("portfolioId" to c.portfolioId, "strategyId" to c.strategy.strategyId, "strategyName" to c.strategy.name,
                        "strategyNo" to c.strategy.strategyNo, "investmentAmount" to c.followAmount.toString(),
                        "balance" to c.followAmount.toString(), "equity" to c.followAmount.toString(),
                        "pnL" to netProfit(c).toString(), "roi" to (netProfit(c) / c.followAmount).toString(),
                        "copyDate" to c.applyTime.toString(), "stopDate" to c.stopTime.toString())
                }
            }
        }

        b.route("stTradeApp/strategy-copy/update") { call ->
            answer {
                val c = copy(s, call.param("portfolioId"))
                call.param("copyMode")?.let { c.copyMode = it }
                call.param("copyModeValue")?.let { c.copyModeValue = it }
                call.param("stopLossPercentage")?.let { c.stopLossPercentage = it }
                call.param("takeProfitPercentage")?.let { c.takeProfitPercentage = it }
                c.portfolioId
            }
        }

        // Add funds to a copy (DEPOSIT, out of the account's balance) or take some back (WITHDRAW).
        b.route("stTradeApp/trade/update/allocation/v2") { call ->
            answer {
                val c = copy(s, call.param("portfolioId"))
                val a = accounts[c.accountId] ?: throw Refused(REFUSED, "No such account")
                val amount = call.param("addedAmount")?.toDoubleOrNull() ?: 0.0
                val add = call.param("type") == "DEPOSIT"
                if (amount <= 0.0) throw Refused(REFUSED, "Invalid amount")
                if (amount > (if (add) a.balance else c.followAmount)) throw Refused(NO_FUNDS, "Insufficient balance")
                val delta = if (add) amount else -amount
                c.followAmount += delta
                a.balance -= delta
                s.fundEvents.add(SignalsState.FundEvent(a.accountId, "${if (add) "Add funds" else "Remove funds"} (${c.strategy.name})", -delta, System.currentTimeMillis()))
                c.portfolioId
            }
        }

        // A copy's closed deals (those of its portfolio), newest first, a page (`page` from 1, `rowsPerPage`) at a time.
        b.route("stTradeApp/trade/list/deals-history/page") { call ->
            answer {
                val size = call.param("rowsPerPage")?.toIntOrNull() ?: 50
                val num = call.param("page")?.toIntOrNull() ?: 1
                val deals = HistoryRoutes.deals.filter { it.accountId == call.param("portfolioId") }.sortedByDescending { it.closeTime }
                mapOf("listOfPortfolioDeals" to deals.drop((num - 1) * size).take(size).map { d ->
                    mapOf("dealAction" to if (d.cmd == 0) "DealBuy" else "DealSell", "positionId" to d.positionId,
                        "symbol" to d.symbol, "baseSymbol" to d.symbol, "portfolioId" to d.accountId,
                        "openPrice" to d.openPrice.toString(), "closePrice" to d.closePrice.toString(),
                        "profit" to d.profit.toString(), "closedNetPnl" to d.profit.toString(),
                        "closedVolume" to d.volume.toString(), "positionVolume" to positionVolume(d),
                        "openTime" to d.openTime, "closeTime" to d.closeTime, "time" to d.closeTime)
                })
            }
        }

        b.route("stTradeApp/account/pause/following") { call ->
            answer { copy(s, call.param("portfolioId")).also { it.status = "PAUSED" }.portfolioId }
        }

        b.route("stTradeApp/account/resume/following") { call ->
            answer { copy(s, call.param("portfolioId")).also { it.status = "ACTIVE" }.portfolioId }
        }

        // Follow and unfollow a strategy; the follower's list and the strategy's fans come from them.
        b.route("stTradeApp/watched-relation/saveWithAccountId") { call ->
            answer {
                val st = s.strategy(call.param("strategyId")) ?: throw Refused(REFUSED, "No such strategy")
                val user = call.param("stUserId") ?: throw Refused(REFUSED, "No user")
                if (s.watches.none { it.strategyId == st.strategyId && it.stUserId == user }) {
                    s.watches.add(SignalsState.Watch(st.strategyId, user, call.param("accountId") ?: "", System.currentTimeMillis()))
                }
                null
            }
        }

        b.route("stTradeApp/watched-relation/remove/withAccountId") { call ->
            answer {
                s.watches.removeIf { it.strategyId == call.param("strategyId") && it.stUserId == call.param("stUserId") }
                null
            }
        }

        b.route("stTradeApp/watched-relation/list/watching/v2") { call ->
            answer {
                val list = s.watches.filter { it.stUserId == call.param("stUserId") }.mapNotNull { s.strategy(it.strategyId) }
                mapOf("watchingList" to page(call, list).map {
                    mapOf("strategyId" to it.strategyId, "strategyName" to it.name, "nickname" to it.nickname,
                        "returnRate" to (it.returnRate / 100).toString())
                }, "totalCount" to list.size.toString())
            }
        }

        // One's public profile: read it, and change its nickname and signature.
        b.route("hgw/user-api/bsn/userForum/getUserForum") { call ->
            val u = call.user()
            b.okData(s.profiles.getOrPut(u.userId) { mutableMapOf("userNick" to u.email.substringBefore('@'), "signcontent" to "") } +
                mapOf("crmUserId" to u.userId, "email" to u.email, "username" to u.email, "emailStatus" to if (u.email.isEmpty()) 0 else 2,
                    "phoneStatus" to if (u.phone.isEmpty()) 0 else 2, "emailStr" to u.email, "phoneStr" to u.phone,
                    "phoneCode" to u.countryNum, "phoneCountryCode" to u.countryCode))
        }

        b.route("hgw/user-api/bsn/userForum/update") { call ->
            val u = call.user()
            val p = s.profiles.getOrPut(u.userId) { mutableMapOf("userNick" to u.email.substringBefore('@'), "signcontent" to "") }
            call.param("userNick")?.takeIf { it.isNotEmpty() }?.let { p["userNick"] = it }
            call.param("signcontent")?.let { p["signcontent"] = it }
            b.okData(p)
        }

        // The account's fund history; type 1 is the money moved into and out of its copies (newest first).
        b.route("stTradeApp/trade/list/fund-history/v2") { call ->
            answer {
                val events = if (call.param("type") == "1") s.fundEvents.filter { it.accountId == call.param("accountId") } else emptyList()
                events.sortedByDescending { it.time }.map {
                    mapOf("action" to it.action, "amountflag" to if (it.amount < 0) "-" else "+",
                        "amount" to money(kotlin.math.abs(it.amount)),
                        "createTime" to it.time.toString(), "status" to "Completed")
                }
            }
        }

        // The provider's own strategy, loaded for editing and updated (only by its provider).
        b.route("stTradeApp/strategy/load") { call ->
            answer { own(s, call).let { own ->
                mapOf("strategyId" to own.strategyId, "strategyName" to own.name, "stUserId" to own.stUserId,
                    "strategyNo" to own.strategyNo, "description" to own.description,
                    "avatar" to "https://127.0.0.1/avatar/${own.strategyId}.png", "sourceAccount" to own.sourceAccount,
                    "paymentAccount" to own.paymentAccount, "profitShareRatio" to own.profitSharePercentage.toString(),
                    "copierReview" to own.requireReview, "minInvestmentPerCopy" to own.minFollowAmount.toString())
            } }
        }

        b.route("stTradeApp/strategy/update/v3") { call ->
            answer {
                val own = own(s, call)
                call.param("strategyName")?.takeIf { it.isNotBlank() }?.let { own.name = it }
                call.param("description")?.let { own.description = it }
                mapOf("strategyId" to own.strategyId, "strategyName" to own.name)
            }
        }

        // The discover tab's strategies, a page at a time: above the asked return (a fraction), by the asked sort,
        // the most copied first for "2", else (rating, win rate, risk band, which the stand-in's strategies lack)
        // the best return first. The list reads the return as a fraction.
        b.route("stTradeApp/strategy/filter-signal") { call ->
            answer {
                val min = call.param("returnRate")?.toDoubleOrNull()
                val listed = s.strategies.filter { !it.delisted && (min == null || it.returnRate / 100 > min) }
                page(call, if (call.param("overallSort") == "2") listed.sortedByDescending { copiers(s, it) } else listed.sortedByDescending { it.returnRate }).map { st ->
                    mapOf("strategyId" to st.strategyId, "strategyName" to st.name, "nickname" to st.nickname,
                        "stUserId" to st.stUserId, "returnRate" to (st.returnRate / 100).toString(),
                        "profitShareRatio" to st.profitSharePercentage.toString(),
                        "copiers" to s.copies.count { it.strategy === st && it.copying })
                }
            }
        }

        // The discover tab's recommended strategies: the most copied and the best returns, three of each (the return
        // as a fraction, as the lists read it); the copy-trading home tab asks v2 for those by rating, which the
        // stand-in's strategies only have as their return.
        for (path in listOf("stTradeApp/strategy/discover/listAll", "stTradeApp/strategy/discover/listAll/v2")) b.route(path) { _ ->
            answer {
                val listed = s.strategies.filterNot { it.delisted }
                fun top(by: (SignalsState.Strategy) -> Double) = listed.sortedByDescending(by).take(3).map { st ->
                    mapOf("strategyId" to st.strategyId, "nickname" to st.nickname, "stUserId" to st.stUserId,
                        "returnRate" to (st.returnRate / 100).toString(), "copiers" to copiers(s, st),
                        "profitShareRatio" to st.profitSharePercentage.toString())
                }
                mapOf("mostCopied" to top { copiers(s, it).toDouble() }, "highestReturn" to top { it.returnRate },
                    "ratingReturn" to top { it.returnRate })
            }
        }

        // A strategy's details page: its terms, its provider and how many accounts copy it.
        b.route("stTradeApp/strategy/detail/top") { call ->
            answer {
                val st = s.strategy(call.param("strategyId")) ?: throw Refused(REFUSED, "No such strategy")
                val copiers = s.copies.count { it.strategy === st && it.copying }
                mapOf("strategyId" to st.strategyId, "strategyName" to st.name, "nickname" to st.nickname,
                    "owner" to (accounts[call.param("accountId") ?: ""]?.userId == st.stUserId),
                    "stUserId" to st.stUserId, "strategyNo" to st.strategyNo,
                    "profitShareRatio" to st.profitSharePercentage.toString(), "copierReview" to st.requireReview,
                    "minInvestmentPerCopy" to st.minFollowAmount.toString(), "isProfitShieldStrategy" to st.profitShield, "summaryData" to mapOf(
                        "strategyId" to st.strategyId, "stUserId" to st.stUserId, "returnRate" to st.returnRate.toString(), "copiers" to copiers,
                        "profitShareRatio" to st.profitSharePercentage.toString(), "riskLevel" to "3"))
            }
        }

        // A strategy's share card: its return (a fraction), and how many accounts copy it now and ever did.
        b.route("stTradeApp/strategy/share-postert-by-strategy-id") { call ->
            answer {
                val st = s.strategy(call.param("strategyId")) ?: throw Refused(REFUSED, "No such strategy")
                mapOf("signalId" to st.strategyId, "returnRate" to (st.returnRate / 100).toString(),
                    "currentCopiersCount" to copiers(s, st).toString(),
                    "totalCopiersCount" to (s.copies + s.stopped).filter { it.strategy === st }.map { it.accountId }.distinct().size.toString())
            }
        }

        // A strategy's returns by month at its yearly rate: this year's so far and its best month (fractions).
        b.route("stTradeApp/social-trade/return-rate-chart/v2") { call ->
            answer {
                val st = s.strategy(call.param("accountId")) ?: throw Refused(REFUSED, "No such strategy")
                val monthly = Math.pow(1 + st.returnRate / 100, 1 / 12.0) - 1
                mapOf("returnYTD" to (Math.pow(1 + monthly, java.time.LocalDate.now().monthValue.toDouble()) - 1).toString(),
                    "maxMonthlyReturn" to monthly.toString())
            }
        }

        // A strategy's closed trades (the deals of its source account): how many, and the share that made a profit (percent);
        // a delisted strategy is off line.
        b.route("stTradeApp/social-trade/trade/category-chart") { call ->
            answer {
                val st = s.strategy(call.param("accountId")) ?: throw Refused(REFUSED, "No such strategy")
                val trades = HistoryRoutes.deals.filter { it.accountId == st.sourceAccount }
                mapOf("totalTrades" to trades.size, "offLine" to st.delisted,
                    "profitableTradesPercent" to (if (trades.isEmpty()) 0.0 else trades.count { it.profit > 0 } * 100.0 / trades.size).toString())
            }
        }

        // The same trades by product, the most traded first: each product's trades, their share and its profitable share (percent).
        b.route("stTradeApp/social-trade/trade/product-chart") { call ->
            answer {
                val st = s.strategy(call.param("accountId")) ?: throw Refused(REFUSED, "No such strategy")
                val trades = HistoryRoutes.deals.filter { it.accountId == st.sourceAccount }
                trades.groupBy { it.symbol }.entries.sortedByDescending { it.value.size }.map { (symbol, list) ->
                    mapOf("product" to symbol, "baseSymbol" to symbol, "trades" to list.size, "tradesPercent" to list.size * 100.0 / trades.size,
                        "profitableTradesPercent" to list.count { it.profit > 0 } * 100.0 / list.size)
                }
            }
        }

        // How many follow a strategy and whether the asking user is one of them.
        b.route("stTradeApp/strategy/fans/count") { call ->
            answer {
                val fans = s.watches.filter { it.strategyId == call.param("strategyId") }
                mapOf("totalCount" to fans.size.toString(), "watched" to fans.any { it.stUserId == call.param("stUserId") })
            }
        }

        b.route("stTradeApp/watched-relation/list/fans/withAccount") { call ->
            answer {
                val fans = s.watches.filter { it.strategyId == call.param("strategyId") }
                mapOf("fansList" to page(call, fans).map {
                    mapOf("tradeAccountNo" to it.accountId, "createTime" to it.since.toString(), "avatar" to null)
                }, "totalCount" to fans.size.toString())
            }
        }

        // Stop copying: the copy ends and its amount goes back to the account.
        b.route("stTradeApp/account/remove/follower/v2") { call ->
            answer { end(s, b.state, copy(s, call.param("portfolioId"))) }
        }

        // The owner's view of its strategy's copiers (the stand-in's copies all take its first offer), and removing one.
        b.route("stTradeApp/strategy/follower/list-offer") { call ->
            answer {
                val st = s.strategy(call.param("strategyId")) ?: throw Refused(REFUSED, "No such strategy")
                val mine = if ((call.param("offerNo")?.toDoubleOrNull()?.toInt() ?: 1) == 1) s.copies.filter { it.strategy === st && it.copying } else emptyList()
                mapOf("content" to page(call, mine).map { c ->
                    mapOf("portfolioId" to c.portfolioId, "nickname" to c.accountId, "tradeAccountNo" to c.accountId,
                        "equity" to c.followAmount.toString(), "currency" to accounts[c.accountId]?.currency,
                        "copyMode" to c.copyMode, "copyModeValue" to c.copyModeValue)
                }, "totalNum" to mine.size.toString(), "size" to call.param("pageSize"), "page" to call.param("pageNum"))
            }
        }

        b.route("stTradeApp/strategy/follower/remove") { call ->
            answer { end(s, b.state, copy(s, call.param("followerPortfolioId"))) }
        }
    }

    /** A copy ends: its amount goes back to the account, and it is kept among the stopped copies. */
    private fun end(s: SignalsState, state: BackendState, c: SignalsState.Copy): String {
        s.copies.remove(c)
        c.stopTime = System.currentTimeMillis()
        s.stopped.add(c)
        state.accounts[c.accountId]?.let { it.balance += c.followAmount }
        s.fundEvents.add(SignalsState.FundEvent(c.accountId, "Return (${c.strategy.name})", c.followAmount, System.currentTimeMillis()))
        return c.portfolioId
    }

    /** The lots [d]'s position held before its first close: the most any of its deals closed and left. */
    private fun positionVolume(d: HistoryRoutes.Deal): String =
        (HistoryRoutes.deals.filter { it.positionId == d.positionId && it.accountId == d.accountId }.maxOf { it.volume + it.totalVolume }
            .let { Math.round(it * 100) / 100.0 }).toString()

    /** The page (`pageNum` from 1, `pageSize`) of [list] that a paged call asks for. */
    private fun <T> page(call: Backend.Call, list: List<T>): List<T> {
        val size = call.param("pageSize")?.toIntOrNull() ?: 20
        val num = call.param("pageNum")?.toIntOrNull() ?: 1
        return list.drop((num - 1) * size).take(size)
    }

    /** A pending copy request to one of the asking provider's strategies. */
    private fun review(s: SignalsState, call: Backend.Call): SignalsState.Copy {
        val c = copy(s, call.param("followRequestId"))
        if (c.strategy.stUserId != call.param("signalUserId")) throw Refused(REFUSED, "Not your strategy")
        if (c.status != "PendingReview") throw Refused(REFUSED, "This request was already answered")
        return c
    }

    /** A pending agent request to one of the asking provider's strategies. */
    private fun agentReview(s: SignalsState, call: Backend.Call): SignalsState.AgentLink {
        val a = s.agentLinks.firstOrNull { it.agentRequestId == call.param("agentRequestId") } ?: throw Refused(REFUSED, "No such request")
        if (s.strategy(a.strategyId)?.stUserId != call.param("stUserId")) throw Refused(REFUSED, "Not your strategy")
        if (a.approveStatus != 0) throw Refused(REFUSED, "This request was already answered")
        return a
    }

    private fun agentJson(a: SignalsState.AgentLink): Map<String, Any?> = mapOf(
        "agentRequestId" to a.agentRequestId, "accountId" to a.accountId, "approveStatus" to a.approveStatus,
        "agentFeePercentage" to a.agentFeePercentage, "scope" to a.scope, "message" to a.message, "reviewTime" to a.reviewTime?.toString(),
        "agentPaymentAccount" to a.paymentAccount, "agentPaymentAccountCurrency" to a.paymentCurrency, "paymentSid" to a.paymentSid)

    /** A strategy as the signal lists show it, with whether [accountId] copies it or asked to. */
    private fun signalJson(s: SignalsState, st: SignalsState.Strategy, accountId: String?): Map<String, Any?> {
        val mine = s.copies.firstOrNull { it.strategy === st && it.accountId == accountId }
        return mapOf("signalId" to st.strategyId, "signalName" to st.name, "nickname" to st.nickname,
            "stUserId" to st.stUserId, "returnRate" to st.returnRate.toString(),
            "copiers" to copiers(s, st).toString(), "isFollowed" to (mine?.status in listOf("ACTIVE", "PAUSED")),
            "pendingApplyApproval" to (mine?.status == "PendingReview"), "followPortFolioId" to mine?.portfolioId)
    }

    private fun copiers(s: SignalsState, st: SignalsState.Strategy): Int =
        s.copies.count { it.strategy === st && it.copying }

    private fun own(s: SignalsState, call: Backend.Call): SignalsState.Strategy {
        val st = s.strategy(call.param("strategyId")) ?: throw Refused(REFUSED, "No such strategy")
        if (st.stUserId != call.param("stUserId")) throw Refused(REFUSED, "Not your strategy")
        return st
    }

    private fun copy(s: SignalsState, portfolioId: String?, among: List<SignalsState.Copy> = s.copies): SignalsState.Copy =
        among.firstOrNull { it.portfolioId == portfolioId } ?: throw Refused(REFUSED, "No such copy")

    /** What the copy's closed deals (those of its portfolio) made. */
    private fun netProfit(c: SignalsState.Copy): Double = HistoryRoutes.deals.filter { it.accountId == c.portfolioId }.sumOf { it.profit }

    private fun load(st: SignalsState.Strategy, accountId: String, currency: String?, balance: Double): Map<String, Any?> = mapOf(
        "strategyId" to st.strategyId, "strategyName" to st.name, "nickname" to st.nickname, "offLine" to false,
        "returnRate" to st.returnRate, "profitSharePercentage" to st.profitSharePercentage,
        "settlementCycle" to st.settlementCycle, "accountId" to accountId, "currency" to currency,
        "minFollowAmount" to st.minFollowAmount, "minLotsRatioPerOrder" to 1.0, "minFollowVolume" to 0.01,
        "minFollowMultiplier" to 0.1, "balance" to balance, "requireReview" to st.requireReview,
        "accountLeverage" to TradeRoutes.leverage(accountId).toString(), "strategyLeverage" to st.leverage, "slippageProtection" to false,
        "isProfitShieldStrategy" to st.profitShield, "eligibleFundLevel" to money(st.eligibleFundLevel),
        "lossCoverPercentage" to st.lossCoverPercentage.toString(), "strategyNo" to st.strategyNo)

    private fun copyJson(state: BackendState, c: SignalsState.Copy): Map<String, Any?> = mapOf(
        "portfolioId" to c.portfolioId, "strategyId" to c.strategy.strategyId, "strategyName" to c.strategy.name,
        "stUserNickname" to c.strategy.nickname, "strategyNo" to c.strategy.strategyNo,
        "investmentAmount" to c.followAmount.toString(), "balance" to c.followAmount.toString(), "followingStatus" to c.status,
        // A fraction, as the funds screen reads it (0.2 for 20%).
        "profitShareRatio" to (c.strategy.profitSharePercentage / 100).toString(),
        "minFollowAmount" to c.strategy.minFollowAmount.toString(), "applyDate" to c.applyTime.toString(),
        // The copy mirrors the open positions of the strategy's source account.
        "positions" to state.positions.values.filter { it.accountId == c.strategy.sourceAccount }.map {
            mapOf("orderId" to it.orderId, "stOrder" to it.orderId, "symbol" to it.symbol, "baseSymbol" to it.symbol,
                "orderType" to it.cmd.toString(), "volume" to it.volume.toString(), "openPrice" to it.price.toString()) })
}
