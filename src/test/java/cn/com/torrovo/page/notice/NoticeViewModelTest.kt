package cn.com.torrovo.page.notice

import backend.Backend
import backend.BackendState
import backend.NoticeRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.notice.viewmodel.NoticeSettingViewModel
import cn.com.torrovo.page.notice.viewmodel.NoticeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UserSession

/** The message centre against the stand-in: the unread count and reading all, the in-app notice switch. */
@RunWith(AppTestRunner::class)
class NoticeViewModelTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun logIn(email: String): BackendState.User {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), email, "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        return user
    }

    @Test
    fun unreadMessagesShowTheRedPointUntilAllAreRead() {
        val user = logIn("notice.read@torrovo.example")
        val model = NoticeViewModel()
        idleUntil { model.unReadNoticeCount == NoticeRoutes.notices.size }
        assertTrue(SpManager.getRedPointState(false))

        model.msgInAppReadAllApi()
        idleUntil { model.unReadNoticeCount == 0 }
        assertFalse(SpManager.getRedPointState(false))
        assertEquals(NoticeRoutes.notices.map { it.id }.toSet(), NoticeRoutes.read[user.userId])
    }

    @Test
    fun theSwitchTurnsInAppNoticesOffOnTheServer() {
        val user = logIn("notice.switch@torrovo.example")
        val model = NoticeSettingViewModel()
        idleUntil { model.disturbLiveData.value == true }

        model.msgInAppSettingUpdateApi()
        idleUntil { model.disturbLiveData.value == false }
        assertEquals("0", NoticeRoutes.settings[user.userId]?.get("us0020"))
    }
}
