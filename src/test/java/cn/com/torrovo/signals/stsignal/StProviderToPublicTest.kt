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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
        listOf("9301", "9302").forEach { Backend.state.accounts.remove(it); SignalsRoutes.state.authorityAccepted.remove(it) }
        SignalsRoutes.state.providers.clear()
        UserSession.setSignal(false)
    }

    @Test
    fun acceptingTheTermsMakesTheUserAProvider() {
        val screen = open("9301", 800.0)
        screen.findViewById<View>(R.id.tvAuthorityAccept).performClick()
        idleUntil { screen.findViewById<View>(R.id.ivAuthorityAccepted).visibility == View.VISIBLE }
        assertEquals(setOf("9301"), SignalsRoutes.state.authorityAccepted)

        screen.findViewById<View>(R.id.tvNext).performClick()
        idleUntil { screen.isFinishing }
        assertEquals(setOf("st-user-9301"), SignalsRoutes.state.providers)
        assertTrue(UserSession.isStPublic())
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
