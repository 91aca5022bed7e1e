package cn.com.torrovo.page.setting.viewmodel

import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The K-line's candles from the stand-in: an interval's first page, then the page before it when scrolled left. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class KLineChartNewViewModelTest {

    @Test
    fun anIntervalLoadsItsCandlesAndScrollingLeftAddsTheOlderPage() {
        val quote = Backend.state.symbols.getValue("EURUSD")
        val model = KLineChartNewViewModel()
        model.initKlineProductData(ShareProductData().apply { symbol = "EURUSD"; digits = 5; bid = quote.bid.toFloat() }, "EURUSD")
        model.selectedInterval = "15m"

        model.switchChartPeriod(false)
        idleUntil { model.newListLiveData.value != null }
        val page = model.newListLiveData.value!!.second
        val times = page.map { it.timestamp.toLong() }
        assertEquals(200, page.size)
        assertTrue("one bar per 15 minutes, oldest first", times.zipWithNext().all { (a, b) -> b - a == 900L })

        model.isRequestLoadMore = true
        model.symbolsChart(false, true, false, page.first().timestamp)
        idleUntil { model.addListLiveData.value != null }
        val older = model.addListLiveData.value!!
        assertTrue(older.isNotEmpty())
        assertEquals(times.first() - 900L, older.last().timestamp.toLong())
        assertFalse("the page request is over", model.isRequestLoadMore)
        model.stopTimerRequest()
    }
}
