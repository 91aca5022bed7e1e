package cn.com.torrovo.page.user.openAccount

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicQuizActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession

/**
 * The end of the ASIC steps for a user who has not passed the appropriateness questionnaire (as step 4 opens it): its
 * button asks the stand-in whether the user may still answer it (the limit on the number of answers), and opens the
 * questionnaire, or tells the user that the tries are used and where to go.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountSuccessAsicActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    /** A new user of the stand-in with [failures] failed questionnaires, signed in, at the end of the steps; Get started tapped. */
    private fun getStarted(failures: Int): OpenAccountSuccessAsicActivity {
        val user = BackendState.User(Backend.state.newId(), "quiz${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        AccountRoutes.state.unappraised.add(user.userId)
        if (failures > 0) AccountRoutes.state.appraisalTries[user.userId] = failures
        val intent = Intent(RuntimeEnvironment.getApplication(), OpenAccountSuccessAsicActivity::class.java)
            .putExtras(Bundle().apply { putInt("type", 2); putBoolean("isAppraisal", false) })
        val screen = Robolectric.buildActivity(OpenAccountSuccessAsicActivity::class.java, intent).setup().get()
        screen.window.decorView.tapShown(screen.getString(R.string.asic_questionnaire))
        val start = screen.getString(R.string.get_started)
        idleUntil("no questionnaire dialog", stepMillis = 50) { shownDialog(start) != null }
        shownDialog(start)!!.window!!.decorView.tapShown(start)
        return screen
    }

    @Test
    fun aUserWithTriesLeftIsTakenToTheQuestionnaire() {
        getStarted(failures = 2)
        startedIntent(OpenAccoAsicQuizActivity::class.java)
    }

    @Test
    fun aUserWhoseTriesAreUsedIsToldWhereToGoInstead() {
        val screen = getStarted(failures = 3)
        val title = screen.getString(R.string.you_have_not_passed_the_questionnaire)
        idleUntil("no not-passed dialog", stepMillis = 50) { shownDialog(title) != null }
        val prompt = shownDialog(title)!!.window!!.decorView.findViewById<TextView>(R.id.tvContent).text.toString()
        assertEquals("You have failed the questionnaire 3 times: go to the account manager", prompt)
    }
}
