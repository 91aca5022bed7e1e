package cn.com.torrovo.money

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.popup.BottomStaticLayoutPopup
import cn.com.torrovo.data.depositcoupon.DepositCouponDetail
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.page.coupon.SelectCouponActivity
import cn.com.torrovo.page.coupon.couponUse.CouponDetailActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ApiClient
import unnamed.DepositRepository
import unnamed.UserSession
import java.util.concurrent.TimeUnit

/**
 * The coupon centre lists a usable voucher, whose detail screen pays it into the account (it then leaves the list), and shows an invite coupon's notice;
 * a coupon picked for a deposit is the one its order uses.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CouponsTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun aListedVoucherOpensItsDetailAndIsPaidIntoTheAccount() {
        val user = MoneyTestSupport.login("70611", balance = 100.0)
        val voucher = MoneyState.Coupon("uc70611", "cash20", 20.0, "USD", "3", System.currentTimeMillis() + 86_400_000L)
        Backend.state.money.couponsOf(user.userId).add(voucher)

        val centreScreen = Robolectric.buildActivity(CouponManagerActivity::class.java).setup()
        val centre = centreScreen.get()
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
        // Back on the coupon centre, the used voucher is no longer listed.
        centreScreen.pause().resume()
        val listed = { (0 until list()!!.childCount).mapNotNull { list()!!.getChildAt(it).findViewById<TextView>(R.id.tvAmount)?.text?.toString() } }
        waitFor { listed().isEmpty() }
        assertEquals(emptyList<String>(), listed())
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

    @Test
    fun aCouponPickedForADepositIsTheOneItsOrderUses() {
        val user = MoneyTestSupport.login("70613", balance = 0.0)
        val soon = MoneyState.Coupon("uc70613a", "cash20", 20.0, "USD", "1", System.currentTimeMillis() + 86_400_000L)
        val later = MoneyState.Coupon("uc70613b", "cash30", 30.0, "USD", "1", System.currentTimeMillis() + 2 * 86_400_000L)
        Backend.state.money.couponsOf(user.userId).addAll(listOf(soon, later))
        // The card method with the coupons it may carry, as the deposit's first step gets it and the second hands it on.
        val card = DepositRepository().getPayMethod(mapOf("userToken" to UserSession.getToken(), "accountId" to "70613",
            "currency" to "USD")).timeout(20, TimeUnit.SECONDS).blockingFirst().data!!.obj!!.first { it.code == "16" }
        val opened = Intent().putExtra("isUseCoupon", true).putExtra("payMethod", card).putExtra("depositAmount", "100")

        val picker = Robolectric.buildActivity(SelectCouponActivity::class.java, opened).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { list.childCount == 2 }
        // The exchange rules link shows the rules.
        picker.findViewById<View>(R.id.tvExchangeRule).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertDrawn(ShadowDialog.getLatestDialog().window!!.decorView, BottomStaticLayoutPopup::class.java)
        (0 until 2).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvAmount).text.toString() == "30 USD deposit bonus" }.performClick()
        assertEquals(254, shadowOf(picker).resultCode)
        val picked = shadowOf(picker).resultIntent.getSerializableExtra("currentCoupon") as DepositCouponDetail

        // The order carries the picked coupon as the second step sends it; the card payment uses it up.
        val order = ApiClient.appApiService().goApplyOrder(hashMapOf("userToken" to UserSession.getToken(), "accountId" to "70613",
            "currency" to "USD", "amount" to "100", "payType" to card.code!!, "couponId" to picked.couponId!!,
            "userCouponId" to picked.userCouponId!!)).blockingFirst().data!!.obj!!.orderNum!!
        assertEquals("uc70613b", Backend.state.money.records[order]!!.couponId)
        ApiClient.appApiService().goPayCredit(hashMapOf("orderNo" to order, "amount" to "100", "cardNo" to "4111111111111111",
            "cvv" to "123", "expireDate" to "12/2030", "cardHolder" to "Ann Lee")).blockingFirst()
        assertEquals("2", later.status)
        assertEquals("1", soon.status)
        assertEquals(130.0, Backend.state.accounts["70613"]!!.balance, 0.001)
    }
}
