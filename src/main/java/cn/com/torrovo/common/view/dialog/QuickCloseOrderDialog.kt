/*
 * Shows a centered XPopup dialog with two buttons and a tap-to-toggle agreement checkbox.
 * Builder.show creates the dialog from the builder's texts and callbacks plus an eventType.
 * onCreate binds the layout, copies each non-null text into its view and wires the clicks. Both
 * buttons read the checkbox state kept in agreeChecked. The left button stores a flag for
 * eventType 1 or 2 only when the box is checked, while the right button will not proceed until it
 * is checked.
 */
package cn.com.torrovo.common.view.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import cn.com.torrovo.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.XPopup
import unnamed.QuickCloseOrderBinding
import unnamed.UserSession
import unnamed.dp
import unnamed.showShortToast

class QuickCloseOrderDialog(
    context: Context,
    private val title: String? = null,
    private val subTitle: String? = null,
    private val detail: String? = null,
    private val subDetail: String? = null,
    private val leftButton: String? = null,
    private val rightButton: String? = null,
    private val agreeText: String? = null,
    private val rightClick: (() -> Unit)? = null,
    private val leftClick: (() -> Unit)? = null,
    private val eventType: Int? = null,
) : CenterPopupView(context) {

    /**
     * Starts checked, so the dialog opens with the terms accepted; onCreate pushes this initial
     * value into the icon through setAgreeChecked.
     */
    private var agreeChecked: Boolean = true
    private var binding: QuickCloseOrderBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_quick_close_order
    }

    override fun onCreate() {
        super.onCreate()
        binding = QuickCloseOrderBinding.bind(popupImplView)
        binding?.apply {
            // A null argument keeps whatever text the layout already defines for that view.
            title?.let { tvTitle.text = it }
            subTitle?.let { tvSubTitle.text = it }
            detail?.let { tvDetail.text = it }
            subDetail?.let { tvSubDetail.text = it }
            leftButton?.let { tvLeftButton.text = it }
            rightButton?.let { tvRightButton.text = it }
            agreeText?.let { tvAgree.text = it }
            setAgreeChecked(agreeChecked)
            tvAgree.setOnClickListener { toggleAgree() }
            ivAgree.setOnClickListener { toggleAgree() }
            // Writes the flag, dismisses, then runs leftClick. With eventType null or anything
            // other than 1 or 2, no flag is written, and an unchecked box only skips the write,
            // not the dismissal.
            tvLeftButton.setOnClickListener {
                if (agreeChecked) {
                    when (eventType) {
                        1 -> UserSession.saveEventTypeOneFlag("0")
                        2 -> UserSession.saveEventTypeTwoFlag("0")
                    }
                }
                dismiss()
                leftClick?.invoke()
            }
            tvRightButton.setOnClickListener {
                // Unlike the left button, an unchecked box blocks this one: the string is passed
                // to showShortToast, the dialog stays open and rightClick is not run. When
                // checked, rightClick runs before dismiss.
                if (!agreeChecked) {
                    context.getString(R.string.please_accept_the_terms_conditions).showShortToast()
                    return@setOnClickListener
                }
                rightClick?.invoke()
                dismiss()
            }
        }
    }

    private fun toggleAgree() {
        setAgreeChecked(!agreeChecked)
    }

    /**
     * The stored flag and the icon change only once binding exists, so calls made before onCreate
     * are ignored; the drawable is resolved against the popup's activity.
     */
    private fun setAgreeChecked(isChecked: Boolean) {
        binding?.let { b ->
            this.agreeChecked = isChecked
            b.ivAgree.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    if (isChecked) {
                        R.drawable.icon2_cb_tick_circle_c15b374
                    } else {
                        R.drawable.draw_shape_oval_stroke_c731e1e1e_c61ffffff_s14
                    }
                )
            )
        }
    }

    /**
     * Collects the left and right callbacks for a dialog; eventType is not kept here but passed
     * straight to show.
     */
    class Builder {
        private var title: String? = null
        private var subTitle: String? = null
        private var detail: String? = null
        private var subDetail: String? = null
        private var leftButton: String? = null
        private var rightButton: String? = null
        private var agreeText: String? = null
        private var rightClick: (() -> Unit)? = null
        private var leftClick: (() -> Unit)? = null


        /**
         * 设置左侧按钮点击回调
         */
        fun setLeftClick(leftClick: (() -> Unit)?): Builder {
            this.leftClick = leftClick
            return this
        }

        /**
         * 设置右侧按钮点击回调
         */
        fun setRightClick(rightClick: (() -> Unit)?): Builder {
            this.rightClick = rightClick
            return this
        }

        /**
         * Does nothing when context is null. Otherwise each call builds and shows a new dialog,
         * capped at 280 dp wide, with the builder's current values copied into it.
         */
        fun show(context: Context?, eventType: Int) {
            context?.let {
                XPopup.Builder(it)
                    .maxWidth(280.dp)
                    .asCustom(
                        QuickCloseOrderDialog(
                            context = it,
                            title = this.title,
                            subTitle = this.subTitle,
                            detail = this.detail,
                            subDetail = this.subDetail,
                            leftButton = this.leftButton,
                            rightButton = this.rightButton,
                            agreeText = this.agreeText,
                            rightClick = this.rightClick,
                            leftClick = this.leftClick,
                            eventType = eventType
                        )
                    ).show()
            }
        }
    }
}
