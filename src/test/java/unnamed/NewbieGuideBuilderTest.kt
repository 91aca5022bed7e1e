package unnamed

import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.RelativeGuide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class NewbieGuideBuilderTest {

    @Test
    fun guideCoversTheScreenUntilTappedAndShowsOncePerLabel() {
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val decor = activity.window.decorView as ViewGroup
        val before = decor.childCount
        var tipShown = false
        fun guide() = NewbieGuideBuilder(activity).setLabel("disclaimer_guide").addPage(
            GuideBuilder.create().addView(activity.findViewById<TextView>(R.id.tvContent), HighLight.Shape.RECTANGLE, 0,
                object : RelativeGuide(R.layout.activity_disclaimer, Gravity.BOTTOM, 8) {
                    override fun onLayoutInflated(view: android.view.View?, controller: Controller?) {
                        tipShown = true
                    }
                }))

        val shown = guide().show()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown.isShowing)
        assertEquals(before + 1, decor.childCount)
        assertTrue(tipShown)

        decor.getChildAt(decor.childCount - 1).performClick()
        assertFalse(shown.isShowing)
        assertEquals(before, decor.childCount)

        assertFalse(guide().show().isShowing)
        assertTrue(guide().setAlwaysShow(true).show().isShowing)
    }
}
