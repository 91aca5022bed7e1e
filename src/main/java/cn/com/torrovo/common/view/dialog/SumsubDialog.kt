/*
 * Shows a consent popup whose title and detail text include the app name, with an agreement
 * checkbox and two buttons. Tapping the agree row toggles the checkbox, and the change listener
 * swaps the checkbox's button drawable. The right button works only while the box is ticked. The
 * constructor is private, so callers configure the callbacks on `Builder` and show the popup
 * through it.
 */
package cn.com.torrovo.common.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DimensionUtils
import unnamed.DialogSumsubAgreeBinding
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class SumsubDialog private constructor(
    context: Context,
    private val leftClick: (() -> Unit)?,
    private val rightClick: (() -> Unit)?
) : CenterPopupView(context) {

    private var binding: DialogSumsubAgreeBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = DialogSumsubAgreeBinding.bind(popupImplView)
        binding?.let {
            it.tvTitle.text = context.getString(
                R.string.allow_x_to_verification_function,
                context.getString(R.string.app_name)
            )
            it.tvDetail.text = context.getString(
                R.string.x_sumsub_dialog_detail,
                context.getString(R.string.app_name)
            )
            it.agreeView.setOnClickListener { v ->
                it.cbAgree.isChecked = !it.cbAgree.isChecked
            }
            // The left button always closes the popup first and then runs its optional callback.
            it.btnLeft.setOnClickListener {
                dismiss()
                leftClick?.invoke()
            }
            // Only the check listener changes the drawable. Toggling through the agree row
            // therefore also updates the icon, because that row sets `isChecked`.
            it.cbAgree.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    it.cbAgree.setButtonDrawable(R.drawable.icon2_cb_tick_circle_c00c79c)
                } else {
                    it.cbAgree.setButtonDrawable(R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14)
                }
            }
            it.btnRight.setOnClickListener { v ->
                // Only proceed once the agreement box is ticked
                if (!it.cbAgree.isChecked) {
                    return@setOnClickListener
                }
                // Unlike the left button, this callback runs before `dismiss`.
                rightClick?.invoke()
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sumsub_agree
    }

    /**
     * Holds both callbacks until `show` passes them to the private constructor. Callbacks that
     * were never set stay null, and the matching button then only dismisses.
     */
    class Builder {

        private var leftClick: (() -> Unit)? = null
        private var rightClick: (() -> Unit)? = null

        fun setLeftClick(leftClick: (() -> Unit)): Builder {
            this.leftClick = leftClick
            return this
        }

        fun setRightClick(rightClick: (() -> Unit)): Builder {
            this.rightClick = rightClick
            return this
        }

        /**
         * A null context shows nothing. The popup is 280 dp wide, and outside touches and Back are
         * disabled, so the buttons are the only way to close it.
         */
        fun show(context: Context?) {
            context?.let {
                XPopup.Builder(it)
                    .popupWidth(DimensionUtils.dp2px(280).toInt())
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(
                        SumsubDialog(
                            it,
                            leftClick,
                            rightClick
                        )
                    )
                    .show()
            }
        }
    }
}
