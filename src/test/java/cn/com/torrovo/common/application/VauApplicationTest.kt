package cn.com.torrovo.common.application

import android.content.Context
import android.os.Looper
import cn.com.torrovo.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class VauApplicationTest {

    @Test
    fun eachApplicationRunsTheStartupTasks() {
        // Other tests of this JVM created their own Application before this one.
        val app = RuntimeEnvironment.getApplication()
        assertEquals(VauApplication::class.java, app.javaClass)
        // The channel task saves the manifest's store once the main thread's queue goes idle.
        shadowOf(Looper.getMainLooper()).idle()
        val prefs = app.getSharedPreferences("sp_manager", Context.MODE_PRIVATE)
        assertEquals("googleplay", prefs.getString("channel_type", null))
    }
}
