package cn.com.torrovo

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Bundle
import com.neovisionaries.ws.client.WebSocket
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import org.greenrobot.eventbus.EventBus
import org.junit.runners.model.FrameworkMethod
import org.junit.runners.model.Statement
import org.robolectric.DefaultTestLifecycle
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.TestLifecycle
import org.robolectric.android.controller.ActivityController
import org.robolectric.internal.SandboxTestRunner
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import unnamed.AppInitManager
import unnamed.EventBusHelper
import unnamed.ForegroundTracker
import unnamed.MarketSocket
import unnamed.QuoteSocketManager
import unnamed.StWsManager
import unnamed.ShareManager

/**
 * Robolectric as the app's host: its main thread gets the name Android gives it ("main"), which
 * the app's startup tasks check, and the backend stand-in runs (the setting `torrovo.server.host`
 * points the app at it), before the Application is created. The manifest's content providers
 * start as at a process start (Robolectric leaves them until first use). After each test, before
 * its @After methods, the screens it opened and left open are closed (HostLifecycle.closeScreens).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Thread.currentThread().name = "main"
        sandbox.bootstrappedClass<Any>(Class.forName("backend.Backend")).getMethod("start").invoke(null)
        val host = sandbox.bootstrappedClass<Any>(HostLifecycle::class.java)
        host.getMethod("forgetForegroundTracker").invoke(null)
        host.getMethod("forgetGuardedTap").invoke(null)
        host.getMethod("forgetInitChain").invoke(null)
        host.getMethod("closeSockets").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getHelperTestRunner(bootstrappedTestClass: Class<*>): SandboxTestRunner.HelperTestRunner =
        object : RobolectricTestRunner.HelperTestRunner(bootstrappedTestClass) {
            @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
            override fun withAfters(method: FrameworkMethod, target: Any, statement: Statement): Statement {
                val closeScreens = bootstrappedTestClass.classLoader.loadClass(HostLifecycle::class.java.name).getMethod("closeScreens")
                val close = { try { closeScreens.invoke(null) } catch (e: InvocationTargetException) { throw e.targetException } }
                return super.withAfters(method, target, object : Statement() {
                    override fun evaluate() {
                        try {
                            statement.evaluate()
                        } catch (failure: Throwable) {
                            runCatching { close() }
                            throw failure
                        }
                        close()
                    }
                })
            }
        }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = HostLifecycle::class.java

    class HostLifecycle : DefaultTestLifecycle() {
        companion object {
            /**
             * Robolectric empties the main looper's queue after each test, while EventBus's default bus outlives
             * it: a delivery to the main thread that its poster had queued (an event posted off the main thread,
             * e.g. by the trade socket) is dropped, and the poster, still counting it pending, would deliver no
             * such event again. Robolectric empties the looper once more when it sets up the next test's Application,
             * while an earlier test's sockets still post (until the app's start chain is reset); so the poster is
             * restarted after that, in [beforeTest]. Each test starts the poster empty, as a process start does.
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

            /**
             * The app's quote beat (EventBusHelper, one for the process) posts its one-second tick on the main looper only
             * when it starts, and keeps whether it runs; Robolectric empties the main looper's queue after each test and
             * when it sets up the next test's Application, so a tick queued then (callbacks were left in the beat) was
             * dropped while the beat still counted itself running, and no later screen in the JVM got the one-second
             * refresh of the account's figures. So after that, in [beforeTest], each test starts with no callbacks,
             * in the foreground and the beat stopped, as a process start does.
             */
            @JvmStatic
            fun restartQuoteBeat() {
                EventBusHelper.instance.apply { reset(); onAppForeground() }
            }

            /**
             * The app's ForegroundTracker registers with the first Application only and keeps whether an activity is
             * resumed, as fits a process, which has one; Robolectric makes a new Application for each test. Each test's
             * Application gets a new tracker, as a process start does, so its first resumed screen reports the app in
             * the foreground to the listeners of that Application's start (the status listener loads the products
             * when none are loaded) and no longer to those of earlier tests.
             */
            @JvmStatic
            fun forgetForegroundTracker() {
                ForegroundTracker.instance = null
            }

            /**
             * The app's noRepeat keeps, for the whole process, when a guarded tap last ran, on the clock that never
             * goes back on a device; Robolectric starts its clock again for each test, so a guarded tap of one test
             * blocked one of the next that came less than half a second after it on the new clock. Each test starts
             * with none, as a process start does.
             */
            @JvmStatic
            fun forgetGuardedTap() {
                Class.forName("unnamed.NoRepeatKt").getDeclaredField("lastRun").apply { isAccessible = true }.setLong(null, 0L)
            }

            /**
             * The app's AppInitManager keeps its loading chain's step for the whole process, and a return to the
             * foreground reloads the trade data only from its idle step (-1); a chain an earlier test left finished or
             * half done kept the next test's start from loading anything. Each test starts idle with no login
             * deferred, as a process start does.
             */
            @JvmStatic
            fun forgetInitChain() {
                AppInitManager.clearCallbacks()
                AppInitManager::class.java.getDeclaredField("state").apply { isAccessible = true }.setInt(null, -1)
                AppInitManager::class.java.getDeclaredField("loginPending").apply { isAccessible = true }.setBoolean(null, false)
            }

            /**
             * The app's quote sockets (StWsManager's copy-trading one, MarketSocket's trade one) and QuoteSocketManager's
             * connected flag last as long as the process; Robolectric keeps them from test to test, so a copy-trading socket
             * that an earlier test opened kept posting its quotes, drops and connects on the event bus into later tests (and,
             * broken by a later reset, its "socket_disconnected"), and the flag told a later test's first screen that it was
             * connected before any socket of its own was. Each test starts with neither socket open, their listeners gone with
             * them, and the flag clear, as a process start does.
             */
            @JvmStatic
            fun closeSockets() {
                (StWsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as StWsManager?)?.let {
                    (StWsManager::class.java.getDeclaredField("webSocket").apply { isAccessible = true }.get(it) as WebSocket?)?.clearListeners()
                    it.breakSocket2()
                }
                val market = MarketSocket::class.java.getDeclaredField("socket\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
                if (market.isInitialized()) (market.value as MarketSocket).disconnect()
                QuoteSocketManager::class.java.getDeclaredField("connected").apply { isAccessible = true }.setBoolean(null, false)
            }

            /** The screens the test created and has not destroyed, the first first. */
            private val openScreens = mutableListOf<Activity>()

            private val screenTracker = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { openScreens += activity }
                override fun onActivityDestroyed(activity: Activity) { openScreens -= activity }
                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) = Unit
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            }

            /**
             * Robolectric keeps the screens a test built; one left open keeps answering the app's events (the event
             * bus, the quote feed) in later tests. Each one the test did not destroy is closed by its controller, the
             * last opened first.
             */
            @JvmStatic
            fun closeScreens() {
                val controller = ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }
                openScreens.asReversed().toList().forEach { (controller.get(Shadow.extract<Any>(it)) as ActivityController<*>?)?.close() }
                openScreens.clear()
                // A share popup closed with its screen is never dismissed: the share helper (an object) would hold the next share.
                ShareManager.shareHelper.loading = false
            }
        }

        override fun beforeTest(method: Method) {
            super.beforeTest(method)
            restartEventPoster()
            restartQuoteBeat()
            val app = RuntimeEnvironment.getApplication()
            openScreens.clear()
            app.registerActivityLifecycleCallbacks(screenTracker)
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
                Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
            }
        }
    }
}
