package cn.com.torrovo.profile.activity.authentication

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.page.user.openAccoGuide.lv2.OpenAccoGuideLv2Activity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/**
 * The profile tab's verification badge opens the authentication page, which shows each level's state as the stand-in
 * reports it; a level not yet submitted offers its Verify now, which opens that level's guide.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthenticationActivityTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun aUserWithAnAccountButNoIdentityCheckIsPartlyVerifiedAndVerifiesTheIdInTheGuide() {
        Backend.start()
        val user = BackendState.User(Backend.state.newId(), "auth.status@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["70041"] = BackendState.Account("70041", user.userId, "live", "USD", 0.0)
        Backend.state.tabs.kycLevels[user.userId] = 1
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("70041")
        UserSession.setAccountType("1")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.tab4Container).tapShown()
        val partly = main.getString(R.string.partially_verified)
        waitFor { main.findViewById<TextView>(R.id.tvVerified)?.text?.toString() == partly }
        // The badge hands on the user's name from the user-info answer, which can come after the badge's.
        waitFor { main.findViewById<TextView>(R.id.tvNickName)?.text?.toString() == "auth.status" }
        main.findViewById<View>(R.id.tvVerified).tapShown()
        var next: Intent? = null
        waitFor(stepMillis = 50) { shadowOf(main).nextStartedActivity?.also { next = it } != null }

        val screen = Robolectric.buildActivity(AuthenticationActivity::class.java, next).setup().get()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        waitFor(stepMillis = 20) { text(R.id.tvVerifiedState) == partly }
        assertEquals("auth.status", text(R.id.tvUserName))
        assertEquals(screen.getString(R.string.verified), text(R.id.tvVerifiedLv1State))
        assertEquals(screen.getString(R.string.unverified), text(R.id.tvVerifiedLv2State))

        // The ID is not submitted: its Verify now opens the guide's level 2 (this user is not sent through SumSub).
        var standard: View? = null
        waitFor(stepMillis = 20) { screen.supportFragmentManager.fragments.filterIsInstance<AuthStandardFragment>().firstOrNull()?.view?.also { standard = it } != null }
        assertEquals(View.GONE, standard!!.findViewById<View>(R.id.tvLv1VerifyNow).visibility)
        val verifyId = standard!!.findViewById<TextView>(R.id.tvLv2VerifyNow)
        assertEquals(View.VISIBLE, verifyId.visibility)
        verifyId.tapShown()
        var guide: Intent? = null
        waitFor(stepMillis = 20) { shadowOf(screen).nextStartedActivity?.also { guide = it } != null }
        assertEquals(OpenAccoGuideLv2Activity::class.java.name, guide!!.component!!.className)
    }
}
