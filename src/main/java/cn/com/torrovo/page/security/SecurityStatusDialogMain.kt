/*
 * A centered popup that reports whether passkey, two-factor and lock are on, using flags fixed at
 * construction. onCreate binds the inflated layout and picks an icon and a theme color attribute
 * for each item, resolved through the context. The OK button only dismisses the popup.
 */
package cn.com.torrovo.page.security

import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ContextColorUtils
import unnamed.LazyFactory
import unnamed.SecurityStatusDialogBinding

/**
 * Description：安全状态
 *
 */
open class SecurityStatusDialogMain(
    context: Context,
    private val password: Boolean = false,
    private val passKey: Boolean = false,
    private val twoFA: Boolean = false,
    private val lock: Boolean = false,
) : CenterPopupView(context) {

    /**
     * Null until onCreate binds it; subclasses read it after calling super.onCreate.
     */
    var binding: SecurityStatusDialogBinding? = null

    private val availableRes by LazyFactory.lazy { R.drawable.icon2_cb_tick_circle_c00c79c }
    private val unavailableRes by LazyFactory.lazy { R.drawable.draw_bitmap2_info_2_12x12_c1e1e1e_cebffffff }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_security_status
    }

    override fun onCreate() {
        // Each item follows one rule: a true flag gives availableRes and the first color
        // attribute, and a false flag gives unavailableRes and the second.
        binding = SecurityStatusDialogBinding.bind(popupImplView).apply {
            tvPasskey.setTextColor(ContextColorUtils.getAttrColor(getContext(), if (passKey) R.attr.color_c1e1e1e_cebffffff else R.attr.color_ca61e1e1e_c99ffffff))
            ivPasskey.setImageResource(if (passKey) availableRes else unavailableRes)
            ivTwoFactor.setImageResource(if (twoFA) availableRes else unavailableRes)
            ivLock.setImageResource(if (lock) availableRes else unavailableRes)
            tvTwoFactor.setTextColor(ContextColorUtils.getAttrColor(getContext(), if (twoFA) R.attr.color_c1e1e1e_cebffffff else R.attr.color_ca61e1e1e_c99ffffff))
            tvLock.setTextColor(ContextColorUtils.getAttrColor(getContext(), if (lock) R.attr.color_c1e1e1e_cebffffff else R.attr.color_ca61e1e1e_c99ffffff))

            tvOk.setOnClickListener {
                dismiss()
            }
        }
    }
}
