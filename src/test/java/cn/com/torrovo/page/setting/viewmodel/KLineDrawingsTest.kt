package cn.com.torrovo.page.setting.viewmodel

import android.graphics.RectF
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.waitFor
import com.torrovo.common.drawTools.db.DrawToolsDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.AppContext
import unnamed.DrawLineData
import unnamed.DrawType
import unnamed.RectDraw
import unnamed.UserSession

@RunWith(AppTestRunner::class)
class KLineDrawingsTest {

    /** The rows the drawing database holds for [symbol] (read off the main thread, as Room asks). */
    private fun stored(symbol: String): Int {
        var count = 0
        Thread {
            count = DrawToolsDatabase.getDatabase(AppContext.getContext()).getDao()
                .loadLines(symbol, UserSession.getAccountCd(), "").size
        }.apply { start(); join() }
        return count
    }

    private fun chart(symbol: String) = KLineChartNewViewModel().apply { this.symbol = symbol }

    @Test
    fun aFinishedDrawingIsKeptForTheSymbolAndClearedWithDeleteAll() {
        val store = chart("EURUSD").drawDataManager
        val rect = store.createDraw(DrawType.Rect).apply { style = DrawLineData(type = DrawType.Rect.code) }
        val view = RectF(0f, 0f, 1000f, 800f)
        // Two taps place the two corners; the second finishes the drawing.
        rect.onTouchDown(100f, 100f, view); rect.onTouchUp(100f, 100f)
        rect.onTouchDown(300f, 250f, view); rect.onTouchUp(300f, 250f)
        store.saveDraw("EURUSD", "", rect)
        waitFor { stored("EURUSD") == 1 }

        val reopened = chart("EURUSD").drawDataManager
        waitFor { reopened.getDrawList().isNotEmpty() }
        val loaded = reopened.getDrawList().single()
        assertTrue(loaded is RectDraw && loaded.locked)
        assertEquals(listOf(100f to 100f, 300f to 250f), loaded.points.map { it.x to it.y })

        var cleared = false
        reopened.removeAll("EURUSD", "") { cleared = true }
        waitFor { cleared }
        assertTrue(reopened.getDrawList().isEmpty())
        assertEquals(0, stored("EURUSD"))
    }
}
