package cn.com.torrovo.page.setting

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.setting.activity.DeviceHistoryActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import unnamed.UserSession

/** The device history lists each login session of the user at the stand-in, the one in hand marked as current. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DeviceHistoryTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun bothLoginsAreListedAndOnlyThisOneIsCurrent() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "device.history@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.login(user)
        UserSession.setToken(Backend.state.login(user))

        val activity = Robolectric.buildActivity(DeviceHistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // the rows as the screen lays them out
        waitFor { list.childCount >= 2 }

        assertEquals(2, list.adapter!!.itemCount)
        val rows = (0 until 2).map { list.getChildAt(it) }
        val current = rows.count { it.findViewById<TextView>(R.id.tvCurrent).visibility == View.VISIBLE }
        // each login's time as a date and time, not the server's raw value
        rows.forEach { assertTrue(it.findViewById<TextView>(R.id.tvTime).text.matches(Regex("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"))) }
        assertEquals(1, current)
    }
}
