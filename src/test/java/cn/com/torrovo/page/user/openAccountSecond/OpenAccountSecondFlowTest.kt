package cn.com.torrovo.page.user.openAccountSecond

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.AsicRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.user.openAccountThird.OpenAccountThirdActivity
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownDialog
import cn.com.torrovo.tap
import cn.com.torrovo.startedIntent
import java.util.concurrent.ConcurrentHashMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/**
 * The live-account steps' employment step (2), opened as the ASIC step 1-2 opens it: the stand-in's questions are
 * listed, each is answered from its options, the answers are saved as the step, and the account step (3) follows.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountSecondFlowTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    /** A new user of the stand-in, signed in. */
    private fun login(): BackendState.User {
        val user = BackendState.User(Backend.state.newId(), "second${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        UserSession.setUserId(user.userId)
        return user
    }

    /** Step 2 as its openers start it ([reset]: a retake of the questionnaire), once its questions are listed. */
    private fun open(reset: Boolean): OpenAccountSecondActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OpenAccountSecondActivity::class.java)
            .putExtras(Bundle().apply { putInt("souce_open_acount", -2); putBoolean("isResetQuestion", reset) })
        val second = Robolectric.buildActivity(OpenAccountSecondActivity::class.java, intent).setup().get()
        val list = second.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("no questions", stepMillis = 50) { AsicRoutes.questions.all { (_, q) -> list.shownRow(q.first) != null } }
        return second
    }

    @Test
    fun theAnswersAreSavedAsTheStepAndStepThreeFollows() {
        val user = login()
        val second = open(reset = false)
        val list = second.findViewById<RecyclerView>(R.id.recyclerView)

        // The second option of each question, picked from the list its row opens.
        AsicRoutes.questions.forEach { (_, q) ->
            list.tap(q.first)
            val option = q.second[1].second
            idleUntil("no options for ${q.first}", stepMillis = 50) { shownDialog(option) != null }
            shownDialog(option)!!.window!!.decorView.tap(option)
            idleUntil("${q.first} not answered", stepMillis = 50) {
                list.shownRow(q.first)?.findViewById<TextView>(R.id.tvAnswer)?.text?.toString() == option
            }
        }
        second.window.decorView.tap(second.getString(R.string.next))

        val third = startedIntent(OpenAccountThirdActivity::class.java)
        // Step 3 is told the source step 2 came from.
        assertEquals(-2, third.extras?.getInt("souce_open_acount"))
        // No supervision type is saved yet, so the answers are the step "2-1".
        val saved = AccountRoutes.state.steps[user.userId]!!["2-1"]!!["employmentFinanceAnswers"]
        assertEquals(AsicRoutes.questions.joinToString(",", "[", "]") { (id, q) -> """{"questionId":$id,"answers":[${q.second[1].first}]}""" }, saved)
    }

    /** A retake of the questionnaire (its reset opens step 2 so) starts unanswered, though answers are saved. */
    @Test
    fun aResetStartsWithNoAnswerThoughAnswersAreSaved() {
        val user = login()
        AccountRoutes.state.steps[user.userId] = ConcurrentHashMap(mapOf("2" to mapOf("employmentFinanceAnswers" to
            AsicRoutes.questions.joinToString(",", "[", "]") { (id, q) -> """{"questionId":$id,"answers":[${q.second[1].first}]}""" })))

        val second = open(reset = true)
        idleUntil("still loading", stepMillis = 50) { ShadowDialog.getLatestDialog()?.isShowing == false }
        val list = second.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(List(AsicRoutes.questions.size) { "" }, AsicRoutes.questions.map { (_, q) ->
            list.shownRow(q.first)!!.findViewById<TextView>(R.id.tvAnswer).text.toString() })
    }
}
