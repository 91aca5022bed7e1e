package cn.com.torrovo

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import backend.Backend
import backend.BackendState
import backend.NoticeRoutes
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.HintMaintenanceView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.views
import cn.com.torrovo.page.start.SplashActivity
import cn.com.torrovo.profile.ProfileFragment
import cn.com.torrovo.signals.DiscoverFragment
import cn.com.torrovo.signals.fragment.PromoFragment
import cn.com.torrovo.trade.HomepageFragment
import cn.com.torrovo.trade.TradeTestSupport
import cn.com.torrovo.ui.order.OrderThemeFragment
import cn.com.torrovo.util.widget.dialog.ScrollableCenterActionDialog
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.StorageConfig
import unnamed.UserSession

/** The start's jobs: launch to the main screen, switch tabs, leave with two back presses. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private lateinit var account: BackendState.Account

    /** A returning, logged-in user ([trader], a new one unless given) starts the app from the launcher; the splash opens the main screen. */
    private fun launch(trader: BackendState.Account = TradeTestSupport.trader("start")): MainActivity {
        account = trader
        UserSession.setUserId(account.userId)
        SpManager.setAppStartFirst(false)
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idle(3)
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle(1)
        return main
    }

    private fun shownTab(main: MainActivity): Fragment =
        main.supportFragmentManager.findFragmentByTag("MAIN_FRAGMENT")!!.childFragmentManager.fragments
            .single { it.isAdded && !it.isHidden }

    @Test
    fun launchOpensTheMainScreenOnTheHomeTab() {
        val main = launch()
        val home = shownTab(main) as HomepageFragment
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mBottomTabView).visibility)
        // Filled from the stand-in: the watchlist tab and one tab per product group, and the account's id.
        val groups = Backend.state.symbols.values.map { it.group }.distinct()
        idleUntil("the product groups and the account were not shown", stepMillis = 50) {
            home.tabNames.size == 1 + groups.size && home.binding.tvAccountId.text.toString() == account.accountId
        }
        assertEquals(1 + groups.size, home.tabNames.size)
        assertEquals(account.accountId, home.binding.tvAccountId.text.toString())
        // The quotes came: the home tab no longer says it is connecting.
        idleUntil("the home tab still says Connecting...", stepMillis = 100) { !home.binding.tvConnecting.isShown }
        // A user who has not agreed to the data collection is asked.
        val notice = ShadowDialog.getShownDialogs().map { it.window!!.decorView }.last { d -> views(d).any { it is ScrollableCenterActionDialog } }
        assertDrawn(notice, ScrollableCenterActionDialog::class.java)
    }

    /** The home tab's banner shows the server's pictures for a signed-in user until the user closes them. */
    @Test
    fun theHomeBannerShowsTheServersPicturesUntilClosed() {
        val main = launch()
        val home = shownTab(main) as HomepageFragment
        val banner = home.binding.mBanner
        idleUntil("no banner") { banner.visibility == View.VISIBLE }
        val pictures = Backend.state.banners.filter { it.imgType == 11 }.map { "${account.userId}:${it.eventId}" }
        assertEquals(pictures.size, banner.realCount)

        assertEquals(View.VISIBLE, home.binding.ivBannerClose.visibility)
        home.binding.ivBannerClose.tapShown()
        assertEquals(View.GONE, banner.visibility)
        idleUntil("the close did not reach the server") { Backend.state.tabs.closedEvents.containsAll(pictures) }
        // The main screen's next refresh asks again: the server leaves the closed pictures out.
        EventBus.getDefault().post("app_on_resume")
        idleUntil("the closed pictures came back") { home.mainViewModel.bannerData.value == null }
        assertEquals(View.GONE, banner.visibility)
    }

    /** While the server reports trading under maintenance, the home tab's products give way to its notice once the main screen refreshes. */
    @Test
    fun tradingUnderMaintenanceShowsTheNoticeOnTheHomeTab() {
        val main = launch()
        Backend.state.maintenance[14] = "Back at 06:00 GMT+3"
        try {
            // The app back in the foreground: the main screen refreshes.
            EventBus.getDefault().post("app_on_resume")
            idleUntil("the notice did not show", stepMillis = 100) { (shownTab(main) as HomepageFragment).maintenanceView?.isShown == true }
            assertDrawn(main.window.decorView, HintMaintenanceView::class.java)
        } finally {
            Backend.state.maintenance.remove(14)
            StorageConfig.isLoggedIn = false
        }
    }

    /** The home tab's message dot at the start: shown while the user has an unread message, not once all are read. */
    @Test
    fun theHomeTabsMessageDotShowsWhileAMessageIsUnread() {
        val dot = { main: MainActivity -> (shownTab(main) as HomepageFragment).binding.ivRedDot }
        val unread = dot(launch())
        idleUntil("no message dot") { unread.isShown }
        NoticeRoutes.read.getOrPut(account.userId) { ConcurrentHashMap.newKeySet() }.addAll(NoticeRoutes.notices.map { it.id })
        val allRead = dot(launch(account))
        idleUntil("the message dot stayed") { !allRead.isShown }
    }

    @Test
    fun eachTabShowsItsScreen() {
        val main = launch()
        val tabs = listOf(R.string.trades to OrderThemeFragment::class.java, R.string.discover to DiscoverFragment::class.java,
            R.string.promo to PromoFragment::class.java, R.string.profile to ProfileFragment::class.java,
            R.string.home to HomepageFragment::class.java)
        for ((tab, screen) in tabs) {
            main.findViewById<View>(R.id.mBottomTabView).tapShown(main.getString(tab))
            idle(1)
            assertTrue("${screen.simpleName} not shown", screen.isInstance(shownTab(main)))
        }
    }

    @Test
    fun leaveTakesTwoBackPressesWithinTwoSeconds() {
        val main = launch()
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(main.getString(R.string.tap_again_to_close), ShadowToast.getTextOfLatestToast())
        assertFalse(shadowOf(main).isTaskMovedToBack)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(main).isTaskMovedToBack)
    }
}
