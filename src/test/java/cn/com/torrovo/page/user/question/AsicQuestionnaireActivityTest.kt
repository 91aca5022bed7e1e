package cn.com.torrovo.page.user.question

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.user.accountManager.AccountManagerActivity
import cn.com.torrovo.shownDialog
import cn.com.torrovo.waitFor
import cn.com.torrovo.withText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** The appropriateness questionnaire: the stand-in's questions answered right pass the user, whom it no longer asks; a wrong answer is refused. */
@RunWith(AppTestRunner::class)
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
            list.scrollToPosition(i)
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 3000)
            list.findViewHolderForAdapterPosition(i)!!.itemView.withText(q.third[if (i == wrong) 1 else 0])!!.performClick()
        }
        screen.findViewById<View>(R.id.tvNext).performClick()
        return user to screen
    }

    @Test
    fun theRightAnswersPassTheQuestionnaire() {
        val (user, screen) = answer()
        val ok = screen.getString(R.string.ok)
        waitFor(stepMillis = 20) { ShadowDialog.getShownDialogs().any { it.isShowing && it.window?.decorView?.withText(ok) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView.withText(ok)!!.performClick()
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
        dialog.withText(screen.getString(R.string.confirm))!!.performClick()
        assertEquals(AccountManagerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(user.userId in AccountRoutes.state.unappraised)
    }
}
