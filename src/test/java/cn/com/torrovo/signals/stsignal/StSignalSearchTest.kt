package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.SignalsRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.SearchStrategyBean
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.signals.DiscoverFragment
import cn.com.torrovo.signals.stsignal.activity.StSignalDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StSignalSearchActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivity
import cn.com.torrovo.signals.stsignal.fragment.StCommunityFragment
import cn.com.torrovo.signals.stsignal.fragment.StSearchFragment
import cn.com.torrovo.signals.stsignal.fragment.StSearchItemFragment
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** Searching from the discover tab: a typed name lists the matching signal providers and a row opens the provider's page, whose strategies open theirs. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StSignalSearchTest {

    private fun page(screen: FragmentActivity, type: String, tab: Int): Fragment? =
        screen.supportFragmentManager.fragments.filterIsInstance<StSearchFragment>()
            .firstOrNull { it.arguments?.getString("type") == type }?.childFragmentManager?.fragments
            ?.filterIsInstance<StSearchItemFragment>()
            ?.firstOrNull { it.arguments?.getString("tab_type") == screen.getString(listOf(R.string.strategies, R.string.signal_providers, R.string.symbols)[tab]) }

    @Test
    fun aTypedNameListsTheProviderAndARowOpensIt() {
        UserSession.setToken("token-search")
        UserSession.setAccountCd("9201")
        UserSession.setAccountDealType("5")
        UserSession.setStUserId("st-user-search")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val discover = DiscoverFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
        idleUntil { discover.childFragmentManager.fragments.any { it is StCommunityFragment && it.view != null } }
        val community = discover.childFragmentManager.fragments.first { it is StCommunityFragment }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The search bar is the list's header row: it is there once the list has laid it out.
        fun search(): View? = community.requireView().findViewById(R.id.etSearch)
        idleUntil(stepMillis = 50) { search()?.run { isShown && width > 0 && height > 0 } == true }
        search()!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(StSignalSearchActivity::class.java.name, opened.component?.className)

        val screen = Robolectric.buildActivity(StSignalSearchActivity::class.java, opened).setup().get()
        val edit = screen.findViewById<EditText>(R.id.searchEdit)
        edit.setText("trend")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { page(screen, "search", 0)?.view != null }
        // The user turns to the signal providers' tab.
        val tabs = screen.supportFragmentManager.fragments.filterIsInstance<StSearchFragment>()
            .first { it.arguments?.getString("type") == "search" }.requireView().findViewById<View>(R.id.tabLayout)
        val providers = screen.getString(R.string.signal_providers)
        idleUntil(stepMillis = 50) { tabs.shownText(providers) != null }
        tabs.tapShown(providers)
        idleUntil { page(screen, "search", 1)?.view != null }
        val list = page(screen, "search", 1)!!.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<SearchStrategyBean, *>
        idleUntil { adapter.data.isNotEmpty() }
        assertEquals(listOf("TrendRider"), adapter.data.map { it.nickname })

        idleUntil(stepMillis = 50) { list.shownRow("TrendRider") != null }
        list.shownRow("TrendRider")!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val provider = shadowOf(screen).nextStartedActivity
        assertEquals(StSignalDetailsActivity::class.java.name, provider.component?.className)
        assertEquals("provider-st-1002", provider.getStringExtra("st_user_id"))
        idleUntil { SignalsRoutes.state.userClicks["provider-st-1002"] != null }

        val details = Robolectric.buildActivity(StSignalDetailsActivity::class.java, provider).setup().get()
        val nickname = details.findViewById<TextView>(R.id.nicknameText)
        idleUntil { nickname.text.isNotEmpty() }
        assertEquals("TrendRider", nickname.text.toString())
        assertEquals("1", details.findViewById<TextView>(R.id.strategiesCountText).text.toString())
        // The provider's strategies tab lists the strategy; a tap opens its page.
        idleUntil(stepMillis = 50) { details.strategyFragment.view?.findViewById<RecyclerView>(R.id.recyclerView)?.shownText("FX Momentum") != null }
        details.strategyFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).tapShown("FX Momentum")
        val strategy = shadowOf(details).nextStartedActivity
        assertEquals(StStrategyDetailsActivity::class.java.name, strategy.component?.className)
        assertEquals("st-1002", strategy.getStringExtra("strategy_id"))
        details.finish()
        screen.finish()
    }
}
