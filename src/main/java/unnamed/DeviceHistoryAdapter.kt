package unnamed

import android.view.View
import cn.com.torrovo.R
import cn.com.torrovo.data.account.DeviceHistoryObj
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The devices the account has logged in from (DeviceHistoryActivity): model, system and where,
 * the last login, and a mark on the device in hand. The screen hands the list on as it came.
 */
class DeviceHistoryAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_device_history) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        val device = item as? DeviceHistoryObj.Obj ?: return
        holder.setText(R.id.tvModel, device.model.orEmpty())
        holder.setText(R.id.tvPlace, listOfNotNull(device.systemType, device.ipLocation, device.ipAddress)
            .filter { it.isNotBlank() }.joinToString(" · "))
        holder.setText(R.id.tvTime, device.lastLoginDateTime.orEmpty())
        holder.getView<View>(R.id.tvCurrent).visibility = if (device.currentDevice) View.VISIBLE else View.GONE
    }
}
