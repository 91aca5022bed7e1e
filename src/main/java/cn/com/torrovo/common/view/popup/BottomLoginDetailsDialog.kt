/*
 * Login details bottom dialog that passes its activity, adapter and callbacks to
 * BottomLoginDetailsDialogMain. It changes only two background drawables, through the parent's
 * getters.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import cn.com.torrovo.R
import unnamed.AccountItem2
import unnamed.PrimaryColorView

@SuppressLint("ViewConstructor")
class BottomLoginDetailsDialog(
    activity: AppCompatActivity,
    adapter: PrimaryColorView?,
    rightClick: ((AccountItem2) -> Unit)? = null,
    getData: (() -> Unit)? = null
) : BottomLoginDetailsDialogMain(activity, adapter, rightClick, getData) {
    private val strokeBackgroundRes = R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_cf5f5f5_c33ffffff_r10
    private val backgroundRes = R.drawable.draw_shape_cf5f5f5_c33ffffff_r10

    /**
     * Both overrides return this class's fields, so the drawable in use is the one stored in the
     * field, not the one named in the getter.
     */
    override fun getDraw_shape_c0a1e1e1e_c292630_r10(): Int {
        return this.backgroundRes
    }

    override fun getDraw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10(): Int {
        return this.strokeBackgroundRes
    }
}
