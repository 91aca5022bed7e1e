package cn.com.torrovo.ui.deal

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import backend.HistoryRoutes
import backend.LossCouponRoutes
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.ui.card.CardTestSupport
import cn.com.torrovo.ui.deal.activity.LossOrderActivity
import cn.com.torrovo.idleUntil
import cn.com.torrovo.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Robolectric
import unnamed.UserSession

/** A loss-protection coupon: the coupon centre opens the account's losing orders, and the coupon makes good the one picked. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LossOrderTest {

    private val deals = mutableListOf<HistoryRoutes.Deal>()

    @After
    fun tearDown() {
        UserSession.setToken("")
        HistoryRoutes.deals.removeAll(deals)
        LossCouponRoutes.rescued.removeAll(deals.map { it.positionId }.toSet())
        AccountRoutes.state.copyTrading.remove("70922")
    }

    private fun closed(accountId: String, positionId: String, profit: Double) {
        val now = System.currentTimeMillis()
        deals += HistoryRoutes.Deal("d$positionId", accountId, positionId, "EURUSD", 0, 0.1, 0.1, 1.08, now - 3_600_000L, 1.07, now - 60_000L, profit, 5)
        HistoryRoutes.deals.add(deals.last())
    }

    /** The coupon centre, once the user holds a loss coupon of [amount], opens the loss orders screen from it. */
    private fun lossOrdersFromTheCoupon(userId: String, userCouponId: String, amount: Double): Pair<MoneyState.Coupon, LossOrderActivity> {
        val coupon = MoneyState.Coupon(userCouponId, "loss20", amount, "USD", "5", System.currentTimeMillis() + 86_400_000L)
        Backend.state.money.couponsOf(userId).add(coupon)
        val centre = Robolectric.buildActivity(CouponManagerActivity::class.java).setup().get()
        val coupons = { centre.findViewById<RecyclerView>(R.id.mRecyclerView) }
        idleUntil { (coupons()?.childCount ?: 0) > 0 && coupons()!!.getChildAt(0).findViewById<TextView>(R.id.tvAmount) != null }
        coupons()!!.getChildAt(0).performClick()
        return coupon to CardTestSupport.next(LossOrderActivity::class.java)
    }

    @Test
    fun theCouponListsTheLosingOrdersAndRescuesThePickedOne() {
        val user = MoneyTestSupport.login("70921", balance = 100.0)
        closed("70921", "7092101", -30.0)
        closed("70921", "7092102", 15.0)
        closed("70921", "7092103", -10.0)

        val (coupon, screen) = lossOrdersFromTheCoupon(user.userId, "uc70921", 20.0)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount > 0 }
        // The losing orders only, the biggest loss first.
        assertEquals(listOf("7092101", "7092103"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvOrderNum).text.toString() })
        assertEquals("-30.00 USD", list.getChildAt(0).findViewById<TextView>(R.id.tvFloatingPnL).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.dataContainer).visibility)

        list.getChildAt(0).performClick()
        screen.findViewById<View>(R.id.submitButton).performClick()
        idleUntil { coupon.status == "2" }
        assertEquals(120.0, Backend.state.accounts["70921"]!!.balance, 0.001)
        idleUntil { CardTestSupport.shownDialog().withText(screen.getString(R.string.rescue_your_losses_successfully)) != null }
    }

    @Test
    fun aCopyTradingAccountsLosingPositionIsListedAndRescued() {
        // The session's account is a copy-trading one: the screen logs in to it on the copy-trading server and lists its losses from there.
        val user = MoneyTestSupport.login("70922", balance = 100.0)
        AccountRoutes.state.copyTrading.add("70922")
        UserSession.setAccountDealType("5")
        UserSession.setAccountId("70922")
        closed("70922", "7092201", -30.0)
        closed("70922", "7092202", 15.0)

        val (coupon, screen) = lossOrdersFromTheCoupon(user.userId, "uc70922", 20.0)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount > 0 && list.getChildAt(0).findViewById<TextView>(R.id.tvOrderNum).text.toString() == "7092201" }
        assertEquals(1, list.childCount)
        assertEquals("-30.00 USD", list.getChildAt(0).findViewById<TextView>(R.id.tvFloatingPnL).text.toString())

        list.getChildAt(0).performClick()
        screen.findViewById<View>(R.id.submitButton).performClick()
        idleUntil { coupon.status == "2" }
        assertEquals(120.0, Backend.state.accounts["70922"]!!.balance, 0.001)
    }

    @Test
    fun theSessionsAccountIsListedWhenItIsNotTheUsersFirst() {
        val user = MoneyTestSupport.login("70923", balance = 100.0)
        Backend.state.accounts["70924"] = BackendState.Account("70924", user.userId, "live", "USD", 100.0)
        val second = Backend.state.accounts.values.last { it.userId == user.userId }.accountId
        UserSession.setAccountId(second)
        closed(second, "${second}01", -30.0)

        val (_, screen) = lossOrdersFromTheCoupon(user.userId, "uc$second", 20.0)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { list.childCount > 0 }
        assertEquals("${second}01", list.getChildAt(0).findViewById<TextView>(R.id.tvOrderNum).text.toString())
    }
}
