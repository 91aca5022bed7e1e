/*
 * Lists trading accounts in a bottom sheet, reports the index of the tapped row and closes.
 * setSelectedAccount marks the current account by its id.
 */
package cn.com.obmerel.common.view.popup

import android.content.Context
import cn.com.obmerel.R
import com.lxj.xpopup.core.BottomPopupView
import unnamed.DepositAccountBinding
import unnamed.SwitchAccountAdapter

class DepositSwitchAccountPopup(
    context: Context,
    private val dataList:List<MyTradingAccountBean.Obj?>,
    private var onItemSelectedListener: ((Int) -> Unit)?
) : BottomPopupView(context) {

    /**
     * Created with the popup rather than in onCreate, so setSelectedAccount works before the sheet
     * is shown.
     */
    private val adapter = SwitchAccountAdapter()

    override fun onCreate() {
        super.onCreate()

        val binding = DepositAccountBinding.bind(popupImplView)

        binding.rvMain.adapter = adapter

        adapter.setList(dataList)

        adapter.setOnItemClickListener { _, _, position ->
            onItemSelectedListener?.invoke(position)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_deposit_switch_account
    }


    fun setSelectedAccount(selectedAccountId: String) {
        adapter.setSelectedAccountId(selectedAccountId)
        // A full refresh makes both the old and the new selected rows redraw.
        adapter.notifyDataSetChanged()
    }
}
