package cn.com.torrovo.money

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import cn.com.torrovo.R
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.view.PasswordView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.timeSelection.view.PickerView
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.DepositBundleData
import cn.com.torrovo.page.deposit.addCredit.AddCreditActivity
import cn.com.torrovo.page.deposit.credictManager.CreditManagerActivity
import cn.com.torrovo.page.deposit.selectCredit.SelectCreditActivity
import cn.com.torrovo.page.deposit.uploadCreditImage.UploadCreditImageActivity
import cn.com.torrovo.page.depositNew.DepositStep1Activity
import cn.com.torrovo.page.depositNew.DepositStep2Activity
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.dialog.BottomMonthYearDialog
import cn.lp.input_library.BorderPWEditText
import java.io.File
import java.io.Serializable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * The card deposit screens. The main case opens them from the deposit's second step by card, its first step started as
 * DepositStep2Test starts it; the others start a card screen with the one extra its code reads, "depositBundleData", as
 * step 2 fills it (an amount outside the card's limits, which step 2 itself refuses, and the upload screen with a photo).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreditCardTest {

    @After
    fun logOut() = UserSession.setToken("")

    private fun deposit(accountId: String, amount: String, card: DepositBundleData.() -> Unit = {}) = Intent().putExtra("depositBundleData",
        DepositBundleData(mt4AccountId = accountId, accountId = accountId, currency = "USD", orderAmount = amount, amount = amount,
            payType = "053").apply(card) as Serializable)

    /** The card screen [screen] that step 2 opens when [amount] is paid by card. */
    private fun openedFromStep2(amount: String, screen: Class<out Activity>): Intent {
        val step1 = Robolectric.buildActivity(DepositStep1Activity::class.java).setup().get()
        val methods = { step1.findViewById<RecyclerView>(R.id.rvMethod) }
        idleUntil("no pay methods listed", stepMillis = 50) { (methods()?.childCount ?: 0) == 3 }
        methods()!!.tap("Credit card")
        val step2 = Robolectric.buildActivity(DepositStep2Activity::class.java, startedIntent(DepositStep2Activity::class.java)).setup().get()
        step2.findViewById<EditText>(R.id.etAmount).setText(amount)
        step2.window.decorView.tap(step2.getString(R.string.next))
        return startedIntent(screen)
    }

    private fun paid(accountId: String) = Backend.state.money.records.values.filter { it.accountId == accountId && it.status == 2 }

    /** Picks the expiry the month-and-year dialog offers first. */
    private fun pickExpiry(field: TextView) {
        field.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertDrawn(ShadowDialog.getLatestDialog(), BottomMonthYearDialog::class.java, PickerView::class.java)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvFinish).performClick()
        assertTrue(field.text.contains("/"))
    }

    @Test
    fun aNewCardPaysAndIsThenPickedFromTheSavedCardsToPayAgain() {
        MoneyTestSupport.login("70801")
        val add = Robolectric.buildActivity(AddCreditActivity::class.java, openedFromStep2("100", AddCreditActivity::class.java)).setup().get()
        add.findViewById<EditText>(R.id.etCardName).setText("Ann Lee")
        add.findViewById<EditText>(R.id.etCardNumber).setText("4111 1122 3344 5566")
        add.findViewById<EditText>(R.id.etCvv).setText("123")
        add.findViewById<EditText>(R.id.etBankName).setText("First Bank")
        pickExpiry(add.findViewById(R.id.tvExpiration))
        add.findViewById<TextView>(R.id.tvNext).performClick()
        // A new card's photo is asked for: the upload screen alone makes the order and pays it.
        val asked = startedIntent(UploadCreditImageActivity::class.java)
        val card = (asked.getSerializableExtra("depositBundleData") as DepositBundleData).apply {
            imagePath = File.createTempFile("card", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }.absolutePath
        }
        val upload = Robolectric.buildActivity(UploadCreditImageActivity::class.java, asked.putExtra("depositBundleData", card as Serializable)).setup().get()
        upload.window.decorView.tap(upload.getString(R.string.submit))
        idleUntil("the new card's deposit not paid") { paid("70801").size == 1 && upload.isFinishing }
        assertEquals(1, Backend.state.money.records.values.count { it.accountId == "70801" })
        assertEquals(100.0, Backend.state.accounts["70801"]!!.balance, 0.001)

        val list = Robolectric.buildActivity(CreditManagerActivity::class.java, openedFromStep2("50", CreditManagerActivity::class.java)).setup().get()
        idleUntil("the saved card not listed") { list.creditAdapter.getSelectedCredit() != null }
        list.findViewById<TextView>(R.id.tvNext).performClick()
        val select = Robolectric.buildActivity(SelectCreditActivity::class.java, startedIntent(SelectCreditActivity::class.java)).setup().get()
        assertEquals("Ann Lee", select.findViewById<TextView>(R.id.tvCardHolder).text.toString())
        assertDrawn(select.window.decorView, PasswordView::class.java, BorderPWEditText::class.java)
        select.findViewById<EditText>(R.id.etCardCenter).setText("223344")
        select.findViewById<EditText>(R.id.etCvv).setText("123")
        select.findViewById<EditText>(R.id.etIssuingBank).setText("First Bank")
        pickExpiry(select.findViewById(R.id.tvExpirationMonth))
        select.findViewById<TextView>(R.id.tvProceed).performClick()
        idleUntil("the saved card's deposit not paid") { paid("70801").size == 2 }
        assertEquals(150.0, Backend.state.accounts["70801"]!!.balance, 0.001)
        idleUntil("the saved-card screen not closed") { select.isFinishing }
    }

    @Test
    fun theCardImageIsUploadedAndTheDepositPaid() {
        val user = MoneyTestSupport.login("70802")
        val photo = File.createTempFile("card", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val intent = deposit("70802", "80") {
            cardHolder = "Bo Chen"; cardNum = "5500000000000004"; expireYear = "29"; expireMonth = "07"; cvv = "321"
            imagePath = photo.absolutePath
        }
        val screen = Robolectric.buildActivity(UploadCreditImageActivity::class.java, intent).setup().get()
        val slot = screen.findViewById<View>(R.id.ivCredit)
        idleUntil("the card image's slot not shown") { slot.isShown && slot.width > 0 && slot.height > 0 }
        screen.window.decorView.tap(screen.getString(R.string.submit))
        idleUntil("the card image's deposit not paid") { paid("70802").size == 1 }
        assertTrue(AccountRoutes.state.uploads.any { it.first == user.userId })
        assertEquals(80.0, Backend.state.accounts["70802"]!!.balance, 0.001)
    }

    @Test
    fun anAmountOutsideTheCardLimitsIsRefusedAtTheCardCheck() {
        MoneyTestSupport.login("70803")
        val add = Robolectric.buildActivity(AddCreditActivity::class.java, deposit("70803", "5")).setup().get()
        add.findViewById<EditText>(R.id.etCardName).setText("Ann Lee")
        add.findViewById<EditText>(R.id.etCardNumber).setText("4111112233445566")
        add.findViewById<EditText>(R.id.etCvv).setText("123")
        add.findViewById<EditText>(R.id.etBankName).setText("First Bank")
        pickExpiry(add.findViewById(R.id.tvExpiration))
        add.findViewById<TextView>(R.id.tvNext).performClick()
        idleUntil("no refusal") { ShadowToast.showedToast("The amount must be between 20 and 10000") }
        assertEquals(0, Backend.state.money.records.values.count { it.accountId == "70803" })
    }
}
