package cn.com.torrovo.signals.stsignal.dialog

import android.app.Activity
import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.DialogBottomGsTipBinding
import unnamed.DialogBuilder

/**
 * A growth shield tip in a bottom sheet: the title names what the tip is about (the balance the
 * shield covers, or the stop loss it needs), the content explains it.
 */
class BottomGSTipDialog private constructor(
    context: Context,
    type: TipType,
    private val content: CharSequence?
) : BottomDialog<DialogBottomGsTipBinding>(context, DialogBottomGsTipBinding::inflate, context.getString(type.titleRes)) {

    enum class TipType(val titleRes: Int) {
        BALANCE(R.string.available_balance),
        STOPLOSS(R.string.stop_loss)
    }

    override fun setContentView() {
        super.setContentView()
        mContentBinding.tvContent.text = content
    }

    class Builder(activity: Activity, private val type: TipType) : DialogBuilder(activity) {
        override fun createDialog(context: Context): BottomDialog<*> = BottomGSTipDialog(context, type, content)

        /** Safe to cast because createDialog always returns a BottomGSTipDialog. */
        override fun build(): BottomGSTipDialog = super.build() as BottomGSTipDialog
    }
}
