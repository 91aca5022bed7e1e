package cn.com.torrovo.page.user.login

import android.app.Activity
import android.content.Intent
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.FacebookGraphHost
import cn.com.torrovo.closeTheBindScreen
import cn.com.torrovo.idle
import cn.com.torrovo.page.login.activity.SignUpActivity
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.LoginManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * Log in with Facebook as a user does: the login screen's Facebook button opens Facebook's login screen for the
 * profile and e-mail, whose result (a token, a cancel or an error, as that screen hands it back) reaches the app's
 * callback; a token's person is read from the Graph stand-in and sent to the stand-in's third-party login. A Facebook
 * account bound to a user logs in; an unknown one is sent on to sign up; a cancel or an error goes no further.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FacebookGraphHost::class], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FacebookLoginTest {

    @Before
    fun startFacebook() = FacebookSdk.fullyInitialize()

    @After
    fun logOut() {
        UserSession.setToken("")
        LoginManager.getInstance().logOut()
    }

    /** Taps the Facebook button and answers Facebook's login screen with [result] of its request; returns the login screen. */
    private fun logInWithFacebook(result: (LoginClient.Request) -> LoginClient.Result): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.ivFaceBookLogin.tapShown()
        waitFor(stepMillis = 20) { shadowOf(login).peekNextStartedActivityForResult() != null }
        val started = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity // the same start, taken off the list of screens started
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        @Suppress("DEPRECATION")
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        assertEquals(setOf("public_profile", "email"), request.permissions - "openid")
        val outcome = result(request)
        shadowOf(login).receiveResult(started.intent,
            if (outcome.code == LoginClient.Result.Code.CANCEL) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", outcome)) // LoginFragment.RESULT_KEY (internal)
        return login
    }

    /** Facebook's screen signs [facebookId]'s person in: a token of their own, known to the Graph stand-in. */
    private fun signedIn(facebookId: String) = { request: LoginClient.Request ->
        val token = "fb-token-" + System.nanoTime()
        Backend.state.facebookPeople[token] = mapOf("id" to facebookId, "name" to "Facebook User", "email" to "$facebookId@example.com")
        LoginClient.Result.createTokenResult(request, AccessToken(token, request.applicationId, facebookId,
            request.permissions, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null))
    }

    @Test
    fun aBoundFacebookAccountLogsIn() {
        val user = BackendState.User(Backend.state.newId(), "f${System.nanoTime()}@example.com", "Secret123")
        val facebookId = "f" + System.nanoTime()
        user.thirdParty.add("1:$facebookId")
        Backend.state.users[user.userId] = user

        val login = logInWithFacebook(signedIn(facebookId))
        waitFor(stepMillis = 20) { UserSession.isLogin() }
        assertEquals(user.userId, Backend.state.userOf(UserSession.getToken())?.userId)
        assertEquals(AccountManagerActivity::class.java.name, closeTheBindScreen(login).component!!.className)
    }

    @Test
    fun anUnknownFacebookAccountGoesOnToSignUp() {
        val login = logInWithFacebook(signedIn("f" + System.nanoTime()))
        waitFor(stepMillis = 20) { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(SignUpActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertFalse(UserSession.isLogin())
    }

    @Test
    fun aCancelOrAnErrorStaysOnTheLoginScreen() {
        val asked = Backend.asked.size
        val cancelled = logInWithFacebook { LoginClient.Result.createCancelResult(it, "User canceled log in.") }
        val failed = logInWithFacebook { LoginClient.Result.createErrorResult(it, "Login failed", "Network unreachable") }
        repeat(4) { idle() }
        assertNull(shadowOf(cancelled).nextStartedActivity)
        assertNull(shadowOf(failed).nextStartedActivity)
        assertEquals("Login failed: Network unreachable", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), Backend.asked.drop(asked).filter { it.endsWith("/me") || it.endsWith("thirdPartyLogin") })
        assertFalse(UserSession.isLogin())
    }
}
