package cn.com.torrovo.page.setting

import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** A logged-in user turning screenshot sharing off in settings saves it to the stand-in and the switch shows off. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotShareSettingTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun turningSharingOffIsSavedAtTheServerAndShown() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "screenshot.share@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        SpManager.setScreenshotShareEnabled(true)

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val switch = settings.findViewById<SwitchButton>(R.id.setScreenshotShareSetting)
        assertEquals(true, switch.getState())
        switch.tapShown()
        waitFor(50) { switch.getState() == false }

        assertEquals(false, switch.getState())
        assertEquals("0", Backend.state.profiles[user.userId]?.settings?.get("us0027"))
        assertFalse(SpManager.isScreenshotShareEnabled())
    }
}
