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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.UserSession

/** The device history lists each login session of the user at the stand-in, the one in hand marked as current. */
@RunWith(AppTestRunner::class)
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
        waitFor { activity.adapterLazy.data.size >= 2 }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)

        assertEquals(2, list.adapter!!.itemCount)
        val current = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .count { it.findViewById<TextView>(R.id.tvCurrent).visibility == View.VISIBLE }
        assertEquals(1, current)
    }
}
