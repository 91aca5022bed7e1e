package cn.com.torrovo.ui.card

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.CardTestSupport.passPasscode
import cn.com.torrovo.ui.card.CardTestSupport.shownDialog
import cn.com.torrovo.ui.card.CardTestSupport.userWithCard
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.ui.card.manage.activity.CardFreezeResultActivity
import cn.com.torrovo.ui.card.manage.activity.CardManageActivity
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession
import java.net.URL

/** The card's main screen: the card and its balance from the stand-in; freezing and unfreezing it through the passcode step. */
@RunWith(AppTestRunner::class)
class CardMainTest {

    private var cardId = ""

    @After
    fun tearDown() {
        UserSession.setToken("")
        Backend.state.card.cards.remove(cardId)
    }

    /** The card screen as the profile opens an issued card (apply status 5). */
    private fun openCard(card: backend.CardState.Card): CardMainActivity {
        cardId = card.cardId
        CardMainActivity.launch(CardTestSupport.launcher(), card.cardId, card.cardNo, card.level, "5")
        val screen = next(CardMainActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        waitFor { screen.findViewById<TextView>(R.id.tvCardHolderName)?.text?.toString() == card.holder }
        return screen
    }

    @Test
    fun theCardAndItsBalanceShowAndHide() {
        val card = userWithCard("70901", balance = 1234.5)
        val screen = openCard(card)
        // The first visit to an issued card congratulates it in the success dialog.
        assertNotNull(cn.com.torrovo.shownDialog(screen.getString(R.string.you_have_obtained_card_benefits)))
        assertEquals(card.cardNo, screen.findViewById<TextView>(R.id.tvCardNo).text.toString())
        val balance = screen.findViewById<TextView>(R.id.tvAvailableBalance)
        assertEquals("**** USDT", balance.text.toString())

        screen.findViewById<View>(R.id.tvBalanceVisible).performClick()
        waitFor { balance.text.toString() != "**** USDT" }
        assertEquals("1,234.50 USDT", balance.text.toString())
        CardTestSupport.later()
        screen.findViewById<View>(R.id.tvBalanceVisible).performClick()
        assertEquals("**** USDT", balance.text.toString())

        // Card details: after the passcode step the dialog loads the card's page, its full number, expiry and CVV under the app's labels.
        CardTestSupport.later()
        screen.findViewById<View>(R.id.tvCardDetails).performClick()
        passPasscode(card.userId)
        val web = CardMainActivity::class.java.getDeclaredField("mWebView\$delegate")
            .run { isAccessible = true; shadowOf((get(screen) as Lazy<*>).value as WebView) }
        waitFor { cn.com.torrovo.shownDialog(screen.getString(R.string.card_information)) != null && web.lastLoadedUrl?.contains("card/details") == true }
        assertNotNull(cn.com.torrovo.shownDialog(screen.getString(R.string.card_information)))
        val page = URL(web.lastLoadedUrl).readText()
        for ((label, value) in listOf(R.string.card_name to card.holder, R.string.card_number to card.pan,
                R.string.expiry_date to card.expiry)) assertTrue(page, page.contains("<dt>${screen.getString(label)}</dt><dd>$value</dd>"))
        assertTrue(page, page.contains("<dt>CVV</dt><dd>${card.cvv}</dd>"))
    }

    @Test
    fun aCardIsFrozenForTheChosenReasonAndUnfrozenThroughThePasscode() {
        val card = userWithCard("70902")
        openCard(card).findViewById<View>(R.id.tvManage).performClick()
        val manage = next(CardManageActivity::class.java)
        val state = manage.findViewById<TextView>(R.id.tvState)
        waitFor { state.text.toString() == manage.getString(R.string.active) }

        // Freeze: the user picks "Lost", confirms and types the passcode.
        manage.findViewById<View>(R.id.llFreezeContainer).performClick()
        CardTestSupport.later()
        val reasons = shownDialog()
        (reasons.withText(manage.getString(R.string.lost))!!.parent as View).performClick()
        reasons.findViewById<View>(R.id.tvEnd).performClick()
        passPasscode(card.userId)
        next(CardFreezeResultActivity::class.java)
        assertEquals("4", card.status)
        assertEquals(2 to 102, card.operations.last().let { it.type to it.reason })
        waitFor { state.text.toString() == manage.getString(R.string.frozen) }

        // Unfreeze: confirmed and passed the same way.
        CardTestSupport.later()
        manage.findViewById<View>(R.id.llFreezeContainer).performClick()
        shownDialog().findViewById<View>(R.id.tvEnd).performClick()
        passPasscode(card.userId)
        next(CardFreezeResultActivity::class.java)
        assertEquals("3", card.status)
        waitFor { state.text.toString() == manage.getString(R.string.active) }
    }
}
