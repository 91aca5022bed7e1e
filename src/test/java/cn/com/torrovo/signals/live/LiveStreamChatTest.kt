package cn.com.torrovo.signals.live

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.BackendState
import backend.LiveRoutes
import backend.LiveState
import backend.TabsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.RefreshSlideLayout
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import cn.com.torrovo.signals.DiscoverFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import unnamed.UserSession

/**
 * A live stream from the discover tab's webinar list: the room plays the stream the stand-in names and its chat
 * sends and shows messages. The IVS player's engine is native: its classes are instrumented, so it loads nothing.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.amazonaws.ivs.player"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveStreamChatTest {

    private val stream = TabsState.LiveStream("ls-chat", "Gold outlook", live = true)

    private val replay = TabsState.LiveStream("ls-replay", "Oil recap", live = false)

    private val later = TabsState.LiveStream("ls-later", "Forex weekly", live = true)

    /** Opens the live list and taps the row titled [title], after [meanwhile]; the screen that the tap starts. */
    private fun tapStream(title: String, meanwhile: (LiveListFragment) -> Unit = {}): Intent {
        Backend.state.users["user-live"] = BackendState.User("user-live", "viewer@example.com", "secret")
        UserSession.setToken("token-live")
        UserSession.setUserId("user-live")
        Backend.state.tabs.liveStreams.add(stream)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val discover = DiscoverFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, discover).commitNow()
        // A stream on now brings the webinar tab; the user opens it.
        val webinar = host.getString(R.string.webinar)
        idleUntil(stepMillis = 50) { discover.tabTitles.contains(webinar) }
        val tabs = discover.requireView().findViewById<View>(R.id.tabLayout)
        idleUntil(stepMillis = 50) { tabs.shownText(webinar) != null }
        tabs.tapShown(webinar)
        idleUntil(stepMillis = 50) { discover.childFragmentManager.fragments.any { it is LiveListFragment && it.view != null } }
        val fragment = discover.childFragmentManager.fragments.first { it is LiveListFragment }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil(stepMillis = 50) { (list.adapter?.itemCount ?: 0) > 0 }
        idle()
        assertDrawn(fragment.requireView(), RefreshSlideLayout::class.java)
        idleUntil(stepMillis = 50) { list.shownText(title) != null }
        meanwhile(fragment as LiveListFragment)
        list.tapShown(title)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return shadowOf(host).nextStartedActivity
    }

    /** Taps the stream on now and enters its room, once its chat is connected. */
    private fun openRoom(): NewLivingPlayerActivity {
        val intent = tapStream(stream.title)
        assertEquals(NewLivingPlayerActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getStringExtra("playbackUrl")!!.endsWith("/live/ls-chat.m3u8"))

        val room = Robolectric.buildActivity(NewLivingPlayerActivity::class.java, intent).setup().get()
        val chat = LiveRoutes.state.room(LiveRoutes.channelId(stream))
        idleUntil(stepMillis = 50) { chat.sockets.isNotEmpty() }
        return room
    }

    private fun send(screen: NewLivingPlayerActivity, text: String) {
        screen.window.decorView.tapShown(screen.getString(R.string.live_chat))
        val sendWord = screen.getString(R.string.send)
        idleUntil(stepMillis = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.shownText(sendWord) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etInput).setText(text)
        dialog.window!!.decorView.tapShown(sendWord)
    }

    @After
    fun tearDown() {
        Backend.state.tabs.liveStreams.removeAll(listOf(stream, replay, later))
        LiveRoutes.state.rooms.remove(LiveRoutes.channelId(replay))
        LiveRoutes.state.rooms.remove(LiveRoutes.channelId(stream))
        Backend.state.users.remove("user-live")
    }

    @Test
    fun aSentMessageReachesTheRoomAndShowsInTheChat() {
        val screen = openRoom()
        send(screen, "Gold looks strong today")
        val chat = screen.findViewById<RecyclerView>(R.id.rvMessage)
        idleUntil(stepMillis = 50) { (chat.adapter?.itemCount ?: 0) == 1 }
        assertEquals(listOf("Gold looks strong today"), LiveRoutes.state.room(LiveRoutes.channelId(stream)).chat.map { it.content })
        assertEquals("viewer", screen.mViewModel.messageList[0].userName)
    }

    @Test
    fun anEndedStreamsReplayPlaysItsRecordingWithItsChat() {
        Backend.state.tabs.liveStreams.add(replay)
        LiveRoutes.state.room(LiveRoutes.channelId(replay)).chat.add(LiveState.Message("m-1", "host", "Thanks for watching", 1L))
        val intent = tapStream(replay.title)
        assertEquals(NewHistoryPlayerActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getStringExtra("playbackUrl")!!.endsWith("/live/ls-replay-rec.m3u8"))
        val screen = Robolectric.buildActivity(NewHistoryPlayerActivity::class.java, intent).setup().get()
        val chat = screen.findViewById<RecyclerView>(R.id.rvMessage)
        idleUntil(stepMillis = 50) { (chat.adapter?.itemCount ?: 0) == 1 }
        idleUntil(stepMillis = 50) { chat.shownText("host : Thanks for watching") != null }
    }

    @Test
    fun theRoomDrawsUnderTheStatusBarWithoutFittingItsRoot() {
        val screen = openRoom()
        assertFalse(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).fitsSystemWindows)
    }

    @Test
    fun aReplayTappedAfterARefreshPutAStreamAboveItPlaysThatReplay() {
        Backend.state.tabs.liveStreams.add(replay)
        val intent = tapStream(replay.title) { fragment ->
            // A stream starts meanwhile; the user pulls the list, which shows it above the replay.
            Backend.state.tabs.liveStreams.add(later)
            fragment.binding.refreshLayout.autoRefresh()
            idleUntil(stepMillis = 50) { fragment.binding.recyclerView.shownText(later.title) != null }
        }
        assertEquals(NewHistoryPlayerActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getStringExtra("playbackUrl").orEmpty().endsWith("/live/ls-replay-rec.m3u8"))
    }

    @Test
    fun aStreamLeftPendingOpensItsRoomOnceTheListLoads() {
        val intent = tapStream(stream.title) { fragment ->
            // A stream's id is left pending (as a link to it leaves it); the user pulls the list, which opens its room.
            SpManager.setLivestream(LiveRoutes.channelId(stream).toString())
            fragment.binding.refreshLayout.autoRefresh()
            idleUntil(stepMillis = 50) { SpManager.getLivestream("").isEmpty() }
            val opened = shadowOf(fragment.requireActivity()).nextStartedActivity
            assertEquals(NewLivingPlayerActivity::class.java.name, opened?.component?.className)
            assertEquals(LiveRoutes.channelId(stream), opened.getLongExtra("channelId", 0))
        }
        assertEquals(NewLivingPlayerActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun aMessageTheFilterRefusesIsNotSent() {
        val screen = openRoom()
        send(screen, "join us at https://example.com")
        idleUntil(stepMillis = 50) { ShadowToast.getTextOfLatestToast() == "Links are not allowed in the chat" }
        assertTrue(LiveRoutes.state.room(LiveRoutes.channelId(stream)).chat.isEmpty())
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.rvMessage).adapter!!.itemCount)
    }

    @Test
    fun thePromoButtonListsThePromotionsInProgress() {
        val screen = openRoom()
        idleUntil(stepMillis = 50) { screen.mViewModel.activeData.isNotEmpty() }
        screen.findViewById<View>(R.id.ivMessageLeft).performClick()
        idleUntil(stepMillis = 50) { ShadowDialog.getLatestDialog()?.isShowing == true }
        fun View.titles(): List<String> = when {
            id == R.id.tvPromoTitle -> listOf((this as TextView).text.toString())
            this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).titles() }
            else -> emptyList()
        }
        val titles = ShadowDialog.getLatestDialog().window!!.decorView.titles()
        // The stand-in's promotions started already; the one to come is left out.
        assertTrue(titles.containsAll(listOf("Deposit bonus", "Refer a friend")))
        assertTrue("Trading season" !in titles)
    }
}
