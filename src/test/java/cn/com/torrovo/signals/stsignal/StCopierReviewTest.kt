package cn.com.torrovo.signals.stsignal

import cn.com.torrovo.allFragments
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StProfileCopyContentBean
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRowWith
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivity
import cn.com.torrovo.signals.stsignal.center.activity.StSignalCenterActivityMain
import cn.com.torrovo.signals.stsignal.center.fragment.StCopierReviewPendingFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** The provider's signal centre: a copy request to its strategy waits in the copier review and the provider answers it. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StCopierReviewTest {

    private val strategy = SignalsRoutes.state.strategy("st-1002")!!
    private val request = SignalsState.Copy("req-9401", strategy, "9401", 300.0, "FORMULA", "1.0", "35", "", "PendingReview", 1L)


    /** Opens the centre on its copier review tab and returns the pending request's row. */
    private fun openPendingRow(): View {
        Backend.state.accounts["9401"] = BackendState.Account("9401", "user-9401", "st", "USD", 700.0)
        SignalsRoutes.state.copies.add(request)
        UserSession.setUserId(strategy.stUserId)
        val intent = StSignalCenterActivityMain.createIntent(RuntimeEnvironment.getApplication(), tabIndex = 1)
        val screen = Robolectric.buildActivity(StSignalCenterActivity::class.java, intent).setup().get()
        idleUntil(stepMillis = 50) { allFragments(screen.supportFragmentManager).any { it is StCopierReviewPendingFragment && it.view != null } }
        val pending = allFragments(screen.supportFragmentManager).first { it is StCopierReviewPendingFragment }
        val list = pending.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Other requests to the strategy may wait too: the row is this account's.
        idleUntil(stepMillis = 50) { list.shownRowWith("9401(") != null }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return list.shownRowWith("9401(")!!
    }

    @After
    fun tearDown() {
        SignalsRoutes.state.copies.remove(request)
        SignalsRoutes.state.fundEvents.removeIf { it.accountId == "9401" }
        Backend.state.accounts.remove("9401")
    }

    @Test
    fun approvingARequestStartsTheCopy() {
        val row = openPendingRow()
        row.tapShown(row.context.getString(R.string.approve))
        idleUntil(stepMillis = 50) { request.status == "ACTIVE" }
        assertEquals(700.0, Backend.state.accounts["9401"]!!.balance, 0.001)
    }

    @Test
    fun rejectingARequestGivesTheAmountBack() {
        val row = openPendingRow()
        row.tapShown(row.context.getString(R.string.reject))
        val question = RuntimeEnvironment.getApplication().getString(R.string.confirm_to_reject_this_copier)
        val confirm = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == question } }
        idleUntil(stepMillis = 50) { confirm()?.window?.decorView?.shownText(question) != null }
        confirm()!!.window!!.decorView.tapShown(row.context.getString(R.string.confirm))
        idleUntil(stepMillis = 50) { request.status == "Rejected" }
        assertEquals(1000.0, Backend.state.accounts["9401"]!!.balance, 0.001)
    }
}
