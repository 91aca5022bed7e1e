package cn.com.torrovo.flutter

import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.storage.SpManager
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A Flutter page's method-channel call runs the app's handler and its answer reaches the page. */
@RunWith(AppTestRunner::class)
class FlutterChannelTest {

    @Test
    fun theWalletPageReadsTheAppsWalletSettingsOverItsChannel() {
        SpManager.setWalletCurrentCryptoCurrencySetting("ETH")
        SpManager.setWalletCurrentFiatCurrencySetting("EUR")
        SpManager.setWalletCurrentBalanceVisible(false)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        VauFlutterBoostActivity.start(host, FlutterBoostRouteOptions.Builder().pageName("WalletEarn").uniqueId("w-1").build())
        val page = Robolectric.buildActivity(VauFlutterBoostActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val answers = mutableListOf<Any?>()
        page.flutterEngine!!.dartExecutor.callFromDart("app_common_method", MethodCall("getWalletEarnConfig", null),
            object : MethodChannel.Result {
                override fun success(result: Any?) { answers.add(result) }
                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answers.add(errorCode) }
                override fun notImplemented() { answers.add("notImplemented") }
            })

        val config = JSONObject(answers.single() as String)
        assertEquals("ETH", config.getString("cryptoCurrency"))
        assertEquals("EUR", config.getString("fiatCurrency"))
        assertEquals(false, config.getBoolean("showCurrency"))
    }
}
