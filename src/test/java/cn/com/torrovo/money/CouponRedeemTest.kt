package cn.com.torrovo.money

import android.widget.EditText
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.page.coupon.CouponViewModel
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UiState
import unnamed.UserSession

/** The coupon centre's redeem: a code adds a coupon that the coupon list shows; a code works once per user. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CouponRedeemTest {

    @After
    fun logOut() = UserSession.setToken("")

    /** The code typed into the coupon centre's Redeem dialog and confirmed; the toast that answers. */
    private fun redeem(code: String): String {
        ShadowToast.reset()
        val centre = Robolectric.buildActivity(CouponManagerActivity::class.java).setup().get()
        centre.window.decorView.tapShown(centre.getString(R.string.redeem))
        idleUntil("no code dialog", stepMillis = 50) { shownDialog(centre.getString(R.string.cancel)) != null }
        val dialog = shownDialog(centre.getString(R.string.cancel))!!
        dialog.findViewById<EditText>(R.id.etInput).setText(code)
        dialog.window!!.decorView.tapShown(centre.getString(R.string.confirm))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aRedeemedCodeShowsItsCouponInTheList() {
        MoneyTestSupport.login("70201")
        assertEquals("Redeemed successfully account now", redeem("welcome50"))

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
        assertEquals("This code has been redeemed", redeem("TRADE100"))
        assertEquals(1, Backend.state.money.couponsOf(user.userId).size)
    }
}
