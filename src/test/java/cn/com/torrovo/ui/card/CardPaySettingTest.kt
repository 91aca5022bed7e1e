package cn.com.torrovo.ui.card

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.security.CardPasswordExemptPayActivity
import cn.com.torrovo.page.security.CardPaySettingActivity
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.CardTestSupport.passPasscode
import cn.com.torrovo.ui.card.CardTestSupport.shownDialog
import cn.com.torrovo.tapShown
import cn.com.torrovo.ui.card.CardTestSupport.userWithCard
import cn.com.torrovo.ui.card.manage.activity.CardManageActivity
import cn.com.torrovo.tap
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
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
import unnamed.UserSession

/** The card's pay settings, opened from the card's management screen: password-free pay turned on through the passcode step. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardPaySettingTest {

    private var card: backend.CardState.Card? = null

    @After
    fun tearDown() {
        UserSession.setToken("")
        card?.let { Backend.state.card.cards.remove(it.cardId); Backend.state.card.paySettings.remove(it.userId) }
    }

    private fun openPaySettings(accountId: String, allowed: Boolean = true): CardPaySettingActivity {
        val card = userWithCard(accountId).also { card = it }
        Backend.state.card.paySettingOf(card.userId).allowFrictionless = allowed
        CardManageActivity.launch(CardTestSupport.launcher(), card.cardId)
        val manage = next(CardManageActivity::class.java)
        manage.findViewById<View>(R.id.mHeaderBar).findViewById<View>(R.id.mIvIcon1).performClick()
        return next(CardPaySettingActivity::class.java)
    }

    @Test
    fun passwordFreePayIsTurnedOnAfterThePasscode() {
        val settings = openPaySettings("71101")
        val off = settings.findViewById<View>(R.id.noFrictionlessView)
        waitFor { settings.viewModel.paySettingLiveData.value != null }
        assertEquals(View.VISIBLE, off.visibility)

        settings.window.decorView.tap(settings.getString(R.string.password_exempt_pay))
        val exempt = next(CardPasswordExemptPayActivity::class.java)
        exempt.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        exempt.window.decorView.tapShown(exempt.getString(R.string.enable))
        passPasscode(card!!.userId)

        val title = exempt.findViewById<TextView>(R.id.tvResultTitle)
        waitFor { title.text.isNotEmpty() }
        assertEquals(exempt.getString(R.string.password_exempt_pay), title.text.toString())
        assertEquals(View.VISIBLE, exempt.findViewById<View>(R.id.llResult).visibility)
        assertTrue(Backend.state.card.paySettingOf(card!!.userId).frictionless)
        waitFor { off.visibility == View.GONE }
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.frictionlessView).visibility)
    }

    @Test
    fun whereItMayNotBeTurnedOnTheEntryOnlyExplains() {
        val settings = openPaySettings("71102", allowed = false)
        waitFor { settings.viewModel.paySettingLiveData.value != null }

        settings.window.decorView.tap(settings.getString(R.string.password_exempt_pay))
        assertNotNull(shownDialog().withText(settings.getString(R.string.attention)))
        assertFalse(generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .any { it.component?.className == CardPasswordExemptPayActivity::class.java.name })
        assertFalse(Backend.state.card.paySettingOf(card!!.userId).frictionless)
    }
}
