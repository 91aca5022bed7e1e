package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.profile.stfund.StFundsActivity
import cn.com.torrovo.profile.stfund.fragment.StFundDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.UserSession

/** Copy-trading funds: the funds page's copy tab lists the money the account put into its copies. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StFundsCopyHistoryTest {

    @Test
    fun theCopyTabListsTheCopysInvestment() {
        val a = BackendState.Account(Backend.state.newId(), "u-funds", "st", "USD", 1000.0)
        Backend.state.accounts[a.accountId] = a
        UserSession.setAccountId(a.accountId)
        SignalsRoutes.state.fundEvents.add(SignalsState.FundEvent(a.accountId, "Investment (Steady Gold)", -250.0, System.currentTimeMillis()))

        val screen = Robolectric.buildActivity(StFundsActivity::class.java).setup().get()
        // The user swipes the records to the copy account's.
        screen.findViewById<ViewPager2>(R.id.vpFundDetail).setCurrentItem(1, false)
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<StFundDetailFragment>()
            .singleOrNull { it.arguments?.getString("accountType") == "Copy" }?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        idleUntil("the copy's record was not laid out", stepMillis = 50) { list()?.shownRow("Investment (Steady Gold)") != null }
        val row = list()!!.shownRow("Investment (Steady Gold)")!!
        assertEquals("-250.00", row.findViewById<TextView>(R.id.tvAmount).text.toString())
    }
}
