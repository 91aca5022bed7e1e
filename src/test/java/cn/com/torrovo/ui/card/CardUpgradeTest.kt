package cn.com.torrovo.ui.card

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.AccountRoutes
import backend.Backend
import backend.CardKycRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.GradientArcProgressView
import cn.com.torrovo.common.view.OpenAccountEditText
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tap
import cn.com.torrovo.ui.card.CardTestSupport.PNG
import cn.com.torrovo.ui.card.CardTestSupport.later
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.CardTestSupport.pickFile
import cn.com.torrovo.ui.card.CardTestSupport.shownDialog
import cn.com.torrovo.ui.card.CardTestSupport.userWithCard
import cn.com.torrovo.ui.card.kyc.activity.KycPoaVerificationActivity
import cn.com.torrovo.ui.card.kyc.activity.KycResultActivity
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.ui.card.manage.activity.CardManageActivity
import cn.com.torrovo.ui.card.open.activity.UpgradeCardResultActivity
import cn.com.torrovo.widget.dialog.BottomActionWithIconDialog
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.StorageConfig
import unnamed.UserSession

/** A Lite card's upgrade from its management screen: the address check filled in and passed, then the upgrade's result. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardUpgradeTest {

    private var cardId = ""
    private var userId = ""

    @After
    fun tearDown() {
        UserSession.setToken("")
        Backend.state.card.cards.remove(cardId)
        AccountRoutes.state.steps.remove(userId)
        CardKycRoutes.state.poa.remove(userId)
        CardKycRoutes.state.rejections.remove(userId)
    }

    private fun KycPoaVerificationActivity.page(index: Int): View {
        idleUntil("page $index not shown") { findViewById<ViewPager2>(R.id.vpContent).currentItem == index && fragments[index].view?.let { it.isShown && it.height > 0 } == true }
        return fragments[index].requireView()
    }

    /** A Lite card holder asks for the upgrade and sends the address check with a document (its audit rejects it for [rejection]). */
    private fun sendAddressCheck(accountId: String, rejection: String? = null) {
        val card = userWithCard(accountId)
        cardId = card.cardId
        userId = card.userId
        rejection?.let { CardKycRoutes.state.rejections[userId] = it }
        // The nationality and address the live-account guide recorded, which the address check starts from.
        AccountRoutes.state.steps[userId] = ConcurrentHashMap(mapOf("1-1" to mapOf("nationalityId" to "6907"),
            "1-2" to mapOf("countryId" to "6907", "suburb" to "London", "address" to "12 Baker Street")))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*StorageConfig.getPermissions(), Manifest.permission.CAMERA)
        CardMainActivity.launch(CardTestSupport.launcher(), card.cardId, card.cardNo, card.level, "5")
        val main = next(CardMainActivity::class.java)
        idleUntil { main.findViewById<TextView>(R.id.tvCardHolderName)?.text?.toString() == card.holder }
        main.window.decorView.tap(main.getString(R.string.manage))
        val manage = next(CardManageActivity::class.java)
        val upgrade = manage.findViewById<View>(R.id.llUpgradeLimit)
        idleUntil { upgrade.visibility == View.VISIBLE }
        later()
        manage.window.decorView.tap(manage.getString(R.string.upgrade_limit))
        shownDialog(R.id.tvEnd).also { assertDrawn(it, BottomActionWithIconDialog::class.java) }.findViewById<View>(R.id.tvEnd).performClick()

        val poa = next(KycPoaVerificationActivity::class.java)
        val applicant = poa.page(0)
        idleUntil { applicant.findViewById<OpenAccountEditText>(R.id.viewEtAddress).text() == "12 Baker Street" }
        applicant.tap(poa.getString(R.string.next))
        poa.page(1).findViewById<View>(R.id.nextButton).performClick()
        val upload = poa.page(2)
        pickFile(poa, upload.findViewById<RecyclerView>(R.id.rvUploads).findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.clUpload), ".png", PNG)
        upload.tap(poa.getString(R.string.submit))
    }

    @Test
    fun aLiteCardIsUpgradedOnceItsAddressIsVerified() {
        sendAddressCheck("70931")
        val result = next(UpgradeCardResultActivity::class.java)
        assertDrawn(result.window.decorView, GradientArcProgressView::class.java)
        assertEquals(result.getString(R.string.upgrade_successfully), result.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(result.getString(R.string.single_maximum_x, "5,000.00 USDT"), result.findViewById<TextView>(R.id.tvSingleMaximum).text.toString())
        val proof = CardKycRoutes.state.poa[userId]!!
        assertEquals(listOf("2", "6907", "London", "12 Baker Street"), listOf(proof.status, proof.values["countryId"], proof.values["suburb"], proof.values["address"]))
        // The upgraded card: back on its screens, its management no longer offers the upgrade.
        result.window.decorView.tap(result.getString(R.string.confirm))
        val main = next(CardMainActivity::class.java)
        idleUntil { main.findViewById<TextView>(R.id.tvCardHolderName)?.text?.toString() == "Ann Lee" }
        main.window.decorView.tap(main.getString(R.string.manage))
        val manage = next(CardManageActivity::class.java)
        idleUntil { manage.findViewById<TextView>(R.id.tvCardNum).text.toString() == Backend.state.card.cards.getValue(cardId).cardNo }
        assertEquals(View.GONE, manage.findViewById<View>(R.id.llUpgradeLimit).visibility)
    }

    @Test
    fun aRejectedAddressProofIsResubmittedWithItsReasonShown() {
        val reason = "The bill is older than three months"
        sendAddressCheck("70932", reason)
        val result = next(KycResultActivity::class.java)
        assertEquals(result.getString(R.string.your_address_verification_is_rejected), result.findViewById<TextView>(R.id.titleText).text.toString())
        val resubmit = result.findViewById<TextView>(R.id.confirmButton)
        assertEquals(result.getString(R.string.resubmit), resubmit.text.toString())
        resubmit.performClick()
        val document = next(KycPoaVerificationActivity::class.java).page(1)
        idleUntil { document.findViewById<TextView>(R.id.pendingReasonText).text.toString() == reason }
    }
}
