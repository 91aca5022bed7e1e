package cn.com.torrovo.signals.stsignal

import android.widget.TextView
import backend.Backend
import backend.HistoryRoutes
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stsignal.activity.StSignalDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** A strategy's details page as the discover lists open it: its terms show, the star follows it and its provider's name opens the provider's page. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StStrategyDetailsTest {

    @Test
    fun theDetailsShowTheStarFollowsTheStrategyAndTheNameOpensItsProvider() {
        UserSession.setToken("token-details")
        UserSession.setAccountCd("9001")
        UserSession.setAccountId("9001")
        UserSession.setAccountDealType("5")
        UserSession.setStUserId("st-user-details")
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StStrategyDetailsActivityMain.startStrategyDetails(app, "st-1002")
        val screen = Robolectric.buildActivity(StStrategyDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val name = screen.findViewById<TextView>(R.id.tvStrategyName)
        val fans = screen.findViewById<TextView>(R.id.tvFansCount)
        idleUntil { name.text.isNotEmpty() && fans.text.toString() == "0" }
        assertEquals("FX Momentum", name.text.toString())
        assertEquals("TrendRider", screen.findViewById<TextView>(R.id.tvNickname).text.toString())

        screen.findViewById<android.view.View>(R.id.ivFavourite).tapShown()
        idleUntil { SignalsRoutes.state.watches.any { it.strategyId == "st-1002" && it.stUserId == "st-user-details" } }
        // The count comes with the answer, which the app takes after the stand-in stored the follow.
        waitFor { fans.text.toString() == "1" }
        assertEquals("1", fans.text.toString())

        // The provider's name opens the provider's page (a tap takes one per half second).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.window.decorView.tapShown("TrendRider")
        val provider = shadowOf(screen).nextStartedActivity
        assertEquals(StSignalDetailsActivity::class.java.name, provider?.component?.className)
        val page = Robolectric.buildActivity(StSignalDetailsActivity::class.java, provider).setup().get()
        val nickname = page.findViewById<TextView>(R.id.nicknameText)
        idleUntil { nickname.text.isNotEmpty() }
        assertEquals("TrendRider", nickname.text.toString())
    }

    /** The page's share: the strategy's return, its trades' win rate and its most traded products on the share popup's card. */
    @Test
    fun sharingTheStrategyShowsItsFiguresOnTheSharePopup() {
        UserSession.setToken("token-details")
        UserSession.setAccountDealType("5")
        // A strategy of 10% a year whose source account closed two EURUSD trades (one a gain) and an XAUUSD gain.
        val st = SignalsState.Strategy("st-share", "Share Gains", "Sharer", 50.0, 20.0, 2, 10.0, false, sourceAccount = "src-share")
        SignalsRoutes.state.strategies.add(st)
        listOf("EURUSD" to 10.0, "EURUSD" to -5.0, "XAUUSD" to 3.0).forEach { (symbol, profit) ->
            HistoryRoutes.deals.add(HistoryRoutes.Deal(Backend.state.newId(), "src-share", Backend.state.newId(), symbol, 0, 0.1, 0.0,
                1.0, 0L, 1.0, 0L, profit, 2))
        }
        try {
            val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            StStrategyDetailsActivityMain.startStrategyDetails(app, "st-share")
            val screen = Robolectric.buildActivity(StStrategyDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            idleUntil { screen.findViewById<TextView>(R.id.tvStrategyName).text.toString() == "Share Gains" }
            screen.findViewById<android.view.View>(R.id.mIvIcon).tapShown()

            val card = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvProfitRate)?.takeIf { it.isShown && it.text.isNotEmpty() } }
            idleUntil(stepMillis = 100) { card() != null }
            val popup = card()!!.rootView
            assertEquals("Share Gains", popup.findViewById<TextView>(R.id.tvTitle).text.toString())
            assertEquals("+10.00%", card()!!.text.toString())
            val details = popup.findViewById<TextView>(R.id.tvDetails).text.toString()
            assertTrue(details, details.contains("66.67%") && details.contains("EURUSD 50.00%  XAUUSD 100.00%  -- --"))
        } finally {
            SignalsRoutes.state.strategies.remove(st)
        }
    }
}
