// Backend stand-in: the endpoints of the trading-account screens (account list, demo accounts, leverage, transfers) and of the live-account guide (its steps, choices, uploads).
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** What the account screens change: leverages, nicknames, the guide's saved steps, the uploaded documents. */
class AccountState {
    /** Leverage by trading account id (500 until changed). */
    val leverage = ConcurrentHashMap<String, Int>()
    val nickNames = ConcurrentHashMap<String, String>()
    /** The live-account guide's answers, by user and step ("1" personal, "4" account, "5" documents...). */
    val steps = ConcurrentHashMap<String, ConcurrentHashMap<String, Map<String, String>>>()
    /** The documents uploaded: (user, stored name, size in bytes). */
    val uploads = CopyOnWriteArrayList<Triple<String, String, Int>>()
    /** A transfer done between two of a user's accounts, under its order number. */
    class Transfer(val orderNo: String, val from: String, val to: String, val amount: Double, val currency: String, val time: Long)
    val transfers = CopyOnWriteArrayList<Transfer>()
    /** Trading accounts on the copy-trading server (the app logs in to them through login-with-account). */
    val copyTrading: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Users who have not passed the appropriateness questionnaire (switching to a live account asks for it). */
    val unappraised: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** How many times each user has saved the onboarding test (the ASIC step 2's employment and financial questions). */
    val onboardingTries = ConcurrentHashMap<String, Int>()
    /** How many times each user has failed the appropriateness questionnaire (the gateway's submitAnswers). */
    val appraisalTries = ConcurrentHashMap<String, Int>()
    /** Users taking part in the no-deposit bonus promotion (opening a further account asks them to leave it first). */
    val ndbPromo: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Trading servers under maintenance: server id to the regions still let in (comma separated). */
    val maintenance = ConcurrentHashMap<String, String>()
    /** Users whose next verification level goes through the SumSub identity check (else through the guide's own pages). */
    val sumsubUsers: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** The appropriateness questionnaire: each question's options and its right answer (the first option). */
    val questions = (1..10).map { n -> Triple("q$n", "Question $n about trading leveraged products", listOf("Answer $n-A", "Answer $n-B", "Answer $n-C")) }
    /** The SumSub access tokens issued: token to (user, verification type). */
    val sumsubTokens = ConcurrentHashMap<String, Pair<String, String>>()
    /** The IB rebate (commission) accounts, which an introducing broker invites friends under. */
    val rebate: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Trading accounts on unlimited leverage (their leverage follows their equity through [AccountRoutes.UL_RANGES]). */
    val unlimited: MutableSet<String> = ConcurrentHashMap.newKeySet()
}

object AccountRoutes {

    const val DEMO_SERVER = "demo"
    val LEVERAGES = listOf(50, 100, 200, 500, 1000)
    val PLATFORMS = listOf("mt4", "mt5")
    /** The unlimited-leverage rule: each equity range (USD, above its first value up to its second) and its leverage. */
    val UL_RANGES = listOf(Triple(0.0, 1000.0, 2000), Triple(1000.0, 5000.0, 1000), Triple(5000.0, Double.POSITIVE_INFINITY, 500))
    val state = AccountState()

    /** The "200" envelope of the live-account guide (its fragments check `code`). */
    private fun ok200(data: Any?) = mapOf("resultCode" to "200", "code" to "200", "msgInfo" to "success", "msg" to "success", "data" to data)

