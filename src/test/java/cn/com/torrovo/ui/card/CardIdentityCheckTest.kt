package cn.com.torrovo.ui.card

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.AccountRoutes
import backend.Backend
import backend.CardKycRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.OpenAccountEditText
import cn.com.torrovo.idle
import cn.com.torrovo.tap
import cn.com.torrovo.idleUntil
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.page.user.sumsub.SumsubPromptActivity
import cn.com.torrovo.ui.card.CardTestSupport.later
import cn.com.torrovo.ui.card.CardTestSupport.PNG
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.CardTestSupport.pickFile
import cn.com.torrovo.ui.card.CardTestSupport.shownDialog
import cn.com.torrovo.withText
import cn.com.torrovo.ui.card.kyc.activity.KycPoiVerificationActivity
import cn.com.torrovo.ui.card.kyc.activity.KycResultActivity
import cn.com.torrovo.ui.card.kyc.fragment.KycPoiVerificationUploadFragment
import cn.com.torrovo.ui.card.open.activity.OpenCardActivity
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.StorageConfig
import unnamed.UserSession

/**
 * The card's identity check: the application asks for it, the user fills in the applicant, document and upload pages of
 * KycPoiVerificationActivity, and the stand-in's audit (passed, or rejected for a reason) shows on KycResultActivity; a user
 * sent through SumSub gets the SumSub prompt instead.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardIdentityCheckTest {

    private var userId = ""
    private val expiry = LocalDate.now().plusYears(2)

    @After
    fun tearDown() {
        UserSession.setToken("")
        Backend.state.card.applications.remove(userId)
        AccountRoutes.state.steps.remove(userId)
        CardKycRoutes.state.poi.remove(userId)
        CardKycRoutes.state.rejections.remove(userId)
        AccountRoutes.state.sumsubUsers.remove(userId)
    }

    /** A user without a card (Ann Lee, as the live-account guide recorded) applies, is asked for the identity check and opens it: [screen] (the SumSub prompt if the stand-in sends the user through [sumsub]). */
    private fun <T : Activity> openIdentityCheck(accountId: String, screen: Class<T>, sumsub: Boolean = false): T {
        userId = MoneyTestSupport.login(accountId).userId
        if (sumsub) AccountRoutes.state.sumsubUsers.add(userId)
        AccountRoutes.state.steps[userId] = ConcurrentHashMap(mapOf("1-1" to mapOf("firstName" to "Ann", "lastName" to "Lee", "nationalityId" to "6907")))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*StorageConfig.storagePermissions(), Manifest.permission.CAMERA)
        OpenCardActivity.start2(CardTestSupport.launcher(), "0", cardholderId = userId)
        val apply = next(OpenCardActivity::class.java)
        idleUntil { apply.findViewById<View>(R.id.layoutBottom).visibility == View.VISIBLE }
        apply.findViewById<CheckBox>(R.id.cbAgreement).performClick()
        apply.findViewById<View>(R.id.tvNext).performClick()
        later()
        val checks = shownDialog(R.id.llKycPoi)
        assertEquals(apply.getString(R.string.not_submitted), checks.findViewById<TextView>(R.id.tvKycPoiState).text.toString())
        assertFalse(Backend.state.card.applications[userId]!!.submitted)
        checks.findViewById<View>(R.id.llKycPoi).performClick()
        return next(screen)
    }

    private fun KycPoiVerificationActivity.page(index: Int): View {
        idleUntil("page $index not shown") { findViewById<ViewPager2>(R.id.viewPager).currentItem == index && fragments[index].view?.let { it.isShown && it.height > 0 } == true }
        return fragments[index].requireView()
    }

    /** Picks [date] in the date field [id]; returns the latest date its picker offered. */
    private fun View.pickDate(id: Int, date: LocalDate): Long {
        findViewById<View>(id).findViewById<View>(R.id.etContent).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val latest = picker.datePicker.maxDate
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return latest
    }

    /** The names the guide recorded, then an ID card with its number and dates: the upload page. */
    private fun KycPoiVerificationActivity.fillIn(): View {
        val applicant = page(0)
        idleUntil { applicant.findViewById<OpenAccountEditText>(R.id.etFirstName).text() == "Ann" }
        applicant.tap(getString(R.string.next))
        val document = page(1)
        document.findViewById<RecyclerView>(R.id.idTypeView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        document.findViewById<OpenAccountEditText>(R.id.etIdNumber).setText("P1234567")
        document.pickDate(R.id.issuedDateView, LocalDate.of(2020, 1, 15))
        assertTrue("no later expiry date can be picked", document.pickDate(R.id.validUntilView, expiry) > System.currentTimeMillis())
        document.findViewById<View>(R.id.tvNext).performClick()
        return page(2)
    }

    /** Puts [content] as a file named [name] in the first slot of the upload page. */
    private fun KycPoiVerificationActivity.addDocument(upload: View, name: String, content: ByteArray) {
        pickFile(this, upload.findViewById<RecyclerView>(R.id.rvUpload).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.clUpload), name, content)
    }

    /** Sends the upload page with a photo of the document; the result screen follows. */
    private fun KycPoiVerificationActivity.send(upload: View): KycResultActivity {
        addDocument(upload, ".png", PNG)
        upload.tap(getString(R.string.submit))
        return next(KycResultActivity::class.java)
    }

    @Test
    fun theIdentityCheckIsSubmittedAndPassesAfterATextFileIsRefused() {
        val poi = openIdentityCheck("70921", KycPoiVerificationActivity::class.java)
        val upload = poi.fillIn()

        // A text file is not among the formats the page takes: it says so and the slot stays empty.
        poi.addDocument(upload, ".txt", "my passport".toByteArray())
        assertNotNull(shownDialog().withText(poi.getString(R.string.file_type_restriction)))
        assertFalse((poi.fragments[2] as KycPoiVerificationUploadFragment).hasUploadedFile())
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        val result = poi.send(upload)
        assertEquals(result.getString(R.string.your_identity_verification_is_successful), result.findViewById<TextView>(R.id.titleText).text.toString())
        val proof = CardKycRoutes.state.poi[userId]!!
        assertEquals("2", proof.status)
        assertEquals(1, proof.files.size)
        assertEquals(listOf("Ann", "Lee", 1, "P1234567", expiry.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()),
            listOf("firstName", "lastName", "idType", "idNumber", "poiValidUntil").map { proof.values[it] })
        result.findViewById<View>(R.id.confirmButton).performClick()
        assertTrue(result.isFinishing)
    }

    @Test
    fun aRejectedDocumentShowsTheReasonAndIsResubmittedFromTheDocumentPage() {
        val poi = openIdentityCheck("70922", KycPoiVerificationActivity::class.java)
        val reason = "The photo of the document is blurred"
        CardKycRoutes.state.rejections[userId] = reason
        val result = poi.send(poi.fillIn())
        assertEquals(result.getString(R.string.your_identity_verification_is_rejected), result.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals(reason, result.findViewById<TextView>(R.id.reasonText).text.toString())

        result.findViewById<View>(R.id.confirmButton).performClick()
        val again = next(KycPoiVerificationActivity::class.java)
        val document = again.page(1)
        idleUntil { document.findViewById<TextView>(R.id.tvReason).text.toString() == reason }
        assertEquals("P1234567", document.findViewById<OpenAccountEditText>(R.id.etIdNumber).text())
    }

    /** A user whom the stand-in sends through SumSub gets the SumSub prompt for the identity check, which asks for the card's (type 7) token. */
    @Test
    fun aSumsubUsersIdentityCheckOpensTheSumsubPromptWithTheCardsToken() {
        openIdentityCheck("70923", SumsubPromptActivity::class.java, sumsub = true)
        idleUntil(stepMillis = 20) { AccountRoutes.state.sumsubTokens.values.any { it.first == userId } }
        assertEquals(userId to "7", AccountRoutes.state.sumsubTokens.values.single { it.first == userId })
    }
}
