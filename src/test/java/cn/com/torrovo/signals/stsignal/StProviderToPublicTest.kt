package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.view.View
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stsignal.activity.StProviderToPublicTradeActivity
import android.widget.TextView
import cn.com.torrovo.MainActivity
import cn.com.torrovo.idle
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** Becoming a public signal provider (the profile's "become a signal provider" screen) against the stand-in. */
@RunWith(AppTestRunner::class)
class StProviderToPublicTest {

    private fun open(accountId: String, balance: Double): StProviderToPublicTradeActivity {
        Backend.state.accounts[accountId] = BackendState.Account(accountId, "user-$accountId", "st", "USD", balance)
        UserSession.setAccountId(accountId)
        UserSession.setCurrencyType("USD")
        UserSession.setStUserId("st-user-$accountId")
        return Robolectric.buildActivity(StProviderToPublicTradeActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        UserSession.setToken("")
        UserSession.setAccountDealType("")
        listOf("9301", "9302").forEach { Backend.state.accounts.remove(it); SignalsRoutes.state.authorityAccepted.remove(it) }
        SignalsRoutes.state.providers.clear()
        UserSession.setSignal(false)
    }

    /**
     * A copy-trading user's profile: its strategy row shows the user's public strategies out of the most a provider may
     * hold and their copiers, and opens the provider terms; accepting them and Next make the user a provider.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theProfilesStrategyRowShowsItsFiguresAndLeadsToBecomingAProvider() {
        val user = BackendState.User(Backend.state.newId(), "provider9301@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["9301"] = BackendState.Account("9301", user.userId, "st", "USD", 800.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("9301")
        UserSession.setAccountDealType("5")
        UserSession.setAccountId("9301")
        UserSession.setStUserId("st-user-9301")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.tab4Container).performClick()
        val count = { main.findViewById<TextView>(R.id.tvStrategyCount) }
        idleUntil("the strategy row shows no figures", stepMillis = 50) { count()?.text?.toString() == "0/100" }
        assertEquals("0", main.findViewById<TextView>(R.id.tvCopiers).text.toString())
        assertTrue(count().isShown && count().width > 0)

        main.window.decorView.tap("0/100")
        val screen = Robolectric.buildActivity(StProviderToPublicTradeActivity::class.java,
            startedIntent(StProviderToPublicTradeActivity::class.java)).setup().get()
        idleUntil { Backend.asked.any { it.endsWith("account/openCondition") } }
        screen.window.decorView.tap(screen.getString(R.string.accept))
        idleUntil { screen.findViewById<View>(R.id.ivAuthorityAccepted).visibility == View.VISIBLE }
        assertEquals(setOf("9301"), SignalsRoutes.state.authorityAccepted)

        screen.window.decorView.tap(screen.getString(R.string.next))
        idleUntil { screen.isFinishing }
        assertEquals(setOf("st-user-9301"), SignalsRoutes.state.providers)
        assertTrue(UserSession.isStPublic())
        idle()
        assertFalse(ShadowToast.showedToast(screen.getString(R.string.slow_or_no_internet_connection)))
    }

    @Test
    fun withoutAcceptingTheTermsNextDoesNothing() {
        val screen = open("9302", 800.0)
        idleUntil { Backend.asked.any { it.endsWith("account/openCondition") } }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvAuthorityAccept).visibility)

        screen.findViewById<View>(R.id.tvNext).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertFalse(screen.isFinishing)
        assertTrue(SignalsRoutes.state.providers.isEmpty())
    }
}
