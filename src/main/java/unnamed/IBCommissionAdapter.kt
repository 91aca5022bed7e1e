package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.common.storage.SpManager
import cn.com.torrovo.data.ib.CommissionData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The rows of the IB commission tabs: each commission's date, volume and amount in the chosen account's currency. */
class IBCommissionAdapter : BaseQuickAdapter<CommissionData.CommissionBean, BaseViewHolder>(R.layout.item_ib_commission) {
    override fun convert(holder: BaseViewHolder, item: CommissionData.CommissionBean) {
        holder.setText(R.id.tvDate, item.paymentDate)
            .setText(R.id.tvVolume, item.volumeStr)
            .setText(R.id.tvAmount, "${item.depositAmount} ${SpManager.getString("ib_commission_currency", "")}".trim())
    }
}
