package cn.com.torrovo.trade

import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.OptionalProductHelper
import unnamed.ShareDataManager
import unnamed.UserSession

/**
 * A symbol starred or unstarred from the search, rank or recommended lists (OptionalProductHelper):
 * the watchlist changes at once, the stand-in keeps the new list, and the open screens hear the
 * loading on and off and the add or delete success.
 */
@RunWith(AppTestRunner::class)
class WatchlistChangeTest {

    private val heard = mutableListOf<String>()
    private val listener = object {
        @Subscribe
        fun on(event: DataEvent) {
            heard += if (event.data is Boolean) "${event.tag}=${event.data}" else event.tag
        }
    }
    private lateinit var account: BackendState.Account

    @Before
    fun setUp() {
        Backend.start()
        account = BackendState.Account(Backend.state.newId(), "u-" + Backend.state.newId(), "srv1", "USD", 0.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setAccountCd(account.accountId)
        ShareDataManager.getSpareList().apply {
            clear()
            add(product("XAUUSD"))
        }
        EventBus.getDefault().register(listener)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(listener)

    private fun product(name: String) = ShareProductData().apply { symbol = name; enable = "2" }

    @Test
    fun anAddedSymbolIsSavedAndARemovedOneLeaves() {
        OptionalProductHelper.updateProducts(1, listOf(product("EURUSD"), product("XAUUSD")))
        assertEquals(listOf("XAUUSD", "EURUSD"), ShareDataManager.getSpareList().map { it.symbol })
        idleUntil("the add was not answered") { "optional_product_list_add_success" in heard }
        assertEquals(listOf("XAUUSD", "EURUSD"), TradeRoutes.watchlists[account.accountId])
        assertEquals(
            listOf("watchlist_add_or_remove_loading=true", "market_collect_symbol_change",
                "watchlist_add_or_remove_loading=false", "optional_product_list_add_success"),
            heard
        )

        heard.clear()
        OptionalProductHelper.updateProducts(0, listOf(product("XAUUSD")))
        idleUntil("the delete was not answered") { "optional_product_list_delete_success" in heard }
        assertEquals(listOf("EURUSD"), TradeRoutes.watchlists[account.accountId])
    }
}
