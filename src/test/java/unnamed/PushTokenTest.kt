package unnamed

import backend.PushRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** The push token registration (AnalyticsHelper2) against the backend stand-in. */
@RunWith(AppTestRunner::class)
class PushTokenTest {

    @Test
    fun aNewTokenIsRegisteredAndKeptOnlyOnceTheServerTookIt() {
        AnalyticsHelper2.uploadDeviceToken("fcm-token-1")
        waitFor { SpManager.getTokenFcm() == "fcm-token-1" }
        assertEquals("fcm-token-1", SpManager.getTokenFcm())
        assertEquals(UserSession.getUserId(), PushRoutes.deviceTokens["fcm-token-1"])

        AnalyticsHelper2.deleteDeviceToken("fcm-token-1")
        waitFor { !PushRoutes.deviceTokens.containsKey("fcm-token-1") }
        assertFalse(PushRoutes.deviceTokens.containsKey("fcm-token-1"))
    }
}
