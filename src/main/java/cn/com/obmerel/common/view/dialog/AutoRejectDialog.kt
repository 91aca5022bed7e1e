/*
 * Shows a centred confirmation popup with a toggleable checkbox row, a cancel button and a confirm
 * button. onCreate binds the inflated layout and wires the three click handlers. Checkbox taps
 * flip the shared checked flag and swap the row's left icon. Confirm hands that flag to the
 * callback from setCallback and then closes the popup, while cancel only closes it.
 */
package cn.com.obmerel.common.view.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import cn.com.obmerel.R
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.DialogAutoRejectBinding

class AutoRejectDialog(
    context: Context,
) : CenterPopupView(context) {

    private var binding: DialogAutoRejectBinding? = null

    private var callback: ((checked: Boolean) -> Unit)? = null

    /**
     * Starts false for each new dialog instance and reaches the callback only when confirm is
     * tapped.
     */
    private var checked = false

    /**
     * The drawable is loaded on first use and then reused on later toggles of the same dialog.
     */
    private val selectDrawableLazy = lazy { createSelectDrawable(context) }

    private val selectDrawable by selectDrawableLazy

    private val unSelectDrawableLazy = lazy { createUnselectDrawable(context) }

    private val unSelectDrawable by unSelectDrawableLazy

    override fun onCreate() {
        super.onCreate()

        binding = DialogAutoRejectBinding.bind(popupImplView).apply {
            tvCheckbox.setOnClickListener {
                onCheckboxClick(this, it)
            }
            tvCancel.setOnClickListener {
                onCancelClick(it)
            }
            tvConfirm.setOnClickListener {
                onConfirmClick(it)
            }
        }
    }

    private fun onCheckboxClick(binding: DialogAutoRejectBinding, view: View) {
        // Toggles first, then picks the icon from the new state: the first tap goes false to true
        // and shows selectDrawable, and a second tap restores unSelectDrawable.
        checked = !checked

        when (checked) {
            true -> binding.tvCheckbox.setCompoundDrawables(selectDrawable, null, null, null)
            else -> binding.tvCheckbox.setCompoundDrawables(unSelectDrawable, null, null, null)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onCancelClick(view: View) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismiss with the current flag; if no callback was set, confirm
        // only closes the popup.
        callback?.invoke(checked)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun createSelectDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(
            context,
            R.drawable.right_icon_checkbox_agree_selected,
        )?.apply {
            // setCompoundDrawables draws with the drawable's own bounds, which are empty by
            // default, so they are set to the intrinsic size here.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }


    private fun createUnselectDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(
            context,
            R.drawable.draw_shape_oval_stroke_c733d3d3d_c61ffffff_s14,
        )?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    /**
     * The callback is read at click time, so it can be set or replaced at any point before
     * confirm; null leaves confirm with only the dismiss.
     */
    fun setCallback(callback: ((checked: Boolean) -> Unit)?) {
        this.callback = callback
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_auto_reject
    }
}
