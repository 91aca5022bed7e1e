package cn.com.torrovo.signals.stsignal

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.ClearAndHideEditText
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownText
import cn.com.torrovo.signals.stsignal.activity.EditNicknameActivity
import cn.com.torrovo.signals.stsignal.activity.PersonalDetailsActivity
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** One's public profile: a nickname typed on the edit page is saved on the stand-in and shown. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PersonalDetailsNicknameTest {

    @Test
    fun aNewNicknameIsSavedAndShown() {
        val user = BackendState.User(Backend.state.newId(), "nick@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)

        val screen = Robolectric.buildActivity(PersonalDetailsActivity::class.java).setup().get()
        // The header shows the user's signal (`signal/get`): the nickname the stand-in keeps.
        idleUntil { screen.findViewById<TextView>(R.id.nicknameText).text.toString() == "nick" }
        // The info tab shows the profile (`userForum/getUserForum`): Telegram not linked, and the UID, which a tap copies.
        idleUntil { screen.window.decorView.shownText(screen.getString(R.string.not_linked)) != null }
        screen.window.decorView.tapShown(user.userId)
        assertEquals(user.userId, (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        screen.window.decorView.tap("nick")
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(EditNicknameActivity::class.java.name, asked.intent.component?.className)

        val edit = Robolectric.buildActivity(EditNicknameActivity::class.java, asked.intent).setup().get()
        edit.findViewById<ClearAndHideEditText>(R.id.etNickname).setText("Trader Joe")
        assertDrawn(edit.window.decorView, ClearAndHideEditText::class.java)
        edit.window.decorView.tap(edit.getString(R.string.submit))
        assertTrue(edit.isFinishing)
        shadowOf(screen).receiveResult(asked.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)

        idleUntil { SignalsRoutes.state.profiles[user.userId]?.get("userNick") == "Trader Joe" }
        idleUntil { screen.findViewById<TextView>(R.id.nicknameText).text.toString() == "Trader Joe" }
    }

    /** The four letters of the minimum are counted without the spaces around them, which the saved nickname drops. */
    @Test
    fun aNicknameOfTwoLettersInSpacesIsRefused() {
        val edit = Robolectric.buildActivity(EditNicknameActivity::class.java).setup().get()
        edit.findViewById<ClearAndHideEditText>(R.id.etNickname).setText("  ab")
        edit.window.decorView.tap(edit.getString(R.string.submit))
        assertFalse(edit.isFinishing)
        assertEquals(edit.getString(R.string.enter_4_x_characters, "100"), ShadowToast.getTextOfLatestToast())
    }
}
