package cn.com.torrovo.signals

import android.app.Activity
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.idle
import cn.com.torrovo.signals.activity.FiltersActivity
import cn.com.torrovo.shownText
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The economic calendar's filter, as the calendar opens it: the stand-in's areas under "All", and the picked area and importance go back. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FiltersActivityTest {

    @Test
    fun thePickedAreaAndImportanceGoBackToTheCalendar() {
        val intent = FiltersActivity.createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen = Robolectric.buildActivity(FiltersActivity::class.java, intent).setup().get()
        val window = screen.window.decorView
        // The area list's rows show their names under the first row, which stands for all areas.
        window.tapShown("Euro Zone")
        for (area in listOf("United States", "Australia")) assertTrue(area, window.shownText(area) != null)
        idle()
        window.tapShown("High")
        idle()
        window.tapShown("Confirm")

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Euro Zone", shadowOf(screen).resultIntent.getStringExtra(FiltersActivity.KEY_AREACODE))
        assertEquals("high", shadowOf(screen).resultIntent.getStringExtra(FiltersActivity.KEY_IMPORTANCE))
    }
}
