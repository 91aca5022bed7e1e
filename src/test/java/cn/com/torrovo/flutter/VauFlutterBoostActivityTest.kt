package cn.com.torrovo.flutter

import cn.com.torrovo.AppTestRunner
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EngineManager

/** A Flutter route opened in the app's container: the engine starts with it and its frame can be captured. */
@RunWith(AppTestRunner::class)
class VauFlutterBoostActivityTest {

    @Test
    fun theRouteOpensInTheContainerOnTheSharedEngine() {
        val app = RuntimeEnvironment.getApplication()
        val options = FlutterBoostRouteOptions.Builder().pageName("HomePromoTab")
            .arguments(mapOf("tab" to "earn")).uniqueId("promo-1").build()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        VauFlutterBoostActivity.start(host, options)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VauFlutterBoostActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(VauFlutterBoostActivity::class.java, intent).setup().get()
        assertTrue(EngineManager.isInitialized())
        assertEquals("HomePromoTab", activity.url)
        assertEquals("promo-1", activity.uniqueId)
        assertEquals("earn", activity.urlParams["tab"])
        var engine: io.flutter.embedding.engine.FlutterEngine? = null
        EngineManager.initialize(app) { engine = it }
        assertSame(engine, activity.flutterEngine)

        activity.window.decorView.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY)
        )
        activity.window.decorView.layout(0, 0, 320, 480)
        assertNotNull(activity.captureFlutterBitmap())
    }
}
