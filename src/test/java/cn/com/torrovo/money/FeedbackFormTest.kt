package cn.com.torrovo.money

import android.view.View
import android.widget.EditText
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.ui.mine.activity.FeedbackFormActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** The feedback form: what the user types reaches the stand-in; blank text is refused on the screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackFormTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun submit(text: String) {
        // As the settings screen's feedback row opens it.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.setFeedback).performClick()
        val screen = Robolectric.buildActivity(FeedbackFormActivity::class.java, startedIntent(FeedbackFormActivity::class.java)).setup().get()
        screen.findViewById<EditText>(R.id.etFeedback).setText(text)
        screen.window.decorView.tap(screen.getString(R.string.submit))
    }

    @Test
    fun theTypedFeedbackReachesTheServerTrimmed() {
        val user = MoneyTestSupport.login("70101")
        submit("  The chart froze after login  ")
        waitFor { Backend.state.money.feedback.any { it.first == user.userId } }
        assertEquals(user.userId to "The chart froze after login", Backend.state.money.feedback.last { it.first == user.userId })
    }

    @Test
    fun blankFeedbackIsNotSent() {
        val user = MoneyTestSupport.login("70102")
        submit("   ")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Please enter feedback", ShadowToast.getTextOfLatestToast())
        assertTrue(Backend.state.money.feedback.none { it.first == user.userId })
    }
}
