package cn.com.torrovo.trade.activity

import android.content.Intent
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.assertNoEmptyRefreshLayout
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.custom.VolSeekBar
import cn.com.torrovo.common.view.kchart.views.ChartViewImp
import cn.com.torrovo.data.init.ShareProductData
import cn.com.torrovo.idleUntil
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.ShareDataManager
import unnamed.UserSession

/**
 * The older order form (OrderActivity). Nothing in the built program opens it: it is started with the
 * extras its own code reads ("param_product_name", "param_order_type").
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderOrderScreenTest {

    private lateinit var account: BackendState.Account

    @Before
    fun setUp() {
        account = BackendState.Account(Backend.state.newId(), "u-" + Backend.state.newId(), "srv1", "USD", 10_000.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setAccountCd(account.accountId)
        // Orders go straight out, without the confirmation sheet.
        UserSession.setOrderConfirmation("1")
        val eurusd = Backend.state.symbols.getValue("EURUSD")
        ShareDataManager.getShareProducts().apply {
            removeAll { it.symbol == "EURUSD" }
            add(ShareProductData().apply {
                symbol = "EURUSD"; bid = eurusd.bid.toFloat(); ask = eurusd.ask.toFloat(); digits = eurusd.digits
                stopLevel = "0"; minVolume = "0.01"; maxVolume = "100"; stepVolume = "0.01"; enable = "2"
            })
        }
    }

    private fun openScreen(): OrderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderActivity::class.java)
            .putExtra("param_product_name", "EURUSD")
            .putExtra("param_order_type", "0")
        return Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
    }

    private fun positionsOfAccount() = Backend.state.positions.values.filter { it.accountId == account.accountId }

    @Test
    fun aMarketBuyOpensAPosition() {
        val screen = openScreen()
        // The symbol's title unfolds the time-sharing chart of its last minutes.
        screen.mBinding.chartView.tapShown("EURUSD " + screen.getString(R.string.chart_timesharing))
        idleUntil("the time-sharing chart got no quotes") { (screen.findViewById<ChartViewImp?>(R.id.chartTimeView)?.yMax ?: 0f) > 0f }
        assertDrawn(screen.window.decorView, VolSeekBar::class.java, ChartViewImp::class.java)
        screen.window.decorView.assertNoEmptyRefreshLayout()

        screen.mBinding.etVolume.setText("0.10")
        screen.window.decorView.tapShown(screen.getString(R.string.buy))

        idleUntil("no position was opened") { positionsOfAccount().isNotEmpty() }
        val position = positionsOfAccount().single()
        assertEquals("EURUSD", position.symbol)
        assertEquals(0, position.cmd)
        assertEquals(0.1, position.volume, 1e-9)
    }

    @Test
    fun aVolumeUnderTheMinimumIsRefused() {
        val screen = openScreen()

        // Two decimals at most: "0.001" is cut to "0.00", under the symbol's 0.01.
        screen.mBinding.etVolume.setText("0.001")
        screen.window.decorView.tapShown(screen.getString(R.string.buy))
        ShadowLooper.idleMainLooper()

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
            screen.getString(R.string.the_minimum_value_volume_is, "0.01")))
        assertTrue(positionsOfAccount().isEmpty())
    }
}
