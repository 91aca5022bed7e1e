package cn.com.torrovo.money

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.page.coupon.couponUse.CouponDetailActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** The coupon centre lists a usable voucher, whose detail screen pays it into the account, and shows an invite coupon's notice. */
@RunWith(AppTestRunner::class)
class CouponsTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun aListedVoucherOpensItsDetailAndIsPaidIntoTheAccount() {
        val user = MoneyTestSupport.login("70611", balance = 100.0)
        val voucher = MoneyState.Coupon("uc70611", "cash20", 20.0, "USD", "3", System.currentTimeMillis() + 86_400_000L)
        Backend.state.money.couponsOf(user.userId).add(voucher)

        val centre = Robolectric.buildActivity(CouponManagerActivity::class.java).setup().get()
        val list = { centre.findViewById<RecyclerView>(R.id.mRecyclerView) }
        waitFor { (list()?.childCount ?: 0) > 0 && list()!!.getChildAt(0).findViewById<TextView>(R.id.tvAmount) != null }
        assertEquals("20 USD deposit bonus", list()!!.getChildAt(0).findViewById<TextView>(R.id.tvAmount).text.toString())

        list()!!.getChildAt(0).performClick()
        waitFor { shadowOf(centre).peekNextStartedActivity() != null }
        val opened = shadowOf(centre).nextStartedActivity
        assertEquals(CouponDetailActivity::class.java.name, opened!!.component!!.className)

        val detail = Robolectric.buildActivity(CouponDetailActivity::class.java, opened).setup().get()
        detail.findViewById<TextView>(R.id.tvSubmit).performClick()
        waitFor { voucher.status == "2" && detail.isFinishing }
        assertEquals("2", voucher.status)
        assertEquals(120.0, Backend.state.accounts["70611"]!!.balance, 0.001)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun anInviteCouponIsShownUntilTheUserConfirmsIt() {
        val user = MoneyTestSupport.login("70612")
        val invite = MoneyState.Invite("Lena", 1)
        Backend.state.money.invites[user.userId] = java.util.concurrent.CopyOnWriteArrayList(listOf(invite))

        Robolectric.buildActivity(CouponManagerActivity::class.java).setup()
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvContent) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Lena invited by you the and removed", dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        dialog.findViewById<TextView>(R.id.tvEnd).performClick()
        waitFor { invite.agreed }
        assertTrue(invite.agreed)
    }
}
