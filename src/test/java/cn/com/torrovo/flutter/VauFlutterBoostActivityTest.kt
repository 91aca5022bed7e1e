package cn.com.torrovo.flutter

import android.os.Looper
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.trade.view.KingKongGroupView
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.EngineManager
import unnamed.FlutterNotifier

/** The home shortcuts' promotions route opens its Flutter page in the app's container: the engine starts with it, its frame can be captured, and its channel calls run the app's handlers. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VauFlutterBoostActivityTest {

    @Test
    fun theRouteOpensInTheContainerOnTheSharedEngine() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        while (shadowOf(main).nextStartedActivity != null) Unit
        KingKongGroupView.jumpRoute(main, "vantage://home/activity")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VauFlutterBoostActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(VauFlutterBoostActivity::class.java, intent).setup().get()
        assertTrue(EngineManager.isInitialized())
        assertEquals("HomePromoTab", activity.url)
        var engine: io.flutter.embedding.engine.FlutterEngine? = null
        EngineManager.initialize(app) { engine = it }
        assertSame(engine, activity.flutterEngine)

        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.captureFlutterBitmap())

        // The page's method-channel call runs the app's handler, and its answer reaches the page.
        SpManager.setWalletCurrentCryptoCurrencySetting("ETH")
        SpManager.setWalletCurrentFiatCurrencySetting("EUR")
        SpManager.setWalletCurrentBalanceVisible(false)
        val answers = mutableListOf<Any?>()
        activity.flutterEngine!!.dartExecutor.callFromDart("app_common_method", MethodCall("getWalletEarnConfig", null),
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

    /** An account event told while no engine runs reaches nothing; once the engine has started, the next one reaches its pages. */
    @Test
    fun anAccountEventReachesTheEngineStartedAfterTheNotifiersFirstEvent() {
        FlutterNotifier.handleAccountEvent("switch_account")
        var engine: io.flutter.embedding.engine.FlutterEngine? = null
        EngineManager.initialize(RuntimeEnvironment.getApplication()) { engine = it }
        FlutterNotifier.handleAccountEvent("after_logout_reset")
        assertEquals("logoutReset", engine!!.dartExecutor.sentOn("app_notify_method").lastOrNull()?.method)
    }
}
