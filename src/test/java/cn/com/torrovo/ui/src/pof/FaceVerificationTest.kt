package cn.com.torrovo.ui.src.pof

import android.Manifest
import android.view.View
import android.widget.CheckBox
import backend.Backend
import backend.KycRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.security.CardPasswordExemptPayActivity
import cn.com.torrovo.page.security.CardPaySettingActivity
import cn.com.torrovo.ui.card.CardTestSupport
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.CardTestSupport.passPasscode
import cn.com.torrovo.ui.card.manage.activity.CardManageActivity
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/**
 * A security step that asks for the face first (a user enrolled in face verification): the face screen, with the
 * camera allowed, runs the face SDK's check, the stand-in takes it, and the e-mail's passcode follows.
 */
@RunWith(AppTestRunner::class)
class FaceVerificationTest {

    private var card: backend.CardState.Card? = null

    @After
    fun tearDown() {
        UserSession.setToken("")
        card?.let {
            KycRoutes.faceUsers.remove(it.userId)
            Backend.state.card.cards.remove(it.cardId)
            Backend.state.card.paySettings.remove(it.userId)
        }
    }

    /** The card's password-free pay asked for, which starts the security step. */
    private fun askPasswordFreePay(accountId: String): CardPasswordExemptPayActivity {
        val card = CardTestSupport.userWithCard(accountId).also { card = it }
        KycRoutes.faceUsers.add(card.userId)
        Backend.state.card.paySettingOf(card.userId).allowFrictionless = true
        CardManageActivity.launch(CardTestSupport.launcher(), card.cardId)
        next(CardManageActivity::class.java).findViewById<View>(R.id.mHeaderBar).findViewById<View>(R.id.mIvIcon1).performClick()
        val settings = next(CardPaySettingActivity::class.java)
        waitFor { settings.viewModel.paySettingLiveData.value != null }
        settings.findViewById<View>(R.id.paySettingEntry).performClick()
        val exempt = next(CardPasswordExemptPayActivity::class.java)
        exempt.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        exempt.findViewById<View>(R.id.btnConfirm).performClick()
        return exempt
    }

    @Test
    fun theFaceCheckThenThePasscodeTurnOnPasswordFreePay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        askPasswordFreePay("71201")

        val face = next(FaceVerificationActivity::class.java)
        face.findViewById<View>(R.id.startButton).performClick()
        passPasscode(card!!.userId)
        waitFor { Backend.state.card.paySettingOf(card!!.userId).frictionless }
        assertTrue(face.isFinishing)
    }
}
