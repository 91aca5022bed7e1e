package cn.com.torrovo.widget.dialog.base

import android.view.MotionEvent
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.idle
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.ActivityDisclaimerBinding

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CenterDialogTest {

    private fun host(): DisclaimerActivity {
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    @Test
    fun dialogShowsItsBindingOverTheScreenAndBackDismissesIt() {
        val activity = host()
        var created: ActivityDisclaimerBinding? = null
        var dismissed = false
        val dialog = CenterDialog(activity, ActivityDisclaimerBinding::inflate,
            onCreateListener = { created = it }, onDismissListener = { dismissed = true })
        XPopup.Builder(activity).asCustom(dialog)

        dialog.showDialog()
        idle()
        val window = ShadowDialog.getLatestDialog()
        assertTrue(window.isShowing)
        assertSame(dialog.mContentBinding, created)
        assertTrue(dialog.mContentBinding.root.isAttachedToWindow)
        assertTrue(dialog.isShowDialog())

        window.onBackPressed()
        idle()
        assertFalse(window.isShowing)
        assertTrue(dismissed)
        assertFalse(dialog.isShowDialog())
    }

    @Test
    fun outsideTapDismissesOnlyWhenTheBuilderAllowsIt() {
        val activity = host()
        val kept = CenterDialog(activity, ActivityDisclaimerBinding::inflate)
        XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(kept)
        kept.showDialog()
        idle()
        kept.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        kept.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
        assertTrue(kept.isShowDialog())
        kept.dismissDialog()
        idle()

        val closing = CenterDialog(activity, ActivityDisclaimerBinding::inflate)
        XPopup.Builder(activity).asCustom(closing)
        closing.showDialog()
        idle()
        closing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        closing.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
        assertFalse(closing.isShowDialog())
    }
}
