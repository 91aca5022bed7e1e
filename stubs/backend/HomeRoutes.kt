// Backend stand-in: the home extras' endpoints (the newcomer gift events and their progress for the user, the economic calendar and its reminders).
package backend

object HomeRoutes {

    /** One release of the economic calendar: its figures and the actual values of its past releases (oldest first). */
    class Release(val dataId: String, val title: String, val country: String, val importance: String, val star: Int,
                  val publishTime: String, val unit: String, val previous: String, val consensus: String, val actual: String,
                  val history: List<Pair<String, String>>)

    val calendar = listOf(
        Release("101", "Non-Farm Payrolls", "United States", "high", 3, "2026-12-04 21:30", "K", "150", "180", "199",
            listOf("2026-10-02" to "254", "2026-11-06" to "150", "2026-12-04" to "199")),
        Release("102", "CPI YoY", "Euro Zone", "medium", 2, "2026-12-17 18:00", "%", "2.3", "2.2", "",
            listOf("2026-10-17" to "2.4", "2026-11-17" to "2.3")),
        Release("103", "Retail Sales MoM", "Australia", "low", 1, "2026-12-10 08:30", "%", "0.1", "0.3", "0.5",
            listOf("2026-11-10" to "0.1", "2026-12-10" to "0.5"))
    )

    /** User -> the calendar releases the user follows. */
    val reminders = java.util.concurrent.ConcurrentHashMap<String, MutableSet<String>>()

    private fun remindOf(c: Backend.Call): MutableSet<String>? =
        c.param("userToken")?.let { Backend.state.userOf(it) }?.let { reminders.getOrPut(it.userId) { java.util.concurrent.ConcurrentHashMap.newKeySet() } }

    fun register(b: Backend) {
        b.route("mo/finCalendar/list") { c ->
            val reminded = remindOf(c).orEmpty()
            val day = c.param("queryDate").orEmpty()
            val rows = calendar.filter { it.publishTime.startsWith(day) && (c.param("importance") in listOf(null, "", "all", it.importance)) &&
                c.param("areaCode") in listOf(null, "", "all", it.country) }
            Backend.ok(mapOf("finIndexs" to rows.map {
                mapOf("dataId" to it.dataId, "title" to it.title, "country" to it.country, "importance" to it.importance, "actualVal" to it.actual,
                    "previous" to it.previous, "consensus" to it.consensus, "unit" to it.unit, "star" to it.star,
                    "timeShow" to it.publishTime.substringAfter(' '), "isRemind" to if (it.dataId in reminded) 1 else 0)
            }))
        }
        b.route("mo/finCalendar/detail") { c ->
            val r = calendar.firstOrNull { it.dataId == c.param("dataId") } ?: return@route Backend.fail("V10003", "No such release")
            val reminded = remindOf(c)?.contains(r.dataId) == true
            Backend.ok(mapOf("dataId" to r.dataId.toInt(), "title" to r.title, "country" to r.country, "importance" to r.importance,
                "star" to r.star, "publishTime" to r.publishTime, "unit" to r.unit, "previous" to r.previous,
                "consensus" to r.consensus, "actualVal" to r.actual, "isRemind" to if (reminded) 1 else 0))
        }
        b.route("mo/finCalendar/chartData") { c ->
            val r = calendar.firstOrNull { it.dataId == c.param("dataId") } ?: return@route Backend.fail("V10003", "No such release")
            Backend.ok(r.history.map { mapOf("pubTime" to it.first, "actualVal" to it.second) })
        }
        b.route("mo/finCalendar/remind") { c ->
            val set = remindOf(c) ?: throw Backend.TokenExpired("Please log in")
            val id = c.param("dataId").orEmpty()
            if (calendar.none { it.dataId == id }) return@route Backend.fail("V10003", "No such release")
            set.add(id)
            Backend.ok(null)
        }
        b.route("mo/finCalendar/cancelRemind") { c ->
            (remindOf(c) ?: throw Backend.TokenExpired("Please log in")).remove(c.param("dataId"))
            Backend.ok(null)
        }
        // Each step is done once the user's state shows it: a live account, money on it, an open position.
        b.route("mo/newerGiftActivity/getWBPStatus") { c ->
            val user = c.param("token")?.let { Backend.state.userOf(it) }
            val accounts = Backend.state.accounts.values.filter { it.userId == user?.userId }
            val opened = accounts.isNotEmpty()
            val deposited = accounts.any { it.balance > 0 }
            val traded = Backend.state.positions.values.any { p -> accounts.any { it.accountId == p.accountId } }
            val h5 = "https://${c.request.requestUrl!!.host}:${c.request.requestUrl!!.port}/h5/feature/event"
            fun step(done: Boolean, vararg items: Map<String, String>) = mapOf(
                "activities" to items.map { it + ("status" to if (done) "1" else "0") }, "count" to "${items.size}",
                "isJoinTogether" to "1", "isShow" to "1", "isDone" to if (done) "1" else "0"
            )
            fun item(code: String, text: String, linkType: String = "1") =
                mapOf("activityUrl" to code, "textContent" to text, "linkType" to linkType)
            b.v0(mapOf("obj" to mapOf(
                "timeLimitActivity" to mapOf("isShow" to "0"),
                "newerGiftActivity" to mapOf(
                    "isShow" to "1", "backgroundImage" to "", "tcLink" to "$h5?type=terms",
                    "openAccountActivities" to step(opened, item("1", "Open a live account")),
                    "depositActivities" to step(deposited, item("4", "Make your first deposit")),
                    "tradeActivities" to step(traded, item("4", "Place your first trade")),
                    "referActivities" to step(false, item("$h5?type=refer", "Refer a friend", "2"))
                )
            )))
        }
    }
}
