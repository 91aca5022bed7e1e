package cn.com.torrovo.ui.common

import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.ui.common.activity.LanguageActivity
import cn.com.torrovo.scrollUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.LocaleHelper
import unnamed.UserSession

/** Picking a language from the settings saves it to the user's settings at the stand-in, switches the app to it and reopens the main screen. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LanguageChoiceTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun pickingJapaneseSavesItAndSwitchesTheApp() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "language.pick@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))

        // The settings' language row opens the picker.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.window.decorView.tapShown(settings.getString(R.string.language))
        var picker: android.content.Intent? = null
        waitFor(stepMillis = 20) { shadowOf(settings).nextStartedActivity?.also { picker = it } != null }
        assertEquals(LanguageActivity::class.java.name, picker!!.component!!.className)
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, picker).setup().get()
        waitFor(stepMillis = 50) { activity.languageAdapter.data.isNotEmpty() }
        val list = activity.findViewById<RecyclerView>(R.id.languageRecycler)
        list.scrollUntil("no 日本語 row") { shownRow("日本語") != null }
        list.tapShown("日本語")
        var next: android.content.Intent? = null
        waitFor(stepMillis = 50) { shadowOf(activity).nextStartedActivity?.also { next = it } != null }

        assertEquals("Japanese", Backend.state.profiles[user.userId]?.settings?.get("us0001"))
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertEquals("ja", LocaleHelper.getLocale().language)
    }
}
