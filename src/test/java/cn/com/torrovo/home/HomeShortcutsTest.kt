package cn.com.torrovo.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.DiscoverFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** The copy-trading home tab shows the stand-in's shortcuts and recommended strategies; a shortcut's tap follows the route it names. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeShortcutsTest {

    @After
    fun logOut() {
        UserSession.setToken("")
        UserSession.setAccountDealType("")
    }

    @Test
    fun theShortcutsShowAndATapOpensWhatTheyName() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "shortcuts@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70031"] = BackendState.Account("70031", user.userId, "st", "USD", 500.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("70031")
        UserSession.setAccountDealType("5")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun shortcut(name: String): View? = main.findViewById<RecyclerView>(R.id.mKingKong)?.shownRow(name)
        idleUntil("the shortcuts did not show", stepMillis = 50) { shortcut("24/7") != null && shortcut("Deposit") != null }

        // The recommended strategies (strategy/discover/listAll/v2) show, the best return first.
        val recommended = main.findViewById<View>(R.id.mCopyTradeRecommend)
        idleUntil("no strategies were recommended", stepMillis = 50) { recommended.visibility == View.VISIBLE }
        val strategies = recommended.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("no strategy row was laid out", stepMillis = 50) { strategies.shownRow("TrendRider") != null }
        val first = strategies.getChildAt(0)
        assertEquals("TrendRider", first.findViewById<TextView>(R.id.tvName).text.toString())

        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.mKingKong).tapShown("Deposit")
        idleUntil(stepMillis = 50) { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(NewHtmlActivity::class.java.name, page.component!!.className)
        assertEquals("${Backend.start()}h5/feature/funds/active/deposit", page.getStringExtra(NewHtmlActivity.KEY_URL))

        main.findViewById<View>(R.id.mKingKong).tapShown("24/7")
        val tabs = main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT") as MainFragment
        fun discoverPage(): String? {
            val discover = tabs.childFragmentManager.fragments.firstOrNull { it is DiscoverFragment && it.isVisible } as DiscoverFragment?
            val pager = discover?.view?.findViewById<ViewPager2>(R.id.viewPager) ?: return null
            return discover.tabTitles.getOrNull(pager.currentItem)
        }
        idleUntil("the discover tab's 24/7 page did not come up", stepMillis = 50) { discoverPage() == "24/7" }
        assertEquals(tabs.discoverTabIndex, tabs.selectedTabIndex)
    }
}
