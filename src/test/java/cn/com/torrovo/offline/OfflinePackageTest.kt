package cn.com.torrovo.offline

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import backend.Backend
import backend.BackendState
import backend.WebRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.idleUntil
import cn.com.torrovo.offline.webview.OfflineWebManager
import cn.com.torrovo.page.html.NewHtmlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.DomainConfig
import unnamed.UserSession

/** An offline web package published on the stand-in is fetched at the app's start, unpacked and served to the web view. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfflinePackageTest {

    @Test
    fun aPublishedPackageIsFetchedAtStartAndServedToThePage() {
        val page = "${DomainConfig.getActiveH5Url()}h5/feature/promo/index.html"
        WebRoutes.packages["promo"] = WebRoutes.Package("promo", "1.0.2", "${DomainConfig.getActiveH5Url()}h5/feature/promo/*",
            mapOf("h5/feature/promo/index.html" to "<h1>offline promo</h1>"))
        val user = BackendState.User(Backend.state.newId(), "offline@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        SpManager.setAppStartFirst(false)

        Robolectric.buildActivity(MainActivity::class.java).setup()
        idleUntil("the package was not unpacked", stepMillis = 100) { OfflineWebManager.configMap["promo"]?.isCanUse == true }
        assertTrue(Backend.asked.contains("h5/package/promo/1.0.2.zip"))

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, page)
        val activity = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web: WebView = activity.mWebView!!
        // The web view asks its client for each resource of the page it loads.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(page)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val served = shadowOf(web).webViewClient.shouldInterceptRequest(web, request)
        assertEquals("<h1>offline promo</h1>", served!!.data.reader().readText())
    }
}
