package cn.com.torrovo.profile

import android.net.Uri
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import backend.Backend
import backend.BackendState
import backend.ProfileState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.tapProfileEntry
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** An introducing broker finds the IB entry on the profile tab; it opens the IB portal the stand-in names for the user. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IbEntryTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun theIbEntryOpensTheUsersIbPortal() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "ib.entry@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70031"] = BackendState.Account("70031", user.userId, "live", "USD", 0.0)
        Backend.state.profiles[user.userId] = ProfileState().apply { ib = true }
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("70031")
        UserSession.setAccountType("1")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        tapProfileEntry(main, "IB")
        var next: Intent? = null
        waitFor(stepMillis = 50) { shadowOf(main).nextStartedActivity?.also { next = it } != null }
        assertEquals(HtmlActivity::class.java.name, next!!.component!!.className)
        assertEquals(25, next!!.getIntExtra("tradeType", 0))

        val html = Robolectric.buildActivity(HtmlActivity::class.java, next).setup().get()
        val web = shadowOf(html.findViewById<WebView>(R.id.webViewBase))
        waitFor(stepMillis = 50) { web.lastLoadedUrl != null }
        assertTrue(web.lastLoadedUrl, Uri.parse(web.lastLoadedUrl).getQueryParameter("crmUserId") == user.userId)
    }
}
