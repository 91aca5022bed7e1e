package cn.com.torrovo.page.user.login

import android.app.Activity
import android.content.Intent
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.PlayServices
import cn.com.torrovo.closeTheBindScreen
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.waitFor
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/**
 * Log in with Google as a user does: the login screen's Google button starts Google's sign-in, whose result
 * (the signed-in Google account, as Google's sign-in screen hands it back) the app sends to the stand-in's
 * third-party login. A Google account bound to a user logs in; an unknown one is sent on to link an account.
 */
@RunWith(AppTestRunner::class)
class GoogleLinkLoginTest {

    /** The phone's Google Play services, which Google sign-in checks for. */
    @Before
    fun installPlayServices() = PlayServices.install()

    @After
    fun logOut() = UserSession.setToken("")

    /** Taps the Google button and answers Google's sign-in with [googleId]'s account; returns the login screen. */
    private fun signInWithGoogle(googleId: String, email: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.ivGoogleLogin.performClick()
        waitFor(stepMillis = 20) { shadowOf(login).peekNextStartedActivityForResult() != null }
        val request = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity // the same start, taken off the list of screens started
        assertEquals(1000, request.requestCode)
        val account = GoogleSignInAccount.zaa(googleId, null, email, "Google User", null, null, null,
            System.currentTimeMillis() / 1000 + 3600, googleId, emptySet())
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        return login
    }

    @Test
    fun aBoundGoogleAccountLogsIn() {
        val user = BackendState.User(Backend.state.newId(), "g${System.nanoTime()}@example.com", "Secret123")
        val googleId = "g" + System.nanoTime()
        user.thirdParty.add("2:$googleId")
        Backend.state.users[user.userId] = user

        val login = signInWithGoogle(googleId, user.email)
        waitFor(stepMillis = 20) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(AccountManagerActivity::class.java.name, closeTheBindScreen(login).component!!.className)
    }

    @Test
    fun anUnknownGoogleAccountGoesOnToLinkAnAccount() {
        val login = signInWithGoogle("g" + System.nanoTime(), "new${System.nanoTime()}@example.com")
        waitFor(stepMillis = 20) { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(SignUpActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertFalse(UserSession.isLogin())
    }
}
