package cn.com.torrovo.page.user.sumsub

import android.Manifest
import android.content.Intent
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.page.user.openAccoGuide.result.OpenAccountLvResultActivity
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.widget.dialog.BottomAgreeRejectDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import unnamed.UserSession

/**
 * Identity verification through SumSub: after level 1, a user whom the stand-in sends through SumSub
 * gets the prompt instead of the guide's level 2; verifying asks the stand-in for a token for level 2
 * and runs the SDK stand-in, which closes, and the prompt with it.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SumsubPromptActivityTest {

    @After
    fun logOut() = UserSession.setToken("")

    @Test
    fun levelTwoGoesThroughTheSumsubPromptWithTheStandInsToken() {
        // The prompt's launch guards against double taps for the whole process: run it an hour on, so a later test's
        // first tap (its clock restarted) is not taken for a repeat of it.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        val user = BackendState.User(Backend.state.newId(), "sumsub@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        AccountRoutes.state.sumsubUsers.add(user.userId)
        // Level 1 is submitted: the account awaits approval.
        Backend.state.tabs.kycLevels[user.userId] = 1
        UserSession.setToken(Backend.state.login(user))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        // Level 1's result for an account not yet approved sends the user on to level 2.
        val result = Robolectric.buildActivity(OpenAccountLvResultActivity::class.java,
            Intent(app, OpenAccountLvResultActivity::class.java).putExtra("num_step_open_account", "1")).setup().get()
        waitFor(stepMillis = 20) { result.isFinishing }
        val intent = shadowOf(result).nextStartedActivity
        assertEquals(SumsubPromptActivity::class.java.name, intent.component!!.className)

        val prompt = Robolectric.buildActivity(SumsubPromptActivity::class.java, intent).setup().get()
        // A first verification asks the user to allow it; they agree.
        val allow = prompt.getString(R.string.allow_x_to_verification_function, prompt.getString(R.string.app_name))
        waitFor(stepMillis = 20) { cn.com.torrovo.shownDialog(allow) != null }
        assertDrawn(cn.com.torrovo.shownDialog(allow)!!, BottomAgreeRejectDialog::class.java)
        cn.com.torrovo.shownDialog(allow)!!.window!!.decorView.tapShown(prompt.getString(R.string.agree))
        assertEquals(true, SpManager.getSumsubDialogAgreed())
        waitFor(stepMillis = 20) { AccountRoutes.state.sumsubTokens.values.any { it.first == user.userId } }
        assertEquals(user.userId to "2", AccountRoutes.state.sumsubTokens.values.single { it.first == user.userId })
        prompt.window.decorView.tapShown(prompt.getString(R.string.verify_now))
        waitFor(stepMillis = 20) { prompt.isFinishing }
        assertEquals(true, prompt.isFinishing)
    }
}
