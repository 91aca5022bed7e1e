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
import cn.com.torrovo.laidOut
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.signals.DiscoverFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** The copy-trading home tab shows the stand-in's shortcuts and recommended strategies; a shortcut's tap follows the route it names. */
@RunWith(AppTestRunner::class)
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
        fun shortcut(name: String): View? {
            val grid = main.findViewById<RecyclerView>(R.id.mKingKong) ?: return null
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST))
            grid.layout(0, 0, 1080, grid.measuredHeight)
            return (0 until grid.childCount).map { grid.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }
        }
        idleUntil("the shortcuts did not show", stepMillis = 50) { shortcut("24/7") != null && shortcut("Deposit") != null }

        // The recommended strategies (strategy/discover/listAll/v2) show, the best return first.
        val recommended = main.findViewById<View>(R.id.mCopyTradeRecommend)
        idleUntil("no strategies were recommended", stepMillis = 50) { recommended.visibility == View.VISIBLE }
        val first = recommended.findViewById<RecyclerView>(R.id.recyclerView).laidOut().getChildAt(0)
        assertEquals("TrendRider", first.findViewById<TextView>(R.id.tvName).text.toString())

        while (shadowOf(main).nextStartedActivity != null) Unit
        shortcut("Deposit")!!.performClick()
        idleUntil(stepMillis = 50) { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(NewHtmlActivity::class.java.name, page.component!!.className)
        assertEquals("${Backend.start()}h5/feature/funds/active/deposit", page.getStringExtra(NewHtmlActivity.KEY_URL))

        shortcut("24/7")!!.performClick()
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
