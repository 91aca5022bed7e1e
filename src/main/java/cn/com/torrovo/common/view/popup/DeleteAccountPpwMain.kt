/*
 * Shows a centered popup that confirms account deletion. The confirm button is enabled only while
 * the input holds non-blank text, and the action runs only when the text, lowercased, equals
 * "delete"; otherwise a toast asks for the correct content. The disabled-state drawable and color
 * are open properties so that a subclass can restyle them. Confirming does not dismiss the popup,
 * which is left to the action.
 */
package cn.com.torrovo.common.view.popup

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import cn.com.torrovo.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ContextColorUtils
import unnamed.PopupDeleteAccountBinding
import unnamed.ToastUtil

import unnamed.ToastUtils
open class DeleteAccountPpwMain(val mContext: Context) : CenterPopupView(mContext) {
    var mViewBind: PopupDeleteAccountBinding? = null

    /**
     * Open so a subclass can replace the disabled-state look. The text watcher reads this
     * property, and the DeleteAccountPpw subclass also applies it to the confirm button in its
     * onCreate.
     */
    open val draw_shape_c0a1e1e1e_c0affffff_r100: Int by lazy {
        R.drawable.draw_shape_c0a1e1e1e_c0affffff_r100
    }

    open val color_c1e1e1e_cebffffff: Int by lazy {
        ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff)
    }

    /**
     * 点击确认执行的事件
     */
    private var confirmAction: (() -> Unit) = {}

    override fun onCreate() {
        super.onCreate()
        mViewBind = PopupDeleteAccountBinding.bind(popupImplView)
        mViewBind?.run {
            val noticeFormatterStr = mContext.getString(R.string.if_you_are_you_delete_input_box)
            // The tip joins the irreversibility notice and the input instruction with a period
            // between them.
            tvTips.text = mContext.getString(R.string.account_cancellation_will_not_be_restored) + "." + noticeFormatterStr
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(text: Editable?) {
                    // Whitespace-only input counts as blank, so typing only spaces keeps confirm
                    // disabled.
                    if (text.isNullOrBlank()) {
                        tvConfirm.isEnabled = false
                        tvConfirm.setBackgroundResource(draw_shape_c0a1e1e1e_c0affffff_r100)
                        tvConfirm.setTextColor(color_c1e1e1e_cebffffff)
                    } else {
                        tvConfirm.isEnabled = true
                        tvConfirm.setBackgroundResource(
                            R.drawable.draw_shape_c1e1e1e_cebffffff_r100
                        )
                        tvConfirm.setTextColor(
                            ContextColorUtils.getAttrColor(
                                context,
                                R.attr.color_cebffffff_c1e1e1e
                            )
                        )
                    }
                }
            })
            tvCancel.setOnClickListener {
                dismiss()
            }
            tvConfirm.setOnClickListener {
                // String.lowercase() uses the root locale, so "DELETE" passes. The text is not
                // trimmed, so " delete" fails and shows the toast.
                if (etContent.text.toString().lowercase() != "delete") {
                    ToastUtils.show(mContext.getString(R.string.please_enter_the_correct_content))
                    return@setOnClickListener
                }
                // The popup stays open after the action runs.
                confirmAction.invoke()
            }
        }
    }

    fun setConfirmAction(confirmAction: () -> Unit) {
        this.confirmAction = confirmAction
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_delete_account
    }
}
