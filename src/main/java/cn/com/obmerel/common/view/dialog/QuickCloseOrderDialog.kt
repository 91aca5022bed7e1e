/*
 * Centered confirmation popup, at most 280 dp wide, created by Builder.show(), which copies the
 * builder's current fields into a new dialog and calls K(). Every text is optional, and a null
 * keeps the layout's own text. If cbAgree is checked, cancel writes "0" as the user's quick-close
 * value and saves it through the DAO, then calls p() and onCancel. Confirm is refused with a toast
 * until cbAgree is checked, then it runs onConfirm and calls p().
 */
package cn.com.obmerel.common.view.dialog

import android.content.Context
import androidx.core.view.isVisible
import cn.com.obmerel.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.DialogQuickCloseOrderBinding
import unnamed.PopupBuilder
import unnamed.DimensionUtils
import unnamed.ToastUtils
import unnamed.UserManager

class QuickCloseOrderDialog(
    context: Context,
    private val title: String?,
    private val subtitle: String?,
    private val contentText: String?,
    private val tipText: String?,
    private val okText: String?,
    private val cancelText: String?,
    private val leftText: String?,
    private val rightText: String?,
    private val showCheckbox: Boolean,
    private val onConfirm: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
) : CenterPopupView(context) {

    /**
     * The fields are public and are set directly; only the callbacks have chained setters.
     */
    class Builder {
        var title: String? = null
        var subtitle: String? = null
        var contentText: String? = null
        var tipText: String? = null
        var okText: String? = null
        var cancelText: String? = null
        var leftText: String? = null
        var rightText: String? = null
        var showCheckbox = false
        var onConfirm: (() -> Unit)? = null
        var onCancel: (() -> Unit)? = null

        fun setOnConfirm(callback: (() -> Unit)?): Builder {
            onConfirm = callback
            return this
        }

        fun setOnCancel(callback: (() -> Unit)?): Builder {
            onCancel = callback
            return this
        }

        fun show(context: Context?) {
            // A null context shows nothing and returns.
            context ?: return
            PopupBuilder.PopupBuilderOptions(context)
                .maxWidth(DimensionUtils.dp2px(280).toInt())
                .asCustom(
                    QuickCloseOrderDialog(
                        context = context,
                        title = title,
                        subtitle = subtitle,
                        contentText = contentText,
                        tipText = tipText,
                        okText = okText,
                        cancelText = cancelText,
                        leftText = leftText,
                        rightText = rightText,
                        showCheckbox = showCheckbox,
                        onConfirm = onConfirm,
                        onCancel = onCancel
                    )
                )
                .K()
        }
    }

    private var binding: DialogQuickCloseOrderBinding? = null

    override fun E() {
        super.E()
        binding = DialogQuickCloseOrderBinding.bind(popupImplView)

        binding?.apply {
            llAgree.isVisible = showCheckbox

            title?.let { tvTitle.text = it }
            subtitle?.let { tvSubtitle.text = it }
            contentText?.let { tvContent.text = it }
            tipText?.let { tvTip.text = it }
            okText?.let { tvConfirm.text = it }
            cancelText?.let { tvCancel.text = it }

            leftText?.let { tvAgree.text = it }
            rightText?.let { tvRight.text = it }

            // isSelected starts true and drives the drawable in cbAgree's click listener, while
            // the cancel and confirm handlers read isChecked.
            cbAgree.isSelected = true

            tvAgree.setOnClickListener {
                // Routing the tap through performClick means a tap on the label runs cbAgree's own
                // click handling, just as a tap on the box would.
                cbAgree.performClick()
            }
            tvCancel.setOnClickListener {
                if (cbAgree.isChecked) {
                    val user = UserManager.getInstance().getUserInfo()
                    // The value is written to the user record from UserManager and saved with the
                    // DAO's update call.
                    user.setQuickCloseOrder("0")
                    UserManager.getInstance().getDaoSession().getUserInfoDao().update(user)
                }
                // onCancel runs after p(), the reverse of the confirm order below.
                p()
                this@QuickCloseOrderDialog.onCancel?.invoke()
            }

            cbAgree.setOnClickListener {
                // Each tap flips isSelected and picks the matching button drawable.
                cbAgree.isSelected = !cbAgree.isSelected

                if (cbAgree.isSelected) {
                    binding?.cbAgree?.setButtonDrawable(R.drawable.right_icon_checkbox_agree_selected)
                } else {
                    binding?.cbAgree?.setButtonDrawable(R.drawable.draw_shape_oval_stroke_c733d3d3d_c61ffffff_s14)
                }
            }

            tvConfirm.setOnClickListener {
                if (!cbAgree.isChecked) {
                    ToastUtils.show(context.getString(R.string.please_accept_the_terms_conditions))
                    return@setOnClickListener
                }

                onConfirm?.invoke()

                p()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_quick_close_order
    }

}
