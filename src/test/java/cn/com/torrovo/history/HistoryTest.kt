package cn.com.torrovo.history

import backend.Backend
import backend.BackendState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.history.viewmodel.HistoryPositionDetailViewModel
import cn.com.torrovo.history.viewmodel.HistoryPositionViewModel
import cn.com.torrovo.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.UserSession

/** The history lists of the current account against the stand-in: closed positions and a position's details. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class HistoryTest {

    private lateinit var account: BackendState.Account

    @Before
    fun account() {
        account = BackendState.Account(Backend.state.newId(), "history-user", "1", "USD", 10000.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setAccountCd(account.accountId)
    }

    @Test
    fun aClosedPositionShowsInThePositionHistory() {
        val s = Backend.state
        val position = TradeRoutes.open(s, account, s.symbols.getValue("EURUSD"), 0, 0.1, 0.0, 0.0)
        TradeRoutes.close(s, account, position, 0.04)
        TradeRoutes.close(s, account, position, 0.06)

        val model = HistoryPositionViewModel()
        idleUntil { model.historyData.value?.size == 2 }

        val row = model.historyData.value!!.first()
        assertEquals("EURUSD", row.symbol)
        assertEquals(position.orderId, row.positionId)
        // each close, of the lots the position was opened with
        assertEquals(listOf("0.04/0.10", "0.06/0.10"), model.historyData.value!!.map { it.closedTotalVolume }.sorted())
    }

    @Test
    fun aPositionsDetailsSumItsClosesAndListEachOne() {
        val s = Backend.state
        val position = TradeRoutes.open(s, account, s.symbols.getValue("XAUUSD"), 1, 0.2, 0.0, 0.0)
        TradeRoutes.close(s, account, position, 0.05)
        TradeRoutes.close(s, account, position, 0.15)

        val model = HistoryPositionDetailViewModel("", "", "", "", position.orderId, "")
        idleUntil { model.historyPositionDetail.value != null }

        assertEquals("0.20/0.20", model.historyPositionDetailHeader.value!!.single().closedVolume)
        assertEquals(listOf("0.15", "0.05"), model.historyPositionDetail.value!!.map { it.volume })
    }
}
