package cn.com.torrovo.signals

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.TabsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.allFragments
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.custom.BannerIndicatorView
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.common.view.tablayout.DslTabLayout
import cn.com.torrovo.signals.stsignal.fragment.DiscoverCopyTradingFragment
import cn.com.torrovo.signals.stsignal.fragment.StCommunityFragment
import cn.com.torrovo.skeleton.SkeletonView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The discover tab's pages show the stand-in's content: recommended strategies, the 24/7 news, the analyses and FX TV. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiscoverPagesTest {

    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** The discover tab's row of [list] that shows [text], as the screen laid the list out. */
    private fun row(list: Int, text: String): View? =
        main.findViewById<View>(R.id.mFragmentContainer).allViews().filterIsInstance<RecyclerView>()
            .filter { it.id == list && it.isShown }.firstNotNullOfOrNull { it.shownRow(text) }

    private fun View.allViews(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).allViews() } } ?: emptySequence())

    /** Opens the discover tab and, given a [page], taps that page's tab. */
    private fun openDiscover(page: String? = null) {
        main.findViewById<View>(R.id.tab2Container).performClick()
        if (page == null) return
        val tabs = { main.findViewById<View>(R.id.mFragmentContainer).allViews().filterIsInstance<DslTabLayout>().firstOrNull { it.isShown } }
        idleUntil("no $page tab", stepMillis = 50) { tabs()?.shownText(page) != null }
        // The row of tabs scrolls sideways: the user swipes it left until the page's tab lies inside the window.
        repeat(3) { if (!tabs()!!.shownText(page)!!.getGlobalVisibleRect(android.graphics.Rect())) tabs()!!.swipeLeft() }
        tabs()!!.tapShown(page)
    }

    /** A finger's swipe from the right of this view to its left. */
    private fun View.swipeLeft() {
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 0.9f, android.view.MotionEvent.ACTION_MOVE to 0.7f,
            android.view.MotionEvent.ACTION_MOVE to 0.1f, android.view.MotionEvent.ACTION_UP to 0.1f).forEachIndexed { i, (action, x) ->
            dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 100L, action, width * x, height / 2f, 0))
        }
        idle()
    }

    /** Taps [item] and returns the address of the page it opened, after what the main screen opened by itself. */
    private fun openedBy(item: View): String? {
        while (shadowOf(main).nextStartedActivity != null) Unit
        item.performClick()
        idleUntil(stepMillis = 50) { shadowOf(main).peekNextStartedActivity() != null }
        val page = shadowOf(main).nextStartedActivity
        assertEquals(NewHtmlActivity::class.java.name, page.component!!.className)
        return page.getStringExtra(NewHtmlActivity.KEY_URL)
    }

    @Test
    fun theCopyTradingPageRecommendsTheMostCopiedStrategies() {
        openDiscover()
        idleUntil("no recommended strategies", stepMillis = 50) {
            row(R.id.rvMostCopied, "GoldHand") != null && row(R.id.rvHighestReturn, "TrendRider") != null
        }
        assertEquals("31.20%", row(R.id.rvHighestReturn, "TrendRider")!!.findViewById<TextView>(R.id.tvRoiRate).text.toString())
        // The stand-in's three banner pictures show over the strategies, under them one indicator dot each (made when the
        // banner's answer is shown, whether it came before or after the strategies').
        fun dots() = main.window.decorView.allViews().filterIsInstance<BannerIndicatorView>().firstOrNull { it.isShown && it.childCount == 3 }
        idleUntil("no banner indicator", stepMillis = 50) { dots() != null }
        assertDrawn(main.window.decorView, BannerIndicatorView::class.java)
    }

    @Test
    fun theBannersCloseHidesIt() {
        openDiscover()
        fun close() = allFragments(main.supportFragmentManager).filterIsInstance<DiscoverCopyTradingFragment>().firstOrNull()?.view
            ?.allViews()?.firstOrNull { it.id == R.id.ivBannerClose && it.isShown }
        idleUntil("no banner", stepMillis = 50) { close() != null }
        val banner = close()!!.parent as View
        close()!!.performClick()
        idle()
        assertFalse("the banner still shows", banner.isShown)
    }

    @Test
    fun theNewsFeedShowsTheNewsTellsOfLaterNewsAndOpensAnItemsPage() {
        openDiscover("24/7")
        idleUntil("no news", stepMillis = 50) { row(R.id.recyclerView, "Gold nears its high") != null }

        // News published after the feed was loaded: the feed's poll finds it and a tap on the tip shows it.
        val news = Backend.state.tabs.news
        val later = TabsState.News("nw-later", "Oil jumps on supply cut", "USOIL: supply cut.", news.maxOf { it.pubTime } + 60_000)
        news.add(later)
        try {
            val tip = { main.findViewById<View>(R.id.refreshTip) }
            assertFalse("the tip showed before any later news", tip().isShown)
            idleUntil("no tip of later news", stepMillis = 10_000) { tip()?.isShown == true }
            tip()!!.performClick()
            idleUntil("the later news did not show", stepMillis = 50) { row(R.id.recyclerView, later.title) != null }
            assertEquals("${Backend.start()}h5/feature/nativeTitle/fxStreet/nw-later", openedBy(row(R.id.recyclerView, later.title)!!))
        } finally {
            news.remove(later)
        }
    }

    @Test
    fun theCommunityPageDrawsItsPlaceholderWhileItLoads() {
        openDiscover(main.getString(R.string.community))
        // One task at a time until the page shows its placeholder, then laid out and drawn at once: the stand-in's answer,
        // which hides the placeholder, is run by none of them.
        val page = { allFragments(main.supportFragmentManager).filterIsInstance<StCommunityFragment>().firstOrNull()?.view }
        val looper = shadowOf(Looper.getMainLooper())
        repeat(5000) { if (page()?.findViewById<View>(R.id.skeletonView)?.isShown != true) looper.runOneTask() }
        val screen = main.window.decorView
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, screen.width, screen.height)
        assertDrawn(page()!!, SkeletonView::class.java)
    }

    @Test
    fun theAnalysesListTheOnesPastTheBannerAndOpenTheirPage() {
        openDiscover(main.getString(R.string.analysis))
        idleUntil("no analyses", stepMillis = 50) { row(R.id.recyclerView, "AUDUSD outlook") != null }
        assertEquals("${Backend.start()}h5/feature/nativeTitle/analysis/an-4", openedBy(row(R.id.recyclerView, "USDJPY outlook")!!))
    }

    @Test
    fun fxTvListsTheVideosAndAPlayIsCounted() {
        openDiscover(main.getString(R.string.fx_tv))
        val video = Backend.state.tabs.videos.first { it.id == "tv-2" }
        val views = video.views
        idleUntil("no videos", stepMillis = 50) { row(R.id.rvPaging, video.name) != null }
        val item = row(R.id.rvPaging, video.name)!!
        assertEquals(main.getString(R.string.live_views) + " $views", item.findViewById<TextView>(R.id.tvViews).text.toString())
        item.performClick()
        idleUntil("the play was not counted", stepMillis = 50) { video.views == views + 1 }
    }
}
