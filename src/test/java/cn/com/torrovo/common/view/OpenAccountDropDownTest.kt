package cn.com.torrovo.common.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenAccountDropDownTest {

    @Test
    fun aTapOpensTheListAndAPickedRowBecomesTheTextAndClosesIt() {
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dropDown = OpenAccountDropDown(activity).setData(listOf("Employed", "Self-employed", "Retired"))
        var picked = -1
        dropDown.onSelected { picked = it }
        (activity.window.decorView as ViewGroup).addView(dropDown, ViewGroup.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT))
        idle()

        dropDown.findViewById<TextView>(R.id.etContent).tapShown()
        idle()
        val popup = ShadowDialog.getLatestDialog()
        val list = popup.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, list.adapter!!.itemCount)

        list.tapShown("Retired")
        idle()
        assertEquals(2, picked)
        assertEquals("Retired", dropDown.text())
        assertFalse(popup.isShowing)
    }
}
