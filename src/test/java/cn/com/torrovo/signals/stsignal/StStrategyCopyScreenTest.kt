package cn.com.torrovo.signals.stsignal

import cn.com.torrovo.allFragments
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import backend.TradeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.assertNoEmptyRefreshLayout
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.shownDialog
import cn.com.torrovo.signals.stsignal.activity.StStrategyCopyActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyCopyActivityMain
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.trade.st.activity.StStrategyAddOrRemoveFundsActivity
import cn.com.torrovo.trade.st.activity.StStrategyOrdersActivity
import cn.com.torrovo.trade.st.fragment.child.StCopyTradingPositionsOpenFragment
import cn.com.torrovo.trade.st.fragment.child.StCopyTradingPositionsPendingReviewFragment
import cn.com.torrovo.trade.st.fragment.strategy.StStrategyOrdersPositionsFragment
import com.neovisionaries.ws.client.WebSocketState
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ShareDataManager
import unnamed.StWsManager
import unnamed.UserSession

/** The copy screen as the program opens it from the main screen: an amount and a stop loss are entered and submitted to the stand-in. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StStrategyCopyScreenTest {

    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        // The main screen's quote beat and the copy's sticky event outlive the test's screens.
        EventBusHelper.instance.reset()
        EventBus.getDefault().removeAllStickyEvents()
    }

    /** Opens, over the main screen, the copy screen of [strategyId] for a copy-trading account holding [balance] and waits for its terms. */
    private fun open(strategyId: String, balance: Double): Pair<StStrategyCopyActivity, BackendState.Account> {
        val a = TradeTestSupport.trader("copy").apply { this.balance = balance }
        UserSession.setAccountDealType("5")
        UserSession.setAccountId(a.accountId)
        UserSession.setUserId(a.userId)
        UserSession.setCurrencyType("USD")
        ShareDataManager.getStShareAccountInfo().balance = balance
        AppInitManager.resetAndReload()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StStrategyCopyActivityMain.start(main, strategyId, "", "")
        val intent = shadowOf(main).nextStartedActivity
        val screen = Robolectric.buildActivity(StStrategyCopyActivity::class.java, intent).setup().get()
        idleUntil { screen.findViewById<TextView>(R.id.tvStrategyName).text.isNotEmpty() }
        return screen to a
    }


    private fun submit(screen: StStrategyCopyActivity, amount: String) {
        screen.findViewById<EditText>(R.id.etInvestmentAmount).setText(amount)
        shadowOf(Looper.getMainLooper()).idle()
        screen.window.decorView.tapShown(screen.getString(R.string.submit))
    }

    @Test
    fun anAmountCopiesTheStrategyAndTheCopyShowsWithItsPositions() {
        // A strategy whose source account holds an open XAUUSD position, which its copies mirror.
        val source = TradeTestSupport.trader("provider")
        TradeRoutes.open(Backend.state, source, Backend.state.symbols.getValue("XAUUSD"), 0, 0.1, 0.0, 0.0)
        SignalsRoutes.state.strategies.add(SignalsState.Strategy("st-mirror", "Gold Mirror", "GoldHand", 50.0, 20.0, 2, 12.5, false,
            sourceAccount = source.accountId, symbols = listOf("XAUUSD")))
        val (screen, a) = open("st-mirror", 1000.0)
        idleUntil("the copy-trading socket did not connect") { StWsManager.getInstance()?.getSocketState() == WebSocketState.OPEN }
        assertEquals("Gold Mirror", screen.findViewById<TextView>(R.id.tvStrategyName).text.toString())
        // The account's own leverage (the stand-in's default 1:500) against the strategy's 1:100.
        assertEquals(screen.getString(R.string.your_leverage_ratio_x, "500"), screen.findViewById<TextView>(R.id.tvSelfLeverage).text.toString())
        // The risk settings: a stop loss of 30% instead of the screen's 65%.
        screen.findViewById<EditText>(R.id.etStopLoss).setText("30")
        submit(screen, "300")
        idleUntil { SignalsRoutes.state.copies.any { it.accountId == a.accountId } }
        val copy = SignalsRoutes.state.copies.single { it.accountId == a.accountId }
        assertEquals(300.0, copy.followAmount, 0.0)
        assertEquals("30", copy.stopLossPercentage)
        assertEquals("ACTIVE", copy.status)
        assertEquals(700.0, a.balance, 0.001)

        // The success dialog's OK goes back to the main screen's order tab, on the copy-trading positions, which the
        // copy-trading socket's trade records have reloaded.
        val done = screen.getString(R.string.copy_successful)
        idleUntil(stepMillis = 100) { shownDialog(done) != null }
        shownDialog(done)!!.findViewById<View>(R.id.tvEnd).performClick()
        val list = { allFragments(main.supportFragmentManager).filterIsInstance<StCopyTradingPositionsOpenFragment>().firstOrNull { it.view != null } }
        idleUntil("the copy-trading positions did not show", stepMillis = 100) { list() != null }
        idleUntil("the copy did not show", stepMillis = 100) { ShareDataManager.getShareStrategies().any { it.portfolioId == copy.portfolioId } && list()!!.adapter!!.itemCount == 1 }
        val rows = { list()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil("the copy's row was not laid out", stepMillis = 100) { rows().shownRow("Gold Mirror") != null }
        val row = rows().shownRow("Gold Mirror")!!

        // Its manage menu's "Add funds" opens the funds screen with the strategy's number and share.
        row.tapShown(main.getString(R.string.manage))
        val addFunds = main.getString(R.string.add_funds)
        idleUntil(stepMillis = 100) { shownDialog(addFunds)?.window?.decorView?.shownText(addFunds) != null }
        shownDialog(addFunds)!!.window!!.decorView.tapShown(addFunds)
        idleUntil(stepMillis = 100) { shadowOf(main).peekNextStartedActivity() != null }
        val funds = Robolectric.buildActivity(StStrategyAddOrRemoveFundsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(funds.getString(R.string.strategy_id) + "：mirror", funds.findViewById<TextView>(R.id.tvStrategyId).text.toString())
        assertEquals("20%", funds.findViewById<TextView>(R.id.tvProfitSharingRatio).text.toString())

        // Its row opens the copy's orders page, which lists the mirrored position, its P/L in the currency's two decimals.
        row.performClick()
        idleUntil(stepMillis = 100) { shadowOf(main).peekNextStartedActivity() != null }
        val orders = Robolectric.buildActivity(StStrategyOrdersActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val positions = { orders.supportFragmentManager.fragments.filterIsInstance<StStrategyOrdersPositionsFragment>().singleOrNull() }
        idleUntil("the copy's positions did not show", stepMillis = 100) { positions()?.positions?.isNotEmpty() == true }
        assertEquals(listOf("XAUUSD"), positions()!!.positions!!.map { it.symbol })
        val held = positions()!!.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        idleUntil("the position's row was not laid out", stepMillis = 100) { held.shownRow("XAUUSD") != null }
        val pnl = held.shownRow("XAUUSD")!!.findViewById<TextView>(R.id.tvPnl).text.toString()
        assertTrue("P/L $pnl", Regex("-?[0-9,]+\\.[0-9]{2}").matches(pnl))
    }

    @Test
    fun aCopyOfAReviewedStrategyShowsUnderPendingReviewInTheOrderTab() {
        val (screen, a) = open("st-1002", 1000.0)
        submit(screen, "300")
        idleUntil { SignalsRoutes.state.copies.any { it.accountId == a.accountId && it.status == "PendingReview" } }
        // The dialog's OK goes back to the main screen's order tab, on the copy requests pending review.
        val done = screen.getString(R.string.submit_successful)
        idleUntil(stepMillis = 100) { shownDialog(done) != null }
        shownDialog(done)!!.findViewById<View>(R.id.tvEnd).performClick()
        val list = { allFragments(main.supportFragmentManager).filterIsInstance<StCopyTradingPositionsPendingReviewFragment>().firstOrNull { it.view != null } }
        idleUntil("the request's row was not laid out", stepMillis = 100) { list()?.requireView()?.findViewById<RecyclerView>(R.id.mRecyclerView)?.shownRow("FX Momentum") != null }
        main.window.decorView.assertNoEmptyRefreshLayout()
    }

    @Test
    fun aProfitShieldStrategyAsksAUserWithoutACopyTradingAccountToSignUpBeforeTheCopy() {
        // The session holds no copy-trading user (open sets none), so the growth-shield sign-up is still needed.
        SignalsRoutes.state.strategies.add(SignalsState.Strategy("st-shield", "Gold Shield", "GoldHand", 50.0, 20.0, 2, 12.5, false,
            profitShield = true, eligibleFundLevel = 1000.0, lossCoverPercentage = 0.3))
        val (screen, a) = open("st-shield", 1000.0)
        // Its tips give the shield's fund level and loss cover.
        for (tip in listOf(screen.getString(R.string.to_qualify_for_the_x_other_currencies, "1000.00 USD"), screen.getString(R.string.to_qualify_for_the_above_x, "30%")))
            assertTrue("not shown: $tip", screen.window.decorView.shownText(tip) != null)
        submit(screen, "300")
        val content = screen.getString(R.string.by_proceeding_to_you_the_program) + screen.getString(R.string.tnc_apply)
        idleUntil("the sign-up dialog did not show") { shownDialog(content) != null }
        assertTrue(SignalsRoutes.state.copies.none { it.accountId == a.accountId })
        // Its submit sends the copy that waited behind it.
        shownDialog(content)!!.findViewById<TextView>(R.id.tvEnd).performClick()
        idleUntil { SignalsRoutes.state.copies.any { it.accountId == a.accountId } }
        assertEquals(300.0, SignalsRoutes.state.copies.single { it.accountId == a.accountId }.followAmount, 0.0)
    }

    @Test
    fun anAmountBelowTheMinimumIsRefusedBeforeAnyCall() {
        val (screen, a) = open("st-1002", 1000.0)
        submit(screen, "100")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.the_minimum_investment_x, "200.00 USD"), ShadowToast.getTextOfLatestToast())
        Thread.sleep(300)
        assertTrue(SignalsRoutes.state.copies.none { it.accountId == a.accountId })
        assertEquals(1000.0, a.balance, 0.0)
    }
}
