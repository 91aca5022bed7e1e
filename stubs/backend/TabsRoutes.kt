// Backend stand-in: the endpoints of the main screen's tabs (the home tab's account board, deposit status and shortcuts, banner close, promotions, the open-account result's offer, discover's live count, 24/7 news, analyses and FX TV videos).
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

/** What the tabs show beyond the start path's state: promotions, closed banners, KYC levels, live streams, shortcuts, news, analyses, videos. */
class TabsState {
    /** One promotion: [hot] ones fill the promo list, the others its header banner. Times in ms. */
    class Promotion(val eventId: String, val name: String, val desc: String, val imgUrl: String,
                    val start: Long, val end: Long, val hot: Boolean, val longTerm: Boolean = false) {
        var clicks = 0
    }

    class LiveStream(val id: String, val title: String, var live: Boolean)

    /** One of the home tab's shortcuts: the route a tap follows; [liveOnly] ones are left out for a demo account. */
    class Shortcut(val code: String, val name: String, val jumpRoute: String, val liveOnly: Boolean = false)

    /** One item of the discover tab's 24/7 news feed, or of its analyses ([product] the symbol it is about). */
    class News(val id: String, val title: String, val summary: String, val pubTime: Long, val product: String = "")

    /** One FX TV video, published at [date] (ms); [views] counts its plays. */
    class Video(val id: String, val name: String, val desc: String, val date: Long) {
        var views = 0
    }

    val shortcuts = CopyOnWriteArrayList<Shortcut>()
    val videos = CopyOnWriteArrayList<Video>()
    val news = CopyOnWriteArrayList<News>()
    val analyses = CopyOnWriteArrayList<News>()

    val promotions = CopyOnWriteArrayList<Promotion>()
    val liveStreams = CopyOnWriteArrayList<LiveStream>()

    /** Banner events a user closed ("userId:eventId"): the banner no longer shows them. */
    val closedEvents: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The KYC level each user reached (0 none); the KYC screens raise it. */
    val kycLevels = ConcurrentHashMap<String, Int>()
    /** The plus verification levels (11 bank transfer, 12 face) open to each user, with their status (0 verified .. 4 pending). */
    val plusLevels = ConcurrentHashMap<String, Map<Int, Int>>()

    init {
        val day = 24 * 3600_000L
        val now = System.currentTimeMillis()
        promotions.add(Promotion("pr-deposit", "Deposit bonus", "A bonus on your first deposit",
            "https://cdn.torrovo.example/promo/deposit.png", now - 3 * day, now + 30 * day, hot = true))
        promotions.add(Promotion("pr-refer", "Refer a friend", "Earn for each friend who trades",
            "https://cdn.torrovo.example/promo/refer.png", now - day, now + 60 * day, hot = true, longTerm = true))
        promotions.add(Promotion("pr-season", "Trading season", "Trade to climb the season's ranks",
            "https://cdn.torrovo.example/promo/season.png", now + 7 * day, now + 37 * day, hot = false))
        shortcuts.add(Shortcut("news", "24/7", "vantage://discover?tab=news"))
        shortcuts.add(Shortcut("calendar", "Calendar", "vantage://discover?tab=calendar"))
        shortcuts.add(Shortcut("deposit", "Deposit", "vantage://webView?url=h5/feature/funds/active/deposit", liveOnly = true))
        listOf("EURUSD" to "Euro steady before the ECB", "XAUUSD" to "Gold nears its high", "GBPUSD" to "Pound slips on jobs data",
            "USDJPY" to "Yen weakens further", "AUDUSD" to "Aussie tracks commodities").forEachIndexed { i, (sym, title) ->
            news.add(News("nw-${i + 1}", title, "$sym: $title.", now - (i + 1) * 600_000L))
            analyses.add(News("an-${i + 1}", "$sym outlook", "Where $sym may head next", now - (i + 1) * 3_600_000L, sym))
        }
        listOf("Gold weekly review", "EURUSD levels to watch", "Trading the jobs report").forEachIndexed { i, name ->
            videos.add(Video("tv-${i + 1}", name, "FX TV: $name", now - (i + 1) * day))
        }
    }
}

