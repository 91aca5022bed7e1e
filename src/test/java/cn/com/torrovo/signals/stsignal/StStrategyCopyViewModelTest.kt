package cn.com.torrovo.signals.stsignal

import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stsignal.viewmodel.StStrategyCopyViewModel
import cn.com.torrovo.trade.st.viewmodel.StCopyTradingPositionsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** Copying a strategy against the stand-in: the terms load, a copy opens, an amount below the minimum is refused. */
@RunWith(AppTestRunner::class)
class StStrategyCopyViewModelTest {

    private fun account(balance: Double): BackendState.Account {
        val a = BackendState.Account(Backend.state.newId(), "u-copy", "st", "USD", balance)
        Backend.state.accounts[a.accountId] = a
        UserSession.setAccountId(a.accountId)
        return a
    }

    @Test
    fun aCopyOfAReviewedStrategyOpensAsARequestThatTheListShows() {
        val a = account(1000.0)
        val model = StStrategyCopyViewModel()
        model.strategyCopySubmitLoadApi("st-1002", a.accountId)
        idleUntil { model.strategyCopyLoadLiveData.value != null }
        assertEquals(200.0, model.minFollowAmount, 0.0)

        model.strategyCopySubmitApi(hashMapOf("strategyId" to "st-1002", "accountId" to a.accountId, "followAmount" to "300"))
        idleUntil { model.strategyCopySubmitLiveData.value != null }
        assertEquals(700.0, a.balance, 0.001)

        val positions = StCopyTradingPositionsViewModel()
        positions.strategyCopyRequestListApi(StCopyTradingPositionsViewModel.STATUS_PENDING_REVIEW)
        idleUntil { positions.dataListLiveData.value != null }
        assertEquals(listOf("FX Momentum"), positions.dataListLiveData.value!!.map { it.strategyName })
    }

    @Test
    fun anAmountBelowTheMinimumIsRefused() {
        val a = account(1000.0)
        val before = SignalsRoutes.state.copies.size
        val model = StStrategyCopyViewModel()
        model.strategyCopySubmitApi(hashMapOf("strategyId" to "st-1001", "accountId" to a.accountId, "followAmount" to "10"))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertNull(model.strategyCopySubmitLiveData.value)
        assertEquals(before, SignalsRoutes.state.copies.size)
        assertEquals(1000.0, a.balance, 0.0)
    }
}
