package unnamed

import android.content.Context
import cn.com.torrovo.data.enums.EnumAdapterPosition
import cn.com.torrovo.data.init.ShareOrderData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The open positions of the orders tab and the K-line page: OpenPositionAdapter's rows. A
 * "mo_payload" change (new prices) redraws the row through the same bind.
 */
class OrderAdapter(
    context: Context,
    dataList: CopyOnWriteArrayList<ShareOrderData>,
    adapterPosition: EnumAdapterPosition,
) : OpenPositionAdapter(context, dataList, adapterPosition) {

    override fun onBindViewHolder(holder: OpenPositionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /** Shows [orders], the list the host rebuilt (the host keeps reading it by position). */
    fun updateList(orders: CopyOnWriteArrayList<ShareOrderData>) {
        dataList = orders
        notifyDataSetChanged()
    }
}
