package unnamed

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ConcurrentHashMap

/** Whether the shared Flutter engine is up, under the names the language, theme and notify code ask. */
object FlutterEngineHolder {
    fun isReady(): Boolean = FlutterEngineManager.isEngineCreated() || EngineManager.isInitialized()

}

/** The method channels opened on the engine, by channel name; filled by [register] when the engine starts. */
object FlutterChannelRegistry {
    val channels: MutableMap<String, Any> = ConcurrentHashMap()

    fun register(engine: FlutterEngine) {
        channels[ThemeChannelHandler.CHANNEL] = ThemeChannelHandler(engine)
        listOf(AppCommonMethodHandler(engine), AppErrorChannelHandler(engine), FillPointChannel(engine), NotifyChannel(engine))
            .forEach { channels[it.channelName] = it.register() }
    }
}

/** Tells the Flutter pages of the app's account events ([notify] sends the event as the method); it answers no calls. */
class NotifyChannel(private val engine: FlutterEngine) : ChannelHandler() {
    override val channelName: String = "app_notify_method"

    // One channel for the handler's registration and every notify, as ThemeChannelHandler holds its own.
    private val channel by lazy { MethodChannel(engine.dartExecutor, channelName) }

    override fun createChannel(): MethodChannel = channel

    override fun onMethodCall(call: MethodCall, arguments: Map<String, Any?>, result: MethodChannel.Result) = Unit

    override fun canHandle(method: String): Boolean = false

    fun notify(event: String) = channel.invokeMethod(event, null)
}

/** The same channels under the name the theme screen asks. */
object FlutterManager {
    fun getChannels(): Map<String, Any> = FlutterChannelRegistry.channels
}

/** Tells the Flutter pages the app's theme (light or dark) and language when either changes. */
class ThemeChannelHandler(engine: FlutterEngine) {
    private val channel = MethodChannel(engine.dartExecutor, CHANNEL)

    fun sendTheme() {
        channel.invokeMethod(
            "theme",
            mapOf("theme" to if (AppInfo.isLightTheme()) "light" else "dark", "language" to LocaleHelper.getLocaleTag())
        )
    }

    fun notifyThemeChanged() = sendTheme()

    companion object {
        const val CHANNEL = "app_get_theme_method"
    }
}

typealias ThemeMethodHandler = ThemeChannelHandler
