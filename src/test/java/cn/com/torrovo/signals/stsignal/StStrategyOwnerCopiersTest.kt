package cn.com.torrovo.signals.stsignal

import cn.com.torrovo.allFragments
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsCopiersOfferFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** A provider's own strategy page (the centre's "strategy homepage"): its copiers are listed and the owner removes one. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StStrategyOwnerCopiersTest {

    private val strategy = SignalsRoutes.state.strategy("st-1001")!!
    private val copy = SignalsState.Copy("copy-9404", strategy, "9404", 120.0, "FORMULA", "1.0", "", "", "ACTIVE", 1L)


    @After
    fun tearDown() {
        SignalsRoutes.state.copies.remove(copy)
        SignalsRoutes.state.fundEvents.removeIf { it.accountId == "9404" }
        Backend.state.accounts.remove("9403")
        Backend.state.accounts.remove("9404")
    }

    @Test
    fun theOwnerRemovesACopierAndItsFundsGoBack() {
        Backend.state.accounts["9403"] = BackendState.Account("9403", strategy.stUserId, "st", "USD", 1000.0)
        Backend.state.accounts["9404"] = BackendState.Account("9404", "user-9404", "st", "USD", 400.0)
        SignalsRoutes.state.copies.add(copy)
        UserSession.setToken("token-owner")
        UserSession.setAccountCd("9403")
        UserSession.setAccountId("9403")
        UserSession.setAccountDealType("5")
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StStrategyDetailsActivityMain.startStrategyDetails(app, strategy.strategyId)
        val screen = Robolectric.buildActivity(StStrategyDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        // The owner's page adds the copiers tab after the overview and portfolio; the owner turns to it.
        val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
        idleUntil(stepMillis = 50) { (pager.adapter?.itemCount ?: 0) >= 3 }
        idleUntil(stepMillis = 50) { screen.findViewById<View>(R.id.tabLayout).shownText(screen.getString(R.string.copiers)) != null }
        screen.findViewById<View>(R.id.tabLayout).tapShown(screen.getString(R.string.copiers))
        val offer = { allFragments(screen.supportFragmentManager).filterIsInstance<StStrategyDetailsCopiersOfferFragment>().firstOrNull { it.view != null } }
        val list = { offer()?.requireView()?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        @Suppress("UNCHECKED_CAST")
        val index = { ((list()?.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<cn.com.torrovo.data.strategy.StCopiersListBean, *>)?.data ?: emptyList()).indexOfFirst { it.portfolioId == copy.portfolioId } }
        idleUntil(stepMillis = 50) { index() >= 0 }
        // Other copies of the strategy may be listed first: the owner scrolls to this copier's row.
        list()!!.scrollToPosition(index())
        idleUntil(stepMillis = 50) { list()!!.shownRow("9404") != null }
        val more = list()!!.shownRow("9404")!!.findViewById<View>(R.id.ivMore)
        assertTrue(more.isShown && more.width > 0 && more.height > 0)

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        more.performClick()
        val remove = screen.getString(R.string.remove)
        idleUntil(stepMillis = 50) { shownDialog(remove)?.window?.decorView?.shownText(remove) != null }
        shownDialog(remove)!!.window!!.decorView.tapShown(remove)
        val confirm = screen.getString(R.string.confirm)
        idleUntil(stepMillis = 50) { shownDialog(confirm)?.window?.decorView?.shownText(confirm) != null }
        shownDialog(confirm)!!.window!!.decorView.tapShown(confirm)
        idleUntil(stepMillis = 50) { copy !in SignalsRoutes.state.copies }
        assertEquals(520.0, Backend.state.accounts["9404"]!!.balance, 0.001)
    }
}
