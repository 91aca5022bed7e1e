package cn.com.torrovo.money

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.dialog.GenericDialog
import cn.com.torrovo.common.view.popup.DepositSwitchAccountPopup
import cn.com.torrovo.data.depositcoupon.DepositMethodObj
import cn.com.torrovo.data.depositcoupon.LossActiveData
import cn.com.torrovo.data.depositcoupon.UserAccountData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.page.depositNew.DepositStep1Activity
import cn.com.torrovo.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/** The deposit's first step: the account chosen, with its balance, and the pay method picked go on to the second step. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DepositStep1Test {

    @After
    fun logOut() = UserSession.setToken("")

    /**
     * Nothing in the built program opens the first step (the new-order screen, built, opens it, but nothing opens that screen;
     * the StFundsActivity copy that opens it is out of the build), so the test starts it as they do: it reads no extras, the
     * session names the user.
     */
    @Test
    fun theChosenAccountAndPickedMethodGoOnToTheSecondStep() {
        val user = MoneyTestSupport.login("70701", balance = 100.0)
        Backend.state.accounts["70702"] = BackendState.Account("70702", user.userId, "live", "USD", 250.0)

        val step1 = Robolectric.buildActivity(DepositStep1Activity::class.java).setup().get()
        val account = { step1.findViewById<TextView>(R.id.tvAccount).text.toString() }
        idleUntil("no account shown") { account().startsWith("Account: 7070") }
        val other = if (account().endsWith("70701")) "70702" else "70701"

        step1.findViewById<android.view.View>(R.id.ivSwitch).performClick()
        idleUntil("the account list does not offer $other") { shownDialog(other) != null }
        assertDrawn(shownDialog(other)!!, DepositSwitchAccountPopup::class.java)
        shownDialog(other)!!.window!!.decorView.tap(other)
        idleUntil("the account did not change") { account() == "Account: $other" }
        val balance = if (other == "70702") "250.00" else "100.00"
        assertEquals("Balance: $balance USD", step1.findViewById<TextView>(R.id.tvBalance).text.toString())

        val methods = { step1.findViewById<RecyclerView>(R.id.rvMethod) }
        idleUntil("no pay methods listed", stepMillis = 50) { (methods()?.childCount ?: 0) == 3 }
        methods()!!.tap("Credit card")

        idleUntil("the second step did not open") { shadowOf(step1).peekNextStartedActivity() != null }
        val opened = shadowOf(step1).nextStartedActivity
        assertEquals("cn.com.torrovo.page.depositNew.DepositStep2Activity", opened.component!!.className)
        assertEquals(other, (opened.getSerializableExtra("account") as UserAccountData.Account).accountId)
        assertEquals("16", (opened.getSerializableExtra("method") as DepositMethodObj).code)
    }

    /** The running deposit promotion that the step shows as its banner can be written out whole, as an extra is. */
    @Test
    fun theShownDepositPromotionWithItsBannerCanBeWrittenOut() {
        MoneyTestSupport.login("70704", balance = 100.0)

        val step1 = Robolectric.buildActivity(DepositStep1Activity::class.java).setup().get()
        idleUntil("no promotion banner shown") { step1.mViewModel.activeData?.banner?.isNotEmpty() == true }
        assertEquals(true, step1.findViewById<android.view.View>(R.id.bannerLayout).isShown)
        val promotion = step1.mViewModel.activeData!!

        val bytes = java.io.ByteArrayOutputStream()
        java.io.ObjectOutputStream(bytes).use { it.writeObject(promotion) }
        val read = java.io.ObjectInputStream(bytes.toByteArray().inputStream()).readObject() as LossActiveData.Obj
        assertEquals(listOf("pr-deposit"), read.banner!!.map { it.eventId })
    }

    /** A user with no trading account is told so, and the step closes when the message is confirmed. */
    @Test
    fun aUserWithoutAccountsIsToldSoAndTheStepCloses() {
        MoneyTestSupport.login("70703")
        Backend.state.accounts.remove("70703")

        val step1 = Robolectric.buildActivity(DepositStep1Activity::class.java).setup().get()
        val message = "No available accounts your please account management"
        idleUntil("no message shown") { shownDialog(message) != null }
        assertDrawn(shownDialog(message)!!, GenericDialog::class.java)
        shownDialog(message)!!.window!!.decorView.tap("Ok")
        idleUntil("the step did not close") { step1.isFinishing }
    }
}
