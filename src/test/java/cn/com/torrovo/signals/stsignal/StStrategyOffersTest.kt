package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.SignalsRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.signals.stsignal.activity.StStrategyOffersActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** The offers of one's own public strategy (opened from its edit screen): they load from the stand-in and are saved. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StStrategyOffersTest {

    private fun open(): StStrategyOffersActivity {
        UserSession.setCurrencyType("USD")
        val strategy = StrategyBean(stUserId = "provider-st-1001", strategyId = "st-1001")
        val intent = StStrategyOffersActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "edit_open", strategy, null)
        val screen = Robolectric.buildActivity(StStrategyOffersActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The screen lays out the strategy's offer and the four more it offers.
        idleUntil(stepMillis = 50) { list.shownRow("Offer 5") != null }
        return screen
    }

    @After
    fun tearDown() {
        SignalsRoutes.state.offers.remove("st-1001")
    }

    @Test
    fun theOffersLoadAndAreSaved() {
        val screen = open()
        screen.window.decorView.tapShown(screen.getString(R.string.submit))
        idleUntil(stepMillis = 50) { screen.isFinishing }
        assertTrue(shadowOf(screen).resultIntent.getBooleanExtra("isUpdateOffer", false))
        // The strategy's own offer comes back as it was loaded; the four more the screen offers stay off.
        val saved = SignalsRoutes.state.offers["st-1001"]!!.associateBy { (it["offerNo"] as Double).toInt() }
        assertEquals(listOf(1, 2, 3, 4, 5), saved.keys.sorted())
        assertEquals("0.20", saved[1]!!["profitShareRatio"])
        assertEquals(listOf(true, false, false, false, false), (1..5).map { saved[it]!!["active"] })
    }

    @Test
    fun anOfferBelowTheMinimumInvestmentIsNotSaved() {
        val low = mapOf<String, Any?>("offerNo" to 1, "active" to true, "offerId" to "st-1001-1", "minInvestmentPerCopy" to "5")
        SignalsRoutes.state.offers["st-1001"] = listOf(low)
        val screen = open()
        screen.window.decorView.tapShown(screen.getString(R.string.submit))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(screen.getString(R.string.the_minimum_investment_x, "10 USD"), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertEquals(listOf(low), SignalsRoutes.state.offers["st-1001"])
    }
}
