package cn.com.torrovo.signals.stsignal

import cn.com.torrovo.allFragments
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.custom.KLineSeekBar
import cn.com.torrovo.common.view.popup.BottomAgentFeePercentageDialog
import cn.com.torrovo.idle
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRowWith
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivity
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivityMain
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsAgentLinkApplyFragment
import cn.com.torrovo.signals.stsignal.fragment.StStrategyDetailsAgentLinkResultFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/**
 * An agent's apply form on another provider's strategy page: the paying account and the fee are picked and the request is sent;
 * once a request stands, its result page changes the account that receives the fees.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StStrategyAgentLinkApplyTest {

    private val user = BackendState.User("user-agent-9621", "agent9621@example.com", "Secret123")


    private fun shown(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    @After
    fun tearDown() {
        SignalsRoutes.state.agentLinks.removeIf { it.accountId == "9621" }
        Backend.state.accounts.remove("9621")
        Backend.state.accounts.remove("9622")
        Backend.state.accounts.remove("9623")
        Backend.state.users.remove(user.userId)
    }

    /** The strategy page of an agent on a copy-trading account, turned to its agent-link tab. */
    private fun strategyPage(): StStrategyDetailsActivity {
        Backend.state.users[user.userId] = user
        Backend.state.accounts["9621"] = BackendState.Account("9621", user.userId, "st", "USD", 500.0)
        Backend.state.accounts["9622"] = BackendState.Account("9622", user.userId, "live", "EUR", 300.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setCrmUserId(user.userId)
        UserSession.setAccountCd("9621")
        UserSession.setAccountId("9621")
        UserSession.setAccountDealType("5")
        UserSession.setAgent(true)
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        StStrategyDetailsActivityMain.startStrategyDetails(app, "st-1002")
        val screen = Robolectric.buildActivity(StStrategyDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val pager = screen.findViewById<ViewPager2>(R.id.viewPager)
        idleUntil(stepMillis = 50) { (pager.adapter?.itemCount ?: 0) >= 3 }
        val agentLink = screen.getString(R.string.agent_link)
        idleUntil(stepMillis = 50) { screen.findViewById<View>(R.id.tabLayout).shownText(agentLink) != null }
        screen.findViewById<View>(R.id.tabLayout).tapShown(agentLink)
        return screen
    }

    /** The agent-link tab once its apply form shows. */
    private fun open(): Pair<StStrategyDetailsActivity, View> {
        val screen = strategyPage()
        val form = { allFragments(screen.supportFragmentManager).filterIsInstance<StStrategyDetailsAgentLinkApplyFragment>().firstOrNull { it.isResumed }?.view }
        idleUntil(stepMillis = 50) { form() != null && screen.window.decorView.shownText(screen.getString(R.string.submit)) != null }
        idle()
        return screen to form()!!
    }

    /** Taps the row of the open list dialog that shows a text containing [text]. */
    private fun pick(text: String) {
        val row = { shown()?.findViewById<RecyclerView>(R.id.recyclerView)?.shownRowWith(text) }
        idleUntil(stepMillis = 50) { row() != null }
        row()!!.performClick()
        idle()
    }

    @Test
    fun theAgentAppliesWithAPayingAccountAndAFee() {
        val (screen, form) = open()
        form.tapShown(screen.getString(R.string.payment_account))
        pick("9622")
        assertEquals("9622", form.findViewById<TextView>(R.id.accountText).text.toString())

        form.tapShown(screen.getString(R.string.agent_fee_percentage))
        idleUntil(stepMillis = 50) { shown()?.findViewById<View>(R.id.etPercentage) != null }
        idle()
        assertDrawn(shown()!!, BottomAgentFeePercentageDialog::class.java, KLineSeekBar::class.java)
        shown()!!.findViewById<EditText>(R.id.etPercentage).setText("25")
        shown()!!.window!!.decorView.tapShown(screen.getString(R.string.confirm))
        idle()
        assertEquals("25%", form.findViewById<TextView>(R.id.agentFeeText).text.toString())
        form.findViewById<EditText>(R.id.messageInput).setText("I run a trading group of 300")

        screen.window.decorView.tapShown(screen.getString(R.string.submit))
        idleUntil(stepMillis = 50) { SignalsRoutes.state.agentLinks.any { it.accountId == "9621" } }
        val link = SignalsRoutes.state.agentLinks.first { it.accountId == "9621" }
        assertEquals(listOf("st-1002", "9622", "EUR", "live", "25", "I run a trading group of 300"),
            listOf(link.strategyId, link.paymentAccount, link.paymentCurrency, link.paymentSid, link.agentFeePercentage, link.message))

        // The request waits for the provider: the tab turns to its result, which names the paying account.
        idleUntil(stepMillis = 50) { result(screen)?.findViewById<TextView>(R.id.tvPaymentAccount)?.text?.toString() == "9622" }
    }

    private fun result(screen: StStrategyDetailsActivity): View? =
        allFragments(screen.supportFragmentManager).filterIsInstance<StStrategyDetailsAgentLinkResultFragment>().firstOrNull { it.isResumed }?.view

    @Test
    fun anApprovedAgentMovesItsFeesToAnotherAccount() {
        SignalsRoutes.state.agentLinks.add(SignalsState.AgentLink("agent-9621", "st-1002", "9621", "agent9621", "20", 0, "", 1).also {
            it.reviewTime = System.currentTimeMillis()
            it.paymentAccount = "9622"; it.paymentCurrency = "EUR"; it.paymentSid = "live"
        })
        Backend.state.accounts["9623"] = BackendState.Account("9623", user.userId, "live2", "USD", 100.0)
        val screen = strategyPage()
        idleUntil(stepMillis = 50) { result(screen)?.findViewById<TextView>(R.id.tvPaymentAccount)?.text?.toString() == "9622" }

        result(screen)!!.tapShown("9622")
        pick("9623")
        idleUntil(stepMillis = 50) { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.set_up_successfully) }
        val link = SignalsRoutes.state.agentLinks.single { it.accountId == "9621" }
        assertEquals(listOf("9623", "USD", "live2"), listOf(link.paymentAccount, link.paymentCurrency, link.paymentSid))
        assertEquals("9623", result(screen)!!.findViewById<TextView>(R.id.tvPaymentAccount).text.toString())
    }

    @Test
    fun anApplicationWithoutAFeeIsRefused() {
        val (screen, form) = open()
        form.tapShown(screen.getString(R.string.payment_account))
        pick("9622")

        screen.window.decorView.tapShown(screen.getString(R.string.submit))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(screen.getString(R.string.please_complete_all_required_information), ShadowToast.getTextOfLatestToast())
        assertTrue(SignalsRoutes.state.agentLinks.none { it.accountId == "9621" })
    }
}
