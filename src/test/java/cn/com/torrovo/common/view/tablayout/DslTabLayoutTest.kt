package cn.com.torrovo.common.view.tablayout

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import cn.com.torrovo.AppTestRunner
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(sdk = [35])
class DslTabLayoutTest {

    @Test
    fun tapsMoveThePagerAndPagerChangesOnlyReport() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val tabs = DslTabLayout(activity)
        activity.setContentView(tabs)
        tabs.configTabLayoutConfig {
            it.setTextSelectColor(0xFF000000.toInt())
            it.setTextUnSelectColor(0xFF999999.toInt())
        }
        listOf("Watchlist", "Forex", "Crypto", "Indices", "Commodities", "Shares").forEach {
            tabs.addView(TextView(activity).apply { text = it; setPadding(60, 0, 60, 0) })
        }
        assertEquals(-1, tabs.getCurrentItemIndex())
        tabs.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        tabs.layout(0, 0, 600, 120)
        assertEquals(0, tabs.getCurrentItemIndex())

        val events = mutableListOf<List<Any>>()
        tabs.observeIndexChange { from, to, fromUser, follow -> events.add(listOf(from, to, fromUser, follow)) }
        tabs.getChildAt(4).performClick()
        tabs.setCurrentItem(2)
        tabs.getChildAt(2).performClick()
        assertEquals(listOf(listOf(0, 4, true, true), listOf(4, 2, false, false), listOf(2, 2, true, false)), events)

        val selected = (tabs.getChildAt(2) as TextView).currentTextColor
        assertEquals(0xFF000000.toInt(), selected)
        assertNotEquals(selected, (tabs.getChildAt(4) as TextView).currentTextColor)
        tabs.draw(Canvas(Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888)))
    }
}
