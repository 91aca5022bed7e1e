/*
 * Subclasses LoginDetailsBottomPopupMain and passes every constructor argument through unchanged.
 * It overrides only two drawable resource properties, so this popup draws with a different pair of
 * background shapes.
 */
package cn.com.torrovo.common.view.popup

import cn.com.torrovo.R
import cn.com.torrovo.common.base.activity.BaseActivity
import unnamed.PopupAction

class LoginDetailsBottomPopup(
    activity: BaseActivity,
    dataStr: CharSequence,
    popType: PopupAction,
    mOnDeleteClick: ((Any?) -> Unit)?,
    mOnPopupDismiss: (() -> Unit)?
) : LoginDetailsBottomPopupMain(
    activity,
    dataStr,
    popType,
    mOnDeleteClick,
    mOnPopupDismiss,
) {

    /**
     * The property keeps the parent's identifier while its value points at another drawable, so
     * the name does not describe the resource used here.
     */
    override val draw_shape_stroke_c1e1e1e_cebffffff_solid_c0a1e1e1e_c262930_r10: Int =
        R.drawable.draw_shape_stroke_c1e1e1e_cebffffff_solid_cf5f5f5_c33ffffff_r10

    override val draw_shape_c0a1e1e1e_c292630_r10: Int =
        R.drawable.draw_shape_cf5f5f5_c33ffffff_r10
}
