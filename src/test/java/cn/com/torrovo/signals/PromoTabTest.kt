package cn.com.torrovo.signals

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.PdfRendererHost
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.pdfview.PDFView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.scrollUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession
import org.junit.After

/** The promo tab lists the stand-in's promotions; a tapped one opens its page (HtmlActivity), is counted, and its page talks to the app. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromoTabTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun aTappedPromotionOpensItsPageAndIsCounted() {
        val refer = Backend.state.tabs.promotions.first { it.eventId == "pr-refer" }
        val before = refer.clicks
        MoneyTestSupport.login("71520")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab3Container).tapShown()
        val list = { main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")!!.childFragmentManager
            .findFragmentByTag("main_tab_3")?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil("no promotions list", stepMillis = 50) { list() != null }
        list()!!.scrollUntil("no Deposit bonus row") { shownRow("Deposit bonus") != null }
        list()!!.scrollUntil("no Refer a friend row") { shownRow("Refer a friend") != null }

        // What the main screen opened by itself is left aside.
        while (shadowOf(main).nextStartedActivity != null) Unit
        list()!!.tapShown("Refer a friend")
        idleUntil(stepMillis = 50) { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(HtmlActivity::class.java.name, page.component!!.className)
        assertEquals("Refer a friend", page.getStringExtra("title"))
        assertTrue(page.getStringExtra("url")!!.startsWith("${Backend.start()}h5/promo/pr-refer?"))
        idleUntil(stepMillis = 50) { refer.clicks == before + 1 }

        // The page is the stand-in's page of the promotion; it asks the app for the account and the app answers it.
        val html = Robolectric.buildActivity(HtmlActivity::class.java, page).setup().get()
        val web = shadowOf(html.findViewById<WebView>(R.id.webViewBase))
        idleUntil(stepMillis = 50) { web.lastLoadedUrl != null }
        assertTrue(URL(web.lastLoadedUrl).readText().contains("<h1>Refer a friend</h1>"))
        (web.getJavascriptInterface("vfx_android") as HtmlJsInterface).webEvent("""{"code":"243"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("javascript:responseCallback({\"accountId\":\"71520\",\"isDemo\":false})", web.lastLoadedUrl)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [PdfRendererHost::class])
    fun aPromotionsTermsOpenAsADrawnPdf() {
        // The page as the promotion's tap opens it; the user follows its terms link, which the page's client opens as a PDF.
        val page = referPage()
        val html = Robolectric.buildActivity(HtmlActivity::class.java, page).setup().get()
        val webView = html.findViewById<WebView>(R.id.webViewBase)
        idleUntil(stepMillis = 50) { shadowOf(webView).lastLoadedUrl != null }
        val terms = Regex("href=\"([^\"]+\\.pdf)\"").find(URL(shadowOf(webView).lastLoadedUrl).readText())!!.groupValues[1]
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, terms))

        val pdf = html.findViewById<PDFView>(R.id.pdfView)
        idleUntil(stepMillis = 50) { pdf.pageCount == 1 && ((pdf.getChildAt(0) as ViewGroup).getChildAt(0) as? ImageView)?.drawable != null }
        assertEquals(View.GONE, webView.visibility)
        assertDrawn(html.window.decorView, PDFView::class.java)
        // The page's top is its coloured bar.
        val shot = Bitmap.createBitmap(pdf.width, pdf.height, Bitmap.Config.ARGB_8888).also { pdf.draw(Canvas(it)) }
        assertEquals(Color.rgb(0, 102, 204), shot.getPixel(pdf.width / 2, 5))
    }

    /** A link on a promotion's page to another site opens in the browser, not in the screen that the app's bridge is on; a link to another promotion stays. */
    @Test
    fun aLinkToAnotherSiteOpensInTheBrowser() {
        val page = referPage()
        val html = Robolectric.buildActivity(HtmlActivity::class.java, page).setup().get()
        val webView = html.findViewById<WebView>(R.id.webViewBase)
        val web = shadowOf(webView)
        idleUntil(stepMillis = 50) { web.lastLoadedUrl != null }
        val shown = web.lastLoadedUrl
        while (shadowOf(html).nextStartedActivity != null) Unit

        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "https://www.example.org/"))
        assertEquals(shown, web.lastLoadedUrl)
        val browser = shadowOf(html).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://www.example.org/", browser.dataString)

        val other = "${Backend.start()}h5/promo/pr-deposit?lang=en"
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, other))
        assertEquals(other, web.lastLoadedUrl)
    }

    /** A page that names no title (the command-order page, type 7) opened after a promotion's page shows no title of its own, not the promotion's. */
    @Test
    fun aPageWithoutATitleDoesNotShowTheLastPagesTitle() {
        val promo = referPage()
        val first = Robolectric.buildActivity(HtmlActivity::class.java, promo).setup().get()
        assertEquals("Refer a friend", first.findViewById<TextView>(R.id.tvTitle).text.toString())

        val page = Intent(RuntimeEnvironment.getApplication(), HtmlActivity::class.java).putExtra("tradeType", 7)
        val html = Robolectric.buildActivity(HtmlActivity::class.java, page).setup().get()
        assertEquals("", html.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    /** The refer-a-friend promotion's page, as the promotion's tap opens it. */
    private fun referPage() = Intent(RuntimeEnvironment.getApplication(), HtmlActivity::class.java).putExtra("tradeType", 3)
        .putExtra("title", "Refer a friend").putExtra("url", "${Backend.start()}h5/promo/pr-refer?lang=en")
}
