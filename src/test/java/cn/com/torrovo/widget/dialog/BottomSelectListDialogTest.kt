package cn.com.torrovo.widget.dialog

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import cn.com.torrovo.AppTestRunner
import cn.com.torrovo.R
import cn.com.torrovo.idle
import cn.com.torrovo.profile.activity.twoFactorAuth.bind.DisclaimerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class BottomSelectListDialogTest {

    private fun host(): DisclaimerActivity {
        val controller = Robolectric.buildActivity(DisclaimerActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    private fun RecyclerView.checkBoxAt(position: Int): CheckBox =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.mCheckBox)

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
        assertFalse((0..2).any { list.checkBoxAt(it).isChecked })

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(1, picked)
        assertFalse(dialog.isShowDialog())
    }
}
