package cn.com.torrovo.widget.dialog

import android.widget.CheckBox
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import cn.com.torrovo.shownRow
import cn.com.torrovo.tapShown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AppTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BottomSelectListDialogTest {

    private fun host(): DisclaimerActivity {
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    @Test
    fun anOutOfRangeSelectionChecksNoRowAndATapReportsTheRowThenDismisses() {
        var picked = -1
        val dialog = BottomSelectListDialog.Builder(host())
            .setTitle5("Sort by")
            .setItems(listOf("Newest", "Oldest", "Largest"))
            .setSelectIndex2(3)
            .setClickListener { picked = it }
            .build()
        dialog.showDialog()
        idle()
        assertTrue(dialog.isShowDialog())
        val list = dialog.getContentViewBinding().recyclerView
        assertEquals(3, list.adapter!!.itemCount)
        assertFalse(listOf("Newest", "Oldest", "Largest").any { list.shownRow(it)!!.findViewById<CheckBox>(R.id.mCheckBox).isChecked })

        list.tapShown("Oldest")
        idle()
        assertEquals(1, picked)
        assertFalse(dialog.isShowDialog())
    }
}
