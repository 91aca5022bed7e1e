package cn.com.torrovo.signals.stsignal

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.SignalsRoutes
import backend.SignalsState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stsignal.activity.StFansListActivity
import cn.com.torrovo.signals.stsignal.viewmodel.StFollowListViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import unnamed.UserSession

/** Following strategies against the stand-in: the followed list and unfollowing, a strategy's fans screen. */
@RunWith(AppTestRunner::class)
class StFollowAndFansTest {

    @Test
    fun aFollowedStrategyIsListedAndUnfollowingItEndsTheFollow() {
        UserSession.setStUserId("st-user-follow")
        SignalsRoutes.state.watches.add(SignalsState.Watch("st-1002", "st-user-follow", "7001", System.currentTimeMillis()))
        val model = StFollowListViewModel()
        model.stFollowListApi(true)
        idleUntil { model.followListLiveData.value != null }
        assertEquals(listOf("FX Momentum"), model.followListLiveData.value!!.watchingList!!.map { it.strategyName })

        model.clickPos = 0
        model.initStrategyFollow("st-1002")
        idleUntil { SignalsRoutes.state.watches.none { it.stUserId == "st-user-follow" } }
        assertEquals(false, model.refreshFollowStatusLiveData.value)
    }

    @Test
    fun theFansScreenShowsTheStrategysFollowers() {
        SignalsRoutes.state.watches.add(SignalsState.Watch("st-1001", "st-user-fan", "8001234", System.currentTimeMillis()))
        val intent = Intent().putExtra("strategyId", "st-1001")
        val screen = Robolectric.buildActivity(StFansListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.adapter?.getItemViewType(0) != 0x10000555 }

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("\u2068ID\u2069: 8001234", list.getChildAt(0).findViewById<TextView>(R.id.tvId).text.toString())
    }
}
