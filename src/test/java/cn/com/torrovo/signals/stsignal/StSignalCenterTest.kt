package cn.com.torrovo.signals.stsignal

import cn.com.torrovo.allFragments
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.data.strategy.StrategyOfferBean
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownRowWith
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivityMain
import cn.com.torrovo.signals.stsignal.center.fragment.StAgentLinkApprovedFragment
import cn.com.torrovo.signals.stsignal.center.fragment.StAgentLinkFragment
import cn.com.torrovo.signals.stsignal.center.fragment.StAgentLinkPendingFragment
import cn.com.torrovo.signals.stsignal.center.fragment.StStrategiesPublicFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** The provider's signal centre: its header and tabs from the stand-in, and delisting a public strategy. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StSignalCenterTest {

    private val strategy = SignalsRoutes.state.strategy("st-1001")!!
    private val copy = SignalsState.Copy("copy-9402", strategy, "9402", 80.0, "FORMULA", "1.0", "", "", "ACTIVE", 1L)
    private val agent = SignalsState.AgentLink("agent-9402", strategy.strategyId, "9402", "Promoter", "10", 1, "Hello")


    private fun open(tab: Int = 0, strategiesTab: Int = 0): StSignalCenterActivity {
        SignalsRoutes.state.copies.add(copy)
        SignalsRoutes.state.agentLinks.add(agent)
        UserSession.setUserId(strategy.stUserId)
        val intent = StSignalCenterActivityMain.createIntent(RuntimeEnvironment.getApplication(), tabIndex = tab, strategiesFragTabIndex = strategiesTab)
        return Robolectric.buildActivity(StSignalCenterActivity::class.java, intent).setup().get()
    }

    /** The strategies tab's list of one kind (0 public, 1 delisted). */
    @Suppress("UNCHECKED_CAST")
    private fun names(screen: StSignalCenterActivity, tab: Int): List<String?>? =
        allFragments(screen.supportFragmentManager).filterIsInstance<StStrategiesPublicFragment>()
            .firstOrNull { it.arguments?.getInt("tabType") == tab && it.view != null }
            ?.let { (it.adapter as BaseQuickAdapter<StrategyBean, *>).data.map { st -> st.strategyName } }

    @After
    fun tearDown() {
        SignalsRoutes.state.copies.remove(copy)
        SignalsRoutes.state.agentLinks.remove(agent)
        strategy.delisted = false
        SignalsRoutes.state.strategies.removeIf { it.stUserId == strategy.stUserId && it !== strategy }
        SpManager.setStrategyListDraft(null)
    }

    /** Taps [word] on the row of [strategy] in the strategies tab of one kind (0 public, 1 delisted, 2 drafts). */
    private fun tap(screen: StSignalCenterActivity, tab: Int, strategy: String, word: String) {
        val page = allFragments(screen.supportFragmentManager).filterIsInstance<StStrategiesPublicFragment>().first { it.arguments?.getInt("tabType") == tab }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil(stepMillis = 50) { list.shownRowWith("$strategy (")?.shownText(word) != null }
        // A user taps a moment after the list shows (the rows' buttons ignore a second tap within half a second).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        list.shownRowWith("$strategy (")!!.tapShown(word)
    }

    @Test
    fun theCentreShowsTheProvidersSummaryStrategiesAndWaitingRequests() {
        val screen = open()
        val nickname = screen.findViewById<TextView>(R.id.tvNickname)
        idleUntil(stepMillis = 50) { nickname.text.toString() == "GoldHand" }
        // Other copies of the strategy may run too: the header counts them all.
        assertEquals(SignalsRoutes.state.copies.count { it.strategy === strategy && it.copying }.toString(),
            screen.findViewById<TextView>(R.id.tvCopiers).text.toString())
        assertEquals("1", screen.findViewById<TextView>(R.id.tvPublicStrategyCount).text.toString())
        idleUntil(stepMillis = 50) { names(screen, 0) == listOf("Steady Gold") }

        // The agent request waits: the agent-link tab carries its dot.
        val tabs = screen.findViewById<View>(R.id.tabLayout) as android.view.ViewGroup
        idleUntil(stepMillis = 50) { tabs.getChildAt(2)?.findViewById<View>(R.id.viewDot)?.visibility == View.VISIBLE }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aConfirmedDelistMovesTheStrategyToTheDelistedTab() {
        val screen = open()
        idleUntil(stepMillis = 50) { names(screen, 0) == listOf("Steady Gold") }
        tap(screen, 0, "Steady Gold", screen.getString(R.string.delist))

        val question = RuntimeEnvironment.getApplication().getString(R.string.confirm_delist)
        val confirm = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == question } }
        idleUntil(stepMillis = 50) { confirm()?.window?.decorView?.shownText(question) != null }
        confirm()!!.window!!.decorView.tapShown(screen.getString(R.string.confirm))
        idleUntil(stepMillis = 50) { strategy.delisted }
        idleUntil(stepMillis = 50) { names(screen, 1) == listOf("Steady Gold") && names(screen, 0)!!.isEmpty() }
    }

    @Test
    fun approvingAnAgentRequestLinksTheAgent() {
        val screen = open(tab = 2)
        idleUntil(stepMillis = 50) { allFragments(screen.supportFragmentManager).any { it is StAgentLinkPendingFragment && it.adapter.data.any { a -> a.agentRequestId == agent.agentRequestId } } }
        val pending = allFragments(screen.supportFragmentManager).first { it is StAgentLinkPendingFragment } as StAgentLinkPendingFragment
        assertEquals("Promoter", pending.adapter.data.first { it.agentRequestId == agent.agentRequestId }.nickname)
        val list = pending.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val approve = screen.getString(R.string.approve)
        idleUntil(stepMillis = 50) { list.shownRow("Promoter")?.shownText(approve) != null }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        list.shownRow("Promoter")!!.tapShown(approve)
        idleUntil(stepMillis = 50) { agent.approveStatus == 1 }
    }

    @Test
    fun approvingAnAgentRequestWhileTheApprovedListWasShownAddsItThere() {
        val earlier = SignalsState.AgentLink("agent-9403", strategy.strategyId, "9403", "Earlier", "10", 1, "Hi", approveStatus = 1)
        SignalsRoutes.state.agentLinks.add(earlier)
        try {
            val screen = open(tab = 2)
            val pages = allFragments(screen.supportFragmentManager).first { it is StAgentLinkFragment }.requireView()
                .findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.c)
            val approvedList = { allFragments(screen.supportFragmentManager).firstOrNull { it is StAgentLinkApprovedFragment && it.view != null }
                ?.requireView()?.findViewById<RecyclerView>(R.id.b) }
            // The approved list is seen once (its header goes in), then the pending request is approved.
            pages.setCurrentItem(1, false)
            idleUntil(stepMillis = 50) { approvedList()?.shownRow("Earlier") != null }
            pages.setCurrentItem(0, false)
            val pending = allFragments(screen.supportFragmentManager).first { it is StAgentLinkPendingFragment } as StAgentLinkPendingFragment
            val list = pending.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            val approve = screen.getString(R.string.approve)
            idleUntil(stepMillis = 50) { list.shownRow("Promoter")?.shownText(approve) != null }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            list.shownRow("Promoter")!!.tapShown(approve)
            // The reload of the approved list shows both, under its one header.
            idleUntil(stepMillis = 50) { approvedList()?.shownRow("Promoter") != null }
            assertTrue(approvedList()!!.shownRow("Earlier") != null)
        } finally {
            SignalsRoutes.state.agentLinks.remove(earlier)
        }
    }

    @Test
    fun aCompleteDraftIsPublishedAndAnIncompleteOneIsNot() {
        UserSession.setUserId(strategy.stUserId)
        val offer = StrategyOfferBean(active = true, profitShareRatio = "0.15", minInvestmentPerCopy = "60")
        SpManager.setStrategyListDraft(listOf(
            StrategyBean(stUserId = strategy.stUserId, strategyName = "Night Scalper", sourceAccount = "9405", paymentAccount = "9405",
                offers = arrayListOf(offer), localCreateTime = 2L),
            StrategyBean(stUserId = strategy.stUserId, strategyName = "Half Done", sourceAccount = "9405", localCreateTime = 1L)))
        val screen = open(strategiesTab = 2)
        idleUntil(stepMillis = 50) { names(screen, 2) == listOf("Night Scalper", "Half Done") }

        tap(screen, 2, "Half Done", screen.getString(R.string.publish))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_complete_all_before_publishing), ShadowToast.getTextOfLatestToast())

        tap(screen, 2, "Night Scalper", screen.getString(R.string.publish))
        idleUntil(stepMillis = 50) { SignalsRoutes.state.strategies.any { it.stUserId == strategy.stUserId && it.name == "Night Scalper" } }
        val created = SignalsRoutes.state.strategies.first { it.name == "Night Scalper" }
        assertEquals(60.0, created.minFollowAmount, 0.001)
        assertEquals(15.0, created.profitSharePercentage, 0.001)
        idleUntil(stepMillis = 50) { SpManager.getStrategyListDraft()!!.none { it.strategyName == "Night Scalper" } }
        assertTrue(SignalsRoutes.state.strategies.none { it.name == "Half Done" })
    }

    /** A draft whose offers are all off: the server refuses it (at least one offer), and it stays a draft. */
    @Test
    fun aDraftTheServerRefusesStaysADraft() {
        UserSession.setUserId(strategy.stUserId)
        val offer = StrategyOfferBean(active = false, profitShareRatio = "0.15", minInvestmentPerCopy = "60")
        SpManager.setStrategyListDraft(listOf(StrategyBean(stUserId = strategy.stUserId, strategyName = "Idle Offers",
            sourceAccount = "9405", paymentAccount = "9405", offers = arrayListOf(offer), localCreateTime = 3L)))
        val screen = open(strategiesTab = 2)
        idleUntil(stepMillis = 50) { names(screen, 2) == listOf("Idle Offers") }

        tap(screen, 2, "Idle Offers", screen.getString(R.string.publish))
        val hint = screen.getString(R.string.at_least_one_offer_this_strategy)
        idleUntil(stepMillis = 50) { ShadowDialog.getShownDialogs().any { it.isShowing && it.window?.decorView?.shownText(hint) != null } }
        assertEquals(listOf("Idle Offers"), SpManager.getStrategyListDraft()!!.map { it.strategyName })
    }
}
