package cn.com.torrovo.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.AccountRoutes
import backend.Backend
import backend.BackendState
import backend.IbRoutes
import backend.IbState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.allFragments
import cn.com.torrovo.idleUntil
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tap
import cn.com.torrovo.tapShown
import cn.com.torrovo.withText
import cn.com.torrovo.page.html.HtmlActivity
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.profile.activity.IBCommissionActivity
import cn.com.torrovo.profile.activity.IBLevelActivity
import cn.com.torrovo.profile.activity.commissionManage.CommissionManageActivity
import cn.com.torrovo.profile.activity.iBCommissionDetails.IBCommissionDetailsActivity
import cn.com.torrovo.common.storage.SpManager
import backend.MoneyState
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
import org.robolectric.shadows.ShadowToast
import unnamed.ClientsFragment
import unnamed.IBCommissionCompletedFragment
import unnamed.IBCommissionInProgressFragment
import unnamed.IBCommissionIncompleteFragment
import unnamed.SubIbFragment
import unnamed.UserSession

/**
 * The IB level and commission screens. Nothing in the program opens them (the profile tab's IB entry opens the IB portal
 * page), so these tests start them as their code reads its extras: IBLevelActivity with "sourceType" ("my", or another
 * IB's view with its "name", "email" and "mt4AccountId"), IBCommissionActivity and CommissionManageActivity with none,
 * IBCommissionDetailsActivity with the period "time" (its account is the one the commission screen keeps).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IbScreensTest {

    @After
    fun logOut() = UserSession.setToken("")

    /** A user with a trading account and the IB rebate accounts [rebate]. */
    private fun ib(account: String, vararg rebate: String): BackendState.User {
        val user = MoneyTestSupport.login(account)
        for (id in rebate) {
            Backend.state.accounts[id] = BackendState.Account(id, user.userId, "live", "USD", 0.0)
            AccountRoutes.state.rebate.add(id)
        }
        return user
    }

    private fun member(ibAccount: String, name: String, login: String, subIb: Boolean = false) =
        IbState.LevelUser(ibAccount, Backend.state.newId(), name, "$name@torrovo.example", login, "USD", 10.0, 1.5, subIb)
            .also { IbRoutes.state.levelUsers.add(it) }

    /** The texts of [id] in the rows that [list] laid out and shows. */
    private fun shown(list: RecyclerView?, id: Int): List<String> = list?.takeIf { it.isShown }?.let { l ->
        (0 until l.childCount).map(l::getChildAt).filter { it.height > 0 }.map { it.findViewById<TextView>(id).text.toString() }
    }.orEmpty()

    private fun names(list: RecyclerView?) = shown(list, R.id.tvName)

    /** Taps the tab titled [title] of [screen]'s tab bar. */
    private fun selectTab(screen: FragmentActivity, title: String) =
        generateSequence(screen.findViewById<View>(R.id.mTabLayout).withText(title)) { it.parent as? View }
            .first { it.hasOnClickListeners() || it is com.google.android.material.tabs.TabLayout.TabView }.tapShown()

    private inline fun <reified T> tab(screen: FragmentActivity): T? =
        allFragments(screen.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    private fun list(fragment: androidx.fragment.app.Fragment?): RecyclerView? = fragment?.view?.findViewById(R.id.mRecyclerView)

    private fun level(extras: Intent = Intent().putExtra("sourceType", "my")) =
        Robolectric.buildActivity(IBLevelActivity::class.java, extras.setClass(RuntimeEnvironment.getApplication(), IBLevelActivity::class.java))
            .setup().get()

    @Test
    fun theIbLevelScreenShowsTheClientsAndSubIbsOfTheIbAccount() {
        ib("71001", "81001")
        member("81001", "Ann", "91001")
        member("81001", "Bob", "91002")
        member("81001", "Sue", "81101", subIb = true)
        member("81101", "Tom", "91003")
        val screen = level()
        idleUntil("no clients", stepMillis = 50) { names(list(tab<ClientsFragment>(screen))) == listOf("Ann", "Bob") }
        selectTab(screen, screen.getString(R.string.my_sub_ib))
        idleUntil("no sub-IBs", stepMillis = 50) { names(list(tab<SubIbFragment>(screen))) == listOf("Sue") }
        assertEquals("81001", screen.findViewById<TextView>(R.id.tvAccount).text.toString())
    }

    @Test
    fun switchingTheAccountReloadsBothTabsWithItsUsers() {
        ib("71002", "81002", "81003")
        member("81002", "Ann", "91011")
        member("81003", "Kim", "91012")
        member("81003", "Lee", "81103", subIb = true)
        val screen = level()
        idleUntil("no clients", stepMillis = 50) { names(list(tab<ClientsFragment>(screen))) == listOf("Ann") }
        screen.findViewById<View>(R.id.ctlAccountSwitch).tapShown()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val rows = popup.contentView.findViewById<android.view.ViewGroup>(R.id.llAccounts)
        val row = { (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text.startsWith("81003") } }
        idleUntil("the accounts' rows", stepMillis = 20) { row().run { isShown && height > 0 } }
        row().tapShown()
        assertFalse(popup.isShowing)
        idleUntil("clients not reloaded", stepMillis = 50) { names(list(tab<ClientsFragment>(screen))) == listOf("Kim") }
        assertEquals("81003", screen.findViewById<TextView>(R.id.tvAccount).text.toString())
        selectTab(screen, screen.getString(R.string.my_sub_ib))
        idleUntil("sub-IBs not reloaded", stepMillis = 50) { names(list(tab<SubIbFragment>(screen))) == listOf("Lee") }
    }

    @Test
    fun anotherIbsViewShowsThatIbsClientsWithoutTheSwitcher() {
        ib("71003", "81004")
        val sub = member("81004", "Sue", "81104", subIb = true)
        member("81004", "Ann", "91021")
        member("81104", "Tom", "91022")
        val screen = level(Intent().putExtra("sourceType", "sub").putExtra("name", "Sue")
            .putExtra("email", sub.email).putExtra("mt4AccountId", "81104"))
        idleUntil("no clients of the sub-IB", stepMillis = 50) { names(list(tab<ClientsFragment>(screen))) == listOf("Tom") }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ctlAccountSwitch).visibility)
    }

    private fun commission(account: String, date: String, amount: Double, status: Int) =
        IbState.Commission(account, date, amount, 2.0, status).also { IbRoutes.state.commissions.add(it) }

    private fun amounts(list: RecyclerView?) = shown(list, R.id.tvAmount)

    @Test
    fun theCommissionScreenListsTheAccountsCommissionsByState() {
        ib("71004", "81005")
        commission("81005", "2026-11-02", 12.5, 0)
        commission("81005", "2026-11-20", 30.0, 0)
        commission("81005", "2026-10-05", 7.0, 1)
        commission("81005", "2026-09-01", 99.0, 2)
        commission("81099", "2026-11-03", 55.0, 0)
        val screen = Robolectric.buildActivity(IBCommissionActivity::class.java).setup().get()
        idleUntil("no commissions to apply for", stepMillis = 50) { amounts(list(screen.applyFragment)) == listOf("30.00 USD", "12.50 USD") }
        assertEquals("81005", screen.findViewById<TextView>(R.id.tvAccountNum).text.toString())
        selectTab(screen, screen.getString(R.string.processing))
        idleUntil("none in progress", stepMillis = 50) { amounts(list(tab<IBCommissionInProgressFragment>(screen))) == listOf("7.00 USD") }
        selectTab(screen, screen.getString(R.string.completed))
        idleUntil("none completed", stepMillis = 50) { amounts(list(tab<IBCommissionCompletedFragment>(screen))) == listOf("99.00 USD") }
    }

    @Test
    fun applyingMovesTheCommissionsInProgressAndEmptiesTheTab() {
        ib("71005", "81006")
        val open = listOf(commission("81006", "2026-11-02", 12.5, 0), commission("81006", "2026-11-03", 8.0, 0))
        val screen = Robolectric.buildActivity(IBCommissionActivity::class.java).setup().get()
        idleUntil("no commissions to apply for", stepMillis = 50) { amounts(list(screen.applyFragment)).size == 2 }
        tab<IBCommissionIncompleteFragment>(screen)!!.requireView().tapShown(screen.getString(R.string.apply))
        idleUntil("the tab keeps the applied commissions", stepMillis = 50) { amounts(list(screen.applyFragment)).isEmpty() }
        assertEquals(listOf(1, 1), open.map { it.status })
        assertTrue(screen.applyFragment.requireView().findViewById<View>(R.id.tvNoData).run { isShown && height > 0 })
    }

    @Test
    fun theCommissionManagementShowsTheIbAccountsBalanceAndFlows() {
        val user = ib("71006", "81007")
        Backend.state.accounts["81007"]!!.balance = 250.0
        Backend.state.money.records["ib81007"] = MoneyState.Record("ib81007", "81007", user.userId, "00", 40.0, "USD", "10",
            System.currentTimeMillis(), 2)
        val screen = Robolectric.buildActivity(CommissionManageActivity::class.java).setup().get()
        idleUntil("no balance", stepMillis = 50) { screen.findViewById<TextView>(R.id.tv_Amount).text.toString() == "250.00" }
        val flows = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        idleUntil("no fund flows", stepMillis = 50) { amounts(flows) == listOf("+40.00 USD") }
        assertEquals("81007", screen.findViewById<TextView>(R.id.tvAccountNum).text.toString())
    }

    @Test
    fun withdrawOpensTheH5WithdrawPageForTheIbAccountOnceTheAddressIsProven() {
        val user = ib("71008", "81009")
        Backend.state.accounts["81009"]!!.balance = 60.0
        val screen = Robolectric.buildActivity(CommissionManageActivity::class.java).setup().get()
        idleUntil("no balance", stepMillis = 50) { screen.findViewById<TextView>(R.id.tv_Amount).text.toString() == "60.00" }
        // No proof of address yet (KYC level 2): the stand-in's reason shows and no page opens.
        Backend.state.tabs.kycLevels[user.userId] = 2
        screen.window.decorView.tap(screen.getString(R.string.withdraw))
        idleUntil("no refusal", stepMillis = 50) { ShadowToast.getTextOfLatestToast() == "Please upload a proof of address before withdrawing" }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        Backend.state.tabs.kycLevels[user.userId] = 3
        screen.window.decorView.tap(screen.getString(R.string.withdraw))
        val page = startedIntent(HtmlActivity::class.java)
        val url = page.getStringExtra("url")!!
        assertTrue(url, url.contains("/h5/withdraw?") && url.contains("&mt4AccountId=81009") && url.contains("&currency=USD")
            && url.contains("&userToken=${UserSession.getToken()}"))
        assertEquals(3, page.getIntExtra("tradeType", 0))
    }

    @Test
    fun theCommissionDetailsListTheTradesOfThePeriod() {
        ib("71007", "81008")
        IbRoutes.state.details.add(IbState.Detail("81008", "2026-11-04", 91031, "Ann", 1.25, 6.5))
        IbRoutes.state.details.add(IbState.Detail("81008", "2026-11-18", 91032, "Bob", 0.5, 2.0))
        IbRoutes.state.details.add(IbState.Detail("81008", "2026-10-30", 91033, "Old", 3.0, 9.0))
        SpManager.putString("ib_commission_account", "81008")
        val screen = Robolectric.buildActivity(IBCommissionDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), IBCommissionDetailsActivity::class.java).putExtra("time", "2026-11")).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        idleUntil("no details", stepMillis = 50) { names(rows) == listOf("Ann", "Bob") }
        assertEquals("2026-11", screen.findViewById<TextView>(R.id.tvDateYM).text.toString())
        assertEquals(listOf("6.50", "2.00"), amounts(rows))
    }
}
