package cn.com.torrovo.ui.common

import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.profile.activity.twoFactorAuth.activity.DisclaimerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import cn.com.torrovo.MainActivity
import cn.com.torrovo.R
import cn.com.torrovo.tapShown
import cn.com.torrovo.page.setting.activity.SettingActivity
import cn.com.torrovo.ui.common.activity.ChooseYourThemeActivity

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeChoiceTest {

    /** The dark choice the theme picker stores draws the next screen in the dark theme, with light status icons. */
    @Test
    fun storedDarkChoiceOpensScreensInTheDarkTheme() {
        SpManager.setStyleFollowSystem(false)
        SpManager.setStyleState(1)

        val activity = Robolectric.buildActivity(DisclaimerActivity::class.java).setup().get()

        val light = TypedValue()
        activity.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true)
        assertEquals(0, light.data)
        assertFalse(activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
    }

    /** Tapping dark on the theme screen (the settings' theme row opens it) and leaving it reopens the main screen, drawn in the dark theme. */
    @Test
    fun choosingDarkRedrawsTheMainScreenDark() {
        SpManager.setStyleFollowSystem(false)
        SpManager.setStyleState(0)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.window.decorView.tapShown(settings.getString(R.string.theme))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val open = shadowOf(settings).nextStartedActivity
        assertEquals(ChooseYourThemeActivity::class.java.name, open.component!!.className)
        val chooser = Robolectric.buildActivity(ChooseYourThemeActivity::class.java, open).setup().get()

        chooser.window.decorView.tapShown(chooser.getString(R.string.dark_theme))
        chooser.onBackPressedDispatcher.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        val next = shadowOf(chooser).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val light = TypedValue()
        main.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true)
        assertEquals(0, light.data)
    }

    /** The back key leaves the theme screen, as the header's back does. */
    @Test
    fun theBackKeyLeavesTheThemeScreen() {
        val chooser = Robolectric.buildActivity(ChooseYourThemeActivity::class.java).setup().get()
        chooser.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        chooser.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(chooser.isFinishing)
    }
}
