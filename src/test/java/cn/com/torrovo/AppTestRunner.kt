package cn.com.torrovo

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the app's host: its main thread gets the name Android gives it ("main"), which
 * the app's startup tasks check, and the backend stand-in runs (the setting `torrovo.server.host`
 * points the app at it), before the Application is created.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Thread.currentThread().name = "main"
        sandbox.bootstrappedClass<Any>(Class.forName("backend.Backend")).getMethod("start").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
