package unnamed

import android.app.Application
import cn.com.torrovo.flutter.VauFlutterBoostActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import io.flutter.embedding.engine.FlutterEngine

/**
 * The one Flutter engine the app shares: started on demand through FlutterBoost, and asked whether a
 * route can be pushed to it at once.
 */
object FlutterEngineManager {

    /** True from the start request until the engine is up; requests made meanwhile are dropped. */
    @Volatile
    var isInitializing = false
        private set

    fun initEngine(application: Application, onReady: (FlutterEngine) -> Unit) {
        if (isInitializing) return
        isInitializing = true
        // Each Flutter route opens in the app's container, over the screen on top.
        val delegate = FlutterBoostDelegate { VauFlutterBoostActivity.start(ActivityStack.getInstance().topActivity ?: application, it) }
        FlutterBoost.instance().setup(application, delegate) { engine ->
            isInitializing = false
            FlutterChannelRegistry.register(engine)
            onReady(engine)
        }
    }

    fun isEngineCreated(): Boolean = FlutterBoost.instance().engine != null

    /** An engine is attached while a container shows its UI. */
    fun isEngineAttached(): Boolean = FlutterBoost.instance().engine?.renderer?.isDisplayingFlutterUi == true
}
