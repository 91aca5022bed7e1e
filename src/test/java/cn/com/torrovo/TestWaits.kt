package cn.com.torrovo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import backend.Backend
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The tests' wait: runs the main looper until [done] holds or 20 s pass, each round what is due, or, given
 * [stepMillis], what falls due as its clock moves on by that much (timers, frames); then what is due once more.
 */
fun waitFor(stepMillis: Long = 0, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        if (stepMillis > 0) looper.idleFor(Duration.ofMillis(stepMillis)) else looper.idle()
        Thread.sleep(10)
    }
    looper.idle()
}

/** [waitFor], failing with [what], the stand-in's last requests and the last toast when [done] never holds. */
fun idleUntil(what: String = "no answer", stepMillis: Long = 0, done: () -> Boolean) {
    waitFor(stepMillis, done)
    assertTrue("$what; asked ${Backend.asked.takeLast(25)}; toast ${ShadowToast.getTextOfLatestToast()}", done())
}

/** Half a second of the main looper's clock, and what falls due in it. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

/** The intent of the screen [cls] that the app started next (screens started before it are passed over), once started. */
fun startedIntent(cls: Class<out Activity>, stepMillis: Long = 50): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent: Intent? = null
    idleUntil("${cls.simpleName} not started", stepMillis) {
        intent = intent ?: generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
        intent != null
    }
    return intent!!
}
