package cn.com.torrovo.signals.stsignal

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.ClearAndHideEditText
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.drawsPixels
import cn.com.torrovo.common.view.popup.CenterAvatarSelectDialog
import cn.com.torrovo.common.view.views
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import cn.com.torrovo.shownDialog
import cn.com.torrovo.waitFor
import cn.com.torrovo.signals.stsignal.activity.EditNicknameActivity
import cn.com.torrovo.signals.stsignal.activity.StEditStrategyMinActivity
import cn.com.torrovo.signals.stsignal.activity.StCreateAndEditStrategyActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyOffersActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivityMain
import cn.com.torrovo.widget.dialog.CenterAgreeRejectDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** A provider creates a strategy from its signal centre: name, accounts and offers are set and the strategy is published. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StCreateStrategyTest {

    private val user = BackendState.User("provider-9631", "provider9631@example.com", "Secret123")

    @After
    fun tearDown() {
        SignalsRoutes.state.strategies.removeIf { it.stUserId == user.userId }
        SignalsRoutes.state.providers.remove(user.userId)
        Backend.state.accounts.remove("9631")
        Backend.state.accounts.remove("9632")
        Backend.state.users.remove(user.userId)
        SpManager.setStrategyListDraft(null)
    }

    /** Taps the row of the open account list that shows [account]. */
    private fun pick(account: String) {
        idleUntil(stepMillis = 50) { shownDialog(account)?.window?.decorView?.shownText(account) != null }
        shownDialog(account)!!.window!!.decorView.tapShown(account)
        idle()
    }

    /** The provider signed in with its two live accounts, the create screen opened from its signal centre. */
    private fun openCreateScreen(): StCreateAndEditStrategyActivity {
        Backend.state.users[user.userId] = user
        Backend.state.accounts["9631"] = BackendState.Account("9631", user.userId, "st", "USD", 2000.0)
        Backend.state.accounts["9632"] = BackendState.Account("9632", user.userId, "live", "USD", 800.0)
        SignalsRoutes.state.providers.add(user.userId)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        UserSession.setStUserId(user.userId)
        UserSession.setAccountCd("9631")
        UserSession.setAccountId("9631")
        UserSession.setCurrencyType("USD")

        val centre = Robolectric.buildActivity(StSignalCenterActivity::class.java,
            StSignalCenterActivityMain.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        val create = centre.getString(R.string.create_new_strategy)
        idleUntil(stepMillis = 50) { centre.findViewById<TextView>(R.id.tvPublicStrategyCount).text.toString() == "0" && centre.window.decorView.shownText(create) != null }
        centre.window.decorView.tapShown(create)
        return Robolectric.buildActivity(StCreateAndEditStrategyActivity::class.java,
            shadowOf(centre).nextStartedActivityForResult.intent).setup().get()
    }

    @Test
    fun aStrategyCreatedFromTheCentreIsPublishedWithTheChosenAccounts() {
        val screen = openCreateScreen()
        val page = screen.window.decorView
        idleUntil(stepMillis = 50) { page.shownText(screen.getString(R.string.strategy_name)) != null }
        page.tapShown(screen.getString(R.string.strategy_name))
        val asked = shadowOf(screen).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditNicknameActivity::class.java, asked.intent).setup().get()
        edit.findViewById<ClearAndHideEditText>(R.id.etNickname).setText("Dawn Breakout")
        edit.window.decorView.tapShown(edit.getString(R.string.submit))
        shadowOf(screen).receiveResult(asked.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        page.tapShown(screen.getString(R.string.please_select))
        pick("9631")
        idleUntil(stepMillis = 50) { page.shownText(screen.getString(R.string.payment_account)) != null }
        page.tapShown(screen.getString(R.string.payment_account))
        pick("9632")
        assertEquals("9632", screen.findViewById<TextView>(R.id.tvPaymentAccount).text.toString())

        // The offers page starts with its first offer open to all; the provider keeps it.
        page.tapShown(screen.getString(R.string.edit))
        val offersAsked = shadowOf(screen).nextStartedActivityForResult
        val offers = Robolectric.buildActivity(StStrategyOffersActivity::class.java, offersAsked.intent).setup().get()
        idleUntil(stepMillis = 50) { (offers.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 0 }
        idleUntil(stepMillis = 50) { offers.window.decorView.shownText(offers.getString(R.string.submit)) != null }
        offers.window.decorView.tapShown(offers.getString(R.string.submit))
        shadowOf(screen).receiveResult(offersAsked.intent, shadowOf(offers).resultCode, shadowOf(offers).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        page.tapShown(screen.getString(R.string.publish))
        idleUntil(stepMillis = 50) { SignalsRoutes.state.strategies.any { it.stUserId == user.userId } }
        val created = SignalsRoutes.state.strategies.first { it.stUserId == user.userId }
        assertEquals(listOf("Dawn Breakout", "9631", "9632"), listOf(created.name, created.sourceAccount, created.paymentAccount))
        assertEquals(10.0, created.minFollowAmount, 0.001)

        // The provider is told, and its OK goes back to the centre with the strategy published.
        val told = screen.getString(R.string.publish_successful)
        idleUntil("no publish dialog", stepMillis = 50) { shownDialog(told) != null }
        shownDialog(told)!!.window!!.decorView.tapShown(screen.getString(R.string.ok))
        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(ShadowToast.showedToast(screen.getString(R.string.slow_or_no_internet_connection)))
    }

    @Test
    fun theRecommendedAvatarsAndTheAutoRejectWarningOpenFromTheCreateScreen() {
        val screen = openCreateScreen()
        val shown = { type: Class<out View> -> ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && views(it.window!!.decorView).any(type::isInstance) } }
        // The avatar offers camera, library or the recommended pictures, which the screen fetched as it opened.
        screen.findViewById<View>(R.id.ivAvatar).tapShown()
        val recommended = screen.getString(R.string.recommendation)
        waitFor(stepMillis = 20) { shownDialog(recommended)?.window?.decorView?.shownText(recommended) != null }
        shownDialog(recommended)!!.window!!.decorView.tapShown(recommended)
        idleUntil(stepMillis = 20) { shown(CenterAvatarSelectDialog::class.java) != null }
        assertDrawn(shown(CenterAvatarSelectDialog::class.java)!!.window!!.decorView, CenterAvatarSelectDialog::class.java)
        shown(CenterAvatarSelectDialog::class.java)!!.dismiss()
        // With no avatar chosen yet, its place still shows.
        assertTrue(drawsPixels(screen.findViewById(R.id.ivAvatar)))

        // With copier review on, choosing auto-reject first warns until the provider ticks "don't show this again".
        screen.findViewById<View>(R.id.sbCopierReview).performClick()
        idleUntil(stepMillis = 50) { screen.findViewById<View>(R.id.autoReviewLayout).visibility == View.VISIBLE }
        idleUntil(stepMillis = 50) { screen.findViewById<View>(R.id.tvAutoReview).let { it.isShown && it.width > 0 } }
        screen.findViewById<View>(R.id.tvAutoReview).performClick()
        val reject = screen.getString(R.string.auto_reject)
        waitFor(stepMillis = 20) { shownDialog(reject)?.window?.decorView?.shownText(reject) != null }
        shownDialog(reject)!!.window!!.decorView.tapShown(reject)
        idleUntil(stepMillis = 20) { shown(CenterAgreeRejectDialog::class.java) != null }
        assertDrawn(shown(CenterAgreeRejectDialog::class.java)!!.window!!.decorView, CenterAgreeRejectDialog::class.java)
    }

    @Test
    fun theStrategysMinimumsAreHandedBackOnlyFromTheMinimumInvestmentUp() {
        // Nothing in this program opens the minimums screen (the other version's strategy editor does): it starts with its
        // own newIntent, for a strategy in JPY.
        val context = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(StEditStrategyMinActivity::class.java,
            StEditStrategyMinActivity.newIntent(context, "2000", "0.1", "1", "JPY")).setup()
        val screen = controller.get()
        assertEquals("2000", screen.findViewById<EditText>(R.id.etMinInvestment).text.toString())
        screen.findViewById<EditText>(R.id.etMinInvestment).setText("1000")
        screen.window.decorView.tapShown(screen.getString(R.string.confirm))
        assertEquals(screen.getString(R.string.the_minimum_investment_x, "1400 JPY"), ShadowToast.getTextOfLatestToast())
        assertEquals(false, screen.isFinishing)

        screen.findViewById<EditText>(R.id.etMinInvestment).setText("1500")
        screen.findViewById<EditText>(R.id.etLots).setText("0.5")
        screen.window.decorView.tapShown(screen.getString(R.string.confirm))
        assertEquals(6, shadowOf(screen).resultCode)
        assertEquals("1500", shadowOf(screen).resultIntent.getStringExtra("min_investment"))
        assertEquals("0.5", shadowOf(screen).resultIntent.getStringExtra("lots"))
        assertEquals("1.0", shadowOf(screen).resultIntent.getStringExtra("multiples"))
    }
}
