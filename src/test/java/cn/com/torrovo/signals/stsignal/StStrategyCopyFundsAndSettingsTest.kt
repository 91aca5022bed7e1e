package cn.com.torrovo.signals.stsignal

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.EditTextVerifyComponent
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.data.init.StShareStrategyData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import cn.com.torrovo.trade.st.StrategyOrderBaseData
import cn.com.torrovo.trade.st.activity.StStrategyAddOrRemoveFundsActivity
import cn.com.torrovo.trade.st.activity.StStrategyUpdateSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ShareDataManager
import unnamed.UserSession

/** Managing a copy: its settings (a data-binding screen) and the funds it holds change on the stand-in. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StStrategyCopyFundsAndSettingsTest {

    /** The copy-trading sync's list is app-wide: later tests find their own copies there. */
    @After
    fun forgetTheCopies() {
        ShareDataManager.getShareStrategies().clear()
    }

    /** An account of 600 that copies "Steady Gold" with 400, as the copy-trading sync lists it. */
    private fun copying(): Pair<BackendState.Account, SignalsState.Copy> {
        val a = BackendState.Account(Backend.state.newId(), "u-copy", "st", "USD", 600.0)
        Backend.state.accounts[a.accountId] = a
        UserSession.setAccountId(a.accountId)
        val copy = SignalsState.Copy(Backend.state.newId(), SignalsRoutes.state.strategy("st-1001")!!, a.accountId, 400.0,
            "FORMULA", "1.0", "40", "", "ACTIVE", System.currentTimeMillis())
        SignalsRoutes.state.copies.add(copy)
        ShareDataManager.getShareStrategies().add(Backend.gson.fromJson(Backend.gson.toJson(mapOf("portfolioId" to copy.portfolioId,
            "strategyId" to "st-1001", "strategyName" to "Steady Gold", "investmentAmount" to "400", "balance" to "400", "profitShareRatio" to "0.2")),
            StShareStrategyData::class.java))
        return a to copy
    }

    @Test
    fun updatedStopLossIsSavedOnTheCopy() {
        val (_, copy) = copying()
        // What the orders page's "More settings" item hands on (StStrategyUpdateSettingsActivityMain.start).
        val intent = Intent(RuntimeEnvironment.getApplication(), StStrategyUpdateSettingsActivity::class.java)
            .putExtra("strategy_id", "st-1001").putExtra("portfolio_id", copy.portfolioId)
        val screen = Robolectric.buildActivity(StStrategyUpdateSettingsActivity::class.java, intent).setup().get()
        val stopLoss = screen.findViewById<EditText>(R.id.etStopLoss)
        idleUntil(stepMillis = 100) { stopLoss.text.toString() == "40" }
        assertDrawn(screen.window.decorView, EditTextVerifyComponent::class.java)

        stopLoss.setText("20")
        screen.window.decorView.tapShown(screen.getString(R.string.submit))

        idleUntil(stepMillis = 100) { copy.stopLossPercentage == "20" }
        assertEquals("FORMULA", copy.copyMode)
    }

    /** Opens the funds screen as the orders page's manage menu does: its "Add funds" item sends "REMOVE", "Remove funds" "ADD". */
    private fun funds(copy: SignalsState.Copy, sourceType: String, amount: String) {
        ShareDataManager.stAccountInfo.balance = 600.0
        ShareDataManager.stAccountInfo.equity = 600.0
        val intent = Intent(RuntimeEnvironment.getApplication(), StStrategyAddOrRemoveFundsActivity::class.java).putExtras(Bundle().apply {
            putSerializable("data_strategy", StrategyOrderBaseData().apply {
                signalStrategyName = "Steady Gold"
                signalStrategyId = "st-1001"
                portfolioId = copy.portfolioId
            })
            putString("strategy_min_follow_amount", "50")
            putString("SOURCE_TYPE", sourceType)
        })
        val screen = Robolectric.buildActivity(StStrategyAddOrRemoveFundsActivity::class.java, intent).setup().get()
        idleUntil(stepMillis = 100) { screen.findViewById<TextView>(R.id.tvSettlementFrequency).text.isNotEmpty() }

        screen.findViewById<EditText>(R.id.etAmount).setText(amount)
        screen.window.decorView.tapShown(screen.getString(R.string.next))
    }

    @Test
    fun addedFundsMoveFromTheAccountIntoTheCopy() {
        val (a, copy) = copying()
        funds(copy, "REMOVE", "100")
        idleUntil(stepMillis = 100) { copy.followAmount == 500.0 }
        assertEquals(500.0, a.balance, 0.001)
    }

    @Test
    fun removedFundsGoBackOnceConfirmed() {
        val (a, copy) = copying()
        funds(copy, "ADD", "150")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(400.0, copy.followAmount, 0.001)
        var confirm: View? = null
        idleUntil("no confirmation shown", stepMillis = 100) {
            confirm = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(R.id.tvStart)?.takeIf { it.isShown && it.width > 0 }
            confirm != null
        }
        confirm!!.performClick()
        idleUntil(stepMillis = 100) { copy.followAmount == 250.0 }
        assertEquals(750.0, a.balance, 0.001)
    }
}
