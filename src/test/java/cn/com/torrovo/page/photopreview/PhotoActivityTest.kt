package cn.com.torrovo.page.photopreview

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.tapShown
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.html.NewHtmlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.WebUrls

/** The photo preview as a web page opens it: window.vfx_android.startPhotoActivity(images, position). */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoActivityTest {

    @Test
    fun showsThePagesAndTheirCounterAndCloses() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl())
        val page = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        (shadowOf(page.mWebView).getJavascriptInterface("vfx_android") as HtmlJsInterface)
            .startPhotoActivity(arrayOf("file:///a.png", "file:///b.png", "file:///c.png"), 1)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().get()

        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvView).adapter?.itemCount)
        // the screen scrolls to the page it was opened at (index 1), the second of three
        assertEquals("2/3", activity.findViewById<TextView>(R.id.tvNum).text.toString())
        activity.findViewById<android.view.View>(R.id.ivBack).tapShown()
        assertTrue(activity.isFinishing)
    }
}
