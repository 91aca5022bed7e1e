/*
 * Shows an account-deletion confirmation dialog that runs its callback only after the user types
 * the word delete. InputWatcher enables the confirm button and switches backgrounds while the
 * field holds text, and the click handler then checks for the exact word.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import cn.com.obmerel.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DeleteAccountBinding
import unnamed.ToastUtils

class DeleteAccountPpw(val mContext: Context) : CenterPopupView(mContext) {
    private var binding: DeleteAccountBinding? = null

    /**
     * Defaults to a no-op, so a confirm click before setOnConfirmListener does nothing.
     */
    private var onConfirm:()->Unit={ }

    override fun onCreate() {
        super.onCreate()
        binding = DeleteAccountBinding.bind(popupImplView)
        binding?.apply {
            etInput.addTextChangedListener(InputWatcher(this))
            ivClose.setOnClickListener {
                dismiss()
            }
            tvConfirmDelete.setOnClickListener {
                // The check ignores case but not spaces: DELETE passes, while " delete" fails,
                // shows a toast and keeps the dialog open. A correct entry calls onConfirm without
                // dismissing the dialog.
                val string = etInput.text.toString().lowercase()
                if (string != "delete"){
                    ToastUtils.show(mContext.getString(R.string.please_enter_the_correct_content))
                    return@setOnClickListener
                }
                onConfirm.invoke()
            }
        }
    }

    fun setOnConfirmListener(e: () -> Unit) {
        onConfirm=e
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_delete_account
    }

    class InputWatcher(private val binding: DeleteAccountBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Input made only of whitespace counts as blank and disables the button.
            if (s.isNullOrBlank()) {
                binding.tvConfirmDelete.isEnabled = false
                binding.tvConfirmDelete.setBackgroundResource(R.drawable.draw_shape_c733d3d3d_c1fffffff_r10)
                binding.etInput.setBackgroundResource(R.drawable.draw_shape_stroke_c1f3d3d3d_c1fffffff_r10)
            } else {
                binding.tvConfirmDelete.isEnabled = true
                binding.tvConfirmDelete.setBackgroundResource(R.drawable.shape_c3eadff_r8)
                binding.etInput.setBackgroundResource(R.drawable.draw_shape_stroke_c3eadff_r10)
            }
        }
    }
}
