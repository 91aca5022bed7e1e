package cn.com.torrovo.page.user.question

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.scrollUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** The appropriateness questionnaire: the stand-in's questions answered right pass the user, whom it no longer asks; a wrong answer is refused. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AsicQuestionnaireActivityTest {

    @After
    fun logOut() = UserSession.setToken("")

    /** A user not yet appraised, the questionnaire opened for it, each question answered right but [wrong], and sent. */
    private fun answer(wrong: Int? = null): Pair<BackendState.User, AsicQuestionnaireActivity> {
        val user = BackendState.User(Backend.state.newId(), "asic@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        AccountRoutes.state.unappraised.add(user.userId)
        UserSession.setToken(Backend.state.login(user))

        // As the H5 page's bridge opens it, from the account switch ("235").
        val intent = Intent(RuntimeEnvironment.getApplication(), AsicQuestionnaireActivity::class.java).putExtra("from", "235")
        val screen = Robolectric.buildActivity(AsicQuestionnaireActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor(stepMillis = 20) { (list.adapter?.itemCount ?: 0) == AccountRoutes.state.questions.size }
        AccountRoutes.state.questions.forEachIndexed { i, q ->
            val answer = q.third[if (i == wrong) 1 else 0]
            list.scrollUntil("no $answer") { shownText(answer) != null }
            list.tapShown(answer)
        }
        screen.window.decorView.tapShown(screen.getString(R.string.next))
        return user to screen
    }

    @Test
    fun theRightAnswersPassTheQuestionnaire() {
        val (user, screen) = answer()
        val ok = screen.getString(R.string.ok)
        waitFor(stepMillis = 20) { ShadowDialog.getShownDialogs().any { it.isShowing && it.window?.decorView?.withText(ok) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView.tapShown(ok)
        waitFor(stepMillis = 20) { screen.isFinishing }
        assertEquals(101, shadowOf(screen).resultCode)
        assertFalse(user.userId in AccountRoutes.state.unappraised)
    }

    /** A wrong answer is refused: the stand-in's prompt names the question, and confirming goes to the account manager. */
    @Test
    fun aWrongAnswerIsRefusedAndLeadsToTheAccountManager() {
        val (user, screen) = answer(wrong = 1)
        val failed = screen.getString(R.string.you_have_not_passed_the_questionnaire)
        waitFor(stepMillis = 20) { shownDialog(failed) != null }
        val dialog = shownDialog(failed)!!.window!!.decorView
        assertTrue(dialog.withText("Questions 2 are not right: go to the account manager") != null)
        dialog.tapShown(screen.getString(R.string.confirm))
        assertEquals(AccountManagerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(user.userId in AccountRoutes.state.unappraised)
    }

    /** Back, with the questionnaire opened from the account switch ("235"), goes to the account manager once. */
    @Test
    fun backFromTheAccountSwitchOpensTheAccountManagerOnce() {
        val user = BackendState.User(Backend.state.newId(), "asicback@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        val intent = Intent(RuntimeEnvironment.getApplication(), AsicQuestionnaireActivity::class.java).putExtra("from", "235")
        val screen = Robolectric.buildActivity(AsicQuestionnaireActivity::class.java, intent).setup().get()
        screen.onBackPressed()
        assertEquals(AccountManagerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(screen.isFinishing)
    }
}
