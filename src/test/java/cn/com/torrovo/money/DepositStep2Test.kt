package cn.com.torrovo.money

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.depositNew.DepositRulesAndRiskActivity
import cn.com.torrovo.page.depositNew.DepositStep1Activity
import cn.com.torrovo.page.depositNew.DepositStep2Activity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** The deposit's second step, opened by the first: the running deposit promotion's tip shows and its rules page the method's notice; an amount outside the method's limits is refused, one within them is paid in. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DepositStep2Test {

    @After
    fun logOut() = UserSession.setToken("")

    /** The first step is started as DepositStep1Test says (nothing in the built program opens it). */
    @Test
    fun anAmountWithinTheMethodsLimitsIsPaidIntoTheAccount() {
        MoneyTestSupport.login("70704", balance = 100.0)
        val step1 = Robolectric.buildActivity(DepositStep1Activity::class.java).setup().get()
        val methods = { step1.findViewById<RecyclerView>(R.id.rvMethod) }
        idleUntil("no pay methods listed", stepMillis = 50) { (methods()?.childCount ?: 0) == 3 }
        methods()!!.tap("Bank transfer")

        val step2 = Robolectric.buildActivity(DepositStep2Activity::class.java, startedIntent(DepositStep2Activity::class.java)).setup().get()
        // The deposit promotion in progress (the stand-in's "Deposit bonus") shows its tip.
        val tip = step2.findViewById<TextView>(R.id.tvActiveTip)
        idleUntil("no promotion tip", stepMillis = 50) { tip.visibility == View.VISIBLE && tip.text.toString() == "Deposit bonus: A bonus on your first deposit" }
        // The pay statement's link opens the method's rules page, with the bank transfer's notice.
        step2.findViewById<View>(R.id.tvPayStatement).performClick()
        val rules = Robolectric.buildActivity(DepositRulesAndRiskActivity::class.java, startedIntent(DepositRulesAndRiskActivity::class.java)).setup().get()
        assertEquals("Please note if your trading account", rules.findViewById<TextView>(R.id.tvRiskNotice).text.toString())
        val amount = step2.findViewById<EditText>(R.id.etAmount)
        // Below the bank transfer's minimum (50): refused on the screen, no order is made.
        amount.setText("40")
        step2.window.decorView.tap(step2.getString(R.string.next))
        assertEquals("The amount of higher than 50.0", ShadowToast.getTextOfLatestToast())
        assertTrue(Backend.state.money.records.values.none { it.accountId == "70704" })

        amount.setText("100")
        step2.window.decorView.tap(step2.getString(R.string.next))
        idleUntil("no deposit paid") { Backend.state.money.records.values.any { it.accountId == "70704" && it.status == 2 } }
        assertEquals(200.0, Backend.state.accounts["70704"]!!.balance, 0.001)
        assertEquals(100.0, Backend.state.money.records.values.single { it.accountId == "70704" }.amount, 0.001)
    }
}