/** Registers the tabs' handlers; each answer is computed from the request and the state. */
object TabsRoutes {

    private fun day(ms: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))

    /** A tap on a promotion opens its page (a push's "url" jump). */
    private fun jump(p: TabsState.Promotion) = mapOf("openType" to "url", "title" to p.name, "titles" to mapOf("en" to p.name),
        "eventId" to p.eventId, "urls" to mapOf("def" to "${Backend.start()}h5/promo/${p.eventId}"))

    private fun accountsOf(s: BackendState, userId: String) = s.accounts.values.filter { it.userId == userId }

    private fun userLevel(t: TabsState, user: BackendState.User): Map<String, Any> {
        val level = t.kycLevels[user.userId] ?: 0
        val next = level + 1
        return mapOf("userId" to user.userId, "level" to level, "disable" to (level >= 3),
            "guidance" to mapOf("level" to next.toString(), "i18nLevelDesc" to "Complete level $next to unlock more functions"))
    }

    private fun deposited(s: BackendState, user: BackendState.User) =
        if (s.money.records.values.any { it.userId == user.userId && it.type == "00" && it.status == 2 }) "1" else "0"

    /** The gateway's envelope of the account calls (`code` 200, the bean in `data`). */
    private fun ok200(data: Any?) = mapOf("code" to "200", "msg" to "success", "data" to data)

    fun register(b: Backend) {
        val s = b.state
        val t = s.tabs

        // The account board: how far the user got in opening a live account (type 2 step "0": not started; a later
        // step once a live account is open; type 3 would ask to resubmit an application, which the stand-in keeps none of).
        b.route("hgw/user-api/bsn/guide/accountOpeningGuide") { call ->
            val user = call.user()
            val opened = accountsOf(s, user.userId).any { it.serverId != AccountRoutes.DEMO_SERVER && it.serverId != "virtual" }
            ok200(mapOf("regulator" to 1, "type" to 2, "step" to if (opened) "5" else "0"))
        }

        b.route("hgw/account-api/bsn/account/queryVirtualAccount") { call ->
            val user = call.user()
            ok200(accountsOf(s, user.userId).filter { it.serverId == "virtual" }.map {
                mapOf("acountCd" to it.accountId, "accountServer" to it.serverId, "virtualId" to it.accountId, "state" to "2")
            })
        }

        // 1 while the first account is in review, 2 once it is open; 0 before any application.
        b.route("hgw/account-api/bsn/account/getFirstAccountAuditStatus") { call ->
            val user = call.user()
            ok200(mapOf("value" to if (accountsOf(s, user.userId).isEmpty()) 0 else 2))
        }

        b.route("hgw/user-api/bsn/profile/queryUserLevel") { call -> ok200(userLevel(t, call.user())) }

        // "1" once one of the user's deposits went through, else "0" (the board then offers a deposit).
        b.route("hgw/payment-api/mo/fund/checkDepositStatus") { call ->
            b.ok(mapOf("isDepositMoney" to deposited(s, call.user())))
        }

        // The home board's combined query: the KYC level, the first account's audit status, the
        // virtual accounts and the deposit status, as the separate calls above answer them.
        b.route("hgw/superapp-api/api/v1/bff/user-profile/query") { call ->
            val user = call.user()
            val accounts = accountsOf(s, user.userId)
            ok200(mapOf("userLevel" to userLevel(t, user),
                "accountAuditStatus" to mapOf("accountAuditStatus" to if (accounts.isEmpty()) "0" else "2"),
                "virtualAccountList" to accounts.filter { it.serverId == "virtual" }.map {
                    mapOf("acountCd" to it.accountId, "accountServer" to it.serverId, "virtualId" to it.accountId, "state" to "2")
                },
                "userDepositStatus" to mapOf("isDepositMoney" to deposited(s, user))))
        }

        // The account application: 1 not applied; with an account 4, or 5 once it holds a deposit; its ASIC step saved last;
        // whether it goes back to the onboarding test.
        b.route("hgw/user-api/bsn/crm/getMt4AccountApplyType") { call ->
            val user = call.user()
            val accounts = accountsOf(s, user.userId)
            val status = when {
                accounts.isEmpty() -> 1
                accounts.any { it.balance > 0 } -> 5
                else -> 4
            }
            ok200(mapOf("applyTpe" to if (accounts.isEmpty()) 1 else 2, "status" to status, "regulator" to "1",
                "stepStr" to AsicRoutes.lastStep(user.userId), "canRedirectOnboarding" to AsicRoutes.onboardingRetake(user.userId)))
        }

        // Closes the banner events of eventIdList (comma-separated) for the user.
        b.route("mo/img/close") { call ->
            val user = call.user()
            val ids = call.param("eventIdList").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
            ids.forEach { t.closedEvents.add("${user.userId}:$it") }
            b.ok(ids.joinToString(","))
        }

        // The promotions of now and to come (status 0 in progress, 1 coming soon), newest first; a live stream offers those in progress.
        fun promotions(inProgress: Boolean): Map<String, Any?> {
            val now = System.currentTimeMillis()
            return b.ok(t.promotions.filter { it.end > now && !(inProgress && it.start > now) }.sortedByDescending { it.start }.map {
                mapOf("eventId" to it.eventId, "eventsName" to it.name, "eventsDesc" to it.desc, "imgUrl" to it.imgUrl,
                    "startTime" to day(it.start), "endTime" to day(it.end), "eventsStatus" to if (it.start > now) 1 else 0,
                    "eventsHot" to if (it.hot) 0 else 1, "longTerm" to if (it.longTerm) "1" else "0",
                    "appJumpDefModel" to jump(it))
            })
        }
        b.route("mo/events/getList") { _ -> promotions(false) }
        b.route("mo/events/getListByListStream/v1") { _ -> promotions(true) }
        // The open-account result's offer to a user (by userId): a usable coupon of theirs, else the promotions in progress.
        b.route("mo/events/rookieTicket") { call ->
            val now = System.currentTimeMillis()
            val coupon = s.money.couponsOf(call.param("userId").orEmpty()).firstOrNull { it.status == "1" && it.expire > now }
            b.v0(mapOf("obj" to
                if (coupon != null) mapOf("couponId" to coupon.couponId, "couponType" to coupon.type,
                    "amountDes" to "${coupon.amount.toInt()} ${coupon.currency}", "remainDays" to ((coupon.expire - now) / (24 * 3600_000L)).toInt())
                else mapOf("adsenseContents" to t.promotions.filter { it.start <= now && it.end > now }.map {
                    mapOf("imgUrl" to it.imgUrl, "startTime" to day(it.start), "endTime" to day(it.end), "eventsStatus" to 0,
                        "appJumpDefModel" to jump(it))
                })))
        }
        // A promotion's page, which links its terms (a PDF).
        b.route("h5/promo/*") { call ->
            val terms = call.path.endsWith("/terms.pdf")
            val promotion = t.promotions.firstOrNull { call.path.removeSuffix("/terms.pdf").endsWith("/" + it.eventId) }
                ?: return@route b.fail("V10017", "No such promotion")
            if (terms) return@route MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().write(termsPdf(promotion)))
            Backend.Page("<html><body><h1>${promotion.name}</h1><p>${promotion.desc}</p>" +
                "<p><a href=\"${Backend.start()}h5/promo/${promotion.eventId}/terms.pdf\">Terms</a></p></body></html>")
        }

        b.route("mo/events/addClicksCount") { call ->
            val promotion = t.promotions.firstOrNull { it.eventId == call.param("eventsId") }
                ?: return@route b.fail("V10017", "No such promotion")
            promotion.clicks++
            b.ok(null)
        }

        // The home tab's shortcuts; a web page's address is the stand-in's own.
        b.route("mo/kingkongslot/query/v1") { call ->
            b.ok(mapOf("kingkongSoltList" to t.shortcuts.filter { !it.liveOnly || call.param("isDemoAccount") != "0" }.map {
                mapOf("code" to it.code, "name" to it.name, "iconUrl" to "https://cdn.torrovo.example/icon/${it.code}.png",
                    "jumpRoute" to it.jumpRoute.replace("url=h5/", "url=${Backend.start()}h5/"))
            }))
        }

        // The 24/7 feed, newest first: a page of the news published by startTime, from after nextKey (the last id seen).
        b.route("mo/news/getHistorylist") { call ->
            val cut = call.param("startTime")?.toLongOrNull() ?: Long.MAX_VALUE
            val all = t.news.filter { it.pubTime <= cut }.sortedByDescending { it.pubTime }
            val rest = all.drop(all.indexOfFirst { it.id == call.param("nextKey") } + 1)
            val page = rest.take(call.param("pageSize")?.toIntOrNull() ?: 20)
            b.okData(mapOf("dataList" to page.map(::newsItem), "nextKey" to if (rest.size > page.size) page.last().id else ""))
        }
        b.route("mo/news/getLatestlist") { _ -> b.okData(t.news.sortedByDescending { it.pubTime }.take(20).map(::newsItem)) }
        // The analyses, newest first, ten a page after createTime (the last one seen; blank for the first page).
        b.route("mo/analyses/list") { call ->
            val cut = call.param("createTime")?.toLongOrNull() ?: Long.MAX_VALUE
            b.ok(t.analyses.filter { it.pubTime < cut }.sortedByDescending { it.pubTime }.take(10).map {
                mapOf("id" to it.id, "title" to it.title, "intro" to it.summary, "product" to it.product, "createTime" to it.pubTime,
                    "date" to day(it.pubTime))
            })
        }
        // A news item's or an analysis' page.
        for ((path, list) in listOf("fxStreet" to t.news, "analysis" to t.analyses)) b.route("h5/feature/nativeTitle/$path/*") { call ->
            val item = list.firstOrNull { call.path.endsWith("/" + it.id) } ?: return@route b.fail("V10017", "No such article")
            Backend.Page("<html><body><h1>${item.title}</h1><p>${item.summary}</p></body></html>")
        }

        // FX TV, newest first, ten a page before date (the last one seen; none for the first page); a play counts a view.
        b.route("mo/webtv/list") { call ->
            val cut = call.param("date")?.toLongOrNull() ?: Long.MAX_VALUE
            b.ok(t.videos.filter { it.date < cut }.sortedByDescending { it.date }.take(10).map {
                mapOf("videoId" to it.id, "videoName" to it.name, "description" to it.desc, "views" to it.views.toString(),
                    "createTime" to day(it.date), "date" to it.date.toString())
            })
        }
        b.route("mo/webtv/addrecord") { call ->
            val video = t.videos.firstOrNull { it.id == call.param("videoId") } ?: return@route b.fail("V10017", "No such video")
            video.views++
            b.ok(null)
        }

        // How many live streams are on now.
        b.route("mo/selectVideoCount/v1") { _ -> b.ok(t.liveStreams.count { it.live }.toString()) }
    }

    /** A promotion's terms: a one-page A4 PDF of plain text objects, a bar over its name, description and dates in Helvetica. */
    private fun termsPdf(p: TabsState.Promotion): ByteArray {
        fun text(s: String) = s.map { if (it.code in 32..126) it else '?' }.joinToString("")
            .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val lines = listOf(p.name, p.desc, "Runs from ${day(p.start)} to ${day(p.end)}.")
        val content = (listOf("0 0.4 0.8 rg 0 772 595 70 re f 0 g") + lines.mapIndexed { i, line ->
            "BT /F1 ${if (i == 0) 20 else 12} Tf 50 ${730 - 24 * i} Td (${text(line)}) Tj ET" }).joinToString("\n")
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format(Locale.US, "%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.US_ASCII)
    }

    private fun newsItem(n: TabsState.News) = mapOf("id" to n.id, "newsTitle" to n.title, "summary" to n.summary, "pubTime" to n.pubTime)
}
