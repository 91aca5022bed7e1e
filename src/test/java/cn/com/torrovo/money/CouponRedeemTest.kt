package cn.com.torrovo.money

import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.base.DataEvent
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.page.coupon.CouponManagerViewModel
import cn.com.torrovo.page.coupon.CouponViewModel
import cn.com.torrovo.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import unnamed.UiState
import unnamed.UserSession

/** The coupon centre's redeem: a code adds a coupon that the coupon list shows; a code works once per user. */
@RunWith(AppTestRunner::class)
class CouponRedeemTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun redeem(code: String): List<Any?> {
        val manager = CouponManagerViewModel()
        val events = mutableListOf<Any?>()
        CoroutineScope(Dispatchers.Main.immediate).launch { manager.eventFlow.collect { events += it } }
        manager.usercouponExchange(code)
        waitFor { events.isNotEmpty() || ShadowToast.getTextOfLatestToast() != null }
        return events
    }

    @Test
    fun aRedeemedCodeShowsItsCouponInTheList() {
        MoneyTestSupport.login("70201")
        val events = redeem("welcome50")
        assertTrue(events.contains(DataEvent(CouponManagerViewModel.EVENT_USERCOUPON_EXCHANGE_SUCCESS)))

        val list = CouponViewModel()
        list.getCouponList()
        waitFor { list.uiListLiveData.value != null }
        @Suppress("UNCHECKED_CAST")
        val coupons = (list.uiListLiveData.value as UiState.EmptyState<List<DepositCouponDetail>>).data!!
        assertEquals(listOf("50.0"), coupons.map { it.amount })
    }

    @Test
    fun aCodeRedeemsOnlyOnce() {
        val user = MoneyTestSupport.login("70202")
        redeem("TRADE100")
        ShadowToast.reset()
        val events = redeem("TRADE100")
        assertTrue(events.isEmpty())
        assertEquals("This code has been redeemed", ShadowToast.getTextOfLatestToast())
        assertEquals(1, Backend.state.money.couponsOf(user.userId).size)
    }
}
