package cn.com.torrovo.ui.card

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import backend.CardState
import backend.CardKycRoutes
import backend.CardKycState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.tap
import cn.com.torrovo.common.view.OpenAccountLengthEditText
import cn.com.torrovo.common.view.OpenAccountForActivityResult
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.ui.card.CardTestSupport.later
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.CardTestSupport.shownDialog
import cn.com.torrovo.ui.card.address.CardOpenAddressActivity
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardActivity
import cn.com.torrovo.ui.card.open.activity.OpenCardResultActivity
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.widget.dialog.business.BottomConfirmExitDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession
import java.util.concurrent.ConcurrentHashMap

/** Applying for the card: the tier's benefits, the application, the residence address it asks for, the switch to the Lite card, and the result. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenCardTest {

    private var userId = ""

    @After
    fun tearDown() {
        UserSession.setToken("")
        Backend.state.card.applications.remove(userId)
        AccountRoutes.state.steps.remove(userId)
        CardKycRoutes.state.poi.remove(userId)
        Backend.state.card.referrals.remove(userId)
    }

    /** A user without a card whose identity check passed (given the [referral] code, if any), on the application screen for [tier]. */
    private fun applicationScreen(accountId: String, tier: String = "", referral: String? = null): Pair<BackendState.User, OpenCardActivity> {
        val user = MoneyTestSupport.login(accountId)
        userId = user.userId
        referral?.let { Backend.state.card.referrals[user.userId] = it }
        CardKycRoutes.state.poi[user.userId] = CardKycState.Proof("poi-$accountId", mapOf(), listOf())
        AccountRoutes.state.steps[user.userId] = ConcurrentHashMap(mapOf("1" to mapOf("countryId" to "6907")))
        // As the profile's V-Card entry opens it for a user whose card is not applied for (status 0).
        OpenCardActivity.start2(CardTestSupport.launcher(), "0", tier, cardholderId = user.userId)
        val apply = next(OpenCardActivity::class.java)
        idleUntil { apply.findViewById<View>(R.id.layoutBottom).visibility == View.VISIBLE }
        assertEquals(apply.getString(R.string.apply_now), apply.findViewById<TextView>(R.id.tvNext).text.toString())
        apply.findViewById<CheckBox>(R.id.cbAgreement).performClick()
        return user to apply
    }

    /** A user without a card who lives in the United Kingdom (as the live-account guide recorded), applying. */
    private fun applyForCard(accountId: String): Pair<BackendState.User, CardOpenAddressActivity> {
        val (user, apply) = applicationScreen(accountId)
        apply.findViewById<View>(R.id.tvNext).performClick()
        later()
        val address = next(CardOpenAddressActivity::class.java)
        idleUntil { address.findViewById<OpenAccountForActivityResult>(R.id.viewCountry).text() == "United Kingdom" }
        return user to address
    }

    private fun CardOpenAddressActivity.type(id: Int, text: String) =
        findViewById<OpenAccountLengthEditText>(id).getEditText().setText(text)

    @Test
    fun theApplicationAsksForTheAddressAndIsSubmittedWithIt() {
        val (user, address) = applyForCard("70911")
        assertDrawn(address.window.decorView, OpenAccountLengthEditText::class.java)
        assertFalse(Backend.state.card.applications[user.userId]!!.submitted)

        address.type(R.id.etAddress, "12 Baker Street")
        address.type(R.id.etCity, "London")
        address.type(R.id.etPostalCode, "NW1 6XE")
        address.window.decorView.tap(address.getString(R.string.submit))

        val result = next(OpenCardResultActivity::class.java)
        val application = Backend.state.card.applications[user.userId]!!
        assertTrue(application.submitted)
        assertEquals("2", application.tier)
        assertEquals(mapOf("residenceStreet" to "12 Baker Street", "residenceCity" to "London", "residenceCountry" to "United Kingdom",
            "residencePostalCode" to "NW1 6XE", "residenceCountryId" to "6907"), application.address)
        val tip = result.findViewById<TextView>(R.id.tvSubmitSuccessTip).text.toString()
        assertEquals(result.getString(R.string.the_x_application_business_days, result.getString(R.string.platinum_card), "7"), tip)
    }

    @Test
    fun anAddressWithAnEmptyFieldOrForbiddenCharactersIsNotSent() {
        val (user, address) = applyForCard("70912")
        address.type(R.id.etAddress, "12 <Baker> Street")
        address.type(R.id.etCity, "London")
        address.window.decorView.tap(address.getString(R.string.submit))
        idle()

        val street = address.findViewById<OpenAccountLengthEditText>(R.id.etAddress)
        val postal = address.findViewById<OpenAccountLengthEditText>(R.id.etPostalCode)
        assertEquals(address.getString(R.string.the_input_contains_re_enter), street.findViewById<TextView>(R.id.promptView).text.toString())
        assertEquals(address.getString(R.string.please_enter_the_postal_code), postal.findViewById<TextView>(R.id.promptView).text.toString())
        assertFalse(address.isFinishing)
        assertEquals(null, Backend.state.card.applications[user.userId]!!.address)
        assertFalse(Backend.state.card.applications[user.userId]!!.submitted)
    }

    @Test
    fun aRecommendedUsersBlackDiamondApplicationNeedsTheirReferralCode() {
        val (user, apply) = applicationScreen("70913", "3", "VIP70913")
        idleUntil { apply.mViewModel.isShowVerifyDialog }
        apply.findViewById<View>(R.id.tvNext).performClick()
        later()
        val dialog = shownDialog()
        dialog.findViewById<EditText>(R.id.etReferralCode).setText("VIP00000")
        dialog.findViewById<View>(R.id.tvEnd).performClick()
        val error = dialog.findViewById<TextView>(R.id.tvError)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(apply.getString(R.string.referral_code_is_please_correc_code), error.text.toString())

        dialog.findViewById<EditText>(R.id.etReferralCode).setText("VIP70913")
        dialog.findViewById<View>(R.id.tvEnd).performClick()
        next(CardOpenAddressActivity::class.java)
        assertEquals("VIP70913", Backend.state.card.applications[user.userId]!!.referralCode)
    }

    /** A black diamond applicant who leaves the address check with no address on file applies for the Lite card instead: it is submitted, with black diamond offered as its upgrade. */
    @Test
    fun leavingTheBlackDiamondAddressCheckSwitchesToTheLiteCard() {
        userId = MoneyTestSupport.login("70914").userId
        Backend.state.card.applications[userId] = CardState.Application("apply-70914", userId, "3")
        // As the application screen opens the address check for a black diamond card.
        KycPoaVerificationActivity.launch(CardTestSupport.launcher(), cardLevel = "3", fromPage = KycPoaVerificationActivity.FROM_PAGE_OPEN_CARD)
        val poa = next(KycPoaVerificationActivity::class.java)
        poa.navigateToPreviousPage()
        val apply = shownDialog(R.id.loadingButtonStart).also { assertDrawn(it, BottomConfirmExitDialog::class.java) }.findViewById<TextView>(R.id.loadingButtonStart)
        assertEquals(poa.getString(R.string.platinum_card_apply), apply.text.toString())
        apply.performClick()

        idleUntil(stepMillis = 100) { Backend.state.card.applications.getValue(userId).submitted }
        val result = next(OpenCardResultActivity::class.java)
        assertEquals("1", Backend.state.card.applications.getValue(userId).tier)
        assertEquals("3", result.intent.getStringExtra(OpenCardResultActivity.KEY_UPGRADE_CARD_LEVEL))
    }
}
