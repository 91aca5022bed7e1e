package cn.com.torrovo.signals.live

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.BaseDialogBuilder
import unnamed.DialogInputTextMsgBinding

/**
 * The live room's chat input: the send button hands the typed text to the listener, clears the
 * box and closes the dialog.
 */
@SuppressLint("ViewConstructor")
class InputTextMsgDialog private constructor(context: Context) :
    BottomDialog<DialogInputTextMsgBinding>(context, DialogInputTextMsgBinding::inflate) {

    interface OnTextSendListener {
        fun onTextSend(msg: String?)
    }

    private var onTextSendListener: OnTextSendListener? = null

    fun setOnTextSendListener(listener: OnTextSendListener?) {
        onTextSendListener = listener
    }

    override fun onCreate() {
        super.onCreate()
        mContentBinding.tvSend.setOnClickListener {
            onTextSendListener?.onTextSend(mContentBinding.etInput.text?.toString())
            mContentBinding.etInput.setText("")
            dismissDialog()
        }
    }

    class Builder(activity: Activity) : BaseDialogBuilder(activity) {
        override fun createDialog(context: Context) = InputTextMsgDialog(context)

        /** Safe to cast because createDialog always returns an InputTextMsgDialog. */
        override fun build(): InputTextMsgDialog = super.build() as InputTextMsgDialog
    }
}
