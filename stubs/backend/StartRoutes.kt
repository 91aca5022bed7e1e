// Backend stand-in: the endpoints of the app's start path (version check, maintenance, launch and home pictures, contact, promo tab, symbol list, a copy-trading account's positions and margin).
package backend

import java.time.Instant
import java.time.ZoneId

/** Registers the start path's handlers; each answer is computed from the request and the state. */
object StartRoutes {

    /** The trade server's margin levels (percent of margin): a call, then positions closed. */
    private const val MARGIN_CALL = 100
    private const val STOP_OUT = 50

    /** The trading account named by `account`, if the request's session (user or trading token) owns it. */
    private fun tradeAccount(s: BackendState, call: Backend.Call): BackendState.Account? {
        val a = s.accounts[call.param("account") ?: ""] ?: return null
        val tokens = listOf("token", "userToken").mapNotNull { call.param(it) }
        return a.takeIf { tokens.any { t -> t == "mt4-" + a.accountId || s.userOf(t)?.userId == a.userId } }
    }

    fun register(b: Backend) {
        val s = b.state

        b.route("mo/apk/checkVersion") { call ->
            val current = call.param("versionName") ?: "0"
            val newer = s.versions.filter { versionOlder(current, it.versionName) }
            val latest = newer.maxByOrNull { it.id }
            b.ok(latest?.let {
                mapOf("id" to it.id, "versionName" to it.versionName, "forceFlag" to if (newer.any { v -> v.force }) 1 else 0,
                    "dlPath" to "${b.start()}download/torrovo-${it.versionName}.apk", "introduction" to it.introduction)
            })
        }

        b.route("mo/checkMaintain") { call ->
            val notice = s.maintenance[call.param("type")?.toIntOrNull() ?: 0]
            b.ok(mapOf("showMaintenance" to if (notice == null) "0" else "1", "maintenanceMessage" to (notice ?: "")))
        }

        // The picture of the launch screen that fits the screen (fitModel), for one kind (imgType).
        b.route("mo/img/query") { call ->
            val type = call.param("imgType")?.toIntOrNull() ?: 0
            val fit = call.param("fitModel")?.toIntOrNull() ?: 2
            b.ok(s.banners.firstOrNull { it.imgType == type && it.fitModel == fit }
                ?.let { mapOf("eventId" to it.eventId, "imgUrl" to it.imgUrl) })
        }

        b.route("mo/img/advert-info") { call ->
            val type = call.param("imgType")?.toIntOrNull() ?: 21
            val userId = call.param("userId")
            val list = s.banners.filter { it.imgType == type && "$userId:${it.eventId}" !in s.tabs.closedEvents }.distinctBy { it.eventId }
            // The app shows the banner's close button when showClose is "true".
            b.ok(mapOf("showClose" to "true", "eventsList" to list.map { mapOf("eventId" to it.eventId, "imgUrl" to it.imgUrl) }))
        }

        // The promo tab shows while a promotion picture (kind 11 or 21) is up.
        b.route("mo/promoTab") { _ ->
            mapOf("resultCode" to "00000000", "data" to mapOf("promoTab" to s.banners.any { it.imgType == 11 || it.imgType == 21 }))
        }

        // The gateway's switches that the main screen reads after the start.
        b.route("hgw/user-api/bsn/api/proclient/queryUserIsProClient") { call ->
            b.okData(mapOf("proClient" to call.user().proClient))
        }

        b.route("hgw/user-api/bsn/switch/isShowSt") { _ -> b.okData(mapOf("value" to s.copyTradingShown)) }

        // Flips the user's data-collection switch and answers its new state.
        b.route("hgw/user-api/bsn/user/app/setting/collectData/switch") { call ->
            val user = call.user()
            user.collectData = !user.collectData
            val on = user.collectData
            b.ok(mapOf("switch" to on, "display" to s.collectDataShown, "currentSwitch" to on))
        }

        // The server's clock (obj.st, ms), which the splash asks for; the app keeps its offset from it.
        b.route("mo/getServerTime") { _ -> b.ok(mapOf("st" to System.currentTimeMillis().toString())) }

        // The trade server's hours from GMT: +2 in winter, +3 in summer (the server keeps Eastern European time).
        b.route("mo/trade/season") { _ ->
            val hours = ZoneId.of("Europe/Athens").rules.getOffset(Instant.now()).totalSeconds / 3600
            mapOf("code" to "0", "msgInfo" to "success", "data" to mapOf("timeZone" to hours.toString()))
        }

        // The signed-in user's analytics attributes (resultCode "V00000"); a start without a session gets none.
        b.route("hgw/user-api/bsn/appsflyer/point") { call ->
            val token = call.param("token")
            val user = token?.takeIf { it.isNotBlank() }?.let { s.userOf(it) }
                ?: return@route b.fail("V10001", "No user session")
            val accounts = s.accounts.values.filter { it.userId == user.userId }.map { it.accountId }.toSet()
            val traded = (s.positions.values + s.orders.values).any { it.accountId in accounts }
            val deposited = s.money.records.values.any { it.userId == user.userId && it.type == "00" && it.status == 2 }
            b.v0(mapOf("Base" to mapOf(
                "Is_Trading_User" to if (traded) "1" else "0", "Is_Deposit_User" to if (deposited) "1" else "0",
                "Usertype" to if (accounts.isEmpty()) "lead" else "client", "Country_name" to user.countryCode,
                "Match_ID" to user.userId, "af_content_id" to user.userId)))
        }

        // The start chain of a signed-in user (AppInitManager): the trading account's token check, its
        // open positions, then its funds; each refuses an account the request's session does not own.
        b.route("mo/trade/account/checkToken") { call ->
            val a = tradeAccount(s, call) ?: return@route mapOf("code" to "10100027", "msgInfo" to "Trading account not found")
            mapOf("code" to "0", "msgInfo" to "success", "data" to mapOf("token" to "mt4-" + a.accountId, "groupName" to a.currency))
        }

        b.route("mo/trade/orders/positions") { call ->
            val a = tradeAccount(s, call) ?: return@route mapOf("code" to "10100027", "msgInfo" to "Trading account not found")
            mapOf("code" to "0", "msgInfo" to "success", "data" to s.positions.values.filter { it.accountId == a.accountId }
                .sortedBy { it.openTime }
                .map { TradeRoutes.positionJson(s, it) })
        }

        b.route("mo/trade/account/funds") { call ->
            val a = tradeAccount(s, call) ?: return@route mapOf("code" to "10100027", "msgInfo" to "Trading account not found")
            mapOf("code" to "0", "msgInfo" to "success", "data" to mapOf("balance" to a.balance, "credit" to 0.0,
                "marginUsed" to TradeRoutes.usedMargin(s, a), "marginFree" to TradeRoutes.freeMargin(s, a), "marginCall" to "$MARGIN_CALL",
                "marginStopOut" to "$STOP_OUT", "leverage" to TradeRoutes.leverage(a.accountId).toString(),
                "currency" to a.currency))
        }

        // The symbol list; the copy-trading server (`stTradeApp/`) gives the same list under its own success code.
        for ((path, ok) in listOf("mo/trade/product/list" to "0", "stTradeApp/trade/product/list" to "200")) b.route(path) { _ ->
            val groups = s.symbols.values.groupBy { it.group }.map { (group, list) ->
                mapOf("groupName" to group, "symbolList" to list.sortedBy { it.symbol }.map {
                    mapOf("symbol" to it.symbol, "digits" to it.digits, "bid" to it.bid, "ask" to it.ask,
                        "spread" to it.spread, "highPrice" to it.high, "lowPrice" to it.low, "lasttime" to it.time.toString(),
                        "openPrice" to it.open, "closePrice" to it.open.toString(),
                        // Trade mode "2": open and close (the app refuses orders on "0", none, and "1", close only).
                        "baseSymbol" to it.symbol, "enable" to "2", "minVolume" to it.minVolume.toString(), "maxVolume" to it.maxVolume.toString(),
                        "stepVolume" to it.stepVolume.toString(), "contractSize" to it.contractSize.toString(),
                        // The margin TradeRoutes.margin takes, as the app works it out: a pair's lots in its base currency
                        // over the leverage, other symbols' lots at the price over the leverage.
                        "marginMode" to if (it.group == "Forex") "forex" else "cfd-leverage", "initialMarginRateBuy" to "1",
                        "initialMarginRateSell" to "1", "marginCurrency" to if (it.group == "Forex") it.symbol.take(3) else "USD",
                        // The profit's mode and the prices' currency: a pair's are in its quote (second) currency, the others' in USD.
                        "stopLossMode" to if (it.group == "Forex") "forex" else "cfd",
                        "priceCurrency" to if (it.group == "Forex") it.symbol.drop(3) else "USD",
                        // The share of that margin taken, in percent (a copy-trading account's margin reads it): all of it.
                        "percentage" to "100")
                })
            }
            val products = mapOf("currentTime" to System.currentTimeMillis().toString(), "productList" to groups)
            mapOf("code" to ok, "resultCode" to ok, "data" to b.gson.toJson(products))
        }

        // A copy-trading account's start after its symbols: its open positions (type MARKET) and its margin account.
        b.route("stTradeApp/trade/position/list") { call ->
            TradeRoutes.st {
                val a = TradeRoutes.copyTradingAccount(s, call.param("accountId"))
                val open = if (call.param("type") == "MARKET") s.positions.values.filter { it.accountId == a.accountId } else emptyList()
                mapOf("positionList" to open.sortedBy { it.openTime }.map { TradeRoutes.positionJson(s, it) + ("stOrder" to it.orderId) })
            }
        }

        b.route("stTradeApp/account/margin") { call ->
            TradeRoutes.st {
                val a = TradeRoutes.copyTradingAccount(s, call.param("accountId"))
                val copies = SignalsRoutes.state.copies.filter { it.accountId == a.accountId && it.copying }.sumOf { it.followAmount }
                mapOf("balance" to "${a.balance}", "credit" to "0",
                    "equity" to "${TradeRoutes.equity(s, a)}", "margin" to "${TradeRoutes.usedMargin(s, a)}",
                    "freeMargin" to "${TradeRoutes.freeMargin(s, a)}", "followBalance" to "$copies", "followEquity" to "$copies",
                    "leverage" to TradeRoutes.leverage(a.accountId).toString(), "currencyType" to a.currency,
                    "marginCall" to "$MARGIN_CALL", "marginStopOut" to "$STOP_OUT")
            }
        }
    }
}
