package cn.com.torrovo.signals

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.html.HtmlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The promo tab lists the stand-in's promotions; a tapped one opens its page and is counted. */
@RunWith(AppTestRunner::class)
class PromoTabTest {

    @Test
    fun aTappedPromotionOpensItsPageAndIsCounted() {
        val refer = Backend.state.tabs.promotions.first { it.eventId == "pr-refer" }
        val before = refer.clicks
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab3Container).performClick()
        val list = { main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")!!.childFragmentManager
            .findFragmentByTag("main_tab_3")?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        fun row(title: String): View? {
            val rv = list() ?: return null
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000)
            return (0 until rv.childCount).map { rv.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvPromoTitle)?.text?.toString() == title }
        }
        idleUntil(stepMillis = 50) { row("Refer a friend") != null && row("Deposit bonus") != null }

        // What the main screen opened by itself (a logged-out user's login) is left aside.
        while (shadowOf(main).nextStartedActivity != null) Unit
        row("Refer a friend")!!.performClick()
        idleUntil(stepMillis = 50) { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(HtmlActivity::class.java.name, page.component!!.className)
        assertEquals("Refer a friend", page.getStringExtra("title"))
        assertTrue(page.getStringExtra("url")!!.startsWith("${Backend.start()}h5/promo/pr-refer?"))
        idleUntil(stepMillis = 50) { refer.clicks == before + 1 }
    }
}
