// Backend stand-in: the in-memory state (users, sessions, accounts, symbols, quotes, orders, positions, app content) behind its answers.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.pow

class BackendState {

    class User(val userId: String, var email: String, var password: String, var countryCode: String = "",
               var phone: String = "", var countryNum: String = "") {
        /** The third-party accounts (type:id) bound to this user. */
        val thirdParty = mutableSetOf<String>()
        /** A professional client; [collectData]: the user lets the app collect usage data. */
        var proClient = false
        var collectData = true
    }

    class Account(val accountId: String, val userId: String, val serverId: String, var currency: String, var balance: Double)

    class Symbol(val symbol: String, val group: String, val digits: Int, var bid: Double, val spread: Int) {
        var high = bid
        var low = bid
        /** The day's open, where the last day closed: the day's change is measured from it. */
        val open = bid
        var time = System.currentTimeMillis()
        val ask get() = bid + spread * 10.0.pow(-digits)
        /** Volume limits in lots, and units per lot (100000 for a currency pair, 100 for gold, 1 otherwise). */
        val minVolume = 0.01
        val maxVolume = if (group == "Forex") 50.0 else 20.0
        val stepVolume = 0.01
        val contractSize = when (group) { "Forex" -> 100000.0; "Metals" -> 100.0; else -> 1.0 }
    }

    /** An open position (cmd 0 buy, 1 sell) or a pending order (cmd 2-7), with its take profit and stop loss (0 = none). */
    class Order(val orderId: String, val accountId: String, val symbol: String, val cmd: Int, var volume: Double,
                var price: Double, val openTime: Long, var tp: Double = 0.0, var sl: Double = 0.0)

    /** A picture the app shows: its kind ([imgType]: 0 launch screen, 11/21 home banners) and fit. */
    class Banner(val eventId: String, val imgType: Int, val fitModel: Int, val imgUrl: String)

    /** A released app version; [force] marks one that older versions must install. */
    class Version(val id: Int, val versionName: String, val force: Boolean, val introduction: String)

    val users = ConcurrentHashMap<String, User>()

    /** The people signed in to Facebook (their `id`, `name` and `email`), by the access token their sign-in gave (FacebookRoutes). */
    val facebookPeople = ConcurrentHashMap<String, Map<String, String>>()

    /** Verification codes issued, by target (`email:<address>` or `sms:<area><number>`). */
    val codes = ConcurrentHashMap<String, String>()

    /** Targets whose code was checked and may now reset their password. */
    val verified: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val sessions = ConcurrentHashMap<String, String>()

    /** Each session's login time (ms), which the device history shows. */
    val loginTimes = ConcurrentHashMap<String, Long>()
    val accounts = ConcurrentHashMap<String, Account>()
    val symbols = ConcurrentHashMap<String, Symbol>()
    val orders = ConcurrentHashMap<String, Order>()
    val positions = ConcurrentHashMap<String, Order>()
    val banners = CopyOnWriteArrayList<Banner>()
    val versions = CopyOnWriteArrayList<Version>()
    val profiles = ConcurrentHashMap<String, ProfileState>()
    val tfaBusinesses = ConcurrentHashMap<String, ProfileState.Business>()

    /** Maintenance notice by kind (13 app start, 14 trading); none means no maintenance. */
    val maintenance = ConcurrentHashMap<Int, String>()

    /** The main screen's tabs: promotions, closed banners, KYC levels, live streams. */
    val tabs = TabsState()

    /** Funding: deposit records, coupons, redeem codes, feedback, passcodes. */
    val money = MoneyState()

    /** The payment cards and pay settings. */
    val card = CardState()

    /** The users' wallets. */
    val wallet = WalletState()

    /** Whether the copy-trading (ST) part of the app shows. */
    var copyTradingShown = true

    /** Whether the security centre shows the data-collection (advertising analytics) switch. */
    var collectDataShown = true

    init {
        listOf(
            Symbol("EURUSD", "Forex", 5, 1.08512, 12), Symbol("GBPUSD", "Forex", 5, 1.27105, 15),
            Symbol("USDJPY", "Forex", 3, 151.204, 14), Symbol("XAUUSD", "Metals", 2, 2351.40, 30),
            Symbol("US30", "Indices", 1, 39112.5, 25), Symbol("BTCUSD", "Crypto", 2, 67012.10, 400),
        ).forEach { symbols[it.symbol] = it }
        versions.add(Version(1, "1.0.0", false, "First release"))
        for (type in listOf(0, 11, 21)) for (fit in 2..4) {
            banners.add(Banner("ev-$type-$fit", type, fit, "https://cdn.torrovo.example/img/$type/$fit.png"))
        }
    }

    fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(16)

    /** Opens a session for [user] and returns its token. */
    fun login(user: User): String = newId().also { sessions[it] = user.userId; loginTimes[it] = System.currentTimeMillis() }

    fun userOf(token: String): User? = sessions[token]?.let { users[it] }

    /** The latest released version. */
    fun latestVersion(): Version = versions.maxBy { it.id }

    /** Moves each quote by a small random step, as a market tick. */
    fun tick(random: java.util.Random) {
        for (s in symbols.values) {
            val step = 10.0.pow(-s.digits)
            s.bid = Math.round((s.bid + (random.nextInt(11) - 5) * step) / step) * step
            s.high = maxOf(s.high, s.bid)
            s.low = minOf(s.low, s.bid)
            s.time = System.currentTimeMillis()
        }
    }
}

/** An amount of money as the answers give it: two decimals. */
fun money(v: Double): String = String.format(java.util.Locale.ENGLISH, "%.2f", v)

/** Version names compare by their numbers: "1.10.0" is newer than "1.9.2". */
fun versionOlder(a: String, b: String): Boolean {
    val x = a.split('.').map { it.toIntOrNull() ?: 0 }
    val y = b.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
        val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
        if (d != 0) return d < 0
    }
    return false
}
