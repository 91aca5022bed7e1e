package unnamed

import cn.com.torrovo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Chart colour choices: each one's name and colour. */
class ChartColorAdapter : BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(R.layout.item_chart_color) {
    override fun convert(holder: BaseViewHolder, item: Pair<String, Int>) {
        holder.setText(R.id.tvTitle, item.first)
        holder.setBackgroundColor(R.id.viewColor, item.second)
    }
}
