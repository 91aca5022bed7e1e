package unnamed

import android.widget.TextView
import cn.com.torrovo.R
import cn.com.torrovo.data.strategy.StrategyBean
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StrategyFilterAdapter(filterType: String = "7") : CommunityStrategyAdapter(filterType) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // The layout may lack tvFilterNum, so a missing view is skipped.
        viewHolder.getViewOrNull<TextView>(R.id.tvFilterNum)?.let {
            ViewUtils.setupTextView(it)
        }


    }

    override fun convert(holder: BaseViewHolder, item: StrategyBean) {
        super.convert(holder, item)
        // the default filter type keeps the inherited text color
        if (filterType == "7"){
            return
        }
        // Runs after super.convert, so defaultColor replaces whatever color the base adapter set.
        holder.setTextColor(R.id.tvTypeNum2, defaultColor)

    }

}
