package cn.com.torrovo.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.data.msg.PushBean
import cn.com.torrovo.home.activity.MainNewComerEventActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppJumper

/** The newcomer events from the stand-in, opened by the app's router: each step's section shows its events, and an event with a link opens its page. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainNewComerEventActivityTest {

    @Test
    fun theEventsShowAndAReferralOpensItsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(main).nextStartedActivity != null) Unit
        // The app's router opens the events for view type 16, as a push, a notice or an in-app message names it.
        AppJumper.jump(main, PushBean(openType = "appview", viewType = "16"))
        val open = shadowOf(main).nextStartedActivity
        assertEquals(MainNewComerEventActivity::class.java.name, open.component?.className)
        val activity = Robolectric.buildActivity(MainNewComerEventActivity::class.java, open).setup().get()
        val refer = activity.findViewById<View>(R.id.llRefer)
        waitFor { refer.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, refer.visibility)
        fun firstRow(list: Int): TextView {
            val rv = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(list)
            idleUntil("no rows were laid out") { rv.getChildAt(0)?.let { it.isShown && it.height > 0 } == true }
            return rv.getChildAt(0).findViewById(R.id.tvContent)
        }
        assertEquals("Open a live account", firstRow(R.id.rvOpen).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llTrade).visibility)

        val row = firstRow(R.id.rvRefer)
        assertEquals("Refer a friend", row.text.toString())
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvRefer).tapShown("Refer a friend")
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(HtmlActivity::class.java.name, page.component?.className)
        assertTrue(page.extras!!.getString("url")!!.endsWith("/h5/feature/event?type=refer"))
        assertTrue(activity.isFinishing)
    }
}
