package cn.com.torrovo.signals.activity

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import backend.Backend
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.data.discover.WebTVObj
import cn.com.torrovo.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * FX TV video details. Nothing in the program opens VideoDetailsActivity (a tap in the FX TV list counts the view
 * itself), so it starts with the extras its code reads: "web_tv_list", the chosen video flagged as playing. Showing
 * it counts a view of that video at the stand-in, and of no other.
 */
@RunWith(AppTestRunner::class)
class VideoDetailsActivityTest {

    @Test
    fun showingTheChosenVideoCountsAViewOfIt() {
        val (first, chosen) = Backend.state.tabs.videos.take(2)
        val before = first.views to chosen.views
        val list = arrayListOf(WebTVObj(videoId = first.id, videoName = first.name),
            WebTVObj(videoId = chosen.id, videoName = chosen.name, isPlaying = true))
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity::class.java)
            .putParcelableArrayListExtra("web_tv_list", list)
        Robolectric.buildActivity(VideoDetailsActivity::class.java, intent).setup()
        idleUntil("the view count", stepMillis = 50) { chosen.views == before.second + 1 }
        assertEquals(before.first, first.views)
    }
}
