package cn.com.torrovo.signals.stsignal

import android.app.Activity
import android.content.Context
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.account.ProjectionObj
import cn.com.torrovo.idleUntil
import cn.com.torrovo.signals.stSignal.presenter.StSignalProjectionPresenter
import cn.com.torrovo.signals.stsignal.model.StSignalModel
import cn.com.torrovo.signals.stsignal.presenter.StSignalContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.UserSession

/**
 * A signal's projection chart (StSignalProjectionPresenter on StSignalModel). Nothing in the program creates the
 * presenter or implements its view, so it is joined here as a BaseFrame screen joins its presenter.
 */
@RunWith(AppTestRunner::class)
class StSignalProjectionPresenterTest {

    private class ChartView(private val host: Activity) : StSignalContract.ProjectionView {
        var loading = false
        var shown: ProjectionObj? = null
        var answered = false
        override val context: Context get() = host
        override fun getAc(): Activity = host
        override fun showNetDialog() {}
        override fun hideNetDialog() {}
        override fun showLoading() { loading = true }
        override fun hideLoading() { loading = false; answered = true }
        override fun showProjection(data: ProjectionObj) { shown = data }
    }

    private fun ask(signalId: String): ChartView {
        UserSession.setToken("token-projection")
        UserSession.setUserId("user-projection")
        val view = ChartView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val presenter = StSignalProjectionPresenter()
        presenter.mContext = RuntimeEnvironment.getApplication()
        presenter.setVM(view, StSignalModel())
        presenter.chartProjection(signalId)
        idleUntil("the projection", stepMillis = 50) { view.answered }
        return view
    }

    @Test
    fun theSignalsProjectionReachesTheChart() {
        // st-1001 (GoldHand) returns 12.5% a year: 1,000 grows to 1,125 by the twelfth month.
        val shown = ask("st-1001").shown!!
        assertEquals("GoldHand", shown.signalNickname)
        assertEquals(12, shown.timePointList!!.size)
        assertEquals(1125.0, shown.timePointList!!.last().value!!, 0.001)
    }

    @Test
    fun aRefusedAnswerShowsNothingAndEndsTheLoading() {
        val view = ask("st-none")
        assertNull(view.shown)
        assertEquals(false, view.loading)
    }
}
