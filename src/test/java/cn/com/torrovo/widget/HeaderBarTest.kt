package cn.com.torrovo.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import cn.com.torrovo.AppTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HeaderBarTest {

    private fun screen(theme: Int): Pair<AppCompatActivity, HeaderBar> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(theme)
        val activity = controller.setup().get()
        val bar = HeaderBar(activity)
        activity.setContentView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        bar.setTitleText("Notices").setEndText("Read all")
        idle()
        return activity to bar
    }

    @Test
    fun showsTitleAndEndTextAndDrawsAtTitleBarHeight() {
        val (activity, bar) = screen(R.style.AppTheme)
        assertEquals("Notices", bar.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Read all", bar.findViewById<TextView>(R.id.tvRightText).text.toString())
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.height_title_bar), bar.measuredHeight)
        bar.draw(Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun backIconFinishesTheScreen() {
        val (activity, bar) = screen(R.style.AppTheme)
        assertTrue(bar.startBackIconVisible)
        bar.findViewById<View>(R.id.ivLeft).tapShown()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lightAndDarkThemesInkTheTitleDifferently() {
        val light = screen(R.style.AppTheme).second.findViewById<TextView>(R.id.tvTitle).currentTextColor
        val dark = screen(R.style.TintAppTheme).second.findViewById<TextView>(R.id.tvTitle).currentTextColor
        assertEquals(0xFF1E1E1E.toInt(), light)
        assertNotEquals(light, dark)
    }
}
