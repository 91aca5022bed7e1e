package cn.com.torrovo.trade.viewmodel

import android.os.Looper
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.init.ShareProductData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The trade tab's mini chart: another product's candles replace the old ones and end the switch. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class MiniKChartViewModelTest {

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer", done())
    }

    @Test
    fun switchingProductLoadsItsCandlesAndEndsTheSwitch() {
        val model = MiniKChartViewModel()
        model.data = ShareProductData().apply { symbol = "EURUSD"; digits = 5 }
        model.requestKChartData("1h", isRequestData = true, isRequestProd = false)
        waitFor { model.newListLiveData.value?.second?.firstOrNull()?.symbol == "EURUSD" }

        model.isSwitching = true
        model.data = ShareProductData().apply { symbol = "XAUUSD"; digits = 2 }
        model.requestKChartData("1h", isRequestData = false, isRequestProd = true)
        waitFor { model.newListLiveData.value?.second?.firstOrNull()?.symbol == "XAUUSD" }

        val bars = model.newListLiveData.value!!.second
        assertEquals(200, bars.size)
        assertTrue("one bar an hour", bars.zipWithNext().all { (a, b) -> b.timestamp.toLong() - a.timestamp.toLong() == 3600L })
        assertFalse("the switch is over", model.isSwitching)
        model.stopTimerRequest()
    }
}
