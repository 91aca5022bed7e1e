/*
 * A bottom dialog with two actions, switch to Mt5 or continue with Mt4, each forwarding its click
 * to a callback the caller registers. Both callbacks default to no-ops, so a click before
 * registration does nothing.
 */
package cn.com.torrovo.common.view.popup

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import cn.com.torrovo.widget.dialog.base.BottomDialog
import unnamed.DialogBottomSelectMt4ConfirmBinding
import unnamed.DialogBuilder
import unnamed.setOnClick

class BottomSelectMt4ConfirmDialog(context: Context) :
    BottomDialog<DialogBottomSelectMt4ConfirmBinding>(context, DialogBottomSelectMt4ConfirmBinding::inflate) {

    private var switchMt5Callback: () -> Unit = {}
    private var continueMt4Callback: () -> Unit = {}

    fun continueMt4Listener(e: (() -> Unit)) {
        continueMt4Callback = e
    }

    fun switchMt5Listener(e: (() -> Unit)) {
        switchMt5Callback = e
    }

    override fun setContentView() {
        super.setContentView()

        // Assigning flags replaces every existing paint flag with the underline flag alone, rather
        // than adding to them.
        mContentBinding.tvContinue.paint.flags = Paint.UNDERLINE_TEXT_FLAG

        // The lambda reads the field when clicked, so a listener registered after setContentView
        // still takes effect.
        mContentBinding.tvSwitch.setOnClick { switchMt5Callback.invoke() }
        mContentBinding.tvContinue.setOnClick {
            continueMt4Callback.invoke()
        }
    }

    class Mt4ConfirmDialogBuilder(activity: Activity?) : DialogBuilder(activity) {
        override fun build(): BottomSelectMt4ConfirmDialog {
            return super.create() as BottomSelectMt4ConfirmDialog
        }

        override fun createDialog(context: Context): BottomDialog<*> {
            return BottomSelectMt4ConfirmDialog(context)
        }
    }
}
