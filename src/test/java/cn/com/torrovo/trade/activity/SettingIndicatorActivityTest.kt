package cn.com.torrovo.trade.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.MainBean
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.trade.TradeTestSupport
import com.github.zaldavex.kchartlib.helper.chart.KChartView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.MainIndicatorType
import unnamed.UserSession

/**
 * The chart's indicator settings: an indicator taken out of use leaves the chart's indicator bar, and the settings
 * screen, opened again by the same account, lists it under "Add".
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class SettingIndicatorActivityTest {

    private val product = ShareProductData()

    @After
    fun tearDown() {
        UserSession.setToken("")
        TradeTestSupport.forget(product)
    }

    /** The settings rows' titles as the screen shows them: the rows the list laid out with a size. */
    private fun titles(screen: SettingIndicatorActivity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.mRlvSetting)
        idleUntil("the settings list laid out no rows") { list.childCount > 0 && list.getChildAt(0).height > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && it.height > 0 }
            .map { it.findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    @Test
    fun anIndicatorTakenOutOfUseLeavesTheChartAndIsOfferedAgainUnderAdd() {
        val user = BackendState.User(Backend.state.newId(), "indicators@torrovo.example", "Login1234!")
        Backend.state.users[user.userId] = user
        Backend.state.accounts["730011"] = BackendState.Account("730011", user.userId, "live", "USD", 1000.0)
        UserSession.setToken(Backend.state.login(user))
        UserSession.setAccountCd("730011")

        val chartScreen = TradeTestSupport.eurusdChart(product).get()
        val fragment = chartScreen.getChartFragment()!!
        val chart = fragment.requireView().findViewById<KChartView>(R.id.kCharView)
        idleUntil { (chart.adapter?.count ?: 0) > 0 }
        val offered = { fragment.mainIndicatorAdapter.data.map { (it as MainBean).mainType } }
        assertTrue(MainIndicatorType.MA in offered())

        fragment.requireView().findViewById<View>(R.id.ivIndicatorSetting).performClick()
        val started = shadowOf(chartScreen).nextStartedActivityForResult
        assertEquals(SettingIndicatorActivity::class.java.name, started.intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingIndicatorActivity::class.java, started.intent).setup().get()
        val ma = settings.getString(R.string.indicators_ma)
        assertTrue(titles(settings).indexOf(ma) < titles(settings).indexOf(settings.getString(R.string.kline_other_indicator)))
        val list = settings.findViewById<RecyclerView>(R.id.mRlvSetting)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle).text.toString() == ma }
            .findViewById<View>(R.id.ivOperation).performClick()
        settings.onBackPressedDispatcher.onBackPressed()
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)

        shadowOf(chartScreen).receiveResult(started.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(MainIndicatorType.MA in offered())
        assertTrue(MainIndicatorType.EMA in offered())

        // Opened again, the screen reads the account's saved choice: MA sits in the main section's "Add" group.
        val again = Robolectric.buildActivity(SettingIndicatorActivity::class.java, started.intent).setup().get()
        val rows = titles(again)
        val add = rows.indexOf(again.getString(R.string.k_add))
        assertTrue(rows.toString(), add in 0 until rows.indexOf(ma))
        assertTrue(rows.toString(), rows.indexOf(ma) < rows.indexOf(again.getString(R.string.kline_other_indicator)))
    }
}
