package cn.com.torrovo.signals.stsignal

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.allFragments
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.popup.BottomCommunityFilterDialog
import cn.com.torrovo.idle
import cn.com.torrovo.widget.dialog.BottomInfoListDialog
import cn.com.torrovo.idleUntil
import cn.com.torrovo.shownRow
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import cn.com.torrovo.shownDialog
import cn.com.torrovo.data.strategy.StrategyBean
import cn.com.torrovo.signals.stsignal.activity.StStrategyDetailsActivity
import cn.com.torrovo.signals.stsignal.fragment.StCommunityFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.UserSession

/** Discovering strategies: the discover tab's community list shows the stand-in's strategies, sorts them as picked, and a row opens its details. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StCommunityListTest {

    @Test
    fun theListShowsTheStrategiesSortsThemAsPickedAndARowOpensItsDetails() {
        val user = BackendState.User(Backend.state.newId(), "community@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["9101"] = BackendState.Account("9101", user.userId, "st", "USD", 500.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("9101")
        UserSession.setAccountDealType("5")
        UserSession.setStUserId("st-user-community")
        // One account copies "Steady Gold", the lower return.
        val copy = SignalsState.Copy(Backend.state.newId(), SignalsRoutes.state.strategy("st-1001")!!, "9102", 100.0,
            "FORMULA", "1.0", "", "", "ACTIVE", System.currentTimeMillis())
        SignalsRoutes.state.copies.add(copy)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<View>(R.id.tab2Container).performClick()
            val community = { allFragments(main.supportFragmentManager).firstOrNull { it is StCommunityFragment && it.view != null } }
            idleUntil("the community page did not show", stepMillis = 50) { community() != null }
            val list = community()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            @Suppress("UNCHECKED_CAST")
            val adapter = list.adapter as BaseQuickAdapter<StrategyBean, *>
            idleUntil { adapter.data.isNotEmpty() }
            assertEquals(listOf("FX Momentum", "Steady Gold"), adapter.data.map { it.strategyName }.take(2))
            idleUntil("the rows were not laid out", stepMillis = 50) { list.shownRow("FX Momentum") != null }
            assertEquals("31.20%", list.shownRow("FX Momentum")!!.findViewById<TextView>(R.id.tvTypeNum2).text.toString())

            // Sorted by copiers, the copied strategy comes first.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            // The sort bar above the rows names the sort in use.
            val sortWord = community()!!.requireView().findViewById<TextView>(R.id.tvSort).text.toString()
            val sorts = ArrayList<View>().also { community()!!.requireView().findViewsWithText(it, sortWord, View.FIND_VIEWS_WITH_TEXT) }
            sorts.first { it.id == R.id.tvSort && it.isShown && it.width > 0 }.performClick()
            val byCopiers = main.getString(R.string.copiers_high_to_low)
            idleUntil("the sort did not open", stepMillis = 50) { shownDialog(byCopiers)?.window?.decorView?.shownText(byCopiers) != null }
            shownDialog(byCopiers)!!.window!!.decorView.tapShown(byCopiers)
            idleUntil("the list was not sorted by copiers", stepMillis = 50) { adapter.data.firstOrNull()?.strategyName == "Steady Gold" }

            // The row's click is debounced against the uptime clock: let a second pass first.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            while (shadowOf(main).nextStartedActivity != null) Unit
            list.shownRow("Steady Gold")!!.performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(StStrategyDetailsActivity::class.java.name, opened.component?.className)
            assertEquals("st-1001", opened.getStringExtra("strategy_id"))

            // The filter shows its choices; its rating header explains the rating.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            community()!!.requireView().tapShown(main.getString(R.string.filters))
            val rating = main.getString(R.string.rating)
            idleUntil("the filter did not open", stepMillis = 50) { shownDialog(rating)?.window?.decorView?.shownText(rating) != null }
            val filter = shownDialog(rating)!!.window!!.decorView
            assertDrawn(filter, BottomCommunityFilterDialog::class.java)
            filter.tapShown(rating)
            idle()
            assertDrawn(ShadowDialog.getLatestDialog(), BottomInfoListDialog::class.java)
        } finally {
            SignalsRoutes.state.copies.remove(copy)
        }
    }
}
