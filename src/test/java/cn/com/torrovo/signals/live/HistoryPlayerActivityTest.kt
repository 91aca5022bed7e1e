package cn.com.torrovo.signals.live

import android.content.Intent
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.LiveRoutes
import backend.LiveState
import backend.TabsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownText
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.signals.live.history.view.NormalVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DomainConfig
import unnamed.UserSession

/**
 * The MVP replay of a past stream (HistoryPlayerActivity on LivePresenter). Nothing in the program opens it (the live
 * list opens NewHistoryPlayerActivity), so it starts with the extras its code reads, as the list hands them to a
 * replay: the stream's recording, and the room's recorded chat and likes from the stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryPlayerActivityTest {

    private val stream = TabsState.LiveStream("ls-rec", "Oil weekly recap", live = false)

    private val channelId get() = LiveRoutes.channelId(stream)

    private fun openReplay(): Pair<HistoryPlayerActivity, String> {
        Backend.state.users["user-rec"] = BackendState.User("user-rec", "viewer@example.com", "secret")
        UserSession.setToken("token-rec")
        UserSession.setUserId("user-rec")
        Backend.state.tabs.liveStreams.add(stream)
        LiveRoutes.state.room(channelId).apply {
            likes = 7
            chat.add(LiveState.Message("m-1", "anna", "Oil broke the range", 1L))
            chat.add(LiveState.Message("m-2", "ben", "Watching the close", 2L))
        }
        val host = DomainConfig.serverHost()
        val recording = "https://$host/live/${stream.id}-rec.m3u8"
        val intent = Intent(RuntimeEnvironment.getApplication(), HistoryPlayerActivity::class.java)
            .putExtra("channelId", channelId).putExtra("roomId", channelId).putExtra("roomArn", "arn:room/${stream.id}")
            .putExtra("messageNode", "wss://$host/live/chat/$channelId").putExtra("playbackUrl", recording)
            .putExtra("liveStatus", 2).putExtra("width", 16.0).putExtra("height", 9.0)
        return Robolectric.buildActivity(HistoryPlayerActivity::class.java, intent).setup().get() to recording
    }

    @After
    fun tearDown() {
        Backend.state.tabs.liveStreams.remove(stream)
        LiveRoutes.state.rooms.remove(channelId)
        Backend.state.users.remove("user-rec")
    }

    @Test
    fun theReplayPlaysTheRecordingWithTheRoomsChatAndLikes() {
        val (screen, recording) = openReplay()
        val player = screen.findViewById<NormalVideoView>(R.id.videoView)
        assertEquals(recording, shadowOf(player.getChildAt(0) as VideoView).videoPath)

        val chat = screen.findViewById<RecyclerView>(R.id.rvMessageList)
        idleUntil("the recorded chat", stepMillis = 50) { (chat.adapter?.itemCount ?: 0) == 2 }
        idleUntil("the recorded chat was not laid out", stepMillis = 50) {
            chat.shownText("anna : Oil broke the range") != null && chat.shownText("ben : Watching the close") != null
        }

        // The watch count poll shows the room's likes and its watchers (this viewer joined on resume).
        val views = screen.findViewById<TextView>(R.id.tvViews)
        idleUntil("the room's counts", stepMillis = 100) {
            player.getTvLike().text.toString() == "7" && views.text.toString() == "1 ${screen.getString(R.string.live_views)}"
        }
        assertTrue(LiveRoutes.state.room(channelId).watchers.contains("user-rec"))
    }

    @Test
    fun aLikeTapAddsOneLikeToTheRoomAndShowsTheNewCount() {
        val (screen, _) = openReplay()
        val player = screen.findViewById<NormalVideoView>(R.id.videoView)
        player.getIvLike().performClick()
        idleUntil("the like", stepMillis = 50) { player.getTvLike().text.toString() == "8" }
        assertEquals(8L, LiveRoutes.state.room(channelId).likes)
    }
}
