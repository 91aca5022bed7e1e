package cn.com.torrovo.signals

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.HomeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.MainFragment
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.custom.CalendarLineChart
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.shownRow
import cn.com.torrovo.signals.activity.EconomicCalendarActivity
import cn.com.torrovo.signals.activity.FiltersActivity
import cn.com.torrovo.signals.fragment.EconomyCalendarFragment
import cn.com.torrovo.shownText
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
import org.robolectric.shadows.ShadowToast

/** The discover tab's calendar lists the stand-in's releases of a picked day; a tapped one shows its figures, and following it is kept by the server. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EconomicCalendarActivityTest {

    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** The discover tab's calendar page, on the day the user picks (4 December 2026), once its release shows. */
    private fun calendarOfTheDay(): View {
        main.findViewById<View>(R.id.tab2Container).performClick()
        val tabs = main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT") as MainFragment
        val discover by lazy { tabs.childFragmentManager.fragments.filterIsInstance<DiscoverFragment>().first() }
        idleUntil(stepMillis = 50) { tabs.childFragmentManager.fragments.any { it is DiscoverFragment && it.view != null } &&
            discover.tabTitles.contains(main.getString(R.string.economic_calendar)) }
        discover.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = discover.tabTitles.indexOf(main.getString(R.string.economic_calendar))
        idleUntil(stepMillis = 50) { discover.childFragmentManager.fragments.any { it is EconomyCalendarFragment && it.view != null } }
        val page = discover.childFragmentManager.fragments.first { it is EconomyCalendarFragment }.requireView()

        page.findViewById<View>(R.id.dateView).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2026, 11, 4)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("04/12/2026", page.findViewById<TextView>(R.id.dateView).text.toString())
        idleUntil(stepMillis = 50) { page.shownText("Non-Farm Payrolls") != null }
        while (shadowOf(main).nextStartedActivity != null) Unit
        return page
    }

    @Test
    fun theReleaseShowsAndFollowingItIsKept() {
        val user = MoneyTestSupport.login("cal-1")
        val list = calendarOfTheDay().findViewById<RecyclerView>(R.id.recyclerView)
        // The row gives the release's importance, as its details do.
        val row = list.shownRow("Non-Farm Payrolls")!!
        assertEquals(main.getString(R.string.high), row.findViewById<TextView>(R.id.tvImportance).text.toString())
        list.tapShown("Non-Farm Payrolls")
        idleUntil(stepMillis = 50) { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(EconomicCalendarActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(EconomicCalendarActivity::class.java, intent).setup().get()
        val follow = activity.findViewById<TextView>(R.id.tvNext)
        waitFor { follow.text.toString() == activity.getString(R.string.follow) }
        assertEquals("Non-Farm Payrolls", activity.findViewById<TextView>(R.id.tvEvent).text.toString())
        assertEquals("199", activity.findViewById<TextView>(R.id.tvAct).text.toString())
        assertEquals(activity.getString(R.string.high), activity.findViewById<TextView>(R.id.tvImportance).text.toString())
        // The chart is shown by its own answer (showChart), apart from the release's figures: it is read once the screen lays it out.
        val chart = activity.findViewById<CalendarLineChart>(R.id.lineChart)
        idleUntil("the chart was not laid out", stepMillis = 50) { chart.isShown && chart.width > 0 && chart.height > 0 }
        assertDrawn(activity.window.decorView, CalendarLineChart::class.java)

        activity.window.decorView.tapShown(activity.getString(R.string.follow))
        waitFor { HomeRoutes.reminders[user.userId]?.contains("101") == true }
        assertTrue(HomeRoutes.reminders[user.userId]!!.contains("101"))
        assertEquals(activity.getString(R.string.unfollow), follow.text.toString())

        // Unfollowed while the server cannot be reached: the app says so, and the server still keeps the reminder.
        idle()
        Backend.stop()
        try {
            activity.window.decorView.tapShown(activity.getString(R.string.unfollow))
            idleUntil("no network toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.slow_or_no_internet_connection) }
        } finally {
            Backend.start()
        }
        assertTrue(HomeRoutes.reminders[user.userId]!!.contains("101"))
    }

    @Test
    fun anAreaPickedInTheFilterLeavesOutTheOtherAreasReleases() {
        MoneyTestSupport.login("cal-2")
        val page = calendarOfTheDay()
        page.findViewById<View>(R.id.filterView).performClick()
        val filter = shadowOf(main).nextStartedActivity
        assertEquals(FiltersActivity::class.java.name, filter.component?.className)
        val screen = Robolectric.buildActivity(FiltersActivity::class.java, filter).setup().get()
        screen.window.decorView.tapShown("Euro Zone")
        idle()
        screen.window.decorView.tapShown(screen.getString(R.string.confirm))

        shadowOf(main).receiveResult(filter, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idleUntil(stepMillis = 50) { page.shownText(main.getString(R.string.no_calendar)) != null }
        assertEquals(null, page.shownText("Non-Farm Payrolls"))
    }
}
