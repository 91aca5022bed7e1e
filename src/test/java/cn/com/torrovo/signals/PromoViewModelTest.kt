package cn.com.torrovo.signals

import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.discover.PromoEventData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.viewModel.PromoViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.UiState

/** The promo tab's list from the stand-in: hot promotions fill the list, the others the header banner. */
@RunWith(AppTestRunner::class)
class PromoViewModelTest {

    @Test
    fun hotPromotionsFillTheListAndTheOthersTheBanner() {
        val model = PromoViewModel()
        idleUntil { model.uiListLiveData.value != null && model.bannerLiveData.value != null }

        @Suppress("UNCHECKED_CAST")
        val list = (model.uiListLiveData.value as UiState.EmptyState<List<PromoEventData>>).data.orEmpty()
        assertEquals(setOf("pr-deposit", "pr-refer"), list.map { it.eventId }.toSet())
        assertEquals(listOf("pr-season"), model.bannerLiveData.value!!.map { it.eventId })
    }

    @Test
    fun aClickIsCountedByTheServer() {
        val promotion = Backend.state.tabs.promotions.first { it.eventId == "pr-refer" }
        val before = promotion.clicks
        val model = PromoViewModel()
        model.eventsAddClicksCount("pr-refer")
        idleUntil { promotion.clicks == before + 1 && model.uiListLiveData.value != null }
    }
}
