package unnamed

import cn.com.torrovo.AppTestRunner
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class DealLogManagerTest {

    private fun post(time: String, message: String) {
        val entry = DealLogInfo().apply { timestamp = "1"; formattedTime = time; this.message = message; sessionId = "s" }
        Thread { EventBus.getDefault().post(entry) }.apply { start(); join() }
    }

    @Test
    fun anEntryPostedOnTheBusIsKeptForItsDay() {
        post("05/03/2026 10:00:00", "account:8001  close order failed")
        post("06/03/2026 09:00:00", "account:8001  open order success")

        val day = DealLogManager.getInstance().getLogs("05/03/2026")
        assertEquals(listOf("account:8001  close order failed"), day.map { it.message })
    }
}
