package cn.com.torrovo.page.setting

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.common.view.sudoku.Drawl
import cn.com.torrovo.common.view.sudoku.GestureLockView
import cn.com.torrovo.idle
import cn.com.torrovo.startedIntent
import cn.com.torrovo.tapShown
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import cn.com.torrovo.page.setting.activity.SecurityCodeSettingActivity
import cn.com.torrovo.widget.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The app lock. Nothing in the program opens SecurityCodeSettingActivity, so the tests
 * start it bare, as its own code reads no extras; the lock's pattern is drawn on the
 * ConfigAndUnlockActivity that the screen starts. A lock set there is asked for on the main screen's start and on each
 * return to the foreground.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLockSettingTest {

    @Before
    fun noLock() {
        SpManager.setSecuritySetState(0)
        SpManager.setSecurityOpenSetState(0)
        SpManager.setUnlockTime(10)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun choosingTheTimeoutLockAndDrawingAPatternTwiceTurnsThePatternLockOn() {
        val settings = Robolectric.buildActivity(SecurityCodeSettingActivity::class.java).setup().get()
        assertEquals(View.GONE, settings.findViewById<View>(R.id.layoutPattern).visibility)

        settings.findViewById<View>(R.id.viewStartVfxLock).tapShown()
        idle()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.layoutPattern).visibility)
        settings.findViewById<SwitchButton>(R.id.switchPattern).tapShown()

        val config = shadowOf(settings).nextStartedActivity
        assertEquals("config", config.getStringExtra("type"))
        @Suppress("UNCHECKED_CAST")
        val lock = Robolectric.buildActivity(Class.forName(config.component!!.className) as Class<Activity>, config).setup().get()
        assertDrawn(lock.window.decorView, GestureLockView::class.java)
        draw(lock, 1, 2, 3, 6, linesDrawn = true)
        draw(lock, 1, 2, 3, 6)
        idle()

        assertTrue(lock.isFinishing)
        assertEquals(1, SpManager.getSecuritySetState(0))
        assertEquals(1, SpManager.getSecurityOpenSetState(0))
        assertEquals(4, SpManager.getPatternUnlock().length)
        assertEquals(true, settings.findViewById<SwitchButton>(R.id.switchPattern).getState())

        // The main screen's start asks for the pattern: a wrong one is refused, the right one unlocks; back from the
        // background, it asks again.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val unlock = unlockScreen()
        assertTrue(unlock.findViewById<View>(R.id.tvForgotPwd).isShown)
        draw(unlock, 1, 2, 3)
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Wrong password"))
        // A gesture the system cancels leaves nothing of itself in the next one.
        draw(unlock, 1, 2, cancelled = true)
        draw(unlock, 1, 2, 3, 6)
        assertTrue(unlock.isFinishing)
        main.pause()
        idle()
        idle()
        main.resume()
        assertTrue(unlockScreen().findViewById<View>(R.id.tvForgotPwd).isShown)
    }

    /** "No lock" asks for the pattern; backing out of that and then changing the pattern keeps the timeout lock. */
    @Test
    fun changingThePatternAfterLeavingTheNoLockUnlockKeepsTheTimeoutLock() {
        val settings = Robolectric.buildActivity(SecurityCodeSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.viewStartVfxLock).tapShown()
        idle()
        settings.findViewById<SwitchButton>(R.id.switchPattern).tapShown()
        val config = lockScreen(shadowOf(settings).nextStartedActivity)
        draw(config, 1, 2, 3, 6)
        draw(config, 1, 2, 3, 6)
        assertEquals(1, SpManager.getSecuritySetState(0))

        settings.findViewById<View>(R.id.viewNoLock).tapShown()
        idle()
        assertEquals("no_lock", shadowOf(settings).nextStartedActivity.getStringExtra("changeType"))
        settings.findViewById<View>(R.id.layoutChangePattern).tapShown()
        val change = lockScreen(shadowOf(settings).nextStartedActivity)
        draw(change, 1, 2, 3, 6)
        draw(change, 1, 2, 5, 8)
        draw(change, 1, 2, 5, 8)

        assertTrue(change.isFinishing)
        assertEquals(1, SpManager.getSecuritySetState(0))
        assertEquals(1, SpManager.getSecurityOpenSetState(0))
    }

    @Suppress("UNCHECKED_CAST")
    private fun lockScreen(open: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(open.component!!.className) as Class<Activity>, open).setup().get()

    /** The unlock screen the app started last, laid out. */
    private fun unlockScreen(): Activity {
        val cls = Class.forName("cn.com.torrovo.page.setting.activity.ConfigAndUnlockActivity").asSubclass(Activity::class.java)
        val open = startedIntent(cls)
        assertEquals("unlock" to "pattern", open.getStringExtra("type") to open.getStringExtra("unlock_type"))
        return Robolectric.buildActivity(cls, open).setup().get()
    }

    @Test
    fun theFingerprintLockNeedsAnEnrolledFingerprint() {
        // A phone with a sensor: the fingerprint row is offered only where the hardware is there.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowFingerprintManager>(
            app.getSystemService(android.hardware.fingerprint.FingerprintManager::class.java)
        ).setIsHardwareDetected(true)
        val settings = Robolectric.buildActivity(SecurityCodeSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.viewPartActivity).tapShown()
        idle()
        settings.findViewById<SwitchButton>(R.id.switchFingerprint).tapShown()

        assertEquals(settings.getString(R.string.please_set_fingerprint_your_phone), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(settings).nextStartedActivity)
        assertEquals(0, SpManager.getSecurityOpenSetState(0))
    }

    @Test
    fun anotherLockTimeIsSavedAndShownInTheTimeoutDescription() {
        val settings = Robolectric.buildActivity(SecurityCodeSettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.viewStartVfxLock).tapShown()
        idle()
        settings.window.decorView.tapShown(settings.getString(R.string.lock_time))
        idle()
        rows(ShadowDialog.getLatestDialog().window!!.decorView)!!.tapShown("15 ${settings.getString(R.string.min)}")
        idle()

        assertEquals(15, SpManager.getUnlockTime(10))
        assertTrue(settings.findViewById<TextView>(R.id.tvLockDescription).text.contains("15"))
    }

    /** Drags a finger over the nodes numbered [nums] on the newest pattern pad of [lock]; with [linesDrawn], the pad's
     *  lines draw before the finger lifts (they are cleared then); with [cancelled], the gesture ends cancelled. */
    private fun draw(lock: Activity, vararg nums: Int, linesDrawn: Boolean = false, cancelled: Boolean = false) {
        val pad = drawls(lock.window.decorView).last()
        val points = nums.map { n -> pad.nodes.first { it.num == n } }
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Int, y: Int) =
            MotionEvent.obtain(t, t, action, x.toFloat(), y.toFloat(), 0).also { pad.onTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, points[0].centerX, points[0].centerY)
        points.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it.centerX, it.centerY) }
        if (linesDrawn) assertDrawn(lock.window.decorView, Drawl::class.java)
        send(if (cancelled) MotionEvent.ACTION_CANCEL else MotionEvent.ACTION_UP, points.last().centerX, points.last().centerY)
        idle()
    }

    private fun rows(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rows(g.getChildAt(it)) } }

    private fun drawls(view: View): List<Drawl> = when (view) {
        is Drawl -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { drawls(view.getChildAt(it)) }
        else -> emptyList()
    }
}
