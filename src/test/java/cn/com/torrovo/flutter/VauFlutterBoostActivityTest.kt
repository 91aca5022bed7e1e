package cn.com.torrovo.flutter

import android.os.Looper
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.trade.view.KingKongGroupView
import java.time.Duration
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

/** The home shortcuts' promotions route opens its Flutter page in the app's container: the engine starts with it and its frame can be captured. */
@RunWith(AppTestRunner::class)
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

        activity.window.decorView.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY)
        )
        activity.window.decorView.layout(0, 0, 320, 480)
        assertNotNull(activity.captureFlutterBitmap())
    }
}
