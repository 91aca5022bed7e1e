package cn.com.torrovo.page.setting

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.page.setting.activity.IBActivity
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

/**
 * The native IB screen loads the broker's portal that the stand-in names for the user. Nothing in
 * the program opens IBActivity (the profile tab's IB entry opens the portal in HtmlActivity), so
 * the test starts it bare: its own code reads no extras.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IbPortalScreenTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun theIbScreenLoadsTheUsersPortalSignedInAsTheUser() {
        val base = Backend.start()
        val user = BackendState.User(Backend.state.newId(), "ib.screen@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        val token = Backend.state.login(user)
        UserSession.setToken(token)

        val screen = Robolectric.buildActivity(IBActivity::class.java).setup().get()
        val web = shadowOf(screen.findViewById<WebView>(R.id.webView))
        waitFor(50) { web.lastLoadedUrl != null }

        val url = web.lastLoadedUrl
        assertTrue(url, url.startsWith("${base}h5/ibp?"))
        // one query: the page reads the user's id from it
        assertEquals(user.userId, Uri.parse(url).getQueryParameter("crmUserId"))
        assertTrue(url, url.contains("&token=$token"))
        assertEquals(user.userId, SpManager.getCrmUserId())
    }

    /** A link on the portal to another site opens in the browser, not in the screen that the app's bridge is on; the portal's own links stay. */
    @Test
    fun aLinkToAnotherSiteOpensInTheBrowser() {
        val base = Backend.start()
        val user = BackendState.User(Backend.state.newId(), "ib.link@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))

        val screen = Robolectric.buildActivity(IBActivity::class.java).setup().get()
        val webView = screen.findViewById<WebView>(R.id.webView)
        val web = shadowOf(webView)
        waitFor(50) { web.lastLoadedUrl != null }
        val portal = web.lastLoadedUrl
        while (shadowOf(screen).nextStartedActivity != null) Unit

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "https://www.example.org/"))
        assertEquals(portal, web.lastLoadedUrl)
        val browser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.org/", browser.dataString)

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "${base}h5/ibp"))
        assertEquals("${base}h5/ibp", web.lastLoadedUrl)
    }
}
