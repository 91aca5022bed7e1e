package unnamed

import android.content.Context
import cn.com.torrovo.R
import cn.com.torrovo.common.view.popup.bean.HintLocalData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Hint rows (title over text, an empty title hidden) for the info sheets and list dialogs. */
class HintListAdapter() : BaseQuickAdapter<HintLocalData, BaseViewHolder>(R.layout.item_info_list) {

    constructor(context: Context, dataList: List<HintLocalData>) : this() {
        setList(dataList)
    }

    override fun convert(holder: BaseViewHolder, item: HintLocalData) {
        holder.setText(R.id.tvTitle, item.title)
            .setGone(R.id.tvTitle, item.title.isNullOrEmpty())
            .setText(R.id.tvContent, item.content)
            .setGone(R.id.tvContent, item.content.isNullOrEmpty())
            .setGone(R.id.ivIcon, true)
    }
}
