package unnamed

import android.app.Activity
import cn.com.torrovo.R
import cn.com.torrovo.data.account.AccountTradeBean
import cn.com.torrovo.data.account.AccountTradeSecondDetail
import cn.com.torrovo.data.account.DemoAccountItem
import cn.com.torrovo.widget.dialog.base.BottomListDialog

/**
 * The bottom list of the user's demo accounts to switch to: a tap on one hands it to the
 * [OnSelectListener] as the account to log in to and closes the list.
 */
class BaseAccountPopup(private val activity: Activity, private val accounts: List<DemoAccountItem>) {

    interface OnSelectListener {
        fun onSelect(bean: AccountTradeBean)
    }

    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener): BaseAccountPopup = apply { this.listener = listener }

    fun show() {
        val adapter = DemoAccountAdapter()
        adapter.setList(accounts)
        val dialog = BottomListDialog.BottomListDialogBuilder(activity)
            .setTitle(activity.getString(R.string.switch_account))
            .setAdapter(adapter)
            .build()
        adapter.setOnItemClickListener { _, _, position ->
            val item = accounts.getOrNull(position) ?: return@setOnItemClickListener
            dialog.dismissDialog()
            listener?.onSelect(toAccount(item))
        }
        dialog.showDialog()
    }

    /** The demo account as the account manager logs in to it (deal type "3", a demo account, in its currency). */
    private fun toAccount(item: DemoAccountItem) = AccountTradeBean().apply {
        acountCd = item.mt4AccountId
        accountType = item.mt4AccountType
        accountServer = item.accountServer
        accountRegion = item.accountRegion
        platform = item.platFrom
        accountDealType = "3"
        detailData = AccountTradeSecondDetail().apply { currencyType = item.currency }
    }
}
