package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.MainActivity
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.withText
import cn.com.torrovo.signals.stsignal.activity.StFollowListActivity
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsWatchersFragment
import cn.com.torrovo.allFragments
import androidx.viewpager2.widget.ViewPager2
import backend.BackendState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** Following strategies against the stand-in: the profile tab's favourites and unfollowing from them, the watchers (fans) of a strategy on its owner's page. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StFollowAndFansTest {

    /** The favourites list the followed strategy with its return (FX Momentum's 31.2 %); its star unfollows it. */
    @Test
    fun theProfileTabsFavouritesListTheFollowedStrategiesAndItsStarUnfollows() {
        Backend.start()
        val account = TradeTestSupport.trader("favourites")
        UserSession.setAccountDealType("5")
        UserSession.setAccountId(account.accountId)
        UserSession.setStUserId("st-user-favourites")
        SignalsRoutes.state.watches.add(SignalsState.Watch("st-1002", "st-user-favourites", account.accountId, System.currentTimeMillis()))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.tab4Container).performClick()
        val entries = { main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")?.childFragmentManager
            ?.findFragmentByTag("main_tab_4")?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val favourites = main.getString(R.string.favourites)
        // The user scrolls the profile down to its Favourites entry.
        idleUntil("no $favourites entry", stepMillis = 50) { entries()?.withText(favourites) != null || false.also { entries()?.scrollBy(0, 200) } }
        entries()!!.tap(favourites)
        val screen = Robolectric.buildActivity(StFollowListActivity::class.java, startedIntent(StFollowListActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { screen.findViewById<TextView>(R.id.tvTitle).text.toString() == screen.getString(R.string.favourite_strategies) + "(1)" }
        idleUntil("the row is not laid out", stepMillis = 50) { list.shownRow("FX Momentum") != null }
        val row = list.shownRow("FX Momentum")!!
        assertEquals("31.20%", row.findViewById<TextView>(R.id.tvRoiRate).text.toString())

        // The row's star unfollows the strategy.
        val star = row.findViewById<View>(R.id.ivCollect)
        assertTrue(star.isShown && star.width > 0 && star.height > 0)
        star.performClick()
        idleUntil { SignalsRoutes.state.watches.none { it.stUserId == "st-user-favourites" } }
    }

    @Test
    fun theOwnersStrategyPageListsItsWatchers() {
        val strategy = SignalsRoutes.state.strategy("st-1001")!!
        val fan = SignalsState.Watch("st-1001", "st-user-fan", "8001234", System.currentTimeMillis())
        Backend.state.accounts["9407"] = BackendState.Account("9407", strategy.stUserId, "st", "USD", 1000.0)
        SignalsRoutes.state.watches.add(fan)
        UserSession.setToken("token-watchers")
        UserSession.setAccountCd("9407")
        UserSession.setAccountId("9407")
        UserSession.setAccountDealType("5")
        try {
            val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            StStrategyDetailsActivityMain.startStrategyDetails(app, strategy.strategyId)
            val screen = Robolectric.buildActivity(StStrategyDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // The owner's page: overview, portfolio, copiers and watchers; the owner turns to the watchers.
            val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
            idleUntil(stepMillis = 50) { (pager.adapter?.itemCount ?: 0) >= 4 }
            val watchers = screen.getString(R.string.watchers)
            idleUntil(stepMillis = 50) { screen.findViewById<View>(R.id.tabLayout).shownText(watchers) != null }
            screen.findViewById<View>(R.id.tabLayout).tapShown(watchers)
            val list = { allFragments(screen.supportFragmentManager).filterIsInstance<StStrategyDetailsWatchersFragment>()
                .firstOrNull { it.view != null }?.requireView()?.findViewById<RecyclerView>(R.id.mRecyclerView) }
            idleUntil("the watcher did not show", stepMillis = 50) { list()?.shownText("\u2068ID\u2069: 8001234") != null }
            val count = SignalsRoutes.state.watches.count { it.strategyId == strategy.strategyId }.toString()
            assertTrue(list()!!.shownText(screen.getString(R.string.x_watchers, count)) != null)
        } finally {
            SignalsRoutes.state.watches.remove(fan)
            Backend.state.accounts.remove("9407")
        }
    }
}
