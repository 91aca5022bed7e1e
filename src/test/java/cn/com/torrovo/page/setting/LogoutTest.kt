package cn.com.torrovo.page.setting

import android.view.View
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.ScrollTextView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tapShown
import cn.com.torrovo.widget.dialog.CenterActionDialog
import cn.com.torrovo.idle
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.setting.activity.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** Logging out from the settings the profile tab opens forgets the user and returns to the main screen, logged out. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoutTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun confirmingLogOutForgetsTheUserAndShowsTheMainScreenLoggedOut() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "log.out@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.tab4Container).tapShown()
        idle()
        main.findViewById<View>(R.id.ivSetting).tapShown()
        idle()
        val settingsIntent = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, settingsIntent.component!!.className)

        val settings = Robolectric.buildActivity(SettingActivity::class.java, settingsIntent).setup().get()
        settings.window.decorView.tapShown(settings.getString(R.string.log_out))
        idle()
        // The main screen underneath shows its own notices too, one of them at times after this: take the logout's.
        val logOut = shownDialog(settings.getString(R.string.are_you_sure_log_out))!!
        assertDrawn(logOut, CenterActionDialog::class.java)
        logOut.window!!.decorView.tapShown(settings.getString(R.string.ok))
        idle()

        assertFalse(UserSession.isLogin())
        val reopened = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, reopened.component!!.className)
        main.findViewById<View>(R.id.tab4Container).tapShown()
        idle()
        val profile = main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")!!
            .childFragmentManager.findFragmentByTag("main_tab_4")!!.requireView()
        assertEquals(true, profile.findViewById<View>(R.id.tvSignUpLogIn)?.isShown)
        assertFalse(profile.findViewById<View>(R.id.refreshLayout).isShown)

        // The main screen the logout opens shows, on its home tab, the panel for a user who logged in before: its strip
        // scrolls the app's points, and "Sign Up / Log in" opens sign-up.
        val again = Robolectric.buildActivity(MainActivity::class.java, reopened).setup().get()
        idle()
        val strip = again.findViewById<ScrollTextView>(R.id.tvScroll)
        assertTrue(strip.isShown)
        assertEquals(again.getString(R.string.more_than_1000_assets), strip.getTextView().text.toString())
        while (shadowOf(again).nextStartedActivity != null) Unit
        again.window.decorView.tapShown(again.getString(R.string.sign_up) + " / " + again.getString(R.string.log_in))
        assertEquals(SignUpActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
