package cn.com.torrovo.page.html

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.dialog.BottomVerifyDialog
import cn.com.torrovo.idleUntil
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.page.customerservice.HelpCenterActivity
import cn.com.torrovo.page.user.login.LoginActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import cn.com.torrovo.widget.KycDialogContentView
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession
import unnamed.WebUrls

/** An H5 page in the app: it loads from the stand-in, its calls through the JS bridge reach the app, and the app answers it. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewHtmlActivityTest {

    @Test
    fun thePageCallsTheAppAndTheAppAnswersThePage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl(), title = "Agreement")
        val activity = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = shadowOf(activity.mWebView)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith(WebUrls.getAgreementUrl() + "?"))
        assertTrue(URL(web.lastLoadedUrl).readText().contains("<h1>agreement</h1>"))
        // The page is given the screen below its title bar. Robolectric's WebView is measured to it but keeps no frame and
        // draws nothing (its stand-in provider answers setFrame and onDraw without acting), so it is not drawn here.
        shadowOf(Looper.getMainLooper()).idle()
        val box = activity.findViewById<android.view.View>(R.id.webViewContainer)
        assertTrue(box.height > 0)
        assertEquals(listOf(box.width, box.height), listOf(activity.mWebView!!.measuredWidth, activity.mWebView!!.measuredHeight))

        // The page calls the app as its script would: window.vfx_android.webEvent(json).
        val page = web.getJavascriptInterface("vfx_android") as HtmlJsInterface
        page.webEvent("""{"code":"250","isUseAppTitle":false,"title":"Terms","iconList":"[\"HISTORY\"]"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Terms", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        activity.findViewById<android.view.View>(R.id.mIvIcon).tapShown()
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

    /** The KYC page asks the app to guide the user to a level (603): the dialog lists the levels it rests on, and closing it tells the page. */
    @Test
    fun theKycGuidanceListsTheLevelsBelowAndClosingItTellsThePage() {
        val user = MoneyTestSupport.login("71391")
        Backend.state.tabs.kycLevels[user.userId] = 1
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getHtmlUrl())
        val activity = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val web = shadowOf(activity.mWebView)
        val page = web.getJavascriptInterface("vfx_android") as HtmlJsInterface
        page.webEvent("""{"code":"603","nextLevel":"3","titleString":"Verify your address","descriptionString":"Level 3 opens deposits","source":"H5"}""")
        idleUntil("the guidance did not show", stepMillis = 100) { shownDialog("Verify your address") != null }
        val dialog = shownDialog("Verify your address")!!.window!!.decorView
        assertDrawn(dialog, BottomVerifyDialog::class.java, KycDialogContentView::class.java)

        // Level 1 is verified, level 2 not submitted yet: the user is asked to verify now.
        val levels = (dialog.findViewById<ViewGroup>(R.id.customViewContainer).getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        idleUntil("the levels were not laid out") { levels.shownRow(activity.getString(R.string.identity_verification)) != null }
        val rows = (0 until levels.childCount).map { levels.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.tvTitle).text.toString() to it.findViewById<TextView>(R.id.tvStatus).text.toString() }
        assertEquals(listOf(activity.getString(R.string.personal_details_verification) to activity.getString(R.string.verified),
            activity.getString(R.string.identity_verification) to activity.getString(R.string.not_submitted)), rows)
        assertEquals(activity.getString(R.string.verify_now), dialog.findViewById<TextView>(R.id.tvButton).text.toString())

        // "Maybe later" closes it, and the page hears that the app closed it.
        dialog.tapShown(activity.getString(R.string.maybe_later))
        idleUntil("the page was not told", stepMillis = 100) { web.lastEvaluatedJavascript == """window.vfx_android.closeKYC({"isAPP":true})""" }
    }

    /** The page's file input asks for a file where no app can choose one: the user is told, and the page hears no file, so its input works again. */
    @Test
    fun aFileAskedForWithNoAppToChooseItIsAnsweredWithNone() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl(), title = "Agreement")
        val activity = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val answers = mutableListOf<Array<Uri>?>()
        // The WebView hands the page's ask to its chrome client.
        shadowOf(activity.mWebView).webChromeClient.onShowFileChooser(activity.mWebView, ValueCallback { answers.add(it) }, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No app found to handle this action", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }

    @Test
    fun aWalletPageAskedForWhileLoggedOutOpensTheLogin() {
        UserSession.setToken("")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.historyUrl())
        assertEquals(LoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    /** A link on the page to another site opens in the browser, not in the screen that the app's bridge is on; a link to the app's own page stays. */
    @Test
    fun aLinkToAnotherSiteOpensInTheBrowser() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl(), title = "Agreement")
        val activity = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val webView = activity.mWebView!!
        val web = shadowOf(webView)
        val page = web.lastLoadedUrl
        while (shadowOf(activity).nextStartedActivity != null) Unit

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "https://www.example.org/"))
        assertEquals(page, web.lastLoadedUrl)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.org/", browser.dataString)

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, WebUrls.getHtmlUrl()))
        assertEquals(WebUrls.getHtmlUrl(), web.lastLoadedUrl)
    }
}
