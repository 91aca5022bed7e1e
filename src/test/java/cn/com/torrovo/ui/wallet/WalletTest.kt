package cn.com.torrovo.ui.wallet

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.CardState
import backend.WalletState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.idle
import cn.com.torrovo.ui.card.main.CardMainActivity
import cn.com.torrovo.money.MoneyTestSupport
import cn.com.torrovo.ui.card.CardTestSupport
import cn.com.torrovo.ui.card.CardTestSupport.next
import cn.com.torrovo.ui.card.kyc.activity.KycPoiVerificationActivity
import cn.com.torrovo.ui.wallet.fragment.WalletCardEntranceFragment
import cn.com.torrovo.idleUntil
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.waitFor
import cn.com.torrovo.tap
import cn.com.torrovo.tapProfileEntry
import cn.com.torrovo.widget.RingProgressBar
import cn.com.torrovo.withText
import cn.com.torrovo.ui.wallet.fragment.MultipleAccountsFragment
import cn.com.torrovo.ui.wallet.fragment.WalletEarnFragment
import cn.com.torrovo.ui.wallet.fragment.WalletFundingFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.com.torrovo.ui.wallet.fragment.WalletAssetListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.UserSession

/** The wallet, as the profile opens it: its totals from the stand-in, hidden on a tap; a currency's detail and history. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletTest {

    private var userId = ""

    @After
    fun tearDown() {
        UserSession.setToken("")
        Backend.state.wallet.wallets.remove(userId)
        Backend.state.card.applications.remove(userId)
    }

    /** The wallet of a user holding 1500 USDT and 250.50 USDC (and, if [applying], a card application waiting for its checks, or [submitted]), opened as the profile opens it. */
    private fun openWallet(accountId: String, applying: Boolean = false, submitted: Boolean = false): WalletMainActivity {
        userId = MoneyTestSupport.login(accountId).userId
        Backend.state.wallet.open(userId, mapOf("USDT" to 1500.0, "USDC" to 250.5))
        if (applying) Backend.state.card.applications[userId] = CardState.Application("apply-$accountId", userId, "2").also { it.submitted = submitted }
        WalletMainActivity.start(CardTestSupport.launcher(), 1)
        val wallet = next(WalletMainActivity::class.java)
        waitFor { wallet.findViewById<TextView>(R.id.tv_fiat_total_value)?.text?.toString() == "1,750.50 USD" }
        return wallet
    }

    @Test
    fun theWalletShowsItsTotalsAndACurrencysHistory() {
        val wallet = openWallet("71301")
        val total = wallet.findViewById<TextView>(R.id.tv_fiat_total_value)
        assertEquals("1,750.50 USD", total.text.toString())

        wallet.findViewById<View>(R.id.ivBalanceVisible).performClick()
        waitFor { total.text.toString() == "***** USD" }
        assertEquals("***** USD", total.text.toString())
        CardTestSupport.later()
        wallet.findViewById<View>(R.id.ivBalanceVisible).performClick()
        waitFor { total.text.toString() == "1,750.50 USD" }

        CardTestSupport.later()
        // The currency list lays out its two rows, one under the other.
        val accounts = wallet.findViewById<RecyclerView>(R.id.accountRecyclerView)
        idleUntil("the currencies not laid out") { accounts.childCount == 2 }
        assertEquals(listOf("USDT", "USDC"), (0 until 2).map { accounts.getChildAt(it).findViewById<TextView>(R.id.tvAssetsCurrency).text.toString() })
        assertTrue(accounts.getChildAt(0).height > 0 && accounts.getChildAt(1).top >= accounts.getChildAt(0).bottom)
        accounts.tap("USDT")

        val detail = next(WalletCurrencyDetailActivity::class.java)
        val history = detail.findViewById<RecyclerView>(R.id.mRecyclerView)
        idleUntil("no history row") { history.getChildAt(0)?.findViewById<TextView>(R.id.tvFundValue)?.height ?: 0 > 0 }
        val amount = history.getChildAt(0).findViewById<TextView>(R.id.tvFundValue).text.toString()
        assertEquals("+1,500.00 USDT", amount.replace("\u2068", "").replace("\u2069", ""))
        // The user has no earn: USDT's product is not open to purchase, so the detail hides the earn entry.
        waitFor { detail.findViewById<View>(R.id.groupEarn).visibility == View.GONE }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.groupEarn).visibility)
    }

    /** The funding page's view made again over the same page (as on coming back to it) shows the totals in its new views. */
    @Test
    fun theFundingPageShowsItsTotalsInItsViewMadeAgain() {
        val wallet = openWallet("71311")
        val page = wallet.supportFragmentManager.findFragmentById(R.id.mFragmentContainer)!!
        wallet.supportFragmentManager.beginTransaction().detach(page).commitNow()
        wallet.supportFragmentManager.beginTransaction().attach(page).commitNow()
        idleUntil("the new view shows no totals") { page.requireView().findViewById<TextView>(R.id.tv_fiat_total_value).text.toString() == "1,750.50 USD" }
    }

    /** A user with a trading account and no wallet activates it from the wallet screen once they agree to its terms; the opened wallet then shows. */
    @Test
    fun aTradingUserActivatesTheirWalletOnceTheyAgree() {
        userId = MoneyTestSupport.login("71310").userId
        WalletMainActivity.start(CardTestSupport.launcher(), 1)
        val wallet = next(WalletMainActivity::class.java)
        waitFor { wallet.findViewById<View>(R.id.tvActivateNow) != null }
        wallet.findViewById<View>(R.id.tvActivateNow).performClick()
        assertEquals(wallet.getString(R.string.please_agree_the_customer_agreement), ShadowToast.getTextOfLatestToast())
        assertFalse(Backend.state.wallet.wallets.containsKey(userId))

        wallet.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        CardTestSupport.later()
        wallet.findViewById<View>(R.id.tvActivateNow).performClick()
        waitFor { wallet.findViewById<TextView>(R.id.tv_fiat_total_value)?.text?.toString() == "0.00 USD" }
        assertTrue(Backend.state.wallet.wallets.containsKey(userId))
    }

    /** An earn user's currency with a product open to purchase: its detail, opened from the overview's asset list, shows its funding and earn parts and the earn entry. */
    @Test
    fun aCurrencyWithAnEarnProductShowsTheEarnEntry() {
        userId = MoneyTestSupport.login("71308").userId
        Backend.state.wallet.open(userId, mapOf("USDT" to 10.0)).also { it.earn = true }.earnHolds["EARN-USDT"] = WalletState.EarnHold(4.5)
        WalletMainActivity.start(CardTestSupport.launcher(), 1)
        val wallet = next(WalletMainActivity::class.java)
        // A first visit opens on the Earn tab (the guide's first step): the user turns to Overview.
        waitFor { wallet.supportFragmentManager.findFragmentById(R.id.mFragmentContainer)?.view != null }
        wallet.supportFragmentManager.findFragmentById(R.id.mFragmentContainer)!!.requireView().findViewById<View>(R.id.tabLayout).tap(wallet.getString(R.string.overview))
        fun assets(fm: FragmentManager): WalletAssetListFragment? = fm.fragments.firstNotNullOfOrNull { it as? WalletAssetListFragment ?: assets(it.childFragmentManager) }
        val list = { assets(wallet.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil("no asset row") { (list()?.childCount ?: 0) > 0 && list()!!.getChildAt(0).height > 0 }
        list()!!.tap("USDT")
        val detail = next(WalletCurrencyDetailActivity::class.java)
        idleUntil("no earn product") { detail.mViewModel.earnProductLiveData.value != null }
        assertEquals("EARN-USDT", detail.mViewModel.earnProductLiveData.value!!.productNo)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.groupEarn).visibility)
        // The overview's USDT is 10 in funding and 4.5 in earn: the detail shows both parts.
        assertEquals(listOf("10.00 USDT", "4.50 USDT"), listOf(R.id.tvFundingValue, R.id.tvEarnValue).map { detail.findViewById<TextView>(it).text.toString() })
        assertDrawn(detail.window.decorView, RingProgressBar::class.java)
    }

    /** The profile tab offers a user with a wallet and a card the Crypto wallet and V-Card entries; each opens its screen. */
    @Test
    fun theProfilesWalletAndCardEntriesOpenTheirScreens() {
        val card = CardTestSupport.userWithCard("71307")
        userId = card.userId
        Backend.state.wallet.open(userId, mapOf("USDT" to 10.0))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        fun open(title: Int) {
            CardTestSupport.later()
            tapProfileEntry(main, main.getString(title))
        }
        open(R.string.v_card)
        assertEquals(card.cardId, next(CardMainActivity::class.java).intent.getStringExtra("cardId"))
        open(R.string.crypto_wallet)
        val wallet = next(WalletMainActivity::class.java)
        waitFor { wallet.findViewById<TextView>(R.id.tv_fiat_total_value)?.text?.toString() == "10.00 USD" }
        assertEquals("10.00 USD", wallet.findViewById<TextView>(R.id.tv_fiat_total_value).text.toString())
    }

    @Test
    fun aPickedCryptoOrFiatCurrencyValuesTheTotalInIt() {
        val wallet = openWallet("71302")
        waitFor { wallet.mViewModel.getCryptoCurrencyDataList().any { it.key == "USDT" } }
        val picker = wallet.findViewById<View>(R.id.viewArrowTouchDelegate)
        assertTrue(picker.isShown && picker.width > 0 && picker.height > 0)
        picker.performClick()
        CardTestSupport.later()
        CardTestSupport.shownDialog().tap("USDT")
        val crypto = wallet.findViewById<TextView>(R.id.tvCryptoTotalValue)
        waitFor { crypto.text.toString() == "1,750.50 USDT" }
        assertEquals("1,750.50 USDT", crypto.text.toString())
        assertEquals("USDT", SpManager.getWalletCurrentCryptoCurrencySetting("BTC"))

        // The picker's More offers the fiat currencies the stand-in can value the totals in, not the bundled list.
        waitFor { wallet.mViewModel.getFiatCurrencyDataList().map { it.key } == listOf("USD", "EUR", "GBP", "JPY") }
        CardTestSupport.later()
        wallet.findViewById<View>(R.id.viewArrowTouchDelegate).performClick()
        CardTestSupport.later()
        CardTestSupport.shownDialog().findViewById<View>(R.id.tvMoreType).performClick()
        CardTestSupport.later()
        val sheet = CardTestSupport.shownDialog()
        assertEquals(listOf(true, false), listOf("JPY", "PLN").map { sheet.withText(it) != null })
        sheet.tap("EUR")
        val fiat = wallet.findViewById<TextView>(R.id.tv_fiat_total_value)
        waitFor { fiat.text.endsWith(" EUR") }
        assertTrue(fiat.text.toString(), fiat.text.endsWith(" EUR"))
    }

    /** The wallet's page for a user who has earn or not: Overview, Funding and Earn tabs, or the funding page alone; the Earn tab shows the earn balance. */
    @Test
    fun theEarnTabShowsOnlyForAUserWhoHasEarn() {
        fun page(accountId: String, earn: Boolean): Fragment {
            Backend.state.wallet.wallets.remove(userId)
            userId = MoneyTestSupport.login(accountId).userId
            Backend.state.wallet.open(userId, mapOf("USDT" to 10.0)).also { it.earn = earn }.earnHolds["EARN-USDT"] = WalletState.EarnHold(4.5)
            WalletMainActivity.start(CardTestSupport.launcher(), 1)
            val wallet = next(WalletMainActivity::class.java)
            waitFor { wallet.supportFragmentManager.findFragmentById(R.id.mFragmentContainer)?.view != null }
            return wallet.supportFragmentManager.findFragmentById(R.id.mFragmentContainer)!!
        }
        assertTrue(page("71303", earn = false) is WalletFundingFragment)
        val earner = page("71304", earn = true)
        assertTrue(earner is MultipleAccountsFragment)
        earner.requireView().findViewById<View>(R.id.tabLayout).tap("Earn")
        val earn = { earner.childFragmentManager.fragments.filterIsInstance<WalletEarnFragment>().firstOrNull()?.view }
        idleUntil("no earn balance") { earn()?.findViewById<TextView>(R.id.tvFiatBalance)?.text?.contains("4.50") == true }
        // The products the user holds are the list's laid-out rows.
        val products = earn()!!.findViewById<RecyclerView>(R.id.rvProducts)
        idleUntil("the products not laid out") { products.childCount == products.adapter!!.itemCount && products.childCount > 0 && products.getChildAt(0).height > 0 }
    }

    @Test
    fun aPendingCardApplicationsEntryOpensTheIdentityCheck() {
        val wallet = openWallet("71305", applying = true)
        val entry = { wallet.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<WalletCardEntranceFragment>().firstOrNull()?.view?.findViewById<TextView>(R.id.b) }
        idleUntil("no identity-check entry") { entry()?.isShown == true }
        assertEquals(wallet.getString(R.string.complete_id_verification), entry()!!.text.toString())
        wallet.window.decorView.tap(wallet.getString(R.string.complete_id_verification))
        CardTestSupport.shownDialog(R.id.llKycPoi).findViewById<View>(R.id.llKycPoi).performClick()
        next(KycPoiVerificationActivity::class.java)
    }

    /** A submitted application is under review: the card entry is the pending one, not the rejected one that says the user is unable to apply. */
    @Test
    fun aSubmittedCardApplicationShowsAsPendingReview() {
        val wallet = openWallet("71306", applying = true, submitted = true)
        val entrance = { wallet.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<WalletCardEntranceFragment>().firstOrNull()?.view }
        // A shown stub is replaced by its entry.
        idleUntil("no pending entry") { entrance()?.let { it.findViewById<View>(R.id.vsWalletCardEntrancePendingReview) == null } == true }
        assertEquals(View.GONE, entrance()!!.findViewById<View>(R.id.vsWalletCardEntranceRejected).visibility)
    }
}
