package cn.com.torrovo.page.user.login

import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.waitFor
import com.facebook.FacebookActivity
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Log in with Facebook as a user does: the login screen's Facebook button opens Facebook's login screen, asking
 * for the person's public profile and e-mail.
 */
@RunWith(AppTestRunner::class)
class FacebookLoginTest {

    @Test
    fun theFacebookButtonOpensFacebooksLoginForProfileAndEmail() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.mBinding.ivFaceBookLogin.performClick()
        waitFor(20) { shadowOf(login).peekNextStartedActivityForResult() != null }
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component!!.className)
        @Suppress("DEPRECATION")
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        assertEquals(setOf("public_profile", "email"), request.permissions - "openid")
    }
}
