package cn.com.torrovo.ui.card

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import backend.Backend
import backend.CardState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idleUntil
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.CardTestSupport.passPasscode
import cn.com.torrovo.ui.card.CardTestSupport.shownDialog
import cn.com.torrovo.ui.card.CardTestSupport.userWithCard
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.ui.card.main.CardPayResultActivity
import cn.com.torrovo.ui.card.manage.activity.CardFreezeResultActivity
import cn.com.torrovo.ui.card.manage.activity.CardManageActivity
import cn.com.torrovo.util.widget.HeaderBar
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.dialog.BottomActionDialog
import cn.com.torrovo.widget.dialog.BottomContentDialog
import cn.com.torrovo.widget.dialog.BottomEnableDialog
import cn.com.torrovo.widget.dialog.BottomPayDialog
import cn.com.torrovo.widget.dialog.BottomPayVerificationCodeDialog
import cn.com.torrovo.widget.dialog.business.CenterApplySuccessDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.AppInfo
import unnamed.UserSession
import java.net.URL
import java.time.Duration

/** The card's main screen: the card and its balance from the stand-in; freezing and unfreezing it through the passcode step;
 *  the held payments that the main screen's watch shows over it. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardMainTest {

    private var cardId = ""

    @After
    fun tearDown() {
        Backend.state.card.payOrders.removeIf { it.card.cardId == cardId }
        UserSession.setToken("")
        Backend.state.card.cards.remove(cardId)
    }

    /**
     * The holder's main screen: it holds the card's pay-order watch, CardViewModel (started as the screen came to the
     * front), which asks for the card's state and polls for held payments once that says the card is issued.
     */
    private fun mainScreen(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("the card's state") { SpManager.isCardOpenState() }
        return main
    }

    /** The watch's next round, once its interval has passed, finds the held payment. */
    private fun watchPayments() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SpManager.getOrderLooperDelay()))

    /** The card screen as the profile opens an issued card (apply status 5). */
    private fun openCard(card: backend.CardState.Card, from: android.app.Activity = CardTestSupport.launcher()): CardMainActivity {
        cardId = card.cardId
        CardMainActivity.launch(from, card.cardId, card.cardNo, card.level, "5")
        val screen = next(CardMainActivity::class.java)
        waitFor { screen.findViewById<TextView>(R.id.tvCardHolderName)?.text?.toString() == card.holder }
        return screen
    }

    @Test
    fun theCardAndItsBalanceShowAndHide() {
        val card = userWithCard("70901", balance = 1234.5)
        val screen = openCard(card)
        assertDrawn(screen.window.decorView, HeaderBar::class.java)
        // The first visit to an issued card congratulates it in the success dialog.
        assertNotNull(cn.com.torrovo.shownDialog(screen.getString(R.string.you_have_obtained_card_benefits)))
        assertDrawn(cn.com.torrovo.shownDialog(screen.getString(R.string.you_have_obtained_card_benefits))!!, CenterApplySuccessDialog::class.java)
        assertEquals(card.cardNo, screen.findViewById<TextView>(R.id.tvCardNo).text.toString())
        val balance = screen.findViewById<TextView>(R.id.tvAvailableBalance)
        assertEquals("**** USDT", balance.text.toString())

        screen.window.decorView.tap(screen.getString(R.string.available_balance))
        waitFor { balance.text.toString() != "**** USDT" }
        assertEquals("1,234.50 USDT", balance.text.toString())
        CardTestSupport.later()
        screen.window.decorView.tap(screen.getString(R.string.available_balance))
        assertEquals("**** USDT", balance.text.toString())
        // The balance's help explains it.
        CardTestSupport.later()
        val help = screen.findViewById<View>(R.id.ivBalanceHelp)
        assertTrue(help.isShown && help.width > 0 && help.height > 0)
        help.performClick()
        waitFor { cn.com.torrovo.shownDialog(screen.getString(R.string.available_balance)) != null }
        assertDrawn(cn.com.torrovo.shownDialog(screen.getString(R.string.available_balance))!!, BottomContentDialog::class.java)

        // Card details: after the passcode step the dialog loads the card's page, its full number, expiry and CVV under the app's labels.
        CardTestSupport.later()
        screen.window.decorView.tap(screen.getString(R.string.card_details))
        passPasscode(card.userId)
        val web = CardMainActivity::class.java.getDeclaredField("mWebView\$delegate")
            .run { isAccessible = true; shadowOf((get(screen) as Lazy<*>).value as WebView) }
        waitFor { cn.com.torrovo.shownDialog(screen.getString(R.string.card_information)) != null && web.lastLoadedUrl?.contains("card/details") == true }
        assertDrawn(cn.com.torrovo.shownDialog(screen.getString(R.string.card_information))!!, BottomActionDialog::class.java)
        val page = URL(web.lastLoadedUrl).readText()
        for ((label, value) in listOf(R.string.card_name to card.holder, R.string.card_number to card.pan,
                R.string.expiry_date to card.expiry)) assertTrue(page, page.contains("<dt>${screen.getString(label)}</dt><dd>$value</dd>"))
        assertTrue(page, page.contains("<dt>CVV</dt><dd>${card.cvv}</dd>"))
    }

    @Test
    fun aReturningHolderWhoseCardOffersPasswordFreePayIsOfferedIt() {
        val card = userWithCard("70903").apply { offerFrictionless = true }
        // Back on the card's screen: the card congratulated, the guide and the Touch ID offer already seen.
        SpManager.saveOpenCardLevel(card.level.toInt())
        SpManager.putInt("card_main_guide_num", 4)
        SpManager.putBoolean("card_main_touch_id_dialog", true)
        cardId = card.cardId
        CardMainActivity.launch(CardTestSupport.launcher(), card.cardId, card.cardNo, card.level, "5")
        // The screen with its window's focus, which its offers wait for.
        val screen = Robolectric.buildActivity(CardMainActivity::class.java, startedIntent(CardMainActivity::class.java, stepMillis = 0))
            .setup().windowFocusChanged(true).get()
        val offer = screen.getString(R.string.turn_on_password_payment_certain_conditions)
        waitFor { cn.com.torrovo.shownDialog(offer) != null }
        assertDrawn(cn.com.torrovo.shownDialog(offer)!!, BottomEnableDialog::class.java)
        // "Maybe later" closes the offer.
        cn.com.torrovo.shownDialog(offer)!!.window!!.decorView.tapShown(screen.getString(R.string.maybe_later))
        idleUntil("the offer stays", stepMillis = 50) { cn.com.torrovo.shownDialog(offer) == null }
    }

    @Test
    fun aCardIsFrozenForTheChosenReasonAndUnfrozenThroughThePasscode() {
        val card = userWithCard("70902")
        openCard(card).let { it.window.decorView.tap(it.getString(R.string.manage)) }
        val manage = next(CardManageActivity::class.java)
        val state = manage.findViewById<TextView>(R.id.tvState)
        waitFor { state.text.toString() == manage.getString(R.string.active) }

        // Freeze: the user picks "Lost", confirms and types the passcode.
        manage.window.decorView.tap(manage.getString(R.string.freeze))
        CardTestSupport.later()
        val reasons = shownDialog()
        reasons.tap(manage.getString(R.string.lost))
        reasons.findViewById<View>(R.id.tvEnd).performClick()
        passPasscode(card.userId)
        next(CardFreezeResultActivity::class.java)
        assertEquals("4", card.status)
        assertEquals(2 to 102, card.operations.last().let { it.type to it.reason })
        waitFor { state.text.toString() == manage.getString(R.string.frozen) }

        // Unfreeze: confirmed the same way; a wrong passcode is refused with the failure prompt, then the right one passes.
        CardTestSupport.later()
        manage.window.decorView.tap(manage.getString(R.string.unfreeze))
        shownDialog().findViewById<View>(R.id.tvEnd).performClick()
        passPasscode(card.userId, wrongFirst = true)
        next(CardFreezeResultActivity::class.java)
        assertEquals("3", card.status)
        waitFor { state.text.toString() == manage.getString(R.string.active) }
    }

    @Test
    fun aHeldPaymentIsConfirmedWithThePasscodeAndPaid() {
        val card = userWithCard("70931", balance = 500.0)
        openCard(card, mainScreen())
        // The device has Touch ID bound, so the stand-in asks for the button; with no key on the device the app falls back
        // to the passcode step.
        Backend.state.card.paySettingOf(card.userId).touchIdDevices.add(AppInfo.getDeviceId())
        val order = CardState.PayOrder("po-70931", card, "Corner Cafe", 12.5, authForm = "0")
        Backend.state.card.payOrders.add(order)
        watchPayments()

        val dialog = shownDialog(R.id.slideConfirm)
        assertDrawn(dialog, BottomPayDialog::class.java)
        assertEquals("Corner Cafe", dialog.findViewById<TextView>(R.id.tvMerchantName).text.toString())
        val confirm = dialog.findViewById<View>(R.id.btnConfirm)
        idleUntil("the button to confirm") { confirm.isVisible }
        CardTestSupport.later()
        confirm.performClick()
        passPasscode(card.userId)

        val result = next(CardPayResultActivity::class.java)
        assertEquals(result.getString(R.string.authentication_completed), result.findViewById<TextView>(R.id.tvConfirmTitle).text.toString())
        assertEquals("2", order.state)
        assertEquals(487.5, card.balance, 0.001)
        assertEquals("Corner Cafe", card.spending.last().merchant)
    }

    @Test
    fun aPaymentsOneTimeCodeIsShownCopiedAndMarkedRead() {
        val card = userWithCard("70932")
        val screen = openCard(card, mainScreen())
        val order = CardState.PayOrder("po-70932", card, "Book Corner", 30.0, authForm = "1", otpCode = "482913")
        Backend.state.card.payOrders.add(order)
        watchPayments()

        val dialog = shownDialog(R.id.tvOtpCode)
        assertDrawn(dialog, BottomPayVerificationCodeDialog::class.java)
        assertEquals("482913", dialog.findViewById<TextView>(R.id.tvOtpCode).text.toString())
        CardTestSupport.later()
        dialog.findViewById<View>(R.id.btnComplete).performClick()
        idleUntil("the code marked read") { order.state == "1" }
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("482913", clip.getItemAt(0).text.toString())
        idleUntil("the code closed") { ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.tvOtpCode) != null } }
    }

    @Test
    fun aHeldPaymentTheUserRejectsIsNotPaid() {
        val card = userWithCard("70933", balance = 100.0)
        openCard(card, mainScreen())
        val order = CardState.PayOrder("po-70933", card, "Toy Shop", 40.0, authForm = "0")
        Backend.state.card.payOrders.add(order)
        watchPayments()

        // No Touch ID on this device: the stand-in asks for the slide bar.
        val dialog = shownDialog(R.id.slideConfirm)
        idleUntil("the slide bar") { dialog.findViewById<View>(R.id.slideConfirm).isVisible }
        CardTestSupport.later()
        dialog.findViewById<View>(R.id.tvReject).performClick()
        idleUntil("the payment rejected") { order.state == "3" }
        assertEquals(100.0, card.balance, 0.001)
        assertTrue(card.spending.isEmpty())
    }

    @Test
    fun aSlideTakenAwayBeforeLettingGoPaysNothing() {
        val card = userWithCard("70935", balance = 100.0)
        openCard(card, mainScreen())
        val order = CardState.PayOrder("po-70935", card, "Toy Shop", 40.0, authForm = "0")
        Backend.state.card.payOrders.add(order)
        watchPayments()

        val slide = shownDialog(R.id.slideConfirm).findViewById<ViewGroup>(R.id.slideConfirm)
        idleUntil("the slide bar") { slide.isShown && slide.width > 0 }
        val thumb = slide.getChildAt(0)
        fun drag(last: Int) = listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to slide.width.toFloat(), last to slide.width.toFloat())
            .forEach { (action, x) -> MotionEvent.obtain(0, 0, action, x, slide.height / 2f, 0).also { slide.dispatchTouchEvent(it); it.recycle() } }
        val asked = Backend.asked.size
        val confirmations = { Backend.asked.drop(asked).count { it.endsWith("three-ds/app/auth/verify") } }
        // Dragged to the end, then the gesture is taken away before the finger lifts: the thumb slides back, nothing is confirmed.
        drag(MotionEvent.ACTION_CANCEL)
        CardTestSupport.later()
        assertEquals(0f, thumb.translationX)
        assertEquals(0, confirmations())
        // Let go at the end, the payment is confirmed and paid.
        drag(MotionEvent.ACTION_UP)
        idleUntil("the payment confirmed") { confirmations() == 1 }
        idleUntil("the payment paid") { order.state == "2" }
        assertEquals(60.0, card.balance, 0.001)
    }

    @Test
    fun aHeldPaymentLeftUnconfirmedTimesOut() {
        val card = userWithCard("70934")
        openCard(card, mainScreen())
        val now = System.currentTimeMillis()
        val order = CardState.PayOrder("po-70934", card, "Toy Shop", 40.0, authForm = "0", time = now, expireAt = now + 15_000)
        Backend.state.card.payOrders.add(order)
        watchPayments()

        val dialog = shownDialog(R.id.slideConfirm)
        idleUntil("the slide bar") { dialog.findViewById<View>(R.id.slideConfirm).isVisible }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        val result = next(CardPayResultActivity::class.java)
        assertEquals(result.getString(R.string.authentication_timed_out), result.findViewById<TextView>(R.id.tvConfirmTitle).text.toString())
        assertEquals("0", order.state)
    }
}
