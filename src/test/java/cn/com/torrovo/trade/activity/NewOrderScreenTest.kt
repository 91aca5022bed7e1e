package cn.com.torrovo.trade.activity

import android.content.Intent
import backend.Backend
import backend.BackendState
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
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
import java.util.concurrent.TimeUnit
import unnamed.ShareDataManager
import unnamed.UserSession

/**
 * The older new-order screen (NewOrderActivity). Nothing in the built program opens it: it is started with the
 * extras its own code reads ("param_product_name", "param_order_type").
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewOrderScreenTest {

    private lateinit var account: BackendState.Account

    @Before
    fun setUp() {
        account = BackendState.Account(Backend.state.newId(), "u-" + Backend.state.newId(), "srv1", "USD", 10_000.0)
        Backend.state.accounts[account.accountId] = account
        UserSession.setAccountCd(account.accountId)
        val eurusd = Backend.state.symbols.getValue("EURUSD")
        ShareDataManager.getShareProducts().apply {
            removeAll { it.symbol == "EURUSD" }
            add(ShareProductData().apply {
                symbol = "EURUSD"; bid = eurusd.bid.toFloat(); ask = eurusd.ask.toFloat(); digits = eurusd.digits
                stopLevel = "0"; minVolume = "0.01"; maxVolume = "100"; stepVolume = "0.01"; enable = "2"
            })
        }
    }

    private fun openScreen(): NewOrderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewOrderActivity::class.java)
            .putExtra("param_product_name", "EURUSD")
            .putExtra("param_order_type", "0")
        return Robolectric.buildActivity(NewOrderActivity::class.java, intent).setup().get()
    }

    private fun positionsOfAccount() = Backend.state.positions.values.filter { it.accountId == account.accountId }

    @Test
    fun aMarketBuyOpensAPosition() {
        val screen = openScreen()

        screen.binding.layoutVolume.etVolume.setText("0.25")
        screen.binding.tvSubmit.tapShown(screen.getString(R.string.buy))

        idleUntil("no position was opened") { positionsOfAccount().isNotEmpty() }
        val position = positionsOfAccount().single()
        assertEquals("EURUSD", position.symbol)
        assertEquals(0, position.cmd)
        assertEquals(0.25, position.volume, 1e-9)
    }

    /** Types [volume] lots and submits, past the submit button's half-second guard against a second tap. */
    private fun submitVolume(screen: NewOrderActivity, volume: String) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        screen.binding.layoutVolume.etVolume.setText(volume)
        screen.binding.tvSubmit.tapShown(screen.getString(R.string.buy))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aVolumeOutsideTheSymbolsLimitsIsRefused() {
        val screen = openScreen()

        // Over the symbol's maximum of 100 lots.
        submitVolume(screen, "150")
        assertEquals(screen.getString(R.string.number_of_lots_re_enter), ShadowToast.getTextOfLatestToast())

        // Off the symbol's step: 0.25 lots is no whole number of 0.10 steps.
        ShadowToast.reset()
        ShareDataManager.getShareProducts().first { it.symbol == "EURUSD" }.stepVolume = "0.10"
        submitVolume(screen, "0.25")
        assertEquals(screen.getString(R.string.number_of_lots_re_enter), ShadowToast.getTextOfLatestToast())

        assertTrue(positionsOfAccount().isEmpty())
    }
}
