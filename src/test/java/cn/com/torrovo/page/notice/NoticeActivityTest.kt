package cn.com.torrovo.page.notice

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.NoticeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import cn.com.torrovo.page.notice.activity.NoticeActivity
import cn.com.torrovo.page.notice.fragment.NoticeFragment
import cn.com.torrovo.page.notice.viewmodel.NoticeViewModel
import cn.com.torrovo.profile.activity.manageFunds.FundsActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** The message centre (NoticeActivity): a tab's messages from the stand-in; a tapped one is opened and marked read. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoticeActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun aTappedMessageIsOpenedAndMarkedRead() {
        val user = BackendState.User(Backend.state.newId(), "notice.screen@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))

        // The home tab's bell opens the message centre.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.findViewById<View>(R.id.ivMessage).tapShown()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(NoticeActivity::class.java.name, open.component?.className)
        val screen = Robolectric.buildActivity(NoticeActivity::class.java, open).setup().get()
        screen.window.decorView.tapShown(screen.getString(R.string.announcements))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val page = screen.supportFragmentManager.fragments.filterIsInstance<NoticeFragment>()
            .single { it.arguments?.getString("type") == NoticeViewModel.TYPE_ANNOUNCEMENT }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list's empty view is its one row until the page loads: wait for the notice's own row.
        idleUntil(stepMillis = 100) { list.childCount == 1 && list.shownRow("Welcome") != null }
        val row = list.getChildAt(0)
        assertEquals("Welcome", row.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.viewRedDot).visibility)

        list.tapShown("Welcome")
        // The notice names the funds page, as a push would.
        assertEquals(FundsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        idleUntil(stepMillis = 100) { NoticeRoutes.read[user.userId]?.contains("1") == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.viewRedDot).visibility)
    }

    @Test
    fun whileNotificationsAreBlockedAPromptShowsUntilDismissed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        SpManager.setNoticeNotificationDialogShow(false)

        val screen = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
        val text = screen.findViewById<TextView>(R.id.noticeText)
        assertEquals(screen.getString(R.string.unable_to_receive_app_notifications) + screen.getString(R.string.enable_now),
            text.text.toString())
        screen.findViewById<View>(R.id.dismissButton).tapShown()
        assertEquals(View.GONE, (text.parent as View).visibility)
        assertTrue(SpManager.getNoticeNotificationDialogShow(false))

        val again = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
        assertNull(again.findViewById<View>(R.id.noticeText))
    }
}
