package cn.com.torrovo.trade.viewmodel

import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.init.ShareOrderData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The volume a partial close sends: raised to the minimum, and up to a whole number of steps. */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class ClosePositionViewModelTest {

    private fun model() = ClosePositionViewModel().apply {
        data = ShareOrderData().apply { volume = "2.00" }
        minVolume = "0.10"
        stepVolume = "0.10"
        maxVolume = "2.00"
    }

    @Test
    fun partialCloseVolumeIsRaisedToTheMinimumAndRoundedUpToTheStep() {
        val vm = model()
        assertEquals("0.10", vm.calculateVolume("0.05"))
        assertEquals("0.30", vm.calculateVolume("0.25"))
        assertEquals("0.40", vm.calculateVolume("0.4"))
    }

    @Test
    fun anOrderSmallerThanTheMinimumClosesWhole() {
        val vm = model().apply { data = ShareOrderData().apply { volume = "0.05" } }
        assertEquals("0.05", vm.calculateVolume("0.03"))
    }
}
