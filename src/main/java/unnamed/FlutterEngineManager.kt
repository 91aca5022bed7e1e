package unnamed

import android.app.Application
import com.idlefish.flutterboost.FlutterBoost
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
        FlutterBoost.instance().setup(application) { engine ->
            isInitializing = false
            FlutterChannelRegistry.register(engine)
            onReady(engine)
        }
    }

    fun isEngineCreated(): Boolean = FlutterBoost.instance().engine != null

    /** An engine is attached while a container shows its UI. */
    fun isEngineAttached(): Boolean = FlutterBoost.instance().engine?.renderer?.isDisplayingFlutterUi == true
}
