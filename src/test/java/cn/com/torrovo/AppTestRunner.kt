package cn.com.torrovo

import android.content.ContentProvider
import android.content.pm.PackageManager
import java.lang.reflect.Method
import org.greenrobot.eventbus.EventBus
import org.junit.runners.model.FrameworkMethod
import org.robolectric.DefaultTestLifecycle
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.TestLifecycle
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the app's host: its main thread gets the name Android gives it ("main"), which
 * the app's startup tasks check, and the backend stand-in runs (the setting `torrovo.server.host`
 * points the app at it), before the Application is created. The manifest's content providers
 * start as at a process start (Robolectric leaves them until first use).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Thread.currentThread().name = "main"
        sandbox.bootstrappedClass<Any>(Class.forName("backend.Backend")).getMethod("start").invoke(null)
        sandbox.bootstrappedClass<Any>(HostLifecycle::class.java).getMethod("restartEventPoster").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = HostLifecycle::class.java

    class HostLifecycle : DefaultTestLifecycle() {
        companion object {
            /**
             * Robolectric empties the main looper's queue after each test, while EventBus's default bus outlives
             * it: a delivery to the main thread that its poster had queued (an event posted off the main thread,
             * e.g. by the trade socket) is dropped, and the poster, still counting it pending, would deliver no
             * such event again. Each test starts the poster empty, as a process start does.
             */
            @JvmStatic
            fun restartEventPoster() {
                val bus = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.get(null) ?: return
                val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(bus) ?: return
                synchronized(poster) {
                    val queue = poster.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(poster)
                    val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
                    while (poll.invoke(queue) != null) Unit
                    poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
                }
            }
        }

        override fun beforeTest(method: Method) {
            super.beforeTest(method)
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
            }
        }
    }
}
