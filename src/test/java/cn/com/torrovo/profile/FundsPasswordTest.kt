package cn.com.torrovo.profile

import android.app.Activity
import android.content.Context
import android.os.Looper
import backend.Backend
import backend.BackendState
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.profile.activity.changeSecurityPWD.ChangeSecurityPWDModel
import cn.com.torrovo.profile.activity.changeSecurityPWD.ChangeSecurityPWDPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ChangeSecurityPWDView

/** Changing the funds password through the screen's presenter and model, against the stand-in. */
@RunWith(AppTestRunner::class)
class FundsPasswordTest {

    private class Screen(private val host: Activity) : ChangeSecurityPWDView {
        var loading = false
        var answered = false
        var closed = false
        override val context: Context get() = host
        override fun getAc(): Activity = host
        override fun showNetDialog() {}
        override fun hideNetDialog() {}
        override fun showLoading() { loading = true }
        override fun hideLoading() { loading = false; answered = true }
        override fun closePage() { closed = true }
    }

    private lateinit var token: String
    private lateinit var state: ProfileState

    @Before
    fun user() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "funds@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        token = Backend.state.login(user)
        state = ProfileState().apply { fundPwd = "Funds123!" }
        Backend.state.profiles[user.userId] = state
    }

    private fun change(old: String, new: String, confirm: String): Screen {
        val screen = Screen(Robolectric.buildActivity(Activity::class.java).setup().get())
        val presenter = ChangeSecurityPWDPresenter()
        presenter.setVM(screen, ChangeSecurityPWDModel())
        presenter.updateFundPWD(token, "1", old, new, confirm)
        val end = System.currentTimeMillis() + 20_000
        while (!screen.answered && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("no answer", screen.answered)
        return screen
    }

    @Test
    fun theRightCurrentPasswordChangesItAndClosesTheScreen() {
        val screen = change("Funds123!", "Better456!", "Better456!")
        assertTrue(screen.closed)
        assertEquals("Better456!", state.fundPwd)
        assertEquals("Funds password updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndTheScreenStays() {
        val screen = change("Wrong000!", "Better456!", "Better456!")
        assertFalse(screen.closed)
        assertEquals("Funds123!", state.fundPwd)
        assertEquals("The current funds password is incorrect", ShadowToast.getTextOfLatestToast())
    }
}
