package cn.com.torrovo.common.view.popup

import android.os.Looper
import android.widget.TextView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.page.login.SendCodeType
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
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
        list.measure(0, 0)
        list.layout(0, 0, 600, 600)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Voice Call", first.findViewById<TextView>(R.id.tvName).text.toString())

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(SendCodeType.PHONE, picked)
    }
}
