package cn.com.torrovo.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import cn.com.torrovo.AppTestRunner
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class HeaderBarTest {

    private fun screen(theme: Int): Pair<AppCompatActivity, HeaderBar> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(theme)
        val activity = controller.setup().get()
        val bar = HeaderBar(activity)
        activity.setContentView(bar)
        bar.setTitleText("Notices").setEndText("Read all")
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        bar.layout(0, 0, bar.measuredWidth, bar.measuredHeight)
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
        bar.findViewById<View>(R.id.ivLeft).performClick()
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
