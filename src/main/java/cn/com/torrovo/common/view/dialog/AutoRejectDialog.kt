/*
 * Shows a centered popup with a tickable option and cancel and confirm buttons. Tapping the option
 * flips a private flag and swaps its left indicator drawable. Confirm passes the flag to
 * `confirmCallback` and then dismisses the popup. The binding exists only after `onCreate` binds
 * it to the popup view.
 */
package cn.com.torrovo.common.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DialogAutoRejectBinding

@SuppressLint("ViewConstructor")
class AutoRejectDialog(context: Context) : CenterPopupView(context) {

    /**
     * Stays null until `onCreate` runs, so nothing in the popup is wired up before then.
     */
    private var binding: DialogAutoRejectBinding? = null

    /**
     * Assigned by the caller and receives the tick state when Confirm is tapped. If it is left
     * null, Confirm only dismisses.
     */
    var confirmCallback: ((Boolean) -> Unit)? = null

    /**
     * Starts false, so the first tap on the option selects it.
     */
    private var isSelected = false

    private val unSelectDrawable by lazy {
        ContextCompat.getDrawable(
            context, R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
        )?.apply {
            // `setCompoundDrawables` draws nothing without bounds, so each lazy drawable is sized
            // to its intrinsic dimensions once, when it is first used.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private val selectDrawable by lazy {
        ContextCompat.getDrawable(
            context, R.drawable.icon2_cb_tick_circle_c00c79c
        )?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogAutoRejectBinding.bind(popupImplView)
        binding?.let {
            // Toggle the selection state and swap the indicator drawable
            it.tvSelect.setOnClickListener { v ->
                isSelected = !isSelected
                if (isSelected) {
                    it.tvSelect.setCompoundDrawables(
                        selectDrawable,
                        null,
                        null,
                        null
                    )
                } else {
                    it.tvSelect.setCompoundDrawables(
                        unSelectDrawable,
                        null,
                        null,
                        null
                    )
                }
            }
            it.btnCancel.setOnClickListener {
                dismiss()
            }
            it.btnConfirm.setOnClickListener {
                // The callback runs before `dismiss`, so it still sees the state the user chose.
                confirmCallback?.invoke(isSelected)
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_auto_reject
    }
}