    fun register(b: Backend) {
        val s = b.state

        fun owned(c: Backend.Call, id: String?): BackendState.Account? {
            val user = c.user()
            return s.accounts[id ?: ""]?.takeIf { it.userId == user.userId }
        }

        // ---- the account list ----
        // The app's callers (the account manager, the invitation screen) take this list in the older "V00000" envelope.
        b.route("hgw/account-api/bsn/account/listFirst") { c ->
            val user = c.user()
            val mine = s.accounts.values.filter { it.userId == user.userId }
            val live = mine.filter { it.serverId != DEMO_SERVER }
            b.v0(mapOf("obj" to mapOf("userId" to user.userId, "email" to user.email, "havingAccount" to live.isNotEmpty(),
                "havingDemoAccount" to mine.any { it.serverId == DEMO_SERVER }, "havingStAccount" to false,
                "showStAccount" to s.copyTradingShown, "demoAccountNum" to mine.count { it.serverId == DEMO_SERVER }.toString(),
                "listTradingAccount" to live.map { a ->
                    mapOf("acountCd" to a.accountId, "accountType" to "1", "accountDealType" to "3", "platform" to "mt5",
                        "accountServer" to a.serverId, "state" to "2", "isArchive" to false, "nickName" to state.nickNames[a.accountId])
                },
                "listRebateAccount" to live.filter { it.accountId in state.rebate }.map { a ->
                    mapOf("acountCd" to a.accountId, "accountType" to "1", "platform" to "mt5", "accountServer" to a.serverId, "state" to "2")
                })))
        }
        // The account manager's lists: every account of the user, live (deal type 1, state 2), demo (3, 3) and copy-trading
        // (5, its copy-trading login under mtsAccount).
        b.route("hgw/account-api/bsn/account/getAppHomeAccounts") { c ->
            val user = c.user()
            val mine = s.accounts.values.filter { it.userId == user.userId }.sortedBy { it.accountId }
            val demos = mine.count { it.serverId == DEMO_SERVER }
            val copyTrading = mine.count { it.accountId in state.copyTrading }
            b.okData(mapOf("userId" to user.userId, "email" to user.email, "bindingEmail" to user.email.isEmpty(),
                "havingAccount" to (demos + copyTrading < mine.size), "havingDemoAccount" to (demos > 0), "havingStAccount" to (copyTrading > 0),
                "isAppraisal" to (user.userId !in state.unappraised), "showStAccount" to s.copyTradingShown, "demoAccountNum" to demos.toString(),
                "listTradingAccount" to mine.map { a ->
                    val demo = a.serverId == DEMO_SERVER
                    val st = a.accountId in state.copyTrading
                    mapOf("acountCd" to a.accountId, "accountType" to "1", "accountDealType" to if (demo) "3" else if (st) "5" else "1",
                        "state" to if (demo) "3" else "2", "platform" to "mt5", "accountServer" to a.serverId, "isUL" to if (a.accountId in state.unlimited) "1" else "0",
                        "isArchive" to false, "nickName" to state.nickNames[a.accountId], "mtsAccount" to a.accountId.takeIf { st })
                },
                // The IB rebate accounts (the share popup's invitation account is one of them).
                "listRebateAccount" to mine.filter { it.accountId in state.rebate }.map { a ->
                    mapOf("acountCd" to a.accountId, "accountType" to "1", "platform" to "mt5", "accountServer" to a.serverId, "state" to "2")
                }))
        }
        // Each account's equity: its balance plus the floating profit of its open positions.
        b.route("hgw/account-api/bsn/account/getAppHomeAccountEquityList") { c ->
            val user = c.user()
            val (st, trading) = s.accounts.values.filter { it.userId == user.userId }.partition { it.accountId in state.copyTrading }
            b.okData(mapOf("listStAccount" to st.map { a ->
                    mapOf("serverAccountId" to a.accountId, "accountId" to a.accountId, "equity" to money(TradeRoutes.equity(s, a)),
                        "currencyType" to a.currency, "isArchive" to false)
                }, "listTradingAccount" to trading.map { a ->
                    mapOf("acountCd" to a.accountId, "equity" to money(TradeRoutes.equity(s, a)),
                        "currencyType" to a.currency, "readyOnlyAccount" to false, "isArchive" to false)
                }))
        }
        // An account card's unfolded figures: its leverage, the floating profit of its open positions, its free margin
        // (guarantee) and its margin level (payRate, equity over used margin in %, none while no margin is used).
        b.route("hgw/account-api/bsn/account/getAppHomeAccountDetail") { c ->
            val a = owned(c, c.param("accountId")) ?: return@route b.fail("V10005", "No such account")
            val equity = TradeRoutes.equity(s, a)
            val used = TradeRoutes.usedMargin(s, a)
            b.okData(mapOf("acountCd" to a.accountId, "leverage" to TradeRoutes.leverage(a.accountId).toString(),
                "profit" to money(equity - a.balance), "guarantee" to money(TradeRoutes.freeMargin(s, a)),
                "payRate" to if (used > 0) money(equity / used * 100) else null))
        }
        // An unlimited-leverage account's equity ranges, and the leverage that its equity now has (ApiService asks it under the non-trade server's mo/).
        b.route("mo/hgw/account-api/outer/app/accountUnlimitedLeverage/getConciseOpenULConfigByAccount") { c ->
            val account = owned(c, c.param("accountId")) ?: return@route b.fail("V10005", "No such account")
            val equity = TradeRoutes.equity(s, account)
            b.okData(mapOf("accountId" to account.accountId,
                "actualLeverage" to UL_RANGES.first { equity <= it.second }.third.toString(),
                "levelRanges" to UL_RANGES.map { (min, max, leverage) ->
                    mapOf("minValue" to String.format(java.util.Locale.ENGLISH, "%.0f", min), "maxValue" to if (max.isInfinite()) "inf" else String.format(java.util.Locale.ENGLISH, "%.0f", max), "leverage" to leverage.toString())
                }))
        }
        b.route("mo/account/serverMigrationList") { _ ->
            b.ok(state.maintenance.map { (server, regions) ->
                mapOf("maintainServerId" to server, "maintainServerName" to server, "whiteUserList" to regions,
                    "maintainMsg" to "Server maintenance")
            })
        }
        // Logs the user into one of their trading accounts (JSON body: account, userToken).
        b.route("api/trade/account/login") { c ->
            val account = owned(c, c.param("account")) ?: return@route b.fail("10100027", "Trading account not found")
            mapOf("code" to "200", "msg" to "success", "data" to mapOf("token" to "mt4-" + account.accountId,
                "groupName" to account.currency, "accountRegion" to ""))
        }
        // Logs the user into their copy-trading account (JSON body: token, accountId): a new session of the user, the account as its portfolio.
        b.route("stTradeApp/account/login-with-account") { c ->
            TradeRoutes.st {
                val user = c.user()
                val account = s.accounts[c.param("accountId").orEmpty()]?.takeIf { it.userId == user.userId && it.accountId in state.copyTrading }
                    ?: throw TradeRoutes.Refused(TradeRoutes.REFUSED, "Copy-trading account not found")
                mapOf("appUserId" to user.userId, "token" to s.login(user), "stUserId" to user.userId, "accountId" to account.accountId,
                    "portfolioId" to account.accountId, "groupName" to account.currency)
            }
        }
        // The copy-trading session's accounts (header token: the copy-trading login's): the account the switch then keeps.
        b.route("stTradeApp/account/acc-margin") { c ->
            TradeRoutes.st {
                val user = c.user()
                s.accounts.values.filter { it.userId == user.userId && it.accountId in state.copyTrading }.map { a ->
                    mapOf("accountId" to a.accountId, "serverAccountId" to a.accountId, "masterPortfolioId" to a.accountId,
                        "currencyType" to a.currency, "isSignal" to false, "readOnly" to false)
                }
            }
        }
        // The demo account picked in the manager's switch list (form: token, accountId): one of the user's demo accounts.
        b.route("mo/synchroDemo") { c ->
            owned(c, c.param("accountId"))?.takeIf { it.serverId == DEMO_SERVER } ?: return@route b.fail("V10005", "No such demo account")
            b.v0(null)
        }
        b.route("hgw/account-api/bsn/account/getAppHomeAccountDemos") { c ->
            val user = c.user()
            b.okData(s.accounts.values.filter { it.userId == user.userId && it.serverId == DEMO_SERVER }.map { a ->
                mapOf("mt4AccountId" to a.accountId, "mt4AccountType" to "3", "accountTypeName" to "Standard",
                    "accountServer" to a.serverId, "currency" to a.currency, "equity" to money(TradeRoutes.equity(s, a)),
                    "balance" to a.balance.toString(), "margin" to money(TradeRoutes.usedMargin(s, a)), "isArchive" to "false",
                    "leverage" to TradeRoutes.leverage(a.accountId).toString(), "platFrom" to "mt5")
            })
        }
        // A demo account: a new one (10000 in the chosen currency), or the user's first one reset to it (isReset 1).
        b.route("hgw/account-api/bsn/openAccount/createDemoAccount") { c ->
            val user = c.user()
            val currency = c.param("currency")?.takeIf { it.isNotBlank() } ?: "USD"
            val existing = s.accounts.values.firstOrNull { it.userId == user.userId && it.serverId == DEMO_SERVER }
            val account = if (c.param("isReset") == "1" && existing != null) existing.also { it.balance = 10000.0 }
            else BackendState.Account((800000 + s.accounts.size).toString(), user.userId, DEMO_SERVER, currency, 10000.0)
                .also { s.accounts[it.accountId] = it }
            b.okData(mapOf("accountId" to account.accountId, "password" to s.newId().take(8)))
        }
        // Before opening: the user's active account of the same kind (live or demo) and currency, if any.
        b.route("hgw/account-api/bsn/openAccount/checkAccount") { c ->
            val user = c.user()
            val demo = c.param("isLiveAccount") == "false"
            val same = s.accounts.values.firstOrNull {
                it.userId == user.userId && (it.serverId == DEMO_SERVER) == demo && it.currency == c.param("currency")
            }
            b.okData(mapOf("activeAccountId" to same?.accountId, "existUnderReviewAccount" to false))
        }
        // A further live account under the user's own name, on the chosen platform and in the chosen currency.
        b.route("hgw/account-api/bsn/openAccount/app/applyTradeAccount") { c ->
            val user = c.user()
            val currency = c.param("currency")
            when {
                c.param("tradingPlatform").isNullOrBlank() -> b.fail("V10009", "Please select the platform")
                currency.isNullOrBlank() -> b.fail("V10009", "Please select the currency")
                else -> {
                    val id = generateSequence(700000 + s.accounts.size) { it + 1 }.map { it.toString() }.first { !s.accounts.containsKey(it) }
                    s.accounts[id] = BackendState.Account(id, user.userId, "live", currency, 0.0)
                    b.v0(mapOf("accountId" to id))
                }
            }
        }
        b.route("mo/newCredit/isParticipating/v1") { c ->
            b.v0(mapOf("status" to if (c.user().userId in state.ndbPromo) 1 else 0))
        }
        b.route("hgw/account-api/bsn/account/nickName") { c ->
            val account = owned(c, c.param("mt4AccountId") ?: c.param("accountId")) ?: return@route b.fail("V10005", "No such account")
            state.nickNames[account.accountId] = c.param("nickName").orEmpty()
            b.v0(null)
        }

        // ---- leverage ----
        val queryLeverage: (Backend.Call) -> Any? = { c ->
            val account = owned(c, c.param("mt4AccountId"))
            if (account == null) b.fail("V10005", "No such account")
            else b.v0(mapOf("mt4AccountId" to account.accountId, "leverage" to TradeRoutes.leverage(account.accountId).toString(),
                "list" to LEVERAGES.map { it.toString() }))
                .plus("obj" to mapOf("mt4AccountId" to account.accountId, "leverage" to TradeRoutes.leverage(account.accountId).toString(), "list" to LEVERAGES))
        }
        val updateLeverage: (Backend.Call) -> Any? = { c ->
            val account = owned(c, c.param("mt4AccountId"))
            val value = c.param("leverage")?.substringBefore(':')?.trim()?.toIntOrNull()
            when {
                account == null -> b.fail("V10005", "No such account")
                value == null || value !in LEVERAGES -> b.fail("V10006", "The leverage selected is unavailable")
                else -> {
                    state.leverage[account.accountId] = value
                    // The trade server tells the account's socket its new leverage (notice 6000).
                    QuoteFeed.push(account.accountId, "6000", mapOf("account" to account.accountId,
                        "message" to listOf(mapOf("key" to b.state.newId(), "type" to "leverage", "body" to value.toString()))))
                    b.v0(msg = "Leverage changed to $value:1")
                }
            }
        }
        b.route("hgw/account-api/bsn/leverage/app/queryLeverages", queryLeverage)
        b.route("hgw/account-api/bsn/leverage/get", queryLeverage)
        b.route("hgw/account-api/bsn/leverage/app/updateLeverage", updateLeverage)
        b.route("hgw/account-api/bsn/leverage/save", updateLeverage)

        // ---- transfers between the user's own accounts (the voucher screen lists them too) ----
        val transferAccounts: (Backend.Call) -> Any? = { c ->
            val user = c.user()
            val live = s.accounts.values.filter { it.userId == user.userId && it.serverId != DEMO_SERVER }.map { a ->
                mapOf("code" to a.accountId, "name" to a.accountId, "currency" to a.currency, "currencySymbol" to a.currency,
                    "availableBalance" to money(a.balance), "platform" to "MT5", "platformName" to "MT5",
                    "mt4AccountType" to if (a.accountId in state.rebate) "3" else "1")
            }
            b.v0(mapOf("obj" to mapOf("uid" to user.userId, "isFundSaftPwd" to if (s.profiles[user.userId]?.fundPwd != null) "1" else "0",
                "fromMT4AccountList" to live, "toMT4AccountList" to live)))
        }
        b.route("hgw/account-api/bsn/transfer/accounts", transferAccounts)
        b.route("fund/transferAccountList", transferAccounts)
        b.route("hgw/account-api/bsn/transfer/check") { c ->
            val from = owned(c, c.param("fromMt4Account"))
            val to = owned(c, c.param("toMt4Account"))
            val amount = c.param("transferAmount")?.toDoubleOrNull()
            when {
                from == null || to == null || from.accountId == to.accountId -> b.fail("V10005", "Please select the account")
                amount == null || amount <= 0 -> b.fail("V10007", "Please enter the correct transfer amount")
                amount > from.balance -> b.fail("V10008", "The transfer amount exceeds the available balance")
                else -> b.ok(emptyList<Any>())
            }
        }
        // A note before moving funds out of an account that holds open positions (V10000 with the note; else none).
        b.route("hgw/account-api/bsn/transfer/positionNote") { c ->
            val from = owned(c, c.param("mt4AccountId"))
            val open = s.positions.values.count { it.accountId == from?.accountId }
            if (open == 0) b.v0()
            else b.fail("V10000", "Account ${from!!.accountId} holds $open open position(s): moving funds out lowers its free margin.")
        }
        // The transfer itself: `data` holds the encrypted accounts, amount and funds password.
        b.route("hgw/account-api/bsn/transfer/deal") { c ->
            val p = LoginRoutes.payload(c)
            val user = c.user()
            val from = s.accounts[p["formMt4Account"].orEmpty()]?.takeIf { it.userId == user.userId }
            val to = s.accounts[p["toMt4Account"].orEmpty()]?.takeIf { it.userId == user.userId }
            val amount = p["transferAmount"]?.toDoubleOrNull()
            val pwd = s.profiles[user.userId]?.fundPwd
            when {
                pwd != null && pwd != p["fundPwd"] -> b.fail("V10027", "The funds password is incorrect")
                from == null || to == null || from.accountId == to.accountId -> b.fail("V10005", "Please select the account")
                amount == null || amount <= 0 || amount > from.balance -> b.fail("V10008", "The transfer amount exceeds the available balance")
                else -> {
                    from.balance -= amount
                    to.balance += amount
                    val t = AccountState.Transfer("T" + (state.transfers.size + 1), from.accountId, to.accountId, amount,
                        from.currency, System.currentTimeMillis())
                    state.transfers.add(t)
                    // It stands in the funds records as a transfer (action 10): out of the source account, into the other.
                    s.money.records[t.orderNo] = MoneyState.Record(t.orderNo, from.accountId, user.userId, "10", amount,
                        from.currency, "transfer", t.time, 2)
                    // and in each account's trade history, as a withdrawal from the one and a deposit into the other
                    HistoryRoutes.funded(s, from.accountId, 3, -amount, "Transfer to ${to.accountId}")
                    HistoryRoutes.funded(s, to.accountId, 2, amount, "Transfer from ${from.accountId}")
                    b.v0(mapOf("obj" to mapOf("tradingCode" to t.orderNo)))
                }
            }
        }

        b.route("mo/fund/transferDetail/v1") { c ->
            val user = c.user()
            val t = state.transfers.firstOrNull { it.orderNo == c.param("orderNo") && s.accounts[it.from]?.userId == user.userId }
                ?: return@route b.fail("V10005", "No such transfer")
            b.ok(mapOf("fromAccountId" to t.from, "toAccountId" to t.to, "state" to "2", "currency" to t.currency,
                "amount" to money(t.amount), "createTime" to t.time))
        }

        // ---- the live-account guide ----
        b.route("hgw/user-api/bsn/api/getAccountSelect") { _ ->
            fun items(vararg names: String) = names.mapIndexed { i, n -> mapOf("id" to i + 1, "valueName" to n, "displayName" to n) }
            ok200(mapOf("accountGenderList" to items("Male", "Female"), "accountTitleList" to items("Mr", "Mrs", "Ms"),
                "accountIdTypeList" to items("Passport", "ID card", "Driving licence"),
                "accountPoaTypeList" to items("Utility bill", "Bank statement")))
        }
        // One step's answers (JSON body with `step`); a later save of the step replaces them.
        b.route("hgw/user-api/bsn/verification/process") { c ->
            val user = c.user()
            val step = c.param("step") ?: return@route b.fail("V10009", "No step")
            val answers = c.params.filterKeys { it != "token" }
            val mine = state.steps.getOrPut(user.userId) { ConcurrentHashMap() }
            // The documents' step (5) holds the ID (type 1, level 2) and the proof of address (type 2, level 3) together.
            mine[step] = if (step == "5") mine[step].orEmpty() + answers else answers
            if (step == "2") state.onboardingTries.merge(user.userId, 1, Int::plus)
            // Level 1 is submitted with its last step (4, the declarations) once the personal step (1, the ASIC 1-1) is in.
            if (step == "4" && state.steps[user.userId]?.keys?.any { it == "1" || it == "1-1" } == true) s.tabs.kycLevels.merge(user.userId, 1, ::maxOf)
            // The ID (step 5 type 1, the ASIC 5-2) gives level 2, the proof of address (type 2, the ASIC 5-4) level 3.
            if (step in setOf("5", "5-2", "5-4") && state.uploads.any { it.first == user.userId })
                s.tabs.kycLevels.merge(user.userId, if (c.param("type") == "2" || step == "5-4") 3 else 2, ::maxOf)
            ok200(asJson(answers) + AsicRoutes.next(step, user.userId) + mapOf("userId" to user.userId, "emailEventID" to "email-${user.userId}"))
        }
        // Whether the user may take the onboarding test again (the account query's canRedirectOnboarding sent them here):
        // not when it needs no retake; refused (V10041) once its tries are used; else offered (1010100091), and a yes
        // reopens step 2, whose save counts one more try.
        b.route("hgw/user-api/bsn/api/question/onboardingTest/limitInfo") { c ->
            val user = c.user()
            val tries = state.onboardingTries[user.userId] ?: 0
            when {
                !AsicRoutes.onboardingRetake(user.userId) -> ok200(null)
                tries >= AsicRoutes.ONBOARDING_TRIES -> b.fail("V10041",
                    "You have taken the onboarding test $tries times: your application is being reviewed")
                else -> b.fail("1010100091", "Your answers did not meet the requirements. Answer the employment and " +
                    "financial questions again? (${AsicRoutes.ONBOARDING_TRIES - tries} tries left)")
            }
        }
        b.route("hgw/user-api/bsn/verification/processId3") { c ->
            val user = c.user()
            state.steps.getOrPut(user.userId) { ConcurrentHashMap() }["3"] = c.params.filterKeys { it != "token" }
            ok200(mapOf("userId" to user.userId, "step" to "3"))
        }
        b.route("hgw/user-api/bsn/verification/getData") { c ->
            val user = c.user()
            val saved = state.steps[user.userId].orEmpty()
            val step = c.param("step")
            // A step's data: what that step and the ones before it hold (a later step's answer wins); steps such as
            // "1-2" (the ASIC ones) come after "1" and "1-1" and before "2".
            val order = compareBy<String>({ it.substringBefore('-').toIntOrNull() ?: 0 }, { it.substringAfter('-', "0").toIntOrNull() ?: 0 })
            val answers = saved.filterKeys { step == null || order.compare(it, step) <= 0 }
                .toSortedMap(order).values.fold(emptyMap<String, String>()) { a, m -> a + m }
            // The names of the country and nationality the steps hold by id (the country table of queryAddress).
            fun country(id: String?) = id?.toIntOrNull()?.let { LoginRoutes.COUNTRIES.getOrNull(it - 6903)?.second }
            val names = mapOf("countryName" to country(answers["countryId"]), "nationalityName" to country(answers["nationalityId"])) +
                AsicRoutes.placeNames(answers["state"], answers["suburb"])
            ok200(asJson(answers) + names.filterValues { it != null } + mapOf("email" to user.email))
        }
        b.route("hgw/user-api/bsn/email/checkEmailIsExistExcludeOwn") { c ->
            val user = c.user()
            val email = c.param("email").orEmpty().lowercase()
            val taken = s.users.values.any { it.userId != user.userId && it.email.lowercase() == email }
            ok200(mapOf("emailStatus" to taken, "exist" to taken))
        }
        b.route("hgw/user-api/bsn/wallet/openAccountValidate") { c ->
            val user = c.user()
            ok200(mapOf("value" to s.accounts.values.any { it.userId == user.userId && it.serverId != DEMO_SERVER }))
        }
        b.route("hgw/account-api/bsn/accountType/getAccountTypesApp") { _ -> ok200(mapOf("accountTypeGroups" to platformGroups())) }
        // The platforms, types and currencies a demo account may be opened with.
        b.route("hgw/account-api/bsn/accountType/getAccountTypesDemoApp") { _ -> ok200(platformGroups()) }
        // The same, as the live-account step flow's account step (step 3) asks the older server for them.
        b.route("mo/openAccount/platformTypeCurrency") { _ -> ok200(mapOf("accountTypeGroups" to platformGroups())) }
        // The titles and tips of the platforms (the live guide's and the demo guide's).
        val typeTitle: (Backend.Call) -> Any? = { _ ->
            ok200(mapOf("mt4Title" to "Basic", "mt4Content" to "Forex and metals", "mt5Title" to "Advanced", "mt5Content" to "All products"))
        }
        b.route("hgw/account-api/bsn/accountType/getAccountTypeTitle", typeTitle)
        b.route("hgw/account-api/bsn/platform/typeTitle", typeTitle)
        // The countries of residence: the popular ones first, then every one under its initial; ids follow the
        // app's country table (the United Kingdom is 6907, which the personal step warns about).
        val residences = { c: Backend.Call ->
            // A country's states, or a state's suburbs, when the query names one.
            AsicRoutes.address(c.param("country"), c.param("province")) ?: run {
                val countries = LoginRoutes.COUNTRIES.mapIndexed { i, c ->
                    mapOf("id" to 6903 + i, "countryCode" to c.first, "countryNameEn" to c.second, "countryNameCn" to c.second)
                }
                val popular = mapOf("letterName" to "Popular", "list" to countries.filter { it["countryCode"] in setOf("AU", "GB", "MY") })
                listOf(popular) + countries.groupBy { (it["countryNameEn"] as String).take(1) }.toSortedMap()
                    .map { (letter, list) -> mapOf("letterName" to letter, "list" to list) }
            }
        }
        b.route("hgw/user-api/bsn/address/queryAddress") { c -> ok200(residences(c)) }
        // The same lists from the older server (the MVP pickers), in its envelope; a `query` keeps the entries whose
        // name holds it, each once (the popular group left out).
        val olderResidences = { c: Backend.Call ->
            val query = c.param("query").orEmpty()
            val groups = if (query.isEmpty()) residences(c) else residences(c).filter { it["letterName"] != "Popular" }.map { g ->
                g + ("list" to (g["list"] as List<*>).map { it as Map<*, *> }
                    .filter { e -> (e["countryNameEn"] ?: e["provinceNameEn"] ?: e["cityNameEn"]).toString().contains(query, true) })
            }.filter { (it["list"] as List<*>).isNotEmpty() }
            b.v0(mapOf("obj" to groups))
        }
        b.route("mo/address/queryResidence", olderResidences)
        b.route("mo/address/queryPlaceOfBirth", olderResidences)
        // The verification centre: levels 1-3 (personal details, identity, address), each verified (status 0) up to the
        // user's KYC level; the next one is not submitted (3) and may be started, the rest wait (3, not yet open).
        // Each level names the functions it opens (trading: 1 deposit, 2 withdrawal, 3 live trading, 4 live account,
        // 5 additional account; wallet: 6 convert, 7 deposit, 8 withdrawal) and its limits (type 1 deposit, 0 withdrawal;
        // no amount: unlimited): withdrawals open at level 3, as the proof-of-address check below has it.
        val functions = mapOf(1 to (listOf(1) to listOf(7)), 2 to (listOf(3, 4, 5) to listOf(6)), 3 to (listOf(2) to listOf(8)))
        b.route("hgw/user-api/bsn/user/profile/myVerificationCenter") { c ->
            val user = c.user()
            val level = s.tabs.kycLevels[user.userId] ?: 0
            ok200(mapOf("userId" to user.userId.toIntOrNull(), "kycConfigCode" to "standard",
                "independenceDependOnLevels" to s.tabs.plusLevels[user.userId].orEmpty().map { (l, status) ->
                    mapOf("level" to l, "levelStatus" to status, "showLevelStatus" to status, "isVerify" to (status == 3)) },
                "primaryDependOnLevels" to (1..3).map { l ->
                    mapOf("level" to l, "levelStatus" to if (l <= level) 0 else 3, "showLevelStatus" to if (l <= level) 0 else 3,
                        "isVerify" to (l == level + 1), "i18nLevelDesc" to "Level $l",
                        "functionTradingCodeList" to functions.getValue(l).first, "functionWalletCodeList" to functions.getValue(l).second,
                        "levelFunctionLimit" to listOf(mapOf("level" to l, "limitType" to 1, "period" to "total"),
                            mapOf("level" to l, "limitType" to 0, "period" to "total", "limitAmount" to if (l < 3) "0" else null)))
                }))
        }
        // The levels that the asked `nextLevel` rests on (those below it), each as the verification centre shows it.
        b.route("hgw/user-api/bsn/profile/guidanceLevel") { c ->
            val user = c.user()
            val level = s.tabs.kycLevels[user.userId] ?: 0
            val next = c.param("nextLevel")?.toIntOrNull() ?: (level + 1)
            ok200(mapOf("obj" to mapOf("userId" to user.userId.toIntOrNull(), "kycConfigCode" to "standard", "nextLevel" to next,
                "isGuidance" to (level < next), "dependOnLevelList" to (1 until next).map { l ->
                    mapOf("level" to l, "levelStatus" to if (l <= level) 0 else 3, "showLevelStatus" to if (l <= level) 0 else 3)
                })))
        }
        // The appropriateness questionnaire's questions.
        val questionnaire = { mapOf("questionNum" to state.questions.size.toString(), "list" to state.questions.map { (id, text, options) ->
            mapOf("subjectGuid" to id, "description" to text, "answer" to options) }) }
        b.route("mo/asic/question/list") { c ->
            c.user()
            mapOf("resultCode" to "V00000", "code" to "200", "msgInfo" to "success", "msg" to "success", "data" to mapOf("obj" to questionnaire()))
        }
        // The indices of the wrong answers (JSON body `userAnswers`, in the questions' order).
        val wrongAnswers = { c: Backend.Call -> val answers = c.param("userAnswers")
            ?.let { com.google.gson.JsonParser.parseString(it).asJsonArray.map { a -> a.asString } }.orEmpty()
            state.questions.indices.filter { answers.getOrNull(it) != state.questions[it].third.first() } }
        // The answers: all right passes the user, else the wrong ones are named and the account manager is where to go next.
        b.route("mo/asic/question/submit") { c ->
            val user = c.user()
            val wrong = wrongAnswers(c)
            if (wrong.isEmpty()) {
                state.unappraised.remove(user.userId)
                mapOf("resultCode" to "V00000", "code" to "200", "msgInfo" to "You have passed the questionnaire",
                    "msg" to "You have passed the questionnaire", "data" to mapOf("obj" to mapOf("questionNum" to "0")))
            } else mapOf("resultCode" to "1010100088", "code" to "1010100088", "msgInfo" to "Not passed", "msg" to "Not passed",
                "data" to mapOf("obj" to mapOf("questionNum" to wrong.size.toString(), "jumpLink" to "account manager",
                    "incorrectAnswerPrompt" to "Questions ${wrong.joinToString { (it + 1).toString() }} are not right: go to the account manager")))
        }
        // The same questionnaire as the ASIC quiz asks the gateway for it: all right passes the user; a wrong answer is
        // refused with 1010100103, on which the quiz offers another try.
        b.route("hgw/user-api/bsn/appraisal/appraisalList") { c -> c.user(); ok200(questionnaire()) }
        b.route("hgw/user-api/bsn/appraisal/submitAnswers") { c ->
            val user = c.user()
            if (wrongAnswers(c).isNotEmpty()) {
                state.appraisalTries.merge(user.userId, 1, Int::plus)
                return@route mapOf("code" to "1010100103", "msg" to "Not passed")
            }
            state.unappraised.remove(user.userId)
            mapOf("code" to "200", "msg" to "You have passed the questionnaire")
        }
        // Whether the user may answer the questionnaire (`answer`): until it has been failed three times; then the
        // prompt sends them to the account manager, its link text being `jumpLink`.
        b.route("hgw/user-api/bsn/appraisal/limitNumberOfAnswers") { c ->
            val tries = state.appraisalTries[c.user().userId] ?: 0
            ok200(if (tries < 3) mapOf("answer" to true) else mapOf("answer" to false, "jumpLink" to "account manager",
                "incorrectAnswerPrompt" to "You have failed the questionnaire $tries times: go to the account manager"))
        }
        // A SumSub access token for the user's verification of `type` (the SDK is started with it); walletPoiToken: the card's identity check's (type 7).
        val sumsubToken = { c: Backend.Call ->
            val user = c.user()
            val token = "sbx-" + s.newId()
            state.sumsubTokens[token] = user.userId to c.param("type").orEmpty()
            ok200(mapOf("value" to token))
        }
        b.route("hgw/user-api/bsn/sumsub/accessToken", sumsubToken)
        b.route("hgw/user-api/bsn/sumsub/walletPoiToken", sumsubToken)
        // Whether the user's next verification level (type) goes through SumSub.
        b.route("hgw/card-api/cp/api/verification/app/sumsub/jumpCheck") { c ->
            ok200(mapOf("value" to (c.user().userId in state.sumsubUsers)))
        }
        // A document image (multipart `imgFile`): stored by name, its size kept.
        b.route("mo/file/fileUpload") { c ->
            val body = c.request.body.clone().readByteArray()
            val text = String(body, Charsets.ISO_8859_1)
            val token = Regex("name=\"token\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]+)").find(text)?.groupValues?.get(1)
            val user = token?.let { s.userOf(it) } ?: c.user()
            if (!text.contains("name=\"imgFile\"")) return@route b.fail("V10010", "Failed to get the file")
            val name = "doc-${user.userId}-${state.uploads.size + 1}.png"
            state.uploads.add(Triple(user.userId, name, body.size))
            b.v0(mapOf("obj" to mapOf("imgFile" to name, "imgFileoos" to "https://oss.torrovo.example/$name")))
        }
    }

    /** Saved answers as they were sent: the lists and objects among them (kept as their JSON text) as JSON again. */
    private fun asJson(answers: Map<String, String>): Map<String, Any> =
        answers.mapValues { (_, v) -> if (v.startsWith("[") || v.startsWith("{")) com.google.gson.JsonParser.parseString(v) else v }

    /** The platforms, their account types and currencies that an account may be opened with. */
    fun platformGroups() = PLATFORMS.mapIndexed { i, p ->
        mapOf("platFormName" to p, "displayPlatFormName" to p.uppercase(), "platFormNum" to (i + 4).toString(),
            "listPlatFormAccountType" to listOf(1 to "Standard", 2 to "Raw ECN").map { (n, name) ->
                mapOf("accountTypeName" to name, "accountTypeNum" to n,
                    "listCurrency" to listOf("USD", "EUR", "GBP").map { mapOf("currencyName" to it) })
            })
    }
}
