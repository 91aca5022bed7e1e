package cn.com.torrovo.signals.live

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.Backend
import backend.BackendState
import backend.LiveRoutes
import backend.TabsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.GraphicsMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.DomainConfig
import unnamed.UserSession

/**
 * The MVP live room (LivingPLayerActivity on LivePresenter). Nothing in the program opens it (the live list opens
 * NewLivingPlayerActivity), so it starts with the extras its code reads, as the list hands them to a room: it joins
 * the room, and its chat sends through the presenter's filter to the room's socket and shows the room's messages.
 * The IVS player's engine is native: its classes are instrumented, so it loads nothing.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", instrumentedPackages = ["com.amazonaws.ivs.player"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LivingPLayerActivityTest {

    private val stream = TabsState.LiveStream("ls-mvp", "Silver outlook", live = true)

    private val channelId get() = LiveRoutes.channelId(stream)

    private fun openRoom(): LivingPLayerActivity {
        Backend.state.users["user-mvp"] = BackendState.User("user-mvp", "watcher@example.com", "secret")
        UserSession.setToken("token-mvp")
        UserSession.setUserId("user-mvp")
        Backend.state.tabs.liveStreams.add(stream)
        val host = DomainConfig.serverHost()
        val intent = Intent(RuntimeEnvironment.getApplication(), LivingPLayerActivity::class.java)
            .putExtra("channelId", channelId).putExtra("roomId", channelId).putExtra("roomArn", "arn:room/${stream.id}")
            .putExtra("messageNode", "wss://$host/live/chat/$channelId").putExtra("playbackUrl", "https://$host/live/${stream.id}.m3u8")
        val room = Robolectric.buildActivity(LivingPLayerActivity::class.java, intent).setup().get()
        idleUntil("the chat socket", stepMillis = 50) { LiveRoutes.state.room(channelId).sockets.isNotEmpty() }
        return room
    }

    private fun send(screen: LivingPLayerActivity, text: String) {
        screen.window.decorView.tapShown(screen.getString(R.string.live_chat))
        val sendWord = screen.getString(R.string.send)
        idleUntil(stepMillis = 50) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.shownText(sendWord) != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etInput).setText(text)
        dialog.window!!.decorView.tapShown(sendWord)
    }

    @After
    fun tearDown() {
        Backend.state.tabs.liveStreams.remove(stream)
        LiveRoutes.state.rooms.remove(channelId)
        Backend.state.users.remove("user-mvp")
    }

    @Test
    fun aSentMessageReachesTheRoomAndShowsInTheChat() {
        val screen = openRoom()
        assertTrue(LiveRoutes.state.room(channelId).watchers.contains("user-mvp"))
        send(screen, "Silver looks strong")
        val chat = screen.findViewById<RecyclerView>(R.id.rvMessage)
        idleUntil("the chat row", stepMillis = 50) { (chat.adapter?.itemCount ?: 0) == 1 }
        assertEquals(listOf("Silver looks strong"), LiveRoutes.state.room(channelId).chat.map { it.content })
        idleUntil("the chat row was not laid out", stepMillis = 50) { chat.shownText("watcher : Silver looks strong") != null }
    }

    @Test
    fun aMessageTheFilterRefusesIsNotSent() {
        val screen = openRoom()
        send(screen, "see www.example.com")
        idleUntil(stepMillis = 50) { ShadowToast.getTextOfLatestToast() == "Links are not allowed in the chat" }
        assertTrue(LiveRoutes.state.room(channelId).chat.isEmpty())
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.rvMessage).adapter!!.itemCount)
    }
}
