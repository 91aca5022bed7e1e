package cn.com.torrovo.signals.stsignal

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.laidOut
import cn.com.torrovo.signals.DiscoverFragment
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivity
import cn.com.torrovo.signals.stsignal.fragment.StCommunityFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** Discovering strategies: the discover tab's community list shows the stand-in's strategies and a row opens its details. */
@RunWith(AppTestRunner::class)
class StCommunityListTest {

    @Test
    fun theListShowsTheStrategiesAndARowOpensItsDetails() {
        UserSession.setToken("token-discover")
        UserSession.setAccountCd("9101")
        UserSession.setAccountDealType("5")
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val host = controller.setup().get()
        val discover = DiscoverFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
        idleUntil { discover.childFragmentManager.fragments.any { it is StCommunityFragment && it.view != null } }
        val community = discover.childFragmentManager.fragments.first { it is StCommunityFragment }
        val list = community.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<StrategyBean, *>
        idleUntil { adapter.data.isNotEmpty() }
        assertEquals(listOf("FX Momentum", "Steady Gold"), adapter.data.map { it.strategyName }.take(2))

        list.laidOut(height = 20000)
        // The row's click is debounced against the uptime clock: let a second pass first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(StStrategyDetailsActivity::class.java.name, opened.component?.className)
        assertEquals("st-1002", opened.getStringExtra("strategy_id"))
    }
}
