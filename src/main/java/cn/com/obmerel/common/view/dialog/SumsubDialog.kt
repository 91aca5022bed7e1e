/*
 * Centered popup, at most 280 dp wide, that neither a back press nor an outside touch can dismiss,
 * so it closes only through its own handlers. The title and detail strings are formatted with the
 * app name. tvClose always calls p() and then onConfirm. tvAgree does nothing until cbAgree is
 * checked, then runs onCancel and calls p().
 */
package cn.com.obmerel.common.view.dialog

import android.content.Context
import cn.com.obmerel.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DialogSumsubAgreeBinding
import unnamed.PopupBuilder
import unnamed.DimensionUtils

class SumsubDialog(
    context: Context,
    private val onConfirm: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
) : CenterPopupView(context) {

    class Builder {
        /**
         * The builder keeps only the two callbacks; each show() wraps their current values in a
         * new dialog.
         */
        private var onConfirm: (() -> Unit)? = null

        fun setOnConfirm(callback: (() -> Unit)?): Builder {
            onConfirm = callback
            return this
        }

        private var onCancel: (() -> Unit)? = null

        fun setOnCancel(callback: (() -> Unit)?): Builder {
            onCancel = callback
            return this
        }

        fun show(context: Context?) {
            // A null context shows nothing and returns.
            context ?: return
            PopupBuilder.PopupBuilderOptions(context)
                .maxWidth(DimensionUtils.dp2px(280).toInt())
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(
                    SumsubDialog(
                        context = context,
                        onConfirm = onConfirm,
                        onCancel = onCancel
                    )
                )
                .K()
        }
    }

    private var binding: DialogSumsubAgreeBinding? = null

    override fun E() {
        super.E()
        binding = DialogSumsubAgreeBinding.bind(popupImplView)
        binding?.apply {
            tvTitle.text = context.getString(R.string.allow_x_to_verification_function, context.getString(R.string.app_name))
            tvDetail.text = context.getString(R.string.x_sumsub_dialog_detail, context.getString(R.string.app_name))
            // A tap anywhere on the row toggles the checkbox; the change listener below then
            // updates its drawable.
            llAgree.setOnClickListener {
                cbAgree.isChecked = !cbAgree.isChecked
            }
            tvClose.setOnClickListener {
                p()
                onConfirm?.invoke()
            }
            // The button drawable tracks isChecked, whether the change comes from the row or from
            // the box itself.
            cbAgree.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding?.cbAgree?.setButtonDrawable(R.drawable.right_icon_checkbox_agree_selected)
                } else {
                    binding?.cbAgree?.setButtonDrawable(R.drawable.draw_shape_oval_stroke_c733d3d3d_c61ffffff_s14)
                }
            }
            tvAgree.setOnClickListener {
                if (cbAgree.isChecked) {
                    onCancel?.invoke()
                    p()
                }
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_sumsub_agree
    }

}
