package unnamed

import android.app.Application
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache

/**
 * Holds the one Flutter engine that the Flutter pages attach to. It is started once and kept in
 * the engine cache under the id the Flutter containers look up.
 */
object EngineManager {

    private var engine: FlutterEngine? = null

    fun isInitialized(): Boolean = engine != null

    /**
     * Starts the engine unless it runs already, then hands it to [onReady].
     */
    fun initialize(application: Application, onReady: (FlutterEngine) -> Unit) {
        val current = engine ?: FlutterEngine(application).also {
            FlutterEngineCache.getInstance().put(FlutterBoostActivity.DEFAULT_ENGINE_ID, it)
            engine = it
            FlutterChannelRegistry.register(it)
        }
        onReady(current)
    }
}
