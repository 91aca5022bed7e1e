package cn.com.torrovo.widget.dialog

import android.view.View
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CenterActionDialogTest {

    private fun host(): DisclaimerActivity {
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun singleButtonHidesStartAndItsClickRunsTheListenerThenDismisses() {
        var clicked = 0
        val dialog = CenterActionDialog.Builder(host())
            .setTitle("Title")
            .setContent("Body")
            .setSingleButton(true)
            .setSingleButtonText("OK")
            .setOnSingleButtonListener { clicked++ }
            .build() as CenterActionDialog
        dialog.showDialog()
        idle()
        val binding = dialog.mContentBinding
        assertEquals(View.GONE, binding.tvStart.visibility)
        assertEquals("OK", binding.tvEnd.text.toString())
        assertEquals("Body", binding.tvContent.text.toString())

        dialog.tapShown("OK")
        idle()
        assertEquals(1, clicked)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun emptyTitleIsHiddenAndBothButtonsShowWithoutSingleMode() {
        val dialog = CenterActionDialog.Builder(host()).setContent("Body").build() as CenterActionDialog
        dialog.showDialog()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.GONE, dialog.mContentBinding.tvTitle.visibility)
        assertEquals(View.VISIBLE, dialog.mContentBinding.tvStart.visibility)
        assertEquals(View.VISIBLE, dialog.mContentBinding.tvEnd.visibility)
    }
}
