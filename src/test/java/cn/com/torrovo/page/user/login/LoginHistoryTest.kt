package cn.com.torrovo.page.user.login

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.LoginHistoryPopup
import unnamed.LoginHistoryStore

/** The e-mail login field offers the addresses this device logged in with, and a pick fills the field. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginHistoryTest {

    @Test
    fun typedTextOffersTheMatchingAddressAndAPickFillsTheField() {
        LoginHistoryStore.getInstance().addEmail("other.person@torrovo.example")
        LoginHistoryStore.getInstance().addEmail("history.one@torrovo.example")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = LoginPwdEmailFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle() // the screen lays itself out before the user types

        fragment.getBinding().etEmail.setText("hist")
        shadowOf(Looper.getMainLooper()).idle()

        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as LoginHistoryPopup
        assertTrue(popup.isShowing)
        assertEquals(listOf("history.one@torrovo.example"), popup.getAdapter().data)

        popup.contentView.tapShown("history.one@torrovo.example")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("history.one@torrovo.example", fragment.getBinding().etEmail.text.toString())
    }
}
