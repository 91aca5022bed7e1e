package cn.com.torrovo.profile

import backend.Backend
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.profile.SecurityCodeTestSupport.waitFor
import cn.com.torrovo.profile.activity.changeSecurityPWD.ChangeSecurityPWDActivity
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.InputEditView
import unnamed.UserSession

/** Changing the funds password on its screen: the current one and the new one twice, against the stand-in. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FundsPasswordTest {

    private lateinit var state: ProfileState

    @Before
    fun user() {
        val user = SecurityCodeTestSupport.login()
        state = ProfileState().apply { fundPwd = "Funds123!" }
        Backend.state.profiles[user.userId] = state
    }

    @After
    fun logOut() = UserSession.logout()

    private fun change(old: String, new: String): ChangeSecurityPWDActivity {
        val screen = Robolectric.buildActivity(ChangeSecurityPWDActivity::class.java).setup().get()
        screen.findViewById<InputEditView>(R.id.etOldPwd).text = old
        screen.findViewById<InputEditView>(R.id.etNewPwd).text = new
        screen.findViewById<InputEditView>(R.id.etConfirmPwd).text = new
        screen.window.decorView.tapShown(screen.getString(R.string.ok))
        return screen
    }

    @Test
    fun theRightCurrentPasswordChangesItAndClosesTheScreen() {
        val screen = change("Funds123!", "Better456!")
        waitFor { screen.isFinishing }
        assertEquals("Better456!", state.fundPwd)
        assertEquals("Funds password updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheScreenStays() {
        val screen = change("Wrong000!", "Better456!")
        waitFor { ShadowToast.getTextOfLatestToast() == "The current funds password is incorrect" }
        assertFalse(screen.isFinishing)
        assertEquals("Funds123!", state.fundPwd)
    }

    @Test
    fun aNewPasswordWithoutASpecialCharacterIsNotSent() {
        val screen = change("Funds123!", "Better4567")
        waitFor { true }
        assertFalse(screen.isFinishing)
        assertEquals("Funds123!", state.fundPwd)
    }
}
