/*
 * Shows a bottom sheet that lists accounts through `AccountListAdapter`. The adapter is filled
 * with `dataList` in `onCreate`. Tapping a row reports its position to the callback and closes the
 * sheet.
 */
package cn.com.torrovo.common.view.popup

import android.annotation.SuppressLint
import android.content.Context
import cn.com.torrovo.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.AccountListAdapter
import unnamed.PopupDepositSwitchAccountBinding

@SuppressLint("ViewConstructor")
class DepositSwitchAccountPopup(
    context: Context,
    private val dataList: List<Any>,
    private var callback: ((Int) -> Unit)?
) : BottomPopupView(context) {

    private val adapter = AccountListAdapter()

    override fun onCreate() {
        super.onCreate()
        PopupDepositSwitchAccountBinding.bind(popupImplView).let {
            it.recyclerView.adapter = adapter
            adapter.setList(dataList)
            // Only the position is reported. The caller maps it back into `dataList`.
            adapter.setOnItemClickListener { _, _, position ->
                callback?.invoke(position)
                dismiss()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_deposit_switch_account
    }

    /**
     * Passes the ID to the adapter and redraws every row, because the previous selection may be on
     * any of them.
     */
    fun setSelectedAccount(selectedAccountId: String) {
        adapter.setSelectedAccountId(selectedAccountId)
        adapter.notifyDataSetChanged()
    }

}
