package cn.com.torrovo

import android.content.ContentProvider
import android.content.pm.PackageManager
import java.lang.reflect.Method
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
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = HostLifecycle::class.java

    class HostLifecycle : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) {
            super.beforeTest(method)
            val app = RuntimeEnvironment.getApplication()
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
            }
        }
    }
}
