package cn.com.torrovo.page.user.asicOpenAccount

import android.app.Activity
import android.view.View
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.common.view.SerialTextView
import cn.com.torrovo.common.view.assertDrawn
import cn.com.torrovo.page.user.asicOpenAccount.activity.DocumentType
import cn.com.torrovo.page.user.asicOpenAccount.activity.OpenAccoAsicExampleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The ASIC document example: its requirement rows follow the document kind it is opened with. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccoAsicExampleActivityTest {

    private fun open(type: DocumentType): OpenAccoAsicExampleActivity {
        // Opened from a screen, as the upload step opens it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        OpenAccoAsicExampleActivity.launch(host, type)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(OpenAccoAsicExampleActivity::class.java, intent).setup().get()
    }

    @Test
    fun aPassportShowsThreeRequirementsAndADrivingLicenceTwo() {
        val passport = open(DocumentType.PASSPORT)
        assertEquals(View.VISIBLE, passport.findViewById<View>(R.id.thirdItem).visibility)
        assertDrawn(passport.window.decorView, SerialTextView::class.java)

        val licence = open(DocumentType.DRIVERS_LICENSE)
        assertEquals(View.GONE, licence.findViewById<View>(R.id.thirdItem).visibility)
        assertEquals(View.VISIBLE, licence.findViewById<View>(R.id.secondItem).visibility)
    }
}
