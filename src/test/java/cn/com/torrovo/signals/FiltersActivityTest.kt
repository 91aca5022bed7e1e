package cn.com.torrovo.signals

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.data.discover.FiltersCountryObj
import cn.com.torrovo.laidOut
import cn.com.torrovo.signals.activity.FiltersActivity
import cn.com.torrovo.waitFor
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The economic calendar's filter, as the calendar opens it: the stand-in's areas list, and the picked area and importance go back. */
@RunWith(AppTestRunner::class)
class FiltersActivityTest {

    @Test
    fun thePickedAreaAndImportanceGoBackToTheCalendar() {
        val intent = FiltersActivity.createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen = Robolectric.buildActivity(FiltersActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvCountry)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<FiltersCountryObj, *>
        waitFor { adapter.data.isNotEmpty() }
        assertEquals(listOf("United States", "Euro Zone", "Australia"), adapter.data.map { it.areaName })

        list.laidOut(height = 1920)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount + 1)!!.itemView.performClick()
        screen.findViewById<View>(R.id.tvHigh).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.findViewById<View>(R.id.tvConfirm).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Euro Zone", shadowOf(screen).resultIntent.getStringExtra(FiltersActivity.KEY_AREACODE))
        assertEquals("high", shadowOf(screen).resultIntent.getStringExtra(FiltersActivity.KEY_IMPORTANCE))
    }
}
