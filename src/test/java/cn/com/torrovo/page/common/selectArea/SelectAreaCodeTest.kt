package cn.com.torrovo.page.common.selectArea

import android.os.Looper
import androidx.lifecycle.viewModelScope
import backend.LoginRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.account.SelectCountryNumberObj
import cn.com.torrovo.data.account.SelectCountryNumberObjDetail
import cn.com.torrovo.page.common.selectArea.viewmodel.SelectAreaCodeViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Picking a phone area code through the picker's view model against the backend stand-in: the
 * countries arrive grouped by letter, a search finds them by name, and the picked one is handed
 * back (the events the picker screen shows).
 */
@RunWith(AppTestRunner::class)
class SelectAreaCodeTest {

    private companion object {
        const val REFRESH = "NewSelectAreaCodeActivity_refresh_data"
        const val RESULTS = "NewSelectAreaCodeActivity_show_search_results"
        const val PICKED = "NewSelectAreaCodeActivity_select_area_code"
    }

    private val events = mutableListOf<DataEvent>()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun last(tag: String) = events.lastOrNull { it.tag == tag }?.data

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theCodesArriveGroupedAndASearchFindsThePickedOne() {
        val vm = SelectAreaCodeViewModel()
        vm.viewModelScope.launch { vm.eventFlow.collect { events += it as DataEvent } }
        vm.getAreaCodeApi()
        waitFor { last(REFRESH) != null }

        val groups = last(REFRESH) as List<SelectCountryNumberObj>
        val served = LoginRoutes.COUNTRIES.map { it.second.take(1) }.distinct().sorted()
        assertEquals(served, groups.map { it.letterName })

        vm.handleSearch("united")
        waitFor { last(RESULTS) != null }
        val (shown, found) = last(RESULTS) as Pair<Boolean, List<SelectCountryNumberObjDetail>>
        assertEquals(true, shown)
        assertEquals(listOf("44", "1"), found.map { it.countryNum })

        vm.selectAreaCode(found.first())
        waitFor { last(PICKED) != null }
        assertEquals("GB", (last(PICKED) as SelectCountryNumberObjDetail).countryCode)
    }
}
