package cn.com.torrovo.common.base.activity

import cn.com.torrovo.R
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import cn.com.torrovo.AppTestRunner
import org.robolectric.shadows.ShadowDialog
import android.widget.TextView
import unnamed.ActivityStack

@RunWith(AppTestRunner::class)
class BaseActivityTest {

    @Test
    fun screenOnBaseActivityIsStackedWhileItLivesAndShowsItsContent() {
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()

        assertSame(activity, ActivityStack.getInstance().currentActivity())
        val content = activity.findViewById<TextView>(R.id.tvContent)!!.text.toString()
        assertTrue(content.startsWith("Using any downloadable third-party software"))

        activity.showNetDialog()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        activity.finish()
        controller.pause().stop().destroy()
        assertFalse(dialog.isShowing)
        assertFalse(ActivityStack.getInstance().getActivities().contains(activity))
        assertEquals(0, ActivityStack.getInstance().countActivity(DisclaimerActivity::class.java))
    }
}
