package cn.com.torrovo.page.setting

import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings' "About us" opens the product introduction page, which the stand-in serves. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AboutUsTest {

    @Test
    fun aboutUsOpensTheProductIntroduction() {
        Backend.start()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val root = settings.window.decorView
        val aboutUs = settings.getString(R.string.about_us)
        waitFor { root.withText(aboutUs)?.let { it.isShown && it.width > 0 } == true }
        root.tap(aboutUs)

        val page = Robolectric.buildActivity(NewHtmlActivity::class.java, startedIntent(NewHtmlActivity::class.java)).setup().get()
        val url = shadowOf(page.mWebView).lastLoadedUrl
        assertTrue(url, url.contains("h5/feature/support/productIntro"))
        assertTrue(URL(url).readText().contains("<h1>support/productIntro</h1>"))
    }
}
