package cn.com.torrovo

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.torrovo.page.start.SplashActivity
import cn.com.torrovo.page.start.WelcomeActivity
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppInitManager

/**
 * Issue 46: the trading data (balance, positions, symbols, ticking quotes) of a first start, of a login and
 * its account, of an account switch and of a copy-trading account, from the launcher as the user goes.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TradingDataTest {

    /** A new process: the app's start chain idle and its socket closed (Robolectric keeps them from test to test). */
    @Before
    fun newProcess() = AppInitManager.reset()

    /** The texts shown with a size on [a]'s screen, in order. */
    private fun shown(a: Activity): List<TextView> {
        fun of(v: View): List<TextView> = when {
            !v.isShown || v.width == 0 || v.height == 0 -> emptyList()
            v is TextView -> listOf(v)
            v is ViewGroup -> (0 until v.childCount).flatMap { of(v.getChildAt(it)) }
            else -> emptyList()
        }
        return of(a.window.decorView)
    }

    private fun texts(a: Activity) = shown(a).map { it.text.toString() }

    /** The first shown text after [title] on [a]'s screen. */
    private fun after(a: Activity, title: String) = texts(a).dropWhile { it != title }.getOrNull(1)

    /** Taps the text [word] shown on [a]'s screen (or the first of its parents that takes taps), once it shows. */
    private fun tap(a: Activity, word: String) {
        idleUntil("no $word on ${a.javaClass.simpleName}: ${texts(a)}", stepMillis = 50) { word in texts(a) }
        generateSequence<View>(shown(a).first { it.text.toString() == word }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** From the launcher: the splash, on a first start the welcome pages left by "Skip", then the main screen. */
    private fun startFromLauncher(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // The user allows notifications when the first start asks.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        var next = shadowOf(splash).nextStartedActivity
        if (next.component!!.className == WelcomeActivity::class.java.name) {
            val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().visible().get()
            tap(welcome, "Skip")
            next = startedIntent(MainActivity::class.java)
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
    }

    /** Runs 1 and 5 of issue 46: a first start, logged out, shows the popular symbols; their prices move and "Connecting..." goes. */
    @Test
    fun aFirstStartShowsTheSymbolsAndTheirQuotesTick() {
        val main = startFromLauncher()
        idleUntil("no quote of EURUSD", stepMillis = 100) { after(main, "EURUSD")?.toDoubleOrNull() != null }
        val quote = after(main, "EURUSD")
        idleUntil("the quote of EURUSD did not move from $quote", stepMillis = 200) { after(main, "EURUSD") != quote }
        // The label went when the quotes came.
        assertFalse(texts(main).toString(), "Connecting..." in texts(main))
    }
}
