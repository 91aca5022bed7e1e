/*
 * Shows a centered promo popup whose confirm action runs only while the agreement checkbox is
 * checked. Toggling the checkbox switches the confirm button's enabled state and background.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupNdbPromoBinding
import unnamed.clickWithTrigger

class NDBPromoPpw(val mContext: Context) : CenterPopupView(mContext) {
    private var binding: PopupNdbPromoBinding? = null

    /**
     * 点击确认执行的事件
     */
    private var confirmAction: (() -> Unit) = {
    }


    override fun onCreate() {
        super.onCreate()
        binding = PopupNdbPromoBinding.bind(popupImplView)
        binding?.run {
            // Fires only on changes, so the button's state before the first toggle comes from the
            // layout.
            cbAgree.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    tvConfirm.isEnabled = true
                    tvConfirm.setBackgroundResource(
                        R.drawable.draw_shape_c1e1e1e_cebffffff_r100
                    )
                } else {
                    tvConfirm.isEnabled = false
                    tvConfirm.setBackgroundResource(R.drawable.draw_shape_c1f1e1e1e_c1fffffff_r100)
                }
            }

            tvCancel.clickWithTrigger {
                dismiss()
            }
            tvConfirm.clickWithTrigger {
                // Checked again at click time, so the action never runs unchecked, whatever state
                // the button had before the checkbox first changed.
                if (!cbAgree.isChecked)
                    return@clickWithTrigger
                // The popup is not dismissed here, so the action decides whether it closes.
                confirmAction.invoke()
            }
        }
    }


    /**
     * 设置确认回调
     */
    fun setConfirmAction(confirmAction: () -> Unit) {
        this.confirmAction = confirmAction
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_ndb_promo
    }

}
