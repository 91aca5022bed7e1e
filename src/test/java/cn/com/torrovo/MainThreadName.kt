package cn.com.torrovo

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric as the app's host, for every test: its main thread gets the name Android gives it
 * ("main"), which the app's startup tasks check, before the Application is created.
 */
class MainThreadName : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Thread.currentThread().name = "main"
    }
}
