package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stsignal.activity.StStrategyCopyActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyCopyActivityMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ShareDataManager
import unnamed.UserSession

/** The copy screen as the program opens it: an amount is entered and submitted to the stand-in. */
@RunWith(AppTestRunner::class)
class StStrategyCopyScreenTest {

    /** Opens the copy screen of [strategyId] for an account holding [balance] and waits for its terms. */
    private fun open(strategyId: String, balance: Double): Pair<StStrategyCopyActivity, BackendState.Account> {
        val a = BackendState.Account(Backend.state.newId(), "u-copy", "st", "USD", balance)
        Backend.state.accounts[a.accountId] = a
        UserSession.setAccountId(a.accountId)
        UserSession.setCurrencyType("USD")
        ShareDataManager.getStShareAccountInfo().balance = balance
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StStrategyCopyActivityMain.start(app, strategyId, "", "")
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(StStrategyCopyActivity::class.java, intent).setup().get()
        idleUntil { screen.findViewById<TextView>(R.id.tvStrategyName).text.isNotEmpty() }
        return screen to a
    }

    private fun submit(screen: StStrategyCopyActivity, amount: String) {
        screen.findViewById<EditText>(R.id.etInvestmentAmount).setText(amount)
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<TextView>(R.id.tvSubmit).performClick()
    }

    @Test
    fun anAmountCopiesTheStrategy() {
        val (screen, a) = open("st-1001", 1000.0)
        assertEquals("Steady Gold", screen.findViewById<TextView>(R.id.tvStrategyName).text.toString())
        submit(screen, "300")
        idleUntil { SignalsRoutes.state.copies.any { it.accountId == a.accountId } }
        val copy = SignalsRoutes.state.copies.single { it.accountId == a.accountId }
        assertEquals(300.0, copy.followAmount, 0.0)
        assertEquals("ACTIVE", copy.status)
        assertEquals(700.0, a.balance, 0.001)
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
