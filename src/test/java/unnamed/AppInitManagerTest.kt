package unnamed

import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The start's data chain (AppInitManager, what the app runs when it comes to the foreground) against the stand-in. */
@RunWith(AppTestRunner::class)
class AppInitManagerTest {

    @Test
    fun aReloadFillsTheSymbolGroupsFromTheServer() {
        ShareDataManager.getShareProductGroups().clear()
        AppInitManager.resetAndReload()
        waitFor { ShareDataManager.getShareProductGroups().isNotEmpty() }
        val symbols = ShareDataManager.getShareProductGroups().flatMap { it.symbolList.orEmpty() }.map { it.symbol }
        assertEquals(Backend.state.symbols.keys.sorted(), symbols.sorted())
    }

    @Test
    fun aLoadThatFailedIsRetriedUntilTheServerAnswers() {
        ShareDataManager.getShareProductGroups().clear()
        Backend.stop()
        try {
            AppInitManager.resetAndReload()
            // The symbol list failed: the chain waits to try again.
            waitFor { AppInitManager.getState() == -1 }
            assertEquals(-1, AppInitManager.getState())
        } finally {
            Backend.start()
        }
        waitFor { ShareDataManager.getShareProductGroups().isNotEmpty() }
        val symbols = ShareDataManager.getShareProductGroups().flatMap { it.symbolList.orEmpty() }.map { it.symbol }
        assertEquals(Backend.state.symbols.keys.sorted(), symbols.sorted())
    }
}
