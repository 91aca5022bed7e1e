package cn.com.torrovo.common.http

import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.common.event.TokenErrorData
import cn.com.torrovo.data.depositcoupon.QueryUserIsProclientData
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.ApiClient
import org.greenrobot.eventbus.EventBus
import unnamed.UserSession
import java.util.concurrent.TimeUnit

/** The app's clients (OkHttpConfig's interceptors) against the stand-in: the session token and its expiry. */
@RunWith(AppTestRunner::class)
class HttpCodeInterceptorTest {

    class Events {
        val tags = mutableListOf<DataEvent>()
        @Subscribe fun onDataEvent(event: DataEvent) { tags.add(event) }
    }

    private val events = Events()

    @Before fun register() = EventBus.getDefault().register(events)
    @After fun unregister() = EventBus.getDefault().unregister(events)

    private fun proClient(): QueryUserIsProclientData = ApiClient.appApiService().queryProClientStatus().timeout(20, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun anExpiredSessionPostsTheLoginEvent() {
        UserSession.setToken("expired-session")
        // The answer's data is the reason, not the bean, so the call itself fails.
        runCatching { proClient() }
        val event = events.tags.single()
        assertEquals("login_error_of_token", event.tag)
        assertEquals("1", (event.data as TokenErrorData).type)
    }

    @Test
    fun aLiveSessionIsSentWithEachRequest() {
        val user = BackendState.User(Backend.state.newId(), "pro@example.com", "Secret123").apply { proClient = true }
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        assertEquals(true, proClient().data?.proClient)
        assertNull(events.tags.firstOrNull())
    }
}
