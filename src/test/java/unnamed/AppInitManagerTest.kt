package unnamed

import android.os.Looper
import backend.Backend
import cn.com.torrovo.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The start's data chain (AppInitManager, what the app runs when it comes to the foreground) against the stand-in. */
@RunWith(AppTestRunner::class)
class AppInitManagerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            Backend.start()
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aReloadFillsTheSymbolGroupsFromTheServer() {
        ShareDataManager.getShareProductGroups().clear()
        AppInitManager.resetAndReload()
        waitFor { ShareDataManager.getShareProductGroups().isNotEmpty() }
        val symbols = ShareDataManager.getShareProductGroups().flatMap { it.symbolList.orEmpty() }.map { it.symbol }
        assertEquals(Backend.state.symbols.keys.sorted(), symbols.sorted())
    }
}
