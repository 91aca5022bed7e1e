// Backend stand-in: the introducing broker's endpoints (the users under an IB rebate account, its commissions by state and
// their application), answering from its state.
package backend

import java.util.concurrent.CopyOnWriteArrayList

/** What the IB screens read and change: the users under each rebate account and the account's commissions. */
class IbState {
    /** A user under the rebate account [ibAccount]: a client, or a sub-IB ([subIb]) whose own rebate account is [login]. */
    class LevelUser(val ibAccount: String, val userId: String, val name: String, val email: String, val login: String,
                    val currency: String, val balance: Double, val volume: Double, val subIb: Boolean) {
        var loginCount = 0
    }

    /** A commission earned on [ibAccount] on [date] (yyyy-MM-dd); [status] 0 not applied for, 1 in progress, 2 completed. */
    class Commission(val ibAccount: String, val date: String, val amount: Double, val volume: Double, var status: Int)

    /** One trade's part of a commission of [ibAccount] on [date] (yyyy-MM-dd): the client's account and name, lots and commission. */
    class Detail(val ibAccount: String, val date: String, val clientLogin: Int, val clientName: String, val lots: Double,
                 val commission: Double)

    val levelUsers = CopyOnWriteArrayList<LevelUser>()
    val commissions = CopyOnWriteArrayList<Commission>()
    val details = CopyOnWriteArrayList<Detail>()
}

object IbRoutes {
    /** The level-users query's `status`: 0 the clients, 1 the sub-IBs. */
    const val CLIENTS = 0
    const val SUB_IBS = 1

    val state = IbState()

    fun register(b: Backend) {
        val s = b.state
        // A rebate account of the signed-in user, or the rebate account of a sub-IB under one of them.
        fun ibAccount(c: Backend.Call): String? {
            val user = c.user()
            val id = c.param("mt4AccountId") ?: return null
            val own = s.accounts[id]?.takeIf { it.userId == user.userId && id in AccountRoutes.state.rebate }
            if (own != null) return id
            return id.takeIf { state.levelUsers.any { u -> u.subIb && u.login == id && s.accounts[u.ibAccount]?.userId == user.userId } }
        }
        fun <T> page(c: Backend.Call, list: List<T>): List<T> {
            val size = c.param("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            val no = c.param("pageNo")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
            return list.drop((no - 1) * size).take(size)
        }
        // The dates a query names (yyyy-MM-dd, an empty one open), as the commission screens send them.
        fun inRange(c: Backend.Call, date: String): Boolean {
            val from = c.param("queryFrom").orEmpty()
            val to = c.param("queryTo").orEmpty()
            return (from.isEmpty() || date >= from) && (to.isEmpty() || date <= to)
        }

        // The users under an account (status 0 clients, 1 sub-IBs); an email narrows them to those of the sub-IB with that
        // email, the one whose account is asked for.
        b.route("hgw/ib-api/bsn/level/users") { c ->
            val account = ibAccount(c) ?: return@route b.fail("V10005", "No such IB account")
            val subIb = c.param("status") == SUB_IBS.toString()
            val email = c.param("email").orEmpty()
            val holder = state.levelUsers.firstOrNull { it.subIb && it.login == account }
            val users = state.levelUsers.filter { it.ibAccount == account && it.subIb == subIb }
                .filter { email.isEmpty() || holder?.email.equals(email, true) }
            b.ok(page(c, users).map { u ->
                val profit = state.commissions.filter { it.ibAccount == u.login }.sumOf { it.amount }
                mapOf("user" to mapOf("id" to u.userId, "real_name" to u.name, "email" to u.email, "website_user_type" to if (u.subIb) 2 else 1),
                    "mt4Users" to mapOf("login" to u.login, "name" to u.name, "currency" to u.currency, "balance" to u.balance, "email" to u.email),
                    "accountMt4" to mapOf("mt4_account_type" to if (u.subIb) 3 else 1, "accountDealType" to 1),
                    "accountMt4SubCount" to state.levelUsers.count { it.ibAccount == u.login }, "loginCount" to u.loginCount,
                    "profitCount" to profit, "pipCommission" to 0.0, "volume" to u.volume.toString(), "volumeStr" to money(u.volume))
            })
        }
        // One page of the account's commissions of one state in the date range, newest first.
        b.route("hgw/ib-api/bsn/commission/query") { c ->
            val account = ibAccount(c) ?: return@route b.fail("V10005", "No such IB account")
            val status = c.param("status")?.toIntOrNull()
            val list = state.commissions.filter { it.ibAccount == account && it.status == status && inRange(c, it.date) }
                .sortedByDescending { it.date }
            b.ok(page(c, list).map {
                mapOf("paymentDate" to it.date, "depositAmount" to money(it.amount), "status" to it.status,
                    "volume" to it.volume.toString(), "volumeStr" to money(it.volume))
            })
        }
        // One page of the trades behind the account's commissions in a period (a day or a month, as yyyy-MM-dd or yyyy-MM).
        b.route("hgw/ib-api/bsn/commission/details") { c ->
            val account = ibAccount(c) ?: return@route b.fail("V10005", "No such IB account")
            val from = c.param("queryFrom").orEmpty()
            val to = c.param("queryTo").orEmpty()
            val list = state.details.filter { it.ibAccount == account && it.date.take(from.length) >= from && it.date.take(to.length) <= to }
            val size = c.param("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
            b.ok(mapOf("pageNo" to (c.param("pageNo")?.toIntOrNull() ?: 1), "pageSize" to size, "itemCount" to list.size,
                "pageCount" to (list.size + size - 1) / size,
                "resultList" to page(c, list).map {
                    mapOf("mt4Account" to it.clientLogin, "accountName" to it.clientName, "lots" to it.lots.toString(),
                        "lotsStr" to money(it.lots), "pipCommission" to it.commission)
                }))
        }
        // The commission balance of an IB account of the user ([userId]): the account's balance, and the completed
        // commissions' total as its income.
        b.route("hgw/ib-api/bsn/commission/manage") { c ->
            val id = c.param("mt4AccountId").orEmpty()
            val account = s.accounts[id]?.takeIf { it.userId == c.param("userId") && id in AccountRoutes.state.rebate }
                ?: return@route b.fail("V10005", "No such IB account")
            b.ok(mapOf("commissionBalance" to account.balance, "currency" to account.currency,
                "income" to state.commissions.filter { it.ibAccount == id && it.status == 2 }.sumOf { it.amount }))
        }
        // Applies for the account's commissions not yet applied for in the date range: they are then in progress.
        b.route("hgw/ib-api/bsn/commission/apply") { c ->
            val account = ibAccount(c) ?: return@route b.fail("V10005", "No such IB account")
            val open = state.commissions.filter { it.ibAccount == account && it.status == 0 && inRange(c, it.date) }
            if (open.isEmpty()) return@route b.fail("V10030", "No commission to apply for")
            open.forEach { it.status = 1 }
            mapOf("resultCode" to "00000000", "code" to "00000000", "msgInfo" to "Applied for ${open.size} commissions")
        }
    }
}
