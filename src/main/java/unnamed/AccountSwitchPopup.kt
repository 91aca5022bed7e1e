package unnamed

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.data.depositcoupon.TransferAccountInfo

/**
 * The bottom sheet of the IB screens that switches the IB account: a title over one row per account (its code and
 * currency), the current one marked. Picking a row reports its index and closes the sheet.
 */
class AccountSwitchPopup(private val activity: Activity) : PopupWindow(activity) {

    /** Hears the row the user picked. */
    interface OnAccountSelectedListener {
        fun onAccountSelected(position: Int)
    }

    private val root = LayoutInflater.from(activity).inflate(R.layout.popup_account_switch, null)
    private val title: TextView = root.findViewById(R.id.tvTitle)
    private val rows: LinearLayout = root.findViewById(R.id.llAccounts)
    private var listener: OnAccountSelectedListener? = null

    init {
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    /** The rows of [accounts] under [titleText], the one at [selectedIndex] marked. */
    fun setData(accounts: List<TransferAccountInfo>, selectedIndex: Int, titleText: String): AccountSwitchPopup {
        title.text = titleText
        rows.removeAllViews()
        accounts.forEachIndexed { index, account ->
            val row = LayoutInflater.from(activity).inflate(R.layout.item_account_switch, rows, false) as TextView
            row.text = listOfNotNull(account.code, account.currency).joinToString("  ")
            row.isSelected = index == selectedIndex
            row.setTypeface(null, if (row.isSelected) Typeface.BOLD else Typeface.NORMAL)
            row.setOnClickListener {
                listener?.onAccountSelected(index)
                dismiss()
            }
            rows.addView(row)
        }
        return this
    }

    fun setOnAccountSelectedListener(listener: OnAccountSelectedListener?): AccountSwitchPopup {
        this.listener = listener
        return this
    }
}
