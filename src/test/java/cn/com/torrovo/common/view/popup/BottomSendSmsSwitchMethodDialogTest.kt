package cn.com.torrovo.common.view.popup

import android.os.Looper
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BottomSendSmsSwitchMethodDialogTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

    @Test
    fun onlyKnownChannelsAreListedInOrderAndAPickReportsItsType() {
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        var picked: SendCodeType? = null
        val dialog = BottomSendSmsSwitchMethodDialog.SmsSwitchDialogBuilder(activity).setTitle("Get the code by").build()
        dialog.onItemClickCallback { picked = it.sendCodeType }
        dialog.setData(listOf("voice", "FAX", "sms"))
        dialog.showDialog()
        idle()

        val list = dialog.getContentViewBinding().recyclerView
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(0, list.getChildAdapterPosition(list.shownRow("Voice Call")!!))

        list.tapShown("SMS")
        idle()
        assertEquals(SendCodeType.PHONE, picked)
    }
}
