package cn.com.torrovo.signals

import android.content.Intent
import android.widget.TextView
import backend.HomeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.signals.activity.EconomicCalendarActivity
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** A release of the economic calendar from the stand-in: its figures show, and following it is kept by the server. */
@RunWith(AppTestRunner::class)
class EconomicCalendarActivityTest {

    @Test
    fun theReleaseShowsAndFollowingItIsKept() {
        val user = MoneyTestSupport.login("cal-1")
        val intent = Intent(RuntimeEnvironment.getApplication(), EconomicCalendarActivity::class.java).putExtra("calendar_id", "101")
        val activity = Robolectric.buildActivity(EconomicCalendarActivity::class.java, intent).setup().get()
        val follow = activity.findViewById<TextView>(R.id.tvNext)
        waitFor { follow.text.toString() == activity.getString(R.string.follow) }
        assertEquals("Non-Farm Payrolls", activity.findViewById<TextView>(R.id.tvEvent).text.toString())
        assertEquals("199", activity.findViewById<TextView>(R.id.tvAct).text.toString())
        assertEquals(activity.getString(R.string.high), activity.findViewById<TextView>(R.id.tvImportance).text.toString())

        follow.performClick()
        waitFor { HomeRoutes.reminders[user.userId]?.contains("101") == true }
        assertTrue(HomeRoutes.reminders[user.userId]!!.contains("101"))
        assertEquals(activity.getString(R.string.unfollow), follow.text.toString())
    }
}
