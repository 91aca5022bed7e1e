package cn.com.torrovo.page.user.question

import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession
import java.util.concurrent.ConcurrentHashMap

/**
 * An ASIC application whose onboarding test (step 2) left the user unappraised is sent back to it from the account
 * manager's Open Live button: the stand-in's limit answer offers a retake, or refuses once the tries are used.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingRetakeTest {

    @After
    fun logOut() = UserSession.setToken("")

    /** The account manager of a user who has answered steps 1-1 to 2 [tries] times and not passed, its Open Live tapped. */
    private fun openLiveTapped(email: String, tries: Int): AccountManagerActivity {
        val user = BackendState.User(Backend.state.newId(), email, "Login1234!")
        Backend.state.users[user.userId] = user
        AccountRoutes.state.unappraised.add(user.userId)
        AccountRoutes.state.steps[user.userId] = ConcurrentHashMap(listOf("1-1", "1-2", "2").associateWith { mapOf("step" to it) })
        AccountRoutes.state.onboardingTries[user.userId] = tries
        UserSession.setToken(Backend.state.login(user))
        SpManager.setSuperviseNum("0")
        val activity = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        idle()
        activity.liveEmptyView.tapShown(activity.getString(R.string.open_live_account))
        return activity
    }

    @Test
    fun noRetakeIsOfferedOnceTheTriesAreUsed() {
        val activity = openLiveTapped("noretake@torrovo.example", 3)
        val refusal = "You have taken the onboarding test 3 times: your application is being reviewed"
        idleUntil("no refusal", stepMillis = 50) { shownDialog(refusal) != null }
        shownDialog(refusal)!!.window!!.decorView.tapShown(activity.getString(R.string.ok))
        idle()
        assertNull(generateSequence { shadowOf(activity).nextStartedActivity }
            .firstOrNull { it.component?.className == OpenAccoAsicActivity::class.java.name })
    }
}
