package cn.com.torrovo.page.user.openAccountSecondOther

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.AsicRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.torrovo.shownRow
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession
import java.util.concurrent.ConcurrentHashMap

/**
 * The older step 2-2 of the live-account steps: its questions are listed, each is answered from the options that its
 * row opens, and Next saves the answers as the step and opens step 3. Nothing in the program opens this screen, so the
 * test starts it with the one extra its code reads (`souce_open_acount`).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountSecondSecondActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    /** Opens the step for a new user, with [saved] as the step's answers saved before, if given. */
    private fun open(saved: Map<String, String>? = null): Pair<BackendState.User, OpenAccountSecondSecondActivity> {
        val user = BackendState.User(Backend.state.newId(), "secondsecond${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        saved?.let { AccountRoutes.state.steps[user.userId] = ConcurrentHashMap(mapOf("2-2" to it)) }
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        val intent = Intent(RuntimeEnvironment.getApplication(), OpenAccountSecondSecondActivity::class.java)
            .putExtra("souce_open_acount", -2)
        val screen = Robolectric.buildActivity(OpenAccountSecondSecondActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("no questions", stepMillis = 50) { (list.adapter?.itemCount ?: 0) == AsicRoutes.questions.size && screen.presenter.cacheData != null }
        return user to screen
    }

    /** Picks the second option of question [i] in the options window that its row opens. */
    private fun answer(screen: OpenAccountSecondSecondActivity, i: Int) {
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val question = AsicRoutes.questions[i].second.first
        list.tapShown(question)
        val option = AsicRoutes.questions[i].second.second[1].second
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.tapShown(option)
        idleUntil("$question not answered", stepMillis = 50) {
            list.shownRow(question)?.findViewById<TextView>(R.id.tvAnswer)?.text?.toString() == option
        }
    }

    @Test
    fun theChosenAnswersAreSavedAsTheStepAndStepThreeFollows() {
        val (user, screen) = open()
        AsicRoutes.questions.indices.forEach { answer(screen, it) }
        screen.window.decorView.tap(screen.getString(R.string.next))

        val third = startedIntent(OpenAccountThirdActivity::class.java)
        assertEquals(-2, third.extras?.getInt("souce_open_acount"))
        val saved = AccountRoutes.state.steps[user.userId]!!["2-2"]!!
        AsicRoutes.questions.forEachIndexed { i, (id, q) ->
            assertEquals(id.toString(), saved["tradingAnswers[$i].questionId"])
            assertEquals(q.second[1].first.toString(), saved["tradingAnswers[$i].answers[0]"])
        }
    }

    @Test
    fun nextSavesNothingWhileAQuestionIsUnanswered() {
        val (user, screen) = open()
        answer(screen, 0)
        screen.window.decorView.tap(screen.getString(R.string.next))
        idle()

        assertNull(AccountRoutes.state.steps[user.userId]?.get("2-2"))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /** Answers saved before for the first question only: the others stay unanswered, so Next saves nothing. */
    @Test
    fun questionsWithoutASavedAnswerStayUnanswered() {
        val (id, q) = AsicRoutes.questions[0]
        val saved = mapOf("tradingAnswers" to """[{"questionId":$id,"answers":[${q.second[1].first}]}]""")
        val (user, screen) = open(saved)
        screen.window.decorView.tap(screen.getString(R.string.next))
        idle()

        assertEquals(saved, AccountRoutes.state.steps[user.userId]!!["2-2"])
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
