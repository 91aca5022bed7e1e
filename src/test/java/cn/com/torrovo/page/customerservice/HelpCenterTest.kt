package cn.com.torrovo.page.customerservice

import android.os.Looper
import android.view.View
import backend.Backend
import backend.BackendState
import backend.SupportRoutes
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.page.customerservice.help.FAQsActivity
import cn.com.torrovo.page.customerservice.support.ContactUsActivity
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import cn.com.torrovo.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.EditText
import zendesk.classic.messaging.MessagingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration

/** The help centre against the backend stand-in: its rows, the FAQs with their answers, contact us. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpCenterTest {

    /** The help centre as the user opens it: the profile tab's help icon. */
    private fun openHelpCentre(): HelpCenterActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.findViewById<View>(R.id.tab4Container).tapShown(main.getString(R.string.profile))
        shadowOf(Looper.getMainLooper()).idle()
        // What the main screen opened by itself (a logged-out user's login) is left aside.
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.ivHelpCenter).tapShown()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(HelpCenterActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(HelpCenterActivity::class.java, intent).setup().get()
    }

    @Test
    fun theFaqsRowOpensTheQuestionsAndATappedQuestionShowsItsAnswer() {
        val help = openHelpCentre()
        val faqs = help.findViewById<View>(R.id.ctlFaqs)
        waitFor { faqs.visibility == View.VISIBLE }
        assertEquals("FAQs", help.findViewById<TextView>(R.id.tvFaqs).text.toString())

        help.window.decorView.tapShown("FAQs")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val intent = shadowOf(help).nextStartedActivity
        assertEquals(FAQsActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(FAQsActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val asked = SupportRoutes.questions.filter { !it.copyTrading }
        waitFor { list.adapter?.itemCount == asked.size }
        assertEquals(asked.size, list.adapter?.itemCount)

        list.tapShown("1. ${asked[0].quest}")
        val content = { list.shownRow("1. ${asked[0].quest}")!!.findViewById<TextView>(R.id.tvContent) }
        waitFor { content().isShown && content().height > 0 }
        assertEquals("Open Funds and choose a deposit method.", content().text.toString())
    }

    @Test
    fun contactUsShowsTheOfficeOfTheVisitorsRegion() {
        val help = openHelpCentre()
        val row = help.findViewById<View>(R.id.ctlContactUs)
        waitFor { row.visibility == View.VISIBLE }
        help.window.decorView.tapShown("Contact Us")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val intent = shadowOf(help).nextStartedActivity
        assertEquals(ContactUsActivity::class.java.name, intent.component?.className)

        val screen = Robolectric.buildActivity(ContactUsActivity::class.java, intent).setup().get()
        val email = screen.findViewById<TextView>(R.id.tvEmail)
        waitFor { email.text.isNotEmpty() }
        assertEquals("Email: support@torrovo.example", email.text.toString())
        assertEquals("Mon-Fri 9:00-18:00", screen.findViewById<TextView>(R.id.tvExtra).text.toString())
    }

    @Test
    fun aMessageSentInTheSupportChatShowsInTheConversation() {
        val help = openHelpCentre()
        val row = help.findViewById<View>(R.id.ctlCs)
        waitFor { row.visibility == View.VISIBLE }
        help.window.decorView.tapShown("Live Chat")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val intent = shadowOf(help).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, intent.component?.className)

        val chat = Robolectric.buildActivity(MessagingActivity::class.java, intent).setup().get()
        val root = chat.window.decorView
        root.findViewWithTag<EditText>("zendesk_input").setText("Where is my deposit?")
        root.tapShown("Send")
        assertTrue(root.findViewWithTag<TextView>("zendesk_conversation").text.endsWith("Where is my deposit?"))
    }

    @Test
    fun aUserOfACimaCountryGetsNoLiveChatButComingSoon() {
        val user = BackendState.User(Backend.state.newId(), "cima@torrovo.example", "Login1234!", countryCode = "KY")
        Backend.state.users[user.userId] = user
        UserSession.setToken(Backend.state.login(user))
        try {
            val help = openHelpCentre()
            waitFor { help.findViewById<View>(R.id.ctlFaqs).visibility == View.VISIBLE }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(View.GONE, help.findViewById<View>(R.id.ctlCs).visibility)
            assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast())
        } finally {
            UserSession.setToken("")
        }
    }
}
