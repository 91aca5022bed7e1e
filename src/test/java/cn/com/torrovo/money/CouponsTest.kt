package cn.com.torrovo.money

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.MoneyState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.popup.BottomStaticLayoutPopup
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.coupon.CouponManagerActivity
import cn.com.torrovo.page.coupon.SelectCouponActivity
import cn.com.torrovo.page.coupon.couponUse.CouponDetailActivity
import cn.com.torrovo.page.depositNew.DepositStep1Activity
import cn.com.torrovo.page.depositNew.DepositStep2Activity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/**
 * The coupon centre lists a usable voucher, whose detail screen pays it into the account (it then leaves the list), and shows an invite coupon's notice;
 * a coupon picked in the deposit's second step is the one its order uses.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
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

    /** The deposit is opened as DepositStep2Test opens it: its first step started (nothing in the built program opens it). */
    @Test
    fun aCouponPickedInTheDepositsSecondStepIsTheOneItsOrderUses() {
        val user = MoneyTestSupport.login("70613", balance = 0.0)
        val smaller = MoneyState.Coupon("uc70613a", "cash20", 20.0, "USD", "1", System.currentTimeMillis() + 86_400_000L)
        val larger = MoneyState.Coupon("uc70613b", "cash30", 30.0, "USD", "1", System.currentTimeMillis() + 2 * 86_400_000L)
        Backend.state.money.couponsOf(user.userId).addAll(listOf(smaller, larger))
        val step1 = Robolectric.buildActivity(DepositStep1Activity::class.java).setup().get()
        val methods = { step1.findViewById<RecyclerView>(R.id.rvMethod) }
        idleUntil("no pay methods listed", stepMillis = 50) { (methods()?.childCount ?: 0) == 3 }
        methods()!!.tap("Bank transfer")
        val step2 = Robolectric.buildActivity(DepositStep2Activity::class.java, startedIntent(DepositStep2Activity::class.java)).setup().get()
        step2.findViewById<EditText>(R.id.etAmount).setText("100")

        // The coupon row opens the picker with the coupon step 2 chose itself (the larger); the user picks the smaller.
        step2.findViewById<View>(R.id.clCoupon).performClick()
        val opened = generateSequence { shadowOf(step2).nextStartedActivityForResult }
            .first { it.intent.component?.className == SelectCouponActivity::class.java.name }.intent
        assertEquals("uc70613b", opened.getStringExtra("selectUserCouponId"))
        val picker = Robolectric.buildActivity(SelectCouponActivity::class.java, opened).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitFor { list.childCount == 2 }
        // The exchange rules link shows the rules.
        picker.window.decorView.tap("Redemption rules")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertDrawn(ShadowDialog.getLatestDialog(), BottomStaticLayoutPopup::class.java)
        ShadowDialog.getLatestDialog().dismiss()
        list.tap("20 USD deposit bonus")
        assertTrue(picker.isFinishing)
        shadowOf(step2).receiveResult(opened, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        step2.window.decorView.tap(step2.getString(R.string.next))
        idleUntil("no deposit paid") { Backend.state.money.records.values.any { it.accountId == "70613" && it.status == 2 } }
        assertEquals("uc70613a", Backend.state.money.records.values.single { it.accountId == "70613" }.couponId)
        assertEquals("2", smaller.status)
        assertEquals("1", larger.status)
        assertEquals(120.0, Backend.state.accounts["70613"]!!.balance, 0.001)
    }

    /** A code redeemed in the picker becomes its selection; leaving the picker hands the changed list back with it, and the deposit uses it, not the larger coupon step 2 had chosen. */
    @Test
    fun aCouponRedeemedInThePickerIsTheOneTheDepositUses() {
        val user = MoneyTestSupport.login("70614", balance = 0.0)
        val larger = MoneyState.Coupon("uc70614", "cash60", 60.0, "USD", "1", System.currentTimeMillis() + 86_400_000L)
        Backend.state.money.couponsOf(user.userId).add(larger)
        val step1 = Robolectric.buildActivity(DepositStep1Activity::class.java).setup().get()
        val methods = { step1.findViewById<RecyclerView>(R.id.rvMethod) }
        idleUntil("no pay methods listed", stepMillis = 50) { (methods()?.childCount ?: 0) == 3 }
        methods()!!.tap("Bank transfer")
        val step2 = Robolectric.buildActivity(DepositStep2Activity::class.java, startedIntent(DepositStep2Activity::class.java)).setup().get()
        step2.findViewById<EditText>(R.id.etAmount).setText("100")

        step2.findViewById<View>(R.id.clCoupon).performClick()
        val opened = generateSequence { shadowOf(step2).nextStartedActivityForResult }
            .first { it.intent.component?.className == SelectCouponActivity::class.java.name }.intent
        val picker = Robolectric.buildActivity(SelectCouponActivity::class.java, opened).setup().get()
        waitFor { picker.findViewById<RecyclerView>(R.id.mRecyclerView).childCount == 1 }
        picker.findViewById<EditText>(R.id.etCode).setText("WELCOME50")
        picker.findViewById<View>(R.id.tvCouponExchange).performClick()
        waitFor { picker.findViewById<RecyclerView>(R.id.mRecyclerView).childCount == 2 }
        picker.onBackPressed()
        assertEquals(255, shadowOf(picker).resultCode)
        shadowOf(step2).receiveResult(opened, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        step2.window.decorView.tap(step2.getString(R.string.next))
        idleUntil("no deposit paid") { Backend.state.money.records.values.any { it.accountId == "70614" && it.status == 2 } }
        val redeemed = Backend.state.money.couponsOf(user.userId).single { it.couponId == "cp-WELCOME50" }
        assertEquals(redeemed.userCouponId, Backend.state.money.records.values.single { it.accountId == "70614" }.couponId)
        assertEquals(150.0, Backend.state.accounts["70614"]!!.balance, 0.001)
    }
}
