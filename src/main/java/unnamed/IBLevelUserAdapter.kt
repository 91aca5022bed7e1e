package unnamed

import cn.com.torrovo.R
import cn.com.torrovo.data.ib.IBLevelObj
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The rows of the IB level tabs: each user's name, email, trading account and volume. */
class IBLevelUserAdapter : BaseQuickAdapter<IBLevelObj, BaseViewHolder>(R.layout.item_ib_level_user) {
    override fun convert(holder: BaseViewHolder, item: IBLevelObj) {
        holder.setText(R.id.tvName, item.user?.real_name ?: item.mt4Users?.name)
            .setText(R.id.tvEmail, item.user?.email ?: item.mt4Users?.email)
            .setText(R.id.tvAccount, listOfNotNull(item.mt4Users?.login, item.mt4Users?.currency).joinToString("  "))
            .setText(R.id.tvVolume, "${context.getString(R.string.volume)} ${item.volumeStr}")
    }
}
