package cn.com.torrovo.signals

import backend.Backend
import backend.TabsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.signals.viewModel.DiscoverViewModel
import cn.com.torrovo.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The discover tab asks the stand-in how many live streams are on, and shows its webinar tab when one is. */
@RunWith(AppTestRunner::class)
class DiscoverViewModelTest {

    @Test
    fun aLiveStreamOnNowBringsTheWebinarTab() {
        val stream = TabsState.LiveStream("ls-open", "Market open", live = true)
        Backend.state.tabs.liveStreams.add(stream)
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        try {
            val events = mutableListOf<Any?>()
            val model = DiscoverViewModel()
            scope.launch { model.eventFlow.collect { events += it } }

            waitFor { events.isNotEmpty() }
            assertEquals(listOf(DataEvent(DiscoverViewModel.EVENT_JUMP_LIVE)), events)
        } finally {
            scope.cancel()
            Backend.state.tabs.liveStreams.remove(stream)
        }
    }
}
