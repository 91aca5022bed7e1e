package cn.com.torrovo.signals.stsignal

import android.content.Intent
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
import cn.com.torrovo.laidOut
import cn.com.torrovo.signals.stsignal.activity.StFollowListActivity
import cn.com.torrovo.tap
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.withText
import cn.com.torrovo.signals.stsignal.activity.StFansListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** Following strategies against the stand-in: the profile tab's favourites and unfollowing from them, a strategy's fans screen. */
@RunWith(AppTestRunner::class)
class StFollowAndFansTest {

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
        val favourites = main.getString(R.string.favourites)
        fun profileList() = main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")!!.childFragmentManager
            .findFragmentByTag("main_tab_4")?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.laidOut(height = 4000)
        idleUntil(stepMillis = 50) { profileList()?.withText(favourites) != null }
        profileList()!!.tap(favourites)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(StFollowListActivity::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(StFollowListActivity::class.java, next).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { screen.findViewById<TextView>(R.id.tvTitle).text.toString() == screen.getString(R.string.favourite_strategies) + "(1)" }
        assertTrue(list.laidOut().withText("FX Momentum") != null)

        // The row's star unfollows the strategy.
        list.getChildAt(0).findViewById<View>(R.id.ivCollect).performClick()
        idleUntil { SignalsRoutes.state.watches.none { it.stUserId == "st-user-favourites" } }
    }

    @Test
    fun theFansScreenShowsTheStrategysFollowers() {
        SignalsRoutes.state.watches.add(SignalsState.Watch("st-1001", "st-user-fan", "8001234", System.currentTimeMillis()))
        val intent = Intent().putExtra("strategyId", "st-1001")
        val screen = Robolectric.buildActivity(StFansListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.adapter?.getItemViewType(0) != 0x10000555 }

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("\u2068ID\u2069: 8001234", list.getChildAt(0).findViewById<TextView>(R.id.tvId).text.toString())
    }
}
