package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The trade tab's mini chart: another product's candles replace the old ones and end the switch. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class MiniKChartViewModelTest {

    @Test
    fun switchingProductLoadsItsCandlesAndEndsTheSwitch() {
        val model = MiniKChartViewModel()
        model.data = ShareProductData().apply { symbol = "EURUSD"; digits = 5 }
        model.requestKChartData("1h", isRequestData = true, isRequestProd = false)
        idleUntil { model.newListLiveData.value?.second?.firstOrNull()?.symbol == "EURUSD" }

        model.isSwitching = true
        model.data = ShareProductData().apply { symbol = "XAUUSD"; digits = 2 }
        model.requestKChartData("1h", isRequestData = false, isRequestProd = true)
        idleUntil { model.newListLiveData.value?.second?.firstOrNull()?.symbol == "XAUUSD" }

        val bars = model.newListLiveData.value!!.second
        assertEquals(200, bars.size)
        assertTrue("one bar an hour", bars.zipWithNext().all { (a, b) -> b.timestamp.toLong() - a.timestamp.toLong() == 3600L })
        assertFalse("the switch is over", model.isSwitching)
        model.stopTimerRequest()
    }
}
