package cn.com.torrovo.page.photopreview

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The photo preview as the web pages open it (HtmlJsInterface.startPhotoActivity). */
@RunWith(AppTestRunner::class)
class PhotoActivityTest {

    @Test
    fun showsThePagesAndTheirCounterAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoActivity::class.java)
            .putStringArrayListExtra("imageslist", arrayListOf("file:///a.png", "file:///b.png", "file:///c.png"))
            .putExtra("images_position", 1)
        val activity = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().get()

        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rvView).adapter?.itemCount)
        // the screen scrolls to the page it was opened at (index 1), the second of three
        assertEquals("2/3", activity.findViewById<TextView>(R.id.tvNum).text.toString())
        activity.findViewById<android.view.View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
