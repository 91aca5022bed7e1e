package cn.com.torrovo.money

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.coupon.couponUse.VoucherDetailsActivity
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClient
import unnamed.UserSession

/**
 * The voucher screen pays a voucher into the account picked on it. Nothing in the program opens VoucherDetailsActivity (the coupon
 * centre opens CouponDetailActivity), so these tests start it with the one extra its code reads, "currentCoupon", holding the
 * voucher as the coupon list serves it.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VoucherDetailsTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun voucherScreen(user: BackendState.User, voucher: MoneyState.Coupon): VoucherDetailsActivity {
        Backend.state.money.couponsOf(user.userId).add(voucher)
        val listed = ApiClient.appApiService().getCouponList(hashMapOf<String, Any>("userToken" to UserSession.getToken()))
            .blockingFirst().data.obj!!.first { it.userCouponId == voucher.userCouponId }
        return Robolectric.buildActivity(VoucherDetailsActivity::class.java, Intent().putExtra("currentCoupon", listed)).setup().get()
    }

    @Test
    fun aVoucherIsPaidIntoTheAccountPickedOnTheScreen() {
        val user = MoneyTestSupport.login("70621", balance = 100.0)
        Backend.state.accounts["70622"] = BackendState.Account("70622", user.userId, "live", "USD", 5.0)
        val voucher = MoneyState.Coupon("uc70621", "cash20", 20.0, "USD", "3", System.currentTimeMillis() + 86_400_000L)
        val screen = voucherScreen(user, voucher)
        val account = screen.findViewById<TextView>(R.id.tvAccount)
        val money = screen.findViewById<TextView>(R.id.tvCouponMoney)
        waitFor { account.text.toString() == "70621" && money.text.isNotEmpty() }
        assertEquals("70621", account.text.toString())

        screen.window.decorView.tapShown("Switch account")
        waitFor(stepMillis = 20) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(stepMillis = 20) { list.childCount == 2 && list.shownRow("70622") != null }
        list.tapShown("70622")
        assertEquals("70622", account.text.toString())

        screen.window.decorView.tapShown("Submit")
        waitFor { screen.isFinishing }
        assertEquals(2, shadowOf(screen).resultCode)
        assertEquals("2", voucher.status)
        assertEquals(25.0, Backend.state.accounts["70622"]!!.balance, 0.001)
        assertEquals(100.0, Backend.state.accounts["70621"]!!.balance, 0.001)
    }

    @Test
    fun aVoucherTheServerNoLongerTakesIsRefusedAndTheScreenStays() {
        val user = MoneyTestSupport.login("70623", balance = 100.0)
        val voucher = MoneyState.Coupon("uc70623", "cash20", 20.0, "USD", "3", System.currentTimeMillis() + 86_400_000L)
        val screen = voucherScreen(user, voucher)
        waitFor { screen.findViewById<TextView>(R.id.tvAccount).text.toString() == "70623" }
        // Meanwhile the voucher was used elsewhere.
        voucher.status = "2"

        screen.window.decorView.tapShown("Submit")
        waitFor { ShadowToast.getTextOfLatestToast() == "This coupon cannot be used" }
        assertEquals("This coupon cannot be used", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertEquals(100.0, Backend.state.accounts["70623"]!!.balance, 0.001)
    }
}
