package cn.com.torrovo.page.html

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.login.LoginActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession
import unnamed.WebUrls

/** An H5 page in the app: it loads from the stand-in, its calls through the JS bridge reach the app, and the app answers it. */
@RunWith(AppTestRunner::class)
class NewHtmlActivityTest {

    @Test
    fun thePageCallsTheAppAndTheAppAnswersThePage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl(), title = "Agreement")
        val activity = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = shadowOf(activity.mWebView)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(WebUrls.getAgreementUrl() + "?"))
        assertTrue(URL(web.lastLoadedUrl).readText().contains("<h1>agreement</h1>"))

        // The page calls the app as its script would: window.vfx_android.webEvent(json).
        val page = web.getJavascriptInterface("vfx_android") as HtmlJsInterface
        page.webEvent("""{"code":"250","isUseAppTitle":false,"title":"Terms","iconList":"[\"HISTORY\"]"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Terms", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        activity.findViewById<android.view.View>(R.id.mIvIcon).performClick()
        assertEquals("javascript:toWalletHistory()", web.lastLoadedUrl)

        page.webEvent("""{"code":"220"}""")
        assertEquals(HelpCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        page.webEvent("""{"code":"243"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            "javascript:responseCallback({\"accountId\":\"${UserSession.getAccountId()}\",\"isDemo\":${UserSession.isDemo()}})",
            web.lastLoadedUrl
        )
    }

    @Test
    fun aWalletPageAskedForWhileLoggedOutOpensTheLogin() {
        UserSession.setToken("")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.historyUrl())
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }
}
