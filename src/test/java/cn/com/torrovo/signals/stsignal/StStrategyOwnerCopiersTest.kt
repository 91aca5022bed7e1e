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
import cn.com.torrovo.laidOut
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
        pager.setCurrentItem(2, false)
        val offer = { allFragments(screen.supportFragmentManager).filterIsInstance<StStrategyDetailsCopiersOfferFragment>().firstOrNull { it.view != null } }
        val list = { offer()?.requireView()?.findViewById<RecyclerView>(R.id.mRecyclerView) }
        @Suppress("UNCHECKED_CAST")
        val index = { ((list()?.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<cn.com.torrovo.data.strategy.StCopiersListBean, *>)?.data ?: emptyList()).indexOfFirst { it.portfolioId == copy.portfolioId } }
        idleUntil(stepMillis = 50) { index() >= 0 }
        val rows = list()!!
        val row = {
            rows.laidOut(height = 20000)
            rows.findViewHolderForAdapterPosition(index())?.itemView
        }
        idleUntil(stepMillis = 50) { row() != null }
        assertEquals("9404", row()!!.findViewById<android.widget.TextView>(R.id.tvNick).text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        row()!!.findViewById<View>(R.id.ivMore).performClick()
        idleUntil(stepMillis = 50) { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView)?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); it.findViewHolderForAdapterPosition(0) } != null }
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil(stepMillis = 50) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvEnd)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvEnd).performClick()
        idleUntil(stepMillis = 50) { copy !in SignalsRoutes.state.copies }
        assertEquals(520.0, Backend.state.accounts["9404"]!!.balance, 0.001)
    }
}
