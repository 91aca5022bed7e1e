package cn.com.torrovo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import backend.Backend
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README "Start"): the backend stand-in starts, Robolectric creates the
 * Application from the manifest and starts the launcher activity; each activity the app's own code
 * starts next is created in turn and printed, and the main screen is saved as
 * target/start/main-screen.png.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {

    companion object {
        /** Before the Application is created, so the app's URLs point at the stand-in. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            println("backend: ${Backend.start()}")
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        // The user allows notifications when the first start asks.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        var mainScreen: Activity? = null
        // Follows the chain of started activities, as the app's own code starts them.
        while (intent != null) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            println("screen: ${cls.simpleName}")
            if (activity is MainActivity) mainScreen = activity
            // Lets the app's timers run (the splash moves on after its delay).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
            intent = shadowOf(activity).nextStartedActivity
            // The first start's welcome pages wait for the user: a tap on "skip" goes on.
            if (intent == null && activity is cn.com.torrovo.page.start.WelcomeActivity) {
                println("tap: skip")
                activity.findViewById<android.view.View>(R.id.skipButton).performClick()
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                intent = shadowOf(activity).nextStartedActivity
            }
        }
        // The main screen is saved (the login screen a logged-out user gets opens over it).
        val view = (mainScreen ?: activity)!!.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/start/main-screen.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }
}
