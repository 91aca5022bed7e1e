package cn.com.torrovo.trade.viewmodel

import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import unnamed.UserSession

/** Opening a market order from the order page's view model against the stand-in's trade server. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class OrderViewModelTest {

    private lateinit var account: BackendState.Account

    @Before
    fun account() {
        account = BackendState.Account(Backend.state.newId(), "order-user", "1", "USD", 10000.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setAccountId(account.accountId)
    }

    /** A buy of EURUSD as the order page submits it: the volume and TP/SL copied from its fields. */
    private fun buyEurUsd(volume: String) = OrderViewModel().apply {
        val quote = Backend.state.symbols.getValue("EURUSD")
        setProductData(ShareProductData().apply {
            symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat(); ask = quote.ask.toFloat()
        })
        setTradeType("0")
        setVolumeParam(volume)
        setTpParam("1.2")
        setSlParam("")
        submitOrder()
    }

    @Test
    fun aMarketBuyOpensAPositionWithItsVolumeAndTakeProfit() {
        val model = buyEurUsd("0.05")
        idleUntil { model.getSubmitOrderSuccessLiveData().value != null }

        val position = Backend.state.positions.getValue(model.getSubmitOrderSuccessLiveData().value!!)
        assertEquals(account.accountId, position.accountId)
        assertEquals(0, position.cmd)
        assertEquals(0.05, position.volume, 1e-9)
        assertEquals(1.2, position.tp, 1e-9)
        // The lots just traded become the symbol's starting lots next time.
        assertEquals("0.05", SpManager.getRawString("EURUSD", ""))
    }

    @Test
    fun aVolumeOverTheSymbolsLimitIsRefusedWithTheServersReason() {
        val model = buyEurUsd("60")
        idleUntil { model.getHintDataDialogLiveData().value != null }

        assertTrue(model.getHintDataDialogLiveData().value!!.startsWith("Volume must be between"))
        assertTrue(Backend.state.positions.values.none { it.accountId == account.accountId })
    }

    @Test
    fun aCopyTradingPendingOrderTheServerRefusesIsNotTakenAsPlaced() {
        UserSession.setMasterPortfolioId(account.accountId)
        val model = OrderViewModel().apply {
            setProductData(ShareProductData().apply { symbol = "EURUSD"; digits = 5 })
            setTradeTypeIndex(1)
            atPriceParam = "1.0"
            setVolumeParam("60")
            stSubmitPendingOrder()
        }
        idleUntil { model.getHintDataDialogLiveData().value != null }

        assertTrue(model.getHintDataDialogLiveData().value!!.startsWith("Volume must be between"))
        assertEquals(null, model.getSubmitOrderSuccessLiveData().value)
        assertEquals("", SpManager.getRawString("EURUSD", ""))
    }
}
