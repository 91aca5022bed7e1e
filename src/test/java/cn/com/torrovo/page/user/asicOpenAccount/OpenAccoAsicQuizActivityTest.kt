package cn.com.torrovo.page.user.asicOpenAccount

import android.app.Activity
import android.content.Intent
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.idleUntil
import cn.com.torrovo.page.html.HtmlJsInterface
import cn.com.torrovo.page.html.NewHtmlActivity
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicQuizActivity
import cn.com.torrovo.scrollUntil
import cn.com.torrovo.shownDialog
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.UserSession
import unnamed.WebUrls

/** The ASIC quiz as an H5 page's account switch (bridge code 235) opens it: a wrong answer is refused, the right ones pass. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccoAsicQuizActivityTest {

    @After
    fun logOut() {
        UserSession.setToken("")
    }

    /** Picks each question's answer of [pick] (by the question's index) and sends them. */
    private fun answer(quiz: OpenAccoAsicQuizActivity, pick: (Int) -> Int) {
        val list = quiz.mBinding.mRecyclerView
        idleUntil("no questions", stepMillis = 50) { list.adapter?.itemCount == AccountRoutes.state.questions.size }
        AccountRoutes.state.questions.forEachIndexed { i, q ->
            list.scrollUntil("no ${q.third[pick(i)]}") { shownText(q.third[pick(i)]) != null }
            list.tapShown(q.third[pick(i)])
        }
        quiz.window.decorView.tapShown(quiz.getString(R.string.next))
    }

    @Test
    fun aWrongAnswerIsRefusedAndTheRightOnesPassTheUser() {
        val user = BackendState.User(Backend.state.newId(), "quiz${System.nanoTime()}@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        AccountRoutes.state.unappraised.add(user.userId)
        UserSession.setToken(Backend.state.login(user))
        SpManager.setSuperviseNum("1")

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewHtmlActivity.startPage(host, WebUrls.getAgreementUrl(), title = "Agreement")
        val web = Robolectric.buildActivity(NewHtmlActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        (shadowOf(web.mWebView).getJavascriptInterface("vfx_android") as HtmlJsInterface).webEvent("""{"code":"235"}""")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OpenAccoAsicQuizActivity::class.java.name, intent.component?.className)
        val quiz = Robolectric.buildActivity(OpenAccoAsicQuizActivity::class.java, intent).setup().get()

        // The last answer wrong: refused, and another try starts with no answers.
        answer(quiz) { i -> if (i == AccountRoutes.state.questions.lastIndex) 1 else 0 }
        val again = quiz.getString(R.string.try_again)
        idleUntil("not refused", stepMillis = 50) { shownDialog(again) != null }
        assertTrue(user.userId in AccountRoutes.state.unappraised)
        shownDialog(again)!!.window!!.decorView.tapShown(again)
        assertTrue(quiz.mViewModel.quizAnswerMap.isEmpty())

        answer(quiz) { 0 }
        val ok = quiz.getString(R.string.ok)
        idleUntil("not passed", stepMillis = 50) { shownDialog(ok) != null }
        shownDialog(ok)!!.window!!.decorView.tapShown(ok)
        assertEquals(101, shadowOf(quiz).resultCode)
        assertFalse(user.userId in AccountRoutes.state.unappraised)
    }
}
