package unnamed

import org.robolectric.RuntimeEnvironment
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.data.trade.LeverageRuleBean
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The trading rules: margin, the most lots free margin opens, profit in the account currency, lots from an amount, TP/SL prices. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class TradeRulesTest {

    private fun product(symbol: String, bid: Float, ask: Float, digits: Int) = ShareProductData().apply {
        this.symbol = symbol
        this.bid = bid
        this.ask = ask
        this.digits = digits
        contractSize = "100000"
        marginMode = "forex"
        stopLossMode = "forex"
        initialMarginRateBuy = "1"
        initialMarginRateSell = "1"
        marginCurrency = symbol.substring(0, 3)
        priceCurrency = symbol.substring(3, 6)
        minVolume = "0.01"
    }

    private val eurUsd = product("EURUSD", 1.0998f, 1.1002f, 5)

    @Before
    fun account() {
        UserSession.setCurrencyType("USD")
        ShareDataManager.getShareProducts().clear()
        ShareDataManager.getShareProducts().addAll(listOf(eurUsd, product("USDJPY", 150.5f, 150.52f, 3)))
        ShareDataManager.getAccountInfo().freeMargin = 10000.0
        LeverageRuleManager.clearTiers()
    }

    @Test
    fun forexMarginIsLotsTimesContractInTheAccountCurrencyOverLeverage() {
        // 1 lot of 100,000 EUR at the EURUSD mid 1.1 is 110,000 USD; at 1:100 that takes 1,100.
        val margin = MarginCalculator.getMarginPrice(eurUsd, "1", "ask", "", "100")
        assertEquals(0, margin.compareStrings("1100"))
    }

    @Test
    fun aRuleWithoutLeverageRangesGivesAnEmptyAccountTheDefaultLeverage() {
        val rules = """{"rules":[{"isTimePoint":true,"margin":{"type":"FIXED","levelRanges":[]}}]}"""
        LeverageRuleManager.setLeverageRule(Gson().fromJson(rules, LeverageRuleBean::class.java))
        try {
            // an account with no equity yet asks the leverage of a symbol the rule covers
            assertEquals(SpManager.getDefaultLeverage(), LeverageRuleManager.getLeverageFor(product("GBPUSD", 1.27f, 1.2702f, 5), "0", "1"))
        } finally {
            LeverageRuleManager.setLeverageRule(null)
        }
    }

    @Test
    fun maxVolumeUsesNinetyEightPercentOfFreeMarginPerLotCostCutToTwoDecimals() {
        // A lot costs 1,100 margin plus the 40 USD spread it opens at; 9,800 / 1,140 = 8.596 (3 places, then cut to 2).
        assertEquals("8.59", MarginCalculator.getMaxTradeVolume("0", eurUsd, "", "100"))
        ShareDataManager.getAccountInfo().freeMargin = 1000.0
        assertEquals("0.86", MarginCalculator.getMaxTradeVolume("0", eurUsd, "", "100"))
    }

    @Test
    fun yenProfitIsConvertedAtTheUsdJpyQuote() {
        val usdJpy = ShareDataManager.getShareProducts()[1]
        // 0.1 lot bought at 150.00 and closed at 150.50 earns 5,000 JPY, 5,000 / 150.5 = 33.22 USD.
        val profit = ShareDataManager.convertProfit(usdJpy, "150.00", "0.1", "0", "150.50")
        assertEquals(33.22, profit.toDouble(), 0.01)
        // The same trade sold loses as much.
        assertEquals(-33.22, ShareDataManager.convertProfit(usdJpy, "150.00", "0.1", "1", "150.50").toDouble(), 0.01)
        // A USD-quoted pair's profit is already the USD account's: 0.4 lot of EURUSD down from 1.08534 to 1.08486 loses 19.20.
        assertEquals(-19.20, ShareDataManager.convertProfit(eurUsd, "1.08534", "0.4", "0", "1.08486").toDouble(), 0.01)
    }

    @Test
    fun anAmountBecomesWholeMinimumVolumesRoundedDown() {
        // 5,000 USD at 1.1 is 0.04545 lots of 100,000: four minimum volumes.
        assertEquals("0.04", MarginCalculator.getRoundedVolume("5000", eurUsd, "0", "1.1"))
        assertEquals("0.00", MarginCalculator.getRoundedVolume("1000", eurUsd, "0", "1.1"))
    }

    @Test
    fun takeProfitOfABuyMustBeAtLeastTheBidPlusTheStopLevel() {
        val ctx = RuntimeEnvironment.getApplication()
        eurUsd.stopLevel = "50"
        val reference = TradeFormatUtils.formatOppositeSidePrice(
            eurUsd, TradeDirection.TRADE_BUY, TradeFormatUtils.formatStopLevel(eurUsd)
        )
        assertEquals("1.10030", reference)
        val results = mutableListOf<String>()
        fun check(price: String) = TakeProfitStopLossUtil.validatePrice(
            ctx, price, reference, -1, { results += "valid" }, { results += "empty" }, { results += it }
        )
        check("1.10020")
        check("1.10030")
        check("")
        assertEquals(listOf("Min value: 1.10030", "valid", "empty"), results)
        // A sell's take profit (side 1) must not be above its reference.
        results.clear()
        TakeProfitStopLossUtil.validatePrice(ctx, "1.2", "1.1", 1, { results += "valid" }, {}, { results += it })
        assertEquals(listOf("Max value: 1.1"), results)
    }

    @Test
    fun aProfitTargetAndItsClosePriceConvertBothWays() {
        // 0.1 lot bought at 1.1000: closing at 1.1050 earns 50 USD, and 50 USD is made at 1.10500.
        assertEquals("50.00", TakeProfitStopLossUtil.pnlText(eurUsd, "1.1000", "0.1", "0", "1.1050"))
        assertEquals("1.10500", TakeProfitStopLossUtil.pnlValueText(eurUsd, "1.1000", "0.1", "0", "50", 5))
        // A sell makes 50 lower down; an offset of -1% from 1.1 is 1.089.
        assertEquals("1.09500", TakeProfitStopLossUtil.pnlValueText(eurUsd, "1.1000", "0.1", "1", "50", 5))
        assertEquals("1.08900", TakeProfitStopLossUtil.offsetText("1.1", "-1", 5))
        assertEquals("-1.00", TakeProfitStopLossUtil.openPriceText("1.1", "1.089"))
    }
}
