package cn.com.torrovo.ui.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.MineRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.mine.activity.AccountActivityActivity
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.idleUntil
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.DealLogInfo
import unnamed.DealLogManager
import unnamed.LogReporter
import unnamed.UserSession
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Account activity, opened from the settings: the day's log of the user's requests is listed and uploaded. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun theDaysLogIsListedAndUploaded() {
        val user = MoneyTestSupport.login("71201")
        val start = System.currentTimeMillis()
        val today = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.ENGLISH).format(java.util.Date())
        val before = DealLogManager.getInstance().getLogs(today).size
        // As the one-tap order records its request and its answer.
        LogReporter.logStart("eventid:71201-1", "open order", start)
        LogReporter.logSuccess("order:71201", "open order", start)
        waitFor { DealLogManager.getInstance().getLogs(today).size == before + 2 }

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setAccount).performClick()
        val screen = next(AccountActivityActivity::class.java)
        // The day's records are the list's laid-out rows.
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Other work of the app may log beside them (a start chain of an earlier test finishing).
        assertTrue(list.adapter!!.itemCount >= before + 2)
        waitFor { list.childCount > 0 }
        assertTrue(list.getChildAt(0).height > 0)

        screen.window.decorView.tap(screen.getString(R.string.upload))
        waitFor { MineRoutes.logs.any { it.first == user.userId } }
        val uploaded = MineRoutes.logs.last { it.first == user.userId }.second
        assertTrue(uploaded, uploaded.startsWith("Android\n"))
        assertTrue(uploaded, uploaded.contains("eventid:71201-1  open order ;"))
        assertTrue(uploaded, uploaded.contains("order:71201") && uploaded.contains("open order success ;"))
    }

    @Test
    fun aDayPickedInTheCalendarIsTheOnlyOneShownChosen() {
        MoneyTestSupport.login("71202")
        // A request the user made on the 1st of last month.
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, 1) }
        DealLogManager.getInstance().onDealLog(DealLogInfo().apply {
            formattedTime = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(lastMonth.time)
            message = "open order"
        })
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setAccount).performClick()
        val screen = next(AccountActivityActivity::class.java)
        screen.window.decorView.tapShown(screen.findViewById<TextView>(R.id.tvTime).text.toString())
        val months = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // The months as laid out, the last one this month, whose last day cell is today, chosen as the calendar opens.
        fun month(fromLast: Int) = months.findViewHolderForAdapterPosition(months.adapter!!.itemCount - 1 - fromLast)?.itemView?.takeIf { it.isShown && it.height > 0 }
        fun today() = month(0)?.findViewById<ViewGroup>(R.id.llDays)?.let { it.getChildAt(it.childCount - 1) as ViewGroup }
            ?.let { week -> (0 until week.childCount).map(week::getChildAt).filterIsInstance<TextView>().last() }
        idleUntil("today was not shown chosen") { month(1) != null && today()?.background != null }

        month(1)!!.tapShown("1")
        idleUntil("today was still shown chosen beside the day picked") { today()?.background == null }
    }
}
