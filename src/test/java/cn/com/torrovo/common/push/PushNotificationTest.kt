package cn.com.torrovo.common.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.data.msg.PushParam
import cn.com.torrovo.home.activity.FcmTransitActivity
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.page.notice.activity.NoticeActivity
import cn.com.torrovo.page.start.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.DomainConfig
import unnamed.UserSession

/** A push as Firebase delivers it: shown as a notification whose tap opens the screen its payload names. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushNotificationTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    @Test
    fun aTappedPushOpensTheScreenItsViewTypeNames() {
        val user = BackendState.User(Backend.state.newId(), "push.tap@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // viewType 38 is the message centre.
        service.onMessageReceived(RemoteMessage.Builder("torrovo@fcm.googleapis.com").setData(mapOf(
            "title" to "New message", "body" to "Your deposit has arrived.",
            "openType" to "appview", "viewType" to "38")).build())

        val app = RuntimeEnvironment.getApplication()
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New message", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Your deposit has arrived.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(FcmTransitActivity::class.java.name, tap.component?.className)
        val transit = Robolectric.buildActivity(FcmTransitActivity::class.java, tap).setup().get()
        val toMain = shadowOf(transit).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component?.className)

        main.newIntent(toMain)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(NoticeActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun aPushWithBothANotificationAndDataIsShownOnce() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("torrovo@fcm.googleapis.com").setData(mapOf(
            "gcm.n.e" to "1", "gcm.n.title" to "New message", "gcm.n.body" to "Your deposit has arrived.",
            "title" to "New message", "body" to "Your deposit has arrived.", "openType" to "appview", "viewType" to "38")).build())

        val app = RuntimeEnvironment.getApplication()
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun aUrlPushOpensItsPageWithTheLanguageAndTheUsersToken() {
        val user = BackendState.User(Backend.state.newId(), "push.url@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        // The app runs: its main screen is open (the push then opens the page over it).
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val page = DomainConfig.getHttpHead() + "h5/feature/event"

        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("torrovo@fcm.googleapis.com").setData(mapOf(
            "title" to "Year-end event", "body" to "Join now.", "openType" to "url",
            "urls" to """{"en":"$page"}""", "titles" to """{"en":"Year-end event"}""",
            "param" to """{"ruleId":"rule-7"}""")).build())

        val app = RuntimeEnvironment.getApplication()
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
            .contentIntent).savedIntent
        val transit = Robolectric.buildActivity(FcmTransitActivity::class.java, tap).setup().get()
        val opened = generateSequence { shadowOf(transit).nextStartedActivity }.last()
        assertEquals(HtmlActivity::class.java.name, opened.component?.className)
        assertEquals("Year-end event", opened.getStringExtra("title"))
        val url = opened.getStringExtra("url")!!
        assertTrue(url, url.startsWith("$page?&lang=en"))
        assertTrue(url, url.contains("&ruleId=rule-7") && url.contains("&token=" + UserSession.getToken()))
        assertEquals("rule-7", opened.getStringExtra("ruleId"))
    }

    @Test
    fun aPushThatStartsTheAppOpensItsScreenOnceTheSplashHasOpenedTheMainScreen() {
        val user = BackendState.User(Backend.state.newId(), "push.cold@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        // What FcmTransitActivity hands the splash when the main screen is not running.
        val start = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
            .putExtra("fcm_type", "38").putExtra("fcm_data_p", PushParam() as Parcelable).putExtra("start_up_from_fcm", "start_up_from_fcm")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, start).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val toMain = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(NoticeActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
