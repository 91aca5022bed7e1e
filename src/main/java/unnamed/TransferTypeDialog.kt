package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.TransferCheckItem

/**
 * The transfer check's answer when the transfer touches credit: each item's accounts, amount, the
 * credit deducted and the credit that would move with it. Confirm moves the credit along, cancel
 * goes on with the credit deducted; either way the dialog closes.
 */
class TransferTypeDialog(private val context: Context) {

    interface OnSelectListener {
        fun onConfirm()

        fun onCancel()
    }

    private var items: List<TransferCheckItem> = emptyList()
    private var listener: OnSelectListener? = null

    fun setData(list: List<*>): TransferTypeDialog = apply { items = list.filterIsInstance<TransferCheckItem>() }

    fun setOnSelectListener(listener: OnSelectListener): TransferTypeDialog = apply { this.listener = listener }

    fun show() {
        val text = items.joinToString("\n\n") {
            context.getString(R.string.transfer_credit_item, it.sourceAccount.orEmpty(), it.toAccount.orEmpty(),
                (it.withdrawAmount ?: 0.0).toString(), (it.deductCredit ?: 0.0).toString(), (it.transferCredit ?: 0.0).toString())
        }
        AlertDialog.Builder(context)
            .setTitle(R.string.transfer_credit_title)
            .setMessage(text)
            .setCancelable(false)
            .setPositiveButton(R.string.confirm) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onCancel() }
            .show()
    }
}
